/*
 * Exercises the user's order screens: goods, services, insurance and group-buy orders, plus
 * returns and reviews. Each test runs in Robolectric against a StubServer that is freshly started,
 * with a logged-in user, before every test. Orders are created through the app's interacters, or
 * by copying and editing rows in the server's db to reach states the user cannot produce. The test
 * then opens list or detail activities and finds the order's row through helpers that wait for
 * adapters to fill. It clicks row buttons, confirms alert dialogs, and checks toasts, texts,
 * visibility and the server rows. The shared server field links setUp, the tests and the
 * db-editing helpers.
 */
package cn.zendatra.app.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import cn.zendatra.Backend;
import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.dialog.SelectPayWayDialog;
import cn.zendatra.app.insurance.activity.CarInsuranceBuyStep3Activity2;
import cn.zendatra.app.mall.activity.GoodsOrderCommentActivity;
import cn.zendatra.app.mall.activity.GoodsOrderDetailsActivity;
import cn.zendatra.app.mall.activity.GoodsOrderShareActivity;
import cn.zendatra.app.mall.activity.MallUserCommentActivity;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.app.user.activity.UserGoodsOrderReturnDetailsActivity;
import cn.zendatra.app.user.activity.UserGoodsOrderReturnListActivity;
import cn.zendatra.app.user.activity.UserGrouponOrderListActivity;
import cn.zendatra.app.user.activity.UserInsuranceOrderListActivity;
import cn.zendatra.app.user.activity.UserInsuranceOrderDetailsActivity;
import cn.zendatra.app.user.activity.UserOrderReturnSelectActivity;
import cn.zendatra.app.user.activity.UserServicesOrderAppointmentDetailsActivity2;
import cn.zendatra.app.user.activity.UserServicesOrderDetailsActivity;
import cn.zendatra.app.user.activity.UserServicesOrderListActivity;
import cn.zendatra.app.user.activity.UserGoodsOrderListActivity;
import cn.zendatra.app.user.fragment.UserGoodsOrderFragment;
import cn.zendatra.interacter.CartInteracter;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.interacter.GoodsInteracter;
import cn.zendatra.interacter.GroupInteracter;
import cn.zendatra.interacter.OrderInteractor;
import cn.zendatra.listener.OnFacilitatorAddAppointmentOrderDoneListener;
import cn.zendatra.listener.OnGoodsListListener;
import cn.zendatra.listener.OnOrderDoneListener;
import cn.zendatra.listener.OnPostGroupListener;
import cn.zendatra.model.ClassifyGoodsModel;
import cn.zendatra.model.FacilitatorAddAppointmentOrderDoneModel;
import cn.zendatra.model.FacilitatorOrderAppointmentModel;
import cn.zendatra.model.GoodsOrderReturnModel;
import cn.zendatra.model.GroupOrderModel;
import cn.zendatra.model.MyGroupGoodsDetailModel;
import cn.zendatra.model.OrderDoneInfoModel;
import cn.zendatra.model.OrderModel;
import cn.zendatra.model.OrderParamsModel;
import cn.zendatra.model.UserCommentModel;
import cn.zendatra.model.UserInsuranceAppointmentOrderModel;
import cn.zendatra.model.UserModel;
import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.base.OnBreezeListener;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's goods, service, insurance and group-buy orders, returns and reviews.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {

    @Rule
    public final TestRule settled = Backend.settled();

    /**
     * The stub server of the current test. Helpers read and rewrite its db tables to put orders
     * into states such as paid, shipped or received.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be up before login, which goes through it. Starting it per test keeps
        // each test's orders apart.
        server = Backend.start();
        Backend.login("13800000001", "123456");
    }

    /** Goods orders list: cancel an unpaid order from its row; confirm receipt of a shipped one opens the 待评价 tab. */
    @Test
    public void goodsOrdersCancelAndConfirmReceipt() throws Exception {
        OrderDoneInfoModel unpaid = placeOrder();
        // The list opens on the tab that matches the type extra, here the unpaid one, as the title
        // check confirms.
        UserGoodsOrderListActivity list = openGoodsOrders(UserGoodsOrderFragment.TypeOrder.NOT_PAY);
        ViewPager pager = (ViewPager) list.findViewById(R.id.pager_order);
        assertEquals("未付款", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // orderRow waits for the order to appear in the current tab's list, then builds a
        // standalone view for it with getView.
        View row = orderRow(pager, unpaid.getOrder_sn());
        Button cancel = (Button) row.findViewById(R.id.btn_cancel_order);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btn_order_fahuo).getVisibility()); // the shop's button, not the user's
        // Cancelling asks for confirmation; confirm() clicks the dialog's positive button.
        cancel.performClick();
        confirm();
        // String.valueOf turns the toast's CharSequence into a String, so equals compares text.
        // With no toast yet it yields "null", which just keeps the wait going.
        Backend.until("cancel reply", () -> "该订单已成功取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("已取消", cancel.getText().toString());
        // The cancel must also reach the server: the order row's order_status becomes "2".
        assertEquals("2", orderRowOnServer(unpaid).get("order_status"));

        OrderDoneInfoModel shipped = placeOrder();
        // The status flags are written straight into the server row, a state the user cannot reach
        // through the app.
        orderRowOnServer(shipped).put("pay_status", "2");        // paid and shipped by the shop
        orderRowOnServer(shipped).put("shipping_status", "1");
        list = openGoodsOrders(UserGoodsOrderFragment.TypeOrder.NOT_GET);
        pager = (ViewPager) list.findViewById(R.id.pager_order);
        assertEquals("未收货", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        row = orderRow(pager, shipped.getOrder_sn());
        assertEquals(View.GONE, row.findViewById(R.id.btn_pay).getVisibility());
        row.findViewById(R.id.btn_order_ok).performClick();
        confirm();
        Backend.until("receipt reply", () -> "该订单确认成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Confirming receipt reopens the goods order list instead of staying put. The new list
        // must open on 待评价 and include the order.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(UserGoodsOrderListActivity.class.getName(), next.getComponent().getClassName());
        UserGoodsOrderListActivity comment = Robolectric.buildActivity(UserGoodsOrderListActivity.class, next).setup().get();
        ViewPager commentPager = (ViewPager) comment.findViewById(R.id.pager_order);
        assertEquals("待评价", commentPager.getAdapter().getPageTitle(commentPager.getCurrentItem()));
        orderRow(commentPager, shipped.getOrder_sn());
    }


    /** Goods order details: a list item opens the details of an unpaid order; pay opens the pay choice; cancel cancels. */
    @Test
    public void goodsOrderDetailsPayAndCancel() throws Exception {
        OrderDoneInfoModel order = placeOrder();
        UserGoodsOrderListActivity list = openGoodsOrders(UserGoodsOrderFragment.TypeOrder.ALL);
        ViewPager pager = (ViewPager) list.findViewById(R.id.pager_order);
        // Tab 0 is selected without animation so currentList reads that page's list.
        pager.setCurrentItem(0, false);
        // The row lookup is used here only to wait for the list to load. The position is then
        // taken from the adapter itself.
        orderRow(pager, order.getOrder_sn());
        ListView rows = currentList(pager);
        int at = indexOf(rows.getAdapter(), order.getOrder_sn());
        // A null view is passed because only the position and id (both the adapter index) matter
        // to the item-click listener.
        rows.performItemClick(null, at, at);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsOrderDetailsActivity.class.getName(), next.getComponent().getClassName());

        final GoodsOrderDetailsActivity details = Robolectric.buildActivity(GoodsOrderDetailsActivity.class, next).setup().get();
        final TextView orderNo = (TextView) details.findViewById(R.id.text_order_no);
        Backend.until("details", () -> order.getOrder_sn().equals(orderNo.getText().toString()));
        assertEquals("未付款 商家未发货", text(details, R.id.text_order_status));
        assertEquals("共1件商品", text(details, R.id.text_goods_count));
        assertEquals(View.GONE, details.findViewById(R.id.btn_order_ok).getVisibility());

        details.findViewById(R.id.btn_pay).performClick();
        // The pay choice is an activity, so the button is checked by the intent it starts.
        assertEquals(SelectPayWayDialog.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        Button cancel = (Button) details.findViewById(R.id.btn_cancel_order);
        cancel.performClick();
        confirm();
        Backend.until("cancel reply", () -> "该订单已成功取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("已取消", cancel.getText().toString());
        // Once cancelled, the details screen hides pay as well as relabelling the cancel button.
        assertEquals(View.GONE, details.findViewById(R.id.btn_pay).getVisibility());
    }

    /** Request a return: checks of the return form, then the request, its details and the returns list. */
    @Test
    public void returnRequestDetailsAndList() throws Exception {
        OrderDoneInfoModel order = receivedOrder();
        Bundle extras = new Bundle();
        extras.putString("orderId", order.getOrder_id());
        // The details screen is opened directly with only the order id extra. This skips the list.
        GoodsOrderDetailsActivity details = Robolectric.buildActivity(GoodsOrderDetailsActivity.class,
                new Intent().putExtras(extras)).setup().get();
        final View goodsList = details.findViewById(R.id.list_order_goods);
        // findViewById on the goods list returns the first row's option button once rows exist. A
        // received order labels it as a return request.
        Backend.until("goods rows", () -> goodsList.findViewById(R.id.btn_option) != null);
        Button option = (Button) goodsList.findViewById(R.id.btn_option);
        assertEquals("请求退货", option.getText().toString());
        option.performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(UserOrderReturnSelectActivity.class.getName(), next.getComponent().getClassName());

        UserOrderReturnSelectActivity select = Robolectric.buildActivity(UserOrderReturnSelectActivity.class, next).setup().get();
        final ViewGroup types = (ViewGroup) select.findViewById(R.id.list_order_return_type);
        Backend.until("return options", () -> types.getChildCount() > 0);
        View submit = select.findViewById(R.id.btn_submit);
        // Each submit raises the first unmet check in order: type, reason, refund way, then
        // amount.
        submit.performClick();
        assertEquals("请选择退换货类型", ShadowToast.getTextOfLatestToast());
        types.getChildAt(0).performClick();
        submit.performClick();
        assertEquals("请选择退换货原因", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) select.findViewById(R.id.list_order_return_reasons)).getChildAt(0).performClick();
        submit.performClick();
        assertEquals("请选择退款方式", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) select.findViewById(R.id.list_return_way)).getChildAt(0).performClick();
        submit.performClick();
        assertEquals("请输入退款金额", ShadowToast.getTextOfLatestToast());
        EditText money = (EditText) select.findViewById(R.id.edit_money);
        // The amount is checked by sign, then against the goods price; 99999 is taken to exceed
        // it, and 10 passes.
        money.setText("-5");
        submit.performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        money.setText("99999");
        submit.performClick();
        assertEquals("退款金额不能大于商品价格", ShadowToast.getTextOfLatestToast());
        money.setText("10");
        submit.performClick();
        // The reply comes back as an alert dialog. Confirming it starts the return details with
        // the new return's backId.
        Backend.until("result dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        confirm();
        next = shadowOf(select).getNextStartedActivity();
        assertEquals(UserGoodsOrderReturnDetailsActivity.class.getName(), next.getComponent().getClassName());
        String backId = next.getStringExtra("backId");

        // The count of unrouted requests so far is recorded, so the final check covers only
        // requests made by the two screens opened after this.
        final int missed = server.missedRoutes().size();
        UserGoodsOrderReturnDetailsActivity back = Robolectric.buildActivity(UserGoodsOrderReturnDetailsActivity.class, next).setup().get();
        final TextView backMoney = (TextView) back.findViewById(R.id.text_back_money);
        Backend.until("return details", () -> backMoney.getText().length() > 0);
        assertEquals("￥10", backMoney.getText().toString());
        assertEquals("退货", text(back, R.id.text_back_type));
        assertEquals(order.getOrder_sn(), text(back, R.id.text_order_no));

        UserGoodsOrderReturnListActivity returns = Robolectric.buildActivity(UserGoodsOrderReturnListActivity.class).setup().get();
        final ListView rows = ((PullToRefreshListView) returns.findViewById(R.id.list_order)).getRefreshableView();
        // A one-element array lets the lambda hand the found row back out, since locals it
        // captures must be effectively final.
        final View[] row = new View[1];
        // The list is scanned again on every check until a return with this backId loads. Its row
        // view is built on the spot.
        Backend.until("returns list", () -> {
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
                Object item = rows.getAdapter().getItem(i);
                if (item instanceof GoodsOrderReturnModel && backId.equals(((GoodsOrderReturnModel) item).getBack_id())) {
                    row[0] = rows.getAdapter().getView(i, null, rows);
                    return true;
                }
            }
            return false;
        });
        assertEquals("共计: ￥10", ((TextView) row[0].findViewById(R.id.text_order_money)).getText().toString());
        // every image the two screens loaded was served (the store logo is a path, not the return type's name)
        assertEquals("[]", server.missedRoutes().subList(missed, server.missedRoutes().size()).toString());
    }


    /** Review purchased goods: the 待评价 tab lists a received order; an empty text is refused, a review is posted. */
    @Test
    public void reviewReceivedGoods() throws Exception {
        OrderDoneInfoModel order = receivedOrder();
        // the goods orders' 待评价 tab offers the review; once reviewed the order offers it no more
        ViewPager orders = (ViewPager) openGoodsOrders(UserGoodsOrderFragment.TypeOrder.COMMENT).findViewById(R.id.pager_order);
        // The goods order list offers a review button for the received order before it is
        // reviewed.
        assertEquals(View.VISIBLE, orderRow(orders, order.getOrder_sn()).findViewById(R.id.btn_goto_comment).getVisibility());
        MallUserCommentActivity comments = Robolectric.buildActivity(MallUserCommentActivity.class).setup().get();
        ViewPager pager = (ViewPager) comments.findViewById(R.id.pager_comment);
        // The review screen's tab 1 is the 待评价 list; the title check pins that index.
        pager.setCurrentItem(1, false);
        assertEquals("待评价", pager.getAdapter().getPageTitle(1));
        View row = commentRow(pager, R.id.lv_deter_comment, order.getOrder_id());
        Button comment = (Button) row.findViewById(R.id.btn_comment);
        assertEquals(View.VISIBLE, comment.getVisibility());
        comment.performClick();
        Intent next = shadowOf(comments).getNextStartedActivity();
        assertEquals(GoodsOrderCommentActivity.class.getName(), next.getComponent().getClassName());

        GoodsOrderCommentActivity form = Robolectric.buildActivity(GoodsOrderCommentActivity.class, next).setup().get();
        // An empty review text is refused with a toast before any request is sent.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        ((RatingBar) form.findViewById(R.id.rating_goods)).setRating(4);
        ((EditText) form.findViewById(R.id.edit_comment_content)).setText("机油不错");
        form.findViewById(R.id.btn_submit).performClick();
        Backend.until("review reply", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("评价成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        // Confirming the success dialog closes the review form.
        assertTrue(form.isFinishing());

        // A fresh review screen is built so its lists are loaded again after the post. Tab 2 then
        // shows the review's text.
        comments = Robolectric.buildActivity(MallUserCommentActivity.class).setup().get();
        pager = (ViewPager) comments.findViewById(R.id.pager_comment);
        pager.setCurrentItem(2, false);
        row = commentRow(pager, R.id.lv_complete_comment, order.getOrder_id());
        assertEquals("机油不错", ((TextView) row.findViewById(R.id.text_comment_content)).getText().toString());
        orders = (ViewPager) openGoodsOrders(UserGoodsOrderFragment.TypeOrder.ALL).findViewById(R.id.pager_order);
        orders.setCurrentItem(0, false);
        // After the review, the goods order row hides its review button.
        assertEquals(View.GONE, orderRow(orders, order.getOrder_sn()).findViewById(R.id.btn_goto_comment).getVisibility());
    }

    /** Photo review: title/content and a photo are required; a posted one shows in the review list. */
    @Test
    public void photoReview() throws Exception {
        OrderDoneInfoModel order = receivedOrder();
        MallUserCommentActivity comments = Robolectric.buildActivity(MallUserCommentActivity.class).setup().get();
        ViewPager pager = (ViewPager) comments.findViewById(R.id.pager_comment);
        // No tab is selected; commentRow searches the pages for the all-reviews list.
        View row = commentRow(pager, R.id.lv_all_comment, order.getOrder_id());
        row.findViewById(R.id.btn_share).performClick();
        Intent next = shadowOf(comments).getNextStartedActivity();
        assertEquals(GoodsOrderShareActivity.class.getName(), next.getComponent().getClassName());

        GoodsOrderShareActivity share = Robolectric.buildActivity(GoodsOrderShareActivity.class, next).setup().get();
        View submit = share.findViewById(R.id.btn_submit);
        ((EditText) share.findViewById(R.id.edit_title)).setText("好用");
        // With only a title the form reports it is incomplete. With content it asks for at least
        // one photo.
        submit.performClick();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        ((EditText) share.findViewById(R.id.edit_content)).setText("发货快，包装好");
        submit.performClick();
        assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.image_share_1).performClick();
        // Idling after the tap on the first photo slot lets work that the tap posted to the main
        // looper finish before submitting.
        shadowOf(Looper.getMainLooper()).idle();
        submit.performClick();
        Backend.until("share reply", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("晒单成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        comments = Robolectric.buildActivity(MallUserCommentActivity.class).setup().get();
        row = commentRow((ViewPager) comments.findViewById(R.id.pager_comment), R.id.lv_all_comment, order.getOrder_id());
        assertEquals("晒单：好用", ((TextView) row.findViewById(R.id.text_share_title)).getText().toString());
    }


    /** Service bookings: a booking is cancelled and rebooked from its row; its details screen cancels it too. */
    @Test
    public void serviceBookingsCancelAndRebook() throws Exception {
        String orderSn = book();
        UserServicesOrderListActivity list = Robolectric.buildActivity(UserServicesOrderListActivity.class).setup().get();
        ViewPager pager = (ViewPager) list.findViewById(R.id.pager_order);
        // The service order list opens on the bookings tab by default.
        assertEquals("预约", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        ListView rows = currentList(pager);
        int at = waitFor(rows, item -> item instanceof FacilitatorOrderAppointmentModel
                && orderSn.equals(((FacilitatorOrderAppointmentModel) item).getOrder_sn()));
        View row = rows.getAdapter().getView(at, null, rows);
        // The wait below reads this same row view. It relies on the row's own button handlers
        // updating the status in place.
        final TextView status = (TextView) row.findViewById(R.id.text_status);
        assertEquals("待商家确认", status.getText().toString());
        // a booking still to come is not overdue: cancel is offered
        assertEquals(View.GONE, row.findViewById(R.id.text_over_due).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_cancel_order).getVisibility());
        // Cancel then rebook flips the status between 会员取消预约 and 待商家确认 without leaving the list.
        row.findViewById(R.id.btn_cancel_order).performClick();
        Backend.until("cancelled", () -> "会员取消预约".equals(status.getText().toString()));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_re_order).getVisibility());
        row.findViewById(R.id.btn_re_order).performClick();
        Backend.until("rebooked", () -> "待商家确认".equals(status.getText().toString()));

        // Clicking the row opens the appointment details screen, which offers its own cancel.
        rows.performItemClick(null, at, at);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(UserServicesOrderAppointmentDetailsActivity2.class.getName(), next.getComponent().getClassName());
        UserServicesOrderAppointmentDetailsActivity2 details =
                Robolectric.buildActivity(UserServicesOrderAppointmentDetailsActivity2.class, next).setup().get();
        Backend.until("booking details", () -> ("订单编号：" + orderSn).equals(text(details, R.id.text_order_no)));
        assertEquals("订单状态：待商家确认", text(details, R.id.text_order_status));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_cancel).getVisibility());
        details.findViewById(R.id.btn_cancel).performClick();
        Backend.until("cancelled in details", () -> "订单状态：会员取消预约".equals(text(details, R.id.text_order_status)));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_reorder).getVisibility());

        // a completed order's details show its comment area, with the order time
        Bundle done = new Bundle();
        // Order "1" is a seeded completed order whose comment time the test expects to see.
        done.putString("orderId", "1");
        UserServicesOrderDetailsActivity completed = Robolectric.buildActivity(UserServicesOrderDetailsActivity.class,
                new Intent().putExtras(done)).setup().get();
        Backend.until("comment area", () -> "2017-03-01 10:00".equals(text(completed, R.id.text_comment_time)));
        assertEquals("订单状态：待评价 待晒单", text(completed, R.id.text_order_status));
    }


    /** Insurance orders: the 询价 tab lists a request with its insurers' quotes; a priced quote opens step 3, a pending one says so. */
    @Test
    public void insuranceQuotes() throws Exception {
        String orderSn = insuranceRequestWithQuotes();
        UserInsuranceOrderListActivity list = Robolectric.buildActivity(UserInsuranceOrderListActivity.class).setup().get();
        ViewPager pager = (ViewPager) list.findViewById(R.id.pager_order);
        assertEquals("询价", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        ListView rows = currentList(pager);
        int at = waitFor(rows, item -> item instanceof UserInsuranceAppointmentOrderModel
                && orderSn.equals(((UserInsuranceAppointmentOrderModel) item).getOrder_sn()));
        View row = rows.getAdapter().getView(at, null, rows);
        // The row takes its car number from the copied request, so the copy of the seeded request
        // shows the seeded plate.
        assertEquals("京A12345", ((TextView) row.findViewById(R.id.text_car_no)).getText().toString());
        ViewGroup quotes = (ViewGroup) row.findViewById(R.id.list_supplier);
        assertEquals(2, quotes.getChildCount());
        // Each quote is a child wrapper whose first child is the clickable view. The priced quote
        // shows its amount in the status text.
        View priced = ((ViewGroup) quotes.getChildAt(0)).getChildAt(0);
        assertEquals("￥2950.00", ((TextView) priced.findViewById(R.id.text_status)).getText().toString());
        priced.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CarInsuranceBuyStep3Activity2.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("offerId"));
        ((ViewGroup) quotes.getChildAt(1)).getChildAt(0).performClick();
        assertEquals("等待报价", ShadowToast.getTextOfLatestToast());

        // an insurance goods order for two people: its row and its details count the same two items
        Backend.Recorder<OnOrderDoneListener> done = Backend.record(OnOrderDoneListener.class);
        // The cover starts one day from now, in epoch seconds, and ends 365 days later. For
        // example, a start of 1000000 gives an end of 1000000 + 31536000 = 32536000.
        long start = System.currentTimeMillis() / 1000 + 86400;
        new cn.zendatra.interacter.InsuranceInteractor().submitOrder(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "51",
                String.valueOf(start), String.valueOf(start + 365 * 86400L), "1", "1,2", "21", "", "1", done.listener);
        String sn = done.await("orderDone").<cn.zendatra.model.OrderDoneModel>arg(0).getOrder().getOrder_sn();
        Bundle unpaid = new Bundle();
        // The insurance list opens on its unpaid tab through the type extra, as the goods list
        // does.
        unpaid.putSerializable("type", cn.zendatra.app.user.fragment.UserInsuranceOrderFragment.TypeOrder.NOT_PAY);
        list = Robolectric.buildActivity(UserInsuranceOrderListActivity.class, new Intent().putExtras(unpaid)).setup().get();
        rows = currentList((ViewPager) list.findViewById(R.id.pager_order));
        at = waitFor(rows, item -> item instanceof OrderModel && sn.equals(((OrderModel) item).getOrder_sn()));
        assertEquals("共2个项目", ((TextView) rows.getAdapter().getView(at, null, rows).findViewById(R.id.text_goods_count)).getText().toString());
        rows.performItemClick(null, at, at);
        UserInsuranceOrderDetailsActivity details = Robolectric.buildActivity(UserInsuranceOrderDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Details are waited on until the count text appears. It must give the same count as the
        // list row.
        Backend.until("insurance order details", () -> text(details, R.id.text_goods_count).startsWith("共"));
        assertEquals("共2个项目", text(details, R.id.text_goods_count));
    }


    /** Group-buy orders: an unpaid group order is cancelled (normal cancel), a paid one waiting for its group leaves the group. */
    @Test
    public void groupOrdersCancelAndLeave() throws Exception {
        GroupOrderModel unpaid = openGroup();
        GroupOrderModel waiting = openGroup();
        // The second group order is marked paid directly on the server. Its group stays unfilled,
        // so it shows as waiting.
        server.db.find("orders", "order_id", waiting.getOrder_id()).put("pay_status", "2");    // paid, group not full yet

        UserGrouponOrderListActivity list = Robolectric.buildActivity(UserGrouponOrderListActivity.class).setup().get();
        ViewPager pager = (ViewPager) list.findViewById(R.id.pager_order);
        assertEquals("全部", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        ListView rows = currentList(pager);
        View row = groupRow(rows, unpaid.getOrder_id());
        assertEquals("去支付", ((Button) row.findViewById(R.id.btn_submit)).getText().toString());
        row.findViewById(R.id.btn_cancel).performClick();
        confirm();
        Backend.until("cancel reply", () -> "该订单已成功取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The row is looked up again on each check because the list reloads after the cancel. A
        // view built earlier would not change.
        Backend.until("list reloaded", () -> "已取消".equals(((TextView) groupRow(rows, unpaid.getOrder_id())
                .findViewById(R.id.text_goods_statu)).getText().toString()));

        row = groupRow(rows, waiting.getOrder_id());
        assertEquals("待成团", ((TextView) row.findViewById(R.id.text_goods_statu)).getText().toString());
        // A paid order waiting for its group hides the pay button. Its cancel instead leaves the
        // group, which the server records as order_status "2".
        assertEquals(View.GONE, row.findViewById(R.id.btn_submit).getVisibility());
        row.findViewById(R.id.btn_cancel).performClick();
        confirm();
        Backend.until("left the group", () -> "2".equals(server.db.find("orders", "order_id", waiting.getOrder_id()).get("order_status")));
    }

    // ---- helpers

    /** Puts one goods without properties in the cart and checks it out, as the mall does; the order is unpaid. */
    private OrderDoneInfoModel placeOrder() {
        UserModel user = CY4SApp.USER;
        Backend.Recorder<OnGoodsListListener> goods = Backend.record(OnGoodsListListener.class);
        // The empty filters and page 1 fetch the first page of the whole goods list.
        new GoodsInteracter().getGoodsList("", "", "", "", "", "", 1, goods.listener);
        List<ClassifyGoodsModel> all = goods.await("setGoodListAdapter").arg(0);
        String goodsId = null;
        // The loop keeps the first goods without properties, so the cart add needs no property
        // choice. If none qualifies, goodsId stays null.
        for (ClassifyGoodsModel g : all) {
            if (goodsId == null && (g.getGoodsproperties() == null || g.getGoodsproperties().isEmpty())) {
                goodsId = g.getGoods_id();
            }
        }
        Backend.Recorder<OnBreezeListener> add = Backend.record(OnBreezeListener.class);
        new CartInteracter().addGoodsToCart(user.getUser_name(), user.getPassword(), user.getSession_id(),
                goodsId, "1", null, "", "", add.listener);
        add.await("onResult");
        String recId = null;
        // The user's cart row for that goods supplies rec_id. With several rows, the last one
        // wins.
        for (Map<String, Object> c : server.db.where("cart", "_user_id", user.getUser_id(), "goods_id", goodsId)) {
            recId = String.valueOf(c.get("rec_id"));
        }
        OrderParamsModel params = new OrderParamsModel();
        params.setSel_cartgoods(recId);
        Backend.Recorder<OnOrderDoneListener> done = Backend.record(OnOrderDoneListener.class);
        new OrderInteractor().orderDone(user.getUser_name(), user.getPassword(), params, done.listener);
        // Checking out only the selected cart row returns the new, unpaid order's info.
        return done.await("orderDone").<cn.zendatra.model.OrderDoneModel>arg(0).getOrder();
    }

    private OrderDoneInfoModel receivedOrder() {
        OrderDoneInfoModel order = placeOrder();
        // Setting both flags on the server makes the order received without going through payment
        // or shipping.
        orderRowOnServer(order).put("pay_status", "2");          // paid, shipped and received
        orderRowOnServer(order).put("shipping_status", "2");
        return order;
    }

    /** The row of a comment tab's list for that order (waits for the list to load). */
    private static View commentRow(ViewPager pager, int listId, final String orderId) throws Exception {
        View page = null;
        // Pages are scanned from 0 until one contains the requested list, because it need not be
        // on the current tab.
        for (int i = 0; page == null || page.findViewById(listId) == null; i++) {
            page = ((ViewPagerAdapter) pager.getAdapter()).getItem(i).getView();
        }
        final ListView list = ((PullToRefreshListView) page.findViewById(listId)).getRefreshableView();
        final int[] at = {-1};
        // The wait ends once a review item for the order is in the adapter. Its index is then used
        // to build the row view.
        Backend.until("comment row of order " + orderId, () -> {
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof UserCommentModel && orderId.equals(((UserCommentModel) item).getOrder_id())) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        return list.getAdapter().getView(at[0], null, list);
    }

    /** Books shop 1 for tomorrow through the app's interacter (as the shop page does); returns the booking's number. */
    private String book() {
        UserModel user = CY4SApp.USER;
        // The booking is dated one day ahead, 86400000 ms, so it is still to come and not overdue.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000));
        Backend.Recorder<OnFacilitatorAddAppointmentOrderDoneListener> book =
                Backend.record(OnFacilitatorAddAppointmentOrderDoneListener.class);
        new FacilitatorInteracter().addOrderAppointment(user.getUser_name(), user.getPassword(), "1",
                "北京市东城区朝阳路1号", tomorrow + " 10:00", "0", "1001", book.listener);
        // The booking's order number is the key the service list is searched by.
        return book.await("orderDone").<FacilitatorAddAppointmentOrderDoneModel>arg(0).getOrder_sn();
    }

    /** Waits until the list holds an item matching; returns its position in the list's adapter. */
    private static int waitFor(final ListView list, final Predicate<Object> match) throws Exception {
        // The index found when the condition first held is returned. The caller reads the adapter
        // right after, assuming it has not changed since.
        final int[] at = {-1};
        Backend.until("list item", () -> {
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (match.test(adapter.getItem(i))) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        return at[0];
    }

    /** A new insurance request of the user with one priced and one pending quote, as the insurers leave them on the server. */
    private String insuranceRequestWithQuotes() {
        // The seeded request with order_id "1" is copied into a new map, so the seed row is left
        // as it is. Clearing the id and setting a unique order_sn makes it a new request.
        Map<String, Object> request = new java.util.HashMap<>(server.db.find("ins_preorders", "order_id", "1"));
        request.put("order_id", "");
        request.put("order_sn", "B" + System.nanoTime());
        server.db.insert("ins_preorders", "order_id", request);
        // Each seeded quote is copied under an empty offer id and tied to the new request. This
        // reads request's order_id after the insert, so it relies on insert having filled the key
        // in that map.
        for (Map<String, Object> seeded : server.db.where("ins_offers", "order_id", "1")) {
            Map<String, Object> offer = new java.util.HashMap<>(seeded);
            offer.put("offer_order_id", "");
            offer.put("order_id", request.get("order_id"));
            server.db.insert("ins_offers", "offer_order_id", offer);
        }
        return String.valueOf(request.get("order_sn"));
    }

    /** Opens a new group of activity 1 through the app's interacter (as the groupon page does); the order is unpaid. */
    private GroupOrderModel openGroup() {
        Backend.Recorder<OnPostGroupListener> group = Backend.record(OnPostGroupListener.class);
        new GroupInteracter().postGroup(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), "1", "", group.listener);
        // The first argument of the postGroup reply is the new group order.
        return group.await("getPostGroupResult").arg(0);
    }

    private static View groupRow(ListView rows, final String orderId) throws Exception {
        // Group rows are matched by order id, not by order number as goods rows are.
        int at = waitFor(rows, item -> item instanceof MyGroupGoodsDetailModel
                && orderId.equals(((MyGroupGoodsDetailModel) item).getOrder_id()));
        return rows.getAdapter().getView(at, null, rows);
    }

    private Map<String, Object> orderRowOnServer(OrderDoneInfoModel order) {
        // Goods orders are found on the server by order number, the only key the checkout reply is
        // matched on here.
        return server.db.find("orders", "order_sn", order.getOrder_sn());
    }

    private UserGoodsOrderListActivity openGoodsOrders(UserGoodsOrderFragment.TypeOrder type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        return Robolectric.buildActivity(UserGoodsOrderListActivity.class,
                new Intent().putExtras(bundle)).setup().get();
    }

    /** The row of the current tab's list showing that order (waits for the list to load). */
    private View orderRow(ViewPager pager, final String orderSn) throws Exception {
        final ListView list = currentList(pager);
        final int[] at = {-1};
        Backend.until("order " + orderSn + " listed", () -> {
            // indexOf yields -1 until the adapter exists and holds the order, so the wait runs
            // until it is listed.
            at[0] = indexOf(list.getAdapter(), orderSn);
            return at[0] >= 0;
        });
        return list.getAdapter().getView(at[0], null, list);
    }

    /**
     * Only OrderModel items are compared. A null adapter or no match gives -1.
     */
    private static int indexOf(ListAdapter adapter, String orderSn) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof OrderModel && orderSn.equals(((OrderModel) item).getOrder_sn())) {
                return i;
            }
        }
        return -1;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListView currentList(ViewPager pager) {
        // The current tab's fragment view holds a pull-to-refresh wrapper. Its inner ListView
        // carries the adapter.
        View page = ((ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return ((PullToRefreshListView) page.findViewById(R.id.list_order)).getRefreshableView();
    }

    /**
     * The latest alert dialog is confirmed through its positive button. The idle then lets the
     * work the click posts run before the caller checks results.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
