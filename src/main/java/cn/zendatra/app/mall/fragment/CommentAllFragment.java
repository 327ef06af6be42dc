/*
 * Lists every comment of the logged-in user in a pull-to-refresh list, using the adapter's
 * TYPE_ALL mode. A load from page 1 starts on each resume and each time the fragment becomes
 * visible to the user. Pull-down and last-item events also start loads. getCommentList passes page
 * to CommentInteractor, which answers through setPage, setPageTotal and setMyCommentListAdapter.
 * The page value at delivery decides whether rows are replaced or appended. onMessage, showData
 * and onNoData end the refresh animation.
 */
package cn.zendatra.app.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.UserCommentListAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.CommentInteractor;
import cn.zendatra.listener.OnUserCommentListListener;
import cn.zendatra.model.UserCommentModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class CommentAllFragment extends BaseFragment implements OnUserCommentListListener {

    private PullToRefreshListView listAll;
    private UserCommentListAdapter listAdapter;
    private int page = 1, pageTotal = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_all, container, false);
        initView(view);
        // No load is started here. Loading starts from onResume and setUserVisibleHint instead.
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so the list is rebuilt after returning from another
        // screen.
        page = 1;
        getCommentList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible also reloads from page 1. Becoming hidden starts no request.
        if (isVisibleToUser) {
            page = 1;
            getCommentList();
        }
    }

    @Override
    protected void initView(View view) {
        listAll = (PullToRefreshListView) getView(view, R.id.lv_all_comment);

        listAll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getCommentList();
            }
        });

        listAll.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // page is incremented before the call, so from page 1 the next request is for page
                // 2 and its rows are appended.
                page++;
                getCommentList();
            }
        });
    }

    /**
     * 消息机制
     *
     * @param message
     */
    @Override
    public void onMessage(String message) {
        super.onMessage(message);
        // Any message, error or not, stops a running refresh.
        if (listAll.isRefreshing())
            listAll.onRefreshComplete();
    }

    /**
     * 获取列表数据
     */
    private void getCommentList() {
        // Without a logged-in user no request is made and no callback follows.
        if (CY4SApp.USER != null) {
            CommentInteractor interactor = new CommentInteractor();

            interactor.getMyCommentList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                    null, page, this);
        }
    }

    /**
     * 设置当前的页
     *
     * @param page 当前页数
     */
    @Override
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * 设置总页数
     *
     * @param pageTotal 总页数
     */
    @Override
    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    /**
     * 设置我的评论列表
     *
     * @param dataList
     */
    @Override
    public void setMyCommentListAdapter(List<UserCommentModel> dataList) {
        // The first delivery creates and attaches the adapter in TYPE_ALL mode. Later deliveries
        // reuse it.
        if (listAdapter == null) {
            listAdapter = new UserCommentListAdapter(getActivity(), dataList, UserCommentListAdapter.TypeComment.TYPE_ALL);
            listAll.setAdapter(listAdapter);
        } else {
            // Page 1 replaces the rows and any later page appends them. This relies on page
            // already being set for the data being delivered.
            if (1 == page) {
                listAdapter.setList(dataList);
            } else {
                listAdapter.addList(dataList);
            }

            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示数据
     *
     * @param dataType
     */
    @Override
    public void showData(String dataType) {
        super.showData(dataType);
        switch (dataType) {
            // Only the "comment" data type ends the refresh here.
            case "comment":
                if (listAll.isRefreshing())
                    listAll.onRefreshComplete();
                break;
        }
    }

    /**
     * 无数据界面
     *
     * @param dataType
     */
    @Override
    public void onNoData(String dataType) {
        super.onNoData(dataType);
        switch (dataType) {
            // An empty "comment" result also ends the refresh. The base class handles the empty
            // state itself.
            case "comment":
                if (listAll.isRefreshing())
                    listAll.onRefreshComplete();
                break;
        }
    }
}
