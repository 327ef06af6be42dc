/*
 * Shows each new-goods entry in a RecyclerView as a single center-cropped image loaded from the
 * server. Tapping the image opens the goods details screen with that item's id. The adapter keeps
 * the caller's list and context, and binding casts the context to Activity to read the screen
 * width.
 */
package cn.zendatra.app.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendatra.app.mall.activity.GoodsDetailsActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.MallNewGoodsModel;

import com.baidu.mapapi.BMapManager;
import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;

public class NewGoodAdapter extends RecyclerView.Adapter<NewGoodAdapter.ViewHolder> {

    private List<MallNewGoodsModel> mDatas;
    private Context mContext;

    public NewGoodAdapter(Context context,List<MallNewGoodsModel> datats){
        mDatas = datats;
        mContext = context;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each item view is a bare ImageView built in code with no layout inflation, and the
        // holder keeps it in mImg for binding.
        ImageView imageView = new ImageView(BMapManager.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ViewHolder viewHolder = new ViewHolder(imageView);
        viewHolder.mImg = imageView;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        int w = AppUtil.getScreenWidth((Activity) mContext);
        // The image width is the screen width divided by 3.2 and truncated, so a 1080-pixel screen
        // gives 337; the height passed to Glide is fixed at 360.
        int width = (int) (w/3.2);

        Glide.with(BMapManager.getContext()).load(UrlConst.getServerUrlEC()+mDatas.get(position).getGoods_img()).override(width, 360)
                .into(holder.mImg);
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The click handler reads the list again by the captured position, so it uses
                // whatever item sits at that index when tapped.
                bundle.putString("goodsId",mDatas.get(position).getGoods_id());
                Intent intent = new Intent(BMapManager.getContext(), GoodsDetailsActivity.class);
                intent.putExtras(bundle);
                // The details screen is started only on API level 16 (Jelly Bean) or later; on
                // older devices the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the list reference passed to the constructor, so changes to that list
        // show after the adapter is notified.
        return mDatas.size();
    }
}
