/*
 * Lists one row per UserAgentPartnerRegionCountModel, writing its name into the edit_name view and
 * its count into text_count.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.UserAgentPartnerRegionCountModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class UserAgentPartnerRegionCountAdapter extends BreezeAdapter<UserAgentPartnerRegionCountModel> {

    public UserAgentPartnerRegionCountAdapter(Context context, List<UserAgentPartnerRegionCountModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused, and both texts are overwritten each time, so no value carries
        // over.
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.item_user_agent_partner_region_count, parent, false);
        }
        TextView textName = ViewHolder.get(convertView, R.id.edit_name);
        TextView textCount = ViewHolder.get(convertView, R.id.text_count);

        textName.setText(getList().get(position).getName());
        textCount.setText(getList().get(position).getCount());
        return convertView;
    }
}
