/*
 * Two-level car brand picker: the first list shows brands and the second shows the sub-entries of
 * the highlighted brand. onCreate requests the brand list, and when it arrives the sub-entries of
 * the first brand are requested at once. Each brand tap requests that brand's sub-entries and
 * moves the highlight. Tapping a sub-entry finishes with RESULT_CAR_BRAND and returns the
 * highlighted brand together with the tapped entry. Both lists reach the screen through listener
 * callbacks that build each adapter once and after that only replace its data.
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
import cn.zendatra.app.insurance.adapter.CarBrandListAdapter;
import cn.zendatra.app.insurance.adapter.CarBrandSonListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.GarageInteracter;
import cn.zendatra.listener.OnCarBrandListListener;
import cn.zendatra.listener.OnCarBrandSonListListener;
import cn.zendatra.model.CarBrandModel;
import cn.zendatra.model.CarBrandSonModel;

import java.util.List;

public class SelectCarBrandActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
        OnCarBrandListListener, OnCarBrandSonListListener {

    private ListView listCarBrand;
    private ListView listCarBrandSon;
    private CarBrandListAdapter carBrandListAdapter;
    private CarBrandSonListAdapter carBrandSonListAdapter;
    /**
     * Result code the launching screen receives with the "brand" and "son" parcelables.
     */
    private static final int RESULT_CAR_BRAND = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_select_car_brand);
        // Runs after initView because the callbacks set adapters on the list views that initView
        // looks up.
        getData();
    }

    private void getData() {
        GarageInteracter interacter = new GarageInteracter();
        interacter.getCarBrandList(this);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(this.getTitle());
        listCarBrand = (ListView) getView(R.id.list_car_brand);
        listCarBrandSon = (ListView) getView(R.id.list_car_brand_son);
        listCarBrand.setOnItemClickListener(this);
        listCarBrandSon.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, so the list view's id tells a brand tap from a sub-entry
        // tap.
        switch (parent.getId()) {
        case R.id.list_car_brand:
            GarageInteracter interacter = new GarageInteracter();
            interacter.getCarBrandSonList(carBrandListAdapter.getList().get(position).getId(), this);
            // The adapter's selected position is what the sub-entry branch later reads to pick the
            // brand it returns.
            carBrandListAdapter.setSelectedPosition(position);
            carBrandListAdapter.notifyDataSetInvalidated();
            break;
        case R.id.list_car_brand_son:
            Bundle bundle = new Bundle();
            // The brand comes from the highlighted position rather than from this click, since
            // this click only gives the sub-entry's position.
            bundle.putParcelable("brand", carBrandListAdapter.getList().get(carBrandListAdapter.getSelectedPosition()));
            bundle.putParcelable("son", carBrandSonListAdapter.getList().get(position));
            Intent result = new Intent();
            result.putExtras(bundle);
            setResult(RESULT_CAR_BRAND, result);
            finish();
            break;
        }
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
    public void setCarBrandListAdapter(List<CarBrandModel> list) {
        if (carBrandListAdapter == null) {
            carBrandListAdapter = new CarBrandListAdapter(this, list);
            listCarBrand.setAdapter(carBrandListAdapter);
        } else {
            carBrandListAdapter.setList(list);
            // A reload moves the highlight back to the first brand, to match the sub-entries
            // requested just below.
            carBrandListAdapter.setSelectedPosition(0);
            carBrandListAdapter.notifyDataSetChanged();
        }
        GarageInteracter interacter = new GarageInteracter();
        // Loads the first brand's sub-entries so the second list is filled without a tap.
        interacter.getCarBrandSonList(list.get(0).getId(), this);

    }

    @Override
    public void setCarBrandSonListAdapter(List<CarBrandSonModel> list) {
        // Built on the first response; later responses replace the data of the same adapter.
        if (carBrandSonListAdapter == null) {
            carBrandSonListAdapter = new CarBrandSonListAdapter(this, list);
            listCarBrandSon.setAdapter(carBrandSonListAdapter);
        } else {
            carBrandSonListAdapter.setList(list);
            carBrandSonListAdapter.notifyDataSetChanged();
        }
    }

}
