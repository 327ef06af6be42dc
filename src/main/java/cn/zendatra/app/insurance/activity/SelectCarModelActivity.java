/*
 * Lists the specs of one car series and returns the tapped one to the launching screen. The series
 * id comes from the extras and the list is requested right after the views are set up. The
 * response fills the list through the listener callback, and a tap finishes with RESULT_CAR_MODEL
 * and the spec under "spec".
 */
package cn.zendatra.app.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.insurance.adapter.CarSpecGridAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.GarageInteracter;
import cn.zendatra.listener.OnCarBrandSpecListListener;
import cn.zendatra.model.CarSpecModel;

import java.util.List;

public class SelectCarModelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        OnCarBrandSpecListListener {

    private ListView listCarModel;
    private String seriesId;
    private CarSpecGridAdapter carSpecGridAdapter;
    /**
     * Result code the caller receives with the chosen spec.
     */
    private static final int RESULT_CAR_MODEL = 4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_select_car_model);
        // Runs after initView because the callback sets the adapter on the list view that initView
        // looks up.
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        // With no extras no request is made, and the list stays empty.
        if (bundle != null) {
            seriesId = bundle.getString("seriesId");
            GarageInteracter interacter = new GarageInteracter();
            interacter.getCarBrandSpecList(seriesId, this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(this.getTitle());
        listCarModel = (ListView) getView(R.id.list_car_model);
        listCarModel.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ib_back:
            finish();
            break;
        default:
            break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The tapped position indexes the adapter's current list, which holds the latest response.
        bundle.putParcelable("spec", carSpecGridAdapter.getList().get(position));
        Intent result = new Intent();
        result.putExtras(bundle);
        setResult(RESULT_CAR_MODEL, result);
        finish();
    }

    @Override
    public void setCarBrandSpecListAdapter(List<CarSpecModel> list) {
        // The adapter is created on the first response and reused after that, with only its data
        // replaced.
        if (carSpecGridAdapter == null) {
            carSpecGridAdapter = new CarSpecGridAdapter(this, list);
            listCarModel.setAdapter(carSpecGridAdapter);
        } else {
            carSpecGridAdapter.setList(list);
            carSpecGridAdapter.notifyDataSetChanged();
        }

    }

}
