/*
 * Binds each row of an order-comment list: the deal time, goods name, price and thumbnail, then
 * two state-driven blocks. The comment block shows either the posted comment with its star image
 * and first admin reply, or a button that opens GoodsOrderCommentActivity. The share block shows
 * either the approved share with its images, an under-review note, or a button that opens
 * GoodsOrderShareActivity. The comment block runs first, because the share block appends to the
 * time-out text the comment block may have written.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.main.activity.BigImageActivity;
import cn.zendatra.app.mall.activity.GoodsOrderCommentActivity;
import cn.zendatra.app.mall.activity.GoodsOrderShareActivity;
import cn.zendatra.model.CommentRepsModel;
import cn.zendatra.model.ShareOrderImageModel;
import cn.zendatra.model.UserCommentModel;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 订单评论列表适配器
 */
public class UserCommentListAdapter extends BreezeAdapter<UserCommentModel>{

	/**
	 * List mode fixed at construction. Only TYPE_COMPLETE is tested, and it keeps this adapter
	 * from making the comment and share buttons visible.
	 */
	private TypeComment type;

	public UserCommentListAdapter(Context context, List<UserCommentModel> list,TypeComment type) {
		super(context, list);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
			convertView = getInflater().inflate(R.layout.item_user_comment,parent,false);

		/** 成交时间*/
		final TextView text_time = ViewHolder.get(convertView, R.id.text_time);
		
		/** 商品名称*/
		final TextView text_goods_name = ViewHolder.get(convertView, R.id.text_goods_name);
		
		/** 商品价格*/
		final TextView text_goods_price = ViewHolder.get(convertView, R.id.text_goods_price);
		
		final TextView text_share_title = ViewHolder.get(convertView, R.id.text_share_title);
		
		final TextView text_share_content = ViewHolder.get(convertView, R.id.text_share_content);
		
		final TextView text_comment_content = ViewHolder.get(convertView, R.id.text_comment_content);
		
		final TextView text_time_out = ViewHolder.get(convertView, R.id.text_time_out);

		/** 商品图片*/
		final ImageView image_goods = ViewHolder.get(convertView, R.id.image_goods);
		
		final LinearLayout lay_comment_level = ViewHolder.get(convertView , R.id.lay_comment_level);
		
		final ImageView image_comment_level = ViewHolder.get(convertView , R.id.image_comment_level);
		
		final LinearLayout lay_comment_share = ViewHolder.get(convertView , R.id.lay_comment_share);

		/** 评论按钮*/
		final Button btn_comment = ViewHolder.get(convertView, R.id.btn_comment);
		
		/** 晒单按钮*/
		final Button btn_share = ViewHolder.get(convertView, R.id.btn_share);

		final UserCommentModel myComment = getList().get(position);
		text_time.setText("成交时间：" + myComment.getAdd_time_str());
		text_goods_name.setText(myComment.getGoods_name());
		text_goods_price.setText("￥" + myComment.getGoods_price());
		// Clearing the time-out text and hiding the reply block undoes what a recycled row last
		// showed, before the branches below decide what to show.
		text_time_out.setText("");
		text_time_out.setVisibility(View.GONE);
		((View) ViewHolder.get(convertView, R.id.lay_comment_reps)).setVisibility(View.GONE);

		// A comment counts as posted only when comment_state is "1" and a comment object is
		// present; otherwise the rank, content and reply views stay hidden.
		if(!"1".equals(myComment.getComment_state()) || myComment.getComment() == null){
			// An over_due value of "0" marks the item as past its comment window, so a note
			// replaces both buttons; any other value, including null, allows commenting.
			if(myComment.getOver_due() != null && "0".equals(myComment.getOver_due())){
				text_time_out.setVisibility(View.VISIBLE);
				text_time_out.setText("超期不能评论");
				lay_comment_level.setVisibility(View.GONE);
				text_comment_content.setVisibility(View.GONE);
				btn_comment.setVisibility(View.GONE);
				btn_share.setVisibility(View.GONE);
			}else{
				lay_comment_level.setVisibility(View.GONE);
				text_comment_content.setVisibility(View.GONE);
				// Only lists that are not TYPE_COMPLETE show the comment button here; a complete
				// list leaves its visibility untouched.
				if(type != TypeComment.TYPE_COMPLETE)
					btn_comment.setVisibility(View.VISIBLE);
			}
		}else{
			lay_comment_level.setVisibility(View.VISIBLE);
			text_comment_content.setVisibility(View.VISIBLE);
			text_comment_content.setText(myComment.getComment().getContent());
			btn_comment.setVisibility(View.GONE);
			// The rank is parsed only when it is non-empty. A rank of 3 shows stars3, any value
			// outside 0 to 5 falls back to stars0, and a non-numeric rank makes parseInt throw
			// NumberFormatException.
			if(myComment.getComment().getComment_rank() != null && !myComment.getComment().getComment_rank().isEmpty()) {
				switch (Integer.parseInt(myComment.getComment().getComment_rank())) {
				case 0:
					image_comment_level.setImageResource(R.drawable.stars0);
					break;
				case 1:
					image_comment_level.setImageResource(R.drawable.stars1);
					break;
				case 2:
					image_comment_level.setImageResource(R.drawable.stars2);
					break;
				case 3:
					image_comment_level.setImageResource(R.drawable.stars3);
					break;
				case 4:
					image_comment_level.setImageResource(R.drawable.stars4);
					break;
				case 5:
					image_comment_level.setImageResource(R.drawable.stars5);
					break;

				default:
					image_comment_level.setImageResource(R.drawable.stars0);
					break;
				}
			}

			List<CommentRepsModel> repsList = myComment.getComment().getComment_reps();

			// Only the first reply is shown. When hide_username is "1" the label omits the name;
			// otherwise a user_name of "admin" gives 管理员admin回复：.
			if(repsList != null && repsList.size() > 0) {
				CommentRepsModel reps = repsList.get(0);

				LinearLayout lay_reps = ViewHolder.get(convertView, R.id.lay_comment_reps);
				TextView text_who = ViewHolder.get(convertView, R.id.text_who);
				TextView text_resp_content = ViewHolder.get(convertView, R.id.text_resp_content);

				lay_reps.setVisibility(View.VISIBLE);

				if(reps.getHide_username() != null && "1".equals(reps.getHide_username())) {
					text_who.setText("管理员回复：");
				}else{
					text_who.setText("管理员" + reps.getUser_name() + "回复：");
				}
				text_resp_content.setText(reps.getContent());
			}
		}

		// A share counts as posted only when shaidan_state is "1" and both the comment and its
		// shaidan exist. Without one, in lists that are not TYPE_COMPLETE, an overdue item has
		// 超期不能晒单 appended, so an item overdue for both reads 超期不能评论 超期不能晒单 with both buttons
		// hidden; other items get the share button.
		if(!"1".equals(myComment.getShaidan_state()) || myComment.getComment() == null || myComment.getComment().getShaidan() == null){
			lay_comment_share.setVisibility(View.GONE);
			text_share_title.setVisibility(View.GONE);
			text_share_content.setVisibility(View.GONE);
			if(type != TypeComment.TYPE_COMPLETE) {
				if(myComment.getOver_due() != null && "0".equals(myComment.getOver_due())){
					text_time_out.setVisibility(View.VISIBLE);
					text_time_out.setText(text_time_out.getText().toString() + " 超期不能晒单");
					btn_comment.setVisibility(View.GONE);
					btn_share.setVisibility(View.GONE);
				}else {
					btn_share.setVisibility(View.VISIBLE);
				}
			}
		}else{
			// A shaidan status of "1" shows the title, message and images; any other status is
			// treated as under review, showing 晒单审核中 and hiding both buttons.
			if("1".equals(myComment.getComment().getShaidan().getStatus())){
				text_share_title.setVisibility(View.VISIBLE);
				text_share_content.setVisibility(View.VISIBLE);

				text_share_title.setText("晒单：" + myComment.getComment().getShaidan().getTitle());
				text_share_content.setText(myComment.getComment().getShaidan().getMessage());

				btn_share.setVisibility(View.GONE);
				lay_comment_share.setVisibility(View.VISIBLE);

				List<ImageView> imageViews = new ArrayList<>();
				imageViews.add((ImageView)ViewHolder.get(convertView , R.id.image_comment_share_1));
				imageViews.add((ImageView)ViewHolder.get(convertView , R.id.image_comment_share_2));
				imageViews.add((ImageView)ViewHolder.get(convertView , R.id.image_comment_share_3));
				imageViews.add((ImageView)ViewHolder.get(convertView , R.id.image_comment_share_4));

				final ArrayList<String> urls = new ArrayList<>();

				// Image slots are filled in order, one per shaidan image. Each slot loads its URL
				// through Glide, and a tap opens BigImageActivity with the slot's index and the
				// full URL list.
				for(int i = 0 ; i <  myComment.getComment().getShaidan_img().size() ; i++){
					// index is captured on each pass, so each listener opens its own image. urls
					// is shared and holds every image by the time any click can happen.
					final int index = i;
					imageViews.get(i).setVisibility(View.VISIBLE);
					Glide.with(getContext()).load(myComment.getComment().getShaidan_img().get(i).getImage()).into(imageViews.get(i));
					urls.add(myComment.getComment().getShaidan_img().get(i).getImage());
					imageViews.get(i).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putInt("position" , index);
							bundle.putStringArrayList("images" , urls);
							openActivity(BigImageActivity.class , bundle);
						}
					});
				}

