/*
 * Loads the wallet for the logged-in user page by page, passing points to the server to choose
 * between balance and K coins. WalletInteracter answers through the OnUserWalletListener calls:
 * setUserWallet fills or extends the list, showData and onNoData clear the loading flag and switch
 * between the list and the empty view, and the set... calls fill the totals. Scrolling to the last
 * item asks for the next page.
 */
package cn.zendatra.app.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.adapter.UserWalletAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.WalletInteracter;
import cn.zendatra.listener.OnUserWalletListener;
import cn.zendatra.model.UserWalletModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 钱包：余额页（总额、今日/累计返利、收支记录）。UserWalletKFragment 以 K币 复用本页
 */
public class UserWalletBalanceFragment extends BaseFragment implements OnUserWalletListener {

    /**
     * 0 余额，1 K币，接口与列表按此区分
     */
    protected int points = 0;

    /**
     * page, loading and hasMore form the paging state: loading blocks a second request while one
     * is pending, and hasMore turns false once a later page comes back empty.
     */
    private int page = 1;
    private boolean loading = false;
    private boolean hasMore = true;

    private LinearLayout layNoData;
    private PullToRefreshListView listAllRecord;
    private UserWalletAdapter adapter;
    private TextView textK, textEarningsToday, textEarningsFuture;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_wallet, container, false);
        // The fragment instance and its adapter can outlive its view, so paging restarts from the
        // first page each time a view is created.
        page = 1;
        loading = false;
        hasMore = true;
        initView(view);
        getData();
        return view;
    }

    private void getData() {
        if (CY4SApp.USER != null) {
            WalletInteracter interacter = new WalletInteracter();
            // With no logged-in user nothing is requested, and the list stays empty with no
            // callback.
            interacter.getUserWallet(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), points, page, this);
        }
    }

    @Override
    protected void initView(View view) {
        TextView textName = getView(view, R.id.text_wallet_name);
        textName.setText(points == 0 ? "余额（元）" : "K币");
        textK = getView(view, R.id.text_k);
        textEarningsToday = getView(view, R.id.text_earnings_today);
        textEarningsFuture = getView(view, R.id.text_earnings_future);
        layNoData = getView(view, R.id.lay_no_data);
        listAllRecord = getView(view, R.id.list_all_record);
        // Pull-to-refresh is turned off; new pages come only from the last-item listener below.
        listAllRecord.setMode(PullToRefreshBase.Mode.DISABLED);
        if (adapter != null)
            listAllRecord.setAdapter(adapter);
        listAllRecord.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Example: page 1 has arrived and the user reaches the end, so page becomes 2 and
                // one request goes out; further scrolling is ignored until a callback clears
                // loading.
                if (loading || !hasMore)
                    return;
                loading = true;
                page++;
                getData();
            }
        });
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        if ("wallet".equals(type)) {
            loading = false;
            // An empty later page means the end of the records; an empty first page only shows the
            // empty view and leaves hasMore true.
            if (page > 1) {
                hasMore = false;
            }
        }
        // Only the first page decides between the empty view and the list; an empty later page
        // leaves the records already shown.
        if ("wallet".equals(type) && 1 == page) {
            layNoData.setVisibility(View.VISIBLE);
            listAllRecord.setVisibility(View.GONE);
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        if ("wallet".equals(type))
            loading = false;
        if ("wallet".equals(type) && 1 == page) {
            layNoData.setVisibility(View.GONE);
            listAllRecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserWallet(List<UserWalletModel> list) {
        loading = false;
        // The first answer creates the adapter and attaches it, which is also what initView
        // reattaches when the view is rebuilt.
        if (adapter == null) {
            adapter = new UserWalletAdapter(getActivity(), list, points);
            listAllRecord.setAdapter(adapter);
        } else {
            // Page 1 replaces the rows and later pages append, so a fresh view does not repeat the
            // old records.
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
        // A null or empty value is shown as 0.00, so the field never stays blank.
        if (rebateToday != null && !rebateToday.isEmpty())
            textEarningsToday.setText(rebateToday);
        else textEarningsToday.setText("0.00");
    }

    @Override
    public void setUserRebateTotal(String rebateTotal) {
        if (rebateTotal != null && !rebateTotal.isEmpty())
            textEarningsFuture.setText(rebateTotal);
        else textEarningsFuture.setText("0.00");
    }
}
