/*
 * Binds each row of a member list: avatar, user name, how the member is addressed, split order
 * count and split amount. Avatars load through Glide from headimgurl, falling back to the bundled
 * user_header_2 image when the URL is null or empty. The amount is set as HTML, so a split_money
 * of 12.50 reads 已分成：￥12.50 with the figure in red.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.UserAssociateMemberUserModel;
import cn.zendatra.widget.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 用户列表适配器
 */
public class VSHopMemberListAdapter extends BreezeAdapter<UserAssociateMemberUserModel> {

	public VSHopMemberListAdapter(Context context, List<UserAssociateMemberUserModel> list) {
		super(context, list);
	}

	/**
	 * Inflates item_v_shop_member only when no row is recycled. The order count is prefixed, so 3
	 * gives 分成数量：3.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
			convertView = getInflater().inflate(R.layout.item_v_shop_member,parent,false);

		/** 会员头像*/
		CircleImageView image_member_head = ViewHolder.get(convertView, R.id.image_member_head);

		/** 会员用户名*/
		TextView text_username = ViewHolder.get(convertView, R.id.text_username);

		/** 会员称呼*/
		TextView text_member_call_username = ViewHolder.get(convertView, R.id.text_member_call_username);

		/** 会员订单数*/
		TextView text_member_order_num = ViewHolder.get(convertView, R.id.text_member_order_num);

		/** 会员分成的金额*/
		TextView text_member_money = ViewHolder.get(convertView, R.id.text_member_money);

		/** 拿到当前的数据*/
		UserAssociateMemberUserModel user = getList().get(position);

		// Both branches go through Glide, so a recycled row's previous avatar is replaced even
		// when this member has no URL.
		if(user.getHeadimgurl() != null && !user.getHeadimgurl().isEmpty())
			Glide.with(getContext()).load(user.getHeadimgurl()).into(image_member_head);
		else
			Glide.with(getContext()).load(R.drawable.user_header_2).into(image_member_head);

		/** 设置会员用户名*/
		text_username.setText(user.getUser_name());

		/** 设置会员称呼*/
		text_member_call_username.setText(user.getCall_username());

		/** 设置会员订单数*/
		text_member_order_num.setText("分成数量：" + user.getOrder_count());

		/** 设置会员分成的金额*/
		text_member_money.setText(Html.fromHtml("已分成：<font color='red'>￥"+user.getSplit_money()+"</font>"));


		return convertView;
	}
}
