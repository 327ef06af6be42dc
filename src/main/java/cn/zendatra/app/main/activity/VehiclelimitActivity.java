/*
 * Lets the user choose a city and a date, asks for that day's vehicle restriction rules, and opens
 * the result screen. After the views are built, the selectable cities are loaded from a bundled
 * JSON asset. Picking one from the drop-down shows its display name in textCityName and puts its
 * city value in textCity, which query reads later. The date is kept both in mYear/mMonth/mDay and
 * as padded text in textDate. query passes the city and date to VehiclelimitInteracter with this
 * activity as listener, and setVehiclelimitQuery receives the answer.
 */
package cn.zendatra.app.main.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VehiclelimitInteracter;
import cn.zendatra.listener.OnVehiclelimitQueryListener;
import cn.zendatra.model.VehiclelimitCityModel;
import cn.zendatra.model.VehiclelimitQueryModel;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

public class VehiclelimitActivity extends BaseActivity implements View.OnClickListener, OnVehiclelimitQueryListener {
    /**
     * Stays null if the asset read returns null or parsing fails; tapping the city name then does
     * nothing.
     */
    List<VehiclelimitCityModel> cityList;

    private Calendar calendar = Calendar.getInstance();
    private int mYear = calendar.get(Calendar.YEAR);
    /**
     * mMonth is held 1-based (January = 1), unlike Calendar.MONTH. The date picker converts in
     * both directions.
     */
    private int mMonth = calendar.get(Calendar.MONTH) + 1;
    private int mDay = calendar.get(Calendar.DAY_OF_MONTH);

    private TextView textCityName;
    private TextView textCity;
    private TextView textDate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_vehiclelimit);

        getData();
    }

    private void getData() {
        String cityString = FileUtil.readFileFromAsset(this, "vehicle_limit_city.json", "utf-8");
        if (cityString != null) {
            try {
                // The anonymous TypeReference subclass keeps the generic element type, so Jackson
                // builds VehiclelimitCityModel items rather than plain maps. A parse failure is
                // only logged.
                cityList = JacksonUtil.json2pojo(cityString, new TypeReference<List<VehiclelimitCityModel>>() {
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        textCityName = (TextView) getView(R.id.text_city_name);
        textCity = (TextView) getView(R.id.text_city);
        textDate = (TextView) getView(R.id.text_date);

        // Each part is zero-padded, year to four digits and month and day to two, so a third month
        // and seventh day become 03 and 07.
        String date = String.format("%04d", mYear) + "-" + String.format("%02d", mMonth) + "-" + String.format("%02d", mDay);
        textDate.setText(date);

        textCityName.setOnClickListener(this);
        getView(R.id.lay_date).setOnClickListener(this);
        getView(R.id.btn_query).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_query:
                query();
                break;
            case R.id.text_city_name:
                // The menu is built from cityList in its own order, so the clicked position
                // indexes straight back into cityList.
                if (cityList != null && cityList.isEmpty() == false) {
                    List<String> menuList = new ArrayList<>();
                    for (VehiclelimitCityModel city : cityList) {
                        menuList.add(city.getCityname());
                    }

                    CY4SPopMenu menu = new CY4SPopMenu(this, menuList);
                    menu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {
                            textCityName.setText(menuName);
                            // textCityName shows the menu label, while textCity holds the city
                            // value the query actually sends.
                            textCity.setText(cityList.get(position).getCity());
                        }
                    });

                    menu.showAsDropDown(textCityName);
                }
                break;
            case R.id.lay_date:
                showDateDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The picker opens on the stored date, with mMonth turned back to 0-based. A chosen date
     * updates the fields and is formatted the same way as in initView.
     */
    private void showDateDialog() {
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear + 1;
                mDay = dayOfMonth;
                String date = String.format("%04d", mYear) + "-" + String.format("%02d", mMonth) + "-" + String.format
                        ("%02d", mDay);
                textDate.setText(date);
            }
        }, mYear, mMonth - 1, mDay);
        dialog.show();
    }

    private void query() {
        // The date is read from the displayed text, which the picker keeps in step with the int
        // fields.
        String date = textDate.getText().toString().trim();
        String city = textCity.getText().toString().trim();

        // An empty city means none has been picked from the menu yet, so a prompt is shown and no
        // request is made.
        if (city != null && city.isEmpty() == false) {
            // This showProgress is paired with the hideProgress at the start of
            // setVehiclelimitQuery.
            showProgress();
            VehiclelimitInteracter interacter = new VehiclelimitInteracter();
            interacter.query(city, date, this);
        } else {
            onMessage("请选择要查询的城市");
        }
    }

    @Override
    public void setVehiclelimitQuery(VehiclelimitQueryModel query) {
        hideProgress();

        if (query != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("query", query);
            openActivity(VehiclelimitResultActivity.class, bundle, false);
        } else {
            onMessage("没有查询到结果");
        }
    }
}
