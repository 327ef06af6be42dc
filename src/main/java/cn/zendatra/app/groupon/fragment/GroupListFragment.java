/*
 * Shows one paged list of group-buy goods selected by a key, with a heading text. Each load sends
 * the current page as a string, with the key, to GroupInteracter. The interacter answers through
 * getGroupList with the items, and through showData or onNoData to switch between the list and the
 * empty-state view. Pulling down reloads from page 1, and pulling up asks for the next page.
 * Tapping an item opens its group-buy detail screen.
 */
package cn.zendatra.app.groupon.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.groupon.activity.GrouponDetailActivity;
import cn.zendatra.app.groupon.adapter.GroupListAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.GroupInteracter;
import cn.zendatra.listener.OnGroupListListener;
import cn.zendatra.model.MyGroupGoodsDetailModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

import me.taldano.breeze.library.widget.LinearLayoutGridView;

public class GroupListFragment extends BaseFragment implements OnGroupListListener {
    private PullToRefreshScrollView scrollService;
    private TextView mTvTop;
    private LinearLayout mLayNoData;
    /**
     * Starts at 1 when the view is created and on pull-down, and goes up by one on each pull-up.
     */
    private int page;
    private List<MyGroupGoodsDetailModel> mList;
    private LinearLayoutGridView mLinearLayoutGridView;
    /**
     * Stays null until the first result arrives. It then serves every later page, either replacing
     * or appending items.
     */
    private GroupListAdapter mGroupListAdapter;

    /**
     * The list key sent to the interacter on every load.
     */
    private String mKey;
    private String mtop;

    /**
     * Key and title travel as arguments, so a fragment the system recreates through the empty
     * constructor gets them back.
     */
    @SuppressLint("ValidFragment")
    public GroupListFragment(String key, String top) {
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putString("top", top);
        setArguments(args);
    }

    /**
     * The system needs this empty constructor to recreate the fragment. The arguments bundle
     * restores the key and the title.
     */
    public GroupListFragment() {
    }

    @Override
    protected void initView(View view) {
        mLinearLayoutGridView = (LinearLayoutGridView) getView(view, R.id.grid_store_goods);
        scrollService = (PullToRefreshScrollView) getView(view, R.id.scroll_integral_mall);
        mTvTop = (TextView) getView(view, R.id.tv_top);
        mLayNoData = (LinearLayout) getView(view, R.id.lay_no_data);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_groupon_list, container, false);
        // The fragment must have been given arguments, through the two-argument constructor or
        // setArguments, because getArguments is read here without a check.
        mKey = getArguments().getString("key");
        mtop = getArguments().getString("top");
        initView(view);
        initListener();
        // Each new view starts loading again from the first page, into a new adapter for its grid.
        page = 1;
        // Clearing the adapter makes the first result after a new view build a fresh adapter for
        // the new grid.
        mGroupListAdapter = null;
        getData();

        return view;
    }


    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type) {
            case "getMyGroupGoodsDetails":
                // The refresh spinner must be stopped in both the empty and the filled case, or
                // the pull gesture stays in its loading state.
                if (scrollService.isRefreshing()) {
                    scrollService.onRefreshComplete();
                }
                // The empty view appears only when the first page is empty. If page 3 returns
                // nothing, the items from pages 1 and 2 stay on screen.
                if (1 == page) {
                    scrollService.setVisibility(View.GONE);
                    mLayNoData.setVisibility(View.VISIBLE);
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
            case "getMyGroupGoodsDetails":
                if (scrollService.isRefreshing()) {
                    scrollService.onRefreshComplete();
                }
                // Any result undoes an earlier empty state, for example after a pull-down that now
                // finds items.
                mLayNoData.setVisibility(View.GONE);
                scrollService.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        // Enables both pull directions: down to refresh and up to load more.
        scrollService.setMode(PullToRefreshBase.Mode.BOTH);
        scrollService.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page++;
                getData();
            }
        });
        mLinearLayoutGridView.setOnItemClickListener(new LinearLayoutGridView.OnLinearLayoutGirdItemClickListener() {
            @Override
            public void onGridItemClick(ViewGroup parent, View view, int position, Object object) {
                Bundle bundle = new Bundle();
                // Reads from the adapter's list, which is current after both replacing and
                // appending, so a position in the grid matches an item.
                bundle.putString("act_id", mGroupListAdapter.getList().get(position).getAct_id());
                bundle.putString("goodsId", mGroupListAdapter.getList().get(position).getGoods_id());
                openActivity(GrouponDetailActivity.class, bundle);
            }
        });
    }

    private void getData() {
        mTvTop.setText(mtop);
        GroupInteracter interacter = new GroupInteracter();
        // The page number is sent as text, so page 2 goes out as "2".
        interacter.getGroupList(page + "", mKey, this);
    }

    @Override
    public void getGroupList(List<MyGroupGoodsDetailModel> list) {
        if (mGroupListAdapter == null) {
            mGroupListAdapter = new GroupListAdapter(getContext(), list);
            mLinearLayoutGridView.setAdapter(mGroupListAdapter);
        } else {
            // The grid's children are cleared and rebuilt after the data changes, because a plain
            // adapter notify is not relied on to refresh them.
            mLinearLayoutGridView.removeAllViews();
            // Page 1 replaces the items, and later pages append. Ten items followed by a second
            // page of ten gives twenty cells.
            if (page == 1) {
                mGroupListAdapter.setList(list);
            } else {
                mGroupListAdapter.addList(list);
            }
            mGroupListAdapter.notifyDataSetChanged();
            mLinearLayoutGridView.notifyChange();
        }
    }
}
