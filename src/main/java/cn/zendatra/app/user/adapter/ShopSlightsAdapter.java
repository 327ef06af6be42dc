/*
 * Grid adapter that shows each ImageBean's bitmap in a single-image layout, one cell per list
 * item. Positions double as ids, and the holder stored in the view's tag spares repeated
 * findViewById calls on recycled cells.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zendatra.R;
import cn.zendatra.model.ImageBean;

import java.util.List;

/**店铺实景照片，最后一张为添加按钮
 *
 */
public class ShopSlightsAdapter extends BaseAdapter {
    private List<ImageBean> mList;
    private Context mContext;
    public ShopSlightsAdapter(List<ImageBean> list, Context context) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is made together with a new view and stored in its tag, so any recycled view
        // passed in already carries one.
        ViewHodler hodler;
        if(convertView ==null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_only_image_layout, null);
            hodler = new ViewHodler();
            hodler.iv = (ImageView) convertView.findViewById(R.id.gridview_iv);

            convertView.setTag(hodler);
        }
        else{
            hodler = (ViewHodler) convertView.getTag();
        }
        // The bitmap comes from the bean itself, so no loading happens here; a null bitmap leaves
        // the cell empty.
        hodler.iv.setImageBitmap(mList.get(position).getBitmap());

        return convertView;
    }

    static final class ViewHodler{
        ImageView iv;
    }
}
