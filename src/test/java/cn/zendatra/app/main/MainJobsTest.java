/*
 * Robolectric tests that drive the main screen and its home tab, settings, city choice, message
 * lists, the web screen, the image pager and the share dialog, checking toasts, colours, started
 * intents and rows in the StubServer database. Most tests begin with Backend.start, Backend.login
 * or openMain before building an activity, because the screens load their data from that server.
 * Robolectric does not launch started activities, so the tests take each intent from the shadow's
 * queue, build the next screen from it by hand and feed results back with receiveResult.
 * CY4SApp.USER is a static shared by all tests, so every test that logs in sets it back to null
 * before it ends.
 */
package cn.zendatra.app.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.zendatra.Backend;
import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.groupon.activity.GrouponDetailActivity;
import cn.zendatra.app.main.activity.BigImageActivity;
import cn.zendatra.app.main.activity.HomeAdvertisementImageActivity;
import cn.zendatra.app.main.activity.LocationCityActivity;
import cn.zendatra.app.main.activity.MainActivity2;
import cn.zendatra.app.main.activity.MessageActivity;
import cn.zendatra.app.main.activity.NoticeListActivity;
import cn.zendatra.app.main.activity.SettingActivity;
import cn.zendatra.app.main.activity.WBShareActivity;
import cn.zendatra.app.main.dialog.AdDialog;
import cn.zendatra.app.main.dialog.ShareDialog;
import cn.zendatra.app.main.dialog.VersionUpdateDialog;
import cn.zendatra.app.mall.activity.GoodsDetailsActivity;
import cn.zendatra.app.mall.activity.MallMainActivity2;
import cn.zendatra.app.mall.activity.StoreActivity;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.bean.AdClickHistory;
import cn.zendatra.dao.AdClickHistoryDao;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.model.HomeAdvertisementImagesModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.services.UpdateService;
import cn.zendatra.widget.NavigationButton;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's tabs, the home page and its ad, app update, city choice,
 * messages, the web screen, full-screen images and sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    @Rule
    public final TestRule settled = Backend.settled();

    /**
     * Starts the server, then grants coarse and fine location and external-storage write to the
     * application before the activity is built, so MainActivity2 already holds them during
     * setup(); setup() takes the activity through create, start and resume.
     */
    private static MainActivity2 openMain() throws Exception {
        Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    /**
     * Reads the fragment from the ViewPagerAdapter's own list rather than from the
     * FragmentManager; the tests below use index 0 for the home page.
     */
    private static Fragment tab(MainActivity2 main, int i) {
        return ((ViewPagerAdapter) main.getPagerContent().getAdapter()).getFragments().get(i);
    }

    /** Switch main tabs / exit: open tabs, login gate on "我的", back twice exits. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void switchTabsAndExit() throws Exception {
        // Cleared first because the static may still hold a user from another test, and the
        // user-tab check below needs the logged-out state.
        CY4SApp.USER = null;
        MainActivity2 main = openMain();
        // the tabs show their words, and the first starts in the selected colour
        NavigationButton home = (NavigationButton) main.findViewById(R.id.btn_home);
        NavigationButton nearby = (NavigationButton) main.findViewById(R.id.btn_nearby);
        // Colours are compared as resolved ints, so the assertions hold whatever the colour
        // resources contain, as long as the two differ.
        int selected = main.getResources().getColor(R.color.color_tab_selected);
        int normal = main.getResources().getColor(R.color.color_tab_normal);
        assertEquals("首页", home.getTextTitle().getText().toString());
        assertEquals(selected, home.getTextTitle().getCurrentTextColor());
        assertEquals(normal, nearby.getTextTitle().getCurrentTextColor());

        // Tapping the second button moves the pager to item 1 and swaps the two title colours, so
        // button order and pager order must stay aligned.
        nearby.performClick();
        assertEquals(1, main.getPagerContent().getCurrentItem());
        assertEquals(selected, nearby.getTextTitle().getCurrentTextColor());
        assertEquals(normal, home.getTextTitle().getCurrentTextColor());

        // With no user, the user tab does not change the page: it shows the login toast and starts
        // UserLoginActivity with extra "key" = 1, and the pager stays on item 1.
        main.findViewById(R.id.btn_user).performClick();
        assertEquals("您还没有登录,请登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("key", 0));
        assertEquals(1, main.getPagerContent().getCurrentItem());

        // the login screen keeps the account and answers with result code "key"
        Backend.login("13800000001", "123456");
        new CacheInteracter(main).setUsername(CY4SApp.USER.getUser_name());
        new CacheInteracter(main).setPassword(CY4SApp.USER.getPassword());
        // The same login intent is answered with result code 1; after a successful login the
        // activity moves the pager to item 3.
        shadowOf(main).receiveResult(login, 1, null);
        assertEquals(3, main.getPagerContent().getCurrentItem());
        Backend.assertReachable(main);
        // The entrepreneur button selects pager item 2, which also proves that tab switching still
        // works after the login result.
        main.findViewById(R.id.btn_entrepreneur).performClick();
        assertEquals(2, main.getPagerContent().getCurrentItem());

        // The first back press only shows the toast and leaves the activity running; the second
        // press, sent straight after, finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // Reset because Backend.login above filled the shared static.
        CY4SApp.USER = null;
    }

    /** Home-page popup ad: the main screen pops up the current ad; tapping it records a click and opens its page; closing records no click. */
    @Test
    public void homePopupAd() throws Exception {
        MainActivity2 main = openMain();
        Intent intent = null;
        // Waits up to 10 s of wall-clock time. Each round calls Backend.until with a condition
        // that is already true, sleeps 20 ms and takes one intent from the queue, skipping any
        // that is not AdDialog, until the ad intent turns up.
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            Backend.until("reply", () -> true);
            Thread.sleep(20);
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && AdDialog.class.getName().equals(next.getComponent().getClassName())) {
                intent = next;
            }
        }
        assertNotNull("the ad pops up", intent);
        // The ad model travels as a Parcelable extra "ad"; the same intent is reused for both
        // dialog runs below.
        HomeAdvertisementImagesModel ad = intent.getParcelableExtra("ad");
        AdClickHistoryDao dao = ((CY4SApp) RuntimeEnvironment.getApplication()).getDaoSession().getAdClickHistoryDao();
        // Counted before either run, so the check of before + 2 at the end covers one row for the
        // click and one for the close.
        long before = dao.count();

        AdDialog dialog = Robolectric.buildActivity(AdDialog.class, intent).setup().get();
        // Tapping the picture starts HomeAdvertisementImageActivity with the same ad id and
        // finishes the dialog.
        dialog.findViewById(R.id.image_ad).performClick();
        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertEquals(HomeAdvertisementImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ad.getAd_id(), ((HomeAdvertisementImagesModel) next.getParcelableExtra("ad")).getAd_id());
        assertTrue(dialog.isFinishing());
        HomeAdvertisementImageActivity adPage = Robolectric.buildActivity(HomeAdvertisementImageActivity.class, next).setup().get();
        String url = shadowOf((WebView) adPage.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The ad page's WebView must load an address under the server base URL followed by
        // "tp/mobile/"; the base URL is read from the handle that Backend.start() returns.
        assertTrue(url, url.startsWith(Backend.start().baseUrl() + "tp/mobile/"));
        // The newest row, taken by descending Id, is the one the tap just wrote, and it must carry
        // the ad id with isClick true.
        AdClickHistory clicked = dao.queryBuilder().orderDesc(AdClickHistoryDao.Properties.Id).limit(1).unique();
        assertEquals(ad.getAd_id(), clicked.getAdId());
        assertTrue(clicked.getIsClick());

        // A second dialog built from the same intent is closed with image_close; it still writes a
        // row, and that newest row has isClick false.
        AdDialog again = Robolectric.buildActivity(AdDialog.class, intent).setup().get();
        again.findViewById(R.id.image_close).performClick();
        assertTrue(again.isFinishing());
        assertEquals(before + 2, dao.count());
        assertFalse(dao.queryBuilder().orderDesc(AdClickHistoryDao.Properties.Id).limit(1).unique().getIsClick());
    }

    /** App update: Settings "check update" says up to date, and offers a newer version with its notes. */
    @Test
    public void checkForUpdate() throws Exception {
        // The server handle is kept so the test can edit the app_versions row the update check
        // reads.
        StubServer server = Backend.start();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.lay_check_update).performClick();
        // With the row as it stands, the first check ends in the up-to-date toast.
        Backend.until("latest-version message", () -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // find returns the live row map, so each put changes what the next check answers.
        // version_info holds a literal "/n", which the dialog must show as a line break (see the
        // text_content assertion).
        Map<String, Object> row = server.db.find("app_versions", "version_type", "1");
        row.put("version_no", "48");
        row.put("version_name", "4.8");
        row.put("version_info", "修复问题/n提升速度");
        // An array, so the lambdas below can read shown[0]: slot 0 holds the optional dialog and
        // slot 1 the forced one.
        final Dialog[] shown = new Dialog[2];
        try {
            setting.findViewById(R.id.lay_check_update).performClick();
            Backend.until("update dialog", () -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
            // a forced update (down_status 1) cannot be closed
            shown[0] = ShadowDialog.getLatestDialog();
            row.put("down_status", "1");
            setting.findViewById(R.id.lay_check_update).performClick();
            // The forced check must produce a new dialog object; without the != shown[0] test, the
            // optional dialog, still the latest, would end the wait at once.
            Backend.until("forced update dialog", () -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog
                    && ShadowDialog.getLatestDialog() != shown[0]);
            shown[1] = ShadowDialog.getLatestDialog();
        } finally {
            // Runs even if a wait fails, so later update checks in this run are not answered with
            // 4.8 or a forced update.
            row.put("version_no", "47");
            row.put("version_name", "4.7");
            row.put("version_info", "当前版本");
            row.put("down_status", "0");
        }
        // These assertions run after the restore, on dialog objects that were already built with
        // the changed values.
        assertEquals(View.GONE, shown[1].findViewById(R.id.image_cancel).getVisibility());
        assertFalse(shadowOf(shown[1]).isCancelable());
        Dialog dialog = shown[0];
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.image_cancel).getVisibility());
        assertEquals("新版 v4.8 特性介绍:", ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        assertEquals("修复问题\n提升速度", ((TextView) dialog.findViewById(R.id.text_content)).getText().toString());
        // The update button starts UpdateService with "from" = "SettingActivity"; the shadow
        // application records the start instead of running the service.
        dialog.findViewById(R.id.image_update).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("SettingActivity", service.getStringExtra("from"));
        // the service finds the version is now the latest and stops without a crash
        UpdateService update = Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1).get();
        Backend.until("update service stopped", () -> shadowOf(update).isStoppedBySelf());
    }

    /** Home page: notices, banners and recommendations load; the tiles open their screens. */
    @Test
    public void homePage() throws Exception {
        MainActivity2 main = openMain();
        // The home tab's root view; every lookup below searches only inside it.
        final View home = tab(main, 0).getView();
        final TextView notice = (TextView) home.findViewById(R.id.text_notification);
        // The notice counts as loaded only when it has text that is not the layout's placeholder
        // "notification".
        Backend.until("home notice", () -> notice.getText().length() > 0 && !"notification".equals(notice.getText().toString()));
        final TextView groupon = (TextView) home.findViewById(R.id.tv_groupon_good);
        Backend.until("recommended groupon", () -> groupon.getVisibility() == View.VISIBLE);
        // The recommended group buy becomes visible only after its data arrives, and it shows the
        // price text from the server data.
        assertEquals("268.00", groupon.getText().toString());

        // The insurance tile starts nothing; it only shows a toast.
        home.findViewById(R.id.iv_insurance_good).performClick();
        assertEquals("点击保险商品", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.lay_mall).performClick();
        assertEquals(MallMainActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.iv_groupon_good).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The group-buy picture passes act_id "1" in the started intent.
        assertEquals("1", detail.getStringExtra("act_id"));
        // the service picture opens its goods
        home.findViewById(R.id.iv_service_shop).performClick();
        // The goods screen is built from the intent the service picture started, and the wait
        // checks that it loads the expected goods name.
        GoodsDetailsActivity goods = Robolectric.buildActivity(GoodsDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView name = (TextView) goods.findViewById(R.id.text_goods_name);
        Backend.until("service goods", () -> "壳牌超凡喜力全合成机油 4L".equals(name.getText().toString()));
    }

    /** Choose city / use my location: no fix yet → message; the fix or a tapped city goes back to Home. */
    @Test
    public void chooseCity() throws Exception {
        MainActivity2 main = openMain();
        // The location block starts LocationCityActivity for a result; the extra "district" is
        // false, and because the default passed here is true, the assertion only passes if the
        // extra is set explicitly.
        tab(main, 0).getView().findViewById(R.id.lay_location).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationCityActivity.class.getName(), pick.getComponent().getClassName());
        assertFalse(pick.getBooleanExtra("district", true));

        // With this property set to an empty string, the screen reaches no located city; the
        // finally clears it so the screens built afterwards get a fix.
        System.setProperty("baidu.location.city", "");
        try {
            LocationCityActivity none = Robolectric.buildActivity(LocationCityActivity.class, pick).setup().get();
            // Running the main looper's pending tasks lets the screen finish its location step
            // before text_city is tapped.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            none.findViewById(R.id.text_city).performClick();
            assertEquals("未定位到您的位置，请手动选择", ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("baidu.location.city");
        }
        LocationCityActivity city = Robolectric.buildActivity(LocationCityActivity.class, pick).setup().get();
        final TextView located = (TextView) city.findViewById(R.id.text_city);
        Backend.until("location fix", () -> located.getText().toString().startsWith("当前所在位置：深圳"));
        located.performClick();
        // Tapping the located city returns result code 2 with a RegionModel extra "city".
        assertEquals(2, shadowOf(city).getResultCode());
        assertEquals("深圳", ((RegionModel) shadowOf(city).getResultIntent().getParcelableExtra("city")).getRegion_name());

        // the cached province 广东 opens with its cities; 北京, back to 广东, then its first city, handed back to the main screen
        LocationCityActivity list = Robolectric.buildActivity(LocationCityActivity.class, pick).setup().get();
        // A fresh screen shows the cached province's cities first (城市 "广州" at row 0); tapping
        // province 0 switches to 北京, and province 1 goes back to a list of 2 cities.
        ListView provinces = (ListView) list.findViewById(R.id.list_province);
        ListView cities = (ListView) list.findViewById(R.id.list_city);
        assertEquals("广州", ((RegionModel) cities.getAdapter().getItem(0)).getRegion_name());
        provinces.performItemClick(null, 0, 0);
        assertEquals("北京", ((RegionModel) cities.getAdapter().getItem(0)).getRegion_name());
        provinces.performItemClick(null, 1, 0);
        assertEquals(2, cities.getAdapter().getCount());
        // The row is built straight from the adapter, and its name view is clicked, because the
        // hand-back is wired to that view rather than to list item clicks.
        View row = cities.getAdapter().getView(0, null, cities);
        String name = ((TextView) row.findViewById(R.id.text_region_name)).getText().toString();
        assertEquals("广州", name);
        row.findViewById(R.id.text_region_name).performClick();
        assertEquals(2, shadowOf(list).getResultCode());
        // Feeding result code 2 back into the main screen stores the city in CacheInteracter and
        // writes its name into the home tab's text_city.
        shadowOf(main).receiveResult(pick, 2, shadowOf(list).getResultIntent());
        assertEquals(name, new CacheInteracter(main).getCity().getRegion_name());
        assertEquals(name, ((TextView) tab(main, 0).getView().findViewById(R.id.text_city)).getText().toString());

        // the keyword box: nothing typed, no match, then a found city handed back
        LocationCityActivity search = Robolectric.buildActivity(LocationCityActivity.class, pick).setup().get();
        EditText keyword = (EditText) search.findViewById(R.id.text_search_city);
        assertEquals("", keyword.getText().toString());
        // Clicking the keyword box itself runs the search. An empty box gives the "enter a
        // keyword" toast, "拉萨" gives the no-result toast, and "深" gives a one-row list whose item
        // is handed back as the result.
        keyword.performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        keyword.setText("拉萨");
        keyword.performClick();
        Backend.until("no match", () -> "未找到结果".equals(ShadowToast.getTextOfLatestToast()));
        keyword.setText("深");
        keyword.performClick();
        ListView found = (ListView) search.findViewById(R.id.list_search_city);
        Backend.until("a match", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        assertEquals("深圳", ((RegionModel) shadowOf(search).getResultIntent().getParcelableExtra("city")).getRegion_name());
    }

    /** Read messages / notices: categories list for the user, tapping one opens its notices and marks it read. */
    @Test
    public void readNotices() throws Exception {
        CY4SApp.USER = null;
        Backend.start();
        // With no user, the message screen shows its empty view rather than loading categories.
        MessageActivity anon = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals(View.VISIBLE, anon.findViewById(R.id.text_no_data).getVisibility());

        Backend.login("13800000001", "123456");
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // PullToRefreshListView wraps the real ListView, so the adapter and item clicks go through
        // getRefreshableView().
        final ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) message.findViewById(R.id.list_message)).getRefreshableView();
        Backend.until("notice categories", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        long read = ((CY4SApp) RuntimeEnvironment.getApplication()).getDaoSession().getMessageReadHistoryDao().count();
        // Position 1 is clicked after waiting for more than one row. Opening a category adds
        // exactly one row to the read-history table and starts NoticeListActivity.
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(message).getNextStartedActivity();
        assertEquals(NoticeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(read + 1, ((CY4SApp) RuntimeEnvironment.getApplication()).getDaoSession().getMessageReadHistoryDao().count());

        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class, next).setup().get();
        final ListView items = ((com.handmark.pulltorefresh.library.PullToRefreshListView) notices.findViewById(R.id.list_message)).getRefreshableView();
        // The notice screen is built from that intent and must list more than one notice of the
        // chosen type.
        Backend.until("notices of the type", () -> items.getAdapter() != null && items.getAdapter().getCount() > 1);
        CY4SApp.USER = null;
    }

    /** Notices of a type: after the end was reached once, a notice that has come since shows on the next scroll to the end. */
    @Test
    public void noticesPageOnAfterTheEnd() throws Exception {
        Backend.login("13800000001", "123456");
        StubServer server = Backend.start();
        List<Map<String, Object>> added = new ArrayList<>();
        // Tops up the type-"0" notices sent to receiver "0" to exactly 10. For example, with 4
        // already there, i runs from 4 to 9 and inserts 6 rows; with 10 or more it inserts none.
        for (int i = server.db.where("notices", "message_type", "0", "receiver_id", "0").size(); i < 10; i++) {
            added.add(server.db.insert("notices", "message_id", olderNotice(server, i)));
        }
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class).putExtra("type", "0");
            NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class, open).setup().get();
            final com.handmark.pulltorefresh.library.PullToRefreshListView pull = (com.handmark.pulltorefresh.library.PullToRefreshListView) notices.findViewById(R.id.list_message);
            // Ten rows form one full page, per the wait's label.
            Backend.until("one full page", () -> Backend.rows(pull) == 10);
            // The first scroll to the end is let settle before the extra notice exists, so the
            // list has already hit its end once.
            Backend.scrollToEnd(pull);
            Backend.settle();
            // i = 10 gives the smallest sent_time so far, so this notice sorts after every row
            // already shown.
            added.add(server.db.insert("notices", "message_id", olderNotice(server, 10)));
            // A second scroll to the end must fetch again and bring the list to 11 rows.
            Backend.scrollToEnd(pull);
            Backend.until("the later notice", () -> Backend.rows(pull) == 11);
        } finally {
            // Removes only the rows this test inserted, which the added list tracks, even when a
            // wait fails.
            server.db.table("notices").removeAll(added);
            CY4SApp.USER = null;
        }
    }

    /** A notice of type "0" to everybody, sent before all the seeded ones. */
    private static Map<String, Object> olderNotice(StubServer server, int i) {
        // Copies an existing type-"0" row so every other field matches the seeded notices;
        // message_id is dropped so the copy does not carry the source row's id.
        Map<String, Object> notice = new HashMap<>(server.db.find("notices", "message_type", "0"));
        notice.remove("message_id");
        // Decreasing by i keeps each added notice older than the one before it: i = 3 gives
        // "1399999997" and i = 10 gives "1399999990"; the value is stored as a string.
        notice.put("sent_time", String.valueOf(1400000000 - i));
        notice.put("title", "通知" + i);
        return notice;
    }

    /** View a web page: Settings "问题解答" loads the Q&A page; goods and shop links open app screens; the JS bridge logs in. */
    @Test
    public void webPage() throws Exception {
        CY4SApp.USER = null;
        Backend.start();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The Q&A entry in Settings starts the web screen; the test builds
        // HomeAdvertisementImageActivity from that intent and checks the address its WebView last
        // loaded.
        setting.findViewById(R.id.lay_question).performClick();
        Intent open = shadowOf(setting).getNextStartedActivity();
        HomeAdvertisementImageActivity web = Robolectric.buildActivity(HomeAdvertisementImageActivity.class, open).setup().get();
        WebView view = (WebView) web.findViewById(R.id.web_view);
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("mobile/article/qalist?app=1&app=1"));

        // Calls the WebViewClient directly with a goods address: the query id "7" becomes the
        // "goodsId" extra of GoodsDetailsActivity, and a supplier address with suppId=2 becomes
        // the "storeId" extra "2" of StoreActivity.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://shop.example/mobile/goodsinfo?id=7");
        Intent goods = shadowOf(web).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("7", goods.getStringExtra("goodsId"));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://shop.example/supplier.php?suppId=2");
        Intent store = shadowOf(web).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("2", store.getStringExtra("storeId"));

        // dologin takes a JSON string of username and password; the wait ends once the login has
        // filled CY4SApp.USER, and the success toast follows.
        web.dologin("{\"username\":\"13800000001\",\"password\":\"123456\"}");
        Backend.until("login from the page", () -> CY4SApp.USER != null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        CY4SApp.USER = null;
    }

    /** View images full screen: the pager opens at the tapped image and counts pages. */
    @Test
    public void bigImages() throws Exception {
        // "position" is zero-based while text_mark is one-based: position 1 of 3 images shows
        // "2/3", and moving the pager to item 2 shows "3/3".
        Bundle b = new Bundle();
        b.putInt("position", 1);
        ArrayList<String> images = new ArrayList<>();
        images.add("http://img.example/a.jpg");
        images.add("http://img.example/b.jpg");
        images.add("http://img.example/c.jpg");
        b.putStringArrayList("images", images);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class).putExtras(b);
        BigImageActivity big = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
        TextView mark = (TextView) big.findViewById(R.id.text_mark);
        assertEquals("2/3", mark.getText().toString());
        ((android.support.v4.view.ViewPager) big.findViewById(R.id.pager_big_image)).setCurrentItem(2);
        assertEquals("3/3", mark.getText().toString());
    }

    /** Share content (a group buy): SMS gets the summary and link, Weibo opens its share screen, a missing QQ is reported. */
    @Test
    public void share() throws Exception {
        Backend.login("13800000001", "123456");
        // The group-buy screen gets act_id and goodsId, both "2"; the link checked below carries
        // both values.
        Activity host = Robolectric.buildActivity(GrouponDetailActivity.class,
                new Intent().putExtra("act_id", "2").putExtra("goodsId", "2")).setup().get();
        ViewPager pager = (ViewPager) host.findViewById(R.id.pager_goods_details);
        // instantiateItem gives page 0's fragment without a layout pass; its view holds the offer
        // name and the share button.
        View offer = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        TextView name = (TextView) offer.findViewById(R.id.tv_good_name);
        Backend.until("offer", () -> "米其林轮胎 3人团".equals(name.getText().toString()));
        offer.findViewById(R.id.iv_share).performClick();
        // The share button shows a ShareDialog, read back as the latest dialog.
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();

        assertEquals("SMS", ((TextView) dialog.findViewById(R.id.lLayShareByMessage)).getText().toString());
        // SMS starts an ACTION_SENDTO intent whose "sms_body" is the offer name, a space, and a
        // link built from the server base URL with act_id, goods_id and the user parameter.
        dialog.findViewById(R.id.lLayShareByMessage).performClick();
        Intent sms = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // the link is a page on the server
        assertEquals("米其林轮胎 3人团 " + Backend.start().baseUrl() + "tp/mobile/groupbuy/descrption.html?act_id=2&goods_id=2&uesr_id=1",
                sms.getStringExtra("sms_body"));
        dialog.findViewById(R.id.lLayShareBySinaWeibo).performClick();
        assertEquals(WBShareActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // With QQ not installed, the button shows a toast and starts no activity; the null check
        // shows that nothing was queued.
        dialog.findViewById(R.id.lLayShareByQQ).performClick();
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        // Cancel dismisses the dialog; the user is then cleared because Backend.login filled it.
        dialog.findViewById(R.id.btnCancelShare).performClick();
        assertFalse(dialog.isShowing());
        CY4SApp.USER = null;
    }
}
