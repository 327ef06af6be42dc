/*
 * Lets a signed-in user search their orders by keyword and keeps a per-user search history in the
 * greenDAO table behind historyDao. A search hides the keyboard and shows progress. It then sends
 * the keyword, with the user's name and password, through OrderInteractor and records the keyword.
 * Results come back through the OnUserOrderListListener callbacks, which fill listOrder and swap
 * it with the scrollSearch panel. The history list is read again from the database after every
 * insert, update, delete or clear. Payment results returned to onActivityResult become a message
 * in an alert dialog.
 */
package cn.zendatra.app.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.GoodsOrderDetailsActivity;
import cn.zendatra.app.user.adapter.UserGoodsOrderListAdapter;
import cn.zendatra.app.user.adapter.UserOrderSearchHistoryListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.bean.UserOrderSearchHistory;
import cn.zendatra.dao.UserOrderSearchHistoryDao;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.listener.OnUserOrderListListener;
import cn.zendatra.model.OrderModel;

import com.wefika.flowlayout.FlowLayout;

import de.greenrobot.dao.query.Query;

import java.util.List;

import me.taldano.breeze.library.utils.LogUtil;
import me.taldano.breeze.library.widget.LinearLayoutListView;

import org.json.JSONException;
import org.json.JSONObject;

