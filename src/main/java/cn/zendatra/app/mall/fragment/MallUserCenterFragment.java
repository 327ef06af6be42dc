/*
 * Shows the signed-in user's account summary and acts as a hub that opens the user's other
 * screens. On creation it displays the in-memory CY4SApp.USER. On resume, on becoming visible and
 * on pull-to-refresh, getUserInfo logs in again with the credentials stored by CacheInteracter.
 * Results return through the OnUserLoginListener callbacks setUserInfo, showData, onNoData and
 * onMessage. setUserInfo writes the views, the global user and the cached user together, which
 * keeps the three in step. Logout clears all of them plus the stored credentials.
 */
package cn.zendatra.app.mall.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.BigImageActivity;
import cn.zendatra.app.mall.activity.MallUserBonusActivity;
import cn.zendatra.app.mall.activity.MallUserCollectionActivity;
import cn.zendatra.app.mall.activity.MallUserCommentActivity;
import cn.zendatra.app.mall.activity.MallUserDistributionActivity;
import cn.zendatra.app.mall.activity.MallUserMessageActivity;
import cn.zendatra.app.mall.activity.MallUserRebateActivity;
import cn.zendatra.app.mall.activity.TransferBalanceActivity;
import cn.zendatra.app.mall.activity.TransferKActivity;
import cn.zendatra.app.user.activity.UserAddressListActivity;
import cn.zendatra.app.user.activity.UserInfoActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.app.user.activity.UserOrderListActivity;
import cn.zendatra.app.user.activity.UserServicesOrderListActivity;
import cn.zendatra.app.user.activity.UserWalletActivity;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.listener.OnUserLoginListener;
import cn.zendatra.model.UserModel;
import cn.zendatra.widget.CircleImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.BitmapUtil;
import me.taldano.breeze.library.utils.PreferenceUtil;

public class MallUserCenterFragment extends BaseFragment implements View.OnClickListener, OnUserLoginListener {

    private static final int REQUEST_REGISTER = 1;
    private static final int REQUEST_SETTING = 2;

    private PullToRefreshScrollView scrollUser;
    private TextView textSetting;
    private TextView textUsernameIdRank;
    private TextView textMineOrder;
    private TextView textMineCollect;
    private TextView textMineCommont;
    private TextView textYue;
    private TextView textHongbao;
    private TextView textKb;
    private TextView textJifen;
    private CircleImageView imageHeader;

