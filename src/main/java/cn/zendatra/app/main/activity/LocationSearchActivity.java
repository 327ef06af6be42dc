/*
 * Lets the user type a keyword, asks AddressInteracter for matching districts and lists them;
 * tapping a row hands that DistrictSearchModel back to the calling activity under the extra key
 * "model" with result code 1, then closes the page. Results arrive through OnSearchLocationModel,
 * which creates the adapter on the first result and afterwards swaps its list, so the row click
 * handler always reads the list currently on screen.
 */
package cn.zendatra.app.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.zendatra.R;
import cn.zendatra.app.main.adapter.SearchLocationAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.AddressInteracter;
import cn.zendatra.listener.OnDistrictListListener;
import cn.zendatra.model.DistrictSearchModel;

import java.util.List;

/**
 * 城市搜索页面
 */
public class LocationSearchActivity extends BaseActivity implements
        View.OnClickListener,
        OnDistrictListListener {

    private EditText mEditKey;
    private ListView mListView;

    private SearchLocationAdapter mSearchLocationAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_location_search);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        mListView = (ListView) getView(R.id.list_search);
        mEditKey = (EditText) getView(R.id.edit_search_keyword);

        getView(R.id.ib_back).setOnClickListener(this);
        getView(R.id.text_search).setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter's current list; rows only exist after
                // OnSearchLocationModel has set an adapter, so the adapter is set whenever this
                // runs.
                DistrictSearchModel districtSearchModel = mSearchLocationAdapter.getList().get(i);
                Intent intent = new Intent(getApplicationContext(), LocationCityActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("model", districtSearchModel);
                intent.putExtras(bundle);
                // The caller must check result code 1 to know the "model" parcelable is present;
                // the back button finishes without setting it.
                setResult(1, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.text_search:
                // The trimmed text is sent unchecked, so an empty keyword still starts a search.
                String key = mEditKey.getText().toString().trim();
                AddressInteracter interacter = new AddressInteracter();
                interacter.searchDistrict(key, this);
                break;
        }
    }

    @Override
    public void OnSearchLocationModel(List<DistrictSearchModel> list) {
        // The adapter is created on the first result only; later results reuse it and just refresh
        // its data.
        if(mSearchLocationAdapter == null){
            mSearchLocationAdapter = new SearchLocationAdapter(this, list);
            mListView.setAdapter(mSearchLocationAdapter);
        } else {
            mSearchLocationAdapter.setList(list);
            mSearchLocationAdapter.notifyDataSetChanged();
        }
    }
}
