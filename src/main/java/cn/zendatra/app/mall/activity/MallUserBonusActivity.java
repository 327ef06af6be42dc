/*
 * Lists the logged-in user's bonuses page by page through BonusInteracter, and lets the user add
 * one by entering its serial number. The input field and add button live in a header view placed
 * at the top of the pull-to-refresh list. Nothing is requested when CY4SApp.USER is null. A
 * successful add, reported as code 1000, reloads from page 1. Refresh resets the page and the last
 * visible item advances it, and setBonusListAdapter replaces or appends rows based on that page.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.UserBonusListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.BonusInteracter;
import cn.zendatra.listener.OnBonusListListener;
import cn.zendatra.model.UserBonusModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class MallUserBonusActivity
        extends BaseActivity
        implements
            View.OnClickListener,
            OnBonusListListener {

    private PullToRefreshListView listUserBonus;
    private EditText editBonusSn;

    private UserBonusListAdapter listAdapter;

    /**
     * Reset to 1 by refresh and by a successful add, and incremented at the last item. setPage can
     * overwrite it.
     */
    private int page = 1;
    private int pageTotal = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_mall_user_bonus);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData(){
        // Requests the current page only when a user is logged in. Otherwise no request is made
        // and the list stays without data.
        if (CY4SApp.USER != null){
            BonusInteracter interacter = new BonusInteracter();
            interacter.getUserBonusList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                    page, this);
        }
    }

    /**
     * 初始化
     * @param layoutID 视图文件ID
     */
    @Override
    protected void initView(int layoutID){
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText("我的红包");

        // The header is inflated without a parent, and its own views are looked up through
        // getView(header, ...).
        View header = LayoutInflater.from(this).inflate(R.layout.view_user_add_bonus, null);
        editBonusSn = (EditText) getView(header, R.id.edit_bonus_sn);
        getView(header, R.id.btn_add_bonus).setOnClickListener(this);

        listUserBonus = (PullToRefreshListView) getView(R.id.list_user_bonus);
        listUserBonus.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getData();
            }
        });
        listUserBonus.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                page++;
                getData();
            }
        });
        // The header is added before any adapter is set, because older ListView versions accept
        // header views only before setAdapter. Passing false makes the header row not selectable
        // as an item.
        listUserBonus.getRefreshableView().addHeaderView(header, null, false);
        listUserBonus.setAdapter(null);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_add_bonus:
                addBonus();
                break;
        }
    }

    /**
     * 添加红包序列号
     */
    private void addBonus(){
        // Surrounding spaces are trimmed, so input made only of spaces counts as empty and shows a
        // prompt instead of being sent.
        String bonusSn = editBonusSn.getText().toString().trim();
        if (bonusSn.isEmpty()){
            onMessage("请填写红包序列号");
        }else {
            // Without a logged-in user the serial number is dropped and no message is shown.
            if (CY4SApp.USER != null){
                BonusInteracter interacter = new BonusInteracter();
                interacter.addBonus(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), bonusSn,
                        this);
            }
        }
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
        if (listUserBonus.isRefreshing()) {
            listUserBonus.onRefreshComplete();
        }
    }

    @Override
    public void onResult(int code, String msg) {
        if (code == 1000){
            onMessage("添加成功");
            page = 1;
            getData();
        }else {
            super.onResult(code, msg);
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type){
            case "bonusList":
                if (listUserBonus.isRefreshing()){
                    listUserBonus.onRefreshComplete();
                }
                break;
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type){
            case "bonusList":
                if (listUserBonus.isRefreshing()){
                    listUserBonus.onRefreshComplete();
                }
                break;
        }
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void setPageTotal(int total) {
        pageTotal = total;
    }

    @Override
    public void setBonusListAdapter(List<UserBonusModel> list) {
        if (listAdapter == null){
            listAdapter = new UserBonusListAdapter(this, list);
            listUserBonus.setAdapter(listAdapter);
        }else {
            if (page == 1){
                listAdapter.setList(list);
            }else {
                listAdapter.addList(list);
            }
            listAdapter.notifyDataSetChanged();
        }
    }
}
