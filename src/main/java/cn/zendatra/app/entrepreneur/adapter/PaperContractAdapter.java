/*
 * Binds a list of image addresses to a list view. Each row inflates item_paper_contract only when
 * no view is recycled. Glide loads the string at that position, showing img_loading while it runs
 * and image_no_picture if the load fails.
 */
package cn.zendatra.app.entrepreneur.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendatra.R;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * Photos of the paper contract, one full-width image per row. A null list shows no rows.
 */
public class PaperContractAdapter extends BreezeAdapter<String> {

    public PaperContractAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_paper_contract, parent, false);
        }
        ImageView imageContract = ViewHolder.get(convertView, R.id.image_contract);
        // Glide cancels any earlier load on a reused ImageView, so a recycled row does not end up
        // showing the previous photo.
        Glide.with(getContext()).load(getList().get(position))
                .placeholder(R.drawable.img_loading).error(R.drawable.image_no_picture).into(imageContract);
        return convertView;
    }
}
