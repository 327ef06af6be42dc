/*
 * Shows the entrepreneur dashboard: the amount, merchant and partner totals, plus rows that open
 * other screens. Each time the page becomes visible or resumes, getData sends two requests for the
 * logged-in user. The registration check answers through onResult with a code from 1 to 5, which
 * sets the entry row's label and the state that onClick reads for that row. The detail request
 * answers through setDitailModel, which fills the three totals. Until a valid code arrives, state
 * stays 0 and tapping the entry row opens nothing.
 */
package cn.zendatra.app.entrepreneur.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.activity.BackMainActivity;
import cn.zendatra.app.entrepreneur.activity.EntrepreneurInviteActivity;
import cn.zendatra.app.mall.activity.MerchantApplyResultActivity;
import cn.zendatra.app.mall.activity.MerchantResultActivity;
import cn.zendatra.app.mall.activity.MerchantsSettledStep1Activity2;
import cn.zendatra.app.mall.activity.VShopMiniStoreQRCodeActivity;
import cn.zendatra.app.user.activity.UserCommissionCenterActivity;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.interacter.MerchantsSettledInteracter;
import cn.zendatra.listener.EntrepreneurMainListener;
import cn.zendatra.model.EntrepreneurDetailModel;
import cn.zendatra.widget.MethodItemView;

/**
 * 我的创业
 */
public class EntrepreneurMainFragment extends BaseFragment implements View.OnClickListener, EntrepreneurMainListener {

    /**
     * 金额
     * <p>
     * 联盟商户
     * <p>
     * 合伙人
     */
    private TextView mTvMoney, mTvTenant, mTvPartner;

    private MethodItemView mEnter;

    /**
     * Merchant-entry status last reported to onResult: 1 approved, 2 under review, 3 not entered,
     * 4 rejected, 5 details incomplete. 0 means no valid reply has come yet.
     */
    private int state = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entrepreneur_main, container, false);
        initView(view);
        return view;
    }

    /**
     * Sends nothing when no user is logged in. Both requests use the stored user name and password
     * and report back to this fragment, so their replies may come in either order.
     */
    private void getData() {
        if (CY4SApp.USER != null) {
            MerchantsSettledInteracter settledInteracter = new MerchantsSettledInteracter();
            settledInteracter.checkRegisteredNew(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this);
            EntrepreneurInteracter entrepreneurInteracter = new EntrepreneurInteracter();
            entrepreneurInteracter.getEntrepreneurDetail(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this);
        }
    }

    /**
     * Together with onResume, this can ask for the data twice when the fragment is shown and
     * resumed at about the same time. The second set of replies just overwrites the same views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void initView(View view) {
        MethodItemView partner = (MethodItemView) getView(view, R.id.lay_partner);
        MethodItemView invite = (MethodItemView) getView(view, R.id.lay_invite);
        // Kept in a field because onResult changes its right-hand text. The other rows only need
        // their click listener.
        mEnter = (MethodItemView) getView(view, R.id.lay_enter);
        MethodItemView park = (MethodItemView) getView(view, R.id.lay_entrepreneurship_park);
        MethodItemView background = (MethodItemView) getView(view, R.id.lay_background);
        mTvMoney = (TextView) getView(view, R.id.text_money);
        mTvTenant = (TextView) getView(view, R.id.text_tenant);
        mTvPartner = (TextView) getView(view, R.id.text_partner);
        partner.setView("合伙人", "查佣金,查合伙人", R.drawable.icon_partner, true);
        invite.setView("邀请联盟商户", "获得店铺消费总额佣金", R.drawable.icon_invite, true);
        mEnter.setView("联盟商入驻", "未入驻", R.drawable.icon_enter, true);
        park.setView("创业园", "", R.drawable.icon_park, true);
        background.setView("联盟商户管理后台", "", R.drawable.icon_background, true);
        // The park row is set up but hidden, so it never gets clicks.
        park.setVisibility(View.GONE);
        partner.setOnClickListener(this);
        background.setOnClickListener(this);
        invite.setOnClickListener(this);
        mEnter.setOnClickListener(this);
        getView(view, R.id.image_qrcode).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_qrcode:
                //二维码
                openActivity(VShopMiniStoreQRCodeActivity.class);
                break;
            case R.id.lay_partner:
                //合伙人
                openActivity(UserCommissionCenterActivity.class);
                break;
            case R.id.lay_invite:
                //邀请联盟商户
                openActivity(EntrepreneurInviteActivity.class);
                break;
            case R.id.lay_enter:
                //联盟商入驻
                Bundle enterBundle = new Bundle();
                // The msg extra tells MerchantResultActivity which outcome to show: 1 for
                // approved, 0 for under review, -1 for rejected. States 3 and 5 open their own
                // screens, and state 0 matches no case, so nothing opens.
                switch (state) {
                    case 1:
                        //审核通过
                        enterBundle.putInt("msg", 1);
                        openActivity(MerchantResultActivity.class, enterBundle);
                        break;
                    case 2:
                        //审核中
                        enterBundle.putInt("msg", 0);
                        openActivity(MerchantResultActivity.class, enterBundle);
                        break;
                    case 3:
                        //未入驻
                        openActivity(MerchantsSettledStep1Activity2.class);
                        break;
                    case 4:
                        //审核失败
                        enterBundle.putInt("msg", -1);
                        openActivity(MerchantResultActivity.class, enterBundle);
                        break;
                    case 5:
                        //未完善信息
                        openActivity(MerchantApplyResultActivity.class);
                        break;
                }
                break;
            case R.id.lay_background:
                //联盟商户管理后台
                if (CY4SApp.USER != null) {
                    if (!TextUtils.isEmpty(CY4SApp.USER.getSupplier_id())) {
                        openActivity(BackMainActivity.class);
                    } else {
                        onMessage("您尚未入住");
                    }
                }
                break;
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // Only codes 1 to 5 are taken; any other code leaves both state and the label as they
        // were. Example: code 2 sets state to 2 and shows 审核中, so the next tap on the entry row
        // opens the result screen with msg 0.
        if (code == 1) {
            state = code;
            mEnter.setRightText("审核成功");
        } else if (code == 2) {
            state = code;
            mEnter.setRightText("审核中");
        } else if (code == 3) {
            state = code;
            mEnter.setRightText("未入驻");
        } else if (code == 4) {
            state = code;
            mEnter.setRightText("审核失败");
        } else if (code == 5) {
            state = code;
            mEnter.setRightText("资料未完善");
        }
    }

    @Override
    public void setDitailModel(EntrepreneurDetailModel model) {
        // A null model leaves the previous totals on screen.
        if (model != null) {
            mTvMoney.setText(model.getAmount());
            mTvTenant.setText(model.getSupplier_count());
            mTvPartner.setText(model.getUser_count());
        }
    }

}
