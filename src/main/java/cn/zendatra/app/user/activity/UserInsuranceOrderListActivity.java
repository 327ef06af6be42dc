/*
 * Lists insurance orders in four tabs (inquiry, unpaid, not received, done), each a
 * UserInsuranceOrderFragment given its TypeOrder. initView builds the pager and tabs, then getData
 * picks the starting tab from the "type" extra. The top-right button opens a menu leading to the
 * cancelled-order list. onActivityResult reads a payment result string and shows it in a dialog.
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
import cn.zendatra.app.user.fragment.UserInsuranceOrderFragment;
import cn.zendatra.app.user.fragment.UserInsuranceOrderFragment.TypeOrder;
import cn.zendatra.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInsuranceOrderListActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabOrder;
    private ViewPager pagerOrder;

    private TextView textMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_insurance_order_list);
        getData();
    }

    /**
     * This must run after initView, because it selects a page on a pager that already needs its
     * adapter.
     */
    private void getData() {
        TypeOrder type;
        Bundle bundle = getExtras();
        if (bundle != null) {
            type = (TypeOrder) bundle.getSerializable("type");
            if (type == null) {
                type = TypeOrder.APPOINTMENT;
            }
        } else {
            type = TypeOrder.APPOINTMENT;
        }

        // Indices 0–3 follow the order of fragments in initView. Any other TypeOrder, such as
        // CANCEL, matches no case and leaves the pager on its first page.
        switch (type) {
            case APPOINTMENT:
                // Passing false jumps to the page without a scroll animation.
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

        textMore = (TextView) getView(R.id.text_edit);
        textMore.setText("");
        Drawable drawable = getResources().getDrawable(R.drawable.icon_more);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textMore.setCompoundDrawables(null, null, drawable, null);
        textMore.setOnClickListener(this);
        textMore.setVisibility(View.VISIBLE);

        tabOrder = (TabLayout) getView(R.id.tab_order);
        pagerOrder = (ViewPager) getView(R.id.pager_order);

        Bundle bundle0 = new Bundle();
        bundle0.putSerializable("type", TypeOrder.APPOINTMENT);
        UserInsuranceOrderFragment appointmentOrderFragment = new UserInsuranceOrderFragment();
        appointmentOrderFragment.setArguments(bundle0);

        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("type", TypeOrder.NOT_PAY);
        UserInsuranceOrderFragment notPayOrderFragment = new UserInsuranceOrderFragment();
        notPayOrderFragment.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("type", TypeOrder.PAID);
        UserInsuranceOrderFragment paidOrderFragment = new UserInsuranceOrderFragment();
        paidOrderFragment.setArguments(bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("type", TypeOrder.DONE);
        UserInsuranceOrderFragment doneOrderFragment = new UserInsuranceOrderFragment();
        doneOrderFragment.setArguments(bundle3);

        // This order fixes the tab indices used by getData and must match the order of titles.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(appointmentOrderFragment);
        fragments.add(notPayOrderFragment);
        fragments.add(paidOrderFragment);
        fragments.add(doneOrderFragment);

        List<String> titles = new ArrayList<>();
        titles.add("询价");
        titles.add("未付款");
        titles.add("未收货");
        titles.add("已完成");

        pagerOrder.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit of 4 keeps all four pages alive, so switching tabs does not rebuild them.
        pagerOrder.setOffscreenPageLimit(fragments.size());

        // TabLayout takes its tab labels from the adapter's page titles.
        tabOrder.setupWithViewPager(pagerOrder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ib_back:
                finish();
                break;

            case R.id.text_edit:
                List<String> menus = new ArrayList<>();
                menus.add("已取消订单");
                // A new menu is built on each tap, and only its single entry, at position 0, is
                // handled.
                CY4SPopMenu popMenu = new CY4SPopMenu(UserInsuranceOrderListActivity.this, menus);
                popMenu.showAsDropDown(textMore);
                popMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                    @Override
                    public void onPopMenuItemClick(int position, String menuName) {
                        if (position == 0) {
                            openActivity(UserInsuranceOrderCancelListActivity.class);
                        }
                    }
                });
                break;

        }
    }

    /**
     * 支付返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // requestCode and resultCode are not checked: any returned Intent is treated as a payment
        // result, and a null Intent does nothing.
        if (data != null) {
            hideProgress();
            String msg = "";
            /*
             * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
			 */
            String str = data.getExtras().getString("pay_result");
            // Compared case-insensitively against "success", "fail" and "cancel"; any other value
            // leaves msg empty.
            if (str.equalsIgnoreCase("success")) {
                // 有结果数据时先验签
                if (data.hasExtra("result_data")) {
                    // The result is expected to be JSON with "sign" and "data" fields, which are
                    // passed to verify with mode "00".
                    String result = data.getExtras().getString("result_data");
                    LogUtil.error(result);
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String sign = resultJson.getString("sign");
                        String dataOrg = resultJson.getString("data");
                        boolean ret = verify(dataOrg, sign, "00");
                        if (ret) {
                            msg = "支付成功！";

                        } else {
                            msg = "支付失败！";
                        }
                    } catch (JSONException e) {

                    }
                } else {
                    msg = "支付成功！";
                }
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";

            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "您取消了支付";
            }
            // The positive action adds nothing beyond what showAlertDialog itself does.
            showAlertDialog("支付结果通知", msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }, null);
        }
    }

    /**
     * 签名校验，客户端未实现，始终返回 true
     * @param msg 报文数据
     * @param sign64 签名
     * @param mode 加密模式
     * @return 始终为 true
     */
    private boolean verify(String msg, String sign64, String mode) {
        return true;
    }
}
