/*
 * Shows the logged-in user's personal store poster and lets it be shared. onCreate builds the view
 * and then requests the poster with the stored user name and password. On code 1000, onResult
 * turns msg into a full URL, shows it with Glide and keeps it in qrCodeUrl. The share button reads
 * qrCodeUrl, so it only acts once that result has arrived.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.dialog.ShareDialog;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.model.ShareMsgModel;

import com.bumptech.glide.Glide;

import me.taldano.breeze.library.utils.LogUtil;

/**
 * <p>
 * Title: VShopMiniStoreBillActivity<／p>
 * Description: 小店海报<／p>
 */

public class VShopMiniStoreBillActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageBill;

    /**
     * Null until a successful result arrives; share() checks it, so taps before loading do
     * nothing.
     */
    private String qrCodeUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getData so that imageBill is bound before any result tries to
        // load into it.
        initView(R.layout.activity_v_shop_mini_store_bill);
        getData();
    }

    private void getData() {
        // With no logged-in user nothing is requested and the poster stays empty.
        if (CY4SApp.USER != null) {
            VShopInteracter interacter = new VShopInteracter();
            interacter.miniStoreBill(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("我的专属海报");
        TextView textShare = (TextView) getView(R.id.text_edit);
        textShare.setText("分享");
        textShare.setVisibility(View.VISIBLE);
        textShare.setOnClickListener(this);
        imageBill = (ImageView) getView(R.id.image_bill);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.text_edit: //分享
                share();
                break;
        }
    }

    /**
     * 分享
     */
    private void share() {
        // While the URL is missing or empty, a tap on share does nothing and shows no message.
        if (qrCodeUrl != null && !qrCodeUrl.isEmpty()) {
            ShareMsgModel msg = new ShareMsgModel();
            msg.setTitle("【示例商城】- 汽车达人生活互利平台");
            msg.setSummary("关注我的海报");
            msg.setImageUrl(qrCodeUrl);
            msg.setTargetUrl(qrCodeUrl);
            LogUtil.debug(qrCodeUrl);
            ShareDialog dialog = new ShareDialog(this, msg);
            dialog.show();
        }
    }

    @Override
    public void onResult(int code, String msg) {
        if (1000 == code) {
            // The success message holds a path that is appended to the server base, unlike the
            // QR-code screens, which use msg unchanged as the image URL.
            qrCodeUrl = UrlConst.getServerUrlEC() + msg;
            Glide.with(this).load(qrCodeUrl).into(imageBill);
        } else {
            // Every other code goes to the base class handling.
            super.onResult(code, msg);
        }
    }
}
