/*
 * Lets the logged-in user pick a delivery address from the list fetched through AddressInteracter
 * and returns it to the caller. The list is fetched again on every onResume, so addresses added on
 * the edit screen appear on return. Tapping an entry stores it in selectedAddress and asks
 * AddressInteracter to make it the default. When that call reports code 1, onResult sends
 * selectedAddress back under "address" with RESULT_ADDRESS and finishes.
 */
package cn.zendatra.app.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.activity.UserAddressEditActivity;
import cn.zendatra.app.user.activity.UserAddressListActivity;
import cn.zendatra.app.user.adapter.UserAddressListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.AddressInteracter;
import cn.zendatra.listener.OnAddressListListener;
import cn.zendatra.model.UserAddressModel;

import java.util.List;

/**
 * 描述：选择地址列表activity
 */
public class SelectAddressListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnAddressListListener {
    /**
     * Value 1, the same number as Activity.RESULT_FIRST_USER.
     */
    private static final int RESULT_ADDRESS = 1;

    private ListView listAddress;

    private UserAddressListAdapter listAdapter;
    /**
     * Set when an entry is tapped or taken from the list's flag-1 entry; onResult returns it as
     * the chosen address.
     */
    private UserAddressModel selectedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_address_list);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        listAddress = (ListView) getView(R.id.list_address);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        TextView textEdit = (TextView) getView(R.id.text_edit);

        textTitle.setText(getTitle());
        textEdit.setText("编辑");
        // The shared address-list layout's edit entry is hidden on this picking screen.
        textEdit.setVisibility(View.GONE);

        textEdit.setOnClickListener(this);
        getView(R.id.ib_back).setOnClickListener(this);
        getView(R.id.btn_add_address).setOnClickListener(this);

        listAddress.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAddressList();
    }

    /**
     * 获取地址列表
     */
    private void getAddressList() {
        // Without a logged-in user nothing is requested and the list stays as it was; the answer
        // arrives in setAddressListAdapter.
        if (CY4SApp.USER != null) {
            AddressInteracter interacter = new AddressInteracter();
            interacter.getAddressList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_add_address:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNew", true);
                openActivity(UserAddressEditActivity.class, bundle, false);
                break;
            case R.id.text_edit:
                openActivity(UserAddressListActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (CY4SApp.USER != null) {
            // The choice is stored before the request so that onResult can return it once the new
            // default is confirmed.
            selectedAddress = listAdapter.getList().get(position);
            AddressInteracter interacter = new AddressInteracter();
            interacter.setDefaultAddress(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), selectedAddress.getAddress_id(), this);
        }
    }

    @Override
    public void setAddressListAdapter(List<UserAddressModel> list) {
        // The adapter is created on the first delivery and reused afterwards, with the new list
        // swapped in on each refresh.
        if (listAdapter == null) {
            listAdapter = new UserAddressListAdapter(this, list);
            listAddress.setAdapter(listAdapter);
        } else {
            listAdapter.setList(list);
            listAdapter.notifyDataSetChanged();
        }
        // The last entry with flag 1 becomes the selection, so flags 0, 1, 0 pick the second
        // address; with no flag-1 entry the earlier selection is kept.
        for (UserAddressModel address : list) {
            if (address.getFlag() == 1) {
                selectedAddress = address;
            }
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // Only code 1 returns a result, and if no address was ever selected the "address" extra is
        // null; other codes go to the base handling.
        if (code == 1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("address", selectedAddress);
            intent.putExtras(bundle);
            setResult(RESULT_ADDRESS, intent);
            finish();
        } else {
            super.onResult(code, msg);
        }
    }
}
