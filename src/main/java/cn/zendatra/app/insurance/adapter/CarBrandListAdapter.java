/*
 * Builds the rows of a brand list from a List of CarBrandModel. getView puts the brand name in
 * each row and loads its logo with Glide from getImgurl, then colours the row by comparing its
 * index with selectedPosition. Callers move the highlight with setSelectedPosition and read it
 * with getSelectedPosition, and the new highlight appears only once the rows are drawn again.
 */
package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.CarBrandModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * Car brands with their logos. The row at selectedPosition, the first row at the start, is drawn
 * white and the others grey.
 */
public class CarBrandListAdapter extends BreezeAdapter<CarBrandModel> {
    private int selectedPosition = 0;

    public CarBrandListAdapter(Context context, List<CarBrandModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and item_car_brand is inflated only when convertView
        // is null.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_car_brand, parent, false);
        }
        ImageView imageLogo = ViewHolder.get(convertView, R.id.image_logo);
        TextView textName = ViewHolder.get(convertView, R.id.text_name);
        CarBrandModel brand = getList().get(position);
        textName.setText(brand.getName());
        Glide.with(getContext()).load(brand.getImgurl()).into(imageLogo);
        // Both branches set the background, so a recycled row that was white loses the highlight
        // when it shows another position.
        if (selectedPosition == position) {
            convertView.setBackgroundResource(R.color.white);
        } else {
            convertView.setBackgroundResource(R.color.item_select_no);
        }
        return convertView;
    }

    /**
     * Only stores the index; the caller redraws the list.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
