/*
 * Shows the signed-in user's commission summary and links onward to statistics, member, bill, QR
 * code, store and commission detail screens. getData requests the user's distribution data from
 * VShopInteracter once at creation. setUserDistribution then fills the total money, friend count,
 * superior ("boss") and store fields from the returned model. Each row registered in initView maps
 * to exactly one destination in onClick.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.VShopMemberActivity;
import cn.zendatra.app.mall.activity.VShopMiniStoreBillActivity;
import cn.zendatra.app.mall.activity.VShopMiniStoreQRCodeActivity;
import cn.zendatra.app.mall.activity.VShopStatisticsActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnUserDistributionListener;
import cn.zendatra.model.UserDistributionModel;

public class UserCommissionCenterActivity extends BaseActivity implements View.OnClickListener, OnUserDistributionListener {
    /**
     * Filled only by setUserDistribution. textUserStore keeps its layout text when no store is
     * returned.
     */
    private TextView textTotalMoney,textFriend,textBoss,textUserStore;
    private String supplier_id;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_commission_center);
        getData();
    }

    /**
     * Skipped when no user is signed in, so every field keeps its layout default.
     */
    private void getData(){
        if(CY4SApp.USER != null){
            VShopInteracter interacter = new VShopInteracter();
            interacter.userDistribution(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView)getView(R.id.tv_title);
        textTitle.setText(getTitle());
        textTotalMoney = (TextView)getView(R.id.text_total_money);
        textFriend = (TextView)getView(R.id.text_friends);
        textBoss = (TextView)getView(R.id.text_user_boss);
        textUserStore = (TextView)getView(R.id.text_user_store);
        getView(R.id.lay_commission_details).setOnClickListener(this);
        getView(R.id.lay_user_friends).setOnClickListener(this);
        getView(R.id.lay_user_bill).setOnClickListener(this);
        getView(R.id.lay_user_qr_code).setOnClickListener(this);
        getView(R.id.lay_user_store).setOnClickListener(this);
        getView(R.id.lay_use_detail).setOnClickListener(this);
        getView(R.id.lay_user_partner).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.lay_commission_details:
                openActivity(VShopStatisticsActivity.class);
                break;
            case R.id.lay_user_friends:
                openActivity(VShopMemberActivity.class);
                break;
            case R.id.lay_user_bill:
                openActivity(VShopMiniStoreBillActivity.class);
                break;
            case R.id.lay_user_qr_code:
                openActivity(VShopMiniStoreQRCodeActivity.class);
                break;
            case R.id.lay_user_store:
                openActivity(UserMiniStoreActivity.class);
                break;
            case R.id.lay_use_detail:
                openActivity(AgencyCommissionDetailsActivity.class);
                break;
            case R.id.lay_user_partner:
                openActivity(AgencyCommissionPartnershipActivity.class);
                break;
        }
    }

    /**
     * With a boss, the boss line shows the user name, plus the supplier name on a second line when
     * that name is non-empty (for example "name\nsupplier"). Without a boss it shows "平台方". A null
     * model sets only the total, to "￥0.00".
     */
    @Override
    public void setUserDistribution(UserDistributionModel userDistribution) {
        if(userDistribution != null){
            if(userDistribution.getUser_boss() != null){
                supplier_id = userDistribution.getUser_boss().getUser_id();
                if(TextUtils.isEmpty(userDistribution.getUser_boss().getSupplier_name())){
                    textBoss.setText(userDistribution.getUser_boss().getUser_name());
                }else {
                    textBoss.setText(userDistribution.getUser_boss().getUser_name() + "\n" + userDistribution.getUser_boss().getSupplier_name());
                }
            }else{
                textBoss.setText("平台方");
            }
            // The split money value is shown as returned, prefixed with "￥" and not formatted
            // here.
            textTotalMoney.setText("￥" + userDistribution.getSplit_money());
            textFriend.setText(userDistribution.getOne_user_list_count());
            // A returned store's name replaces the layout text of textUserStore.
            if(userDistribution.getDianpu() != null && userDistribution.getDianpu().getDianpu_name() != null){
                textUserStore.setText(userDistribution.getDianpu().getDianpu_name());
            }
            if(userDistribution.getDianpu() != null){
                textUserStore.setText(userDistribution.getDianpu().getDianpu_name());
            }
        }else{
            textTotalMoney.setText("￥0.00");
        }
    }
}
