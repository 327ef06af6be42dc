/*
 * Drives the insurance screens end to end under Robolectric: each test builds activities from the
 * intents the previous screen started, waits with Backend.until for data to reach views, then
 * clicks and checks toasts, started intents and returned results. Pickers opened for a result go
 * through pick(), which builds the picker from the recorded intent, lets a lambda choose, and
 * hands the picker's result back to the caller. quotedRequest makes the same car-insurance request
 * as askForCarInsuranceQuotes through CarInsuranceInteractor calls, so chooseQuoteSubmitAndPay can
 * start from a quoted request. Tests log in first, and some seed the region cache before building
 * the screen that reads it.
 */
package cn.zendatra.app.insurance;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import cn.zendatra.app.insurance.activity.InsurancePeopleActivity;
import cn.zendatra.app.mall.activity.GoodsOrderDoneActivity;
import android.widget.PopupWindow;
import cn.zendatra.app.insurance.activity.InsuranceHousesEditActivity;
import cn.zendatra.app.insurance.activity.InsuranceHousesListActivity;
import cn.zendatra.model.InsuranceHousesModel;
import android.widget.EditText;
import org.robolectric.android.controller.ActivityController;
import cn.zendatra.app.insurance.activity.CarInsurancePeopleEditActivity;
import cn.zendatra.app.insurance.activity.InsurancePeopleEditActivity;
import cn.zendatra.model.InsurancePeopleParamsModel;
import android.widget.Button;
import cn.zendatra.app.insurance.activity.CarInsuranceBuyStep3Activity2;
import cn.zendatra.app.main.dialog.SelectPayWayDialog2;
import cn.zendatra.interacter.CarInsuranceInteractor;
import cn.zendatra.listener.OnUserInsuranceAppointmentOrderListener;
import cn.zendatra.model.UserModel;
import me.taldano.breeze.library.base.OnBreezeListener;
import android.os.Looper;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cn.zendatra.app.insurance.activity.CarInsuranceBuyStep2Activity;
import cn.zendatra.app.insurance.activity.InsurancePeopleListActivity;
import cn.zendatra.app.insurance.dialog.InsuranceOrderSubmitDialog;
import cn.zendatra.app.user.activity.UserInsuranceOrderListActivity;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.UserInsuranceAppointmentOrderModel;
import me.taldano.breeze.library.widget.LinearLayoutListView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.wefika.flowlayout.FlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.zendatra.Backend;
import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.insurance.activity.CarInsuranceBuyStep1Activity;
import cn.zendatra.app.insurance.activity.CarInsuranceSupplierListActivity;
import cn.zendatra.app.insurance.activity.InsuranceAccidentActivity;
import cn.zendatra.app.insurance.activity.InsuranceMallActivity;
import cn.zendatra.app.insurance.activity.InsuranceMallSearchActivity;
import cn.zendatra.app.mall.activity.GoodsDetailsActivity;
import cn.zendatra.app.mall.activity.StoreActivity;
import cn.zendatra.app.mall.activity.StoreGoodsActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import me.taldano.breeze.library.widget.LinearLayoutGridView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Insurance through the app's own screens against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceJobsTest {

    /**
     * JUnit applies this rule around each test method.
     */
    @Rule
    public final TestRule settled = Backend.settled();

    /** The screen the activity started last (fails when none). */
    private static Intent next(Activity a, Class<?> expected) {
        // Removes one recorded start from Robolectric, so each started screen can be checked once.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen opened, expected " + expected.getSimpleName(), i);
        // Compared by class name, since the intent holds a ComponentName rather than a Class.
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(Activity a, int id) {
        // The unchecked cast lets callers assign straight to the expected view type; an unknown id
        // gives null.
        return (T) a.findViewById(id);
    }

    /** Item view of a RecyclerView's adapter at position, bound as the list would bind it. */
    @SuppressWarnings("unchecked")
    private static View recyclerItem(RecyclerView rv, int position) {
        // The cast is unchecked because getAdapter() returns an adapter with a wildcard holder
        // type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = rv.getAdapter();
        // The holder is created for the item's own view type, which matters when positions use
        // different layouts.
        RecyclerView.ViewHolder h = ad.onCreateViewHolder(rv, ad.getItemViewType(position));
        // Binding sets texts and click listeners on the new holder's view, which is never attached
        // to the RecyclerView; clicks on it still run those listeners.
        ad.onBindViewHolder(h, position);
        return h.itemView;
    }

    /** Cell views of a LinearLayoutGridView in item order (rows of cells). */
    private static List<View> gridCells(LinearLayoutGridView grid) {
        List<View> cells = new ArrayList<>();
        // The grid's children are rows and each row's children are cells, so cells come out row by
        // row: with two cells per row, item 2 is the first cell of the second row.
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                cells.add(row.getChildAt(c));
            }
        }
        return cells;
    }

    /** Insurance mall: insurers and insurance goods, the tiles, the "more" insurer list and the goods links. */
    @Test
    public void insuranceMallShowsInsurersAndGoods() throws Exception {
        Backend.start();
        // Logged out, so the car-insurance cell and tile hit the login check further down.
        CY4SApp.USER = null;
        final InsuranceMallActivity mall = Robolectric.buildActivity(InsuranceMallActivity.class).setup().get();
        final RecyclerView suppliers = find(mall, R.id.recycler_insurance_supplier);
        final LinearLayoutGridView goods = find(mall, R.id.grid_insurance);
        // Insurers and goods fill separate views, so both adapters are awaited together.
        Backend.until("insurers and goods", () -> suppliers.getAdapter() != null && goods.getAdapter() != null);
        assertEquals(3, suppliers.getAdapter().getItemCount()); // two insurers + "更多"
        // Three goods cells; positions 0 and 2 are clicked below.
        assertEquals(3, goods.getAdapter().getCount());

        // an insurer opens its store; "更多" opens the insurer list
        recyclerItem(suppliers, 0).findViewById(R.id.image_logo).performClick();
        // The first insurer's logo opens its store with storeId 21.
        assertEquals("21", next(mall, StoreActivity.class).getStringExtra("storeId"));
        // Position 2 is the 更多 entry after the two insurers.
        recyclerItem(suppliers, 2).findViewById(R.id.image_logo).performClick();
        Intent more = next(mall, CarInsuranceSupplierListActivity.class);
        // The insurer list is built from the exact intent the mall started, so its extras are what
        // the mall sent.
        CarInsuranceSupplierListActivity list = Robolectric.buildActivity(CarInsuranceSupplierListActivity.class, more).setup().get();
        final ListView listSupplier = find(list, R.id.list_supplier);
        // Waits for exactly two rows, one per insurer.
        Backend.until("insurer list", () -> listSupplier.getAdapter() != null && listSupplier.getAdapter().getCount() == 2);
        // The view passed is null, so the list's listener must work from the position alone;
        // position 1 is the second insurer, storeId 22.
        listSupplier.performItemClick(null, 1, 1);
        assertEquals("22", next(list, StoreActivity.class).getStringExtra("storeId"));

        // goods: an ordinary product opens its details; the car-insurance product (cat 1055) wants a login first
        List<View> cells = gridCells(goods);
        // Cell 0 is an ordinary product with goodsId 51.
        cells.get(0).performClick();
        assertEquals("51", next(mall, GoodsDetailsActivity.class).getStringExtra("goodsId"));
        // Cell 2 is the car-insurance product; while logged out it shows a toast and opens login
        // instead of its page.
        cells.get(2).performClick();
        assertEquals("您还没有登陆，请登陆", ShadowToast.getTextOfLatestToast());
        next(mall, UserLoginActivity.class);

        // tiles: accident (not yet open) and car insurance (login-gated)
        mall.findViewById(R.id.linear_insurance_accident).performClick();
        // The message holds a tab character and is matched exactly; even so the tile still opens
        // InsuranceAccidentActivity.
        assertEquals("意外险\t功能待开放", ShadowToast.getTextOfLatestToast());
        next(mall, InsuranceAccidentActivity.class);
        mall.findViewById(R.id.linear_insurance_car).performClick();
        // The tile's login message is worded differently from the goods cell's, so each is matched
        // on its own.
        assertEquals("您还没有登录，请登录", ShadowToast.getTextOfLatestToast());
        next(mall, UserLoginActivity.class);

        // Logged in without rebuilding the mall: the same tile and cell now go to step 1, so the
        // login is read at click time.
        Backend.login("13800000001", "123456");
        mall.findViewById(R.id.linear_insurance_car).performClick();
        next(mall, CarInsuranceBuyStep1Activity.class);
        cells.get(2).performClick();
        next(mall, CarInsuranceBuyStep1Activity.class);
    }

    /** Insurance mall search: empty keyword refused, a hot keyword searches the insurance goods. */
    @Test
    public void insuranceSearchByHotKeyword() throws Exception {
        Backend.start();
        InsuranceMallSearchActivity search = Robolectric.buildActivity(InsuranceMallSearchActivity.class).setup().get();
        // Search pressed with the keyword box still empty.
        search.findViewById(R.id.image_search).performClick();
        assertEquals("请输入您要搜索的关键词", ShadowToast.getTextOfLatestToast());

        final FlowLayout hot = find(search, R.id.lay_keyword_hot);
        // Exactly three hot keywords are expected, each added as a child view of the FlowLayout.
        Backend.until("hot keywords", () -> hot.getChildCount() == 3);
        TextView accident = null;
        // The chip is found by its text rather than position; if two chips matched, the last one
        // found would be used.
        for (int i = 0; i < hot.getChildCount(); i++) {
            if ("意外险".equals(((TextView) hot.getChildAt(i)).getText().toString())) {
                accident = (TextView) hot.getChildAt(i);
            }
        }
        assertNotNull(accident);
        accident.performClick();
        // The keyword travels as the keyword extra to StoreGoodsActivity, which also serves as the
        // search result page.
        Intent result = next(search, StoreGoodsActivity.class);
        assertEquals("意外险", result.getStringExtra("keyword"));

        StoreGoodsActivity found = Robolectric.buildActivity(StoreGoodsActivity.class, result).setup().get();
        final PullToRefreshGridView grid = find(found, R.id.grid_goods);
        // The grid is wrapped in PullToRefreshGridView, so the adapter is read from the inner
        // refreshable view.
        Backend.until("search result", () -> grid.getRefreshableView().getAdapter() != null);
        // One insurance product matches this keyword.
        assertEquals(1, grid.getRefreshableView().getAdapter().getCount());
        assertEquals("搜索结果", ((TextView) found.findViewById(R.id.tv_title)).getText().toString());
    }
    /** Seeds the region cache as the launch screen leaves it (Guangdong / Shenzhen). */
    private static void launchRegions() {
        // A CacheInteracter on the application context; askForCarInsuranceQuotes calls this before
        // building step 1, so a province and a city, each an id and name pair, are already set.
        CacheInteracter cache = new CacheInteracter(RuntimeEnvironment.getApplication());
        cache.setProvince(new RegionModel("6", "广东"));
        cache.setCity(new RegionModel("77", "深圳"));
    }

    /** First view of the given type in a view tree, or null. */
    private static <T extends View> T first(View root, Class<T> type) {
        // Pre-order depth-first search: the root is tested first, then each child subtree in
        // order, so the first match in that order wins.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for a leaf that is not of the type and for a group with no match inside.
        return null;
    }

    /** Opens the picker the screen started for a result, lets pick() choose, and hands the answer back. */
    private static void pick(Activity screen, Class<? extends Activity> picker, Picker pick) throws Exception {
        // Reads a start made for a result; Robolectric also keeps that start in its plain
        // started-activities record, which is why tests empty that record before polling it.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no picker opened", asked);
        assertEquals(picker.getName(), asked.intent.getComponent().getClassName());
        // The picker is built from the intent the screen sent, so extras such as type or number
        // reach it as they would in the app.
        Activity p = Robolectric.buildActivity(picker, asked.intent).setup().get();
        pick.choose(p);
        // The picker must finish itself on its OK button; one still open has set no result.
        assertTrue(p.isFinishing());
        // receiveResult matches the intent to the request code the screen used and calls its
        // onActivityResult with the picker's result code and data.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    /**
     * Its own interface rather than a JDK functional type, so the choosing lambda may throw
     * checked exceptions.
     */
    private interface Picker {
        void choose(Activity picker) throws Exception;
    }

    /** Step-1 button press expecting the given message. */
    private static void nextSays(Activity a, String msg) {
        // Only the latest toast is read, so each check relies on the press showing a new one.
        a.findViewById(R.id.btn_next).performClick();
        assertEquals(msg, ShadowToast.getTextOfLatestToast());
    }

    /** Ask for car-insurance quotes: step 1 (date, car, policy holder, terms) and step 2 (insurer, covers) → request sent, quotes listed. */
    @Test
    public void askForCarInsuranceQuotes() throws Exception {
        Backend.login("13800000001", "123456");
        // The login comes first so the user's default address and car load; the seeded region
        // gives step 1 a province and city.
        launchRegions();
        final CarInsuranceBuyStep1Activity step1 = Robolectric.buildActivity(CarInsuranceBuyStep1Activity.class).setup().get();
        final TextView phone = find(step1, R.id.tv_insurance_address_phone);
        final TextView car = find(step1, R.id.text_insurance_car);
        // the default address and the default car come preselected
        Backend.until("default address and car", () -> "13800000001".equals(phone.getText().toString())
                && "京A12345".equals(car.getText().toString()));

        // With nothing chosen, the first check is the start date.
        nextSays(step1, "请选择保险生效日期");
        step1.findViewById(R.id.lay_insurance_time).performClick();
        // The date dialog is the latest AlertDialog Robolectric recorded.
        AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        // Yesterday is picked to trigger the past-date check.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // DatePicker months are 0-based like Calendar.MONTH, so the Calendar fields pass through
        // as they are.
        first(date.getWindow().getDecorView(), DatePicker.class).updateDate(yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the click handling the dialog posted, so the toast and any new dialog exist
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保险预约日期不能小于今天,请重新选择", ShadowToast.getTextOfLatestToast());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A fresh dialog must replace the refused one; the same instance would mean no new date
        // was offered.
        assertNotSame(date, again);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // offered: tomorrow
        shadowOf(Looper.getMainLooper()).idle();
        // 86,400,000 ms is 24 hours, so this is today plus one day as yyyy-MM-dd; startsWith lets
        // the field carry more after the date.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86400000L));
        assertTrue(((TextView) find(step1, R.id.text_insurance_time)).getText().toString().startsWith(tomorrow));

        nextSays(step1, "请选择投保人");
        step1.findViewById(R.id.lay_insurance_person).performClick();
        // Picks the first policy holder from the list the screen opened for a result.
        pick(step1, InsurancePeopleListActivity.class, p -> {
            final ListView people = find(p, R.id.list_people);
            Backend.until("policy holders", () -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
            ((CheckBox) people.getAdapter().getView(0, null, people).findViewById(R.id.check_select)).setChecked(true);
            p.findViewById(R.id.btn_ok).performClick();
        });

        // With a policy holder chosen, the terms box is the check left.
        nextSays(step1, "请同意保险条款");
        ((CheckBox) find(step1, R.id.check_agree)).setChecked(true);
        // Empties every start still recorded, the pickers' included, so the poll below sees only
        // the step-2 start and not a leftover.
        while (shadowOf(step1).getNextStartedActivity() != null) {
            // the pickers' intents
        }
        step1.findViewById(R.id.btn_next).performClick();
        final Intent[] opened = new Intent[1];
        // Step 2 starts only after a server answer, so the started intent is polled into the array
        // slot.
        Backend.until("step 2", () -> (opened[0] = shadowOf(step1).getNextStartedActivity()) != null);
        assertEquals(CarInsuranceBuyStep2Activity.class.getName(), opened[0].getComponent().getClassName());

        // step 2: insurers and covers
        final CarInsuranceBuyStep2Activity step2 = Robolectric.buildActivity(CarInsuranceBuyStep2Activity.class, opened[0]).setup().get();
        final LinearLayoutGridView insurers = find(step2, R.id.grid_supplier);
        final LinearLayoutListView covers = find(step2, R.id.list_insurance_project);
        // Insurers and covers fill two separate views, so both adapters must be set before the
        // checks.
        Backend.until("insurers and covers", () -> insurers.getAdapter() != null && covers.getAdapter() != null);
        nextSays(step2, "请选择保险服务商");
        // The first insurer cell; the order list later expects supplier id 21 for it.
        gridCells(insurers).get(0).performClick();
        nextSays(step2, "除强制险外，请至少选择一个险种"); // the compulsory cover alone
        // Rows of a LinearLayoutListView are real children, so their switches are toggled in
        // place; only the row named 全车盗抢险 is switched on.
        for (int i = 0; i < covers.getChildCount(); i++) {
            View row = covers.getChildAt(i);
            if ("全车盗抢险".equals(((TextView) row.findViewById(R.id.text_project)).getText().toString())) {
                ((CompoundButton) row.findViewById(R.id.switch_buy)).setChecked(true);
            }
        }
        step2.findViewById(R.id.btn_next).performClick();
        // The request is confirmed by an InsuranceOrderSubmitDialog, and the wait checks its class
        // since other dialogs were shown earlier in the test.
        Backend.until("request sent", () -> ShadowDialog.getLatestDialog() instanceof InsuranceOrderSubmitDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        // The dialog's see-order button opens the order list, and both steps are then finishing.
        done.findViewById(R.id.btn_see_order).performClick();
        assertEquals(UserInsuranceOrderListActivity.class.getName(),
                shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
        assertTrue(step2.isFinishing());
        assertTrue(step1.isFinishing());

        // the order list's 询价 tab shows the new request, quoted by the one insurer chosen
        UserInsuranceOrderListActivity orders = Robolectric.buildActivity(UserInsuranceOrderListActivity.class).setup().get();
        // The first fragment of the order list is taken as the 询价 tab; its PullToRefreshListView
        // holds the adapter on the inner ListView.
        final PullToRefreshListView list = (PullToRefreshListView) orders.getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.list_order);
        // Position 1 is read as the newest request, so more than one item must be listed first.
        Backend.until("quote requests", () -> list.getRefreshableView().getAdapter() != null
                && list.getRefreshableView().getAdapter().getCount() > 1);
        UserInsuranceAppointmentOrderModel newest = (UserInsuranceAppointmentOrderModel) list.getRefreshableView().getAdapter().getItem(1);
        // inv_content carries the car plate chosen in step 1.
        assertEquals("京A12345", newest.getInv_content());
        // One insurer chosen gives one case, by supplier 21, with order_status 1.
        assertEquals(1, newest.getCases().size());
        assertEquals("21", newest.getCases().get(0).getSupplier_id());
        assertEquals("1", newest.getCases().get(0).getOrder_status());
    }
    /**
     * A car-insurance quote request as askForCarInsuranceQuotes sends it (the seeded car, policy holder and address;
     * compulsory cover + theft), sent to the given insurers and quoted by them; returns the
     * request's order id.
     */
    private static String quotedRequest(String insurers) throws Exception {
        // Each call takes the logged-in user's name and password, so callers log in first.
        UserModel u = CY4SApp.USER;
        CarInsuranceInteractor interactor = new CarInsuranceInteractor();
        // The recorder's listener is handed to the interactor, and await reads back the call it
        // received by method name, with its arguments.
        Backend.Recorder<OnBreezeListener> step1 = Backend.record(OnBreezeListener.class);
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86400000L));
        // The same region as launchRegions and a start one day ahead, this time with the time of
        // day.
        interactor.buyInsuranceStep1New(u.getUser_name(), u.getPassword(), "广东", "深圳", tomorrow, "1", "1", "1", step1.listener);
        // Step 1 must answer with result code 1000 as its first argument.
        assertEquals(1000, (int) step1.await("onResult").<Integer>arg(0));
        // The cover choice is a JSON object with a multi map of two cover ids and an empty single
        // list, Base64-encoded from its UTF-8 bytes.
        String goods = java.util.Base64.getEncoder().encodeToString(
                "{\"multi\":{\"601\":{\"basic\":\"601\"},\"604\":{\"basic\":\"604\"}},\"single\":[]}".getBytes("UTF-8"));
        Backend.Recorder<OnBreezeListener> step2 = Backend.record(OnBreezeListener.class);
        interactor.buyInsuranceStep2(u.getUser_name(), u.getPassword(), insurers, goods, step2.listener);
        Backend.Call sent = step2.await("onResult");
        // Step 2 must answer with 1001.
        assertEquals(1001, (int) sent.<Integer>arg(0));
        // The second argument is comma-separated and its second field is the request's order id:
        // for a text a,b this gives b.
        final String preorder = sent.<String>arg(1).split(",")[1];
        // Asks every insurer in the list to quote the same covers for the request just made.
        interactor.askPriceSuccessUpData(u.getUser_name(), u.getPassword(), insurers, goods, preorder);
        // the quoting call has no listener: read the request back until its offers are priced
        for (int i = 0; i < 50; i++) {
            // Each round records a fresh listener and reads page 1 of the user's requests.
            Backend.Recorder<OnUserInsuranceAppointmentOrderListener> list = Backend.record(OnUserInsuranceAppointmentOrderListener.class);
            interactor.getUserInsuranceAppointmentOrderList(u.getUser_name(), u.getPassword(), 1, list.listener);
            List<UserInsuranceAppointmentOrderModel> rows = list.await("setUserInsuranceAppointmentOrderList").arg(0);
            // Done when row 0 of this list is this request and its first case has order_status 1,
            // the quoted state the screen test checks.
            if (preorder.equals(rows.get(0).getOrder_id()) && "1".equals(rows.get(0).getCases().get(0).getOrder_status())) {
                return preorder;
            }
            // Up to 50 rounds 100 ms apart, about five seconds of sleeping plus the calls
            // themselves.
            Thread.sleep(100);
        }
        throw new AssertionError("request " + preorder + " not quoted");
    }

    /** Choose a quote and submit the car-insurance order: quote → order → pay; a second quote of the same request is refused. */
    @Test
    public void chooseQuoteSubmitAndPay() throws Exception {
        Backend.login("13800000001", "123456");
        // Two insurer ids joined with a comma, so the request gets two quotes.
        String preorder = quotedRequest("21,22");

        // [Me] insurance orders, 询价 tab: the newest request lists both quotes
        UserInsuranceOrderListActivity orders = Robolectric.buildActivity(UserInsuranceOrderListActivity.class).setup().get();
        final PullToRefreshListView list = (PullToRefreshListView) orders.getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.list_order);
        Backend.until("quote requests", () -> list.getRefreshableView().getAdapter() != null
                && list.getRefreshableView().getAdapter().getCount() > 1);
        ListView rows = list.getRefreshableView();
        // The screen lists this request at position 1, as in askForCarInsuranceQuotes.
        assertEquals(preorder, ((UserInsuranceAppointmentOrderModel) rows.getAdapter().getItem(1)).getOrder_id());
        // The row built for position 1 holds a sub-list with one child per quote.
        LinearLayoutListView quotes = (LinearLayoutListView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.list_supplier);
        assertEquals(2, quotes.getChildCount());
        ((ViewGroup) quotes.getChildAt(0)).getChildAt(0).performClick();
        // Each quote row's first child opens step 3 for that quote; both intents are kept to test
        // in turn.
        Intent first = next(orders, CarInsuranceBuyStep3Activity2.class);
        ((ViewGroup) quotes.getChildAt(1)).getChildAt(0).performClick();
        Intent second = next(orders, CarInsuranceBuyStep3Activity2.class);

        // the first quote: insurer and price shown, submitted as an order, then offered for payment
        final CarInsuranceBuyStep3Activity2 step3 = Robolectric.buildActivity(CarInsuranceBuyStep3Activity2.class, first).setup().get();
        final TextView money = find(step3, R.id.text_money);
        final Button submit = find(step3, R.id.btn_submit);
        // Both the price text ending in 元 and the submit label are awaited, so the quote has fully
        // loaded.
        Backend.until("quote", () -> money.getText().toString().endsWith("元") && "提交订单".equals(submit.getText().toString()));
        assertEquals("平安财险", ((TextView) find(step3, R.id.text_supplier)).getText().toString());
        // Kept to compare with the price handed to payment.
        String price = money.getText().toString();
        submit.performClick();
        // Submitting turns the same button into 支付, which the next press uses.
        Backend.until("order placed", () -> "支付".equals(submit.getText().toString()));
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("待支付", ((TextView) find(step3, R.id.text_order_status)).getText().toString());
        submit.performClick();
        // The payment chooser starts as an activity, so it is checked as a started intent.
        Intent pay = next(step3, SelectPayWayDialog2.class);
        // The extra lacks the unit, so 元 is added back: for a shown 100.00元 the extra must be
        // 100.00.
        assertEquals(price, pay.getStringExtra("price") + "元");

        // the other insurer's quote of the same request can no longer be ordered
        final CarInsuranceBuyStep3Activity2 other = Robolectric.buildActivity(CarInsuranceBuyStep3Activity2.class, second).setup().get();
        final Button submitOther = find(other, R.id.btn_submit);
        Backend.until("second quote", () -> "提交订单".equals(submitOther.getText().toString()));
        submitOther.performClick();
        // The second quote's submit is refused once the request has an order; the toast follows
        // the server's answer, hence the wait.
        Backend.until("refusal", () -> "该询价单已下单".equals(ShadowToast.getTextOfLatestToast()));
    }
    /** Index of the listed person with that name, or -1. */
    private static int personIndex(ListView list, String name) {
        // Linear scan by models_name; the first match wins and -1 means none, so callers use it
        // both to find a person and to prove one gone.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((InsurancePeopleParamsModel) list.getAdapter().getItem(i)).getModels_name())) {
                return i;
            }
        }
        return -1;
    }

    /** Manage insured people (car insurance): add with the form's checks, then delete. */
    @Test
    public void carInsurancePeopleAddAndDelete() throws Exception {
        Backend.login("13800000001", "123456");
        // With type CarInsuranceBuy the add button leads to CarInsurancePeopleEditActivity, as
        // checked below.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InsurancePeopleListActivity.class).putExtra("type", "CarInsuranceBuy");
        ActivityController<InsurancePeopleListActivity> listScreen = Robolectric.buildActivity(InsurancePeopleListActivity.class, open).setup();
        final InsurancePeopleListActivity list = listScreen.get();
        final ListView people = find(list, R.id.list_people);
        Backend.until("people", () -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
        // Count before adding; the waits below compare against it.
        final int before = people.getAdapter().getCount();

        list.findViewById(R.id.lay_add_people).performClick();
        CarInsurancePeopleEditActivity edit = Robolectric.buildActivity(CarInsurancePeopleEditActivity.class,
                next(list, CarInsurancePeopleEditActivity.class)).setup().get();
        // Each empty or wrong field is refused in turn, the name first.
        nextSays(edit, "请填写您的姓名");
        ((EditText) find(edit, R.id.edit_name)).setText("王五");
        nextSays(edit, "请填写您的身份证号");
        ((EditText) find(edit, R.id.edit_card_no)).setText("44030419850612001");
        // 44030419850612001 has 17 digits and fails the length rule; the next number has 18.
        nextSays(edit, "身份证号码长度应该为15位或18位");
        ((EditText) find(edit, R.id.edit_card_no)).setText("440304198506120019");
        nextSays(edit, "请填写您的手机号");
        ((EditText) find(edit, R.id.edit_phone)).setText("13800000021");
        // All fields valid: the screen saves and finishes itself once the server answers.
        edit.findViewById(R.id.btn_next).performClick();
        Backend.until("saved", edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // back on the list: the new policy holder is there; its edit form deletes it
        listScreen.pause().resume();
        // The pause and resume above rerun the list's resume path so it reloads; the count must
        // grow by exactly one.
        Backend.until("list with the new person", () -> people.getAdapter().getCount() == before + 1);
        int added = personIndex(people, "王五");
        // The edit control of a freshly built row opens the edit form for that person.
        people.getAdapter().getView(added, null, people).findViewById(R.id.lay_edit).performClick();
        CarInsurancePeopleEditActivity change = Robolectric.buildActivity(CarInsurancePeopleEditActivity.class,
                next(list, CarInsurancePeopleEditActivity.class)).setup().get();
        // The form comes prefilled with the stored card number, so it edits the saved record.
        assertEquals("440304198506120019", ((EditText) find(change, R.id.edit_card_no)).getText().toString());
        change.findViewById(R.id.lay_delete).performClick();
        Backend.until("deleted", change::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        listScreen.pause().resume();
        // After the delete the count is back to where it started.
        Backend.until("list without them", () -> people.getAdapter().getCount() == before);
        assertEquals(-1, personIndex(people, "王五"));
    }

    /** Manage insured people (general): pick the insured person, add one through the full form and its checks. */
    @Test
    public void insuredPeoplePickAndAdd() throws Exception {
        Backend.login("13800000001", "123456");
        // TYPE_RECOGNIZEE with number 1 limits the choice to one person, as the title checked next
        // shows.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InsurancePeopleListActivity.class)
                .putExtra("type", InsurancePeopleListActivity.TypePeople.TYPE_RECOGNIZEE).putExtra("number", 1); // as InsurancePeopleActivity asks
        ActivityController<InsurancePeopleListActivity> listScreen = Robolectric.buildActivity(InsurancePeopleListActivity.class, open).setup();
        final InsurancePeopleListActivity list = listScreen.get();
        assertTrue(((TextView) find(list, R.id.tv_title)).getText().toString().endsWith("(限1人)"));
        final ListView people = find(list, R.id.list_people);
        Backend.until("people", () -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
        final int before = people.getAdapter().getCount();
        list.findViewById(R.id.btn_ok).performClick(); // nobody chosen
        // With nobody chosen the screen states the one-person limit.
        assertEquals("只能选择1人", ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.lay_add_people).performClick();
        final InsurancePeopleEditActivity edit = Robolectric.buildActivity(InsurancePeopleEditActivity.class,
                next(list, InsurancePeopleEditActivity.class)).setup().get();
        final TextView cardType = find(edit, R.id.text_card_type);
        final TextView relation = find(edit, R.id.text_relationship);
        // The ID type and relationship fields show their defaults only after their options load.
        Backend.until("ID types and relations", () -> "身份证".equals(cardType.getText().toString())
                && "本人".equals(relation.getText().toString()));
        // The birthday is checked first.
        edit.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.text_birthday).performClick();
        AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        // Month 0 is January, so the field must read 1990-01-01.
        first(date.getWindow().getDecorView(), DatePicker.class).updateDate(1990, 0, 1);
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-01-01", ((TextView) find(edit, R.id.text_birthday)).getText().toString());
        ((EditText) find(edit, R.id.edit_name)).setText("赵六");
        // A name alone is not enough; the remaining empty fields fail together with one message.
        edit.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        ((EditText) find(edit, R.id.edit_name_pinyin)).setText("ZHAO LIU");
        ((EditText) find(edit, R.id.edit_card_no)).setText("11010119900101123X");
        ((EditText) find(edit, R.id.edit_address)).setText("福田区深南大道1号");
        ((EditText) find(edit, R.id.edit_phone)).setText("13800000031");
        ((EditText) find(edit, R.id.edit_email)).setText("zhaoliu");
        // With every field filled, zhaoliu fails the email check.
        edit.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写有效的Email地址", ShadowToast.getTextOfLatestToast());
        ((EditText) find(edit, R.id.edit_email)).setText("zhaoliu@example.com");
        ((EditText) find(edit, R.id.edit_phone)).setText("1380000");
        // A 7-digit phone fails the phone check once the email is valid.
        edit.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写有效的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) find(edit, R.id.edit_phone)).setText("13800000031");
        // Every field valid: the screen saves and finishes itself once the server answers.
        edit.findViewById(R.id.btn_ok).performClick();
        Backend.until("saved", edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // the list shows the new person, who goes back to the caller when chosen
        listScreen.pause().resume();
        Backend.until("list with the new person", () -> people.getAdapter().getCount() == before + 1);
        int added = personIndex(people, "赵六");
        ((CheckBox) people.getAdapter().getView(added, null, people).findViewById(R.id.check_select)).setChecked(true);
        // OK with one person ticked returns that person and closes the list.
        list.findViewById(R.id.btn_ok).performClick();
        assertTrue(list.isFinishing());
        // RESULT_RECOGNIZEE is the result code for insured people; the data is a parcelable list
        // under recognizee.
        assertEquals(InsurancePeopleListActivity.RESULT_RECOGNIZEE, shadowOf(list).getResultCode());
        List<InsurancePeopleParamsModel> chosen = shadowOf(list).getResultIntent().getParcelableArrayListExtra("recognizee");
        assertEquals(1, chosen.size());
        assertEquals("赵六", chosen.get(0).getModels_name());
    }
    /** Picks the named entry of the pop-up menu shown last (CY4SPopMenu). */
    private static void menuPick(String name) {
        // The latest popup window is taken from the application's shadow, so the menu must have
        // been shown just before.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = first(menu.getContentView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are compared to the name with equals, so the adapter's items must be the name
            // strings themselves.
            if (name.equals(items.getAdapter().getItem(i))) {
                // Clicks by position with a null view, the first matching entry only.
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + name);
    }

    /** Index of the listed house with that address, or -1. */
    private static int houseIndex(ListView list, String address) {
        // Linear scan by assets_access; the first match wins and -1 means none.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (address.equals(((InsuranceHousesModel) list.getAdapter().getItem(i)).getAssets_access())) {
                return i;
            }
        }
        return -1;
    }

    /** Manage insured houses: add (address required), choose one for the caller, change its district, delete. */
    @Test
    public void insuredHouses() throws Exception {
        Backend.login("13800000001", "123456");
        // the user is in Beijing (Dongcheng)
        CacheInteracter cache = new CacheInteracter(RuntimeEnvironment.getApplication());
        // Province, city and district are seeded so the new-house form starts in this region.
        cache.setProvince(new RegionModel("2", "北京"));
        cache.setCity(new RegionModel("52", "北京"));
        cache.setDistrict(new RegionModel("500", "东城区"));
        ActivityController<InsuranceHousesListActivity> listScreen = Robolectric.buildActivity(InsuranceHousesListActivity.class).setup();
        final InsuranceHousesListActivity list = listScreen.get();
        final ListView houses = find(list, R.id.list_houses);
        // The list may be empty, so only the adapter is awaited.
        Backend.until("houses", () -> houses.getAdapter() != null);
        final int before = houses.getAdapter().getCount();
        // OK with no house ticked is refused.
        list.findViewById(R.id.btn_ok).performClick();
        assertEquals("只能选择一个地址", ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.lay_add_houses).performClick();
        InsuranceHousesEditActivity add = Robolectric.buildActivity(InsuranceHousesEditActivity.class,
                next(list, InsuranceHousesEditActivity.class)).setup().get();
        // The city is prefilled from the cached region.
        assertEquals("北京", ((TextView) find(add, R.id.text_city)).getText().toString());
        add.findViewById(R.id.btn_ok).performClick();
        // A detailed address is required before saving.
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) find(add, R.id.edit_address)).setText("深南大道2号");
        add.findViewById(R.id.btn_ok).performClick();
        Backend.until("saved", add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        listScreen.pause().resume();
        // The pause and resume above make the list reload; the count must grow by exactly one.
        Backend.until("list with the new house", () -> houses.getAdapter().getCount() == before + 1);
        int added = houseIndex(houses, "深南大道2号");
        View row = houses.getAdapter().getView(added, null, houses);
        // The row joins province, city and district names: 北京 + 北京 + 东城区.
        assertEquals("北京北京东城区", ((TextView) row.findViewById(R.id.text_distance)).getText().toString());

        // another district for it
        row.findViewById(R.id.lay_edit).performClick();
        InsuranceHousesEditActivity change = Robolectric.buildActivity(InsuranceHousesEditActivity.class,
                next(list, InsuranceHousesEditActivity.class)).setup().get();
        // The district field opens a pop-up menu, from which menuPick chooses 朝阳区.
        change.findViewById(R.id.text_district).performClick();
        menuPick("朝阳区");
        change.findViewById(R.id.btn_ok).performClick();
        Backend.until("changed", change::isFinishing);
        listScreen.pause().resume();
        // The change is confirmed by the stored district id, 501, rather than by the row's text.
        Backend.until("changed district", () -> houses.getAdapter().getCount() == before + 1
                && ((InsuranceHousesModel) houses.getAdapter().getItem(houseIndex(houses, "深南大道2号"))).getDistrict().equals("501"));

        // chosen for the caller
        row = houses.getAdapter().getView(houseIndex(houses, "深南大道2号"), null, houses);
        assertEquals("北京北京朝阳区", ((TextView) row.findViewById(R.id.text_distance)).getText().toString());
        ((CheckBox) row.findViewById(R.id.check_select)).setChecked(true);
        // OK with that house ticked returns it as the list's result.
        list.findViewById(R.id.btn_ok).performClick();
        assertEquals(InsuranceHousesListActivity.RESULT_HOUSES, shadowOf(list).getResultCode());
        // The house comes back as one parcelable under house.
        InsuranceHousesModel chosen = shadowOf(list).getResultIntent().getParcelableExtra("house");
        assertEquals("深南大道2号", chosen.getAssets_access());

        // and deleted
        row.findViewById(R.id.lay_edit).performClick();
        // The row built before choosing is reused; its edit control still opens the form for that
        // house.
        InsuranceHousesEditActivity remove = Robolectric.buildActivity(InsuranceHousesEditActivity.class,
                next(list, InsuranceHousesEditActivity.class)).setup().get();
        remove.findViewById(R.id.lay_delete).performClick();
        Backend.until("deleted", remove::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        listScreen.pause().resume();
        // Absence is checked by address rather than by count.
        Backend.until("list without it", () -> houseIndex(houses, "深南大道2号") == -1);
    }
    /** Picks the first person of the people list the screen opened (policy holder or insured). */
    private static void pickFirstPerson(Activity screen) throws Exception {
        // Shared by the policy-holder and insured buttons; each opens the people list for a result
        // and the first row is ticked.
        pick(screen, InsurancePeopleListActivity.class, p -> {
            final ListView people = find(p, R.id.list_people);
            Backend.until("people", () -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
            ((CheckBox) people.getAdapter().getView(0, null, people).findViewById(R.id.check_select)).setChecked(true);
            p.findViewById(R.id.btn_ok).performClick();
        });
    }

    /** Submit on the policy form expecting the given message. */
    private static void submitSays(Activity a, String msg) {
        // Only the latest toast is read, so each check relies on the press showing a new one.
        a.findViewById(R.id.edit_submit).performClick();
        assertEquals(msg, ShadowToast.getTextOfLatestToast());
    }

    /** Buy a non-car insurance product: goods page → policy form (holder, insured, start date, house) → policy submitted. */
    @Test
    public void buyHouseInsurance() throws Exception {
        Backend.login("13800000001", "123456");
        // goodsId 52 is expected to be an insurance product whose page shows the insurance
        // options.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goodsId", "52");
        final GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, open).setup().get();
        ViewPager pager = find(details, R.id.pager_goods_details);
        // Page 0 of the goods pager holds the product page's fragment view.
        final View goods = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        final LinearLayoutListView properties = (LinearLayoutListView) goods.findViewById(R.id.list_goods_properties);
        // Both the properties list and the visible insurance options are awaited before the buy
        // button is pressed.
        Backend.until("insurance goods with its plan", () -> properties.getAdapter() != null
                && goods.findViewById(R.id.lay_insurance_options).getVisibility() == View.VISIBLE);
        goods.findViewById(R.id.btn_buy_insurance).performClick();
        final Intent[] opened = new Intent[1];
        Backend.until("policy form", () -> (opened[0] = shadowOf(details).getNextStartedActivity()) != null);
        assertEquals(InsurancePeopleActivity.class.getName(), opened[0].getComponent().getClassName());

        final InsurancePeopleActivity form = Robolectric.buildActivity(InsurancePeopleActivity.class, opened[0]).setup().get();
        // The form states the limit of one insured person.
        assertEquals("被保险人信息(限1人)", ((TextView) find(form, R.id.text_people_number)).getText().toString());
        final TextView phone = find(form, R.id.text_address_phone);
        Backend.until("default mailing address", () -> phone.getText().toString().matches("1\\d{10}"));
        // The house section is shown for this product, so a house is asked for later.
        assertEquals(View.VISIBLE, form.findViewById(R.id.lay_houses).getVisibility());

        // Missing items are refused in order: policy holder, insured person, start date, house.
        submitSays(form, "请选择投保人");
        form.findViewById(R.id.text_add_people_1).performClick();
        pickFirstPerson(form);
        submitSays(form, "请选择1个被保险人");
        form.findViewById(R.id.text_add_people_2).performClick();
        pickFirstPerson(form);
        submitSays(form, "请选择起保日期");
        form.findViewById(R.id.text_time_start).performClick();
        AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        // Today is picked to trigger the rule that the start must be after today.
        Calendar today = Calendar.getInstance();
        first(date.getWindow().getDecorView(), DatePicker.class).updateDate(today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("起保日期必须大于今日", ShadowToast.getTextOfLatestToast());
        // The new dialog's OK accepts the date it offers.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // tomorrow
        shadowOf(Looper.getMainLooper()).idle();
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86400000L));
        assertTrue(((TextView) find(form, R.id.text_time_start)).getText().toString().startsWith(tomorrow));
        submitSays(form, "请选择房屋");
        form.findViewById(R.id.text_add_house).performClick();
        // The house list opens for a result; its first house is ticked and returned.
        pick(form, InsuranceHousesListActivity.class, p -> {
            final ListView houses = find(p, R.id.list_houses);
            Backend.until("houses", () -> houses.getAdapter() != null && houses.getAdapter().getCount() > 0);
            ((CheckBox) houses.getAdapter().getView(0, null, houses).findViewById(R.id.check_select)).setChecked(true);
            p.findViewById(R.id.btn_ok).performClick();
        });

        // Empties every start still recorded, the pickers' included, so the poll below sees only
        // the start made by submitting.
        while (shadowOf(form).getNextStartedActivity() != null) {
            // the pickers' intents
        }
        form.findViewById(R.id.edit_submit).performClick();
        // Submitting opens the order-done screen with from=insurance and closes the form.
        Backend.until("policy submitted", () -> (opened[0] = shadowOf(form).getNextStartedActivity()) != null);
        assertEquals("保单提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(GoodsOrderDoneActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("insurance", opened[0].getStringExtra("from"));
        assertTrue(form.isFinishing());
    }
}