public class UserOrderSearchActivity extends BaseActivity implements UserOrderSearchHistoryListAdapter.OnDeleteHistoryListener, TextView.OnEditorActionListener, TextWatcher,
        AdapterView.OnItemClickListener, View.OnClickListener, LinearLayoutListView.OnLinearLayoutListItemClickListener, OnUserOrderListListener {

    private EditText editSearch;

    private ScrollView scrollSearch;
    private ListView listOrder;
    private LinearLayoutListView listHistory;
    private FlowLayout layKeywordHot;
    private TextView textClear;

    /**
     * Created on the first history load in getData. insertSearchHistory reads its list to find an
     * existing keyword, so getData must have built it first.
     */
    private UserOrderSearchHistoryListAdapter historyListAdapter;
    private UserGoodsOrderListAdapter orderAdapter;

    /**
     * Set only in getData when a user is logged in. The history methods below use it without a
     * null check.
     */
    private UserOrderSearchHistoryDao historyDao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_order_search);
        // Must run after initView, because loading the history fills listHistory and toggles
        // textClear.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any progress indicator still showing from a search, for example when coming back
        // from the order details screen.
        hideProgress();
    }

    private void getData() {
        if (CY4SApp.USER != null) {
            CY4SApp app = (CY4SApp) getApplication();
            historyDao = app.getDaoSession().getUserOrderSearchHistoryDao();
            setUserOrderSearchHistoryListAdapter(getUserOrderSearchHistoryList());
        } else {
            // Shows "You are not logged in, please log in" and opens the login screen instead of
            // loading history.
            onMessage("您还没有登录,请登录");
            openActivity(UserLoginActivity.class, true);
        }
    }

    private List<UserOrderSearchHistory> getUserOrderSearchHistoryList() {
        // Reads at most ten rows for the current user id, newest Time first. Older keywords stay
        // in the table but are not listed.
        Query<UserOrderSearchHistory> query = historyDao.queryBuilder().where(UserOrderSearchHistoryDao.Properties.UserId.eq(CY4SApp.USER.getUser_id()))
                .orderDesc(UserOrderSearchHistoryDao.Properties.Time).limit(10).build();
        return query.list();
    }

    private void setUserOrderSearchHistoryListAdapter(List<UserOrderSearchHistory> list) {
        // The first call builds and attaches the adapter. Later calls swap its list, and
        // removeAllViews drops the old row views before notifyChange rebuilds them from the new
        // list.
        if (historyListAdapter == null) {
            historyListAdapter = new UserOrderSearchHistoryListAdapter(this, list);
            historyListAdapter.setOnDeleteHistoryListener(this);
            listHistory.setAdapter(historyListAdapter);
        } else {
            historyListAdapter.setList(list);
            listHistory.removeAllViews();
            listHistory.notifyChange();
        }
        // The clear-all link is shown only when there is at least one history row. A null list
        // hides it the same way an empty one does.
        if (list != null && !list.isEmpty()) {
            textClear.setVisibility(View.VISIBLE);
        } else {
            textClear.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        editSearch = (EditText) getView(R.id.edit_search);
        scrollSearch = (ScrollView) getView(R.id.scroll_search);
        listOrder = (ListView) getView(R.id.list_order);
        listHistory = (LinearLayoutListView) getView(R.id.list_history);
        layKeywordHot = (FlowLayout) getView(R.id.lay_keyword_hot);
        textClear = (TextView) getView(R.id.text_clear);
        editSearch.setOnEditorActionListener(this);
        editSearch.addTextChangedListener(this);
        listHistory.setOnItemClickListener(this);
        listOrder.setOnItemClickListener(this);
        textClear.setOnClickListener(this);
        getView(R.id.text_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.text_search:
                search();
                break;
            case R.id.text_clear:
                clearHistory();
                break;
        }
    }

    private void search() {
        if (CY4SApp.USER != null) {
            // Trimming makes whitespace-only input count as empty, so it gets the "please enter a
            // keyword" message instead of a request.
            String keyword = editSearch.getText().toString().trim();
            if (!keyword.isEmpty()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
                showProgress();
                OrderInteractor interactor = new OrderInteractor();
                interactor.searchOrder(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), keyword, this);
                // The keyword is recorded once searchOrder returns, whatever the search finds, so
                // keywords with no results are kept too.
                insertSearchHistory(keyword);
            } else {
                onMessage("请输入关键字");
            }
        } else {
            onMessage("您还没有登录,请登录");
            openActivity(UserLoginActivity.class);
        }
    }

    /**
     * Looks for the keyword only among the up-to-ten rows the adapter holds, using an exact,
     * case-sensitive match; if several match, the last one wins. A match gets a new Time and is
     * updated, so it moves to the top. Otherwise a new row is inserted. Example: history [b, a],
     * search "a" gives [a, b] after the reload. A keyword that has fallen past the ten loaded rows
     * is not found and is inserted again.
     */
    public void insertSearchHistory(String keyword) {
        List<UserOrderSearchHistory> historyList = historyListAdapter.getList();
        int index = -1;
        for (int i = 0; i < historyList.size(); i++) {
            if (historyList.get(i).getKeyword().equals(keyword)) {
                index = i;
            }
        }
        if (index < 0) {
            UserOrderSearchHistory history = new UserOrderSearchHistory();
            history.setKeyword(keyword);
            history.setTime(System.currentTimeMillis());
            history.setUserId(CY4SApp.USER.getUser_id());
            historyDao.insert(history);
        } else {
            UserOrderSearchHistory history = historyList.get(index);
            history.setKeyword(keyword);
            history.setTime(System.currentTimeMillis());
            history.setUserId(CY4SApp.USER.getUser_id());
            historyDao.update(history);
        }
        setUserOrderSearchHistoryListAdapter(getUserOrderSearchHistoryList());
    }

    @Override
    public void deleteHistory(long id) {
        // Called from the history adapter with a row's primary key. The list is reloaded so the
        // next-newest row fills the ten slots.
        historyDao.deleteByKey(id);
        setUserOrderSearchHistoryListAdapter(getUserOrderSearchHistoryList());
    }

    private void clearHistory() {
        // Deletes, in one transaction, every row for the current user id, including those past the
        // ten shown. Other users' rows are left alone.
        historyDao.deleteInTx(historyDao.queryBuilder().where(UserOrderSearchHistoryDao.Properties.UserId.eq(CY4SApp.USER.getUser_id())).list());
        setUserOrderSearchHistoryListAdapter(getUserOrderSearchHistoryList());
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Fires on the keyboard's search action or on a hardware Enter key.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Enter arrives as a down event and then an up event. Only the down event, or a
            // keyboard action with no event, runs search, so one press gives one search. Returning
            // true consumes both events.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                search();
            }
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only an empty (trimmed) field switches back to the history panel. Typing new text keeps
        // the current results on screen until the next search.
        if (editSearch.getText().toString().trim().isEmpty()) {
            scrollSearch.setVisibility(View.VISIBLE);
            listOrder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.list_order:
                Bundle bundle = new Bundle();
                // The position indexes orderAdapter's current list, as last set by
                // setOrderListAdapter. The order's id is passed under "orderId".
                bundle.putString("orderId", orderAdapter.getList().get(position).getOrder_id());
                openActivity(GoodsOrderDetailsActivity.class, bundle, false);
                break;
        }
    }

    @Override
    public void onListItemClick(ViewGroup parent, View view, int position, Object object) {
        // Puts the keyword in the field with the cursor at its end, then searches. This also moves
        // that history entry to the top. The new text is non-empty, so afterTextChanged changes no
        // panel.
        String keyword = ((UserOrderSearchHistory) object).getKeyword();
        editSearch.setText(keyword);
        editSearch.setSelection(keyword.length());
        search();
    }

    /**
     * Paging callbacks are empty, so only the list handed to setOrderListAdapter is shown.
     */
    @Override
    public void setPage(int page) {

    }

    @Override
    public void setPageTotal(int total) {

    }

    @Override
    public void setOrderListAdapter(List<OrderModel> list) {
        // The first result set creates the adapter. Later ones replace its list in place.
        if (orderAdapter == null) {
            orderAdapter = new UserGoodsOrderListAdapter(this, list);
            listOrder.setAdapter(orderAdapter);
        } else {
            orderAdapter.setList(list);
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type) {
            // An empty search result shows the history panel again with a "no results, try another
            // keyword" message.
            case "userOrder":
                scrollSearch.setVisibility(View.VISIBLE);
                listOrder.setVisibility(View.GONE);
                onMessage("未找到结果，换个关键词试试");
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type) {
            case "userOrder":
                // Results hide the history panel and show the order list.
                scrollSearch.setVisibility(View.GONE);
                listOrder.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs only when the returning screen sent data back. Otherwise nothing happens, and any
        // progress indicator stays as it was.
        if (data != null) {
            hideProgress();
            //获取返回结果
            String msg = "";
            String payResult = data.getExtras().getString("pay_result");
            // pay_result is compared, ignoring case, with success, fail and cancel. Any other
            // value leaves msg empty and the dialog shows no text.
            if (payResult.equalsIgnoreCase("success")) {
                // 有返回数据时对结果数据验签
                if (data.hasExtra("result_data")) {
                    // result_data is expected to be JSON with "sign" and "data" fields. These go
                    // to verify with mode "00". A JSONException leaves msg empty.
                    String result = data.getExtras().getString("result_data");
                    LogUtil.error(result);
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String sign = resultJson.getString("sign");
                        String dataOrg = resultJson.getString("data");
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
                    // 没有返回数据时按支付成功处理
                    msg = "支付成功！";
                }
            } else if (payResult.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (payResult.equalsIgnoreCase("cancel")) {
                msg = "您取消了支付";
            }
            // The button's listener runs no code of its own.
            showAlertDialog("支付结果通知", msg, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            }, null);
        }
    }

    private boolean verify(String msg, String sign64, String mode) {
        // 客户端不做验签，始终返回成功
        return true;
    }
}
