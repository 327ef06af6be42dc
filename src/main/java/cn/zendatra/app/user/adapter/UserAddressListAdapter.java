/*
 * Renders the saved addresses, each with the consignee, the joined address, a partly hidden phone
 * number and a default marker, plus edit and delete actions. Edit opens UserAddressEditActivity
 * with the address in a Bundle. Delete asks for confirmation and sends a delete request through
 * AddressInteracter with the logged-in user's credentials. When the result code is 999, it calls
 * the registered OnRefreshAddressListener so its owner can reload the list.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.activity.UserAddressEditActivity;
import cn.zendatra.interacter.AddressInteracter;
import cn.zendatra.model.UserAddressModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.base.OnBreezeListener;

public class UserAddressListAdapter extends BreezeAdapter<UserAddressModel> {

    /**
     * Optional. When it is null, a successful delete only shows its message and the list is not
     * reloaded.
     */
    private OnRefreshAddressListener onRefreshAddressListener;

    public void setOnRefreshAddressListener(
            OnRefreshAddressListener onRefreshAddressListener) {
        this.onRefreshAddressListener = onRefreshAddressListener;
    }

    public UserAddressListAdapter(Context context, List<UserAddressModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView =
                    getInflater().inflate(R.layout.item_user_address, parent, false);
        }

        TextView textDefault = ViewHolder.get(convertView, R.id.text_default);
        TextView textName = ViewHolder.get(convertView, R.id.edit_name);
        TextView textAddress = ViewHolder.get(convertView, R.id.edit_address);
        TextView textPhone = ViewHolder.get(convertView, R.id.edit_phone);

        // Declared final so that the click listeners created below capture the address at this
        // position.
        final UserAddressModel address = getList().get(position);
        textName.setText(address.getConsignee());
        // The five address parts are joined with "-". Null or empty parts are left out.
        StringBuilder sbAdd = new StringBuilder();
        for (String part : new String[]{address.getCountry_name(), address.getProvince_name(), address.getCity_name(),
                address.getDistrict_name(), address.getAddress()}) {
            if (!TextUtils.isEmpty(part)) {
                if (sbAdd.length() > 0) {
                    sbAdd.append("-");
                }
                sbAdd.append(part);
            }
        }
        // For example, country "A", an empty province, city "C", a null district and address "D"
        // give "A-C-D".
        String strAdd = sbAdd.toString();
        textAddress.setText(strAdd);
        textPhone.setText(hidePartNum(address.getMobile()));
        // Flag 1 marks the default address. INVISIBLE, rather than GONE, keeps the label's space
        // in the layout.
        if (address.getFlag() == 1) {
            textDefault.setVisibility(View.VISIBLE);
        } else {
            textDefault.setVisibility(View.INVISIBLE);
        }
        // Listeners are set again on each call and replace those from any row this view showed
        // before.
        ViewHolder.get(convertView, R.id.text_edit)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The Bundle carries isNew=false and the address under the key "address"
                        // for UserAddressEditActivity to read.
                        bundle.putBoolean("isNew", false);
                        bundle.putParcelable("address", address);
                        openActivity(UserAddressEditActivity.class, bundle);
                    }
                });
        ViewHolder.get(convertView, R.id.text_delete)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlertDialog("温馨提示", "您确定删除吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // With no logged-in user, the confirm click does nothing.
                                if (CY4SApp.USER != null) {
                                    AddressInteracter addressInteracter = new AddressInteracter();
                                    // The request sends the stored user name and password together
                                    // with this address's id.
                                    addressInteracter.deleteAddress(CY4SApp.USER.getUser_name()
                                            , CY4SApp.USER.getPassword(), address.getAddress_id(), new OnBreezeListener() {
                                                @Override
                                                public void close() {
                                                }

                                                @Override
                                                public void showData(String data) {}

                                                @Override
                                                public void onMessage(String message) {
                                                    // getContext comes from BreezeAdapter, so the toast
                                                    // uses the adapter's context.
                                                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onNoData(String data) {
                                                }

                                                @Override
                                                public void onResult(int i, String s) {
                                                    // Every result message is shown as a toast through
                                                    // onMessage. Only code 999 also triggers the refresh
                                                    // callback.
                                                    onMessage(s);
                                                    if (999 == i) {
                                                        if (onRefreshAddressListener != null) {
                                                            onRefreshAddressListener.refreshAddress();
                                                        }
                                                    }
                                                }
                                            });
                                }

                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                });
        return convertView;
    }

    /*
        隐藏手机号中间4位
     */
    private String hidePartNum(String num) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(num) && num.length() == 11) {
            String start = num.substring(0, 3);
            String end = num.substring(7, num.length());

            sb.append(start);
            sb.append("****");
            sb.append(end);
        }
        return sb.toString();
    }

    /**
     * Implemented by the list's owner to reload the addresses after a delete reports code 999.
     */
    public interface OnRefreshAddressListener {
        public void refreshAddress();
    }

}
