/*
 * Shows one partner row per UserAgentPartnerModel with a nickname, region, superior region name
 * and a round avatar. Each field is checked for null or empty and given a fallback. Because rows
 * are recycled, each branch sets its view explicitly, so no value from a previous row survives.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.UserAgentPartnerModel;
import cn.zendatra.widget.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class UserAgentPartnerAdapter extends BreezeAdapter<UserAgentPartnerModel> {

    public UserAgentPartnerAdapter(Context context, List<UserAgentPartnerModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.item_user_agent_partner, parent, false);
        }

        TextView textUsername = ViewHolder.get(convertView, R.id.text_user_name);
        TextView textUserRegion = ViewHolder.get(convertView, R.id.text_user_region);
        // The view with id text_distance shows the superior region name, not a distance.
        TextView textRegion = ViewHolder.get(convertView, R.id.text_distance);
        CircleImageView imageUserHead = ViewHolder.get(convertView, R.id.image_user_head);


        final UserAgentPartnerModel model = getList().get(position);

        if (model.getNickname() != null && !model.getNickname().isEmpty()) {
            textUsername.setText(model.getNickname());
        } else {
            textUsername.setText("");
        }
        // Without a region name, the region text is hidden with GONE and takes no space. That is
        // why it is set VISIBLE again whenever a recycled row has a region name.
        if (model.getRegionName() != null && !model.getRegionName().isEmpty()) {
            textUserRegion.setText(model.getRegionName());
            textUserRegion.setVisibility(View.VISIBLE);
        } else {
            textUserRegion.setVisibility(View.GONE);
        }
        if (model.getSuperiorRegionName() != null && !model.getSuperiorRegionName().isEmpty()) {
            textRegion.setText(model.getSuperiorRegionName());
        } else {
            textRegion.setText("");
        }
        // The avatar is loaded from the model's URL through Glide. Without a URL, the bundled
        // user_header_2 drawable is set.
        if (model.getHeadimg() != null && !model.getHeadimg().isEmpty()) {
            Glide.with(getContext()).load(model.getHeadimg()).into(imageUserHead);
        } else {
            imageUserHead.setImageResource(R.drawable.user_header_2);
        }

        return convertView;
    }
}
