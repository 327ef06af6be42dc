/*
 * Edit form for a product's details: name, prices, stock, description, valid date, thumbnail and
 * category ids. setModel fills the fields from a BackProductDetailModel, enable switches between
 * read-only and editable, and check copies the inputs back into that same model, returning it only
 * when every required value is present. The valid date comes from a date picker and is kept as a
 * seconds string. The thumbnail comes from TakePhoto, whose result arrives through
 * onActivityResult and takeSuccess. setModel writes to views, so initView must have run first, and
 * check works on the model that setModel supplied.
 */
package cn.zendatra.app.entrepreneur.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.model.BackProductDetailModel;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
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
import me.taldano.breeze.library.utils.StringUtil;
import me.taldano.breeze.library.utils.TimeUtil;

/**
 * 产品详情
 */

public class ProductDetailFragment extends BaseFragment implements View.OnClickListener, TakePhoto.TakeResultListener {

    private View mView;
    private EditText mEtName;
    private EditText mEtPrice;
    private EditText mEtMarketPrice;
    private EditText mEtInventory;
    private EditText mEtDescribe;
    private TextView mTvTime;
    /**
     * Picked valid date as epoch seconds in text form; empty until a date is picked, in which case
     * check keeps the model's own date.
     */
    private String mTime;
    /**
     * Arrow icon shown on the date field while editable. It is loaded once with its bounds set,
     * because setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private Drawable img_right;
    private ImageView mIvThumb;
    private TakePhoto mTakePhoto;
    /**
     * Local path of a newly picked image; when set, check uses it in place of the model's existing
     * thumbnail.
     */
    private String mPhotoPath;

    private BackProductDetailModel mModel;

    /**
     * Selected category ids. addCatId and removeCatId change it one id at a time, setCatId
     * replaces it from a string, and check rejects the form while it is null or empty.
     */
    private List<String> catIds;
    /**
     * Last edit state passed to enable; onResume applies it again.
     */
    private boolean isChange;


    @Override
    protected void initView(View view) {
        mEtName = getView(view,R.id.et_name);
        mEtPrice = getView(view,R.id.et_price);
        mEtMarketPrice = getView(view,R.id.et_market_price);
        mEtInventory = getView(view,R.id.et_inventory);
        mEtDescribe = getView(view,R.id.et_des);
        mTvTime = getView(view,R.id.tv_time);
        mIvThumb = getView(view,R.id.shop_logo);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view and its click listeners are set up only once; later calls return the cached
        // view.
        if(mView == null){
            mView = inflater.inflate(R.layout.fragment_product_detail,container,false);
            initView(mView);
            initListener();
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reapplies the stored edit state; the form starts read-only until enable(true).
        enable(isChange);
    }

    private void initListener() {
        mTvTime.setOnClickListener(ProductDetailFragment.this);
        mIvThumb.setOnClickListener(ProductDetailFragment.this);
    }

    public void setCatId(String ids){
        if(catIds == null){
            catIds = new ArrayList<String>();
        }
        // Replaces the whole list with the ids parsed by StringUtil.String2List.
        catIds = StringUtil.String2List(ids);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_time:
                showValidDatePicker();
                break;

            case R.id.shop_logo:
                // Opens a document picker. The result comes back through onActivityResult to
                // TakePhoto, which then calls takeSuccess, takeFail or takeCancel.
                getTakePhoto().onPickFromDocuments();
                break;

            default:
                break;
        }
    }

    /**
     * Creates the TakePhoto helper lazily, with this fragment as both host and result listener and
     * default compression enabled. Every later call returns the same instance, so onActivityResult
     * reaches the helper that started the pick.
     */
    public TakePhoto getTakePhoto(){
        if (mTakePhoto == null){
            mTakePhoto = new TakePhotoImpl(ProductDetailFragment.this, ProductDetailFragment.this);
            mTakePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(),false);
        }

