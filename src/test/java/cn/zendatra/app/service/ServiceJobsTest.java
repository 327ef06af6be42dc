/*
 * Drives the service-shop screens end to end under Robolectric against the Backend test server.
 * Each test builds a real activity, clicks its views, and then checks toasts, list adapters,
 * popups and the intents the screen starts. Before every test, setUp logs in one fixed account and
 * grants location and storage permissions. Tests that read a region first seed the cache through
 * chooseBeijing, so the screens find a known province, city, district and position. Answers that
 * arrive later are awaited through Backend.until conditions, and popup menus are driven by
 * latestPopup and pick. barView exists because rows inside the nearby list reuse the ids of the
 * bar views above it.
 */
package cn.zendatra.app.service;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;

import cn.zendatra.Backend;
import cn.zendatra.R;
import cn.zendatra.app.facilitator.activity.FacilitatorEditActivity;
import cn.zendatra.app.facilitator.activity.FacilitatorMapListActivity;
import cn.zendatra.app.facilitator.activity.FacilitatorNavigationActivity;
import cn.zendatra.app.facilitator.activity.FacilitatorSearchActivity;
import cn.zendatra.app.main.activity.LocationCityActivity;
import cn.zendatra.app.main.activity.MainActivity2;
import cn.zendatra.app.mall.activity.GoodsPayActivity;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.app.service.activity.ServiceActivity;
import cn.zendatra.app.service.activity.ServiceBuyBillActivity;
import cn.zendatra.app.service.activity.ServiceCommentActivity;
import cn.zendatra.app.service.activity.ServiceDetailActivity;
import cn.zendatra.app.service.activity.ServiceTypeSelectActivity;
import cn.zendatra.app.user.activity.UserServicesOrderListActivity;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.SerivceModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Nearby service shops, the service centre, shop search, a shop's page,
 * booking, paying a bill at a shop and navigating there.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /**
     * JUnit only applies a rule held in a public field; Backend.settled supplies the rule that
     * wraps every test in this class.
     */
    @Rule
    public final TestRule settled = Backend.settled();

    @Before
    public void setUp() throws Exception {
        // Runs before each test so screens that need a logged-in user find one, and so location
        // and storage checks in the screens pass instead of asking for permission.
        Backend.login("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Nearby shops: the [Nearby] tab lists the chosen city's shops; a 500 m radius finds none; sort and type menus work; an item opens the shop. */
    @Test
    public void nearbyShopsFilteredAndOpened() throws Exception {
        // The cache must hold the region before the activity is built, because the nearby tab
        // reads it while it is being set up.
        chooseBeijing();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Index 1 of the pager adapter's fragments is the Nearby tab; reordering the tabs breaks
        // this index and the cast below.
        Fragment nearby = ((ViewPagerAdapter) main.getPagerContent().getAdapter()).getFragments().get(1);
        View page = nearby.getView();
        // getRefreshableView returns the inner ListView, whose adapter holds the SerivceModel rows
        // scanned below.
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.list_facilitator)).getRefreshableView();
        // building the sort menu sends a first search before the cached city is read (all cities), the
        // distance menu then one for the city: the list ends with the city's shops, without Guangzhou's
        Backend.until("the city's shops", () -> indexOf(list.getAdapter(), item -> item instanceof SerivceModel && "1".equals(((SerivceModel) item).getSupplier_id())) >= 0
                && indexOf(list.getAdapter(), item -> item instanceof SerivceModel && "4".equals(((SerivceModel) item).getSupplier_id())) < 0);
        // The city label shows the cached district name in full-width parentheses, as
        // chooseBeijing stored it.
        assertEquals("（东城区）", barText(page, R.id.text_city_name));
        Backend.settle(); // no earlier search answers after the 500 m one
        // beside the rows: no "no data" text, and no page buttons (the list reports no page count)
        assertEquals(View.GONE, barView(page, R.id.text_no_data).getVisibility());
        // A group_page with no children means no page buttons were added beside the rows.
        assertEquals(0, ((ViewGroup) barView(page, R.id.group_page)).getChildCount());

        // Opening lay_region shows the distance popup; pick then taps the label and idles the main
        // looper so the click's posted work runs before the label is checked.
        page.findViewById(R.id.lay_region).performClick();
        pick("500米");
        assertEquals("500米", barText(page, R.id.text_distance));
        // Once the 500 m search answers, the no-data text becomes visible; the wait covers the
        // time before the answer lands.
        Backend.until("no shop within 500 m", () -> barView(page, R.id.text_no_data).getVisibility() == View.VISIBLE);

        // Only the label of the sort menu is checked here; the rows come back after the 距离 entry
        // is picked from the region menu, and only then are shop 3 and a visible list required.
        page.findViewById(R.id.lay_sort).performClick();
        pick("好评优先");
        assertEquals("好评优先", barText(page, R.id.text_sort));
        page.findViewById(R.id.lay_region).performClick();
        pick("距离");
        // This predicate casts without an instanceof test, so it relies on indexOf skipping null
        // items and on every other item being a SerivceModel.
        Backend.until("shops again", () -> list.getVisibility() == View.VISIBLE
                && indexOf(list.getAdapter(), item -> "3".equals(((SerivceModel) item).getSupplier_id())) >= 0);

        // The click is repeated inside the condition because the type menu may not open until its
        // data has arrived; the wait ends once a popup is showing.
        Backend.until("type menu", () -> {
            page.findViewById(R.id.lay_type).performClick();
            return latestPopup() != null && latestPopup().isShowing();
        });
        pick("全部类型");
        // Settling here, as after the 500 m search, lets pending answers land before waitFor reads
        // the adapter, so the position found still matches the rows clicked below.
        Backend.settle();
        // waitFor returns the first adapter position holding shop 1; the instanceof test skips any
        // item that is not a shop model.
        int at = waitFor(list, item -> item instanceof SerivceModel && "1".equals(((SerivceModel) item).getSupplier_id()));
        // the row shows the shop's distance
        String range = ((SerivceModel) list.getAdapter().getItem(at)).getRange();
        assertTrue(range.length() > 0);
        assertEquals(range, ((TextView) list.getAdapter().getView(at, null, list).findViewById(R.id.text_distance)).getText().toString());
        // The view argument is null; the intent checked below shows the click still opens the
        // detail screen with shop 1's id.
        list.performItemClick(null, at, at);
        // getNextStartedActivity removes the intent it returns, so later calls see only newer
        // starts.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));

        // the city choice opens for a district; the refresh takes a new location fix
        page.findViewById(R.id.lay_city).performClick();
        // The city chooser is started for a result, and its intent must carry district set to
        // true.
        Intent city = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LocationCityActivity.class.getName(), city.getComponent().getClassName());
        assertTrue(city.getBooleanExtra("district", false));
        // The property is set only for the refresh and is cleared in finally, so a failed wait
        // does not leave it set for the tests that follow.
        System.setProperty("baidu.location.latitude", "39.9288");
        try {
            page.findViewById(R.id.image_refresh).performClick();
            // The wait ends when the cache's latitude equals the property's value; == holds
            // because the same decimal literal always parses to the same double.
            Backend.until("the new fix", () -> new CacheInteracter(main).getLatitude() == 39.9288);
        } finally {
            System.clearProperty("baidu.location.latitude");
        }
    }

    /** Service centre: banner, categories and the cached city's shops; an item opens the shop. */
    @Test
    public void serviceCentre() throws Exception {
        // Seeding the cache first makes the centre's district label show the cached city name.
        chooseBeijing();
        ServiceActivity centre = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        // text_district shows the city's name, not the district's, on this screen.
        assertEquals("北京", text(centre.getWindow().getDecorView(), R.id.text_district));
        final ViewGroup shops = (ViewGroup) centre.findViewById(R.id.list_service);
        // At least two children must be in list_service before the first one is touched.
        Backend.until("shops", () -> shops.getChildCount() >= 2);
        ((ViewGroup) shops.getChildAt(0)).getChildAt(0).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), next.getComponent().getClassName());
        // Only the presence of an id is checked, since which shop comes first depends on the order
        // the server returns.
        assertNotNull(next.getStringExtra("id"));
        centre.findViewById(R.id.lay_search).performClick();
        // The search bar of the centre opens FacilitatorSearchActivity.
        assertEquals(FacilitatorSearchActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    /** Search shops: empty keyword refused, an unknown one finds nothing, a known one lists the shop and opens it. */
    @Test
    public void searchShops() throws Exception {
        // The search screen is started with an empty icon_id extra.
        FacilitatorSearchActivity search = Robolectric.buildActivity(FacilitatorSearchActivity.class,
                new Intent().putExtra("icon_id", "")).setup().get();
        EditText keyword = (EditText) search.findViewById(R.id.edit_search);
        // Tapping search while the keyword field is empty gives the prompt toast at once, with no
        // wait.
        search.findViewById(R.id.text_search).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        keyword.setText("没有这种店zz");
        // onEditorAction with IME_ACTION_SEARCH runs the same search as the keyboard's search key.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // String.valueOf turns a missing toast into the text "null", so the comparison never
        // throws while waiting.
        Backend.until("nothing found", () -> "未找到结果，换个关键词试试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        keyword.setText("洁车");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.list_facilitator_pull2refresh)).getRefreshableView();
        // The known keyword must list shop 3; waitFor returns its position for the click.
        int at = waitFor(list, item -> item instanceof SerivceModel && "3".equals(((SerivceModel) item).getSupplier_id()));
        list.performItemClick(null, at, at);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), next.getComponent().getClassName());

        // The detail screen is built from the exact intent the list started, so it carries the id
        // the list chose.
        ServiceDetailActivity shop = Robolectric.buildActivity(ServiceDetailActivity.class, next).setup().get();
        Backend.until("shop page", () -> "洁车坊".equals(text(shop.getWindow().getDecorView(), R.id.text_name)));
    }

    /** A shop's page: name, phone dialog, navigation, comments. */
    @Test
    public void shopPage() throws Exception {
        // openShop returns only after the shop's name is shown, so every view below holds loaded
        // data.
        ServiceDetailActivity shop = openShop();
        shop.findViewById(R.id.image_tel).performClick();
        // The phone icon opens a confirm dialog instead of dialling; only the start of its message
        // is checked.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("您确定要拨打客服电话："));
        shop.findViewById(R.id.lay_address).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(FacilitatorNavigationActivity.class.getName(), next.getComponent().getClassName());
        // The position extra holds longitude first, then latitude, separated by a comma.
        assertEquals("116.4100,39.9100", next.getStringExtra("position"));
        shop.findViewById(R.id.lay_evaluate_more).performClick();
        next = shadowOf(shop).getNextStartedActivity();
        // assertNotNull comes before getComponent so a missing start fails as an assertion instead
        // of a NullPointerException.
        assertNotNull(next);
        assertEquals(ServiceCommentActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Book an appointment: time and items are required; the booking opens the service orders. */
    @Test
    public void bookAppointment() throws Exception {
        ServiceDetailActivity shop = openShop();
        // With no time chosen, the first check of the next button fires.
        shop.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        shop.findViewById(R.id.lay_time).performClick();
        // The time dialog is confirmed with its default value; idling lets its callback write
        // tv_time before the format check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The time label must read as a four-digit year, then two-digit month and day, then hours
        // and minutes.
        assertTrue(text(shop.getWindow().getDecorView(), R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        shop.findViewById(R.id.btn_next).performClick();
        // The checks run in a fixed order: time first, then the service items.
        assertEquals("请选择服务项目", ShadowToast.getTextOfLatestToast());

        shop.findViewById(R.id.lay_project).performClick();
        // The picker is started for a result; its intent is kept so the result can be routed back
        // with receiveResult.
        Intent pickIntent = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals(ServiceTypeSelectActivity.class.getName(), pickIntent.getComponent().getClassName());
        ServiceTypeSelectActivity picker = Robolectric.buildActivity(ServiceTypeSelectActivity.class, pickIntent).setup().get();
        picker.findViewById(R.id.btn_submit).performClick();
        // Submitting the picker with nothing checked is refused with a toast.
        assertEquals("您尚未选择一项服务", ShadowToast.getTextOfLatestToast());
        ListView goods = (ListView) picker.findViewById(R.id.lay_right);
        // The first item's check box is reached through a freshly built row view; idling processes
        // the click before submitting.
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.check_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.btn_submit).performClick();
        // After a valid choice the picker finishes, having set its result code and intent.
        assertTrue(picker.isFinishing());
        // receiveResult hands the picker's result to the shop screen's onActivityResult, as the
        // system would after the picker closes.
        shadowOf(shop).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(text(shop.getWindow().getDecorView(), R.id.tv_project).length() > 0);

        shop.findViewById(R.id.btn_next).performClick();
        // After the booking toast, the shop screen starts the service order list.
        Backend.until("booked", () -> "预约成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(UserServicesOrderListActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Pay a bill at a shop: the amount checks, then the bill goes to payment. */
    @Test
    public void payBillAtShop() throws Exception {
        ServiceDetailActivity shop = openShop();
        // tv_buy opens the bill screen for this shop.
        shop.findViewById(R.id.tv_buy).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(ServiceBuyBillActivity.class.getName(), next.getComponent().getClassName());

        ServiceBuyBillActivity bill = Robolectric.buildActivity(ServiceBuyBillActivity.class, next).setup().get();
        EditText money = (EditText) bill.findViewById(R.id.edit_money);
        View pay = bill.findViewById(R.id.btn_next);
        // The amount checks run in this order: empty, zero, then below 0.01.
        pay.performClick();
        assertEquals("未填写价格", ShadowToast.getTextOfLatestToast());
        money.setText("0");
        pay.performClick();
        assertEquals("金额不能为零!", ShadowToast.getTextOfLatestToast());
        money.setText("0.001");
        pay.performClick();
        assertEquals("金额不能为低于0.01元!", ShadowToast.getTextOfLatestToast());
        // without the deduction the bill still goes with a rebate plan
        TextView deduction = (TextView) bill.findViewById(R.id.text_deductible);
        // The wait ensures the quote for 0.001 has shown 0.00 before the amount changes, so a late
        // answer cannot overwrite the next value.
        Backend.until("quote for 0.001", () -> "0.00".equals(deduction.getText().toString()));
        money.setText("88");
        // For 88 the deduction shows 8.80, one tenth of the amount in this data.
        Backend.until("deduction", () -> "8.80".equals(deduction.getText().toString()));
        ((CheckBox) bill.findViewById(R.id.check_deductible)).setChecked(false);
        Backend.until("no deduction", () -> "0.00".equals(deduction.getText().toString()));
        pay.performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still take it once the wait ends.
        Backend.until("bill created", () -> {
            Intent started = shadowOf(bill).peekNextStartedActivity();
            return started != null && GoodsPayActivity.class.getName().equals(started.getComponent().getClassName());
        });
        Intent payIntent = shadowOf(bill).getNextStartedActivity();
        // come_in names the calling screen, and price arrives as a string, parsed and compared
        // within 0.001; the order key ordeer_sn is read exactly as written.
        assertEquals("ServiceBuyBillActivity", payIntent.getStringExtra("come_in"));
        assertEquals(88.0, Double.parseDouble(payIntent.getStringExtra("price")), 0.001);
        assertNotNull(payIntent.getStringExtra("ordeer_sn"));
    }

    /** Navigate to a shop: without a position the navigation button says so; with one it says no map app is found, or hands the route to the Baidu map app. */
    @Test
    public void navigateToShop() throws Exception {
        // An empty position extra means the navigation button has nothing to route to and shows
        // the failure toast.
        FacilitatorNavigationActivity none = Robolectric.buildActivity(FacilitatorNavigationActivity.class,
                new Intent().putExtra("position", "")).setup().get();
        none.findViewById(R.id.btn_navigation).performClick();
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());

        FacilitatorNavigationActivity nav = Robolectric.buildActivity(FacilitatorNavigationActivity.class,
                new Intent().putExtra("position", "116.4100,39.9100")).setup().get();
        nav.findViewById(R.id.btn_navigation).performClick();
        // With a position but no map app installed, the button shows the no-program toast.
        assertEquals("抱歉，未找到支持导航的程序", ShadowToast.getTextOfLatestToast());

        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        // installPackage registers the map app with the shadow package manager, so the same button
        // finds it on the next click.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baiduMap);
        nav.findViewById(R.id.btn_navigation).performClick();
        Intent route = shadowOf(nav).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", route.getPackage());
        // The route lists latitude first, the reverse of the position extra: 116.4100,39.9100
        // becomes latlng:39.91,116.41.
        assertTrue(route.getDataString().contains("latlng:39.91,116.41"));
    }


    /** Facilitators on a map: the city's shops become markers; a district from the region menu narrows them; search and adding a shop open their screens. */
    @Test
    public void facilitatorsOnMap() throws Exception {
        chooseBeijing();
        FacilitatorMapListActivity map = Robolectric.buildActivity(FacilitatorMapListActivity.class).setup().get();
        // The BaiduMap comes from the MapView in the layout; markers reads its private list by
        // reflection.
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.map)).getMap();
        Backend.until("markers of the city's shops", () -> markers(baiduMap) == 1);   // shop 1 in 东城区 (the cached district)

        // The region menu may not open until its data is loaded, so the click is repeated until a
        // popup is showing.
        Backend.until("region menu", () -> {
            map.findViewById(R.id.lay_region).performClick();
            return latestPopup() != null && latestPopup().isShowing();
        });
        pick("朝阳区");
        // text_distance shows the chosen district's name after the pick.
        assertEquals("朝阳区", text(map.getWindow().getDecorView(), R.id.text_distance));
        // Picking the other district must again give one marker, once the new search answers.
        Backend.until("markers of 朝阳区", () -> markers(baiduMap) == 1);

        map.findViewById(R.id.text_search).performClick();
        assertEquals(FacilitatorSearchActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        map.findViewById(R.id.text_edit).performClick();
        assertEquals(FacilitatorEditActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        // a city picked on the home screen comes without a district: the whole city's shops
        new CacheInteracter(RuntimeEnvironment.getApplication()).setDistrict(null);
        // A new activity is built because the district is read during setup; with no district
        // cached, both districts' shops become markers.
        FacilitatorMapListActivity city = Robolectric.buildActivity(FacilitatorMapListActivity.class).setup().get();
        BaiduMap cityMap = ((MapView) city.findViewById(R.id.map)).getMap();
        Backend.until("markers of both districts", () -> markers(cityMap) == 2);
    }

    // ---- helpers

    /** The region a user picks in the city chooser, as the app caches it: Beijing, Dongcheng; and the last location fix. */
    private static void chooseBeijing() {
        // The city holds both districts as children, so menus that list the city's districts can
        // offer the second one, as facilitatorsOnMap picks it.
        RegionModel province = new RegionModel("2", "北京");
        RegionModel city = new RegionModel("52", "北京");
        RegionModel district = new RegionModel("500", "东城区");
        city.setChild(new ArrayList<>(Arrays.asList(district, new RegionModel("501", "朝阳区"))));
        CacheInteracter cache = new CacheInteracter(RuntimeEnvironment.getApplication());
        cache.setProvince(province);
        cache.setCity(city);
        cache.setDistrict(district);
        cache.setLatitude(22.5431);      // where the user is: Shenzhen, as the location stand-in reports
        cache.setLongitude(114.0579);
    }

    /** Shop 1's page, as the nearby list opens it. */
    private static ServiceDetailActivity openShop() throws Exception {
        // The id extra of "1" matches what the nearby list puts in the intent for shop 1.
        Bundle bundle = new Bundle();
        bundle.putString("id", "1");
        ServiceDetailActivity shop = Robolectric.buildActivity(ServiceDetailActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        // The wait ends when shop 1's name is on the page, so callers can use every loaded view at
        // once.
        Backend.until("shop page", () -> "车友汽配旗舰店".equals(text(shop.getWindow().getDecorView(), R.id.text_name)));
        return shop;
    }

    /** Markers on the map (the map stand-in keeps them; it draws nothing). */
    private static int markers(BaiduMap map) throws Exception {
        // The private field is read by reflection; renaming it or changing its type from a List
        // breaks this helper.
        java.lang.reflect.Field f = BaiduMap.class.getDeclaredField("markers");
        f.setAccessible(true);
        return ((java.util.List<?>) f.get(map)).size();
    }

    /**
     * Returns the popup the shadow application saw open last, or null before any popup has opened.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the entry with that label in the menu that just opened. */
    private static void pick(String label) {
        // pick asserts the popup is showing, then searches the whole content tree for the label;
        // the label is the message if the entry is missing.
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        View entry = findText((ViewGroup) popup.getContentView(), label);
        assertNotNull(label, entry);
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first and returns the first TextView whose text equals the label, or null
     * when none does.
     */
    private static View findText(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && label.equals(((TextView) child).getText().toString())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findText((ViewGroup) child, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The view found must be a TextView, or the cast fails.
     */
    private static String barText(View page, int id) {
        return ((TextView) barView(page, id)).getText().toString();
    }

    /** A view of the nearby tab outside its list (list rows carry views of the same ids). */
    private static View barView(View view, int id) {
        // The list subtree is skipped, so a view inside a row with the same id is never returned;
        // this check comes before the id match.
        if (view.getId() == R.id.list_facilitator) {
            return null;
        }
        // The first view in depth-first order whose id matches is returned.
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = barView(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * findViewById returns the first match in tree order, so this helper suits ids that occur once
     * on the screen.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A null adapter gives -1, and null items are skipped before the predicate runs, so predicates
     * need not handle null.
     */
    private static int indexOf(ListAdapter adapter, Predicate<Object> match) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item != null && match.test(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A one-element array carries the index out of the lambda, which cannot assign a local
     * variable; the last value found is returned once it is not negative.
     */
    private static int waitFor(final ListView list, final Predicate<Object> match) throws Exception {
        final int[] at = {-1};
        Backend.until("list item", () -> {
            at[0] = indexOf(list.getAdapter(), match);
            return at[0] >= 0;
        });
        return at[0];
    }
}
