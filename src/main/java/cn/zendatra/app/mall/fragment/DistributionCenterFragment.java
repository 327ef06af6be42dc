/*
 * Shows the signed-in user's distribution summary: head image, name, join time, money figures and
 * superior. It also sends each button tap to a related screen. getData asks VShopInteracter for
 * the data whenever the fragment resumes or becomes visible to the user, and passes this fragment
 * as the listener. Results arrive through setUserDistribution. A no-data callback of type
 * "userDistribution" resets the fields by passing null. No request is made while CY4SApp.USER is
 * null.
 */
package cn.zendatra.app.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.MallUserDistributionActivity;
import cn.zendatra.app.mall.activity.VShopGatherActivity;
import cn.zendatra.app.mall.activity.VShopMemberActivity;
import cn.zendatra.app.mall.activity.VShopMiniStoreBillActivity;
import cn.zendatra.app.mall.activity.VShopMiniStoreQRCodeActivity;
import cn.zendatra.app.mall.activity.VShopStatisticsActivity;
import cn.zendatra.app.mall.activity.VShopStoreSettingActivity;
import cn.zendatra.app.mall.activity.VShopWithdarwDepositActivity;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnUserDistributionListener;
import cn.zendatra.model.UserDistributionModel;

import me.taldano.breeze.library.utils.BitmapUtil;

public class DistributionCenterFragment extends BaseFragment implements View.OnClickListener, OnUserDistributionListener {

    /**
     * These views are bound once in initView and rewritten on every setUserDistribution call.
     */
    private ImageView imageUserHead;
    private TextView textUsername;
    private TextView textAddTime;
    private TextView textTotal;
    private TextView textWithdrawDeposit;
    private TextView textHigher;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_distribution, container, false);
        initView(v);
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume refreshes the figures when the user comes back from a screen
        // opened here.
        getData();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes the visible one, the data is fetched again.
        if (isVisibleToUser) {
            getData();
        }
    }

    private void getData() {
        // With no signed-in user nothing is requested, so the fields keep whatever they last
        // showed.
        if (CY4SApp.USER != null) {
            VShopInteracter interacter = new VShopInteracter();
            // Sends the global user's name and password. The response comes back to this fragment
            // through OnUserDistributionListener.
            interacter.userDistribution(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this);
        }
    }

    @Override
    protected void initView(View v) {
        imageUserHead = (ImageView) getView(v, R.id.image_user_head);
        textUsername = (TextView) getView(v, R.id.text_username);
        textAddTime = (TextView) getView(v, R.id.text_add_time);
        textTotal = (TextView) getView(v, R.id.text_total);
        textHigher = (TextView) getView(v, R.id.text_higher);
        textWithdrawDeposit = (TextView) getView(v, R.id.text_withdraw_deposit);
        // All buttons share this fragment as their click listener, and onClick dispatches on the
        // view id.
        getView(v, R.id.btn_see_mini_store).setOnClickListener(this);
        getView(v, R.id.btn_withdraw_deposit).setOnClickListener(this);
        getView(v, R.id.btn_statistics).setOnClickListener(this);
        getView(v, R.id.btn_member).setOnClickListener(this);
        getView(v, R.id.btn_store_setting).setOnClickListener(this);
        getView(v, R.id.btn_gather).setOnClickListener(this);
        getView(v, R.id.btn_bill).setOnClickListener(this);
        getView(v, R.id.btn_qr_code).setOnClickListener(this);
        getView(v, R.id.ib_back).setOnClickListener(this);
        ((TextView) getView(v, R.id.tv_title)).setText("分销中心");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                getActivity().finish();
                break;
            case R.id.btn_withdraw_deposit:
                openActivity(VShopWithdarwDepositActivity.class);
                break;
            case R.id.btn_see_mini_store:
                ((MallUserDistributionActivity) getActivity()).setCurrentItem(1);
                break;
            case R.id.btn_statistics:
                openActivity(VShopStatisticsActivity.class);
                break;
            case R.id.btn_member:
                openActivity(VShopMemberActivity.class);
                break;
            case R.id.btn_store_setting:
                openActivity(VShopStoreSettingActivity.class);
                break;
            case R.id.btn_gather:
                openActivity(VShopGatherActivity.class);
                break;
            case R.id.btn_bill:
                openActivity(VShopMiniStoreBillActivity.class);
                break;
            case R.id.btn_qr_code:
                openActivity(VShopMiniStoreQRCodeActivity.class);
                break;
        }
    }


    @Override
    public void showData(String type) {
        super.showData(type);
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type) {
            // Only this type string is handled here. Other types get just the base class handling.
            case "userDistribution":
                setUserDistribution(null);
                break;
        }
    }

    @Override
    public void setUserDistribution(UserDistributionModel userDistribution) {
        if (userDistribution != null) {
            // The head image loads only when user_info is present. Otherwise the image view keeps
            // its previous content.
            if(userDistribution.getUser_info()!=null) {
                BitmapUtil.getInstance().displayImage(userDistribution.getUser_info().getHeadimg(), imageUserHead);
            }
            textUsername.setText(userDistribution.getInfo().getUser_name());
            textAddTime.setText("加入时间：" + userDistribution.getInfo().getReg_time());
            textTotal.setText("累计金额：" + userDistribution.getUser_money() + "元");
            textWithdrawDeposit.setText("可提现：" + userDistribution.getUser_money() + "元");
            // The superior line is built as "name(ID:id)". For example, a boss named abc with id 7
            // shows 上级：abc(ID:7). Without a boss, a fixed platform label is shown instead.
            if (userDistribution.getUser_boss() != null) {
                textHigher.setText("上级：" + userDistribution.getUser_boss().getUser_name() + "(ID:" + userDistribution.getUser_boss().getUser_id() + ")");
            } else {
                textHigher.setText("上级：平台方");
            }
        } else {
            // The null case resets each text field to its label alone or to a zero amount and
            // leaves the head image as it was.
            textUsername.setText("");
            textAddTime.setText("加入时间：");
            textTotal.setText("累计金额：0.0元");
            textWithdrawDeposit.setText("可提现：0.0元");
            textHigher.setText("上级：");
        }
    }
}
