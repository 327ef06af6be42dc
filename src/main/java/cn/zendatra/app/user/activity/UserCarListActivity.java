/*
 * Lists the signed-in user's cars and then either opens a chosen car for editing or returns it to
 * the calling screen as an activity result, depending on the "type" extra read at creation.
 * GarageInteracter refetches the list on every onResume and whenever the adapter asks for a
 * refresh. Results come back through the listener methods: showData and onNoData toggle the empty
 * view, setUserCarListAdapter supplies the rows and setDefaultCar supplies the default id. The
 * adapter is built once and later only receives new lists, so defaultCarId reaches it either at
 * construction or through setDefaultCar.
 */
package cn.zendatra.app.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.insurance.activity.CarInsuranceBuyStep1Activity;
import cn.zendatra.app.user.adapter.UserCarListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.GarageInteracter;
import cn.zendatra.listener.OnUserCarListListener;
import cn.zendatra.model.UserCarModel;

import java.util.List;

public class UserCarListActivity extends BaseActivity implements OnUserCarListListener, View.OnClickListener, AdapterView.OnItemClickListener, UserCarListAdapter.OnRefreshCarListener {
    private TextView textNodata;
    private ListView listCar;

    private UserCarListAdapter carAdapter;

    /**
     * Default car id from setDefaultCar. If it arrives before the first list, it is handed to the
     * adapter's constructor; otherwise it is pushed into the existing adapter.
     */
    private String defaultCarId;

    private boolean fromUserCenter;     //是否需要跳转到车辆编辑界面，否则为选择车辆并返回

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFlag();
        initView(R.layout.activity_user_car_list);
    }

    /**
     * Only the exact string "UserCenterFragment" selects edit mode; any other value, or no "type",
     * means select-and-return mode. getExtras() is dereferenced directly, so the starting intent
     * must carry extras.
     */
    private void setFlag() {
        if("UserCenterFragment".equals(getIntent().getExtras().getString("type"))){
            fromUserCenter = true;
        }else{
            fromUserCenter = false;
        }
    }

    /**
     * Fetching here rather than in onCreate reloads the list after returning from
     * UserCarEditActivity, so added or edited cars appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCarData();
    }

    /**
     * Does nothing when no user is signed in, leaving the list as it was. The result arrives later
     * through the listener callbacks.
     */
    private void getCarData(){
        GarageInteracter interacter = new GarageInteracter();
        if(CY4SApp.USER != null){
            interacter.getUserCarList(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView)getView(R.id.tv_title);
        textTitle.setText(getTitle());
        textNodata = (TextView)getView(R.id.text_no_data);
        listCar = (ListView)getView(R.id.list_user_car);
        listCar.setOnItemClickListener(this);
        getView(R.id.btn_add_car).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_add_car:
                openActivity(UserCarEditActivity.class);
                break;
        }
    }

    /**
     * Only the "userCar" type swaps the list for the no-data text; other types go to the base
     * class alone.
     */
    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type){
            case "userCar":
                textNodata.setVisibility(View.VISIBLE);
                listCar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type){
            case "userCar":
                textNodata.setVisibility(View.GONE);
                listCar.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The first list creates and attaches the adapter. Later lists replace the adapter's data in
     * place and scroll back to the top, so one adapter instance survives reloads.
     */
    @Override
    public void setUserCarListAdapter(List<UserCarModel> list) {
        if(carAdapter == null) {
            carAdapter = new UserCarListAdapter(this, list, defaultCarId);
            carAdapter.setOnRefreshCarListener(this);
            listCar.setAdapter(carAdapter);
        }else{
            carAdapter.setList(list);
            carAdapter.notifyDataSetChanged();
            listCar.setSelection(0);
        }
    }

    @Override
    public void setNotice(String notice) {

    }

    @Override
    public void setDefaultCar(String carId) {
        defaultCarId = carId;
        if(carAdapter != null){
            carAdapter.setDefaultCarId(carId);
        }
    }

    /**
     * position indexes the adapter's current list, so the tapped row's UserCarModel travels as the
     * "car" parcelable. In select mode it goes back under result code
     * CarInsuranceBuyStep1Activity.RESULT_USER_CAR and this screen finishes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("car",carAdapter.getList().get(position));
        if(fromUserCenter){
            openActivity(UserCarEditActivity.class,bundle,false);
        }else{
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(CarInsuranceBuyStep1Activity.RESULT_USER_CAR, intent);
            finish();
        }
    }

    /**
     * Called by the adapter through OnRefreshCarListener; it refetches the whole list.
     */
    @Override
    public void refreshCarList() {
        getCarData();
    }
}
