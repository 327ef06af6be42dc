/*
 * Collects a company's name, type and licence number plus a licence image, a shop cover image and
 * one or more shop photos, then uploads them as an invitation request. The invitation bean comes
 * from the launching intent, and the list of company types is fetched in the background when the
 * screen is built. Each picture click records which slot it is for in mPhotoType, then opens the
 * TakePhoto document picker; the picked file comes back through onActivityResult to takeSuccess,
 * which uses mPhotoType to decide where it goes. Submitting validates every field first, and the
 * server's answer arrives in onResult.
 */
package cn.zendatra.app.user.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.app.user.adapter.ShopSlightsAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.MerchantsSettledInteracter;
import cn.zendatra.interacter.ServiceInteracter1;
import cn.zendatra.listener.OnCompanyTypeListener;
import cn.zendatra.model.ImageBean;
import cn.zendatra.model.InviteAllianceBean;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.utils.BitmapUtil;

public class UserInviteStep2Activity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        OnCompanyTypeListener, TakePhoto.TakeResultListener, OnBreezeListener {

    private TakePhoto mTakePhoto;
    private InviteAllianceBean bean;

    private Button mSubmit;
    private TextView mCompanyType;
    private EditText mCompanyName;
    private EditText mLicenceNum;
    private ImageView mLicence, mShopCover;
    private GridView mShopSights;

