/*
 * Shows the user's collected stores with logo, name and a level icon and label taken from rank_id.
 * Each row's delete button opens a confirmation dialog. Confirming calls
 * CollectionInteracter.deleteCollectionStore with the store's id. Only on status 1 does deleteItem
 * remove the row; the server message is shown as a toast either way.
 */
package cn.zendatra.app.mall.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.interacter.CollectionInteracter;
import cn.zendatra.model.CollectionStoreModel;

import com.bumptech.glide.Glide;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.base.OnBreezeListener;

public class CollectionStoreListAdapter extends BreezeAdapter<CollectionStoreModel> {

    public CollectionStoreListAdapter(Context context, List<CollectionStoreModel> list) {
        super(context, list);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = getInflater().inflate(R.layout.item_user_collection_store, viewGroup, false);
        }

        // Store logo, filled from shop_logo by Glide below.
        ImageView imageView = BreezeAdapter.ViewHolder.get(view,R.id.image_item);

        TextView textStoreName = BreezeAdapter.ViewHolder.get(view,R.id.text_store_name);
        TextView textStoreLevel = BreezeAdapter.ViewHolder.get(view,R.id.text_store_level);
        // Level icon, set or cleared together with the level text.
        ImageView imageStoreLevel = BreezeAdapter.ViewHolder.get(view,R.id.image_store_level);

        Button btnDeleteCollection = BreezeAdapter.ViewHolder.get(view,R.id.btn_delete_collection);

        // store is final so the dialog and network callback below act on the store this row was
        // bound to.
        final CollectionStoreModel store = getList().get(i);
        // Glide loads into the reused ImageView on each bind, so a recycled row gets the new
        // store's logo.
        Glide.with(getContext()).load(store.getShop_logo()).into(imageView);

        textStoreName.setText(store.getShop_name());

        // Only rank_id "1", "2" and "3" map to high, middle and basic level. Any other value
        // clears the level icon and text, so a recycled row does not keep the previous
        // store's level.
        if("1".equals(store.getRank_id())){
            imageStoreLevel.setImageResource(R.drawable.icon_dianpu_gao);
            textStoreLevel.setText("高级店铺");
        }else if("2".equals(store.getRank_id())){
            imageStoreLevel.setImageResource(R.drawable.icon_dianpu_zhong);
            textStoreLevel.setText("中级店铺");
        }else if("3".equals(store.getRank_id())){
            imageStoreLevel.setImageResource(R.drawable.icon_dianpu);
            textStoreLevel.setText("初级店铺");
        }else{
            imageStoreLevel.setImageDrawable(null);
            textStoreLevel.setText("");
        }

        // A new listener is set on each bind, replacing the one from the row's earlier use.
        btnDeleteCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent until the positive button is pressed; cancelling leaves the
                // collection unchanged.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("温馨提示");
                builder.setMessage("您确定删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        CollectionInteracter collectionInteracter = new CollectionInteracter();
                        // Store collections are removed by the store's id field, sent with the
                        // logged-in user's name and password.
                        collectionInteracter.deleteCollectionStore(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), store.getId(), new OnBreezeListener() {
                            @Override
                            public void onNoData(String status) {

                            }

                            @Override
                            public void showData(String status) {

                            }

                            @Override
                            public void close() {

                            }

                            @Override
                            public void onMessage(String message) {
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResult(int status, String message) {
                                // Only status 1 removes row i, the position captured at bind time;
                                // any other status keeps the row and only shows the message.
                                if (status == 1) {
                                    deleteItem(i);
                                }
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

                // The negative button does nothing beyond the dialog closing.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });

                builder.create().show();
            }
        });

        return view;
    }

}
