/*
 * Renders supplier entries as list rows. Each row gets a logo loaded with Glide from one of two
 * server bases, a name whose width is sized from its character count, and an on or off status
 * label. The row also shows the address, a distance text and a flow layout of keyword tags. Child
 * views are fetched on every bind through ViewHolder.get, and a fresh TagAdapter is built for each
 * row. setList can empty the backing list before handing the new one to the base adapter.
 */
package cn.zendatra.app.entrepreneur.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.SerivceModel;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.utils.AppUtil;

/**
 * 类描述：企业信息、服务Adapter
 */
public class EntrepreneurListAdapter extends BreezeAdapter<SerivceModel> {

    public EntrepreneurListAdapter(Context context, List<SerivceModel> list) {
        super(context, list);
    }

    @Override
    public void setList(List<SerivceModel> list, boolean isClean) {
        // When isClean is true the existing backing list is emptied first. What super.setList then
        // does with the new list is decided by BreezeAdapter.
        if (isClean) {
            getList().clear();
        }
        super.setList(list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = getInflater().inflate(R.layout.item_entrepreneur, parent, false);
        }

        ImageView imageLogo = ViewHolder.get(view, R.id.image_logo);
        TextView textName = ViewHolder.get(view, R.id.text_name);
        textName.setEms(5);
        TextView textAddress = ViewHolder.get(view, R.id.edit_address);
        TextView textDistance = ViewHolder.get(view, R.id.text_distance);
        TextView textKeyword = ViewHolder.get(view, R.id.text_keyword);
        TextView textScore = ViewHolder.get(view, R.id.text_score);
        // 上班标示
        TextView textState = ViewHolder.get(view, R.id.text_state);
        TextView textNoState = ViewHolder.get(view, R.id.text_no_state);

        //  标签
        TagFlowLayout tag = ViewHolder.get(view, R.id.tag_label);


        SerivceModel serivce = getList().get(position);

        // 隐藏评分
        textScore.setVisibility(View.GONE);
        textScore.setText(serivce.getPoint() + "分");

        // The logo base URL depends on logo_rute: only "ec" selects getServerUrlEC(), while empty
        // or any other value uses getServerUrlTP(). For example, "ec" with logo "a.png" loads
        // getServerUrlEC() + "a.png".
        if (TextUtils.isEmpty(serivce.getLogo_rute())) {
            Glide.with(getContext())
                    .load(UrlConst.getServerUrlTP() + serivce.getSupplier_logo())
                    .into(imageLogo);
        } else if ("ec".equals(serivce.getLogo_rute())) {
            Glide.with(getContext())
                    .load(UrlConst.getServerUrlEC() + serivce.getSupplier_logo())
                    .into(imageLogo);
        } else {
            Glide.with(getContext())
                    .load(UrlConst.getServerUrlTP() + serivce.getSupplier_logo())
                    .into(imageLogo);
        }
        // The supplier name is preferred, and the company name is the fallback when the supplier
        // name is null or empty.
        if (!TextUtils.isEmpty(serivce.getSupplier_name())) {
            textName.setText(serivce.getSupplier_name());
        } else {
            textName.setText(serivce.getCompany_name());
        }
        // For a name under 8 characters, the width is length × 15 dp and maxLines equals the
        // length. For example, 4 characters give 60 dp and 4 lines. With 8 or more characters the
        // width is fixed at 120 dp, the same as 8 × 15.
        int lenght = textName.getText().toString().length();
        ViewGroup.LayoutParams layoutParams = textName.getLayoutParams();
        if(lenght < 8){
            layoutParams.width = AppUtil.dip2Px(getContext(), lenght * 15);
            textName.setMaxLines(lenght);
        }else {
            layoutParams.width =  AppUtil.dip2Px(getContext(), 120);
        }
        textName.setLayoutParams(layoutParams);
        // A status of "1" shows the on label and any other value shows the off label. equals is
        // called on the status itself, so a null status throws.
        if (serivce.getStatus().equals("1")) {
            textState.setVisibility(View.VISIBLE);
            textNoState.setVisibility(View.GONE);
        } else {
            textState.setVisibility(View.GONE);
            textNoState.setVisibility(View.VISIBLE);
        }
        textAddress.setText(serivce.getAddress());
        textDistance.setText(serivce.getIs_range());
        textScore.setText(serivce.getPoint() + "分");

        List<String> keywords = serivce.getShop_keywords();

        // When is_range is non-empty, it overwrites the distance text set above. Boolean.valueOf
        // is true only for "true" in any letter case, so "true" shows getRange(), while "1" or
        // "false" show an empty string.
        if (serivce.getIs_range() != null
                && !serivce.getIs_range().isEmpty()) {
            textDistance.setText(Boolean.valueOf(serivce.getIs_range()) ? serivce.getRange() : "");
        }


        // The tag row is hidden only when the list holds exactly one empty keyword. An empty list
        // keeps it visible, and a null list throws on size().
        if(keywords.size() == 1 && TextUtils.isEmpty(keywords.get(0))){
            tag.setVisibility(View.GONE);
        }else {
            tag.setVisibility(View.VISIBLE);
        }
        TagAdapter<String> tagAdapter = new TagAdapter<String>(keywords) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(getContext());
                tv.setText(s);
                // Background, color and padding are applied only on API 16 and up, where
                // View.setBackground(Drawable) exists. Older devices show plain text. The padding
                // values are in pixels.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tv.setBackground(getContext().getResources().getDrawable(
                            R.drawable.shap_bg_yellow));
                    tv.setTextColor(getContext().getResources().getColor(
                            R.color.text_label));
                    tv.setPadding(3, 3, 3, 3);
                }
                return tv;
            }
        };

        tag.setAdapter(tagAdapter);

        return view;
    }

    /**
     * Builds image-loader options that show the no-picture drawable for an empty or invalid URI
     * and for a failed load or decode.
     */
    private DisplayImageOptions setOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.image_no_picture) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.image_no_picture) // 设置图片加载或解码过程中发生错误显示的图片
                .build(); // 创建配置过得DisplayImageOption对象
        return options;
    }

}
