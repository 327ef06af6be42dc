/*
 * Shows the user's wallet: the balance, today's rebate, the total rebate and a paged list of
 * records fetched through WalletInteracter. onCreate builds the views and then asks for page 1.
 * Results come back through the listener callbacks: showData and onNoData with type "wallet"
 * report the status, setUserWallet delivers the rows, and the other setters fill the three
 * figures. The isLoading and isLastPage flags are shared by getData, the scroll listener and these
 * callbacks, so only one page request runs at a time and paging stops once a page comes back
 * empty.
 */
package cn.zendatra.app.user.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.app.user.adapter.UserWalletAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.WalletInteracter;
import cn.zendatra.listener.OnUserWalletListener;
import cn.zendatra.model.UserWalletModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车云钱包
 */

public class UserWalletActivity extends BaseActivity implements View.OnClickListener, OnUserWalletListener {

    private LinearLayout layNoData;
    private PullToRefreshListView listAllRecord;
    private UserWalletAdapter adapter;
    /**
     * One-based page number, raised by one before each load-more request; page 1 replaces the list
     * contents, while later pages are appended.
     */
    private int page = 1;
    /**
     * isLoading blocks a new load-more while a request is pending, and isLastPage stops paging
     * after an empty page; only the callbacks clear or set them.
     */
    private boolean isLoading, isLastPage;
    private TextView textK, textEarningsToday, textEarningsFuture,textMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(R.layout.activity_user_wallet);

        getData();
    }

    /**
     * Sends a request only when a user is logged in, so with no user nothing loads and isLoading
     * stays false.
     */
    private void getData() {
        if (CY4SApp.USER != null) {
            isLoading = true;
            WalletInteracter interacter = new WalletInteracter();
            interacter.getUserWallet(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), 0, page, this);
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
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textMore.setCompoundDrawables(null, null, drawable, null);
        textMore.setOnClickListener(this);
        textMore.setVisibility(View.VISIBLE);
        textK = (TextView) getView(R.id.text_k);
        textEarningsToday = (TextView) getView(R.id.text_earnings_today);
        textEarningsFuture = (TextView) getView(R.id.text_earnings_future);
        layNoData = (LinearLayout) getView(R.id.lay_no_data);
        listAllRecord = (PullToRefreshListView) getView(R.id.list_all_record);
        // Pull gestures are turned off, so new pages load only when the last item comes into view.
        listAllRecord.setMode(PullToRefreshBase.Mode.DISABLED);
        listAllRecord.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // For example, on page 1 with a request still pending, reaching the bottom does
                // nothing; after the reply, page becomes 2 and page 2 is requested.
                if (isLoading || isLastPage)
                    return;
                page++;
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.text_edit:
                // Only one menu entry exists, so position 0 is the payment settings screen.
                List<String> menus = new ArrayList<>();
                menus.add("支付设置");
                CY4SPopMenu popMenu = new CY4SPopMenu(this, menus);
                popMenu.showAsDropDown(textMore);
                popMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                    @Override
                    public void onPopMenuItemClick(int position, String menuName) {
                        if (position == 0)
                            openActivity(UserPaySettingActivity.class);
                    }
                });
                break;
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type) {
            // An empty reply ends paging; the empty-state view replaces the list only when page 1
            // itself had no data, so rows already shown from earlier pages stay visible.
            case "wallet":
                isLoading = false;
                isLastPage = true;
                if (1 == page) {
                    layNoData.setVisibility(View.VISIBLE);
                    listAllRecord.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type) {
            case "wallet":
                isLoading = false;
                // Only the first page switches the layout back from the empty view to the list.
                if (1 == page) {
                    layNoData.setVisibility(View.GONE);
                    listAllRecord.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserWallet(List<UserWalletModel> list) {
        // The first result creates the adapter whatever the page is; later results replace the
        // rows on page 1 or append them on later pages.
        if (adapter == null) {
            adapter = new UserWalletAdapter(this, list, 0);
            listAllRecord.setAdapter(adapter);
        } else {
            if (1 == page)
                adapter.setList(list);
            else
                adapter.addList(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserWalletTotal(String total) {
        textK.setText(total);
    }

    @Override
    public void setUserRebateToday(String rebateToday) {
        // A null or empty value is shown as "0.00".
        if (rebateToday != null && !rebateToday.isEmpty())
            textEarningsToday.setText(rebateToday);
        else textEarningsToday.setText("0.00");

    }

    @Override
    public void setUserRebateTotal(String rebateTotal) {
        textEarningsFuture.setText(rebateTotal);

        // Uses the same "0.00" fallback as today's rebate, overriding the raw value set just
        // above.
        if (rebateTotal != null && !rebateTotal.isEmpty())
            textEarningsFuture.setText(rebateTotal);
        else textEarningsFuture.setText("0.00");
    }
}
