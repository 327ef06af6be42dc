/*
 * Displays one vehicle restriction result, received as a parcelable under the "query" key that
 * VehiclelimitActivity sets. initView binds the title, back button and nine detail text views.
 * getData, called after it, copies each model field into its view. Missing extras or a missing
 * model leave every detail view as the layout defines it.
 */
package cn.zendatra.app.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.model.VehiclelimitQueryModel;

public class VehiclelimitResultActivity extends BaseActivity implements View.OnClickListener {
    private VehiclelimitQueryModel query;

    private TextView textCityNo;
    private TextView textCityName;
    private TextView textDate;
    private TextView textWeek;
    private TextView textTime;
    private TextView textArea;
    private TextView textSummary;
    private TextView textNumber;
    private TextView textNumberRule;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_vehiclelimit_result);

        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            query = bundle.getParcelable("query");
            if (query != null) {
                textCityNo.setText(query.getCity());
                textCityName.setText(query.getCityname());
                textDate.setText(query.getDate());
                textWeek.setText(query.getWeek());

                // Time entries are joined with newlines, with none leading or trailing. E.g.
                // entries "07:00-09:00" and "17:00-19:00" give two lines. A null or empty list
                // leaves the time text empty.
                String time = "";
                if (query.getTime() != null && query.getTime().isEmpty() == false) {
                    for (String timeString : query.getTime()) {
                        // A non-empty accumulator means this is not the first entry, so it gets a
                        // newline before it.
                        if (time.length() > 0) {
                            time += "\n" + timeString;
                        } else {
                            time += timeString;
                        }
                    }
                }

                textTime.setText(time);
                textArea.setText(query.getArea());
                textSummary.setText(query.getSummary());
                textNumber.setText(query.getNumber());
                textNumberRule.setText(query.getNumberrule());
            }
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        textCityNo = (TextView) getView(R.id.text_city_no);
        textCityName = (TextView) getView(R.id.text_city_name);
        textDate = (TextView) getView(R.id.text_date);
        textWeek = (TextView) getView(R.id.text_week);
        textTime = (TextView) getView(R.id.text_time);
        textArea = (TextView) getView(R.id.text_area);
        textSummary = (TextView) getView(R.id.text_summary);
        textNumber = (TextView) getView(R.id.text_number);
        textNumberRule = (TextView) getView(R.id.text_numberrule);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }
}
