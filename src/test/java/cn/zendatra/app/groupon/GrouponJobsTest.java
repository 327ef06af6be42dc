/*
 * Drives the group-buy screens end to end under Robolectric: each test builds an activity, waits
 * with Backend.until for data to reach its views, clicks views, and checks the latest toast and
 * the intent of the screen started next. Small helpers find views by id, read a pager page's
 * fragment view, flatten a grid into cells and check the next started screen. Tests log in with
 * Backend.login or call Backend.start before building a screen, and a later step in a test can
 * rely on what an earlier step left on the server, as startGroup does when it looks for the group
 * it just started.
 */
package cn.zendatra.app.groupon;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.zendatra.Backend;
import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.groupon.activity.GroupingActivity;
import cn.zendatra.app.groupon.activity.GrouponDetailActivity;
import cn.zendatra.app.groupon.activity.GrouponListActivity;
import cn.zendatra.app.groupon.activity.MyGroupActivity;
import cn.zendatra.app.mall.activity.GoodsPayActivity;
import cn.zendatra.app.user.activity.UserAddressListActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import me.taldano.breeze.library.widget.LinearLayoutGridView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group buying through the app's own screens against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class GrouponJobsTest {

    /**
     * JUnit applies this rule around each test method.
     */
    @Rule
    public final TestRule settled = Backend.settled();

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(Activity a, int id) {
        // The unchecked cast lets callers assign straight to the view type they expect; a wrong
        // type fails at that assignment, and an unknown id gives null.
        return (T) a.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, int id) {
        // The same lookup inside a page or row view, so rows built by an adapter can be searched
        // without their activity.
        return (T) v.findViewById(id);
    }

    /** The screen the activity started last (fails when none). */
    private static Intent next(Activity a, Class<?> expected) {
        // Removes one recorded start from Robolectric, so each started screen can be checked once.
        Intent i = shadowOf(a).getNextStartedActivity();
        // The message names the expected class, so a click that opened nothing fails with a
        // readable reason.
        assertNotNull("no screen opened, expected " + expected.getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The view of the pager's page at index (its fragment's view). */
    private static View page(AppCompatActivity a, int index) {
        // Only the list screen uses pager_view; the other screens passed here in this file are
        // expected to use pager_goods_details.
        ViewPager pager = find(a, a instanceof GrouponListActivity ? R.id.pager_view : R.id.pager_goods_details);
        // instantiateItem is called directly to get the page's fragment; the cast needs a
        // fragment-backed adapter, and getView is null if that fragment has not created its view
        // yet.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        return f.getView();
    }

    /** Cell views of a LinearLayoutGridView in item order. */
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

    private static Intent detailOf(String actId, String goodsId) {
        // The extra keys are the ones the list screen puts on the detail intent, as
        // browseGroupBuyOffers checks.
        return new Intent().putExtra("act_id", actId).putExtra("goodsId", goodsId);
    }

    /** Browse group-buy offers: a tab per group type, each with its offers; an offer opens its page. */
    @Test
    public void browseGroupBuyOffers() throws Exception {
        Backend.start();
        // setup() runs create, start and resume, so the screen is fully shown before its adapter
        // is awaited.
        ActivityController<GrouponListActivity> screen = Robolectric.buildActivity(GrouponListActivity.class).setup();
        GrouponListActivity list = screen.get();
        final ViewPager pager = find(list, R.id.pager_view);
        // The test treats a set adapter as the sign that the group types, and so the tabs and
        // pages, have arrived.
        Backend.until("group types", () -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // The tab bar's first child is the RadioGroup of type tabs, in the same order as the
        // pager's pages.
        RadioGroup tabs = (RadioGroup) ((ViewGroup) find(list, R.id.ll_activity_tabbar_content)).getChildAt(0);
        assertEquals("2人团", ((TextView) tabs.getChildAt(0)).getText().toString());

        // the "3人团" tab shows the 3-person offers
        tabs.check(tabs.getChildAt(1).getId());
        // Checking the second tab must move the pager to page 1, so tab index and page index have
        // to match.
        assertEquals(1, pager.getCurrentItem());
        final View threes = page(list, 1);
        final LinearLayoutGridView grid = find(threes, R.id.grid_store_goods);
        // The page's grid gets its adapter only once its offers load, so the reads below wait for
        // it.
        Backend.until("offers", () -> grid.getAdapter() != null);
        assertEquals("3人团", ((TextView) find(threes, R.id.tv_top)).getText().toString());
        assertEquals(1, grid.getAdapter().getCount());
        // These cells are real children laid out by the grid, so the click runs the listener
        // attached to them.
        View offer = gridCells(grid).get(0);
        assertEquals("米其林轮胎 3人团", ((TextView) find(offer, R.id.tv_name)).getText().toString());
        assertEquals("￥429.00", ((TextView) find(offer, R.id.tv_group_price)).getText().toString());
        offer.performClick();
        Intent detail = next(list, GrouponDetailActivity.class);
        // For this offer both extras read 2.
        assertEquals("2", detail.getStringExtra("act_id"));
        assertEquals("2", detail.getStringExtra("goodsId"));

        list.findViewById(R.id.text_edit).performClick(); // "商城"
        // The started intent is read without next(), so a missing intent fails here with a
        // NullPointerException rather than an assertion message.
        assertEquals("cn.zendatra.app.mall.activity.MallMainActivity2", shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // made again (the screen turned): the system's copy of the tab keeps its type and offers
        final GrouponListActivity again = screen.recreate().get();
        Backend.until("group types again", () -> ((ViewPager) find(again, R.id.pager_view)).getAdapter() != null);
        // page() finds the pager on the new instance, so the fragment read is the one the
        // recreated activity holds.
        final View twos = page(again, 0);
        Backend.until("offers again", () -> ((LinearLayoutGridView) find(twos, R.id.grid_store_goods)).getAdapter() != null);
        assertEquals("2人团", ((TextView) find(twos, R.id.tv_top)).getText().toString());
    }

    /** View a group-buy offer: login required; offer, open groups (join / start buttons). */
    @Test
    public void viewGroupBuyOffer() throws Exception {
        Backend.start();
        // Clearing the user makes the detail screen see no login, the first case checked.
        CY4SApp.USER = null;
        GrouponDetailActivity away = Robolectric.buildActivity(GrouponDetailActivity.class, detailOf("2", "2")).setup().get();
        assertEquals("您还没有登录，请登录", ShadowToast.getTextOfLatestToast());
        next(away, UserLoginActivity.class);
        // The screen sends the user to log in and finishes itself, so nothing else on it is
        // checked.
        assertTrue(away.isFinishing());

        Backend.login("13800000001", "123456");
        // The same intent again, now logged in, so the screen stays open and loads the offer.
        GrouponDetailActivity detail = Robolectric.buildActivity(GrouponDetailActivity.class, detailOf("2", "2")).setup().get();
        final View goods = page(detail, 0);
        final ListView groups = find(goods, R.id.lv);
        // Open groups are rows of this list; a non-empty adapter is taken as the offer having
        // loaded too.
        Backend.until("offer", () -> groups.getAdapter().getCount() > 0);
        assertEquals("米其林轮胎 3人团", ((TextView) find(goods, R.id.tv_good_name)).getText().toString());
        assertEquals("￥429.00", ((TextView) find(goods, R.id.tv_real_price)).getText().toString());
        assertEquals("3 人团", ((TextView) find(goods, R.id.tv_group_limit)).getText().toString());

        // someone else's open group: "我要拼团" opens it for joining
        View row = groups.getAdapter().getView(0, null, groups);
        // getView with a null convertView builds a fresh row bound to item 0, not the one on
        // screen; clicking its button still runs the listener the adapter set.
        assertEquals("/ 3", ((TextView) find(row, R.id.tv_people_total)).getText().toString());
        assertEquals("我要拼团", ((TextView) find(row, R.id.btn_operate)).getText().toString());
        find(row, R.id.btn_operate).performClick();
        // Idling the main looper runs work the click posted, so the started screen is recorded
        // before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent join = next(detail, MyGroupActivity.class);
        assertEquals("1", join.getStringExtra("group_id"));
        // With true as the default this passes only when isMyGroup was put explicitly as false.
        assertFalse(join.getBooleanExtra("isMyGroup", true));

        goods.findViewById(R.id.btn_next).performClick(); // "我要开团"
        // Starting a new group opens GroupingActivity with the offer's act_id, 2.
        assertEquals("2", next(detail, GroupingActivity.class).getStringExtra("act_id"));
    }

    /** Start a group: the default address is offered; without one the user is asked for it; started → pay. */
    @Test
    public void startGroup() throws Exception {
        // 13800000002 has no address
        Backend.login("13800000002", "abcdef");
        // The second login below opens this same intent.
        Intent open = new Intent().putExtra("act_id", "1");
        final GroupingActivity noAddress = Robolectric.buildActivity(GroupingActivity.class, open).setup().get();
        final TextView select = find(noAddress, R.id.tv_select_address);
        final TextView name = find(noAddress, R.id.tv_goods_name);
        // Waiting on the goods name means the offer has loaded before visibility and the button
        // are checked.
        Backend.until("group offer", () -> "壳牌机油 2人团".equals(name.getText().toString()));
        // With no address the address prompt is shown, and pressing next is refused with a toast.
        assertEquals(View.VISIBLE, select.getVisibility());
        noAddress.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择您的收货地址", ShadowToast.getTextOfLatestToast());
        select.performClick();
        next(noAddress, UserAddressListActivity.class);

        Backend.login("13800000001", "123456");
        final GroupingActivity grouping = Robolectric.buildActivity(GroupingActivity.class, open).setup().get();
        final TextView phone = find(grouping, R.id.tv_phone);
        // The pattern 1\d{10} accepts an 11-digit number starting with 1, such as 13800000001, as
        // proof the default address was filled in; the group size label shows the offer loaded.
        Backend.until("default address", () -> phone.getText().toString().matches("1\\d{10}")
                && "满团数:2人".equals(((TextView) find(grouping, R.id.tv_group_people_num)).getText().toString()));
        grouping.findViewById(R.id.btn_next).performClick();
        // One-slot array so the lambda, which may only capture effectively final locals, can hand
        // the intent out.
        final Intent[] pay = new Intent[1];
        // Each poll takes a recorded start if there is one, so the first non-null result is kept
        // for the asserts.
        Backend.until("group started", () -> (pay[0] = shadowOf(grouping).getNextStartedActivity()) != null);
        assertEquals("开团成功,前往支付", ShadowToast.getTextOfLatestToast());
        assertEquals(GoodsPayActivity.class.getName(), pay[0].getComponent().getClassName());
        // The price travels as a string with two decimals, 238.00 for this offer.
        assertEquals("238.00", pay[0].getStringExtra("price"));
        assertEquals("GroupingActivity", pay[0].getStringExtra("come_in"));
        assertNotNull(pay[0].getStringExtra("orderid"));

        // the new group is listed on the offer as the user's own
        GrouponDetailActivity detail = Robolectric.buildActivity(GrouponDetailActivity.class, detailOf("1", "1")).setup().get();
        final ListView groups = find(page(detail, 0), R.id.lv);
        // Scans every row for the group whose id equals the pay intent's group_id and checks that
        // its button reads 我的团; it returns false while that group is not yet listed, so the wait
        // goes on.
        Backend.until("own group listed", () -> {
            for (int i = 0; i < groups.getAdapter().getCount(); i++) {
                // Each row is built fresh through getView, so its button text reflects the
                // adapter's current binding.
                View row = groups.getAdapter().getView(i, null, groups);
                if (pay[0].getStringExtra("group_id").equals(((cn.zendatra.model.GroupListModel) groups.getAdapter().getItem(i)).getGroup_id())) {
                    return "我的团".equals(((TextView) find(row, R.id.btn_operate)).getText().toString());
                }
            }
            return false;
        });
    }

    /** Join a group: members and the join button; joined → pay; joining twice is refused. */
    @Test
    public void joinGroup() throws Exception {
        // isMyGroup false opens the group as someone else's, which is what brings up the join
        // button.
        Intent open = new Intent().putExtra("act_id", "2").putExtra("goodsId", "2").putExtra("group_id", "1")
                .putExtra("isMyGroup", false);
        Backend.login("13800000001", "123456");
        ActivityController<MyGroupActivity> screen = Robolectric.buildActivity(MyGroupActivity.class, open).setup();
        final MyGroupActivity group = screen.get();
        final View goods = page(group, 0);
        final TextView members = find(goods, R.id.tv_current_num);
        final TextView phone = find(goods, R.id.tv_address_phone);
        // The member count and the default address phone load separately, so both are awaited
        // before reading.
        Backend.until("group and default address", () -> members.getText().toString().matches("\\d+")
                && phone.getText().toString().matches("1\\d{10}"));
        // Member count before joining; the wait below expects exactly one more.
        int before = Integer.parseInt(members.getText().toString());
        assertEquals("满团人数:3人", ((TextView) find(goods, R.id.tv_people_limit)).getText().toString());
        assertEquals("现在参团", ((TextView) find(goods, R.id.btn_next)).getText().toString());

        goods.findViewById(R.id.btn_next).performClick();
        final Intent[] pay = new Intent[1];
        Backend.until("joined", () -> (pay[0] = shadowOf(group).getNextStartedActivity()) != null);
        assertEquals("拼团成功,前往支付", ShadowToast.getTextOfLatestToast());
        assertEquals(GoodsPayActivity.class.getName(), pay[0].getComponent().getClassName());
        assertEquals("1", pay[0].getStringExtra("group_id"));
        assertEquals("429.00", pay[0].getStringExtra("price"));

        // pause() then resume() runs the screen's resume path, which the next wait relies on to
        // show the new member count.
        screen.pause().resume();
        // With 1 member before, the text must become 2.
        Backend.until("one more member", () -> Integer.toString(before + 1).equals(members.getText().toString()));
        goods.findViewById(R.id.btn_next).performClick();
        // Pressing join again for the same group must be refused; the toast may only come after
        // the server answers, hence the wait.
        Backend.until("refused", () -> "您已参加该团".equals(ShadowToast.getTextOfLatestToast()));
    }
}
