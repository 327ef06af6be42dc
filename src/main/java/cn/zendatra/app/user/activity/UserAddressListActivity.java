/*
 * Shows the signed-in user's saved addresses and either opens a tapped address for editing or,
 * when launched with extras type "CarInsuranceBuy", returns that address as a result and closes.
 * setFlag reads the launch extras before the view is built, and onResume asks AddressInteracter
 * for the list each time the screen comes back to the front. The list callback creates the adapter
 * on the first result and reuses it afterwards, while onNoData and showData swap between the list
 * and the empty-state text. The adapter's refresh callback reloads the list behind a progress
 * indicator.
 */
package cn.zendatra.app.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.insurance.activity.CarInsuranceBuyStep1Activity;
import cn.zendatra.app.user.adapter.UserAddressListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.AddressInteracter;
import cn.zendatra.listener.OnAddressListListener;
import cn.zendatra.model.UserAddressModel;

import java.util.List;

public class UserAddressListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        OnAddressListListener, UserAddressListAdapter.OnRefreshAddressListener{
    //数据
    private ListView listAddress;
    private UserAddressListAdapter listAdapter;

    private TextView textNodata;

    //标志位
    private boolean fromInsurance;//在选择保险的时候进入，点击项后设定为结果返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initView so fromInsurance is settled before any item click can be
        // handled.
        setFlag();
        initView(R.layout.activity_user_address_list);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        TextView textTitle = ((TextView)getView(R.id.tv_title));
        textTitle.setText(getTitle());
        getView(R.id.ib_back).setOnClickListener(this);


        listAddress = (ListView) getView(R.id.list_address);
        textNodata = (TextView) getView(R.id.text_no_data);
        getView(R.id.btn_add_address).setOnClickListener(this);
        listAddress.setOnItemClickListener(this);
    }

    //设定标志位
    private void setFlag(){
        Bundle bundle = getIntent().getExtras();
        // With no extras fromInsurance keeps its default false, so taps open the edit screen.
        if(bundle != null){
            String code = bundle.getString("type");
            if("CarInsuranceBuy".equals(code)){
                //在保险中回传
                fromInsurance = true;
            }else{
                fromInsurance = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the list again after returning from
        // UserAddressEditActivity, so added or edited addresses appear.
        getAddressList();
    }

    private void getAddressList(){
        // With no signed-in user nothing is requested and the list stays as it was, which is empty
        // on first show.
        if(CY4SApp.USER == null){
            return;
        }
        AddressInteracter addressInteracter = new AddressInteracter();
        addressInteracter.getAddressList(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_add_address:
                Bundle bundle = new Bundle();
                // "isNew" true asks the edit screen for a blank address; item taps send false
                // together with the chosen address.
                bundle.putBoolean("isNew",true);
                openActivity(UserAddressEditActivity.class,bundle,false);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position indexes the adapter's current list; items can only exist once
        // setAddressListAdapter has created listAdapter.
        bundle.putParcelable("address",listAdapter.getList().get(position));
        if(fromInsurance){
            Intent intent = new Intent();
            intent.putExtras(bundle);

            //设定返回结果
            setResult(CarInsuranceBuyStep1Activity.RESULT_USER_ADDRESS,intent);

            finish();
        }else{
            bundle.putBoolean("isNew",false);
            openActivity(UserAddressEditActivity.class,bundle,false);
        }
    }

    @Override
    public void setAddressListAdapter(List<UserAddressModel> addresses) {
        // The first result builds the adapter and registers this activity for refresh callbacks;
        // later results replace its list in place and redraw.
        if(listAdapter == null){
            listAdapter = new UserAddressListAdapter(this,addresses);
            listAdapter.setOnRefreshAddressListener(this);
            listAddress.setAdapter(listAdapter);
        }else{
            listAdapter.setList(addresses);
            listAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        // Only the "addressList" type toggles these views; other types get only the base handling.
        switch (type){
            case "addressList":
                textNodata.setVisibility(View.VISIBLE);
                listAddress.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type){
            case "addressList":
                textNodata.setVisibility(View.GONE);
                listAddress.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void refreshAddress() {
        // Called by the adapter; shows progress first, then reloads through the same request used
        // in onResume.
        showProgress();
        getAddressList();
    }
}
