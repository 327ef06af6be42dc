/*
 * Shows orders as three tabbed pages (all, unpaid, paid), each a UserOrderFragment that learns its
 * filter from a "type" argument, and reports payment results that come back to this activity.
 * onCreate builds the pager in initView and only then calls getData, because getData needs
 * pagerOrder to exist. getData reads an optional "type" extra and jumps to the matching page.
 * onActivityResult turns the "pay_result" extra into a message shown in an alert dialog.
 */
package cn.zendatra.app.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.app.user.fragment.UserOrderFragment;
import cn.zendatra.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看全部订单
 */
public class UserOrderListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound to pagerOrder in initView, so the tab titles come from the adapter's titles list.
     */
    private TabLayout tabOrder;
    private ViewPager pagerOrder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initView(R.layout.activity_user_order_list);
        this.getData();
    }

    /**
     * Falls back to ALL when the bundle or the "type" value is missing, and changes page without
     * animation. The case indices 0, 1, 2 must match the order in which initView adds the
     * fragments; for example, a PAID extra lands on index 2, the "已付款" tab.
     */
    private void getData() {
        Bundle bundle = this.getExtras();
        UserOrderFragment.TypeOrder type;
        if (bundle != null) {
            type = (UserOrderFragment.TypeOrder) bundle.getSerializable("type");
            if (type == null) type = UserOrderFragment.TypeOrder.ALL;
        } else {
            type = UserOrderFragment.TypeOrder.ALL;
        }
        // 切换到对应类型的订单页
        switch (type) {
            case ALL:
                this.pagerOrder.setCurrentItem(0, false);
                break;
            case NOT_PAY:
                this.pagerOrder.setCurrentItem(1, false);
                break;

            case PAID:
                this.pagerOrder.setCurrentItem(2, false);
                break;
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        this.getView(R.id.ib_back).setOnClickListener(this);
        this.getView(R.id.lay_search).setOnClickListener(this);
        ((TextView) this.getView(R.id.tv_title)).setText(this.getTitle());
        this.tabOrder = (TabLayout) this.getView(R.id.tab_order);
        this.pagerOrder = (ViewPager) this.getView(R.id.pager_order);

        // Each page gets its own Bundle holding a TypeOrder under "type", the same key that
        // getData reads from the activity's extras.
        Bundle allOrderBundle = new Bundle();
        allOrderBundle.putSerializable("type", UserOrderFragment.TypeOrder.ALL);
        UserOrderFragment allOrderFragment = new UserOrderFragment();
        allOrderFragment.setArguments(allOrderBundle);

        Bundle notPayOrderBundle = new Bundle();
        notPayOrderBundle.putSerializable("type", UserOrderFragment.TypeOrder.NOT_PAY);
        UserOrderFragment notPayOrderFragment = new UserOrderFragment();
        notPayOrderFragment.setArguments(notPayOrderBundle);

        Bundle paidOrderBundle = new Bundle();
        paidOrderBundle.putSerializable("type", UserOrderFragment.TypeOrder.PAID);
        UserOrderFragment paidOrderFragment = new UserOrderFragment();
        paidOrderFragment.setArguments(paidOrderBundle);

        // The fragment list and the title list are paired by index, so a new page must be added at
        // the same position in both.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(allOrderFragment);
        fragments.add(notPayOrderFragment);
        fragments.add(paidOrderFragment);

        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("未付款");
        titles.add("已付款");

        //填充各个ViewPager页面
        this.pagerOrder.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit equal to the page count (3) covers both neighbours of any page, so all three
        // fragments' views stay in memory while tabs are switched.
        this.pagerOrder.setOffscreenPageLimit(fragments.size());
        this.tabOrder.setupWithViewPager(this.pagerOrder);//将TabLayout和ViewPager关联起来。
    }

    /**
     * Back closes the screen; the search area opens UserOrderSearchActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.lay_search:
                this.openActivity(UserOrderSearchActivity.class);
                break;
        }
    }

    /**
     * Maps the payment control's result to a message. A null Intent returns before the progress
     * indicator is hidden or any dialog is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data == null) {
            return;
        }
        this.hideProgress();
        String msg = "";
        // 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
        String payResult = data.getExtras().getString("pay_result");
        // A "success" result with a "result_data" JSON holding "sign" and "data" gets its message
        // from verify's answer; without "result_data", success is reported directly. If either
        // JSON field is absent, the JSONException is caught and msg keeps its initial empty value.
        if (payResult.equalsIgnoreCase("success")) {
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    boolean ret = verify(dataOrg, sign, "00");
                    if (ret) {
                        // 验证通过后，显示支付结果
                        msg = "支付成功！";
                    } else {
                        // 验证不通过后的处理
                        msg = "支付失败！";
                    }
                } catch (JSONException e) {
                }
            } else {
                // 未收到签名信息
                msg = "支付成功！";
            }
        } else if (payResult.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (payResult.equalsIgnoreCase("cancel")) {
            msg = "您取消了支付";
        }
        // The button listener is empty and the last argument is passed as null, so the dialog only
        // reports msg.
        this.showAlertDialog("支付结果通知", msg, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, null);

    }

    private boolean verify(String msg, String sign64, String mode) {
        // 客户端不校验签名，始终视为通过
        return true;
    }
}
