/*
 * Shows the logged-in user's property addresses and returns the one marked as selected to the
 * calling screen. Each time the screen resumes, it requests the list through InsuranceInteractor
 * using the stored user name and password, with this activity as the listener. The callbacks
 * setInsuranceHousesListAdapter, showData and onNoData then fill the adapter and switch between
 * the list and the empty-state text. The confirm button hands the selected model back as a
 * parcelable result. The add button opens the edit screen, and coming back from it resumes this
 * screen, which reloads the list.
 */
package cn.zendatra.app.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.insurance.adapter.InsuranceHousesAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.InsuranceInteractor;
import cn.zendatra.listener.OnInsuranceHousesListListener;
import cn.zendatra.model.InsuranceHousesModel;

import java.util.List;

/**
 * 产权地址-选择产权地址
 */
public class InsuranceHousesListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnInsuranceHousesListListener {
    /**
     * Result code passed to setResult when an address is returned, so the caller can tell this
     * result apart from others.
     */
    public static final int RESULT_HOUSES = 33;

    private ListView listHouses;
    private TextView textNoData;

    /**
     * Stays null until the first list callback arrives; result() treats null as having no
     * addresses at all.
     */
    private InsuranceHousesAdapter housesAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_resurance_houses_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list after returning from the edit
        // screen; nothing is requested when no user is logged in.
        getData();
    }

    private void getData(){
        if(CY4SApp.USER!=null){
            InsuranceInteractor insuranceInteractor = new InsuranceInteractor();
            insuranceInteractor.getInsuranceHousesList(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        listHouses = (ListView) getView(R.id.list_houses);
        textNoData = (TextView) getView(R.id.text_no_data);
        listHouses.setOnItemClickListener(this);

        getView(R.id.lay_add_houses).setOnClickListener(this);
        getView(R.id.btn_ok).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_ok:
                result();
                break;
            case R.id.lay_add_houses:
                Bundle bundle = new Bundle();
                // The edit screen receives isNew set to true through the bundle.
                bundle.putBoolean("isNew",true);
                openActivity(InsuranceHousesEditActivity.class,bundle,false);
                break;
        }
    }
    /**
     * Scans the adapter list in order and returns only the first item whose selected flag is set.
     * If the list exists but nothing is selected, it shows a message and the screen stays open.
     */
    private void result(){
        if(housesAdapter!=null){
            for (InsuranceHousesModel model:housesAdapter.getList()){
                if(model.isSelected()){
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("house",model);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_HOUSES,intent);
                    finish();
                    // Returning here stops the scan and skips the message shown after the loop.
                    return;
                }
            }
            onMessage("只能选择一个地址");
        }else {
            onMessage("没有地址");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        // Only the "houses" type toggles the views; any other type is left to the base class
        // alone.
        switch (type) {
            case "houses":
                textNoData.setVisibility(View.VISIBLE);
                listHouses.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type) {
            case "houses":
                textNoData.setVisibility(View.GONE);
                listHouses.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setInsuranceHousesListAdapter(List<InsuranceHousesModel> list) {
        // The first delivery creates and binds the adapter. Later deliveries, such as reloads on
        // resume, swap the list into the same adapter and notify it, so the ListView keeps its
        // adapter instance.
        if(housesAdapter == null){
            housesAdapter = new InsuranceHousesAdapter(this,list);
            listHouses.setAdapter(housesAdapter);
        }else {
            housesAdapter.setList(list);
            housesAdapter.notifyDataSetChanged();
        }
    }
}
