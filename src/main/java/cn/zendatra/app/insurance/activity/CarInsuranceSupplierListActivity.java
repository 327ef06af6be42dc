/*
 * Shows the insurance suppliers fetched through CarInsuranceInteractor and opens StoreActivity for
 * the supplier the user taps. onCreate builds the views first and then requests the data, passing
 * the activity as the listener. The interactor hands the rows to setInsuranceSupplierListAdapter.
 * That callback creates the adapter on its first call and swaps the list on later calls. The
 * adapter field is shared with onItemClick, so taps that arrive before any data has been delivered
 * are ignored.
 */
package cn.zendatra.app.insurance.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.insurance.adapter.InsuranceSupplierListAdapter;
import cn.zendatra.app.mall.activity.StoreActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CarInsuranceInteractor;
import cn.zendatra.listener.OnCarInsuranceSupplierListListener;
import cn.zendatra.model.InsuranceSupplierModel;

import java.util.List;

public class CarInsuranceSupplierListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnCarInsuranceSupplierListListener {

    private ListView listSupplier;
    private InsuranceSupplierListAdapter supplierAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_insurance_supplier_list);
        // initView must come first, because the data callback attaches the adapter to
        // listSupplier, which initView looks up.
        getData();
    }

    private void getData() {
        CarInsuranceInteractor interactor = new CarInsuranceInteractor();
        interactor.getInsuranceSupplierList(this);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        listSupplier = (ListView) getView(R.id.list_supplier);
        listSupplier.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Skips the tap when no data has arrived yet, or when the position is outside the list or
        // points at a null row; with three rows, position 3 fails the getCount() > position test.
        if (supplierAdapter!=null && supplierAdapter.getList()!=null && supplierAdapter.getCount()>position && supplierAdapter.getList().get(position)!=null) {
            Bundle bundle = new Bundle();
            // The supplier's id travels to StoreActivity as the "storeId" extra.
            bundle.putString("storeId", supplierAdapter.getList().get(position).getSupplier_id());
            openActivity(StoreActivity.class, bundle, false);
        }
    }

    @Override
    public void setInsuranceSupplierListAdapter(List<InsuranceSupplierModel> list) {
        // The first delivery binds a new adapter to the list; later deliveries replace the
        // adapter's rows and refresh the same view.
        if (supplierAdapter == null) {
            supplierAdapter = new InsuranceSupplierListAdapter(this, list);
            listSupplier.setAdapter(supplierAdapter);
        } else {
            supplierAdapter.setList(list);
            supplierAdapter.notifyDataSetChanged();
        }
    }
}
