/*
 * Lists products to choose from when building a custom service; each row shows a thumbnail, index,
 * sale status, name, price, stock and a checkbox. Tapping a row opens BackProductDetailActivity
 * with that product. Toggling the checkbox sends a Message with the product's goods_id to the
 * caller's Handler. The checkbox state on screen comes from each model's checked field, so on the
 * next bind a row shows whatever that field holds, not the last tap.
 */
package cn.zendatra.app.entrepreneur.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.activity.BackProductDetailActivity;
import cn.zendatra.model.BackProductDetailModel;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Project:  CarYang
 * Package:  cn.zendatra.app.entrepreneur.adapter
 * Description: 自定义服务 - 选择服务
 */

public class BackDiyServiceAdapter extends BaseAdapter {

    private Context mContext;
    private List<BackProductDetailModel> mList;
    private Handler mHandler;

    public BackDiyServiceAdapter(Context content, List<BackProductDetailModel> list, Handler handler) {
        this.mContext = content;
        this.mList = list;
        this.mHandler = handler;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_back_type_select_item, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_service_icon);
            holder.order = (TextView) convertView.findViewById(R.id.tv_order);
            holder.status = (TextView) convertView.findViewById(R.id.tv_statu);
            holder.name = (TextView) convertView.findViewById(R.id.iv_service_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_group_price);
            holder.num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb_select);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is rebuilt on each bind, so the position it captures matches the product
        // this view now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // The detail screen reads the item under "data".
                b.putParcelable("data", mList.get(position));
                Intent intent = new Intent(mContext, BackProductDetailActivity.class);
                intent.putExtras(b);
                // Below Jelly Bean the tap builds the intent but starts nothing.
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                    mContext.startActivity(intent);
                }
            }
        });
        holder.num.setText(mList.get(position).getStore_count());
        holder.price.setText(mList.get(position).getShop_price());
        holder.order.setText((position + 1) + "");
        // An is_on_sale of 1 shows on sale and any other number shows off sale; the value must be
        // a numeric string for Integer.parseInt.
        holder.status.setText(Integer.parseInt(mList.get(position).getIs_on_sale()) == 1 ? "上架" : "下架");
        holder.name.setText(mList.get(position).getGoods_name());

        // The old listener is removed before setChecked, so restoring a recycled row's state does
        // not send a message for a change the user never made.
        holder.cb.setOnCheckedChangeListener(null);
        holder.cb.setChecked(Integer.parseInt(mList.get(position).getCheacked()) == 1 ? true : false);

        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Message message = Message.obtain();
                // The message carries only the goods id in obj; the new checked state and a what
                // code are not set.
                message.obj = mList.get(position).getGoods_id();
                mHandler.sendMessage(message);
            }
        });
        // Glide loads the thumbnail asynchronously into this row's icon.
        Glide.with(mContext).load(mList.get(position).getGoods_thumb()).into(holder.icon);
        return convertView;
    }

    final static class ViewHolder {
        ImageView icon;
        TextView order;
        TextView status;
        TextView name;
        TextView price;
        TextView num;
        CheckBox cb;
    }
}
