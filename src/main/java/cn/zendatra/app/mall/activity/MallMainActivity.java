/*
 * Hosts the mall's four-tab screen: a ViewPager with swiping turned off holds four fragments, and
 * a row of NavigationButtons switches between them. A tap calls setCurrentItem, and the pager's
 * onPageSelected callback then repaints the buttons, so the highlight follows page changes. The
 * fourth tab needs a logged-in user in CY4SApp.USER. Without one, the login screen is started, and
 * onActivityResult moves to that tab once a user exists. A static handle to the instance exposes
 * setCartNumber and setCurrentItem, and finishing reopens MainActivity2 when its static handle is
 * null.
 */
package cn.zendatra.app.mall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.MainActivity2;
import cn.zendatra.app.main.activity.SplashActivity;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.app.mall.fragment.GoodsCartFragment;
import cn.zendatra.app.mall.fragment.MallBestGoodsFragment;
import cn.zendatra.app.mall.fragment.MallClassifyFragment;
import cn.zendatra.app.mall.fragment.MallUserCenterFragment;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.widget.NavigationButton;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.widget.BadgeView;
import me.taldano.breeze.library.widget.NoScrollbarViewPager;

public class MallMainActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private NoScrollbarViewPager pagerContent;
    private BadgeView badgeCart;

    /**
     * Used both as the request code for starting login and as the result code compared in
     * onActivityResult.
     */
    private static final int RESULT_LOGIN = 1;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static MallMainActivity activity;

    /**
     * The button IDs, up icons and down icons are parallel arrays. Index i in each is tab i and
     * also page i of the pager, so all three must keep the same order and length as fragmentList.
     */
    private int[] nbOptionID = {
            R.id.btn_home,
            R.id.btn_category,
            R.id.btn_cart,
            R.id.btn_mine,
    };

    private NavigationButton[] nbOption;

    private int[] optionIconUpID = {
            R.drawable.tab_home,
            R.drawable.tab_category,
            R.drawable.tab_cart,
            R.drawable.tab_mine,
    };

    private int[] optionIconDownID = {
            R.drawable.tab_home_checked,
            R.drawable.tab_category_checked,
            R.drawable.tab_cart_checked,
            R.drawable.tab_mine_checked,
    };

    public NoScrollbarViewPager getPagerContent() {
        return pagerContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_mall_main);
        activity = this;
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.btn_cell).setOnClickListener(this);
        nbOption = new NavigationButton[nbOptionID.length];
        for (int i = 0; i < nbOptionID.length; i++) {
            nbOption[i] = (NavigationButton) getView(nbOptionID[i]);
            nbOption[i].setOnClickListener(this);
        }
        pagerContent = (NoScrollbarViewPager) getView(R.id.pager_content);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MallBestGoodsFragment());
        fragmentList.add(new MallClassifyFragment());
        fragmentList.add(new GoodsCartFragment());
        fragmentList.add(new MallUserCenterFragment());
        List<String> titleList = new ArrayList<>();
        titleList.add("首页");
        titleList.add("分类");
        titleList.add("购物车");
        titleList.add("我的");
        // With swiping off, pages change only through setCurrentItem calls.
        pagerContent.setCanScroll(false);
        pagerContent.addOnPageChangeListener(this);
        pagerContent.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        // The limit equals the page count, so all four fragments stay alive instead of being
        // rebuilt as tabs change.
        pagerContent.setOffscreenPageLimit(fragmentList.size());

        badgeCart = new BadgeView(this);
        // The cart badge attaches to button index 2, which matches the cart page.
        badgeCart.setTargetView(nbOption[2]);
        badgeCart.setBadgeMargin(0, 2, 10, 0);
        badgeCart.setBackground(10, getResources().getColor(R.color.orange));

        // Closes the splash screen once this screen is built, if the splash is still open.
        if (SplashActivity.activity != null && !SplashActivity.activity.isFinishing()) {
            SplashActivity.activity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_home:
                // The second argument, false, switches pages without the sliding animation.
                pagerContent.setCurrentItem(0, false);
                break;
            case R.id.btn_category:
                pagerContent.setCurrentItem(1, false);
                break;
            case R.id.btn_cart:
                pagerContent.setCurrentItem(2, false);
                break;
            case R.id.btn_mine:
                // A guest gets a prompt and the login screen instead of the account page. The page
                // switch happens later, in onActivityResult.
                if (CY4SApp.USER == null) {
                    onMessage("您还没有登录,请登录");
                    startActivityForResult(new Intent(this, UserLoginActivity.class), RESULT_LOGIN);
                } else {
                    pagerContent.setCurrentItem(3, false);
                }
                break;
            case R.id.btn_cell:
                call();
                break;
        }
    }

    /**
     * Shows count on the cart tab's badge. badgeCart exists only after initView has run.
     */
    public void setCartNumber(int count) {
        badgeCart.setBadgeCount(count);
    }

    private void call() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("您确定要拨打客服电话：4001234567");
        builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without the call permission only open the dialer
                if (ActivityCompat.checkSelfPermission(MallMainActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:4001234567");
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    // ACTION_CALL places the call directly and needs CALL_PHONE, which the check
                    // above has confirmed.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567")));
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Resets every button to its unselected icon and colour, then highlights position. position
     * must be 0 to 3, or the array lookups throw.
     */
    public void chanageOptionView(int position) {
        clearAllCheckedOption();
        checkedOption(position);
    }

    private void clearAllCheckedOption() {
        for (int i = 0; i < nbOption.length; i++) {
            nbOption[i].setIconResource(optionIconUpID[i]);
            nbOption[i].setTextColor(getResources().getColor(R.color.color_tab_normal));
        }
    }

    private void checkedOption(int position) {
        nbOption[position].setIconResource(optionIconDownID[position]);
        nbOption[position].setTextColor(getResources().getColor(R.color.color_tab_selected));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code. A returning activity must finish with code 1 to open the
        // account tab, provided a user now exists, or with code 100 to open the category page.
        if (resultCode == RESULT_LOGIN) {
            if (CY4SApp.USER != null) {
                pagerContent.setCurrentItem(3, false);
            }
        } else if (resultCode == 100) {
            pagerContent.setCurrentItem(1, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        chanageOptionView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Unlike the button handlers, this uses the pager's default, animated switch. The highlight
     * still updates through onPageSelected.
     */
    public void setCurrentItem(int postion) {
        pagerContent.setCurrentItem(postion);
    }

    @Override
    public void finish() {
        super.finish();
        // Leaving the mall opens MainActivity2 whenever MainActivity2's static handle is null.
        if (MainActivity2.activity == null) {
            openActivity(MainActivity2.class);
        }
    }
}
