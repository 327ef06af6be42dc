/*
 * Lists the signed-in user's comments with state "0" whose over_due is missing or "1", using the
 * same paging flow. Page 1 is reloaded on resume, on becoming visible and on pull-down, and the
 * next page is requested when the last row shows. getCommentList sends the request through a
 * CommentInteractor, and the results arrive through this fragment's OnUserCommentListListener
 * methods. There, setMyCommentListAdapter filters each page and replaces or appends rows based on
 * the shared page field. showData, onNoData and onMessage stop the refresh spinner.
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

import java.util.ArrayList;
import java.util.List;

public class CommentUndeteFragment extends BaseFragment implements OnUserCommentListListener {

    private UserCommentListAdapter listAdapter;
    private PullToRefreshListView listUndete;
    /**
     * 1-based page shared by the request and the result handling. The listeners and setPage all
     * write it.
     */
    private int page = 1;
    private int pageTotal = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_deter, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 makes the arriving result replace the adapter's rows instead of appending to
        // them.
        page = 1;
        getCommentList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the fragment becomes visible; hiding it sends no request.
        if (isVisibleToUser) {
            page = 1;
            getCommentList();
        }
    }

    @Override
    protected void initView(View view) {
        listUndete = (PullToRefreshListView) getView(view, R.id.lv_deter_comment);
        listUndete.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getCommentList();
            }
        });
        listUndete.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Advances the page. The result is appended because page is no longer 1 when it
                // arrives.
                page++;
                getCommentList();
            }
        });
    }


    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
        // Stops the refreshing state whenever a message is reported.
        if (listUndete.isRefreshing()) listUndete.onRefreshComplete();
    }

    private void getCommentList() {
        if(CY4SApp.USER != null){
            CommentInteractor interactor = new CommentInteractor();
            // No request goes out without a signed-in user, so no callback follows in that case.
            interactor.getMyCommentList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), null, page, this);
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
    public void setMyCommentListAdapter(List<UserCommentModel> list) {
        List<UserCommentModel> tmp = new ArrayList<>();
        for (UserCommentModel comment : list) {
            // Keeps state "0" comments whose over_due is null or "1". For example, state "0" with
            // over_due "0" is dropped, state "0" with over_due null is kept, and state "1" is
            // dropped whatever over_due holds.
            if("0".equals(comment.getComment_state()) && (comment.getOver_due() == null || "1".equals(comment.getOver_due()))){
                tmp.add(comment);
            }
        }
        // The first result builds the adapter with the undetermined list type, whatever the page.
        // Later results replace the rows on page 1 and append them on other pages.
        if (listAdapter == null) {
            listAdapter = new UserCommentListAdapter(getActivity(), tmp, UserCommentListAdapter.TypeComment.TYPE_UNDETE);
            listUndete.setAdapter(listAdapter);
        } else {
            if (1 == page) {
                listAdapter.setList(tmp);
            } else {
                listAdapter.addList(tmp);
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        // Only the "comment" type stops the refresh here.
        switch (type) {
            case "comment":
                if (listUndete.isRefreshing()) {
                    listUndete.onRefreshComplete();
                }
                break;
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type) {
            case "comment":
                if (listUndete.isRefreshing()) {
                    listUndete.onRefreshComplete();
                }
                break;
        }
    }
}
