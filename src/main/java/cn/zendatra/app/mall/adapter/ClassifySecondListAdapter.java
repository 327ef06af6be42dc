/*
 * Lists the second-level categories under one first-level category and opens GoodsListActivity for
 * the tapped one. The id is passed as "cid" and the name as "title". The constructor copies the
 * incoming list, so the adapter's data stays apart from the caller's list, and a null list becomes
 * an empty one.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.activity.GoodsListActivity;
import cn.zendatra.model.ClassifyModel;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 二级分类列表适配器，点击分类打开该分类的商品列表
 */
public class ClassifySecondListAdapter extends BreezeAdapter<ClassifyModel> {

    public ClassifySecondListAdapter(Context context, List<ClassifyModel> list) {
        // 使用副本：MallClassifyFragment 切换分类时调用 setList(list, true) 会先清空当前列表，
        // 若直接持有一级分类的子列表，该分类的数据会被清掉
        super(context, list == null ? new ArrayList<ClassifyModel>() : new ArrayList<>(list));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_classify_second, parent, false);
        }

        TextView textName = ViewHolder.get(convertView, R.id.text_classify_name);

        final ClassifyModel classify = getList().get(position);
        textName.setText(classify.getName());

        // The click handler is replaced on each bind and captures the model read for this
        // position, so a recycled row opens the category it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("cid", classify.getId());
                bundle.putString("title", classify.getName());
                openActivity(GoodsListActivity.class, bundle);
            }
        });
        return convertView;
    }
}