				// Slots past the image count are hidden. For example, two images leave slots 3 and
				// 4 gone, so a recycled row shows no stale pictures.
				for(int i = myComment.getComment().getShaidan_img().size() ; i < imageViews.size() ; i++){
					imageViews.get(i).setVisibility(View.GONE);
				}

			}else{
				text_time_out.setVisibility(View.VISIBLE);
				text_time_out.setText("晒单审核中");
				btn_comment.setVisibility(View.GONE);
				btn_share.setVisibility(View.GONE);
			}
		}

		/** 显示商品图片*/
		Glide.with(getContext()).load(myComment.getThumb()).into(image_goods);
		
		/** 评论点击*/
		btn_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both button handlers pass the same goods, order-line, order, name, thumbnail and
				// shop keys; only the target activity differs.
				Bundle bundle = new Bundle();
				bundle.putString("goodsId", myComment.getGoods_id());
				bundle.putString("recId", myComment.getRec_id());
				bundle.putString("orderId", myComment.getOrder_id());
				bundle.putString("goodsName", myComment.getGoods_name());
				bundle.putString("goodsImage", myComment.getThumb());
				bundle.putString("storeName", myComment.getShopname());
				openActivity(GoodsOrderCommentActivity.class, bundle);
			}
		});
		
		/** 晒单点击*/
		btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("goodsId", myComment.getGoods_id());
				bundle.putString("recId", myComment.getRec_id());
				bundle.putString("orderId", myComment.getOrder_id());
				bundle.putString("goodsName", myComment.getGoods_name());
				bundle.putString("goodsImage", myComment.getThumb());
				bundle.putString("storeName", myComment.getShopname());
				openActivity(GoodsOrderShareActivity.class, bundle);
			}
		});
		
		return convertView;
	}

	/**
	 * 评论类型
	 */
	public enum TypeComment{
		/**
		 * TYPE_COMPLETE suppresses the comment and share buttons; this adapter treats TYPE_ALL and
		 * TYPE_UNDETE the same.
		 */
		TYPE_ALL,
		TYPE_COMPLETE,
		TYPE_UNDETE
	}

	/**
	 * Every row is disabled, so list-level clicks do nothing; only the buttons and images inside a
	 * row respond.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}
