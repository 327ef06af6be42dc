/*
 * Drives the merchant back-office screens under Robolectric against a backend reached through the
 * Backend helper, with a supplier account logged in before each test. Each test builds an
 * activity, clicks its views, then reads toasts, view text and the intents the screen started.
 * Where one screen hands off to another, the started intent is checked and then used to build the
 * next activity, so flows such as order list to quote or month bills to one bill run as a chain.
 * Waits on server replies go through Backend.until conditions. The two paging tests seed the stub
 * server's orders table and remove those rows in a finally block. Shared helpers unwrap
 * pull-to-refresh lists, find tab fragments after idling the looper, and leave header and footer
 * rows out of counts.
 */
package cn.zendatra.app.entrepreneur;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import cn.zendatra.Backend;
import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.activity.AllServiceActivity;
import cn.zendatra.app.entrepreneur.activity.BackAnnouncementActivity;
import cn.zendatra.app.entrepreneur.activity.BackBillDetailActivity;
import cn.zendatra.app.entrepreneur.activity.BackBillManageActivity;
import cn.zendatra.app.entrepreneur.activity.BackMainActivity;
import cn.zendatra.app.entrepreneur.activity.BackMonthBillActivity;
import cn.zendatra.app.entrepreneur.activity.BackOrderManageActivity;
import cn.zendatra.app.entrepreneur.activity.BackProductAddActivity;
import cn.zendatra.app.entrepreneur.activity.BackProductDetailActivity;
import cn.zendatra.app.entrepreneur.activity.BackProductManageActivity;
import cn.zendatra.app.entrepreneur.activity.BackShopManageActivity;
import cn.zendatra.app.entrepreneur.activity.BackTypeManageActivity;
import cn.zendatra.app.entrepreneur.activity.EditDiyServiceActivity;
import cn.zendatra.app.entrepreneur.activity.EditShippingAddressActivity;
import cn.zendatra.app.entrepreneur.activity.ModifyPriceActivity;
import cn.zendatra.app.entrepreneur.activity.QuoteActivity;
import cn.zendatra.app.entrepreneur.activity.VerificationActivity;
import cn.zendatra.app.entrepreneur.activity.VerificationSuccessActivity;
import cn.zendatra.app.entrepreneur.fragment.BackBillFragment;
import cn.zendatra.app.entrepreneur.fragment.BasicSetupFragment;
import cn.zendatra.app.entrepreneur.fragment.OpenShopSettingFragment;
import cn.zendatra.app.entrepreneur.fragment.ProductAddBasicFragment;
import cn.zendatra.app.entrepreneur.fragment.ProductAddClassifyFragment;
import cn.zendatra.app.entrepreneur.fragment.ProductDetailFragment;
import cn.zendatra.app.entrepreneur.fragment.ProductManageFragment;
import cn.zendatra.app.entrepreneur.fragment.ProductSaleingFragment;
import cn.zendatra.app.entrepreneur.fragment.UnpaidOrderFragment;
import cn.zendatra.app.entrepreneur.fragment.UnshippedOrderFragment;
import cn.zendatra.app.main.dialog.ShareDialog;
import cn.zendatra.app.mall.activity.VShopStoreGatheringQRCodeActivity;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.listener.OnFacilitatorAddAppointmentOrderDoneListener;
import cn.zendatra.model.BackAppointmentOrderBean;
import cn.zendatra.model.BackBillListModel;
import cn.zendatra.model.BackOrdersModel;
import cn.zendatra.model.UserModel;
import cn.zendatra.widget.MessageItemView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Merchant back office, as supplier shop1 (user 13800000001).
 */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeJobsTest {

    /**
     * Backend.settled() supplies a JUnit rule that wraps every test in this class.
     */
    @Rule
    public final TestRule settled = Backend.settled();

    /**
     * Runs before each test, so every screen below is built with this supplier account logged in.
     */
    @Before
    public void setUp() throws Exception {
        Backend.login("13800000001", "123456");
    }

    /**
     * Reads a TextView's text as a String; an id that names another view type throws
     * ClassCastException, and an id missing from the layout gives a NullPointerException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Back-office home: today's figures load, closed tiles say so, tiles open their screens. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void backOfficeHomeShowsFiguresAndOpensTiles() throws Exception {
        // setup() takes the activity through create, start, postCreate, resume and visible before
        // any view is touched.
        final BackMainActivity home = Robolectric.buildActivity(BackMainActivity.class).setup().get();
        // The regex lets the wait end only once the tenant figure is all digits, that is, once the
        // reply has replaced the view's earlier text.
        Backend.until("figures", () -> text(home, R.id.text_tenant).matches("\\d+"));
        // parseInt succeeds because the wait proved the text is digits; the figure must also be
        // above zero, so a shop with no figure of 0 fails here.
        assertTrue(Integer.parseInt(text(home, R.id.text_tenant)) > 0);
        // Only digits and dots pass, so 12.50 is accepted but an empty string or a currency sign
        // is not.
        assertTrue(text(home, R.id.text_money).matches("[0-9.]+"));
        Backend.assertReachable(home);
        // each tile shows its word
        assertEquals("订单管理", ((MessageItemView) home.findViewById(R.id.order_manage_mi)).getName());

        // A tile that is not open yet shows a toast instead of starting a screen; the check reads
        // the latest toast text.
        home.findViewById(R.id.order_after_sale_mi).performClick();
        assertEquals("此功能暂未开放", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the oldest queued intent, so this only reads the order
        // screen if the after-sale click above started nothing.
        home.findViewById(R.id.order_manage_mi).performClick();
        assertEquals(BackOrderManageActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Books an appointment at shop 1 as the user would. */
    private void bookAppointment() {
        // The logged-in user's name and password are passed straight to the interactor as
        // credentials.
        UserModel user = CY4SApp.USER;
        // Now plus 24 × 3600 × 1000 ms formatted as yyyy-MM-dd gives tomorrow's date, so the 10:00
        // slot always lies in the future.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000));
        // The recorder's listener is handed to the interactor so the booking's completion callback
        // can be waited on below.
        Backend.Recorder<OnFacilitatorAddAppointmentOrderDoneListener> book =
                Backend.record(OnFacilitatorAddAppointmentOrderDoneListener.class);
        // After the credentials come the shop id "1", the address, the slot, two further values,
        // and the listener that receives the outcome.
        new FacilitatorInteracter().addOrderAppointment(user.getUser_name(), user.getPassword(), "1",
                "北京市东城区朝阳路1号", tomorrow + " 10:00", "0", "1001", book.listener);
        // Waits for the orderDone callback, so the new appointment exists before any screen loads
        // its list.
        book.await("orderDone");
    }

    /** The newest appointment in the shop's list (the highest id). */
    private static String newest(ListView list) {
        // Starts at 0, so a list with no appointment rows yields "0"; header and footer items fail
        // the instanceof check and are skipped.
        int max = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof BackAppointmentOrderBean) {
                // Ids are compared as integers, so "10" beats "9" even though it sorts lower as
                // text; an id that is not numeric throws NumberFormatException.
                max = Math.max(max, Integer.parseInt(((BackAppointmentOrderBean) o).getOrder_id()));
            }
        }
        return String.valueOf(max);
    }

    /**
     * The pull-to-refresh widget wraps the real ListView; getRefreshableView returns that inner
     * list, whose adapter also counts loading header and footer views.
     */
    private static ListView listOf(android.app.Activity a, int id) {
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /**
     * Returns a freshly built view for the matching row (no convertView is given), so clicks reach
     * that row's listeners; null when no row has the id, for example before the list has loaded.
     */
    private static View row(ListView list, String orderId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof BackAppointmentOrderBean && orderId.equals(((BackAppointmentOrderBean) o).getOrder_id())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    /** Handle customer orders: confirm a new appointment, then quote it (unchanged quote is refused). */
    @Test
    public void confirmAndQuoteAnAppointment() throws Exception {
        // Books a fresh appointment so the test always has one that is not yet confirmed, whatever
        // earlier runs left behind.
        bookAppointment();
        BackOrderManageActivity manage = Robolectric.buildActivity(BackOrderManageActivity.class).setup().get();
        final ListView list = listOf(manage, R.id.list_order);
        Backend.settle(); // the list (its header and footer count before the rows arrive)
        // The highest id is taken to be the appointment just booked.
        final String orderId = newest(list);
        View r = row(list, orderId);
        // A new appointment's right-hand button offers confirmation; the same button's label
        // changes once it is confirmed.
        assertEquals("确认预约", ((TextView) r.findViewById(R.id.bnt_right)).getText().toString());
        // The row is looked up again inside the condition because a reload replaces the adapter's
        // rows and the view fetched earlier no longer reflects them.
        r.findViewById(R.id.bnt_right).performClick();
        Backend.until("confirmed", () -> row(list, orderId) != null
                && "确认报价".equals(((TextView) row(list, orderId).findViewById(R.id.bnt_right)).getText().toString()));

        // The same button now leads to quoting.
        row(list, orderId).findViewById(R.id.bnt_right).performClick();
        // Idling the main looper runs work posted by the click before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent quote = shadowOf(manage).getNextStartedActivity();
        assertEquals(QuoteActivity.class.getName(), quote.getComponent().getClassName());
        // The order id reaches QuoteActivity as its orderId extra.
        assertEquals(orderId, quote.getStringExtra("orderId"));
        final QuoteActivity q = Robolectric.buildActivity(QuoteActivity.class, quote).setup().get();
        // ll_service gains one child per service item once the order detail reply arrives.
        Backend.until("quote items", () -> ((android.view.ViewGroup) q.findViewById(R.id.ll_service)).getChildCount() > 0);
        android.view.ViewGroup items = (android.view.ViewGroup) q.findViewById(R.id.ll_service);
        // Setting every item's price to 0 makes the total 0, which the screen refuses with a toast
        // while staying open.
        for (int i = 0; i < items.getChildCount(); i++) {
            ((android.widget.EditText) items.getChildAt(i).findViewById(R.id.et_price)).setText("0");
        }
        q.findViewById(R.id.btn_next).performClick();
        assertEquals("订单总价不能为0", ShadowToast.getTextOfLatestToast());

        ((android.widget.EditText) items.getChildAt(0).findViewById(R.id.et_price)).setText("88");
        // With the first item at 88 and the others at 0 the total is 88, so the quote is sent and
        // the screen finishes.
        q.findViewById(R.id.btn_next).performClick();
        Backend.until("quoted", () -> q.isFinishing());
        assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
        // the listed amount is the typed price, not the stored 30.00
        final ListView again = listOf(Robolectric.buildActivity(BackOrderManageActivity.class).setup().get(), R.id.list_order);
        // A new order screen is built so the row shows the stored quote rather than rows cached by
        // the first screen.
        Backend.until("quoted row", () -> again.getAdapter() != null && row(again, orderId) != null);
        // The typed 88 comes back formatted to two decimals as 88.00.
        assertEquals("88.00", ((TextView) row(again, orderId).findViewById(R.id.tv_rl_order_price)).getText().toString());
    }

    /** Rows of a pull-to-refresh list (without its loading header and footer). */
    private static int orders(ListView list) {
        // Example: 10 rows plus one loading header and one footer give an adapter count of 12, and
        // 12 − 1 − 1 = 10.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The order list of the given tab's fragment in the order-management screen. */
    private static ListView tabList(BackOrderManageActivity manage, Class<?> fragment) {
        // lets the pager lay out (a frame) so the chosen tab's fragment is built
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        // A fragment whose view is still null has not been built yet, so it is passed over;
        // returning null lets the callers' conditions treat the tab as not ready.
        for (android.support.v4.app.Fragment f : manage.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f) && f.getView() != null) {
                return ((com.handmark.pulltorefresh.library.PullToRefreshListView) f.getView().findViewById(R.id.list_order))
                        .getRefreshableView();
            }
        }
        return null;
    }

    /** Handle customer orders: ship a paid order (company and tracking number required). */
    @Test
    public void shipAPaidOrder() throws Exception {
        // Clicking the unshipped tab makes the pager show that tab's fragment, which loads its own
        // list.
        final BackOrderManageActivity manage = Robolectric.buildActivity(BackOrderManageActivity.class).setup().get();
        manage.findViewById(R.id.unshipped_mt).performClick();
        // Both a missing fragment and an empty list count as not ready; tabList idles the looper
        // again on every check.
        Backend.until("unshipped list", () -> tabList(manage, UnshippedOrderFragment.class) != null
                && orders(tabList(manage, UnshippedOrderFragment.class)) > 0);
        ListView list = tabList(manage, UnshippedOrderFragment.class);
        final int before = orders(list);
        // The first data row sits just after the header views, so its adapter index equals the
        // header count.
        int first = list.getHeaderViewsCount();
        String orderId = ((BackOrdersModel) list.getAdapter().getItem(first)).getOrder_id();
        // The row's right-hand button starts the shipping screen for that order.
        list.getAdapter().getView(first, null, list).findViewById(R.id.bnt_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(EditShippingAddressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getStringExtra("orderId"));

        final EditShippingAddressActivity ship = Robolectric.buildActivity(EditShippingAddressActivity.class, next).setup().get();
        Backend.settle(); // the address and the shipping companies
        // With the form empty, the tracking number is the first field checked.
        ship.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入货运单号", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) ship.findViewById(R.id.et_logistics_no)).setText("SF1234567890");
        // With only the number filled in, the company is the next missing field.
        ship.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入货运公司", ShadowToast.getTextOfLatestToast());
        // The company picker opens as a PopupWindow, which the application shadow keeps as its
        // latest popup.
        ship.findViewById(R.id.tv_logistics_company).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The list of companies is the first child of the popup's content view.
        ListView companies = (ListView) ((android.view.ViewGroup) menu.getContentView()).getChildAt(0);
        // Choosing the first company replaces the picker's prompt text, which the next line
        // checks.
        shadowOf(companies).performItemClick(0);
        assertNotEquals("请选择货运公司", text(ship, R.id.tv_logistics_company));
        ship.findViewById(R.id.btn_next).performClick();
        // The shipping screen finishing is the sign that the shipment was saved.
        Backend.until("shipped", () -> ship.isFinishing());

        // the order has left the unshipped list
        final BackOrderManageActivity again = Robolectric.buildActivity(BackOrderManageActivity.class).setup().get();
        // Exactly one row fewer than before shows this order left the list; the check fails if
        // other orders were shipped or added meanwhile.
        again.findViewById(R.id.unshipped_mt).performClick();
        Backend.until("list again", () -> tabList(again, UnshippedOrderFragment.class) != null
                && orders(tabList(again, UnshippedOrderFragment.class)) == before - 1);
    }

    /** Handle customer orders: the unpaid list grows a page at a time, in order, however often it is scrolled or pulled down while a page loads. */
    @Test
    public void orderPagesStayInOrderWhileAPageLoads() throws Exception {
        // Backend.start returns the stub server, whose db the test seeds directly.
        final stub.server.StubServer server = Backend.start();
        List<Map<String, Object>> added = new ArrayList<>();
        // 25 unpaid copies of order 1 are added so the unpaid tab has at least three pages of 10.
        for (int i = 0; i < 25; i++) {
            // The row found is copied into a new HashMap, so the changes below touch only the
            // copy.
            Map<String, Object> order = new HashMap<>(server.db.find("orders", "order_id", "1"));
            // Without removing order_id every copy would carry order 1's id; insert is told which
            // column is the key.
            order.remove("order_id");
            // order_sn values run from 2017040100100 to 2017040100124, one distinct number per
            // copy.
            order.put("order_sn", "2017040100" + (100 + i));
            // Both statuses are set to "0", which the test relies on to place the copies in the
            // unpaid list.
            order.put("order_status", "0");
            order.put("pay_status", "0");
            // Each inserted row is kept so the finally block removes exactly these rows.
            added.add(server.db.insert("orders", "order_id", order));
        }
        try {
            final BackOrderManageActivity manage = Robolectric.buildActivity(BackOrderManageActivity.class).setup().get();
            manage.findViewById(R.id.unpaid_mt).performClick();
            // The first page holds exactly 10 rows.
            Backend.until("first page", () -> tabList(manage, UnpaidOrderFragment.class) != null
                    && orders(tabList(manage, UnpaidOrderFragment.class)) == 10);
            final ListView list = tabList(manage, UnpaidOrderFragment.class);
            // The ListView's grandparent is the PullToRefreshListView that the scroll and touch
            // helpers drive.
            PullToRefreshListView pull = (PullToRefreshListView) list.getParent().getParent();
            // Page 1's ids are kept to check the order of the list later.
            List<String> first = orderIds(list);

            // reaching the end again while page 2 loads asks for nothing more
            Runnable page2 = Backend.hold("tp", "joggle/service.order218/orderlist", "page", "2");
            Backend.scrollToEnd(pull);
            Backend.scrollToEnd(pull);
            // Releasing the reply and settling lets page 2 land in the list.
            page2.run();
            Backend.settle();
            List<String> two = orderIds(list);
            // 20 rows, 20 distinct ids and the first 10 unchanged together show page 2 was
            // appended once, after page 1.
            assertEquals(20, two.size());
            assertEquals(20, new HashSet<>(two).size());
            assertEquals(first, two.subList(0, 10));

            // pulled down while page 3 loads: page 3's late answer doesn't replace page 1
            Runnable page3 = Backend.hold("tp", "joggle/service.order218/orderlist", "page", "3");
            Backend.scrollToEnd(pull);
            pullDown(pull);
            // Half a second of wall-clock time lets the refresh finish before the late page-3
            // reply is released.
            final long moment = System.currentTimeMillis() + 500;
            Backend.until("a moment", () -> System.currentTimeMillis() > moment);
            page3.run();
            Backend.settle();
            // The list must then equal page 1 alone: the refresh result stands and the late page-3
            // rows are dropped.
            assertEquals(first, orderIds(list));
        } finally {
            // Runs even when an assertion fails, so later tests see the orders table as it was.
            server.db.table("orders").removeAll(added);
        }
    }

    /** The order ids a pull-to-refresh list shows, top to bottom. */
    private static List<String> orderIds(ListView list) {
        List<String> ids = new ArrayList<>();
        // The bounds leave out header and footer, so the cast to BackOrdersModel only meets data
        // rows.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            ids.add(((BackOrdersModel) list.getAdapter().getItem(i)).getOrder_id());
        }
        return ids;
    }

    /** A finger pulls a pull-to-refresh list down from its top and lets go. */
    private static void pullDown(PullToRefreshListView pull) {
        // All events share one down time; moves are 50 ms apart and the release comes at t + 200.
        long t = android.os.SystemClock.uptimeMillis();
        int[] ys = {10, 30, 40, 900}; // a short pull shows the header, the long one lets it refresh
        // Example: down at y 10, moves at t + 50, t + 100 and t + 150 to y 30, 40 and 900, then
        // release at y 900.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        // The release uses the last y, so no extra movement is reported with it.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, ys[3], 0));
    }

    /** Handle customer orders: modify an unpaid order's price (empty and non-positive amounts refused). */
    @Test
    public void modifyAnUnpaidOrdersPrice() throws Exception {
        // Order 11 is opened directly through the orderId extra, without going through the order
        // list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPriceActivity.class).putExtra("orderId", "11");
        final ModifyPriceActivity modify = Robolectric.buildActivity(ModifyPriceActivity.class, intent).setup().get();
        // Waits for the order's service items to fill ll_service before the form is used.
        Backend.until("order detail", () -> ((android.view.ViewGroup) modify.findViewById(R.id.ll_service)).getChildCount() > 0);
        // With the amount empty, the first prompt asks for it.
        modify.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入应付金额", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) modify.findViewById(R.id.pay_price_et)).setText("0");
        // 0 is rejected as not a valid amount.
        modify.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) modify.findViewById(R.id.pay_price_et)).setText(".");
        // "." is not empty, so it passes the first check but fails as an amount and gets the same
        // refusal as 0.
        modify.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) modify.findViewById(R.id.pay_price_et)).setText("99");
        // 99 passes both checks; the success toast only appears after the server reply.
        modify.findViewById(R.id.btn_next).performClick();
        Backend.until("saved", () -> "改价成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Manage product categories: add a level-1 and a level-2 category (names required), delete the latter. */
    @Test
    public void addAndDeleteCategories() throws Exception {
        final BackTypeManageActivity types = Robolectric.buildActivity(BackTypeManageActivity.class).setup().get();
        final android.widget.ExpandableListView elv = (android.widget.ExpandableListView) types.findViewById(R.id.elv_type);
        // Waits until at least one top-level group has loaded.
        Backend.until("categories", () -> elv.getExpandableListAdapter().getGroupCount() > 0);
        // The group count before adding, used to spot the new group.
        final int groups = elv.getExpandableListAdapter().getGroupCount();

        // Clicking add with an empty name shows the level-1 prompt.
        types.findViewById(R.id.tv_add_main_type).performClick();
        assertEquals("请输入一级分类名称", ShadowToast.getTextOfLatestToast());
        // nanoTime mod 100000 appends up to five digits, so repeated runs are unlikely to clash
        // with a category added earlier.
        String name = "美容服务" + System.nanoTime() % 100000;
        ((android.widget.EditText) types.findViewById(R.id.et_main_type_name)).setText(name);
        types.findViewById(R.id.tv_add_main_type).performClick();
        Backend.until("level 1 added", () -> "添加一级分类成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new group is expected at index groups, the end of the list.
        Backend.until("level 1 listed", () -> elv.getExpandableListAdapter().getGroupCount() == groups + 1);
        final int g = groups;
        assertEquals(name, ((TextView) elv.getExpandableListAdapter().getGroupView(g, false, null, elv)
                .findViewById(R.id.tv_name)).getText().toString());

        // The new group's add button shows the level-2 form.
        elv.getExpandableListAdapter().getGroupView(g, false, null, elv).findViewById(R.id.tv_add).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, types.findViewById(R.id.ll_second).getVisibility());
        // Clicking add with the level-2 name empty shows its prompt.
        types.findViewById(R.id.tv_add_second_type).performClick();
        assertEquals("请输入二级分类名称", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) types.findViewById(R.id.et_second_type_name)).setText("镀膜");
        types.findViewById(R.id.tv_add_second_type).performClick();
        Backend.until("level 2 added", () -> "添加二级分类成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new group starts with no children, so a count of exactly 1 means the level-2 add
        // landed there.
        Backend.until("level 2 listed", () -> elv.getExpandableListAdapter().getChildrenCount(g) == 1);

        // Clicks the delete button of the only child; a count of 0 then shows it was removed.
        elv.getExpandableListAdapter().getChildView(g, 0, true, null, elv).findViewById(R.id.tv_delete).performClick();
        Backend.until("level 2 deleted", () -> elv.getExpandableListAdapter().getChildrenCount(g) == 0);
    }

    /** Browse / search my service products: on-sale goods by category, search, item opens its detail. */
    @Test
    public void browseAndSearchProducts() throws Exception {
        final BackProductManageActivity manage = Robolectric.buildActivity(BackProductManageActivity.class).setup().get();
        assertEquals("正在销售", ((TextView) manage.findViewById(R.id.tv_title_saleing).findViewById(R.id.title_tv)).getText().toString());
        // fragment() idles the looper so the pager builds its pages before the fragments are
        // searched.
        final ProductSaleingFragment saleing = (ProductSaleingFragment) fragment(manage, ProductSaleingFragment.class);
        final android.view.ViewGroup left = (android.view.ViewGroup) saleing.getView().findViewById(R.id.lay_left);
        Backend.settle(); // the tab loads its list twice (on resume and when shown)
        ((android.view.ViewGroup) left.getChildAt(1)).getChildAt(0).performClick();
        // lay_right lists the goods of the selected category, here the second one.
        final ListView right = (ListView) saleing.getView().findViewById(R.id.lay_right);
        assertTrue(right.getAdapter().getCount() > 0);

        // the search keeps every category (the second stays selected), each with its matching goods
        android.widget.EditText search = (android.widget.EditText) manage.findViewById(R.id.et_search);
        // The category count before searching, used to show that a search keeps every category.
        final int categories = left.getChildCount();
        search.setText("无此商品");
        // onEditorAction with IME_ACTION_SEARCH starts the search as the keyboard's search key
        // would.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // A term with no match empties the goods list.
        Backend.until("no match", () -> right.getAdapter().getCount() == 0);
        assertEquals(categories, left.getChildCount());
        search.setText("保养");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The matching term yields exactly one goods item with the expected name.
        Backend.until("search result", () -> right.getAdapter().getCount() == 1
                && "小保养".equals(((cn.zendatra.model.BackProductDetailModel) right.getAdapter().getItem(0)).getGoods_name()));

        // Tapping the first result starts the product detail screen.
        shadowOf(right).performItemClick(0);
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(BackProductDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Returns the first fragment of the type even if its view is not built yet; callers then rely
     * on getView() being ready.
     */
    private static android.support.v4.app.Fragment fragment(android.support.v4.app.FragmentActivity a, Class<?> type) {
        // Advancing the looper 20 ms runs pending fragment transactions and layout.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** Bills: month totals, a month's orders, one order's bill. */
    @Test
    public void billsByMonthAndOrder() throws Exception {
        final BackBillManageActivity bills = Robolectric.buildActivity(BackBillManageActivity.class).setup().get();
        // Both text_no_account reading as a number and a non-empty month list must hold before the
        // test goes on.
        Backend.until("totals", () -> text(bills, R.id.text_no_account).matches("[0-9.]+") && billList(bills) != null);
        ListView months = billList(bills);
        // Clicks the first month, the row right after the headers.
        shadowOf(months).performItemClick(months.getHeaderViewsCount());
        Intent month = shadowOf(bills).getNextStartedActivity();
        assertEquals(BackMonthBillActivity.class.getName(), month.getComponent().getClassName());

        final BackMonthBillActivity monthBill = Robolectric.buildActivity(BackMonthBillActivity.class, month).setup().get();
        // The month's orders live in a pull-to-refresh list with id lv_month__bill.
        final ListView orders = listOf(monthBill, R.id.lv_month__bill);
        Backend.until("month orders", () -> orders(orders) > 0);
        // Clicks the first order row, again right after the headers.
        shadowOf(orders).performItemClick(orders.getHeaderViewsCount());
        Intent detail = shadowOf(monthBill).getNextStartedActivity();
        assertEquals(BackBillDetailActivity.class.getName(), detail.getComponent().getClassName());

        final BackBillDetailActivity bill = Robolectric.buildActivity(BackBillDetailActivity.class, detail).setup().get();
        // Waits for the bill amount to be numeric, then checks the order number is not empty.
        Backend.until("order bill", () -> text(bill, R.id.tv_money).matches("[0-9.]+"));
        assertTrue(text(bill, R.id.tv_order_no).length() > 0);
    }

    /** Bills: scrolled to its end, the settled month list grows by the next page. */
    @Test
    public void billMonthsLoadPageByPage() throws Exception {
        final stub.server.StubServer server = Backend.start();
        List<Map<String, Object>> added = new ArrayList<>();
        // Eleven orders are added, one in each of the first eleven months of 2015.
        for (int month = 1; month <= 11; month++) {
            Map<String, Object> order = new HashMap<>(server.db.find("orders", "order_id", "1"));
            order.remove("order_id");
            // order_sn runs from 20150101001 for month 1 to 20150111001 for month 11.
            order.put("order_sn", "20150" + (100 + month) + "001");
            // Locale.ROOT keeps the zero-padded month digits ASCII whatever the default locale.
            order.put("add_time", String.format(Locale.ROOT, "2015-%02d-15 10:00:00", month));
            order.put("rebate_ispay", "2");
            added.add(server.db.insert("orders", "order_id", order));
        }
        try {
            final BackBillManageActivity bills = Robolectric.buildActivity(BackBillManageActivity.class).setup().get();
            // The first page shows exactly 10 months.
            Backend.until("first page", () -> billList(bills) != null && orders(billList(bills)) == 10);
            final ListView months = billList(bills);
            // Scrolling the wrapper to its end asks for the next page.
            Backend.scrollToEnd((PullToRefreshListView) months.getParent().getParent());
            Backend.until("next page", () -> orders(months) > 10);
            // Settling after the first growth lets any further reply land, so a page added twice
            // would show up in the check below.
            Backend.settle();
            Set<String> shown = new HashSet<>();
            for (int i = months.getHeaderViewsCount(); i < months.getAdapter().getCount() - months.getFooterViewsCount(); i++) {
                BackBillListModel m = (BackBillListModel) months.getAdapter().getItem(i);
                // Set.add returns false on a repeated year and month key, so each month must
                // appear only once.
                assertTrue(shown.add(m.getYear() + m.getMonth()));
            }
        } finally {
            server.db.table("orders").removeAll(added);
        }
    }

    /** The bill tab (settled or not) that lists months. */
    private static ListView billList(BackBillManageActivity bills) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        for (android.support.v4.app.Fragment f : bills.getSupportFragmentManager().getFragments()) {
            // Returns the first bill fragment whose list has rows; an empty tab is passed over, so
            // if no tab has months yet this returns null.
            if (f instanceof BackBillFragment && f.getView() != null) {
                ListView l = ((com.handmark.pulltorefresh.library.PullToRefreshListView) f.getView()
                        .findViewById(R.id.list_order)).getRefreshableView();
                if (l.getAdapter() != null && orders(l) > 0) {
                    return l;
                }
            }
        }
        return null;
    }

    /** View / edit qualification: the shown data, an account name is required, the edit is saved. */
    @Test
    public void viewAndEditQualification() throws Exception {
        BackMainActivity home = Robolectric.buildActivity(BackMainActivity.class).setup().get();
        // The verification tile starts the screen that shows the qualification.
        home.findViewById(R.id.verification_mi).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // The supplier id travels to the next screen as the supplier_id extra.
        assertEquals("1", open.getStringExtra("supplier_id"));
        final VerificationSuccessActivity shown = Robolectric.buildActivity(VerificationSuccessActivity.class, open).setup().get();
        // The regex matches any character outside ASCII, so the wait ends once the company name
        // holds such text.
        Backend.until("qualification", () -> text(shown, R.id.tv_company_name).matches(".*[^\\x00-\\x7f].*"));

        // The edit action starts the qualification form.
        shown.findViewById(R.id.text_edit).performClick();
        Intent edit = shadowOf(shown).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), edit.getComponent().getClassName());
        final VerificationActivity form = Robolectric.buildActivity(VerificationActivity.class, edit).setup().get();
        // The form is prefilled with the company name shown on the previous screen.
        assertEquals(text(shown, R.id.tv_company_name), text(form, R.id.et_company_name));
        ((android.widget.EditText) form.findViewById(R.id.et_account_name)).setText("");
        // An empty account name is refused.
        form.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入账户名", ShadowToast.getTextOfLatestToast());
        // nanoTime mod 1000 suffixes the name so each run saves a different value.
        final String name = "李四" + System.nanoTime() % 1000;
        ((android.widget.EditText) form.findViewById(R.id.et_account_name)).setText(name);
        form.findViewById(R.id.btn_next).performClick();
        Backend.until("saved", () -> form.isFinishing());

        // The same intent rebuilds the view screen to read back the saved data.
        final VerificationSuccessActivity again = Robolectric.buildActivity(VerificationSuccessActivity.class, open).setup().get();
        Backend.until("changed", () -> name.equals(text(again, R.id.tv_account_name)));
        // After an edit, the header hint holds the text asserted here.
        assertEquals("待审核", text(again, R.id.tv_head_hint));
    }

    /** Shop settings: open/closed switch, announcement (text required), basic info (unchanged refused, change saved). */
    @Test
    public void shopSettings() throws Exception {
        BackMainActivity home = Robolectric.buildActivity(BackMainActivity.class).setup().get();
        home.findViewById(R.id.shop_manage_mi).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BackShopManageActivity.class.getName(), open.getComponent().getClassName());
        final BackShopManageActivity shop = Robolectric.buildActivity(BackShopManageActivity.class, open).setup().get();
        // Both tab fragments come from the pager; their views are used only after the waits below.
        final android.support.v4.app.Fragment setting = fragment(shop, OpenShopSettingFragment.class);
        final android.support.v4.app.Fragment basic = fragment(shop, BasicSetupFragment.class);
        // The status text starting with the expected prefix shows the shop state reply has
        // arrived.
        Backend.until("shop state", () -> ((TextView) setting.getView().findViewById(R.id.tv_status)).getText().toString().startsWith("审核"));
        android.widget.Switch open1 = (android.widget.Switch) setting.getView().findViewById(R.id.sw_status);
        // The expected toast depends on the switch's state, read before clicking.
        final String expected = open1.isChecked() ? "已设置为未营业状态" : "已设置为营业状态";
        open1.performClick();
        Backend.until("state saved", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // A second click restores the original state; its toast is not checked.
        open1.performClick();

        // The notice icon starts the announcement screen.
        setting.getView().findViewById(R.id.iv_notice).performClick();
        Intent notice = shadowOf(shop).getNextStartedActivity();
        assertEquals(BackAnnouncementActivity.class.getName(), notice.getComponent().getClassName());
        final BackAnnouncementActivity announce = Robolectric.buildActivity(BackAnnouncementActivity.class, notice).setup().get();
        // Idling lets the screen finish filling the field before it is cleared.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.widget.EditText) announce.findViewById(R.id.et_announcement)).setText("");
        // Saving an empty announcement is refused.
        announce.findViewById(R.id.text_edit).performClick();
        assertEquals("请输入公告", ShadowToast.getTextOfLatestToast());
        // nanoTime mod 1000 suffixes the text so each run saves a new value.
        final String words = "五一期间正常营业" + System.nanoTime() % 1000;
        ((android.widget.EditText) announce.findViewById(R.id.et_announcement)).setText(words);
        announce.findViewById(R.id.text_edit).performClick();
        Backend.until("notice saved", () -> announce.isFinishing());
        // Rebuilt from the same intent, the screen must show the saved words.
        final BackAnnouncementActivity again = Robolectric.buildActivity(BackAnnouncementActivity.class, notice).setup().get();
        Backend.until("notice shown", () -> words.equals(text(again, R.id.et_announcement)));

        final android.widget.EditText name = (android.widget.EditText) basic.getView().findViewById(R.id.et_shop_name);
        // Waits for the shop name to load before saving.
        Backend.until("shop info", () -> name.getText().length() > 0);
        // Saving with nothing changed is refused.
        basic.getView().findViewById(R.id.bnt_save).performClick();
        assertEquals("数据没发生改变", ShadowToast.getTextOfLatestToast());
        // When nanoTime is not negative, the suffix is an eight-digit number from 20000000 to
        // 20999999.
        final String tel = "0755-" + (20000000 + System.nanoTime() % 1000000);
        ((android.widget.EditText) basic.getView().findViewById(R.id.et_shop_tel)).setText(tel);
        basic.getView().findViewById(R.id.bnt_save).performClick();
        // Any toast other than the unchanged one counts as saved here; the reopened screen below
        // checks the stored value.
        Backend.until("info saved", () -> !"数据没发生改变".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening from the same intent shows whether the new phone number was stored.
        final BackShopManageActivity reopened = Robolectric.buildActivity(BackShopManageActivity.class, open).setup().get();
        final android.support.v4.app.Fragment basic2 = fragment(reopened, BasicSetupFragment.class);
        Backend.until("saved tel", () -> basic2.getView() != null
                && tel.equals(((TextView) basic2.getView().findViewById(R.id.et_shop_tel)).getText().toString()));
    }

    /** Pick standard services for a category: add one from all services, it joins the category's list; remove it again. */
    @Test
    public void pickServicesForACategory() throws Exception {
        final BackProductManageActivity manage = Robolectric.buildActivity(BackProductManageActivity.class).setup().get();
        final ProductSaleingFragment saleing = (ProductSaleingFragment) fragment(manage, ProductSaleingFragment.class);
        final android.view.ViewGroup left = (android.view.ViewGroup) saleing.getView().findViewById(R.id.lay_left);
        // Waits until at least one category has loaded.
        Backend.until("categories", () -> left.getChildCount() > 0);
        ((android.view.ViewGroup) left.getChildAt(0)).getChildAt(0).performClick();
        // tv_add_or_del starts the editor of the selected category's own services.
        saleing.getView().findViewById(R.id.tv_add_or_del).performClick();
        Intent diy = shadowOf(manage).getNextStartedActivity();
        assertEquals(EditDiyServiceActivity.class.getName(), diy.getComponent().getClassName());
        final EditDiyServiceActivity mine = Robolectric.buildActivity(EditDiyServiceActivity.class, diy).setup().get();
        final ListView mineList = (ListView) mine.findViewById(R.id.lv);
        // The category must already list services; their count is kept to compare later.
        Backend.until("category services", () -> mineList.getAdapter().getCount() > 0);
        final int before = mineList.getAdapter().getCount();

        // The edit action starts the list of all services.
        mine.findViewById(R.id.text_edit).performClick();
        Intent all = shadowOf(mine).getNextStartedActivity();
        assertEquals(AllServiceActivity.class.getName(), all.getComponent().getClassName());
        final AllServiceActivity allServices = Robolectric.buildActivity(AllServiceActivity.class, all).setup().get();
        final ListView allList = listOf(allServices, R.id.lv);
        Backend.settle(); // the list (its header and footer count before the rows arrive)
        // free stays -1 until the first unpicked item is found; the loop condition stops there.
        int free = -1;
        // Starts after the headers and skips items with no data, such as the footer's.
        for (int i = allList.getHeaderViewsCount(); i < allList.getAdapter().getCount() && free < 0; i++) {
            Object item = allList.getAdapter().getItem(i);
            // A getCheacked value of "0" is taken as not yet picked for this category.
            if (item != null && "0".equals(((cn.zendatra.model.BackProductDetailModel) item).getCheacked())) {
                free = i;
            }
        }
        assertTrue(free >= 0);
        // The checkbox of that row is clicked to add the service.
        android.widget.CheckBox pick = (android.widget.CheckBox) allList.getAdapter().getView(free, null, allList).findViewById(R.id.cb_select);
        pick.performClick();
        Backend.until("added", () -> "已添加".equals(ShadowToast.getTextOfLatestToast()));

        // Rebuilding the editor from the same intent shows the category's list with one more
        // service.
        final EditDiyServiceActivity mineAgain = Robolectric.buildActivity(EditDiyServiceActivity.class, diy).setup().get();
        final ListView againList = (ListView) mineAgain.findViewById(R.id.lv);
        Backend.until("one more", () -> againList.getAdapter().getCount() == before + 1);
        // Clicking the same checkbox view again removes the service.
        pick.performClick();
        Backend.until("removed", () -> "已移除".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the first on-sale product of the first category, as browseAndSearchProducts does, and returns its detail screen. */
    private BackProductDetailActivity openFirstProduct() throws Exception {
        final BackProductManageActivity manage = Robolectric.buildActivity(BackProductManageActivity.class).setup().get();
        final ProductSaleingFragment saleing = (ProductSaleingFragment) fragment(manage, ProductSaleingFragment.class);
        final android.view.ViewGroup left = (android.view.ViewGroup) saleing.getView().findViewById(R.id.lay_left);
        // Waits until at least one category has loaded.
        Backend.until("categories", () -> left.getChildCount() > 0);
        ((android.view.ViewGroup) left.getChildAt(0)).getChildAt(0).performClick();
        // Clicks the first goods row of the first category.
        shadowOf((ListView) saleing.getView().findViewById(R.id.lay_right)).performItemClick(0);
        // The started detail intent is built through drawnBeforeReplies, so the pages exist before
        // any reply is handled.
        return drawnBeforeReplies(BackProductDetailActivity.class, shadowOf(manage).getNextStartedActivity());
    }

    /**
     * Builds a screen whose pager is laid out (its pages made) before any server reply is handled,
     * as on a device, where the first frame comes long before the reply.
     */
    private static <T extends android.support.v4.app.FragmentActivity> T drawnBeforeReplies(Class<T> type, Intent intent) {
        // Runs the lifecycle up to resume without visible(), which setup() would add; the window
        // is attached by hand below.
        T a = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
        // Sets the activity's private mDecor field to its decor view, which makeVisible needs to
        // add the window.
        org.robolectric.util.ReflectionHelpers.setField(a, "mDecor", a.getWindow().getDecorView());
        // Calls the private Activity.makeVisible to add the decor view to the window manager.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.app.Activity.class, a, "makeVisible");
        // the first frame: attaches the views to the window, measures and lays them out
        Object windows = org.robolectric.util.ReflectionHelpers.callStaticMethod(
                org.robolectric.util.ReflectionHelpers.loadClass(a.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        // mRoots lists the view roots of WindowManagerGlobal; the last one belongs to this
        // activity, just added.
        java.util.List<?> roots = org.robolectric.util.ReflectionHelpers.getField(windows, "mRoots");
        // performTraversals measures and lays out once, so the ViewPager builds its pages.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(roots.get(roots.size() - 1), "performTraversals");
        // Commits the fragment transactions the pager queued during layout.
        a.getSupportFragmentManager().executePendingTransactions();
        return a;
    }

    /** Edit or withdraw a product: edit mode, checks (category, name), saved change; off sale and back. */
    @Test
    public void editAndWithdrawAProduct() throws Exception {
        final BackProductDetailActivity detail = openFirstProduct();
        final android.support.v4.app.Fragment info = fragment(detail, ProductDetailFragment.class);
        final android.support.v4.app.Fragment manage = fragment(detail, ProductManageFragment.class);
        final android.widget.EditText name = (android.widget.EditText) info.getView().findViewById(R.id.et_name);
        // Waits for the product name to load.
        Backend.until("product", () -> name.getText().length() > 0);
        final String oldName = name.getText().toString();
        // The name field starts read-only.
        assertTrue(!name.isEnabled());

        // The edit action enters edit mode: its label changes and the name becomes editable.
        detail.findViewById(R.id.text_edit).performClick();
        assertEquals("完成", text(detail, R.id.text_edit));
        assertTrue(name.isEnabled());
        // the editable category list is drawn (its rows report the product's categories)
        ListView cats = (ListView) manage.getView().findViewById(R.id.list_service);
        // Each category row's view is built once, as drawing the list would.
        for (int i = 0; i < cats.getAdapter().getCount(); i++) {
            cats.getAdapter().getView(i, null, cats);
        }
        // An empty name is refused on save.
        name.setText("");
        detail.findViewById(R.id.text_edit).performClick();
        assertEquals("尚未输入服务项目名称", ShadowToast.getTextOfLatestToast());
        // The old name plus a suffix is a real change, so the save goes through and the label
        // returns.
        name.setText(oldName + "（新）");
        detail.findViewById(R.id.text_edit).performClick();
        Backend.until("saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("修改", text(detail, R.id.text_edit));

        android.widget.Switch onSale = (android.widget.Switch) manage.getView().findViewById(R.id.st_on_sale);
        // The product starts on sale.
        assertTrue(onSale.isChecked());
        // Each click toggles sale state and waits for its toast; the second click puts the product
        // back on sale.
        onSale.performClick();
        Backend.until("off sale", () -> "已下架".equals(ShadowToast.getTextOfLatestToast()));
        onSale.performClick();
        Backend.until("on sale", () -> "已上架".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Add a service product: every field is required in order; a full form is submitted. */
    @Test
    public void addAServiceProduct() throws Exception {
        BackProductManageActivity manage = Robolectric.buildActivity(BackProductManageActivity.class).setup().get();
        manage.findViewById(R.id.tv_add_service).performClick();
        Intent add = shadowOf(manage).getNextStartedActivity();
        assertEquals(BackProductAddActivity.class.getName(), add.getComponent().getClassName());
        final BackProductAddActivity form = Robolectric.buildActivity(BackProductAddActivity.class, add).setup().get();
        // Both form fragments come from the pager.
        final android.support.v4.app.Fragment classify = fragment(form, ProductAddClassifyFragment.class);
        final View basic = fragment(form, ProductAddBasicFragment.class).getView();
        View next = basic.findViewById(R.id.btn_next);
        // With the form empty, the category is the first field checked.
        next.performClick();
        assertEquals("尚未选择服务分类", ShadowToast.getTextOfLatestToast());

        final ListView cats = (ListView) classify.getView().findViewById(R.id.list_service);
        Backend.until("categories", () -> cats.getAdapter() != null && cats.getAdapter().getCount() > 0);
        ((android.widget.CheckBox) cats.getAdapter().getView(0, null, cats).findViewById(R.id.cb_select)).setChecked(true);
        // With a category checked, the name is the next missing field.
        next.performClick();
        assertEquals("尚未输入服务项目名称", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) basic.findViewById(R.id.et_name)).setText("打蜡" + System.nanoTime() % 1000);
        ((android.widget.EditText) basic.findViewById(R.id.et_price)).setText("60");
        ((android.widget.EditText) basic.findViewById(R.id.et_market_price)).setText("80");
        // Name and prices filled in, the time is next.
        next.performClick();
        assertEquals("尚未选择时间", ShadowToast.getTextOfLatestToast());

        // tv_time opens a date-picker dialog.
        basic.findViewById(R.id.tv_time).performClick();
        android.app.AlertDialog picker = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Searches the dialog's view tree for its DatePicker.
        android.widget.DatePicker day = findDatePicker(picker.getWindow().getDecorView());
        // Months are zero-based in updateDate, so 0 is January; the chosen day lies before now, so
        // it is refused.
        day.updateDate(2017, 0, 1);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The refusal is followed by another dialog, whose positive button is pressed next.
        assertEquals("商品有效期不能小于当前时间,请重新选择", ShadowToast.getTextOfLatestToast());
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The inventory is the next missing field.
        next.performClick();
        assertEquals("尚未输入库存数量", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) basic.findViewById(R.id.et_inventory)).setText("20");
        // The image is the last missing field.
        next.performClick();
        assertEquals("尚未选择图片", ShadowToast.getTextOfLatestToast());
        // Tapping shop_logo and idling is all this test does to meet the image check.
        basic.findViewById(R.id.shop_logo).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        next.performClick();
        // The form finishing shows the submission went through.
        Backend.until("submitted", () -> form.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search that returns the first DatePicker found, or null if none is in the tree.
     */
    private static android.widget.DatePicker findDatePicker(View v) {
        if (v instanceof android.widget.DatePicker) {
            return (android.widget.DatePicker) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.DatePicker d = findDatePicker(((android.view.ViewGroup) v).getChildAt(i));
                if (d != null) {
                    return d;
                }
            }
        }
        return null;
    }

    /** Store payment QR code: opened from the home tile; once loaded, tapping it offers sharing. */
    @Test
    public void storePaymentQrCode() throws Exception {
        BackMainActivity home = Robolectric.buildActivity(BackMainActivity.class).setup().get();
        home.findViewById(R.id.qr_code_rl).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(VShopStoreGatheringQRCodeActivity.class.getName(), open.getComponent().getClassName());
        final VShopStoreGatheringQRCodeActivity qr = Robolectric.buildActivity(VShopStoreGatheringQRCodeActivity.class, open).setup().get();
        // The condition clicks the edit view on every check, so the tap repeats until the code has
        // loaded and a ShareDialog appears.
        Backend.until("share offered", () -> {
            qr.findViewById(R.id.text_edit).performClick();
            return org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof ShareDialog;
        });
    }
}
