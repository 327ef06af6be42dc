/*
 * Builds the content view for a facilitator's information popup from dialog_facilitator and fills
 * it from one FacilitatorModel at construction. Callers take the filled view through getView and
 * host it themselves, for example as a map info window. The constructor first inflates the layout
 * and looks up every child view, then binds data, and the binding writes to those fields. One
 * onClick handles three buttons: close asks the hosting activity to hide its info window, and the
 * other two open FacilitatorDetailsActivity for the facilitator's supplier id.
 */
package cn.zendatra.app.facilitator.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.facilitator.activity.FacilitatorDetailsActivity;
import cn.zendatra.app.facilitator.activity.FacilitatorMapListActivity;
import cn.zendatra.app.facilitator.activity.FacilitatorNavigationActivity;
import cn.zendatra.app.main.activity.MainActivity2;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.FacilitatorModel;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;

public class FacilitatorPopDialog implements View.OnClickListener {

    private Activity context;
    private View view;
    private TextView textChoose;
    private ImageView imageStarLevel;
    private ImageView imageIcon;
    /**
     * Read by setViewData and by the click handlers, which pass its supplier id to
     * FacilitatorDetailsActivity.
     */
    private FacilitatorModel facilitator;
    private TextView textName;
    private TextView textNo;
    private TextView textAddress;
    private TextView textType;
    private TextView textLevel;
    private TextView textStar;
    private TextView textComment;
    private TextView textNavigation;
    private LinearLayout layStar;

    public FacilitatorPopDialog(
            Activity context,
            FacilitatorModel facilitator
    ) {
        this.context = context;
        this.facilitator = facilitator;
        initView();
        setViewData();
    }

