/*
 * Feeds a grid of cover images. Each ImageModel is shown from its in-memory bitmap when one is
 * present, otherwise it is loaded from its URL through the universal image loader singleton. Rows
 * reuse a holder kept in the view's tag.
 */
package cn.zendatra.app.entrepreneur.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zendatra.R;
import cn.zendatra.model.ImageModel;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**企业封面
 *
 */
public class ShopCoverAdapter extends BaseAdapter {
    private List<ImageModel> mList;
    private Context mContext;
    public ShopCoverAdapter(List<ImageModel> list, Context context) {
        mList=list;
        mContext=context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if(convertView ==null)
        {
            // The cell is inflated without a parent, so the root's layout_* attributes are not
            // resolved against the grid.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_only_image_layout, null);
            hodler = new ViewHodler();
            hodler.iv = (ImageView) convertView.findViewById(R.id.gridview_iv);

            convertView.setTag(hodler);
        }
        else{
            hodler = (ViewHodler) convertView.getTag();
        }
        // The image in the sixth cell, position 5, is hidden, and every other cell is made
        // visible. Both branches set visibility, so a reused cell does not stay hidden.
        if(position==5)
        {
            hodler.iv.setVisibility(View.GONE);
        }
        else{
            hodler.iv.setVisibility(View.VISIBLE);
        }
        // A bitmap held in the model takes precedence over its URL. The ImageLoader singleton must
        // be configured before displayImage is called.
        if(mList.get(position).getBitmap()!=null){
            hodler.iv.setImageBitmap(mList.get(position).getBitmap());
        }else{
            ImageLoader.getInstance().displayImage(mList.get(position).getUrl(), hodler.iv);
        }

        return convertView;
    }

    /**
     * Caches the cell's single ImageView so rebinding skips findViewById.
     */
    static final class ViewHodler{
        ImageView iv;
    }
}
