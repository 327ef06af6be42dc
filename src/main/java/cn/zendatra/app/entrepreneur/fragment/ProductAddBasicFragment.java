/*
 * Collects the basic fields of a new product, a validity date and a picture, then submits them for
 * review. Category ids come in from outside through setCatId. The button runs check, which reads
 * the fields into the string members and stops at the first missing one, and then submit sends
 * them. A success reply through showData closes the host activity. The picture comes from
 * TakePhoto, whose results reach takeSuccess only because onActivityResult forwards them, and the
 * date comes from a picker that stores the chosen day as seconds.
 */
package cn.zendatra.app.entrepreneur.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.EntrepreneurInteracter;

import com.bigkoo.pickerview.TimePickerView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.taldano.breeze.library.utils.BitmapUtil;
import me.taldano.breeze.library.utils.TimeUtil;

/**
 * 新增商品
 * 基本信息
 */
public class ProductAddBasicFragment extends BaseFragment implements View.OnClickListener, TakePhoto.TakeResultListener {

    private EditText mEtName, mEtPrice, mEtMarketPrice, mEtInventory, mEtDescribe;

    private TextView mTvTime;

    private Button mBtnNext;

    private ImageView mIvThumb;

    /**
     * Values taken by check at submit time, except mTime and mPhotoPath, which the date picker and
     * takeSuccess set as soon as the user chooses.
     */
    private String mName, mPrice, mMarketPrice, mTime, mInventory, mDescribe, mPhotoPath;

    private View mView;

    private TakePhoto mTakePhoto;

    /**
     * 商品分类id
     */
    private List<String> mCids;

    @Override
    protected void initView(View view) {
        mEtName = (EditText) getView(view, R.id.et_name);
        mEtPrice = (EditText) getView(view, R.id.et_price);
        mEtMarketPrice = (EditText) getView(view, R.id.et_market_price);
        mEtInventory = (EditText) getView(view, R.id.et_inventory);
        mEtDescribe = (EditText) getView(view, R.id.et_des);
        mTvTime = (TextView) getView(view, R.id.tv_time);
        mBtnNext = (Button) getView(view, R.id.btn_next);
        mIvThumb = (ImageView) getView(view, R.id.shop_logo);
        mBtnNext.setText("新增并提交审核");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the view is recreated, so typed text
        // and the chosen picture stay.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_product_basic, container, false);
            initView(mView);
            initListener();
        }
        return mView;
    }

    private void initListener() {
        mTvTime.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mIvThumb.setOnClickListener(this);
    }

    /**
     * Each call appends, so repeated ids are all sent in the request.
     */
    public void setCatId(String catId) {
        if (null == mCids) {
            mCids = new ArrayList<>();
        }
        mCids.add(catId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                //提交审核
                if (check()) {
                    submit();
                }
                break;
            case R.id.tv_time:
                //商品有效期
                showValidDatePicker();
                break;
            case R.id.shop_logo:
                //商品图片
                getTakePhoto().onPickFromDocuments();
                break;
        }
    }

    private void submit() {
        // The progress indicator is shown before the request, and showData closes the activity
        // when it succeeds.
        showProgress();
        EntrepreneurInteracter interacter = new EntrepreneurInteracter();
        interacter.addProductNew(mCids, mName, "", mPrice, mMarketPrice, mInventory, mTime, mDescribe, mPhotoPath, this);
    }

    /**
     * 返回对象
     */

    public TakePhoto getTakePhoto() {
        // Built lazily on the first pick or activity result, with the library's default compress
        // config.
        if (mTakePhoto == null) {
            mTakePhoto = new TakePhotoImpl(this, this);
            mTakePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), false);
        }
        return mTakePhoto;
    }


    /**
     * Any success reply, whatever its type, counts as a finished submit: the message is shown and
     * the activity is closed.
     */
    @Override
    public void showData(String type) {
        super.showData(type);
        onMessage("提交成功");
        getActivity().finish();
    }

    /**
     * Checks run in a fixed order and only the first failure is reported: categories, name, price,
     * market price, date, inventory, then picture. The description is read but may be empty.
     * Fields after a failure are not read, so their members keep older values.
     */
    private boolean check() {
        boolean isSure = false;
        if (null == mCids || 0 == mCids.size()) {
            onMessage("尚未选择服务分类");
        } else {

            mName = mEtName.getText().toString().trim();
            if (TextUtils.isEmpty(mName)) {
                onMessage("尚未输入服务项目名称");
            } else {
                mPrice = mEtPrice.getText().toString().trim();
                if (TextUtils.isEmpty(mPrice)) {
                    onMessage("尚未输入本店服务价格");
                } else {
                    mMarketPrice = mEtMarketPrice.getText().toString().trim();
                    if (TextUtils.isEmpty(mMarketPrice)) {
                        onMessage("尚未输入市场服务价格");
                    } else {
                        if (TextUtils.isEmpty(mTime)) {
                            onMessage("尚未选择时间");
                        } else {
                            mInventory = mEtInventory.getText().toString().trim();
                            if (TextUtils.isEmpty(mInventory)) {
                                onMessage("尚未输入库存数量");
                            } else {
                                mDescribe = mEtDescribe.getText().toString().trim();
                                if (TextUtils.isEmpty(mPhotoPath)) {
                                    onMessage("尚未选择图片");
                                } else {
                                    isSure = true;
                                }
                            }
                        }
                    }
                }
            }

        }
        return isSure;
    }

    /**
     * 有效期时间
     */

    private void showValidDatePicker() {
        TimePickerView pvTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String dateText = formatter.format(date);
                long time = TimeUtil.timeStringToTime(dateText, "yyyy-MM-dd");
                // A date before now reopens the picker with a message, and so does one more than
                // 10 * 365 days ahead. 10 * 365 * 24 * 3600 is 315,360,000, which fits in an int,
                // and the 1000L factor makes the product the long 315,360,000,000 ms.
                if (time < System.currentTimeMillis()) {
                    showValidDatePicker();
                    onMessage("商品有效期不能小于当前时间,请重新选择");
                } else if (time > System.currentTimeMillis() + 10 * 365 * 24 * 3600 * 1000L) {
                    showValidDatePicker();
                    onMessage("商品有效期不能过长,请重新选择");
                } else {
                    mTvTime.setText(dateText);
                    mTvTime.setTextColor(Color.parseColor("#353535"));
                    // Stored as whole seconds, e.g. 1,700,000,000,000 ms becomes "1700000000".
                    mTime = time / 1000 + "";
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        Calendar calendar = Calendar.getInstance();
        // The picker opens on tomorrow's date.
        calendar.add(Calendar.DATE, 1);
        pvTime.setDate(calendar);
        pvTime.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so TakePhoto can call takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The original path is kept for submit, and the thumbnail is a scaled bitmap made from it.
        mPhotoPath = result.getImage().getOriginalPath();
        mIvThumb.setImageBitmap(BitmapUtil.getInstance().scaleBitmap(mPhotoPath));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        onMessage(msg);
    }

    @Override
    public void takeCancel() {

    }
}
