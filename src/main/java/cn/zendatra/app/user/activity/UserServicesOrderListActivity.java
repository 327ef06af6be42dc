/*
 * Shows the user's service orders in four swipeable tabs: appointment, unpaid, paid and done. Each
 * tab is a UserServicesOrderFragment that receives its TypeOrder in its arguments. onCreate builds
 * the views and the pager in initView, then getData reads an optional "type" extra and jumps to
 * the matching tab. The top-right icon opens a drop-down whose only entry leads to the
 * cancelled-orders list. onActivityResult turns a returned "pay_result" extra into an alert
 * message.
 */
package cn.zendatra.app.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.app.user.fragment.UserServicesOrderFragment;
import cn.zendatra.app.user.fragment.UserServicesOrderFragment.TypeOrder;
import cn.zendatra.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消费订单主页
 */
public class UserServicesOrderListActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabOrder;
    private ViewPager pagerOrder;
    /**
     * Reuses the header's text_edit view as an icon-only button; it is also the anchor for the
     * drop-down menu.
     */
    private TextView textMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_services_order_list);
        // Must run after initView, because getData moves pagerOrder, which initView assigns.
        getData();
    }

    private void getData() {
        // 预约中-未付款-已付款-已完成
        Bundle bundle = getExtras();
        TypeOrder type;
        // A missing bundle, or a bundle without a "type" entry, falls back to APPOINTMENT, so the
        // switch below never receives null.
        if (bundle != null) {
            type = (TypeOrder) bundle.getSerializable("type");
            if (type == null) {
                type = TypeOrder.APPOINTMENT;
            }
        } else {
            type = TypeOrder.APPOINTMENT;
        }
        // Tab indexes follow the order in which initView adds the fragments: APPOINTMENT 0,
        // NOT_PAY 1, PAID 2, DONE 3. For example, PAID selects index 2, the third tab. Passing
        // false jumps straight to the tab without the slide animation.
        switch (type) {
            case APPOINTMENT:
                pagerOrder.setCurrentItem(0, false);
                break;
            case NOT_PAY:
                pagerOrder.setCurrentItem(1, false);
                break;
            case PAID:
                pagerOrder.setCurrentItem(2, false);
                break;
            case DONE:
                pagerOrder.setCurrentItem(3, false);
                break;
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);

        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        tabOrder = getView(R.id.tab_order);
        pagerOrder = getView(R.id.pager_order);

        textMore = getView(R.id.text_edit);
        // The text is cleared so that only the icon shows.
        textMore.setText("");
        Drawable drawable = getResources().getDrawable(R.drawable.icon_more);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
        // minimum size first; without them the icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textMore.setCompoundDrawables(null, null, drawable, null);
        textMore.setOnClickListener(this);
        textMore.setVisibility(View.VISIBLE);

        // Each fragment gets its order status under the key "type", the same key that getData
        // reads from the activity's extras.
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("type", TypeOrder.APPOINTMENT);
        UserServicesOrderFragment fragment1 = new UserServicesOrderFragment();
        fragment1.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("type", TypeOrder.NOT_PAY);
        UserServicesOrderFragment fragment2 = new UserServicesOrderFragment();
        fragment2.setArguments(bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("type", TypeOrder.PAID);
        UserServicesOrderFragment fragment3 = new UserServicesOrderFragment();
        fragment3.setArguments(bundle3);

        Bundle bundle4 = new Bundle();
        bundle4.putSerializable("type", TypeOrder.DONE);
        UserServicesOrderFragment fragment4 = new UserServicesOrderFragment();
        fragment4.setArguments(bundle4);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);

        // Titles line up with the fragments by index and become the tab labels.
        List<String> titles = new ArrayList<>();
        titles.add("预约");
        titles.add("未付款");
        titles.add("已付款");
        titles.add("已完成");

        pagerOrder.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit equal to the page count (4) keeps every page in memory, so switching tabs does
        // not recreate fragments.
        pagerOrder.setOffscreenPageLimit(fragments.size());
        // Called after setAdapter so the tabs are built from the adapter's pages and titles.
        tabOrder.setupWithViewPager(pagerOrder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.text_edit:
                // The menu has a single entry, so only position 0 is ever reported.
                List<String> menus = new ArrayList<>();
                menus.add("已取消订单");
                CY4SPopMenu popMenu = new CY4SPopMenu(this, menus);
                popMenu.showAsDropDown(textMore);
                popMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                    @Override
                    public void onPopMenuItemClick(int position, String menuName) {
                        if (position == 0) {
                            openActivity(UserServicesOrderCancelListActivity.class);
                        } else if (1 == position) {
                            openActivity(UserServicesOrderCancelListActivity.class);
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent leaves the screen unchanged. requestCode and resultCode are not checked,
        // so every returned intent takes this path.
        if (data != null) {
            hideProgress();
            String msg = "";
            String payResult = data.getExtras().getString("pay_result");
            // The comparisons ignore case. A value other than success, fail or cancel leaves msg
            // empty, and the dialog is still shown.
            if (payResult.equalsIgnoreCase("success")) {
                if (data.hasExtra("result_data")) {
                    String result = data.getExtras().getString("result_data");
                    LogUtil.error(result);
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String sign = resultJson.getString("sign");
                        String dataOrg = resultJson.getString("data");
                        boolean ret = verify(dataOrg, sign, "00");
                        if (ret) {
                            // 验证通过后显示支付结果
                            msg = "支付成功！";
                        } else {
                            // 验证不通过后的处理
                            msg = "支付失败！";
                        }
                    } catch (JSONException e) {
                    }
                } else {
                    // A success result without "result_data" is reported as paid with no further
                    // check.
                    msg = "支付成功！";
                }
            } else if (payResult.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (payResult.equalsIgnoreCase("cancel")) {
                msg = "您取消了支付";
            }
            showAlertDialog("支付结果通知", msg,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                        }

                    }, null);

        }
    }

    // 未校验签名，始终返回 true
    private boolean verify(String msg, String sign64, String mode) {
        return true;
    }
}
