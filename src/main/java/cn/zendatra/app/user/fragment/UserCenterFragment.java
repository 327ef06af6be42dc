/*
 * Drives the user-center tab: it shows the logged-in user, their phone and agent region, and
 * routes row taps to other screens. Each time the tab resumes or becomes visible, getUserInfo
 * either shows the logged-out state, shows the user held in memory when offline, or logs in again
 * with the cached credentials. The login result comes back through setUserInfo or
 * onNoData("user"), which keep the static CY4SApp.USER, the views and the local cache in step.
 * initView must bind the views before any of these callbacks run, because they write to the fields
 * directly.
 */
package cn.zendatra.app.user.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.MessageActivity;
import cn.zendatra.app.main.activity.SettingActivity;
import cn.zendatra.app.main.activity.ShareFriendActivity;
import cn.zendatra.app.mall.activity.GoodsCartActivity;
import cn.zendatra.app.mall.activity.VShopMiniStoreQRCodeActivity;
import cn.zendatra.app.service.activity.ServiceInviteActivity;
import cn.zendatra.app.user.activity.UserAddressListActivity;
import cn.zendatra.app.user.activity.UserAgentActivity;
import cn.zendatra.app.user.activity.UserAgentRegisterStep1Activity;
import cn.zendatra.app.user.activity.UserAgentRegisterStep3Activity;
import cn.zendatra.app.user.activity.UserCarListActivity;
import cn.zendatra.app.user.activity.UserCommissionCenterActivity;
import cn.zendatra.app.user.activity.UserGoodsOrderListActivity;
import cn.zendatra.app.user.activity.UserGrouponOrderListActivity;
import cn.zendatra.app.user.activity.UserInfoActivity;
import cn.zendatra.app.user.activity.UserInsuranceOrderListActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.app.user.activity.UserRebateActivity;
import cn.zendatra.app.user.activity.UserRedPacket;
import cn.zendatra.app.user.activity.UserServicesOrderListActivity;
import cn.zendatra.app.user.activity.UserWalletActivity2;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.listener.OnUserLoginListener;
import cn.zendatra.model.AgencyModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.UserAgentModel;
import cn.zendatra.model.UserModel;
import cn.zendatra.widget.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.StatusBarUtils;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener, OnUserLoginListener {
    private TextView textUsername;
    private TextView textPhone;

    private CircleImageView imageUserHead;

    private LinearLayout layMsg;

    private TextView textAgentRegion;

    private TextView textUserRebate;
    private ImageView imageRebate;

    /**
     * One interacter is reused for every login; each call passes this fragment as the listener for
     * its result.
     */
    UserInteracter userInteracter = new UserInteracter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume. setUserVisibleHint also refreshes when the tab becomes
        // visible with its view made, so both paths can start a login.
        getUserInfo();

        // The rebate label and image come from the static CY4SApp.REBATE; the image URL is the
        // server base URL followed by the relative path it holds.
        textUserRebate.setText(CY4SApp.REBATE.getMy_rebate_name4());
        Glide.with(this).load(UrlConst.getServerUrlEC() + CY4SApp.REBATE.getMy_goods_rebate_gouwuquan()).into(imageRebate);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, when the view fields are still null, so a
        // refresh happens only once a view exists.
        if (isVisibleToUser && getView() != null) {
            getUserInfo();
        }
    }

    /**
     * 从服务器获取用户信息
     */
    private void getUserInfo() {
        //获取缓存用户账号密码
        CacheInteracter cacheInteracter = new CacheInteracter(getContext());
        // Credentials come from the local cache; a null or empty username or password counts as
        // logged out.
        String username = cacheInteracter.getUsername();
        String password = cacheInteracter.getPassword();
        //判断账号密码是否存在
        if (username == null || password == null || username.isEmpty() || password.isEmpty()) {
            setUserInfo(null);
        } else {
            // Online, every refresh logs in again, so the displayed user always comes from a fresh
            // server reply. Offline, the in-memory user is shown again, and if that is null the
            // logged-out state is shown.
            if (AppUtil.isNetworkConnected(getActivity())) {
                //登录
                userInteracter.login(username, password, this);
            } else {
                setUserInfo(CY4SApp.USER);
            }
        }
    }

    @Override
    protected void initView(View view) {
        imageUserHead = (CircleImageView) getView(view, R.id.image_user_head);
        textUsername = (TextView) getView(view, R.id.text_username);
        textPhone = (TextView) getView(view, R.id.edit_phone);
        textAgentRegion = (TextView) getView(view, R.id.text_agent_region);
        textUserRebate = (TextView) getView(view, R.id.text_user_rebate);
        layMsg = (LinearLayout) getView(view, R.id.lay_message);
        imageRebate = (ImageView) getView(view, R.id.image_rebate);
        imageUserHead.setOnClickListener(this);
        textUsername.setOnClickListener(this);
        layMsg.setOnClickListener(this);
        // Rows that need no stored field are registered directly; every click goes to onClick.
        getView(view, R.id.lay_user_rebate).setOnClickListener(this);
        getView(view, R.id.lay_user_agent).setOnClickListener(this);
        getView(view, R.id.image_qrcode).setOnClickListener(this);
        getView(view, R.id.lay_order_insurance).setOnClickListener(this);
        getView(view, R.id.lay_order_facilitator).setOnClickListener(this);
        getView(view, R.id.lay_order_goods).setOnClickListener(this);
        getView(view, R.id.lay_user_car).setOnClickListener(this);
        getView(view, R.id.lay_user_wallet).setOnClickListener(this);
        getView(view, R.id.lay_user_commission).setOnClickListener(this);
        getView(view, R.id.lay_user_address).setOnClickListener(this);
        getView(view, R.id.lay_user_share).setOnClickListener(this);
        getView(view, R.id.lay_user_setting).setOnClickListener(this);
        getView(view, R.id.lay_goto_cart).setOnClickListener(this);
        getView(view, R.id.lay_user_red_packet).setOnClickListener(this);
        getView(view, R.id.lay_order_groupon).setOnClickListener(this);
        getView(view, R.id.lay_promote_affiliate_business).setOnClickListener(this);

         /*沉浸式状态栏*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the spacer view is shown and sized to the status bar height;
            // on older versions it keeps the visibility from the layout.
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            getView(view, R.id.lay_status).setVisibility(View.VISIBLE);
            getView(view, R.id.lay_status).setLayoutParams(params1);
        }
    }

    @Override
    public void onClick(View view) {
        // Every registered view, settings and share included, requires a user in memory; without
        // one the tap only shows a message and opens login.
        if (CY4SApp.USER == null) {
            onMessage("您还没有登录,请登录");
            openActivity(UserLoginActivity.class);
        } else {
            // A fresh bundle per click; the order cases each put an enum under "type" to pass to
            // the list screen they open.
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                //二维码
                case R.id.image_qrcode:
                    openActivity(VShopMiniStoreQRCodeActivity.class);
                    break;
                //消息
                case R.id.lay_message:
                    openActivity(MessageActivity.class);
                    break;
                //用户个人信息
                case R.id.image_user_head:
                case R.id.text_username:
                    openActivity(UserInfoActivity.class);
                    break;
                //商城购物车
                case R.id.lay_goto_cart:
                    openActivity(GoodsCartActivity.class);
                    break;
                //保险订单
                case R.id.lay_order_insurance:
                    bundle.putSerializable("type", UserInsuranceOrderFragment.TypeOrder.APPOINTMENT);
                    openActivity(UserInsuranceOrderListActivity.class, bundle);
                    break;
                //服务订单
                case R.id.lay_order_facilitator:
                    bundle.putSerializable("type", UserServicesOrderFragment.TypeOrder.APPOINTMENT);
                    openActivity(UserServicesOrderListActivity.class, bundle);
                    break;
                //商城订单
                case R.id.lay_order_goods:
                    bundle.putSerializable("type", UserGoodsOrderFragment.TypeOrder.NOT_PAY);
                    openActivity(UserGoodsOrderListActivity.class, bundle);
                    break;
                //拼团订单
                case R.id.lay_order_groupon:
                    openActivity(UserGrouponOrderListActivity.class);
                    break;
                //钱包
                case R.id.lay_user_wallet:
                    openActivity(UserWalletActivity2.class);
                    break;
                //红包
                case R.id.lay_user_red_packet:
                    openActivity(UserRedPacket.class);
                    break;
                //返利中心
                case R.id.lay_user_rebate:
                    openActivity(UserRebateActivity.class);
                    break;
                //代理商
                case R.id.lay_user_agent:
                    // With no agency id the user has never applied, so registration opens at step
                    // 1 with hasNext set. Status "1" opens the agent page, "2" reopens
                    // registration, and any other status, null included, opens step 3.
                    if(null == CY4SApp.USER.getAgent() || CY4SApp.USER.getAgent().getAgency_id() == null || CY4SApp.USER.getAgent().getAgency_id().isEmpty()){
                        bundle = new Bundle();
                        bundle.putBoolean("hasNext",true);
                        openActivity(UserAgentRegisterStep1Activity.class,bundle);
                    }else{
                        //已通过
                        if("1".equals(CY4SApp.USER.getAgent().getStatus())){
                            openActivity(UserAgentActivity.class);
                        }
                        //未通过
                        else if("2".equals(CY4SApp.USER.getAgent().getStatus())){
                            bundle = new Bundle();
                            bundle.putBoolean("hasNext",true);
                            openActivity(UserAgentRegisterStep1Activity.class,bundle);
                        }
                        //审核中
                        else{
                            openActivity(UserAgentRegisterStep3Activity.class);
                        }
                    }
                    break;
                //佣金中心
                case R.id.lay_user_commission:
                    openActivity(UserCommissionCenterActivity.class);
                    break;
                //我的车辆
                case R.id.lay_user_car:
                    // The car list gets a "type" string naming this fragment as the caller.
                    Bundle b = new Bundle();
                    b.putString("type","UserCenterFragment");
                    openActivity(UserCarListActivity.class,b);
                    break;
                //收货地址
                case R.id.lay_user_address:
                    openActivity(UserAddressListActivity.class);
                    break;
                //业务推广
                case R.id.lay_promote_affiliate_business:
                    openActivity(ServiceInviteActivity.class);
                    break;
                //分享
                case R.id.lay_user_share:
                    openActivity(ShareFriendActivity.class);
                    break;
                //设置
                case R.id.lay_user_setting:
                    openActivity(SettingActivity.class);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setUserInfo(UserModel user) {
        // Assigning first makes a null argument log the user out app-wide. The same method serves
        // as the login callback and as the local refresh.
        CY4SApp.USER = user;

        if (CY4SApp.USER != null) {
            // With an empty head image URL the previous image stays in place; it is reset to the
            // default only in the logged-out branch.
            if (!TextUtils.isEmpty(user.getHeadimage())) {
                Glide.with(this)
                        .load(user.getHeadimage())
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageUserHead);
            }
            textUsername.setText(CY4SApp.USER.getUser_name());
            String phone = CY4SApp.USER.getMobile_phone();
            // The first expression equals phone.substring(0, 3), so "12345678901" becomes
            // "123****8901"; numbers of 7 characters or fewer show nothing.
            if (phone != null && 7 < phone.length()) {
                textPhone.setText(phone.substring(0, phone.length() - phone.substring(3).length()) + "****" + phone.substring(7));
            } else {
                textPhone.setText("");
            }
            UserAgentModel agent = CY4SApp.USER.getAgent();
            // The region label is built only for an agent with a non-empty agency id; otherwise
            // the label offers to apply.
            if (agent != null && agent.getAgency_id() != null && !agent.getAgency_id().isEmpty()) {

                //代理商审核通过，显示地区
                if("1".equals(agent.getStatus())) {
                    try {
                        // 逐级查找，找不到时停止
                        regionSearch:
                        {
                            // The label is refined step by step: agency name, then province, then
                            // city, then city plus district. Any missing id, a "0" id or a failed
                            // match stops the search and leaves the last label set. For example,
                            // with province found and city "0", the label is the province name
                            // plus the suffix.
                            String agencyString = FileUtil.readFileFromAsset(getActivity(), "agency.json", "utf-8");
                            List<AgencyModel> agencyList = JacksonUtil.json2pojo(agencyString, new TypeReference<List<AgencyModel>>() {
                            });
                            AgencyModel agency = null;
                            for (AgencyModel ag : agencyList) {
                                if (ag.getAgency_id().equals(agent.getAgency_id())) {
                                    agency = ag;
                                    break;
                                }
                            }
                            if (agency == null) {
                                break regionSearch;
                            }
                            textAgentRegion.setText(agency.getAgency_name() + "代理");

                            // An empty or "0" province means no region was chosen, so the
                            // agency-level label stays.
                            if (agent.getProvince() == null || agent.getProvince().isEmpty() || "0".equals(agent.getProvince())) {
                                break regionSearch;
                            }

                            String regionString = FileUtil.readFileFromAsset(getActivity(), "region.json", "utf-8");
                            List<RegionModel> regionList = JacksonUtil.json2pojo(regionString, new TypeReference<List<RegionModel>>() {
                            });
                            RegionModel r = null;
                            for (RegionModel p : regionList) {
                                if (agent.getProvince().equals(p.getRegion_id())) {
                                    r = p;
                                    break;
                                }
                            }
                            if (r == null) {
                                break regionSearch;
                            }
                            textAgentRegion.setText(r.getRegion_name() + "代理");

                            if (agent.getCity() == null || agent.getCity().isEmpty() || "0".equals(agent.getCity()) ) {
                                break regionSearch;
                            }

                            RegionModel c = null;
                            // The city is looked up only among the matched province's children,
                            // not the whole region list.
                            for (RegionModel cc : r.getChild()) {
                                if (agent.getCity().equals(cc.getRegion_id())) {
                                    c = cc;
                                    break;
                                }
                            }
                            if (c == null) {
                                break regionSearch;
                            }
                            textAgentRegion.setText(c.getRegion_name() + "代理");

                            if(agent.getDistrict() == null || agent.getDistrict().isEmpty() || "0".equals(agent.getDistrict())){
                                break regionSearch;
                            }

                            RegionModel d = null;
                            // A city with no child list keeps the city label; so does a district
                            // id with no match.
                            if(null != c.getChild()) {
                                for (RegionModel dd : c.getChild()) {
                                    if (agent.getDistrict().equals(dd.getRegion_id())) {
                                        d = dd;
                                        // The district label is prefixed with the city name,
                                        // unlike the earlier single-name labels.
                                        textAgentRegion.setText(c.getRegion_name() + d.getRegion_name() + "代理");
                                        break;
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        // An asset read or JSON parse failure is only logged; the label keeps
                        // whatever the search had set before it failed.
                        e.printStackTrace();
                    }
                }
                //审核未通过
                else if("2".equals(agent.getStatus())){
                    // Status "2" shows the apply label again, matching onClick, which sends this
                    // case back to registration.
                    textAgentRegion.setText("申请");
                }
                //审核中
                else {
                    // Any other status, null included, is shown as under review.
                    textAgentRegion.setText("审核中");
                }
            } else {
                textAgentRegion.setText("申请");
            }

            // Every display of a user also writes it to the cache.
            CacheInteracter cacheInteracter = new CacheInteracter(getContext());
            cacheInteracter.setUserInfo(CY4SApp.USER);
        } else {
            // Logged-out display: default avatar, a login prompt and cleared phone and region.
            imageUserHead.setImageResource(R.drawable.user_header);
            textUsername.setText("请登录");
            textPhone.setText("");
            textAgentRegion.setText("");
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type) {
            // "user" means the login returned no user. Memory, views, the cached user and the
            // stored credentials are all cleared, so the next getUserInfo shows the logged-out
            // state without trying to log in again.
            case "user":
                CY4SApp.USER = null;
                setUserInfo(null);
                //更新本地用户信息和自动登录信息
                CacheInteracter cacheInteracter = new CacheInteracter(getContext());
                cacheInteracter.setUserInfo(null);
                cacheInteracter.setUsername("");
                cacheInteracter.setPassword("");
                break;
            default:
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type) {
            // A "user" result needs nothing beyond the superclass handling; the user itself is
            // shown through setUserInfo.
            case "user":
                break;
            default:
                break;
        }
    }
}