    /**
     * Both interacters are created in getData during onCreateView. The null check in
     * setUserVisibleHint guards calls that arrive before then.
     */
    private CacheInteracter cacheInteracter;
    private UserInteracter userInteracter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mall_user_center, container, false);
        initView(v);
        // getData must follow initView because setUserInfo writes into the views bound there.
        getData();
        return v;
    }

    private void getData() {
        userInteracter = new UserInteracter();
        cacheInteracter = new CacheInteracter(getContext());
        // Shows the in-memory user at once, before any network login finishes.
        setUserInfo(CY4SApp.USER);
    }

    @Override
    protected void initView(View v) {
        scrollUser = (PullToRefreshScrollView) getView(v, R.id.scroll_user);
        textSetting = (TextView) getView(v, R.id.tv_setting);
        textUsernameIdRank = (TextView) getView(v, R.id.tv_username_id_rank);
        textMineOrder = (TextView) getView(v, R.id.tv_mine_order);
        textMineCollect = (TextView) getView(v, R.id.tv_mine_collect);
        textMineCommont = (TextView) getView(v, R.id.tv_mine_commont);
        textYue = (TextView) getView(v, R.id.tv_yue);
        textHongbao = (TextView) getView(v, R.id.tv_hongbao);
        textKb = (TextView) getView(v, R.id.tv_kb);
        textJifen = (TextView) getView(v, R.id.tv_jifen);
        imageHeader = (CircleImageView) getView(v, R.id.iv_header);
        getView(v, R.id.rl_wallet).setOnClickListener(this);
        getView(v, R.id.rl_all_order).setOnClickListener(this);
        getView(v, R.id.rl_all_yuyue_order).setOnClickListener(this);
        getView(v, R.id.rl_mine_pingjia).setOnClickListener(this);
        getView(v, R.id.mine_hongbao).setOnClickListener(this);
        getView(v, R.id.mine_shoucang).setOnClickListener(this);
        getView(v, R.id.mine_fenxiao).setOnClickListener(this);
        getView(v, R.id.mine_yue_zhuanzhang).setOnClickListener(this);
        getView(v, R.id.mine_kb_zhuanzeng).setOnClickListener(this);
        getView(v, R.id.mine_dizhi).setOnClickListener(this);
        getView(v, R.id.mine_liuyan).setOnClickListener(this);
        getView(v, R.id.mine_logout).setOnClickListener(this);
        getView(v, R.id.mine_rebate).setOnClickListener(this);
        getView(v, R.id.ib_back).setOnClickListener(this);

        textSetting.setOnClickListener(this);
        textMineOrder.setOnClickListener(this);
        textMineCollect.setOnClickListener(this);
        textMineCommont.setOnClickListener(this);
        imageHeader.setOnClickListener(this);
        textUsernameIdRank.setOnClickListener(this);

        scrollUser.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull re-runs the login. The spinner is stopped by whichever path or callback
                // ends the attempt.
                getUserInfo();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // cacheInteracter is already set here because onCreateView runs before onResume.
        getUserInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && cacheInteracter != null) {
            getUserInfo();
        }
    }

    private void getUserInfo() {
        String username = cacheInteracter.getUsername();
        String password = cacheInteracter.getPassword();
        // Both credentials must be non-null and non-empty. Logout stores "" for both, so after
        // logout this check fails and the logged-out state is shown.
        if (username != null && password != null && !username.isEmpty() && !password.isEmpty()) {
            if (AppUtil.isNetworkConnected(getActivity())) {
                // The login result is delivered to this fragment as the listener. The refresh
                // spinner is closed in showData, onNoData or onMessage.
                userInteracter.login(username, password, this);
            } else {
                // Offline: end any running refresh and redisplay the in-memory user without a
                // network call.
                if(scrollUser.isRefreshing()){
                    scrollUser.onRefreshComplete();
                }
                setUserInfo(CY4SApp.USER);
            }
        } else {
            // With no stored credentials, the view is reset to the logged-out state through
            // setUserInfo(null).
            if(scrollUser.isRefreshing()){
                scrollUser.onRefreshComplete();
            }
            setUserInfo(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap except back needs a signed-in user. Without one, a message is shown and the
        // login screen opens instead of the target.
        if(CY4SApp.USER == null && v.getId() != R.id.ib_back){
            onMessage("您还没有登录,请登录");
            openActivity(UserLoginActivity.class);
        }else {
            switch (v.getId()) {
                case R.id.ib_back:
                    getActivity().finish();
                    break;
                case R.id.tv_setting:
                    openActivity(UserInfoActivity.class);
                    break;
                // Each paired case lets a header count text and its list row open the same screen.
                case R.id.tv_mine_order:
                case R.id.rl_all_order:
                    openActivity(UserOrderListActivity.class);
                    break;
                case R.id.tv_mine_collect:
                case R.id.mine_shoucang:
                    openActivity(MallUserCollectionActivity.class);
                    break;
                case R.id.tv_mine_commont:
                case R.id.rl_mine_pingjia:
                    openActivity(MallUserCommentActivity.class);
                    break;
                case R.id.iv_header:
                    Bundle data = new Bundle();
                    data.putInt("position", 0);
                    ArrayList<String> images = new ArrayList<>();
                    // The image URL is the server base plus the user's relative head path. It is
                    // passed as a one-element list with start position 0 to the full-screen
                    // viewer.
                    images.add(UrlConst.getServerUrl() + CY4SApp.USER.getHeadimg());
                    data.putStringArrayList("images", images);
                    openActivity(BigImageActivity.class, data);
                    break;
                case R.id.rl_wallet:
                    openActivity(UserWalletActivity.class);
                    break;
                case R.id.rl_all_yuyue_order:
                    openActivity(UserServicesOrderListActivity.class);
                    break;
                case R.id.mine_rebate:
                    openActivity(MallUserRebateActivity.class);
                    break;
                case R.id.mine_hongbao:
                    openActivity(MallUserBonusActivity.class);
                    break;
                case R.id.mine_fenxiao:
                    // This screen is started for a result with request code 100, not through
                    // openActivity.
                    startActivityForResult(new Intent(getActivity(), MallUserDistributionActivity.class), 100);
                    break;
                case R.id.mine_yue_zhuanzhang:
                    openActivity(TransferBalanceActivity.class);
                    break;
                case R.id.mine_kb_zhuanzeng:
                    openActivity(TransferKActivity.class);
                    break;
                case R.id.mine_dizhi:
                    openActivity(UserAddressListActivity.class);
                    break;
                case R.id.mine_liuyan:
                    openActivity(MallUserMessageActivity.class);
                    break;
                case R.id.mine_logout:
                    //注销
                    showLogoffDialog();
                    break;
            }
        }
    }

    private void showLogoffDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("您确定注销吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The sign-off is reported to the analytics agent before any local state is
                // cleared.
                MobclickAgent.onProfileSignOff();

                // Resets the boolean preference no_see_splash to false.
                new PreferenceUtil(getContext()).setBooleanPreference("no_see_splash", false);
                CY4SApp.USER = null;
                cacheInteracter.setUserInfo(null);
                // Empty credentials make getUserInfo's emptiness check treat the user as logged
                // out on the next resume or refresh.
                cacheInteracter.setUsername("");
                cacheInteracter.setPassword("");
                // Resets the views. This call also writes null again to the global user and the
                // cache.
                setUserInfo(null);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    @Override
    public void setUserInfo(UserModel user) {
        if (user != null) {
            // Builds name, id and rank on one line. For example, name abc, id 5 and rank VIP give
            // abc(ID:5)VIP. The count fields below show the number, a line break, and then the
            // label.
            textUsernameIdRank.setText(user.getUser_name() + "(ID:" + user.getUser_id() + ")" + user.getRank_name());
            textMineOrder.setText(user.getRecord_count_order() + "\n我的订单");
            textMineCollect.setText(user.getRecord_count_collection() + "\n我的收藏");
            textMineCommont.setText(user.getRecord_my_comment() + "\n我的评价");
            textYue.setText(user.getUser_money());
            textHongbao.setText(user.getRecord_bonus_count() + "个");
            textKb.setText(user.getV_points());
            textJifen.setText(user.getPay_points());
            // The head image URL is prefixed with the server base URL, as in the full-screen
            // viewer.
            BitmapUtil.getInstance().displayImage(UrlConst.getServerUrl() + user.getHeadimg(), imageHeader);
        } else {
            textUsernameIdRank.setText("请登录");
            textMineOrder.setText("0\n我的订单");
            textMineCollect.setText("0\n我的收藏");
            textMineCommont.setText("0\n我的评论");
            textYue.setText("0");
            textHongbao.setText("0个");
            textKb.setText("0");
            textJifen.setText("0");
            imageHeader.setImageResource(R.drawable.user_header);
        }
        // Runs on every call, including with null, so the global and cached user always match what
        // is displayed.
        CY4SApp.USER = user;
        cacheInteracter.setUserInfo(user);
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
        // Any message, such as a login error, also ends a running refresh.
        if (scrollUser.isRefreshing()) {
            scrollUser.onRefreshComplete();
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type) {
            case "user":
                if (scrollUser.isRefreshing()) {
                    scrollUser.onRefreshComplete();
                }
                // Type "user" with no data means the login produced no user, so the session copies
                // are cleared and the logged-out state is shown.
                CY4SApp.USER = null;
                setUserInfo(null);
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type) {
            case "user":
                // Only the spinner is handled here. The fields themselves are filled through
                // setUserInfo.
                if (scrollUser.isRefreshing()) {
                    scrollUser.onRefreshComplete();
                }
                break;
        }
    }
}