    private void setViewData() {
        if (facilitator != null) {
            view.findViewById(R.id.image_close).setOnClickListener(this);
            textName.setText(facilitator.getCompany_name());
            textNo.setText(facilitator.getFid());
            textAddress.setText(facilitator.getAddress());
            textType.setText(facilitator.getServicetype());

            // A logo path is appended to the base from UrlConst.getServerUrlEC() and loaded with
            // Glide. A null or empty path shows the local zanwushangchuan image instead.
            if (facilitator.getSupplier_logo() != null && !facilitator.getSupplier_logo().isEmpty()) {
                Glide.with(context).load(UrlConst.getServerUrlEC() + facilitator.getSupplier_logo()).into(imageIcon);
            }else {
                imageIcon.setImageResource(R.drawable.zanwushangchuan);
            }

            // Only an active_status of exactly "1" shows the rating block and makes the choose
            // button clickable. Any other value, null included, replaces the button text and gives
            // it no listener, so it cannot start an appointment.
            if ("1".equals(facilitator.getActive_status())) {
                if (facilitator.getComment() != null && !facilitator.getComment().isEmpty()) {
                    textComment.setVisibility(View.VISIBLE);
                    textComment.setText("已有" + facilitator.getComment() + "人评价");
                } else {
                    // INVISIBLE rather than GONE keeps the comment count's space, so the layout
                    // does not shift between facilitators with and without comments.
                    textComment.setVisibility(View.INVISIBLE);
                }
                if (facilitator.getRank() != null && !facilitator.getRank().isEmpty()) {
                    textLevel.setVisibility(View.VISIBLE);
                    textLevel.setText(facilitator.getRank());

                } else {
                    textLevel.setVisibility(View.INVISIBLE);
                }
                layStar.setVisibility(View.VISIBLE);
                // "#0.0" always gives one decimal, for example "4" becomes "4.0" and "4.56"
                // becomes "4.6". A null or empty point leaves the score text unset, and any other
                // non-numeric point throws here.
                DecimalFormat df = new DecimalFormat("#0.0");
                if (facilitator.getPoint() != null && !facilitator.getPoint().isEmpty()) {
                    textStar.setText(df.format(Double.parseDouble(facilitator.getPoint())));
                }

                // Star values "0" to "5" pick the matching stars image. Any other string falls
                // back to stars0.
                switch (facilitator.getStar()) {
                    case "0":
                        imageStarLevel.setImageResource(R.drawable.stars0);
                        break;
                    case "1":
                        imageStarLevel.setImageResource(R.drawable.stars1);
                        break;
                    case "2":
                        imageStarLevel.setImageResource(R.drawable.stars2);
                        break;
                    case "3":
                        imageStarLevel.setImageResource(R.drawable.stars3);
                        break;
                    case "4":
                        imageStarLevel.setImageResource(R.drawable.stars4);
                        break;
                    case "5":
                        imageStarLevel.setImageResource(R.drawable.stars5);
                        break;
                    default:
                        imageStarLevel.setImageResource(R.drawable.stars0);
                        break;
                }
                textChoose.setOnClickListener(this);
            } else {
                textChoose.setText("尚未入驻");
            }

            // Navigation is offered only when both latitude and longitude are non-empty. Otherwise
            // the link is hidden but keeps its space.
            if (facilitator.getLat() != null && !facilitator.getLat().isEmpty() && facilitator.getLon() != null && !facilitator.getLon().isEmpty()) {
                textNavigation.setVisibility(View.VISIBLE);
                textNavigation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The position extra puts longitude first, so lon "116.40" and lat "39.90"
                        // give "116.40,39.90".
                        bundle.putString("position", facilitator.getLon() + "," + facilitator.getLat());
                        Intent intent = new Intent(context, FacilitatorNavigationActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            } else {
                textNavigation.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout parameters are left to whatever
        // container later holds the view.
        view = inflater.inflate(R.layout.dialog_facilitator, null);

        textName = (TextView) view.findViewById(R.id.text_facilitator_name);
        textNo = (TextView) view.findViewById(R.id.text_facilitator_no);
        textAddress = (TextView) view.findViewById(R.id.text_facilitator_address);
        textType = (TextView) view.findViewById(R.id.text_facilitator_type);
        textLevel = (TextView) view.findViewById(R.id.text_facilitator_level);
        textStar = (TextView) view.findViewById(R.id.text_star);
        textComment = (TextView) view.findViewById(R.id.text_comment);
        textChoose = (TextView) view.findViewById(R.id.text_choose);
        imageIcon = (ImageView) view.findViewById(R.id.image_facilitator_icon);
        imageStarLevel = (ImageView) view.findViewById(R.id.image_star_level);
        layStar = (LinearLayout) view.findViewById(R.id.lay_star);
        textNavigation = (TextView) view.findViewById(R.id.text_navigation);
        // This listener is set whatever the facilitator holds. Close and choose are wired by
        // setViewData only when the data allows them.
        view.findViewById(R.id.text_more_services).setOnClickListener(this);
    }

    public View getView() {
        return view;
    }

    @Override
    public void onClick(View v) {
        // The intent and bundle are built for every click but used only by the two branches that
        // open details; the close branch ignores them.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.image_close:
                // Only these three activity types get the info window hidden. A popup hosted
                // anywhere else ignores the close tap.
                if (context instanceof FacilitatorMapListActivity) {
                    ((FacilitatorMapListActivity) context).hideInfoWindow();
                } else if (context instanceof FacilitatorNavigationActivity) {
                    ((FacilitatorNavigationActivity) context).hideInfoWindow();
                } else if (context instanceof MainActivity2) {
                    ((MainActivity2) context).hideInfoWindow();
                }
                break;
            case R.id.text_more_services:
                // Opens the details screen with the supplier id under "sid".
                bundle.putString("sid", facilitator.getSupplier_id());
                intent.setClass(context, FacilitatorDetailsActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case R.id.text_choose:
                bundle.putString("sid", facilitator.getSupplier_id());
                // This extra type value is the only difference from the more-services branch.
                bundle.putString("type", "appoint");
                intent.setClass(context, FacilitatorDetailsActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
        }
    }
}
