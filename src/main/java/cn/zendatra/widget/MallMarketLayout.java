/*
 * Fills a fixed market panel with remote ad images and opens a goods list when an image is tapped.
 * initView collects one title image, four small images and two big images. setDatas then sorts
 * each model by its position id into one of those slots. It loads the model's image with Glide
 * from the server base plus its ad code, and attaches a click handler that starts
 * GoodsListActivity with that model's data. Slots fill in list order, and models beyond the free
 * slots are dropped.
 */
package cn.zendatra.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zendatra.R;
import cn.zendatra.app.mall.activity.GoodsListActivity;
import cn.zendatra.app.mall.activity.MallSearchGoodsResultActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.MallMarketModel;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MallMarketLayout extends LinearLayout {

    /**
     * Receives the image of any "21" model; if several arrive, each load targets this one view.
     */
    private ImageView mTitle;
    /**
     * Filled in turn by "20" models, in the order the views are added in initView.
     */
    private List<ImageView> mImageSmall;
    private List<ImageView> mImageBig;
    /**
     * Holds the last non-null list passed to setDatas; a null argument leaves it as it was.
     */
    private List<MallMarketModel> mMallMarketModelList;

    public MallMarketLayout(Context context) {
        super(context);
        initView();
    }

    public MallMarketLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates into this layout itself, so the lookups search its new children. The order of the
     * add calls fixes which slot each incoming model fills.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_mall_market, this);
        mTitle = (ImageView) view.findViewById(R.id.image_mall_market_title);
        mImageSmall = new ArrayList<>();
        mImageBig = new ArrayList<>();

        mImageSmall.add(findImageView(view, R.id.image_mall_market1));
        mImageSmall.add(findImageView(view, R.id.image_mall_market2));
        mImageSmall.add(findImageView(view, R.id.image_mall_market3));
        mImageSmall.add(findImageView(view, R.id.image_mall_market4));
        mImageBig.add(findImageView(view, R.id.image_mall_market5));
        mImageBig.add(findImageView(view, R.id.image_mall_market6));

    }

    /**
     * The slot counters start at zero on every call, so a second call overwrites slots from the
     * first again, and a slot the new list does not reach keeps its earlier image and click
     * handler. For ids [20, 19, 20, 21, 20] the result is small 0, big 0, small 1, the title, then
     * small 2.
     */
    public void setDatas(List<MallMarketModel> modelList) {
        if (modelList != null) {
            mMallMarketModelList = modelList;
            int intSmallIndex = 0;
            int intBigIndex = 0;

            for (int i = 0; i < mMallMarketModelList.size(); i++) {
                // Final so the anonymous click listeners below capture this exact model.
                final MallMarketModel mallMarketModel = mMallMarketModelList.get(i);
                // Models without a position id are skipped first, since a switch on a null string
                // would throw.
                if (TextUtils.isEmpty(mallMarketModel.getPosition_id())) {
                    continue;
                }
                // Ids other than "19", "20" and "21" match no case and are ignored.
                switch (mallMarketModel.getPosition_id()) {
                    case "21":
                        Glide.with(getContext()).load(UrlConst.getServerUrlEC() + mallMarketModel.getAd_code()).into(mTitle);
                        break;
                    case "20":
                        // The bound check drops a fifth and later "20" model instead of indexing
                        // past the four slots. The counter only advances when a slot is filled.
                        if (intSmallIndex < mImageSmall.size()) {
                            Glide.with(getContext()).load(UrlConst.getServerUrlEC() + mallMarketModel.getAd_code()).into(mImageSmall.get(intSmallIndex));
                            mImageSmall.get(intSmallIndex).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    // ad_link goes in as the category id, ad_name as the title,
                                    // and the whole model as a Parcelable under "classify".
                                    bundle.putString("cid", mallMarketModel.getAd_link());
                                    bundle.putString("title", mallMarketModel.getAd_name());
                                    bundle.putParcelable("classify", mallMarketModel);
                                    Intent intent = new Intent(getContext(), GoodsListActivity.class);
                                    intent.putExtras(bundle);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        getContext().startActivity(intent);
                                    }
                                }
                            });
                            intSmallIndex++;
                        }
                        break;
                    case "19":
                        if (intBigIndex < mImageBig.size()) {
                            Glide.with(getContext()).load(UrlConst.getServerUrlEC() + mallMarketModel.getAd_code()).into(mImageBig.get(intBigIndex));
                            mImageBig.get(intBigIndex).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("cid", mallMarketModel.getAd_link());
                                    bundle.putParcelable("classify", mallMarketModel);
                                    bundle.putString("title", mallMarketModel.getAd_name());
                                    Intent intent = new Intent(getContext(), GoodsListActivity.class);
                                    intent.putExtras(bundle);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        getContext().startActivity(intent);
                                    }
                                }
                            });
                            intBigIndex++;
                        }
                        break;
                }
            }
        }
    }

    private void searchMall(String keyword, String title) {
        Intent intent = new Intent(getContext(), MallSearchGoodsResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    private ImageView findImageView(View view, int id) {
        return (ImageView) view.findViewById(id);
    }
}