    /**
     * Which slot the next pick fills: -1 none yet, 0 licence, 1 shop cover, 2 shop-photo grid. It
     * is set just before each picker launch and read in takeSuccess.
     */
    private int mPhotoType = -1;
    private String mShopCoverPath, mLicencePath;
    private List<String> mTypes;
    private ShopSlightsAdapter mAdapter;
    /**
     * Grid data whose last entry is always the "add_image" placeholder tile, with real photos
     * before it, so the list size is the photo count plus one.
     */
    private List<ImageBean> mBitMaps;
    /**
     * Index of the placeholder tile, which equals the number of real photos; it starts at 0
     * because the list holds only the placeholder.
     */
    private int mPostion = 0;
    private boolean isAdd = false;
    /**
     * Index of an existing photo to replace when a non-placeholder tile is tapped.
     */
    private int mModifyPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The photo helper gets the saved state before the base class builds the screen.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_invite_step2);
        ((TextView) getView(R.id.tv_title)).setText("邀请加盟");
        // Runs after initView, so the views already exist; if no "invite_alliance" extra is
        // present, bean stays null and submitting does nothing.
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            bean = bundle.getParcelable("invite_alliance");
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        findViews();
        initListener();
        initData();
    }

    private void findViews() {
        mCompanyName = (EditText) getView(R.id.edit_name);
        mLicenceNum = (EditText) getView(R.id.edit_number);
        mCompanyType = (TextView) getView(R.id.text_type);
        mLicence = (ImageView) getView(R.id.iv_upload_license);
        mShopCover = (ImageView) getView(R.id.iv_upload_shop_cover);
        mShopSights = (GridView) getView(R.id.gv_shop_sight);
        mSubmit = (Button) getView(R.id.btn_next);

        mSubmit.setText("提交资料");

        mBitMaps = new ArrayList<>();
        // Seeds the grid with only the placeholder, whose path is the marker "add_image" rather
        // than a file.
        mBitMaps.add(new ImageBean(BitmapFactory.decodeResource(getResources(),
                R.drawable.add_pic), "add_image"));
        mAdapter = new ShopSlightsAdapter(mBitMaps, this);
        mShopSights.setAdapter(mAdapter);
    }

    private void initListener() {
        mSubmit.setOnClickListener(this);
        mLicence.setOnClickListener(this);
        mShopCover.setOnClickListener(this);
        mShopSights.setOnItemClickListener(this);
        mCompanyType.setOnClickListener(this);
        getView(R.id.ib_back).setOnClickListener(this);
    }

    private void initData() {
        MerchantsSettledInteracter interacter = new MerchantsSettledInteracter();
        // Asynchronous; the list arrives in OnCompanyTypeList, and until then tapping the type
        // field shows nothing.
        interacter.getCompanyTypeList(this);
    }

    /**
     * Created lazily on first use so that onCreate and each click share one instance, with default
     * compression turned on.
     */
    public TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            mTakePhoto = new TakePhotoImpl(this, this);
            mTakePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), false);
        }
        return mTakePhoto;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_next:
                if (!checkInfo()) {
                    return;
                }

                // With no invitation bean or no logged-in user, the click does nothing and shows
                // no message.
                if (bean != null) {
                    if (CY4SApp.USER != null) {
                        showProgress();
                        ServiceInteracter1 in = new ServiceInteracter1();
                        // Sends the stored account credentials, the bean and its mobile, the form
                        // text, both image paths and the whole grid list, placeholder included;
                        // the reply comes through onResult.
                        in.upLoadUserInviteInfo2(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                                bean.getMobile(), bean,
                                mCompanyType.getText().toString().trim(),
                                mCompanyName.getText().toString().intern(),
                                mLicenceNum.getText().toString().intern(),
                                mLicencePath, mShopCoverPath, mBitMaps, this);
                    }
                }
                break;
            case R.id.text_type:
                if (mTypes != null) {
                    // The popup lists the fetched types, and a choice is written straight into the
                    // type field that checkInfo reads.
                    CY4SPopMenu menu = new CY4SPopMenu(this, mTypes);
                    menu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {
                            mCompanyType.setText(menuName);
                        }
                    });
                    menu.showAsDropDown(mCompanyType);
                }
                break;
            case R.id.iv_upload_license:
                // The slot must be recorded before the picker opens, because takeSuccess only
                // learns the file, not which image was clicked.
                mPhotoType = 0;
                getTakePhoto().onPickFromDocuments();
                break;
            case R.id.iv_upload_shop_cover:
                mPhotoType = 1;
                getTakePhoto().onPickFromDocuments();
                break;
        }
    }

    /**
     * Checks run in form order and stop at the first gap, showing its message. The photo check
     * needs more than one entry because the placeholder is always there; for example, [photo, add]
     * passes and [add] fails.
     */
    private boolean checkInfo() {
        if (TextUtils.isEmpty(mCompanyName.getText().toString().trim())) {
            onMessage("请输入公司名称");
            return false;
        }

        if (TextUtils.isEmpty(mCompanyType.getText().toString().trim())) {
            onMessage("请输入公司类型");
            return false;
        }

        if (TextUtils.isEmpty(mLicenceNum.getText().toString().trim())) {
            onMessage("请输入执照号码");
            return false;
        }

        if (TextUtils.isEmpty(mLicencePath)) {
            onMessage("请上传执照电子档");
            return false;
        }

        if (TextUtils.isEmpty(mShopCoverPath)) {
            onMessage("请上传店铺封面照片");
            return false;
        }

        if (mBitMaps == null || mBitMaps.size() <= 1) {
            onMessage("请上传店铺实景照片");
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is what lets TakePhoto deliver the pick to takeSuccess or takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        mPhotoType = 2;
        // Tapping the placeholder adds a photo, and any other tile is replaced. With [A, B, add]
        // and mPostion 2, tapping 2 adds a photo, while tapping 0 sets mModifyPosition to 0.
        if (position == mPostion) {
            mPostion = position;
            isAdd = true;
        } else {
            mModifyPosition = position;
        }
        getTakePhoto().onPickFromDocuments();
    }

    @Override
    public void OnCompanyTypeList(List<String> list) {
        mTypes = list;
    }

    @Override
    public void takeSuccess(TResult result) {
        switch (mPhotoType) {
            case 0:
                mLicencePath = result.getImage().getOriginalPath();
                mLicence.setImageBitmap(BitmapUtil.getInstance().scaleBitmap(mLicencePath));
                break;
            case 1:
                mShopCoverPath = result.getImage().getOriginalPath();
                mShopCover.setImageBitmap(BitmapUtil.getInstance().scaleBitmap(mShopCoverPath));
                break;
            case 2:
                // An empty path changes nothing and the grid is not refreshed.
                String tempPath = result.getImage().getOriginalPath();
                if (!TextUtils.isEmpty(tempPath)) {
                    if (isAdd) {
                        // The placeholder is swapped for the photo and then appended again,
                        // keeping it last. For example, [A, add] with mPostion 1 becomes [A, B,
                        // add] with mPostion 2.
                        mBitMaps.remove(mPostion);
                        mBitMaps.add(new ImageBean(BitmapUtil.getInstance().scaleBitmap(tempPath), tempPath));
                        mBitMaps.add(new ImageBean(BitmapFactory.decodeResource(
                                getResources(), R.drawable.add_pic), "add_image"));
                        mPostion++;
                        isAdd = false;
                    } else {
                        // Replacement updates the entry in place, so the list size and mPostion
                        // stay the same.
                        mBitMaps.get(mModifyPosition).setBitmap(BitmapUtil.getInstance().scaleBitmap(tempPath));
                        mBitMaps.get(mModifyPosition).setImagePath(tempPath);
                    }
                    mAdapter.notifyDataSetChanged();
                }

                break;

        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        onMessage(msg);
    }

    @Override
    public void takeCancel() {

    }


    /**
     * Code 0 shows the server message. Code 1 opens the result page with the trimmed company name.
     * Any other code leaves the progress indicator showing.
     */
    @Override
    public void onResult(int code, String msg) {
        switch (code) {
            case 0:
                hideProgress();
                onMessage(msg);
                break;
            case 1:
                hideProgress();
                Bundle bundle = new Bundle();
                bundle.putString("company_name", mCompanyName.getText().toString().trim());
                openActivity(UserInviteResultActivity.class, bundle, false);
                break;
        }
    }
}
