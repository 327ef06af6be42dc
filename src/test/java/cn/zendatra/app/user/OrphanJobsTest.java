/*
 * Drives app screens that no other screen opens by building each activity directly with
 * Robolectric, giving it the extras its own code reads, and checking what it shows and which
 * screen it starts next. Each test first calls Backend.login or Backend.start, then builds the
 * activity. Before reading rows or text it hands a readiness check to Backend.until, and it
 * inspects started intents through the activity's shadow. The recursive finders firstList,
 * radioWithText and first walk view trees to reach widgets inside pop-up menus, dialogs and list
 * rows. The settled rule wraps every test with whatever Backend.settled provides.
 */
package cn.zendatra.app.user;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioGroup;
import org.robolectric.shadows.ShadowActivity;
import cn.zendatra.CY4SApp;
import cn.zendatra.app.mall.activity.MerchantsSettledStep1Activity;
import cn.zendatra.app.mall.activity.MerchantsSettledStep2Activity2;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.model.MerchantsSettledParamsModel;
import me.taldano.breeze.library.utils.JacksonUtil;
import android.app.AlertDialog;
import android.widget.CheckBox;
import org.robolectric.shadows.ShadowAlertDialog;
import cn.zendatra.app.facilitator.activity.FacilitatorDetailsActivity;
import cn.zendatra.app.facilitator.activity.FacilitatorOrderAppointmentActivity;
import cn.zendatra.app.facilitator.activity.FacilitatorOrderAppointmentDoneActivity;
import cn.zendatra.app.facilitator.activity.FacilitatorOrderAppointmentListActivity;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.TimePicker;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.widget.RadioButton;
import cn.zendatra.app.service.activity.ServiceDetailActivity;
import cn.zendatra.app.service.activity.ServiceListActivity;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.model.RegionModel;
import android.widget.EditText;
import org.robolectric.shadows.ShadowToast;
import cn.zendatra.app.mall.activity.GoodsOrderDetailsActivity;
import cn.zendatra.app.user.activity.UserOrderListActivity;
import cn.zendatra.app.user.activity.UserOrderSearchActivity;
import cn.zendatra.model.OrderModel;
import me.taldano.breeze.library.widget.LinearLayoutListView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zendatra.Backend;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.MallUserRebateActivity;
import cn.zendatra.app.user.activity.UserPaySettingActivity;
import cn.zendatra.app.user.activity.UserWalletActivity;
import cn.zendatra.app.user.activity.UserWalletDetailsActivity;
import cn.zendatra.model.UserRebateModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Classes nothing in the program opens: the screens started directly, as
 * their own code expects, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrphanJobsTest {

    /**
     * JUnit applies this rule around each test method of the class, so every test runs inside what
     * Backend.settled sets up.
     */
    @Rule
    public final TestRule settled = Backend.settled();

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(Activity a, int id) {
        // The cast is unchecked and erased, so a wrong target type only fails at the caller's
        // assignment with a ClassCastException. An id missing from the layout gives null.
        return (T) a.findViewById(id);
    }

    /** The screen the activity started last (fails when none). */
    private static Intent next(Activity a, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns from the shadow's record, so
        // calling next twice for one launch would find nothing the second time.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen opened, expected " + expected.getSimpleName(), i);
        // Only the class name of an explicit component is compared. An intent without a component
        // would fail here with a NullPointerException rather than an assertion message.
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Old rebate list: the user's rebates with their plan, amounts and dates. */
    @Test
    public void oldRebateList() throws Exception {
        Backend.login("13800000001", "123456");
        MallUserRebateActivity screen = Robolectric.buildActivity(MallUserRebateActivity.class).setup().get();
        final PullToRefreshListView list = find(screen, R.id.list_rebate);
        // The adapter is read only after Backend.until sees Backend.rows report at least one row,
        // so the indexing below never runs against an empty list.
        Backend.until("rebates", () -> Backend.rows(list) > 0);
        ListView l = list.getRefreshableView();
        // The refreshable ListView puts header views ahead of the data, so the first rebate sits
        // at the header count. With one header, the first rebate is position 1.
        int first = l.getHeaderViewsCount();
        UserRebateModel rebate = (UserRebateModel) l.getAdapter().getItem(first);
        // A null convertView makes the adapter inflate and bind a fresh row, so the texts checked
        // are exactly what it binds for this rebate.
        View row = l.getAdapter().getView(first, null, l);
        assertEquals(rebate.getRebate_name(), ((TextView) row.findViewById(R.id.text_mode)).getText().toString());
        // The amount is expected wrapped in ￥ and 元. For example, a df_price of 12.50 must read
        // ￥12.50元.
        assertEquals("￥" + rebate.getDf_price() + "元", ((TextView) row.findViewById(R.id.text_money)).getText().toString());
        assertEquals(rebate.getStart_date(), ((TextView) row.findViewById(R.id.text_time_start)).getText().toString());
    }

    /** Old wallet: balance, rebate earnings and records; menu → pay settings; K-coin account details. */
    @Test
    public void oldWallet() throws Exception {
        Backend.login("13800000001", "123456");
        UserWalletActivity wallet = Robolectric.buildActivity(UserWalletActivity.class).setup().get();
        final TextView balance = find(wallet, R.id.text_k);
        final PullToRefreshListView records = find(wallet, R.id.list_all_record);
        // The balance may carry a minus sign but needs exactly two decimals: -3.50 or 120.00 pass,
        // while 120 or 120.5 keep the wait going. The record list must also have a row.
        Backend.until("wallet", () -> balance.getText().toString().matches("-?\\d+\\.\\d\\d") && Backend.rows(records) > 0);
        // Future earnings follow the same two-decimal shape but may not be negative.
        assertTrue(((TextView) find(wallet, R.id.text_earnings_future)).getText().toString().matches("\\d+\\.\\d\\d"));
        ListView l = records.getRefreshableView();
        View row = l.getAdapter().getView(l.getHeaderViewsCount(), null, l);
        // In the balance wallet, a record's type label is just the yuan sign. The K-coin screen
        // below expects "K " in the same view.
        assertEquals("￥", ((TextView) row.findViewById(R.id.edit_type)).getText().toString());

        wallet.findViewById(R.id.text_edit).performClick();
        // The edit button opens a PopupWindow. The application shadow hands back the latest one,
        // and firstList digs its ListView out of the content view.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = firstList(menu.getContentView());
        assertEquals("支付设置", items.getAdapter().getItem(0));
        // performItemClick with a null view and id 0 runs the list's item-click handling for
        // position 0, the pay settings entry, which must start UserPaySettingActivity.
        items.performItemClick(null, 0, 0);
        next(wallet, UserPaySettingActivity.class);

        // The points extra set to 1 is expected to turn the details screen into the K-coin
        // account, checked through its title and row label.
        Intent kCoins = new Intent(RuntimeEnvironment.getApplication(), UserWalletDetailsActivity.class).putExtra("points", 1);
        UserWalletDetailsActivity details = Robolectric.buildActivity(UserWalletDetailsActivity.class, kCoins).setup().get();
        assertEquals("K币账户明细", ((TextView) find(details, R.id.tv_title)).getText().toString());
        final PullToRefreshListView kRecords = find(details, R.id.list_all_record);
        Backend.until("K-coin records", () -> Backend.rows(kRecords) > 0);
        ListView k = kRecords.getRefreshableView();
        View kRow = k.getAdapter().getView(k.getHeaderViewsCount(), null, k);
        assertEquals("K ", ((TextView) kRow.findViewById(R.id.edit_type)).getText().toString());
    }

    /**
     * Depth-first, pre-order search that counts the root itself. It returns the first ListView
     * met, or null when the tree holds none.
     */
    private static ListView firstList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView found = firstList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
    /** Old "all orders" + order search: tabs list the orders; search (keyword required, no result message, history). */
    @Test
    public void oldOrdersAndSearch() throws Exception {
        Backend.login("13800000001", "123456");
        UserOrderListActivity orders = Robolectric.buildActivity(UserOrderListActivity.class).setup().get();
        // The order list is reached through the first fragment the manager holds. This needs that
        // fragment to be attached and to have a view once setup has run.
        final PullToRefreshListView all = (PullToRefreshListView) orders.getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.list_order);
        Backend.until("all orders", () -> Backend.rows(all) > 0);
        orders.findViewById(R.id.lay_search).performClick();

        UserOrderSearchActivity search = Robolectric.buildActivity(UserOrderSearchActivity.class,
                next(orders, UserOrderSearchActivity.class)).setup().get();
        final EditText keyword = find(search, R.id.edit_search);
        final ListView found = find(search, R.id.list_order);
        final LinearLayoutListView history = find(search, R.id.list_history);
        // Searching with an empty keyword must stop at the toast before any request.
        search.findViewById(R.id.text_search).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        keyword.setText("喜力");
        search.findViewById(R.id.text_search).performClick();
        Backend.until("orders found", () -> found.getVisibility() == View.VISIBLE && found.getAdapter() != null
                && found.getAdapter().getCount() > 0);
        // The search results are a plain ListView without headers, so position 0 is the first
        // order. Its order_id must arrive as the orderId extra of the goods order details screen.
        OrderModel order = (OrderModel) found.getAdapter().getItem(0);
        found.performItemClick(null, 0, 0);
        assertEquals(order.getOrder_id(), next(search, GoodsOrderDetailsActivity.class).getStringExtra("orderId"));

        keyword.setText("没有这种商品");
        search.findViewById(R.id.text_search).performClick();
        // A keyword with no matches is recognised by its toast text, and the result list must then
        // be hidden entirely.
        Backend.until("no result", () -> "未找到结果，换个关键词试试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, found.getVisibility());

        // the two keywords are remembered, newest first; a remembered one searches again; clear forgets them
        assertEquals(2, history.getChildCount());
        ((android.view.ViewGroup) history.getChildAt(1)).getChildAt(0).performClick();
        // Since 没有这种商品 was searched last, it sits at index 0, and the child at index 1 holds 喜力.
        // Clicking it puts that keyword back in the field.
        assertEquals("喜力", keyword.getText().toString());
        Backend.until("orders found again", () -> found.getVisibility() == View.VISIBLE);
        // Clearing must empty the history view and hide the clear button itself.
        search.findViewById(R.id.text_clear).performClick();
        assertEquals(0, history.getChildCount());
        assertEquals(View.GONE, search.findViewById(R.id.text_clear).getVisibility());
    }
    /** Checks the entry with that text in the pop-up menu shown last (radio-button menus). */
    private static void menuPick(String text) {
        // Only the most recent pop-up is searched, so this must follow the click that opened the
        // menu.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RadioButton entry = radioWithText(content, text);
        assertNotNull("no menu entry " + text, entry);
        // setChecked rather than a click. Inside a RadioGroup this still reaches the group's
        // checked-change listener, which the screen's label and list are expected to react to.
        entry.setChecked(true);
    }

    /**
     * Matches the whole label exactly, in the same pre-order as firstList, so with repeated labels
     * the first one met wins.
     */
    private static RadioButton radioWithText(View v, String text) {
        if (v instanceof RadioButton && text.equals(((RadioButton) v).getText().toString())) {
            return (RadioButton) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RadioButton found = radioWithText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Service category list: shops of a category near the user; type and distance menus filter; a shop opens its page. */
    @Test
    public void serviceCategoryList() throws Exception {
        // No login here: the service list is opened as a visitor.
        Backend.start();
        // the user is in Beijing, next to 车友汽配旗舰店
        CacheInteracter cache = new CacheInteracter(RuntimeEnvironment.getApplication());
        // Region and coordinates are written to the cache before the activity is built, so its
        // setup already sees a Beijing user at 39.91, 116.41.
        cache.setProvince(new RegionModel("2", "北京"));
        cache.setCity(new RegionModel("52", "北京"));
        cache.setLatitude(39.9100);
        cache.setLongitude(116.4100);
        // The sid extra picks the category. With sid 1, the list must settle at exactly two shops.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ServiceListActivity.class).putExtra("sid", "1");
        ServiceListActivity screen = Robolectric.buildActivity(ServiceListActivity.class, open).setup().get();
        final PullToRefreshListView shops = find(screen, R.id.list_service);
        Backend.until("car-wash shops", () -> Backend.rows(shops) == 2);

        screen.findViewById(R.id.lay_type1).performClick();
        // The type filter 精洗 keeps both shops. The 1km distance filter below then leaves exactly
        // one.
        menuPick("精洗");
        assertEquals("精洗", ((TextView) find(screen, R.id.text_type1)).getText().toString());
        Backend.until("shops washing", () -> Backend.rows(shops) == 2);
        screen.findViewById(R.id.lay_distance).performClick();
        menuPick("1km");
        assertEquals("1km", ((TextView) find(screen, R.id.text_distance)).getText().toString());
        Backend.until("shops within 1 km", () -> Backend.rows(shops) == 1);

        ListView l = shops.getRefreshableView();
        // The remaining shop sits right after the headers, and its detail screen must receive id
        // "1".
        l.performItemClick(null, l.getHeaderViewsCount(), 0);
        assertEquals("1", next(screen, ServiceDetailActivity.class).getStringExtra("id"));
    }
    /** First view of the given type in a view tree, or null. */
    private static <T extends View> T first(View root, Class<T> type) {
        // Generic twin of firstList: Class.isInstance also accepts subclasses, and the first match
        // in pre-order is returned, or null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = first(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Old facilitator booking: the shop, its branches and service items; checks for items and
     * times. The screen offers no picker for the end time (its end-time branch only insists on the
     * start), so the booking is sent from the details page's booking tab: an afternoon booking keeps
     * its hours, and the booking list shows the picked start and end.
     */
    @Test
    public void oldFacilitatorBookingChecks() throws Exception {
        Backend.login("13800000001", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FacilitatorOrderAppointmentActivity.class).putExtra("sid", "1");
        FacilitatorOrderAppointmentActivity booking = Robolectric.buildActivity(FacilitatorOrderAppointmentActivity.class, open).setup().get();
        final TextView shop = find(booking, R.id.text_facilitator_name);
        final LinearLayoutListView items = find(booking, R.id.list_facilitator_project);
        Backend.until("shop and items", () -> shop.getText().length() > 0 && items.getAdapter() != null
                && first(items, CheckBox.class) != null);

        // The submit checks run in a fixed order: an empty item selection is reported before a
        // missing time.
        booking.findViewById(R.id.btn_submit).performClick();
        assertEquals("请至少选择一个服务项目", ShadowToast.getTextOfLatestToast());
        first(items, CheckBox.class).setChecked(true);
        booking.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());

        // Tapping the end field first only gives a toast. The latest alert dialog is then
        // confirmed with its defaults.
        booking.findViewById(R.id.text_time_end).performClick();
        assertEquals("请先选择起始时间", ShadowToast.getTextOfLatestToast());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the confirm, so the start field is filled
        // before it is read as yyyy-MM-dd HH:mm.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String start = ((TextView) find(booking, R.id.text_time_start)).getText().toString();
        assertTrue(start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        booking.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast()); // the end is still "结束"

        Intent appoint = new Intent(RuntimeEnvironment.getApplication(), FacilitatorDetailsActivity.class)
                .putExtra("sid", "1").putExtra("type", "appoint");
        FacilitatorDetailsActivity details = Robolectric.buildActivity(FacilitatorDetailsActivity.class, appoint).setup().get();
        final TextView from = find(details, R.id.text_time_start);
        // The booking tab is the start field's parent. The name, check box and submit lookups are
        // scoped to that tab and not to the whole details page.
        final View tab = (View) from.getParent();
        final TextView name = (TextView) tab.findViewById(R.id.text_facilitator_name);
        Backend.until("shop and items", () -> first(tab, CheckBox.class) != null
                && name.getText().length() > 0);
        // Before any pick, the start field shows 请选择, so submitting with an item checked must
        // still ask for a time.
        assertEquals("请选择", from.getText().toString());
        first(tab, CheckBox.class).setChecked(true);
        tab.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        // The booking is placed on the day after the current one and formatted yyyy-MM-dd, the
        // same date part the field and the booking list are expected to show.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        // Start at 14:00 and end at 16:30 on that day. The booking list must later show both
        // unchanged.
        pickTime(from, day, 14, 0);
        pickTime((TextView) tab.findViewById(R.id.text_time_end), day, 16, 30);
        assertEquals(date + " 14:00", from.getText().toString());
        tab.findViewById(R.id.btn_submit).performClick();
        // A successful submit must open the booking-done screen, which Backend.nextStarted reports
        // from the details activity.
        assertEquals(FacilitatorOrderAppointmentDoneActivity.class.getName(), Backend.nextStarted(details).getComponent().getClassName());

        FacilitatorOrderAppointmentListActivity list = Robolectric.buildActivity(FacilitatorOrderAppointmentListActivity.class).setup().get();
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_order)).getRefreshableView();
        // The count of a HeaderViewListAdapter includes headers and footers, so the wait asks for
        // more than one entry, not just more than zero.
        Backend.until("bookings", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        // Unwrapping the header adapter makes index 0 the first booking itself, which must be the
        // one just sent, for example "预约时间：" + date + " 14:00 ~ 16:30".
        View newest = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(0, null, rows);
        assertEquals("预约时间：" + date + " 14:00 ~ 16:30", ((TextView) newest.findViewById(R.id.text_time)).getText().toString());
    }

    /** Old facilitator details: the comment tab, scrolled to its end, grows by the next page. */
    @Test
    public void facilitatorCommentsLoadPageByPage() throws Exception {
        // Backend.start returns the stub server, whose db is edited directly to seed extra
        // comments.
        stub.server.StubServer server = Backend.start();
        List<Map<String, Object>> added = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Each new comment copies every column of supplier 1's first comment and changes only
            // its content. The rows insert returns are kept so they can be removed later.
            Map<String, Object> comment = new HashMap<>(server.db.where("service_comments", "_supplier_id", "1").get(0));
            comment.put("content", "第" + i + "次洗车");
            added.add(server.db.insert("service_comments", null, comment));
        }
        // The total counts the existing comments plus the ten added ones, so it is at least eleven
        // and cannot fit in a first page of ten.
        final int all = server.db.where("service_comments", "_supplier_id", "1").size();
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), FacilitatorDetailsActivity.class).putExtra("sid", "1");
            FacilitatorDetailsActivity details = Robolectric.buildActivity(FacilitatorDetailsActivity.class, open).setup().get();
            final PullToRefreshListView pull = find(details, R.id.list_comment);
            Backend.until("first page", () -> Backend.rows(pull) == 10);
            // Scrolling the list to its end must fetch the next page, after which the row count
            // equals the whole table for supplier 1.
            Backend.scrollToEnd(pull);
            Backend.until("next page", () -> Backend.rows(pull) == all);
        } finally {
            // Removal sits in finally, so the added comments are taken out of the table even when
            // a wait or assertion fails.
            server.db.table("service_comments").removeAll(added);
        }
    }

    /** Picks day at hour:minute in the time picker the field opens. */
    private static void pickTime(TextView field, Calendar day, int hour, int minute) {
        // Each click must open a dialog that holds both a DatePicker and a TimePicker. Both are
        // found by type in the dialog's window rather than by id.
        field.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Calendar.MONTH and DatePicker.updateDate both count months from zero, so the month
        // passes through unchanged.
        first(picker.getWindow().getDecorView(), DatePicker.class).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        TimePicker time = first(picker.getWindow().getDecorView(), TimePicker.class);
        // The hour is on the 0 to 23 scale, so 14 means two in the afternoon.
        time.setCurrentHour(hour);
        time.setCurrentMinute(minute);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the confirm's posted work write the picked time into the field before the
        // caller reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
    /**
     * Old merchant settlement, step 1: agreement per protocol type, login gate, next step with
     * the chosen type; a type coming back from step 2 is shown again.
     */
    @Test
    public void oldSettlementStep1() throws Exception {
        Backend.start();
        // With no user set, the screen behaves as logged out, so the next button must send the
        // user to login.
        CY4SApp.USER = null;
        MerchantsSettledStep1Activity step1 = Robolectric.buildActivity(MerchantsSettledStep1Activity.class).setup().get();
        WebView agreement = find(step1, R.id.web_protocol);
        // The default protocol loads the supplier agreement. Checking the facilitator radio must
        // swap in the service agreement.
        assertTrue(shadowOf(agreement).getLastLoadedUrl().endsWith("data/attachment/contract/supplier_agreement.html"));
        RadioGroup protocols = find(step1, R.id.group_protocol);
        protocols.check(R.id.radio_protocol_facilitator);
        assertTrue(shadowOf(agreement).getLastLoadedUrl().endsWith("data/attachment/contract/service_agreement.html"));

        step1.findViewById(R.id.btn_next).performClick();
        assertEquals("您还没有登录，请登录", ShadowToast.getTextOfLatestToast());
        // This consumes the login intent, so the later lookup only sees the step-2 launch.
        next(step1, UserLoginActivity.class);

        Backend.login("13800000001", "123456");
        step1.findViewById(R.id.btn_next).performClick();
        // Step 2 is started for a result, so it appears among the for-result starts with its
        // request code.
        ShadowActivity.IntentForResult step2 = shadowOf(step1).getNextStartedActivityForResult();
        assertEquals(MerchantsSettledStep2Activity2.class.getName(), step2.intent.getComponent().getClassName());
        // The params extra is JSON, and choosing the facilitator protocol must send typeProtocol
        // "0".
        MerchantsSettledParamsModel params = JacksonUtil.json2pojo(step2.intent.getStringExtra("params"), MerchantsSettledParamsModel.class);
        assertEquals("0", params.getTypeProtocol());

        // back from step 2 with the supplier type
        params.setTypeProtocol("1");
        // Returning typeProtocol "1" with request code 2 and the changed params must re-check the
        // supplier radio on step 1.
        shadowOf(step1).receiveResult(step2.intent, 2, new Intent().putExtra("params", params.toString()));
        assertEquals(R.id.radio_protocol_supplier, protocols.getCheckedRadioButtonId());
    }
}
