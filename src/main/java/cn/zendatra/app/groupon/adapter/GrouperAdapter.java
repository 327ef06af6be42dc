/*
 * Binds group members to grid cells. Each cell inflates item_grouper only when none is recycled.
 * Glide then loads the member's getHeadimg address into image_head, showing the default avatar
 * both while loading and when the load fails.
 */
package cn.zendatra.app.groupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendatra.R;
import cn.zendatra.model.GroupMemberModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * Avatars of the members who joined a group, one grid cell each.
 */
public class GrouperAdapter extends BreezeAdapter<GroupMemberModel> {

    public GrouperAdapter(List<GroupMemberModel> list, Context context) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_grouper, parent, false);
        }
        // A member whose avatar address cannot be loaded ends up showing user_header_2, the same
        // picture used as the placeholder.
        ImageView imageHead = ViewHolder.get(convertView, R.id.image_head);
        //成员头像
        Glide.with(getContext()).load(getList().get(position).getHeadimg())
                .placeholder(R.drawable.user_header_2).error(R.drawable.user_header_2).into(imageHead);
        return convertView;
    }
}
