/*
 * Binds goods rows, each with a checkbox and an image, and keeps the checked goods in mSelect,
 * matched by goods_id. A checkbox click updates mSelect and then posts a message to the given
 * Handler: what 0 when the box is checked, 1 when it is cleared, with the row position in arg1. A
 * tap on a row opens ServiceTypeDialog with that goods item under "info". getData hands out the
 * live selection list, so a caller can pass it on to the next adapter.
 */
package cn.zendatra.app.service.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.service.dialog.ServiceTypeDialog;
import cn.zendatra.model.GoodsBeanModel;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class ServiceGoodsAdapter extends BreezeAdapter<GoodsBeanModel> {


    /**
     * Rows are drawn from this field. setList swaps it without calling the superclass setter,
     * while the row tap reads getList().
     */
    private List<GoodsBeanModel> goods;
    private Handler mHandler;
    private ArrayList<GoodsBeanModel> mSelect;

    public ServiceGoodsAdapter(List<GoodsBeanModel> goods, Context context, Handler handler, ArrayList<GoodsBeanModel> select
    ) {
        super(context, goods);
        // The caller's list is kept by reference, so anything added here is seen by the caller
        // too.
        if (select != null) {
            this.mSelect = select;
        } else {
            mSelect = new ArrayList<>();
        }
        this.goods = goods;
        this.mHandler = handler;
    }


    @Override
    public void setList(List<GoodsBeanModel> list) {
        this.goods = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null)
            convertView = getInflater().inflate(R.layout.item_service_good, parent, false);
        TextView name = ViewHolder.get(convertView, R.id.tv_good_name);
        TextView info = ViewHolder.get(convertView, R.id.tv_good_info);
        ImageView ivLogo = ViewHolder.get(convertView, R.id.image_logo);
        final CheckBox check = ViewHolder.get(convertView, R.id.check_select);
        // A row whose position is past the end of goods is hidden rather than bound.
        if (goods.size() > position) {
            convertView.setVisibility(View.VISIBLE);
            name.setText(goods.get(position).getGoods_name());
            info.setText(goods.get(position).getGoods_desc());

            // An empty image path shows the placeholder drawable, and no load is started.
            if (TextUtils.isEmpty(goods.get(position).getGoods_img())) {
                ivLogo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.image_no_picture));
            } else {
                Glide.with(getContext())
                        .load(goods.get(position).getGoods_image())
                        .into(ivLogo);
            }

            // The check state is worked out again on every bind, because a recycled checkbox would
            // otherwise keep the state of the row it last showed.
            if (mSelect != null) {
                if (indexOfGoods(mSelect, goods.get(position)) != -1) {
                    check.setChecked(true);
                } else {
                    check.setChecked(false);
                }
            }

            // The listener is set again on each bind so that it captures this row's position.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = Message.obtain();

                    // A CheckBox toggles before its click listener runs, so isChecked already
                    // holds the new state.
                    if (check.isChecked()) {
                        GoodsBeanModel model = goods.get(position);
                        int index = indexOfGoods(mSelect, model);
                        // Adding only when no entry has the same goods_id keeps the selection free
                        // of duplicates.
                        if (index == -1) {
                            mSelect.add(model);
                        }
                        msg.what = 0;
                    } else {
                        GoodsBeanModel goodsBeanModel = goods.get(position);
                        int index = indexOfGoods(mSelect, goodsBeanModel);
                        if (index != -1) {
                            mSelect.remove(index);
                        }
                        msg.what = 1;
                    }
                    msg.arg1 = position;
                    // The Handler acts on the message later, on its own looper, and not inside
                    // this click.
                    mHandler.sendMessage(msg);

                }
            });

            ViewHolder.get(convertView, R.id.lay_service_good).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();

                    bundle.putParcelable("info", getList().get(position));
                    openActivity(ServiceTypeDialog.class, bundle);
                }
            });

        } else {
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Returns the live list, not a copy; it is created empty only if the field is null.
     */
    public ArrayList<GoodsBeanModel> getData() {
        if (mSelect == null) {
            mSelect = new ArrayList<>();
        }
        return mSelect;
    }

    /**
     * The selection list is replaced by reference, and the rebind refreshes every checkbox against
     * it.
     */
    public void setSelectData(ArrayList<GoodsBeanModel> mGoodsModel) {
        this.mSelect = mGoodsModel;
        this.notifyDataSetChanged();
    }

    /**
     * Linear search by goods_id: with ids [a, b], looking up b gives 1 and c gives -1. The id of
     * each list entry must be non-null.
     */
    private int indexOfGoods(List<GoodsBeanModel> goodList, GoodsBeanModel goodsBeanModel) {
        for (int position = 0; position < goodList.size(); position++) {
            if (goodList.get(position).getGoods_id().equals(goodsBeanModel.getGoods_id())) {
                return position;
            }
        }
        return -1;
    }
}
