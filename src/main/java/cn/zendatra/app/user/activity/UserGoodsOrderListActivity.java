/*
 * Shows the user's shop orders as five tabbed pages of UserGoodsOrderFragment, and each page gets
 * its filter as a "type" argument. onCreate builds the pager in initView and only then calls
 * getData, which reads the "type" extra to choose the starting tab. That order matters because
 * getData uses pagerOrder. The more-button opens a popup menu that leads to the cancelled-order
 * and return-order lists. onActivityResult turns the extras of a payment result intent into a
 * message shown in a dialog.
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
import cn.zendatra.app.user.fragment.UserGoodsOrderFragment;
import cn.zendatra.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：商城订单列表
 */
public class UserGoodsOrderListActivity extends BaseActivity implements View.OnClickListener{
    // 控件
    private TabLayout tabOrder;// tab控件
    /**
     * Page indices follow the fragments list built in initView: 0 is ALL, 1 is NOT_PAY, 2 is
     * NOT_GET, 3 is COMMENT and 4 is DONE. getData depends on this order.
     */
    private ViewPager pagerOrder;// 页卡控件
    private TextView textMore;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getData, because getData calls setCurrentItem on pagerOrder and
        // initView is what assigns that field.
        initView(R.layout.activity_user_goods_order_list);
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        // A missing bundle and a missing "type" extra both fall back to NOT_PAY. In either case
        // the screen opens on the unpaid tab (index 1), not on the "all" tab.
        UserGoodsOrderFragment.TypeOrder type;
        if (bundle != null) {
            type = (UserGoodsOrderFragment.TypeOrder) bundle.getSerializable("type");

            if (type == null) {
                type = UserGoodsOrderFragment.TypeOrder.NOT_PAY;
            }
        } else {
            type = UserGoodsOrderFragment.TypeOrder.NOT_PAY;
        }

