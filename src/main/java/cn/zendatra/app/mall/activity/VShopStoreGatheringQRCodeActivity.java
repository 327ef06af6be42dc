/*
 * Shows the store's QR code next to the user's avatar and lets the code be shared, using the same
 * layout as the mini-store QR screen. getData asks for the QR code by the user's supplier id, and
 * for the distribution data by user name and password. onResult stores and shows the QR URL on
 * code 1000, and setUserDistribution loads the avatar. Tapping the QR image or the share text
 * opens a share dialog built from qrCodeUrl.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.dialog.ShareDialog;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnUserDistributionListener;
import cn.zendatra.model.ShareMsgModel;
import cn.zendatra.model.UserDistributionModel;
import cn.zendatra.widget.CircleImageView;

import com.bumptech.glide.Glide;

/**
 * <p>
 * Title: 店铺二维码<／p>
 * Description: 店铺二维码<／p>
 */

public class VShopStoreGatheringQRCodeActivity extends BaseActivity implements View.OnClickListener, OnUserDistributionListener {


    private CircleImageView imageUserHead;
    private ImageView imageQRCode;

    /**
     * Stays null until a code-1000 result, so share() does nothing before then.
     */
    private String qrCodeUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the mini-store QR layout; initView overwrites the title.
        initView(R.layout.activity_v_shop_mini_store_qrcode);
        getData();
    }

    private void getData() {
        if (CY4SApp.USER != null) {
            VShopInteracter interacter = new VShopInteracter();
            // This request is keyed by the supplier id alone, not by the login credentials.
            interacter.storeGatheringQRCode(CY4SApp.USER.getSupplier_id(), this);
            interacter.userDistribution(CY4SApp.USER.getUser_name() ,CY4SApp.USER.getPassword(), this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        ((TextView) getView(R.id.tv_title)).setText("店铺二维码");
        TextView textShare = (TextView) getView(R.id.text_edit);
        textShare.setText("分享");
        textShare.setVisibility(View.VISIBLE);
        textShare.setOnClickListener(this);
        getView(R.id.ib_back).setOnClickListener(this);
        imageUserHead = (CircleImageView) getView(R.id.image_user_head);
        imageQRCode = (ImageView) getView(R.id.image_qrcode);
        imageQRCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            // Fall-through: tapping the image shares just like the share text.
            case R.id.image_qrcode:
            case R.id.text_edit: //分享
                share();
                break;
        }
    }

    /**
     * 分享
     */
    private void share() {
        if (qrCodeUrl != null && !qrCodeUrl.isEmpty()) {
            ShareMsgModel msg = new ShareMsgModel();
            msg.setTitle("【示例商城】- 汽车达人生活互利平台");
            msg.setSummary("关注我的二维码");
            msg.setImageUrl(qrCodeUrl);
            msg.setTargetUrl(qrCodeUrl);
            ShareDialog dialog = new ShareDialog(this, msg);
            dialog.show();
        }
    }

    @Override
    public void onResult(int code, String msg) {
        if (1000 == code) {
            // msg is taken as the complete image URL.
            qrCodeUrl = msg;
            Glide.with(this).load(msg).into(imageQRCode);
        } else {
            super.onResult(code, msg);
        }
    }

    @Override
    public void setUserDistribution(UserDistributionModel userDistribution) {
        // The avatar comes from the distribution info when that is present and non-empty,
        // otherwise from the logged-in user's own head image. The tenth-size thumbnail shows
        // first, and user_header_2 replaces a failed load.
        if (userDistribution.getInfo() != null && !TextUtils.isEmpty(userDistribution.getInfo().getHeadimage())) {
            Glide.with(this).load(userDistribution.getInfo().getHeadimage()).thumbnail(0.1f).error(R.drawable.user_header_2).into(imageUserHead);
        } else {
            Glide.with(this).load(CY4SApp.USER.getHeadimage()).thumbnail(0.1f).error(R.drawable.user_header_2).into(imageUserHead);
        }
    }
}
