/*
 * Binds a list of user comments into rows showing author, times, like count, text, service item
 * and a star image. The star image is chosen by parsing the comment's rank string to an integer.
 */
package cn.zendatra.app.facilitator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.FacilitatorCommentModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class FacilitatorCommentAdapter extends BreezeAdapter<FacilitatorCommentModel> {

    public FacilitatorCommentAdapter(Context context, List<FacilitatorCommentModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_facilitator_comment, parent, false);
        }

        TextView textUsername = ViewHolder.get(convertView, R.id.text_username);
        TextView textTime = ViewHolder.get(convertView, R.id.text_time);
        TextView textGoodNumber = ViewHolder.get(convertView, R.id.text_good_number);
        TextView textCommentContent = ViewHolder.get(convertView, R.id.text_comment_content);
        TextView textProject = ViewHolder.get(convertView, R.id.text_project);
        TextView textOrderTime = ViewHolder.get(convertView, R.id.text_order_time);
        ImageView imageLevel = ViewHolder.get(convertView, R.id.image_comment_level);

        FacilitatorCommentModel comment = getList().get(position);
        // Only the exact string "1" hides the name. Any other value, including null, shows the
        // user name.
        if ("1".equals(comment.getHide_username())) {
            textUsername.setText("匿名用户");
        } else {
            textUsername.setText(comment.getUser_name());
        }
        textTime.setText(comment.getAdd_time());
        textGoodNumber.setText(comment.getGood_num());
        textCommentContent.setText(comment.getContent());
        // A null item name becomes empty text, so the row shows just the prefix rather than the
        // word null.
        textProject.setText("项目：" + (comment.getItemname() != null ? comment.getItemname() : ""));
        textOrderTime.setText("下单时间：" + comment.getBuy_time());

        int rank;
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so
        // all of these fall back to rank 0.
        try {
            rank = Integer.parseInt(comment.getComment_rank());
        } catch (NumberFormatException e) {
            rank = 0;
        }
        // Ranks 0 to 5 map to the matching star drawable. Anything else, for example "7" or "-1",
        // shows the zero-star image, the same as a parse failure.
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
        }

        return convertView;
    }

}