        return mTakePhoto;
    }

    /**
     * Validates in a fixed order (categories, name, shop price, market price, valid date, stock,
     * image) and stops at the first gap with a message and null. Each text is trimmed and written
     * into mModel before it is tested, so a failed check still leaves the earlier fields updated.
     * The description is optional.
     */
    public BackProductDetailModel check(){
        if(catIds == null || catIds.size() == 0){
            onMessage("尚未选择服务分类");
            return null;
        }else{
            mModel.setCat_id(catIds);
        }

        mModel.setGoods_name(mEtName.getText().toString().trim());
        if(TextUtils.isEmpty(mModel.getGoods_name())){
            onMessage("尚未输入服务项目名称");
            return null;
        }

        mModel.setShop_price(mEtPrice.getText().toString().trim());
        if(TextUtils.isEmpty(mModel.getShop_price())){
            onMessage("尚未输入本店服务价格");
            return null;
        }

        mModel.setMarket_price(mEtMarketPrice.getText().toString().trim());
        if(TextUtils.isEmpty(mModel.getMarket_price())){
            onMessage("尚未输入市场服务价格");
            return null;
        }

        // A fresh pick overrides the date. Otherwise the model's loaded valid date is kept, and
        // only an empty one fails.
        if(!TextUtils.isEmpty(mTime)){
            mModel.setValid_date(mTime);
        }
        if(TextUtils.isEmpty(mModel.getValid_date())){
            onMessage("尚未选择时间");
            return null;
        }

        mModel.setStore_count(mEtInventory.getText().toString().trim());
        if(TextUtils.isEmpty(mModel.getStore_count())){
            onMessage("尚未输入库存数量");
            return null;
        }

        mModel.setGoods_desc(mEtDescribe.getText().toString().trim());

        // Without a new image, the existing thumbnail passes only if its text contains "http",
        // such as a URL loaded by setModel; a new pick always replaces it.
        if(TextUtils.isEmpty(mPhotoPath)){
            if(mModel.getGoods_thumb().contains("http")){
                return mModel;
            }else{
                onMessage("尚未选择图片");
                return null;
            }
        }else{
            mModel.setGoods_thumb(mPhotoPath);
        }

        return mModel;
    }

    private void showValidDatePicker(){
        TimePickerView pvTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String time = formatter.format(date);
                // The day is formatted and parsed back, so t is the start of that day with no time
                // of day. Picking today therefore gives a moment earlier than now, and the pick is
                // rejected.
                long t = TimeUtil.timeStringToTime(time,"yyyy-MM-dd");
                if(t < System.currentTimeMillis()){
                    // A rejected date reopens the picker at once.
                    showValidDatePicker();
                    onMessage("商品有效期不能小于当前时间,请重新选择");
                }else if(t > System.currentTimeMillis() + 10000L * 365  * 24 * 60 * 60){
                    showValidDatePicker();
                    onMessage("商品有效期不能过长,请重新选择");
                }else{
                    mTvTime.setText(time);
                    mTvTime.setTextColor(Color.parseColor("#353535"));
                    // Milliseconds divided by 1000, so the value is stored in seconds.
                    mTime = t/1000 + "";
                }
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();

        Calendar instance = Calendar.getInstance();
        // The picker opens on tomorrow, the earliest day that passes the check.
        instance.add(Calendar.DATE, 1);
        pvTime.setDate(instance);
        pvTime.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Keeps the original path rather than a compressed copy, and shows a scaled bitmap of it.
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

    public void setModel(BackProductDetailModel model){
        this.mModel = model;
        mEtName.setText(model.getGoods_name());
        mEtPrice.setText(model.getShop_price());
        mEtMarketPrice.setText(model.getMarket_price());
        mEtInventory.setText(model.getStore_count());
        mEtDescribe.setText(model.getGoods_desc());
        // The valid date arrives as epoch seconds in text. It is multiplied by 1000 to get
        // milliseconds and shown as yyyy-MM-dd.
        mTvTime.setText(TimeUtil.convertTime(Long.valueOf(model.getValid_date())*1000,"yyyy-MM-dd"));
        Glide.with(this).load(model.getGoods_thumb()).placeholder(R.drawable.img_loading).error(R.drawable.image_no_picture).into(mIvThumb);
    }

    /**
     * false disables the text fields and removes both click listeners and the arrow; true restores
     * them.
     */
    public void enable(boolean isChange){
        this.isChange = isChange;

        if(!isChange){
            mEtName.setEnabled(false);
            mEtPrice.setEnabled(false);
            mEtMarketPrice.setEnabled(false);
            mEtInventory.setEnabled(false);
            mEtDescribe.setEnabled(false);
            mTvTime.setOnClickListener(null);
            mTvTime.setCompoundDrawables(null,null,null,null);
            mIvThumb.setOnClickListener(null);
        }else{
            mEtName.setEnabled(true);
            mEtPrice.setEnabled(true);
            mEtMarketPrice.setEnabled(true);
            mEtInventory.setEnabled(true);
            mEtDescribe.setEnabled(true);
            if(img_right == null){
                img_right = getResources().getDrawable(R.drawable.icon_menu_arrow_down);
                img_right.setBounds(0, 0, img_right.getMinimumWidth(), img_right.getMinimumHeight());
            }
            mTvTime.setCompoundDrawables(null,null,img_right,null);
            mTvTime.setOnClickListener(ProductDetailFragment.this);
            mIvThumb.setOnClickListener(ProductDetailFragment.this);
        }
    }

    /**
     * Duplicates are kept; removeCatId removes only the first matching occurrence.
     */
    public void addCatId(String catId) {
        if(catIds == null){
            catIds = new ArrayList<String>();
        }
        catIds.add(catId);
    }

    public void removeCatId(String catId) {
        if(catIds != null){
            catIds.remove(catId);
        }
    }
}
