/*
 * Robolectric tests that drive the traffic-violation and driving-restriction screens by clicking
 * their views, reading the latest toast after each refused query, and following each started
 * intent into the result screen built from it. The Backend helpers do the waiting: until polls a
 * condition, and nextStarted hands back the intent a screen launched. The violation test logs in
 * first, then sets the static CY4SApp.USER to null before it returns, because that field outlives
 * the test.
 */
package cn.zendatra.app.main;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zendatra.Backend;
import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.TrafficViolationActivity;
import cn.zendatra.app.main.activity.TrafficViolationCityActivity;
import cn.zendatra.app.main.activity.TrafficViolationResultActivity;
import cn.zendatra.app.main.activity.VehiclelimitActivity;
import cn.zendatra.app.main.activity.VehiclelimitResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Traffic-violation and driving-restriction queries (outside query service, the
 * replacement server's /jisu/ base).
 */
@RunWith(RobolectricTestRunner.class)
public class CarToolsJobsTest {

    @Rule
    public final TestRule settled = Backend.settled();

    /**
     * Casts without checking, so an id that is not a TextView throws ClassCastException, and an id
     * missing from the layout throws NullPointerException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Traffic-violation query: quick fill from my car, required fields per office, results with totals. */
    @Test
    public void trafficViolationQuery() throws Exception {
        // Login comes before the screen is built, so the cars that group_car is waited on for
        // below belong to this user.
        Backend.login("13800000001", "123456");
        TrafficViolationActivity screen = Robolectric.buildActivity(TrafficViolationActivity.class).setup().get();
        final RadioGroup cars = (RadioGroup) screen.findViewById(R.id.group_car);
        // The cars arrive after setup returns, so the test polls until at least one radio button
        // exists before it checks any of them.
        Backend.until("my cars", () -> cars.getChildCount() > 0);

        EditText carNo = (EditText) screen.findViewById(R.id.edit_car_no);
        EditText frame = (EditText) screen.findViewById(R.id.edit_classno);
        // Validation order is observable here: a three-character plate fails the plate check, and
        // a five-character plate passes it and fails on the empty frame field next.
        carNo.setText("123");
        screen.findViewById(R.id.btn_query).performClick();
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        carNo.setText("12345");
        screen.findViewById(R.id.btn_query).performClick();
        assertEquals("请输入车架号后4位", ShadowToast.getTextOfLatestToast());

        // my car 京A12345: Shenzhen wants the last 4 frame characters and no engine number
        ((RadioButton) cars.getChildAt(0)).setChecked(true);
        // Checking the first car fills the prefix, the number and the frame from the saved car,
        // splitting 京A12345 into 京A plus 12345 and keeping 9012 as the last four frame characters.
        assertEquals("京A", text(screen, R.id.text_lsprefix));
        assertEquals("12345", carNo.getText().toString());
        assertEquals("9012", frame.getText().toString());
        // Counting history rows before and after one query shows that a query writes exactly one
        // history row.
        long saved = ((CY4SApp) RuntimeEnvironment.getApplication()).getDaoSession().getTrafficViolationHistoryDao().count();
        screen.findViewById(R.id.btn_query).performClick();
        assertEquals(saved + 1, ((CY4SApp) RuntimeEnvironment.getApplication()).getDaoSession().getTrafficViolationHistoryDao().count());
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.lay_car_no)).getChildCount());
        Intent result = Backend.nextStarted(screen);
        assertEquals(TrafficViolationResultActivity.class.getName(), result.getComponent().getClassName());
        TrafficViolationResultActivity shown = Robolectric.buildActivity(TrafficViolationResultActivity.class, result).setup().get();
        assertEquals("京A12345", text(shown, R.id.text_car_no));
        // Totals are joined into one sentence: 2 violations, 3 points and 300 yuan.
        assertEquals("违章2条，计3分，罚款300元", text(shown, R.id.text_result));
        ListView list = (ListView) shown.findViewById(R.id.list_cheshouye_result);
        assertEquals(3, list.getAdapter().getCount());

        // another office: Guangzhou asks for 6 engine characters as well
        screen.findViewById(R.id.lay_carorg).performClick();
        // The office list is opened for a result, so the test builds that activity itself, clicks
        // its first row and hands the result code and intent back through receiveResult, as the
        // system would.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(TrafficViolationCityActivity.class.getName(), pick.getComponent().getClassName());
        TrafficViolationCityActivity offices = Robolectric.buildActivity(TrafficViolationCityActivity.class, pick).setup().get();
        ListView cities = (ListView) offices.findViewById(R.id.list_city);
        cities.performItemClick(null, 0, 0);
        shadowOf(screen).receiveResult(pick, shadowOf(offices).getResultCode(), shadowOf(offices).getResultIntent());
        assertEquals("广州", text(screen, R.id.text_carorg));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_engine).getVisibility());
        // Six frame characters satisfy the frame rule, so the toast now comes from the empty
        // engine field that Guangzhou requires.
        frame.setText("789012");
        screen.findViewById(R.id.btn_query).performClick();
        assertEquals("请输入发动机号后6位", ShadowToast.getTextOfLatestToast());
        // USER is static and survives into later tests in the same run, so it is cleared here.
        CY4SApp.USER = null;
    }

    /** Driving-restriction query: a city must be chosen; the chosen city and date give the day's limited numbers. */
    @Test
    public void drivingRestrictionQuery() throws Exception {
        Backend.start();
        VehiclelimitActivity screen = Robolectric.buildActivity(VehiclelimitActivity.class).setup().get();
        // No city has been chosen yet, so the query is refused before anything is sent.
        screen.findViewById(R.id.btn_query).performClick();
        assertEquals("请选择要查询的城市", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.text_city_name).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The city menu is a PopupWindow whose LinearLayout content holds the list as its first
        // child; row 0 is 北京.
        ListView items = (ListView) ((LinearLayout) menu.getContentView()).getChildAt(0);
        items.performItemClick(null, 0, 0);
        assertEquals("北京", text(screen, R.id.text_city_name));

        // Monday 2026-12-14 through the date picker
        screen.findViewById(R.id.lay_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based, so 11 is December and the screen shows 2026-12-14; the
        // stored callback is called directly instead of pressing the dialog's button.
        shadowOf(date).getOnDateSetListenerCallback().onDateSet(date.getDatePicker(), 2026, 11, 14);
        assertEquals("2026-12-14", text(screen, R.id.text_date));

        screen.findViewById(R.id.btn_query).performClick();
        Intent result = Backend.nextStarted(screen);
        assertEquals(VehiclelimitResultActivity.class.getName(), result.getComponent().getClassName());
        VehiclelimitResultActivity shown = Robolectric.buildActivity(VehiclelimitResultActivity.class, result).setup().get();
        assertEquals("北京", text(shown, R.id.text_city_name));
        // The weekday is computed from the picked date, and the numbers and hours come from the
        // query's answer for 北京.
        assertEquals("星期一", text(shown, R.id.text_week));
        assertEquals("1和6", text(shown, R.id.text_number));
        assertEquals("07:00-20:00", text(shown, R.id.text_time));
        // The result screen starts no other screen when it opens.
        assertNull(shadowOf(shown).getNextStartedActivity());
    }
}