        // ALL has no case here, so a type of ALL leaves the pager on its default page, index 0.
        // Passing false to setCurrentItem jumps to the page without a scroll animation.
        switch (type) {
            case NOT_PAY:
                pagerOrder.setCurrentItem(1, false);
                break;
            case NOT_GET:
                pagerOrder.setCurrentItem(2, false);
                break;
            case COMMENT:
                pagerOrder.setCurrentItem(3, false);
                break;
            case DONE:
                pagerOrder.setCurrentItem(4, false);
                break;
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        // 顶部
        getView(R.id.ib_back).setOnClickListener(this);

        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        textMore = (TextView) getView(R.id.text_edit);
        textMore.setText("");
        Drawable drawable = getResources().getDrawable(R.drawable.icon_more);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
        // icon is not drawn. The icon replaces the cleared text as the more-button.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textMore.setCompoundDrawables(null, null, drawable, null);
        textMore.setOnClickListener(this);

        textMore.setVisibility(View.VISIBLE);

        tabOrder = (TabLayout) getView(R.id.tab_order);
        pagerOrder = (ViewPager) getView(R.id.pager_order);

        // 添加页卡
        Bundle bundleAll = new Bundle();
        // The filter reaches each fragment through its arguments bundle under the key "type". The
        // fragment manager keeps these arguments when it recreates the fragment.
        bundleAll.putSerializable("type", UserGoodsOrderFragment.TypeOrder.ALL);
        UserGoodsOrderFragment allOrderFragment = new UserGoodsOrderFragment();
        allOrderFragment.setArguments(bundleAll);

        Bundle bundleNotPay = new Bundle();
        bundleNotPay.putSerializable("type", UserGoodsOrderFragment.TypeOrder.NOT_PAY);
        UserGoodsOrderFragment notPayOrderFragment = new UserGoodsOrderFragment();
        notPayOrderFragment.setArguments(bundleNotPay);

        Bundle bundleNotGet = new Bundle();
        bundleNotGet.putSerializable("type", UserGoodsOrderFragment.TypeOrder.NOT_GET);
        UserGoodsOrderFragment notGetFragment = new UserGoodsOrderFragment();
        notGetFragment.setArguments(bundleNotGet);

        Bundle bundleComment = new Bundle();
        bundleComment.putSerializable("type", UserGoodsOrderFragment.TypeOrder.COMMENT);
        UserGoodsOrderFragment commentOrderFragment = new UserGoodsOrderFragment();
        commentOrderFragment.setArguments(bundleComment);

        Bundle bundleDone = new Bundle();
        bundleDone.putSerializable("type", UserGoodsOrderFragment.TypeOrder.DONE);
        UserGoodsOrderFragment doneOrderFragment = new UserGoodsOrderFragment();
        doneOrderFragment.setArguments(bundleDone);

        // fragments and titles are parallel lists: titles entry i labels page i. Both lists must
        // change together and keep the index order that getData relies on.
        List<Fragment> fragments = new ArrayList<>();// 存放fragment
        fragments.add(allOrderFragment);
        fragments.add(notPayOrderFragment);
        fragments.add(notGetFragment);
        fragments.add(commentOrderFragment);
        fragments.add(doneOrderFragment);

        List<String> titles = new ArrayList<>();// 存放标题
        titles.add("全部");
        titles.add("未付款");
        titles.add("未收货");
        titles.add("待评价");
        titles.add("完成");

        pagerOrder.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),
                fragments, titles));

        // An offscreen limit equal to the page count (5) keeps every page's fragment alive, so
        // switching tabs does not tear down and rebuild the other lists.
        pagerOrder.setOffscreenPageLimit(fragments.size());
        // setupWithViewPager creates the tabs from the adapter's page titles, so it has to come
        // after setAdapter.
        tabOrder.setupWithViewPager(pagerOrder);// 将tablayout和viewpager关联起来
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.text_edit:
                // Menu positions map to screens: 0 opens the cancelled-order list and 1 opens the
                // return/refund list. Any other position does nothing.
                List<String> menus = new ArrayList<>();
                menus.add("已取消订单");
                menus.add("退款/退换货订单");
                CY4SPopMenu popMenu = new CY4SPopMenu(this, menus);
                popMenu.showAsDropDown(textMore);

                popMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                    @Override
                    public void onPopMenuItemClick(int position, String menuName) {
                        if (position == 0) {
                            openActivity(UserGoodsOrderCancelListActivity.class);
                        } else if (1 == position){
                            openActivity(UserGoodsOrderReturnListActivity.class);
                        }
                    }
                });
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null result intent is handled. Without one, no dialog appears and
        // hideProgress is not called.
        if (data != null) {
            hideProgress();
            String msg = "";
            /*
             * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
             */
            String payResult = data.getExtras().getString("pay_result");
            // pay_result is compared case-insensitively against success, fail and cancel. For any
            // other value msg stays empty, and the dialog shows an empty message.
            if (payResult.equalsIgnoreCase("success")) {
                // When result_data is present, its JSON "data" and "sign" fields go through
                // verify, and the success or failure text depends on the result. Without
                // result_data, success is reported directly. If the JSON cannot be parsed, msg
                // stays empty.
                if (data.hasExtra("result_data")) {
                    String result = data.getExtras().getString("result_data");
                    LogUtil.error(result);
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String sign = resultJson.getString("sign");
                        String dataOrg = resultJson.getString("data");
                        // 验签代码
                        boolean ret = verify(dataOrg, sign, "00");
                        if (ret) {
                            // 验签成功，显示支付结果
                            msg = "支付成功！";
                        } else {
                            // 验签失败
                            msg = "支付失败！";
                        }
                    } catch (JSONException e) {
                    }
                } else {
                    msg = "支付成功！";
                }
            } else if (payResult.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (payResult.equalsIgnoreCase("cancel")) {
                msg = "您取消了支付";
            }
            // The dialog's button listener has an empty body, so the dialog only informs the user
            // and triggers nothing further.
            showAlertDialog("支付结果通知", msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }, null);
        }
    }

    private boolean verify(String msg, String sign64, String mode) {
        return true;
    }
}
