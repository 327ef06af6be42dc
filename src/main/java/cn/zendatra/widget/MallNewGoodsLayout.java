/*
 * Shows new goods as a horizontally scrolling list in a view whose height follows the screen
 * width. initView inflates the layout and looks up its views. setGridView then attaches a
 * horizontal layout manager and a fresh NewGoodAdapter to the RecyclerView and resizes this view.
 */
package cn.zendatra.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.NewGoodAdapter;
import cn.zendatra.model.MallNewGoodsModel;

import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.widget.LinearLayoutGridView;

public class MallNewGoodsLayout extends LinearLayout {
    private RecyclerView mRecyclerView;
    private LinearLayoutGridView gridView;
    private HorizontalScrollView scrollview;
    /**
     * Kept because setGridView passes it to the adapter and casts it to Activity, so it must be an
     * Activity.
     */
    private Context context;

    public MallNewGoodsLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MallNewGoodsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_mall_new_goods, this);
        gridView = (LinearLayoutGridView) view.findViewById(R.id.grid_project);
        scrollview = (HorizontalScrollView) view.findViewById(R.id.scroll_view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
    }

    /**
     * Each call replaces the manager and the adapter, so only the latest models show.
     */
    public void setGridView(List<MallNewGoodsModel> mallNewGoodsModels) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        NewGoodAdapter mAdapter = new NewGoodAdapter(context, mallNewGoodsModels);
        mRecyclerView.setAdapter(mAdapter);

        // The layout params are changed in place, so this must run once the view has them, as
        // after XML inflation or adding it to a parent. Height is the screen width over 3.2, cut
        // to an int: 1080 px gives 337 px.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = (int)(AppUtil.getScreenWidth((Activity) context)/3.2);
        setLayoutParams(params);
    }

}
