/*
 * Shows a paged, pull-to-refresh list of comments for one goods item, whose id arrives in the
 * fragment arguments under "goodsId". onCreateView binds the views first and then calls getData,
 * which reads the id and asks CommentInteractor for the current page. Results come back through
 * the OnGoodsCommentListListener callbacks on this fragment. The shared page field decides how
 * results merge: page 1 replaces the list and any later page is appended. Only page-1 results
 * switch between the no-comment text and the list.
 */
package cn.zendatra.app.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.GoodsCommentListAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.CommentInteractor;
import cn.zendatra.listener.OnGoodsCommentListListener;
import cn.zendatra.model.GoodsCommentModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 商品 评价Fragment
 */

public class GoodsCommentFragment extends BaseFragment implements OnGoodsCommentListListener {

    private TextView textNoComment;
    private PullToRefreshListView listComment;

    /**
     * Null until getData reads the arguments; getComment sends nothing while it is null or empty,
     * so a fragment created without a "goodsId" argument never requests comments.
     */
    private String goodsId;

    /**
     * The callbacks read page when results arrive, so each result set is treated according to the
     * page last requested or passed to setPage.
     */
    private int page = 1, pageTotal = 1;
    private GoodsCommentListAdapter listAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_goods_comment, container, false);
        // initView must run before getData, because the request callbacks use listComment and
        // textNoComment.
        initView(v);
        getData();
        return v;
    }

    public void getData() {

        Bundle bundle = this.getArguments();//得到传递的bundle
        if (bundle != null) {
            goodsId = bundle.getString("goodsId");
        }
        getComment();
    }

    @Override
    protected void initView(View v) {

        textNoComment = (TextView) getView(v, R.id.text_no_comment);
        listComment = (PullToRefreshListView) getView(v, R.id.list_goods_comment);

        listComment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getComment();
            }
        });

        listComment.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The page is advanced before the request, so the next results are appended; e.g.
                // after page 1 has loaded, reaching the end requests page 2.
                page++;
                getComment();
            }
        });
    }

    /* 获取评论 */
    private void getComment() {
        if (goodsId != null && !goodsId.isEmpty()) {
            // A new interactor is made for each request, and its results come back through this
            // fragment's callback methods.
            CommentInteractor interactor = new CommentInteractor();
            interactor.getGoodsComment(goodsId, page, this);
        }
    }

    @Override
    public void setPage(int p) {
        page = p;
    }

    @Override
    public void setPageTotal(int p) {
        pageTotal = p;
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);

        // Any message, such as an error, ends a running pull-to-refresh so the list does not stay
        // in the refreshing state.
        if (listComment.isRefreshing()) {
            listComment.onRefreshComplete();
        }
    }

    @Override
    public void setCommentListAdapter(List<GoodsCommentModel> list) {
        // The first result creates the adapter with that list whatever the page is; later results
        // replace the list on page 1 and are appended otherwise.
        if (listAdapter == null) {
            listAdapter = new GoodsCommentListAdapter(getActivity(), list);
            listComment.setAdapter(listAdapter);
        } else {
            if (1 == page) {
                listAdapter.setList(list);
            } else {
                listAdapter.addList(list);
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type) {
            case "comment":
                if (listComment.isRefreshing()) {
                    listComment.onRefreshComplete();
                }
                // Only an empty first page hides the list; an empty later page leaves the comments
                // already loaded on screen.
                if (1 == page) {
                    textNoComment.setVisibility(View.VISIBLE);
                    listComment.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type) {
            case "comment":
                if (listComment.isRefreshing()) {
                    listComment.onRefreshComplete();
                }
                if (1 == page) {
                    textNoComment.setVisibility(View.GONE);
                    listComment.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
