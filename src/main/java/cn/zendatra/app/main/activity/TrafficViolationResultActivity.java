/*
 * Shows the outcome of a traffic-violation lookup passed in through the launching extras: a header
 * with the plate, the region and a count/points/fine summary sits above a list of the individual
 * records. onCreate must call initView before getData, because getData writes into the views
 * initView assigns. When the extras, the city, the result or its record list are missing or empty,
 * the no-data layout is shown in place of the list.
 */
package cn.zendatra.app.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.TrafficViolationQueryHistoryListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.model.JisuapiResultQueryModel;
import cn.zendatra.model.TrafficViolationCityModel;
import cn.zendatra.model.TrafficViolationModel;

public class TrafficViolationResultActivity extends BaseActivity implements View.OnClickListener {
    private TrafficViolationQueryHistoryListAdapter resultAdapter;
    private JisuapiResultQueryModel result;
    private TrafficViolationCityModel city;

    private LinearLayout layNodata;
    private ListView listResult;
    private TextView textCarNo;
    private TextView textCity;
    private TextView textResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_traffic_violation_result);

        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            // The list is made visible up front and switched back if any required piece is
            // missing, so the list and no-data views always end in opposite states.
            layNodata.setVisibility(View.GONE);
            listResult.setVisibility(View.VISIBLE);

            result = bundle.getParcelable("result");
            city = bundle.getParcelable("city");

            if (city == null || result == null || result.getList() == null ||
                result.getList().isEmpty()) {
                layNodata.setVisibility(View.VISIBLE);
                listResult.setVisibility(View.GONE);
            } else {
                // Prefix and number are joined with no separator, e.g. prefix "A" and number
                // "12345" show as A12345.
                textCarNo.setText(result.getLsprefix() + result.getLsnum());

                // A non-empty province wins; a null or empty province falls back to the city name.
                if (city.getProvince() != null && !city.getProvince().isEmpty()) {
                    textCity.setText(city.getProvince());
                } else {
                    textCity.setText(city.getCity());
                }

                // Totals are summed over every record. Each price and score must be a decimal
                // integer string, or parseInt throws NumberFormatException. E.g. records priced
                // "200" with score "3" and "100" with "0" give money 300 and score 3, shown as 2
                // records, 3 points, 300 fine.
                int money = 0;
                int score = 0;
                for (TrafficViolationModel model : result.getList()) {
                    money += Integer.parseInt(model.getPrice());
                    score += Integer.parseInt(model.getScore());
                }

                textResult.setText("违章" + result.getList().size() + "条，计" + score + "分，罚款" + money + "元");

                if (result.getList() != null && !result.getList().isEmpty()) {
                    listResult.setAdapter(new TrafficViolationQueryHistoryListAdapter(this, result.getList()));
                }
            }
        } else {
            layNodata.setVisibility(View.VISIBLE);
            listResult.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        layNodata = (LinearLayout) getView(R.id.lay_no_data);

        listResult = (ListView) getView(R.id.list_cheshouye_result);
        // The header is inflated without a parent, and its text views are looked up inside it
        // rather than the activity layout. Adding it with isSelectable false lets it scroll with
        // the list without being clickable. It is added here, before getData sets the adapter.
        View header = LayoutInflater.from(this).inflate(R.layout.view_traffic_violation_result_header, null);
        textCarNo = (TextView) getView(header, R.id.text_car_no);
        textCity = (TextView) getView(header, R.id.text_city);
        textResult = (TextView) getView(header, R.id.text_result);
        listResult.addHeaderView(header, null, false);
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

}
