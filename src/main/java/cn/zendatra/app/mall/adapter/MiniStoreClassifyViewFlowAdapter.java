/*
 * Shows mini store categories as item_mini_store_classify cells that display getCat_name. A tap on
 * a cell opens VShopGoodsListActivity with the category id under "cid", and unlike the mall
 * category list no title is passed.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.activity.VShopGoodsListActivity;
import cn.zendatra.model.MiniStoreClassifyModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 微店商品分类轮播适配器，点击分类打开该分类的微店商品
 */
public class MiniStoreClassifyViewFlowAdapter extends BreezeAdapter<MiniStoreClassifyModel> {

    public MiniStoreClassifyViewFlowAdapter(Context context, List<MiniStoreClassifyModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_mini_store_classify, parent, false);
        }

        TextView textName = ViewHolder.get(convertView, R.id.text_classify_name);

        // Final so that the click handler below can capture the model of this position.
        final MiniStoreClassifyModel classify = getList().get(position);
        textName.setText(classify.getCat_name());

        // The listener is set on every bind and captures this position's model, so a reused cell
        // opens the category it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("cid", classify.getCat_id());
                openActivity(VShopGoodsListActivity.class, bundle);
            }
        });
        return convertView;
    }
}
