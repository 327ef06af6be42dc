/*
 * Shows a two-level category browser: a left list of top-level categories, and a pull-to-refresh
 * right list with the children of the selected one beneath a header image. On view creation it
 * shows the cached category list if there is one, and requests it from the network when there is
 * no cache or the cache is more than 3 days old. Network and cache results both pass through
 * setClassifyListAdapter, which updates the left adapter, refills the right list from the selected
 * index and writes the list back to the cache. A separate request fetches the header image URL,
 * which comes back through onResult.
 */
package cn.zendatra.app.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.ClassifyFirstListAdapter;
import cn.zendatra.app.mall.adapter.ClassifySecondListAdapter;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.ClassifyInteracter;
import cn.zendatra.listener.OnClassifyListener;
import cn.zendatra.model.ClassifyModel;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.TimeUtil;

/**
 * @description：分类
 */
public class MallClassifyFragment extends BaseFragment implements OnClassifyListener, AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView listFirstClassify;
    private PullToRefreshListView listSecondClassify;
    /**
     * Created on the first non-empty category list and reused afterwards;
     * setSecondClassifyListAdapter reads its list and selection.
     */
    private ClassifyFirstListAdapter firstListAdapter;
    private ClassifySecondListAdapter secondListAdapter;
    /**
     * Header row of the right list; onResult loads the fetched image into it.
     */
    private ImageView imageHeader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classify, container, false);
        // initView must run before getData, because getData can call setClassifyListAdapter at
        // once, and that method uses the lists found in initView.
        initView(view);
        getData();
        return view;
    }

    @Override
    protected void initView(View view) {
        listFirstClassify = (ListView) getView(view, R.id.list_first_classify);
        listSecondClassify = (PullToRefreshListView) getView(view, R.id.list_second_classify);
        imageHeader = new ImageView(getActivity());
        imageHeader.setMinimumHeight(AppUtil.dip2Px(getActivity(), 100));
        imageHeader.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added with null data and not selectable, so tapping the header does nothing.
        listSecondClassify.getRefreshableView().addHeaderView(imageHeader, null, false);
        listFirstClassify.setOnItemClickListener(this);
        listSecondClassify.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The reply goes through setClassifyListAdapter or the failure callbacks, and each
                // of them ends the refresh.
                getFirstClassify();
            }
        });
    }


    private void getData() {
        CacheInteracter cacheInteracter = new CacheInteracter(getActivity());
        List<ClassifyModel> list = cacheInteracter.getClassifyList();
        if (list == null) {
            getFirstClassify();
        } else {
            setClassifyListAdapter(list);
            // The last request time is stored through setRequestLastClassifyTime.
            long time = cacheInteracter.getRequestLastClassifyTime();
            long day = TimeUtil.getDayTwoTime(time, System.currentTimeMillis());
            // If getDayTwoTime returns 4, then 3 < 4 and the list is fetched again; a result of 3
            // or less keeps the cached list and sends no request.
            if (3 < day) {
                getFirstClassify();
            }
        }
        // The header image is requested on every view creation, whether or not the categories came
        // from the cache.
        getHeader();
    }

    private void getHeader() {
        ClassifyInteracter classifyInteracter = new ClassifyInteracter();
        classifyInteracter.getClassifyHeader(this);
    }

    private void getFirstClassify() {
        ClassifyInteracter classifyInteracter = new ClassifyInteracter();
        classifyInteracter.getClassify(this);
    }

    @Override
    public void onResult(int type, String message) {
        // Type 1000 is taken as the header reply, with the message used as an image URL; every
        // other type goes to the base handling.
        if (1000 == type) {
            Glide.with(this).load(message).into(imageHeader);
        } else {
            super.onResult(type, message);
        }
    }

    @Override
    public void onMessage(String message) {
        super.onMessage(message);
        // Only a running refresh is completed, because this callback can arrive when no pull is in
        // progress.
        if (listSecondClassify.isRefreshing()) {
            listSecondClassify.onRefreshComplete();
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        // A failed or unreadable category reply must stop the pull-refresh spinner as well.
        if ("classify".equals(type) && listSecondClassify.isRefreshing()) {
            listSecondClassify.onRefreshComplete();
        }
    }

    @Override
    public void setClassifyListAdapter(List<ClassifyModel> classifyList) {
        // The refresh ends before the empty check, so an empty reply still stops the spinner.
        if (listSecondClassify.isRefreshing()) {
            listSecondClassify.onRefreshComplete();
        }
        // A null or empty list leaves the current lists, the selection and the cache as they were.
        if (classifyList != null && !classifyList.isEmpty()) {
            if (firstListAdapter == null) {
                firstListAdapter = new ClassifyFirstListAdapter(getActivity(), classifyList);
                listFirstClassify.setAdapter(firstListAdapter);
            } else {
                firstListAdapter.setList(classifyList);
                // A shorter new list can leave the old selection past its end; with index 5 and 4
                // items, the selection resets to 0 so the lookup in setSecondClassifyListAdapter
                // stays in range.
                if (firstListAdapter.getSelectedPosition() >= classifyList.size()) {
                    firstListAdapter.setSelectedPosition(0);
                }
                firstListAdapter.notifyDataSetChanged();
            }
            setSecondClassifyListAdapter(firstListAdapter.getSelectedPosition());
            // The list is cached again even when it was just read from the cache.
            CacheInteracter cacheInteracter = new CacheInteracter(getActivity());
            cacheInteracter.setClassifyList(classifyList);
        }
    }

    @Override
    public void setRequestLastClassifyTime(long now) {
        CacheInteracter cacheInteracter = new CacheInteracter(getActivity());
        // getData compares this time against the current time on later openings.
        cacheInteracter.setRequestLastClassifyTime(now);
    }

    private void setSecondClassifyListAdapter(int position) {
        // The children of the entry at position come from its getCat_id list, so position must be
        // a valid index into the left adapter's list.
        List<ClassifyModel> list = firstListAdapter.getList().get(position).getCat_id();
        if (secondListAdapter == null) {
            secondListAdapter = new ClassifySecondListAdapter(getActivity(), list);
            listSecondClassify.setAdapter(secondListAdapter);
        } else {
            secondListAdapter.setList(list, true);
            secondListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is stored before the redraw, so the left list shows the new highlight.
        firstListAdapter.setSelectedPosition(position);
        firstListAdapter.notifyDataSetInvalidated();
        setSecondClassifyListAdapter(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                getActivity().finish();
                break;
        }
    }
}
