/*
 * Binds service provider records into rows with name, address, logo, a colored service-type tag,
 * rating, comment count and two actions. Signed providers (active status "1") get a choose button
 * that opens the details screen in appointment mode. Providers with both coordinates get a
 * navigation button that opens the navigation screen. Because rows are recycled, each optional
 * view is set in both branches, so a reused row is reset for the provider now bound to it.
 */
package cn.zendatra.app.facilitator.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.facilitator.activity.FacilitatorDetailsActivity;
import cn.zendatra.app.facilitator.activity.FacilitatorNavigationActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.FacilitatorModel;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class FacilitatorListAdapter extends BreezeAdapter<FacilitatorModel> {
    private LatLng myLatLng;


    public FacilitatorListAdapter(Context context, List<FacilitatorModel> list) {
        super(context, list);
    }

    public LatLng getMyLatLng() {
        return myLatLng;
    }

    public void setMyLatLng(LatLng myLatLng) {
        this.myLatLng = myLatLng;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_facilitator, parent, false);
        }

        TextView textName = ViewHolder.get(convertView, R.id.text_facilitator_name);
        TextView textSigned = ViewHolder.get(convertView, R.id.text_signed);
        TextView textAddress = ViewHolder.get(convertView, R.id.text_facilitator_address);
        TextView textType = ViewHolder.get(convertView, R.id.text_facilitator_type);
        TextView textLevel = ViewHolder.get(convertView, R.id.text_facilitator_level);
        TextView textComment = ViewHolder.get(convertView, R.id.text_comment);
        TextView textDistance = ViewHolder.get(convertView, R.id.text_distance);
        final TextView textChoose = ViewHolder.get(convertView, R.id.text_choose);
        ImageView imageIcon = ViewHolder.get(convertView, R.id.image_facilitator_icon);
        TextView textNavigation = ViewHolder.get(convertView, R.id.text_navigation);

        final FacilitatorModel facilitator = getList().get(position);
        textName.setText(facilitator.getCompany_name());
        textAddress.setText(facilitator.getAddress());
        // The logo path is appended to the server base URL from UrlConst. A null or empty path
        // shows the placeholder image instead of leaving a recycled row's old logo.
        if (facilitator.getSupplier_logo() != null && !facilitator.getSupplier_logo().isEmpty()) {
            Glide.with(getContext()).load(UrlConst.getServerUrlEC() + facilitator.getSupplier_logo()).into(imageIcon);
        } else {
            imageIcon.setImageResource(R.drawable.image_no_picture);
        }
        if (facilitator.getServicetype() != null) {
            textType.setVisibility(View.VISIBLE);
            textType.setText(facilitator.getServicetype());
            // The tag color is chosen by the first keyword found, checked in this order. So a type
            // containing both the first and second keywords takes the first one's color, and a
            // type matching none gets the fallback color.
            if (facilitator.getServicetype().contains("维修")) {
                textType.setBackgroundColor(Color.parseColor("#3fafee"));
            } else if (facilitator.getServicetype().contains("4S")) {
                textType.setBackgroundColor(Color.parseColor("#70c00f"));
            } else if (facilitator.getServicetype().contains("美容")) {
                textType.setBackgroundColor(Color.parseColor("#f5a101"));
            } else if (facilitator.getServicetype().contains("加油")) {
                textType.setBackgroundColor(Color.parseColor("#ff6364"));
            } else if (facilitator.getServicetype().contains("停车")) {
                textType.setBackgroundColor(Color.parseColor("#08bcbb"));
            } else {
                textType.setBackgroundColor(Color.parseColor("#6cb601"));
            }
        } else {
            // INVISIBLE rather than GONE keeps the tag's space, so the row layout stays the same
            // whether or not a type exists.
            textType.setText("");
            textType.setVisibility(View.INVISIBLE);
        }
        // Only active status "1" counts as signed. The choose action passes type "appoint" and the
        // supplier id under "sid" to the details screen.
        if ("1".equals(facilitator.getActive_status())) {
            textSigned.setVisibility(View.VISIBLE);
            textChoose.setVisibility(View.VISIBLE);
            // The listener captures the final facilitator for this position. Rebinding a recycled
            // row installs a new listener, so clicks target the provider currently shown.
            textChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "appoint");
                    bundle.putString("sid", facilitator.getSupplier_id());
                    openActivity(FacilitatorDetailsActivity.class, bundle);
                }
            });
        } else {
            textSigned.setVisibility(View.GONE);
            textChoose.setVisibility(View.GONE);
        }
        if (facilitator.getComment() != null && !facilitator.getComment().isEmpty()) {
            textComment.setVisibility(View.VISIBLE);
            // Wraps the raw count string in fixed text. A null or empty count hides the label but
            // keeps its space.
            textComment.setText("已有" + facilitator.getComment() + "人评价");
        } else {
            textComment.setVisibility(View.INVISIBLE);
        }
        if (facilitator.getRank() != null && !facilitator.getRank().isEmpty()) {
            textLevel.setVisibility(View.VISIBLE);
            textLevel.setText(facilitator.getRank());
        } else {
            textLevel.setVisibility(View.INVISIBLE);
        }
        // Both latitude and longitude must be non-empty. The navigation screen receives them as
        // one "lon,lat" string, for example lat "31.2" and lon "121.4" give "121.4,31.2".
        if (facilitator.getLat() != null && !facilitator.getLat().isEmpty() && facilitator.getLon() != null && !facilitator.getLon().isEmpty()) {
            textNavigation.setVisibility(View.VISIBLE);
            textNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("position", facilitator.getLon() + "," + facilitator.getLat());
                    openActivity(FacilitatorNavigationActivity.class, bundle);
                }
            });
        } else {
            textNavigation.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
