/*
 * Collects a merchant's company and bank details, checks them, and submits them as a registration
 * for the logged-in user. On creation the layout is bound and a company type list is requested.
 * OnCompanyTypeList stores that list in mTypes, and the type picker needs it before it will open.
 * The licence image is chosen through the system content picker, and onActivityResult keeps its
 * file path only if the file decodes as a Drawable. Submit checks the fields in a fixed order and
 * then calls register, whose outcome arrives in onResult.
 */
package cn.zendatra.app.mall.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.MerchantsSettledInteracter;
import cn.zendatra.listener.OnCompanyTypeListener;
import cn.zendatra.listener.OnServiceUpdateResultListener;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;

public class MerchantsSettledStep4Activity2 extends BaseActivity implements View.OnClickListener, OnServiceUpdateResultListener, OnCompanyTypeListener {
    /**
     * Request code used by startActivityForResult and by the matching case in onActivityResult;
     * the two must stay equal.
     */
    private static final int SELECT_PIC_BUSINESS = 1;
    private EditText mEtName;
    private TextView mTvType;
    private EditText mEtNumber;
    private EditText mEtBankName;
    private EditText mEtBankNumber;
    private EditText mEtAccount;
    private Button mBtSubmit;
    /**
     * Company types from the server. This stays null until OnCompanyTypeList runs, and while it is
     * null a tap on the type field does nothing.
     */
    private List<String> mTypes;
    /**
     * Resolved file path of the chosen licence image. It is set only after the image decodes, and
     * submit requires it to be non-empty.
     */
    private String mLicencePath;

    private ImageView mImgLicence;
    private RelativeLayout mLayLicence;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_merchants_settled_step_4_2);
        // Starts the company type request; its result is only stored, and is shown when the user
        // taps the type field.
        getData();
    }

    private void getData() {
        MerchantsSettledInteracter interacter = new MerchantsSettledInteracter();
        interacter.getCompanyTypeList(this);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        TextView title = (TextView) getView(R.id.tv_title);
        title.setText(getTitle());
        getView(R.id.ib_back).setOnClickListener(this);
        mImgLicence = (ImageView) getView(R.id.image_licence);
        mLayLicence = (RelativeLayout) getView(R.id.lay__licence);
        mEtName = (EditText) getView(R.id.edit_name);
        mTvType = (TextView) getView(R.id.text_type);
        mEtNumber = (EditText) getView(R.id.edit_number);
        mEtBankName = (EditText) getView(R.id.edit_bank_name);
        mEtBankNumber = (EditText) getView(R.id.edit_bank_no);
        mEtAccount = (EditText) getView(R.id.edit_bank_account);
        mBtSubmit = (Button) getView(R.id.btn_submit);
        getView(R.id.btn_uploading).setOnClickListener(this);
        mLayLicence.setOnClickListener(this);
        mTvType.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_submit:
                String name = mEtName.getText().toString().toString();
                // Each input is checked in screen order, and the first empty one shows its own
                // message and returns. register therefore runs only when all seven values,
                // including the licence path, are present.
                if (TextUtils.isEmpty(name)) {
                    onMessage("请输入公司名称");
                    return;
                }
                String type = mTvType.getText().toString().toString();
                if (TextUtils.isEmpty(type)) {
                    onMessage("请选择公司类型");
                    return;
                }

                String number = mEtNumber.getText().toString().toString();
                if (TextUtils.isEmpty(number)) {
                    onMessage("请输入驾照号码");
                    return;
                }

                if (mLicencePath == null || TextUtils.isEmpty(mLicencePath)) {
                    onMessage("选择执照电子档");
                    return;
                }

                String bankName = mEtBankName.getText().toString().toString();
                if (TextUtils.isEmpty(bankName)) {
                    onMessage("请输入账户名称");
                    return;
                }

                String bankNo = mEtBankNumber.getText().toString().toString();
                if (TextUtils.isEmpty(bankNo)) {
                    onMessage("请输入银行账号");
                    return;
                }

                String account = mEtAccount.getText().toString().toString();
                if (TextUtils.isEmpty(account)) {
                    onMessage("请输入银行开户行名称");
                    return;
                }

                MerchantsSettledInteracter interacter = new MerchantsSettledInteracter();
                // The progress indicator is shown before the request so it covers the whole wait.
                // The credentials are read from CY4SApp.USER, which must be set when this screen
                // is used.
                showProgress();
                interacter.register(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), name, type, number, mLicencePath, bankName, bankNo, account, this);

                break;
            case R.id.text_type:
                if (null != mTypes) {
                    // A new menu is built from mTypes on each tap and writes the chosen name
                    // straight into mTvType, which is the text the submit check reads.
                    CY4SPopMenu menu = new CY4SPopMenu(this, mTypes);
                    menu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {
                            mTvType.setText(menuName);
                        }
                    });
                    menu.showAsDropDown(mTvType);
                }
                break;
            case R.id.lay__licence:
            case R.id.btn_uploading:
                // The preview area and the upload button open the same picker, so a chosen image
                // can be replaced by tapping the preview.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, SELECT_PIC_BUSINESS);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String path = "";
            // On API 19 and above the URI goes through getAbsolutePathFromUri, and earlier
            // versions use getPathFromUri. If the result has no URI, the path is not resolved.
            if (data.getData() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                path = AppUtil.getAbsolutePathFromUri(this, data.getData());
            } else if (data.getData() != null) {
                path = AppUtil.getPathFromUri(this, data.getData());
            }

            Drawable drawable;
            switch (requestCode) {
                case SELECT_PIC_BUSINESS:
                    // Decoding the file to a Drawable serves as the format check. A null result
                    // only shows a toast and leaves the earlier preview and path unchanged.
                    drawable = Drawable.createFromPath(path);
                    if (drawable == null) {
                        Toast.makeText(this, "图片格式错误！", Toast.LENGTH_SHORT).show();
                    } else {
                        // On success the upload button is hidden and the preview takes its place.
                        // The preview is loaded from the content URI, while the stored value is
                        // the resolved path sent at submit.
                        getView(R.id.btn_uploading).setVisibility(View.GONE);
                        mLayLicence.setVisibility(View.VISIBLE);
                        mLicencePath = path;
                        Glide.with(this).load(data.getData().toString()).into(mImgLicence);
                    }
                    break;
            }

        }
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
    }

    @Override
    public void onResult(int code, String msg) {
        switch (code) {
            // Only result code 666 is acted on: it opens MerchantResultActivity with msg set to 0
            // and closes this step. Any other code leaves the form open.
            case 666:
                Bundle bundle = new Bundle();
                bundle.putInt("msg", 0);
                openActivity(MerchantResultActivity.class, bundle, false);
                finish();
                break;
        }
    }

    @Override
    public void OnCompanyTypeList(List<String> list) {
        // Replaces any earlier list; the picker reads it at the next tap.
        mTypes = list;
    }
}
