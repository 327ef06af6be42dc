/*
 * Binds one product review per list row: the reviewer name, time and text, a star image for the
 * rank, the first administrator reply if there is one, and up to four review photo thumbnails.
 * getView reuses the passed-in row view or inflates item_goods_comment. It then looks up each
 * child with ViewHolder.get and fills it from the GoodsCommentModel at that position. A thumbnail
 * tap opens BigImageActivity with that review's full-size image URLs and the tapped index.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.main.activity.BigImageActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.CommentImagesModel;
import cn.zendatra.model.CommentRepsModel;
import cn.zendatra.model.GoodsCommentModel;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * Each row's content depends only on its GoodsCommentModel, and the adapter keeps no fields of its
 * own.
 */
public class GoodsCommentListAdapter extends BreezeAdapter<GoodsCommentModel> {
    /**
     * 构造行数
     *
     * @param list
     */
    public GoodsCommentListAdapter(Context context, List<GoodsCommentModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated. A recycled row keeps its old contents, so each
        // block below must either set or hide every child it touches.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_goods_comment, parent, false);
        }

        TextView textUsername = ViewHolder.get(convertView, R.id.text_username);

        TextView textTime = ViewHolder.get(convertView, R.id.text_comment_time);

        TextView textContent = ViewHolder.get(convertView, R.id.text_comment_content);

        ImageView imageLevel = ViewHolder.get(convertView, R.id.image_comment_level);

        LinearLayout layCommentShare = ViewHolder.get(convertView, R.id.lay_comment_share);

        GoodsCommentModel comment = getList().get(position);

        // The author is filled in only when hide_username is exactly "0"; time and text always show.
        if (comment.getHide_username().equals("0")) {
            textUsername.setText(comment.getUser_name());
        } else {
            textUsername.setText("");
        }
        textTime.setText(comment.getAdd_time());
        textContent.setText(comment.getContent());

        // comment_rank arrives as a string and is parsed to pick one of six star images. Values 0
        // to 5 map directly, e.g. "3" gives stars3, and any other number, such as 7 or -1, falls
        // to stars0. A non-numeric rank makes parseInt throw.
        int rank = Integer.parseInt(comment.getComment_rank());
        switch (rank) {
            case 0:
                imageLevel.setImageResource(R.drawable.stars0);
                break;
            case 1:
                imageLevel.setImageResource(R.drawable.stars1);
                break;
            case 2:
                imageLevel.setImageResource(R.drawable.stars2);
                break;
            case 3:
                imageLevel.setImageResource(R.drawable.stars3);
                break;
            case 4:
                imageLevel.setImageResource(R.drawable.stars4);
                break;
            case 5:
                imageLevel.setImageResource(R.drawable.stars5);
                break;
            default:
                imageLevel.setImageResource(R.drawable.stars0);
                break;

        }

        List<CommentRepsModel> repsList = comment.getComment_reps();

        // Only the first reply in the list is shown. A null or empty list hides the reply block,
        // which also clears any reply a recycled row was showing.
        if (repsList != null && repsList.size() > 0) {
            CommentRepsModel reps = repsList.get(0);

            LinearLayout layReps = ViewHolder.get(convertView, R.id.lay_comment_reps);
            TextView textWho = ViewHolder.get(convertView, R.id.text_who);
            TextView textRepsContent = ViewHolder.get(convertView, R.id.text_resp_content);

            layReps.setVisibility(View.VISIBLE);
            // A hide flag of "1" shows a label without the replier's name. Any other value,
            // including null, puts reps.getUser_name() into the label.
            if (reps.getHide_username() != null && "1".equals(reps.getHide_username())) {
                textWho.setText("管理员回复：");

            } else {
                textWho.setText("管理员" + reps.getUser_name() + "回复：");
            }

            textRepsContent.setText(reps.getContent());
        } else {
            ViewHolder.get(convertView, R.id.lay_comment_reps).setVisibility(View.GONE);
        }


        // Photos show only when shaidan_status is "1" and the image list is non-empty; otherwise
        // the whole photo strip is hidden.
        if ("1".equals(comment.getShaidan_status()) && comment.getShaidan_imgs() != null && !comment.getShaidan_imgs().isEmpty()) {
            layCommentShare.setVisibility(View.VISIBLE);

            // The four fixed slots bound the count, so a review with six images shows only its
            // first four.
            final List<ImageView> imageViews = new ArrayList<>();
            imageViews.add((ImageView) ViewHolder.get(convertView, R.id.image_comment_share_1));
            imageViews.add((ImageView) ViewHolder.get(convertView, R.id.image_comment_share_2));
            imageViews.add((ImageView) ViewHolder.get(convertView, R.id.image_comment_share_3));
            imageViews.add((ImageView) ViewHolder.get(convertView, R.id.image_comment_share_4));


            // urls collects the full-size image paths, each prefixed with
            // UrlConst.getServerUrlEC(), while the thumbnails load from getThumb(). Every click
            // listener captures this same list plus its own index, so a tap on the second
            // thumbnail opens the viewer at position 1 with all the shown full-size URLs.
            final ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < comment.getShaidan_imgs().size() && i < imageViews.size(); i++) {
                final int index = i;

                imageViews.get(i).setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(UrlConst.getServerUrlEC() + comment.getShaidan_imgs().get(i).getThumb()).into(imageViews.get(i));

                urls.add(UrlConst.getServerUrlEC() + comment.getShaidan_imgs().get(i).getImage());

                imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", index);
                        bundle.putStringArrayList("images", urls);

                        openActivity(BigImageActivity.class, bundle);
                    }
                });
            }

            // Slots past the image count are hidden, e.g. two images leave slots 2 and 3 gone.
            // With four or more images this loop does not run.
            for (int i = comment.getShaidan_imgs().size(); i < imageViews.size(); i++) {
                imageViews.get(i).setVisibility(View.GONE);
            }

        } else {
            layCommentShare.setVisibility(View.GONE);
        }


        return convertView;
    }
}
