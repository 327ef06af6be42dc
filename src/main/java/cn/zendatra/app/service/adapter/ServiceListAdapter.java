/*
 * Binds rows of service suppliers. Each row gets a logo, a name, a status badge, an address, a
 * distance, keyword tags and a five-star rating. The logo server is chosen by logo_rute. The name
 * view is sized to the length of its text. The stars come from the point string in whole and part
 * steps. Each bind first resets every star, so recycled rows don't keep the previous row's rating.
 * setList with isClean clears the current rows before passing on the new ones.
 */
package cn.zendatra.app.service.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ServiceListAdapter extends BreezeAdapter<SerivceModel> {

    public ServiceListAdapter(Context context, List<SerivceModel> list) {
        super(context, list);
    }

    @Override
    public void setList(List<SerivceModel> list, boolean isClean) {
        // With isClean true, the current rows are cleared before the superclass setList receives
        // the new list.
        if (isClean)
            getList().clear();
        super.setList(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = getInflater().inflate(R.layout.item_service, parent, false);

        ImageView imageLogo = ViewHolder.get(convertView, R.id.image_logo);
        TextView textName = ViewHolder.get(convertView, R.id.text_name);
        textName.setEms(5);
        TextView textAddress = ViewHolder.get(convertView, R.id.edit_address);
        textAddress.setEms(5);
        TextView textDistance = ViewHolder.get(convertView, R.id.text_distance);
        TextView textKeyword = ViewHolder.get(convertView, R.id.text_keyword);
        TextView textScore = ViewHolder.get(convertView, R.id.text_score);
        TextView textState = ViewHolder.get(convertView, R.id.text_state);
        LinearLayout layStart = ViewHolder.get(convertView, R.id.stars);
        TextView textNoState = ViewHolder.get(convertView, R.id.text_no_state);
        ImageView imageStart1 = ViewHolder.get(convertView, R.id.image_stars1);
        ImageView imageStart2 = ViewHolder.get(convertView, R.id.image_stars2);
        ImageView imageStart3 = ViewHolder.get(convertView, R.id.image_stars3);
        ImageView imageStart4 = ViewHolder.get(convertView, R.id.image_stars4);
        ImageView imageStart5 = ViewHolder.get(convertView, R.id.image_stars5);

        TagFlowLayout tag = ViewHolder.get(convertView, R.id.tag_label);

        SerivceModel serivce = getList().get(position);
        textScore.setText(serivce.getPoint() + "分");

        // An empty logo_rute or any value but "ec" loads from the TP server, and "ec" loads from
        // the EC server. An empty supplier_logo shows the placeholder without a network load. A
        // failed load also falls back to the placeholder.
        if (TextUtils.isEmpty(serivce.getLogo_rute())) {
            if (!TextUtils.isEmpty(serivce.getSupplier_logo())) {
                Glide.with(getContext())
                        .load(UrlConst.getServerUrlTP()+serivce.getSupplier_logo())
                        .error(getContext().getResources().getDrawable(R.drawable.image_no_picture))
                        .into(imageLogo);
            } else {
                imageLogo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.image_no_picture));
            }
        } else {
            if ("ec".equals(serivce.getLogo_rute())) {

                if (!TextUtils.isEmpty(serivce.getSupplier_logo())) {

                    Glide.with(getContext())
                            .load(UrlConst.getServerUrlEC()+serivce.getSupplier_logo())
                            .error(getContext().getResources().getDrawable(R.drawable.image_no_picture))
                            .into(imageLogo);

                } else {
                    imageLogo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.image_no_picture));
                }

            } else {

                if (!TextUtils.isEmpty(serivce.getSupplier_logo())) {

                    Glide.with(getContext())
                            .load(UrlConst.getServerUrlTP()+serivce.getSupplier_logo())
                            .error(getContext().getResources().getDrawable(R.drawable.image_no_picture))
                            .into(imageLogo);
                } else {
                    imageLogo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.image_no_picture));
                }
            }
        }
        // When supplier_name is empty, company_name is shown instead.
        if (!TextUtils.isEmpty(serivce.getSupplier_name())) {
            textName.setText(serivce.getSupplier_name());
        } else {
            textName.setText(serivce.getCompany_name());
        }
        // The width grows by 14 dp per character up to 168 dp, which is 12 times 14. A name of 8
        // characters gets 112 dp, and any name of 12 or more characters gets 168 dp.
        int lenght = textName.getText().toString().length();
        ViewGroup.LayoutParams layoutParams = textName.getLayoutParams();
        if (lenght < 12) {
            layoutParams.width = AppUtil.dip2Px(getContext(), lenght * 14);
            textName.setMaxLines(lenght);
        } else {
            layoutParams.width = AppUtil.dip2Px(getContext(), 168);
        }
        textName.setLayoutParams(layoutParams);


        // getStatus must not be null, since equals is called on it; only "1" shows the state
        // badge.
        if (serivce.getStatus().equals("1")) {
            textState.setVisibility(View.VISIBLE);
        } else {
            textState.setVisibility(View.GONE);
        }
        textAddress.setText(serivce.getAddress());
        // The raw is_range value is shown first; further down it is replaced with the range text
        // or with an empty string.
        textDistance.setText(serivce.getIs_range());
        textScore.setText(serivce.getPoint() + "分");

        final List<String> keywords = serivce.getShop_keywords();

        // A list whose only keyword is empty hides the tag row. getShop_keywords must not return
        // null.
        if (keywords.size() == 1 && TextUtils.isEmpty(keywords.get(0))) {
            tag.setVisibility(View.GONE);
        } else {
            tag.setVisibility(View.VISIBLE);
        }

        // A new TagAdapter is built on each bind, because every row has its own keywords.
        TagAdapter<String> tagAdapter = new TagAdapter<String>(keywords) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(getContext());
                tv.setText(s);

                // setBackground exists only from API 16 on, so older devices show plain tag text
                // without the background, colour or padding.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    tv.setBackground(getContext().getResources().getDrawable(R.drawable.shap_bg_yellow));
                    tv.setTextColor(getContext().getResources().getColor(R.color.text_label));
                    // The padding is in raw pixels, not dp.
                    tv.setPadding(3, 3, 3, 3);
                }
                return tv;
            }
        };
        tag.setAdapter(tagAdapter);
        // Boolean.valueOf is true only for "true" in any case. So "true" shows getRange(), and
        // values such as "1" or "yes" blank the distance.
        if (serivce.getIs_range() != null && !serivce.getIs_range().isEmpty()) {
            textDistance.setText(Boolean.valueOf(serivce.getIs_range()) ? serivce.getRange() : "");
        }

        // Every star is restored to its first image before the rating is drawn, because a recycled
        // row still shows the last row's stars.
        layStart.setVisibility(View.VISIBLE);
        resetStar(imageStart1);
        resetStar(imageStart2);
        resetStar(imageStart3);
        resetStar(imageStart4);
        resetStar(imageStart5);

        // Each whole point fills one star with stars_1, and a part point puts stars_2 on the next
        // star. For example, 3.5 fills stars one to three and half-fills star four. A value of 0,
        // a negative value or one above 5 matches no branch and leaves the reset stars in view.
        // Text that is not a number makes parseDouble throw. A null or empty point hides the stars
        // but keeps their space.
        if (serivce.getPoint() != null && !serivce.getPoint().isEmpty()) {
            double point = Double.parseDouble(serivce.getPoint());
            if (point > 0 && point < 1) {
                imageStart1.setImageResource(R.drawable.stars_2);
            } else if (point == 1) {
                imageStart1.setImageResource(R.drawable.stars_1);
            } else if (point > 1 && point < 2) {
                imageStart1.setImageResource(R.drawable.stars_1);
                imageStart2.setImageResource(R.drawable.stars_2);
            } else if (point == 2) {
                imageStart1.setImageResource(R.drawable.stars_1);
                imageStart2.setImageResource(R.drawable.stars_1);
            } else if (point > 2 && point < 3) {
                imageStart1.setImageResource(R.drawable.stars_1);
                imageStart2.setImageResource(R.drawable.stars_1);
                imageStart3.setImageResource(R.drawable.stars_2);
            } else if (point == 3) {
                imageStart1.setImageResource(R.drawable.stars_1);
                imageStart2.setImageResource(R.drawable.stars_1);
                imageStart3.setImageResource(R.drawable.stars_1);
            } else if (point > 3 && point < 4) {
                imageStart1.setImageResource(R.drawable.stars_1);
                imageStart2.setImageResource(R.drawable.stars_1);
                imageStart3.setImageResource(R.drawable.stars_1);
                imageStart4.setImageResource(R.drawable.stars_2);
            } else if (point == 4) {
                imageStart1.setImageResource(R.drawable.stars_1);
                imageStart2.setImageResource(R.drawable.stars_1);
                imageStart3.setImageResource(R.drawable.stars_1);
                imageStart4.setImageResource(R.drawable.stars_1);
            } else if (point > 4 && point < 5) {
                imageStart1.setImageResource(R.drawable.stars_1);
                imageStart2.setImageResource(R.drawable.stars_1);
                imageStart3.setImageResource(R.drawable.stars_1);
                imageStart4.setImageResource(R.drawable.stars_1);
                imageStart5.setImageResource(R.drawable.stars_2);
            } else if (point == 5) {
                imageStart1.setImageResource(R.drawable.stars_1);
                imageStart2.setImageResource(R.drawable.stars_1);
                imageStart3.setImageResource(R.drawable.stars_1);
                imageStart4.setImageResource(R.drawable.stars_1);
                imageStart5.setImageResource(R.drawable.stars_1);
            }
        } else {
            layStart.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    // Restores the star image the layout gave this view when it was first bound.
    private void resetStar(ImageView star) {
        // On the first call, the current drawable's ConstantState is cached under the tag
        // R.id.stars, or "" when there is none. Later calls build a fresh drawable from that
        // state, or clear the image. getView calls this before any star is changed, so the cached
        // image is always the one from the layout.
        Object initial = star.getTag(R.id.stars);
        if (initial == null) {
            Drawable d = star.getDrawable();
            initial = d != null && d.getConstantState() != null ? d.getConstantState() : "";
            star.setTag(R.id.stars, initial);
        }
        star.setImageDrawable(initial instanceof Drawable.ConstantState
                ? ((Drawable.ConstantState) initial).newDrawable() : null);
    }

    /**
     * Builds Universal Image Loader options that show the placeholder when a load fails.
     */
    private DisplayImageOptions setOptions() {

        return new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.image_no_picture)
                .build();
    }
}
