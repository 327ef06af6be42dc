/*
 * Robolectric tests that walk the mall screens (home, categories, goods lists, search, product
 * details, cart, store, points mall, checkout, order result and payment) against StubServer,
 * reading expected counts and amounts from server.db where the data decides them. setUp starts the
 * server and clears CY4SApp.USER before every test, so each test that needs a user logs in with
 * Backend.login. Screens are never really launched: next() takes the intent a screen started and
 * the test builds the following activity from it. The payment tests chain helpers: putInCart adds
 * goods 3 through CartInteracter, placeOrder checks it out, payScreen opens the pay screen for
 * that order, and enterPayPassword drives PayByKActivity and hands its result back.
 */
package cn.zendatra.app.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.zendatra.Backend;
import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.GoodsClassifyActivity;
import cn.zendatra.app.mall.activity.GoodsDetailsActivity;
import cn.zendatra.app.mall.activity.GoodsListActivity;
import cn.zendatra.app.mall.activity.HomeWebActivity;
import cn.zendatra.app.mall.activity.MallMainActivity2;
import cn.zendatra.app.mall.activity.MallSearchActivity;
import cn.zendatra.app.mall.activity.MallSearchGoodsResultActivity;
import cn.zendatra.app.mall.activity.MallSearchStoreResultActivity;
import cn.zendatra.app.mall.activity.SelectGoodsPropertiesActvity;
import cn.zendatra.app.mall.activity.StoreActivity;
import cn.zendatra.app.mall.activity.GoodsOrderCheckOut2Activity;
import cn.zendatra.app.mall.activity.GoodsOrderDoneActivity;
import cn.zendatra.app.mall.activity.GoodsPayActivity;
import cn.zendatra.app.main.activity.PayByKActivity;
import cn.zendatra.app.main.dialog.SelectPayWayDialog;
import cn.zendatra.app.mall.activity.GoodsCartActivity;
import cn.zendatra.app.mall.activity.StoreGoodsActivity;
import cn.zendatra.app.mall.activity.IntegralMallActivity;
import cn.zendatra.app.mall.activity.IntegralGoodsDetailsActivity;
import cn.zendatra.app.mall.fragment.GoodsFragment;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.model.UserModel;
import me.taldano.breeze.library.widget.LinearLayoutGridView;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall through the app's own screens against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    @Rule
    public final TestRule settled = Backend.settled();

    /**
     * Assigned in setUp. Tests read and edit its tables directly, and cartCount reads them under
     * its lock.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // Cleared before each test so screens start logged out, whatever the previous test left in
        // the static.
        CY4SApp.USER = null;
    }

    /** The next screen opened of the expected kind (screens opened for a result are in the same queue and passed over). */
    private static Intent next(Activity a, Class<?> expected) {
        // Each call takes intents off the queue. Any PayByKActivity intent in front is consumed
        // and dropped unless PayByKActivity is the class asked for; the first other intent must
        // match expected by class name or the test fails.
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(PayByKActivity.class.getName())
                && expected != PayByKActivity.class) {
            i = shadowOf(a).getNextStartedActivity();
        }
        assertNotNull("nothing opened, expected " + expected.getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Reads kv as name, value, name, value, all string extras; extras("cid", "1", "title", "饮品")
     * gives two extras. An odd count makes kv[n + 1] throw on the last name.
     */
    private static Intent extras(String... kv) {
        Intent i = new Intent();
        for (int n = 0; n < kv.length; n += 2) {
            i.putExtra(kv[n], kv[n + 1]);
        }
        return i;
    }

    /**
     * Sums goods_number over all the user's cart rows rather than counting rows, so one row
     * holding 2 and another holding 1 give 3, and adding two of one goods raises the result by 2.
     */
    private int cartCount(UserModel user) {
        int n = 0;
        // The table is iterated inside synchronized (server.db), which keeps out any writer that
        // takes the same lock.
        synchronized (server.db) {
            for (Map<String, Object> c : server.db.table("cart")) {
                if (String.valueOf(c.get("_user_id")).equals(user.getUser_id())) {
                    // String.valueOf lets the field be stored either as a string or as a number
                    // before it is parsed.
                    n += Integer.parseInt(String.valueOf(c.get("goods_number")));
                }
            }
        }
        return n;
    }

    /** Browse the mall home: best goods, cart badge, links; the list cart button needs a login. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void browseTheMallHome() throws Exception {
        MallMainActivity2 mall = Robolectric.buildActivity(MallMainActivity2.class).setup().get();
        final LinearLayoutGridView grid = (LinearLayoutGridView) mall.findViewById(R.id.grid_best_goods);
        // The expected grid size is the number of goods rows with is_best "1", so the check
        // follows the seeded data.
        final int best = server.db.where("goods", "is_best", "1").size();
        Backend.until("best goods", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == best);

        // logged out: the list's cart button asks for a login
        grid.findViewById(R.id.btn_add_cart).performClick();
        assertEquals("您还没有登录，请登录", ShadowToast.getTextOfLatestToast());
        // next() both checks and consumes the login intent, so it does not reach later next()
        // calls.
        next(mall, UserLoginActivity.class);

        // A new mall screen is built after login, because the first one loaded its data while
        // logged out.
        UserModel user = Backend.login("13800000001", "123456");
        final int inCart = cartCount(user);
        final MallMainActivity2 mall2 = Robolectric.buildActivity(MallMainActivity2.class).setup().get();
        // The badge must equal the summed goods_number of the user's cart rows, not the number of
        // rows.
        Backend.until("cart badge", () -> mall2.getCartNumber() == inCart);
        final LinearLayoutGridView grid2 = (LinearLayoutGridView) mall2.findViewById(R.id.grid_best_goods);
        Backend.until("best goods", () -> grid2.getAdapter() != null && grid2.getAdapter().getCount() == best);
        Backend.assertReachable(mall2);

        // goods with properties go to the property chooser
        grid2.findViewById(R.id.btn_add_cart).performClick();
        Intent props = next(mall2, SelectGoodsPropertiesActvity.class);
        // The started intent carries the goods' properties as JSON text, which contains a "values"
        // key.
        assertTrue(props.getStringExtra("properties").contains("values"));

        ((ViewGroup) grid2.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(grid2.getAdapter().getItem(0).getClass().getSimpleName(), "BestGoodsModel");
        Intent details = next(mall2, GoodsDetailsActivity.class);
        assertNotNull(details.getStringExtra("goodsId"));

        // market block: a tile opens its category's goods list
        final android.widget.ImageView tile = (android.widget.ImageView) mall2.findViewById(R.id.image_mall_market5);
        // The market tiles get their click listeners only once the data has arrived, so the wait
        // watches hasOnClickListeners rather than visibility.
        Backend.until("market tiles", () -> tile.hasOnClickListeners());
        tile.performClick();
        assertEquals("1", next(mall2, GoodsListActivity.class).getStringExtra("cid"));

        mall2.findViewById(R.id.lay_search).performClick();
        next(mall2, MallSearchActivity.class);
        mall2.findViewById(R.id.btn_classify).performClick();
        next(mall2, GoodsClassifyActivity.class);

        // the fuel-cost and rebate pages open in the web screen
        mall2.findViewById(R.id.btn_cost).performClick();
        // The fuel-cost button opens HomeWebActivity with type TYPE_ROADCOST; the default of 0
        // means a missing extra fails the check.
        assertEquals(HomeWebActivity.TYPE_ROADCOST, next(mall2, HomeWebActivity.class).getIntExtra("type", 0));
        mall2.findViewById(R.id.btn_explain_rebate).performClick();
        // The rebate explanation loads a bundled asset file, not a server page.
        HomeWebActivity rebate = Robolectric.buildActivity(HomeWebActivity.class, next(mall2, HomeWebActivity.class)).setup().get();
        assertEquals("file:///android_asset/explain_rebate.html",
                shadowOf((android.webkit.WebView) rebate.findViewById(R.id.web_home)).getLastLoadedUrl());
    }

    /** Browse goods categories: first level, its second level, a class opens its goods list. */
    @Test
    public void browseCategories() throws Exception {
        GoodsClassifyActivity a = Robolectric.buildActivity(GoodsClassifyActivity.class).setup().get();
        final ListView first = (ListView) a.findViewById(R.id.list_first_classify);
        // The server gives two first-level classes; the second-level list starts with the children
        // of the first.
        Backend.until("first level", () -> first.getAdapter() != null && first.getAdapter().getCount() == 2);
        ListView second = ((PullToRefreshListView) a.findViewById(R.id.list_second_classify)).getRefreshableView();
        // PullToRefreshListView puts its header in front of the rows, so the HeaderViewListAdapter
        // is unwrapped to count only class rows.
        final android.widget.ListAdapter classes = ((HeaderViewListAdapter) second.getAdapter()).getWrappedAdapter();
        // the children of the first class
        assertEquals(2, classes.getCount());

        // Clicking class 1 updates the same wrapped adapter in place, which is why the classes
        // reference read before the click now reports 1 row.
        first.performItemClick(null, 1, 1);
        assertEquals(1, classes.getCount());
        // The row is built from the adapter and clicked directly; for "饮品" it starts
        // GoodsListActivity with cid "21".
        View row = classes.getView(0, null, second);
        assertEquals("饮品", ((TextView) row.findViewById(R.id.text_classify_name)).getText().toString());
        row.performClick();
        Intent list = next(a, GoodsListActivity.class);
        assertEquals("21", list.getStringExtra("cid"));
    }

    private static android.widget.ListAdapter wrapped(Activity a, int ptrListId) {
        ListView list = ((PullToRefreshListView) a.findViewById(ptrListId)).getRefreshableView();
        // Returns null while the list has no adapter yet, so wait conditions test for null first;
        // the cast requires the header wrapper that PullToRefreshListView installs.
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Goods list: sorts by price both ways, filters by a minimum price, opens a goods. */
    @Test
    public void goodsListSortAndFilter() throws Exception {
        final GoodsListActivity a = Robolectric.buildActivity(GoodsListActivity.class, extras("cid", "1", "title", "汽车用品"))
                .setup().get();
        // the goods of class 1 and its sub-classes, as the server holds them
        final List<Double> prices = new java.util.ArrayList<>();
        int over100 = 0;
        // Expected goods are those whose cat_id is "1", "11" or "12". over100 uses >= 100, so the
        // minimum-price filter must include its bound: prices 50, 100 and 298 give over100 = 2.
        for (Map<String, Object> g : server.db.table("goods")) {
            if (java.util.Arrays.asList("1", "11", "12").contains(String.valueOf(g.get("cat_id")))) {
                double p = Double.parseDouble(String.valueOf(g.get("shop_price")));
                prices.add(p);
                over100 += p >= 100 ? 1 : 0;
            }
        }
        // Sorted ascending, so index 0 is the cheapest price and the last index the dearest.
        java.util.Collections.sort(prices);
        Backend.until("goods of class 1", () -> wrapped(a, R.id.list_goods) != null
                && wrapped(a, R.id.list_goods).getCount() == prices.size());
        assertEquals("汽车用品", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());

        // The first tap on the price header sorts ascending, the second descending; each wait
        // compares row 0 with the matching end of the sorted list.
        a.findViewById(R.id.lay_price).performClick();
        Backend.until("price up", () -> price(a, 0) == prices.get(0));
        a.findViewById(R.id.lay_price).performClick();
        Backend.until("price down", () -> price(a, 0) == prices.get(prices.size() - 1));

        ((EditText) a.findViewById(R.id.edit_min)).setText("100");
        a.findViewById(R.id.btn_ok).performClick();
        final int expected = over100;
        Backend.until("min price 100", () -> wrapped(a, R.id.list_goods).getCount() == expected);

        ListView list = ((PullToRefreshListView) a.findViewById(R.id.list_goods)).getRefreshableView();
        // performItemClick positions count the header rows, so position = headers is the first
        // goods row, and it must open that goods' id.
        int headers = list.getHeaderViewsCount();
        list.performItemClick(null, headers, headers);
        assertEquals(((cn.zendatra.model.ClassifyGoodsModel) wrapped(a, R.id.list_goods).getItem(0)).getGoods_id(),
                next(a, GoodsDetailsActivity.class).getStringExtra("goodsId"));
    }

    private static double price(Activity a, int i) {
        // Parses shop_price, held as a string, of row i of the unwrapped list.
        return Double.parseDouble(((cn.zendatra.model.ClassifyGoodsModel) wrapped(a, R.id.list_goods).getItem(i)).getShop_price());
    }

    /** Search goods or stores: empty keyword refused, goods and store results, a store opens. */
    @Test
    public void searchGoodsAndStores() throws Exception {
        final MallSearchActivity search = Robolectric.buildActivity(MallSearchActivity.class).setup().get();
        final android.widget.GridView hot = (android.widget.GridView) search.findViewById(R.id.grid_keyword_hot);
        // Three hot keywords come from the server.
        Backend.until("hot keywords", () -> hot.getAdapter() != null && hot.getAdapter().getCount() == 3);

        // An empty keyword starts no search and shows a toast.
        search.findViewById(R.id.image_search).performClick();
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.edit_keyword)).setText("轮胎");
        search.findViewById(R.id.image_search).performClick();
        Intent goods = next(search, MallSearchGoodsResultActivity.class);
        assertEquals("轮胎", goods.getStringExtra("keyword"));

        // Selecting the store radio button switches the same search box to store results, which
        // start MallSearchStoreResultActivity instead.
        search.findViewById(R.id.radio_search_store).performClick();
        ((EditText) search.findViewById(R.id.edit_keyword)).setText("百货");
        search.findViewById(R.id.image_search).performClick();
        Intent stores = next(search, MallSearchStoreResultActivity.class);

        // Each result screen is built from its own intent; one goods and one store match the two
        // keywords.
        final MallSearchGoodsResultActivity g = Robolectric.buildActivity(MallSearchGoodsResultActivity.class, goods).setup().get();
        Backend.until("goods found", () -> wrapped(g, R.id.list_goods) != null && wrapped(g, R.id.list_goods).getCount() == 1);
        assertEquals("米其林轮胎 205/55R16",
                ((cn.zendatra.model.ClassifyGoodsModel) wrapped(g, R.id.list_goods).getItem(0)).getGoods_name());

        final MallSearchStoreResultActivity st = Robolectric.buildActivity(MallSearchStoreResultActivity.class, stores).setup().get();
        Backend.until("store found", () -> wrapped(st, R.id.list_search_store) != null
                && wrapped(st, R.id.list_search_store).getCount() == 1);
        ListView list = ((PullToRefreshListView) st.findViewById(R.id.list_search_store)).getRefreshableView();
        // The position skips the list's headers, so the first store row is clicked and opens store
        // "2".
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals("2", next(st, cn.zendatra.app.mall.activity.StoreActivity.class).getStringExtra("storeId"));
    }

    private static GoodsFragment goodsFragment(GoodsDetailsActivity a) {
        // Finds the details fragment by type among the support fragments; the test fails with an
        // AssertionError if none is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsFragment) {
                return (GoodsFragment) f;
            }
        }
        throw new AssertionError("no GoodsFragment");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** View a product: info, store, properties change the price; stock limit; unknown goods. */
    @Test
    public void viewAProduct() throws Exception {
        GoodsDetailsActivity a = Robolectric.buildActivity(GoodsDetailsActivity.class, extras("goodsId", "1")).setup().get();
        final View v = goodsFragment(a).getView();
        Backend.until("goods info", () -> text(v, R.id.text_goods_name).equals("壳牌超凡喜力全合成机油 4L"));
        Backend.until("store", () -> text(v, R.id.text_store_name).equals("车友汽配旗舰店"));
        // The properties block is inflated only after data arrives, so the wait checks that the
        // view exists at all.
        Backend.until("properties", () -> ((ViewGroup) v.findViewById(R.id.lay_type_item)) != null);
        assertEquals("￥298.00", text(v, R.id.text_goods_price));
        assertEquals("价格:￥358.00", text(v, R.id.text_goods_price_old));

        // the second size costs 40 more
        ((ViewGroup) v.findViewById(R.id.lay_type_item)).getChildAt(1).performClick();
        assertEquals("￥338.00", text(v, R.id.text_goods_price));
        assertEquals("\"4L+1L\"", text(v, R.id.text_properties_selected));

        v.findViewById(R.id.lay_goto_store).performClick();
        assertEquals("1", next(a, cn.zendatra.app.mall.activity.StoreActivity.class).getStringExtra("storeId"));

        // goods 4 has no stock: the quantity cannot go up
        GoodsDetailsActivity empty = Robolectric.buildActivity(GoodsDetailsActivity.class, extras("goodsId", "4")).setup().get();
        final View e = goodsFragment(empty).getView();
        Backend.until("goods 4", () -> text(e, R.id.text_goods_name).equals("车载香薰"));
        e.findViewById(R.id.btn_add_number).performClick();
        assertEquals("没那么多库存", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(e, R.id.text_goods_number));

        // An unknown id closes the screen. showedToast checks every toast shown, not only the
        // latest, since others may follow.
        final GoodsDetailsActivity none = Robolectric.buildActivity(GoodsDetailsActivity.class, extras("goodsId", "999")).setup().get();
        Backend.until("unknown goods closes", () -> none.isFinishing());
        assertTrue(ShadowToast.showedToast("没有这个商品"));
    }

    /** Add to cart / buy now: from the details page and from the property chooser; login needed. */
    @Test
    public void addToCartAndBuyNow() throws Exception {
        GoodsDetailsActivity out = Robolectric.buildActivity(GoodsDetailsActivity.class, extras("goodsId", "2")).setup().get();
        // Logged out, the details cart button gives the login toast and starts the login screen.
        goodsFragment(out).getView().findViewById(R.id.btn_goods_details_add_cart).performClick();
        assertEquals("您还没有登录，请登录", ShadowToast.getTextOfLatestToast());
        next(out, UserLoginActivity.class);

        final UserModel user = Backend.login("13800000001", "123456");
        final int before = cartCount(user);
        GoodsDetailsActivity a = Robolectric.buildActivity(GoodsDetailsActivity.class, extras("goodsId", "2")).setup().get();
        final View v = goodsFragment(a).getView();
        // The rebate radio group is filled from the server, and it must hold exactly as many
        // choices as goods_rebates has rows for goods 2.
        Backend.until("rebate choice", () -> ((ViewGroup) v.findViewById(R.id.group_goods_rebate)).getChildCount() > 0);
        // only the goods' own rebate plans are offered
        assertEquals(server.db.where("goods_rebates", "goods_id", "2").size(), ((ViewGroup) v.findViewById(R.id.group_goods_rebate)).getChildCount());
        Backend.until("properties", () -> v.findViewById(R.id.lay_type_item) != null);
        // One tap on plus makes the quantity 2; buy-now then adds 2 to the cart and opens the cart
        // screen. With 5 units before, the wait expects 7.
        v.findViewById(R.id.btn_add_number).performClick();
        v.findViewById(R.id.btn_goods_details_buy).performClick();
        Backend.until("two in the cart", () -> cartCount(user) == before + 2);
        // peek waits without consuming, so next() can still take and check the cart intent.
        Backend.until("cart opened", () -> shadowOf(a).peekNextStartedActivity() != null);
        next(a, cn.zendatra.app.mall.activity.GoodsCartActivity.class);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());

        // the chooser the list's cart button opens (extras as BestGoodsListAdapter gives them)
        Intent chooser = new Intent().putExtra("goodsId", "1").putExtra("goodsNumber", 1)
                .putExtra("properties", me.taldano.breeze.library.utils.JacksonUtil.obj2json(server.db.where("goods_properties", "_goods_id", "1")));
        final SelectGoodsPropertiesActvity p = Robolectric.buildActivity(SelectGoodsPropertiesActvity.class, chooser).setup().get();
        final int before2 = cartCount(user);
        p.findViewById(R.id.btn_add_cart).performClick();
        // The chooser adds one unit and finishes; the direct assertEquals afterwards shows the
        // cart row is written by the time the chooser closes.
        Backend.until("chooser closes", () -> p.isFinishing());
        assertEquals(before2 + 1, cartCount(user));

        // a goods list row without properties: the quantity starts at 1, + twice, the cart button adds 3
        final GoodsListActivity drinks = Robolectric.buildActivity(GoodsListActivity.class, extras("cid", "21", "title", "饮品")).setup().get();
        Backend.until("goods of class 21", () -> wrapped(drinks, R.id.list_goods) != null && wrapped(drinks, R.id.list_goods).getCount() == 1);
        // The row comes from the adapter; its number starts at "1", two taps on plus make it 3,
        // and its cart button adds 3 units.
        View row = wrapped(drinks, R.id.list_goods).getView(0, null, ((PullToRefreshListView) drinks.findViewById(R.id.list_goods)).getRefreshableView());
        assertEquals("1", text(row, R.id.text_goods_number));
        row.findViewById(R.id.btn_add_nubmer).performClick();
        row.findViewById(R.id.btn_add_nubmer).performClick();
        final int before3 = cartCount(user);
        row.findViewById(R.id.btn_add_cart).performClick();
        Backend.until("three more in the cart", () -> cartCount(user) == before3 + 3);
    }

    /** Favourite a goods: added once, the second time the server says it is already there. */
    @Test
    public void favouriteAGoods() throws Exception {
        UserModel user = Backend.login("13800000001", "123456");
        // The favourite may already exist from seed data or an earlier test, so the expected first
        // toast depends on had.
        boolean had = server.db.find("collect_goods", "_user_id", user.getUser_id(), "goods_id", "3") != null;
        GoodsDetailsActivity a = Robolectric.buildActivity(GoodsDetailsActivity.class, extras("goodsId", "3")).setup().get();
        View v = goodsFragment(a).getView();
        v.findViewById(R.id.btn_add_collection).performClick();
        Backend.until("answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(had ? "您已收藏过该商品" : "收藏成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.db.find("collect_goods", "_user_id", user.getUser_id(), "goods_id", "3"));
        // Reset so the next wait sees only the answer to the second tap; the second tap always
        // gets the already-favourited toast.
        ShadowToast.reset();
        v.findViewById(R.id.btn_add_collection).performClick();
        Backend.until("answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您已收藏过该商品", ShadowToast.getTextOfLatestToast());
    }

    /** Visit a store: its page, keyword search (empty refused), all goods, follow, call. */
    @Test
    public void visitAStore() throws Exception {
        final StoreActivity a = Robolectric.buildActivity(StoreActivity.class, extras("storeId", "1")).setup().get();
        // The goods count in the header text is computed from the goods rows of supplier 1, after
        // a fixed label and a line break.
        final int goods = server.db.where("goods", "supplier_id", "1").size();
        // The text helper takes a View, so activity-level lookups go through the window's decor
        // view.
        Backend.until("store", () -> text(a.getWindow().getDecorView(), R.id.text_store_name).equals("车友汽配旗舰店"));
        assertEquals("全部宝贝\n" + goods, text(a.getWindow().getDecorView(), R.id.text_store_goods_number));

        // With an empty keyword the store search shows a toast; with "机油" it starts
        // StoreGoodsActivity carrying that keyword.
        a.findViewById(R.id.image_search).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_search_keyword)).setText("机油");
        a.findViewById(R.id.image_search).performClick();
        Intent found = next(a, StoreGoodsActivity.class);
        assertEquals("机油", found.getStringExtra("keyword"));

        final StoreGoodsActivity g = Robolectric.buildActivity(StoreGoodsActivity.class, found).setup().get();
        final android.widget.GridView grid = ((PullToRefreshGridView) g.findViewById(R.id.grid_goods)).getRefreshableView();
        Backend.until("goods found", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // Grid position 0 is the single result, and it opens goods "1".
        grid.performItemClick(null, 0, 0);
        assertEquals("1", next(g, GoodsDetailsActivity.class).getStringExtra("goodsId"));

        // The call button shows a confirmation AlertDialog with the phone number in its message.
        a.findViewById(R.id.text_store_call).performClick();
        assertEquals("您确定要拨打客服电话：4000000001",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        a.findViewById(R.id.text_add_collection).performClick();
        // Logged out, following the store shows the login toast; after Backend.login the same
        // screen, not a rebuilt one, sends the follow.
        assertEquals("您还没有登录,请登录", ShadowToast.getTextOfLatestToast());
        UserModel user = Backend.login("13800000001", "123456");
        // As with goods favourites, the expected toast depends on whether the follow row already
        // existed.
        boolean had = server.db.find("collect_stores", "_user_id", user.getUser_id(), "supplier_id", "1") != null;
        ShadowToast.reset();
        a.findViewById(R.id.text_add_collection).performClick();
        Backend.until("answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(had ? "您已关注过该店铺" : "关注成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.db.find("collect_stores", "_user_id", user.getUser_id(), "supplier_id", "1"));
    }

    /** Points mall: hot and all goods, a goods' details, exchange is not open. */
    @Test
    public void pointsMall() throws Exception {
        final IntegralMallActivity a = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        // Both the all-goods grid and the hot list are expected to show every goods row with
        // is_integral "1".
        final int count = server.db.where("goods", "is_integral", "1").size();
        final LinearLayoutGridView all = (LinearLayoutGridView) a.findViewById(R.id.grid_all);
        Backend.until("all goods", () -> all.getAdapter() != null && all.getAdapter().getCount() == count);
        final me.taldano.breeze.library.widget.LinearLayoutListView hot =
                (me.taldano.breeze.library.widget.LinearLayoutListView) a.findViewById(R.id.list_hot);
        Backend.until("hot goods", () -> hot.getChildCount() == count);

        ((ViewGroup) all.getChildAt(0)).getChildAt(0).performClick();
        Intent details = next(a, IntegralGoodsDetailsActivity.class);
        final IntegralGoodsDetailsActivity d = Robolectric.buildActivity(IntegralGoodsDetailsActivity.class, details).setup().get();
        final Map<String, Object> goods = server.db.find("goods", "goods_id", details.getStringExtra("goodsId"));
        Backend.until("details", () -> text(d.getWindow().getDecorView(), R.id.text_goods_name).equals(goods.get("goods_name")));
        // The cost line is a fixed label followed by the row's exchange_integral value.
        assertEquals("消耗积分：" + goods.get("exchange_integral"), text(d.getWindow().getDecorView(), R.id.text_goods_integral));
        d.findViewById(R.id.btn_exchange).performClick();
        assertEquals("兑换积分暂未开放，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    /** The cart row (item_cart_goods) of a goods, built from the cart list's adapter. */
    private static View cartRow(GoodsCartActivity a, String goodsName) {
        // Returns null until the cart list has an adapter. Each wrapped item is a store whose view
        // holds a list_cart_goods group of goods rows, and the first row whose name matches is
        // returned.
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.list_cart)).getRefreshableView();
        if (list.getAdapter() == null) {
            return null;   // the cart list has not arrived yet
        }
        android.widget.ListAdapter stores = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < stores.getCount(); i++) {
            // getView is passed null, so rows are built fresh on each call; callers fetch the row
            // again after each reload instead of holding one.
            ViewGroup goods = (ViewGroup) stores.getView(i, null, list).findViewById(R.id.list_cart_goods);
            for (int j = 0; j < goods.getChildCount(); j++) {
                if (text(goods.getChildAt(j), R.id.text_cart_goods_name).equals(goodsName)) {
                    return goods.getChildAt(j);
                }
            }
        }
        return null;
    }

    private Map<String, Object> cartRowOf(UserModel user, String goodsId) {
        // Matches only the user's row for the goods with an empty goods_attr_id, the value
        // putInCart and shoppingCart pass when adding goods 3.
        return server.db.find("cart", "_user_id", user.getUser_id(), "goods_id", goodsId, "goods_attr_id", "");
    }

    /** Shopping cart: select all / none (nothing to settle), one goods, number dialog, floor of 1, delete, settle. */
    @Test
    public void shoppingCart() throws Exception {
        final UserModel user = Backend.login("13800000001", "123456");
        // The recorder's listener is handed to CartInteracter, and await("onResult") blocks until
        // the add has answered, so the row exists before it is looked up.
        Backend.Recorder<me.taldano.breeze.library.base.OnBreezeListener> add = Backend.record(me.taldano.breeze.library.base.OnBreezeListener.class);
        new cn.zendatra.interacter.CartInteracter().addGoodsToCart(user.getUser_name(), user.getPassword(), user.getSession_id(),
                "3", "1", null, "", "", add.listener);
        add.await("onResult");
        // The row map is kept live; later checks read its goods_number and goods_price after the
        // screen has changed them.
        final Map<String, Object> row = cartRowOf(user, "3");
        final String name = String.valueOf(server.db.find("goods", "goods_id", "3").get("goods_name"));

        final GoodsCartActivity a = Robolectric.buildActivity(GoodsCartActivity.class).setup().get();
        final android.widget.CheckBox all = (android.widget.CheckBox) a.findViewById(R.id.check_all);
        final TextView money = (TextView) a.findViewById(R.id.text_money);
        Backend.until("cart", () -> cartRow(a, name) != null && money.getText().length() > 0);
        // The starting state of select-all is not known, so it is forced on first; unticking it
        // must then show the prompt text and refuse settlement.
        if (!all.isChecked()) {
            all.performClick();
            Backend.until("all selected", () -> all.isChecked() && money.getText().toString().startsWith("￥"));
        }
        all.performClick();
        Backend.until("none selected", () -> !all.isChecked() && money.getText().toString().equals("请选择要结算的商品"));
        a.findViewById(R.id.btn_settlement).performClick();
        assertEquals("没有商品可结算", ShadowToast.getTextOfLatestToast());

        // more than one: pick 1 in the number dialog; then minus stops at 1
        if (!"1".equals(row.get("goods_number"))) {
            cartRow(a, name).findViewById(R.id.text_goods_number).performClick();
            android.app.AlertDialog numbers = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(numbers).clickOnItem(0);
            Backend.until("number 1", () -> "1".equals(row.get("goods_number")));
        }
        Backend.settle(); // the cart list reloads after each change
        // At 1, minus shows the toast instead of going lower; the following settle waits out the
        // reload that minus still triggers.
        cartRow(a, name).findViewById(R.id.btn_sub_nubmer).performClick();
        assertEquals("不能再减少了", ShadowToast.getTextOfLatestToast());
        Backend.settle(); // minus still sends the number of 1, and the list reloads again

        cartRow(a, name).findViewById(R.id.check_cart_goods).performClick();
        // Locale.ROOT fixes the decimal point, and two places match the money text: a goods_price
        // of "29.5" gives "￥29.50".
        final String price = String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(String.valueOf(row.get("goods_price"))));
        Backend.until("one goods selected", () -> money.getText().toString().equals("￥" + price));
        a.findViewById(R.id.btn_settlement).performClick();
        // Settlement with the single goods ticked starts checkout with selGoods equal to that
        // row's rec_id.
        Intent checkout = next(a, cn.zendatra.app.mall.activity.GoodsOrderCheckOut2Activity.class);
        assertEquals(row.get("rec_id"), checkout.getStringExtra("selGoods"));

        cartRow(a, name).findViewById(R.id.btn_delete_goods).performClick();
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定删除吗？", shadowOf(confirm).getMessage().toString());
        // Confirming the delete removes the server row; the list then either lacks the row or
        // shows its empty view.
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.until("row deleted", () -> cartRowOf(user, "3") == null);
        Backend.until("list reloaded", () -> cartRow(a, name) == null || a.findViewById(R.id.lay_no_goods).getVisibility() == View.VISIBLE);
    }

    /** Puts one of goods 3 into the user's cart through the app's interacter; gives the cart row's rec_id. */
    private String putInCart(UserModel user, int number) {
        // Adds number units of goods 3 for the user and waits for the answer, then returns the
        // rec_id of the user's cart row for goods 3 with no attributes.
        Backend.Recorder<me.taldano.breeze.library.base.OnBreezeListener> add = Backend.record(me.taldano.breeze.library.base.OnBreezeListener.class);
        new cn.zendatra.interacter.CartInteracter().addGoodsToCart(user.getUser_name(), user.getPassword(), user.getSession_id(),
                "3", String.valueOf(number), null, "", "", add.listener);
        add.await("onResult");
        return String.valueOf(cartRowOf(user, "3").get("rec_id"));
    }

    /** Checks out goods 3 as the checkout screen does and gives the intent of the order result screen. */
    private Intent placeOrder(UserModel user, int number) throws Exception {
        // Builds checkout for the new cart row and waits until the address name is filled, meaning
        // the screen's data has loaded.
        final GoodsOrderCheckOut2Activity a = Robolectric.buildActivity(GoodsOrderCheckOut2Activity.class,
                extras("selGoods", putInCart(user, number))).setup().get();
        Backend.until("address", () -> ((TextView) a.findViewById(R.id.edit_name)).getText().length() > 0);
        // Drains every intent already queued on this screen, so the next() below can only see what
        // submitting the order started.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // screens opened earlier in this test
        }
        a.findViewById(R.id.btn_submit_order).performClick();
        // peek waits for the order result without consuming it; next() then checks it is
        // GoodsOrderDoneActivity and returns its intent.
        Backend.until("order placed", () -> shadowOf(a).peekNextStartedActivity() != null);
        return next(a, GoodsOrderDoneActivity.class);
    }

    /** Check out: no address, K coins short, invoice checks; then the order is placed. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void checkOut() throws Exception {
        // 13800000002 has no address and no K coins
        UserModel other = Backend.login("13800000002", "abcdef");
        GoodsOrderCheckOut2Activity poor = Robolectric.buildActivity(GoodsOrderCheckOut2Activity.class,
                extras("selGoods", putInCart(other, 1))).setup().get();
        final android.widget.CheckBox yue = (android.widget.CheckBox) poor.findViewById(R.id.check_yue);
        // The balance box is unticked and ticked again on every round of the wait, because the
        // short-balance toast appears only when the box is ticked after the screen knows the
        // balance; the screen then unticks the box.
        Backend.until("K coins short", () -> {
            yue.setChecked(false);
            yue.setChecked(true);
            return ShadowToast.showedToast("K币不足，请选择其他支付方式");
        });
        assertFalse(yue.isChecked());
        // With no address the order is refused before anything is sent.
        poor.findViewById(R.id.btn_submit_order).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        final UserModel user = Backend.login("13800000001", "123456");
        final String rec = putInCart(user, 1);
        // Inserts an unused coupon (status "0") worth 10.00 for this user; the returned map is
        // live and receives the assigned bonus_id used to pick it below.
        final Map<String, Object> coupon = server.db.insert("user_bonus", "bonus_id", stub.server.Db.row("_user_id", user.getUser_id(),
                "bonus_sn", "", "status", "0", "supplier_name", "生活百货店", "type_money", "10.00", "type_name", "满30减10"));
        final GoodsOrderCheckOut2Activity a = Robolectric.buildActivity(GoodsOrderCheckOut2Activity.class, extras("selGoods", rec))
                .setup().get();
        final Map<String, Object> address = server.db.find("addresses", "_user_id", user.getUser_id(), "flag", "1");
        Backend.until("default address", () -> text(a.getWindow().getDecorView(), R.id.edit_name).equals(address.get("consignee")));
        // the name is painted white on the address block that the code paints red
        assertNotNull(a.findViewById(R.id.lay_address).findViewById(R.id.edit_name));
        final android.widget.Spinner type = (android.widget.Spinner) a.findViewById(R.id.spinner_receipt_type);
        final android.widget.Spinner content = (android.widget.Spinner) a.findViewById(R.id.spinner_receipt_title);
        Backend.until("invoice choices", () -> type.getAdapter() != null && content.getAdapter() != null);
        Backend.assertReachable(a);

        // With an invoice requested, submit checks type, then content; type index 2 is the one
        // that asks for full VAT details, as the third toast shows. The box is unticked again so
        // the order can go through.
        a.findViewById(R.id.check_receipt).performClick();
        a.findViewById(R.id.btn_submit_order).performClick();
        assertEquals("请选择发票类型", ShadowToast.getTextOfLatestToast());
        type.setSelection(2);
        a.findViewById(R.id.btn_submit_order).performClick();
        assertEquals("请选择发票内容", ShadowToast.getTextOfLatestToast());
        content.setSelection(1);
        a.findViewById(R.id.btn_submit_order).performClick();
        assertEquals("您选择了增值税发票，请填写完整", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.check_receipt).performClick();

        // the store coupon: the pay price after "￥" is the lowered total, and the order is placed at it
        Backend.until("store coupons", () -> server.db.find("order_sessions", "sel_goods", rec) != null
                && a.findViewById(R.id.spinner_redbag) != null && ((android.widget.Spinner) a.findViewById(R.id.spinner_redbag)).getAdapter() != null);
        Backend.settle();
        final android.widget.Spinner redbag = (android.widget.Spinner) a.findViewById(R.id.spinner_redbag);
        // The loop starts at index 1, so item 0 is never chosen; the item whose bonus_id matches
        // the inserted coupon is selected.
        for (int i = 1; i < redbag.getAdapter().getCount(); i++) {
            if (coupon.get("bonus_id").equals(((cn.zendatra.model.RedbagModel) redbag.getAdapter().getItem(i)).getBonus_id())) {
                redbag.setSelection(i);
            }
        }
        Backend.settle();
        // The expected payment is 36 times the row's goods_number minus the coupon's 10: a
        // quantity of 1 gives "26.00".
        final String pay = String.format(java.util.Locale.ROOT, "%.2f", 36 * Double.parseDouble(String.valueOf(cartRowOf(user, "3").get("goods_number"))) - 10);
        // K coins pay the lowered total, not the goods price
        ((android.widget.CheckBox) a.findViewById(R.id.check_yue)).setChecked(true);
        assertEquals(pay, text(a.getWindow().getDecorView(), R.id.edit_yue));
        final android.widget.CheckBox alipay = (android.widget.CheckBox) a.findViewById(R.id.check_pay_alipay);
        // Unticking and ticking Alipay again makes the screen recompute text_pay_price, which must
        // show the lowered total.
        alipay.setChecked(false);
        alipay.setChecked(true);
        assertEquals("￥" + pay, text(a.getWindow().getDecorView(), R.id.text_pay_price));

        a.findViewById(R.id.btn_submit_order).performClick();
        Backend.until("order placed", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(ShadowToast.showedToast("订单提交成功"));
        Intent done = next(a, GoodsOrderDoneActivity.class);
        assertEquals("goods", done.getStringExtra("from"));
        cn.zendatra.model.OrderDoneModel order = done.getParcelableExtra("orderDone");
        // The stored order_amount must equal the lowered total, the coupon row's status becomes
        // "1", and the cart row is gone.
        assertEquals(pay, server.db.find("orders", "order_id", order.getOrder().getOrder_id(), "_user_id", user.getUser_id()).get("order_amount"));
        assertEquals("1", coupon.get("status"));
        assertEquals(null, server.db.find("cart", "rec_id", rec));
    }

    /** Order result: amount shown; pay opens the pay screen; cancel cancels the order; go to orders. */
    @Test
    public void orderResult() throws Exception {
        UserModel user = Backend.login("13800000001", "123456");
        // Each call to placeOrder adds goods 3 and checks it out, so the order is always new.
        Intent done = placeOrder(user, 1);
        cn.zendatra.model.OrderDoneModel order = done.getParcelableExtra("orderDone");
        GoodsOrderDoneActivity a = Robolectric.buildActivity(GoodsOrderDoneActivity.class, done).setup().get();
        View root = a.getWindow().getDecorView();
        assertEquals("共" + order.getOrder().getGoods_number() + "个商品", text(root, R.id.text_goods_count));
        // The amount is shown with two decimals after the label, built here with Locale.ROOT for
        // the decimal point.
        assertEquals(String.format(java.util.Locale.ROOT, "应付金额：￥%.2f", Double.parseDouble(order.getOrder().getOrder_amount())),
                text(root, R.id.text_total_price));

        a.findViewById(R.id.btn_pay).performClick();
        // Pay starts GoodsPayActivity with the order id under "orderid" and the source under
        // "come_in".
        Intent pay = next(a, GoodsPayActivity.class);
        assertEquals(order.getOrder().getOrder_id(), pay.getStringExtra("orderid"));
        assertEquals("GoodsOrderDoneActivity", pay.getStringExtra("come_in"));

        a.findViewById(R.id.btn_goto_order).performClick();
        next(a, cn.zendatra.app.user.activity.UserGoodsOrderListActivity.class);

        // A second screen from the same intent is used for cancel, which finishes it and sets the
        // order's order_status to "2".
        final GoodsOrderDoneActivity b = Robolectric.buildActivity(GoodsOrderDoneActivity.class, done).setup().get();
        b.findViewById(R.id.btn_cancel).performClick();
        Backend.until("cancelled", () -> b.isFinishing());
        assertEquals("2", server.db.find("orders", "order_id", order.getOrder().getOrder_id()).get("order_status"));
    }

    /** Opens the pay screen the way the order result screen does. */
    private GoodsPayActivity payScreen(UserModel user) throws Exception {
        // Places a new order each time it is called, so each payment test works on an unpaid order
        // of its own.
        GoodsOrderDoneActivity done = Robolectric.buildActivity(GoodsOrderDoneActivity.class, placeOrder(user, 1)).setup().get();
        done.findViewById(R.id.btn_pay).performClick();
        return Robolectric.buildActivity(GoodsPayActivity.class, next(done, GoodsPayActivity.class)).setup().get();
    }

    /** Pays a new order through a vendor's stand-in: its answer shows as the toast and the order stays unpaid. */
    private void vendorLeavesUnpaid(UserModel user, int radio, String toast) throws Exception {
        GoodsPayActivity pay = payScreen(user);
        ((android.widget.RadioButton) pay.findViewById(radio)).setChecked(true);
        // Reset so showedToast only counts toasts that follow this payment attempt.
        ShadowToast.reset();
        pay.findViewById(R.id.btn_next).performClick();
        Backend.until(toast, () -> ShadowToast.showedToast(toast));
        // The order's pay_status must still be "0" after the payment method's answer.
        assertEquals("0", server.db.find("orders", "order_id", pay.getIntent().getStringExtra("orderid")).get("pay_status"));
    }

    /** Enters the pay password on the PayByKActivity the pay screen opened and hands its result back. */
    private void enterPayPassword(Activity payScreen, String... tries) throws Exception {
        // Takes the pending for-result intent off the queue, which must be PayByKActivity, and
        // builds that screen.
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(payScreen).getNextStartedActivityForResult();
        assertEquals(PayByKActivity.class.getName(), forResult.intent.getComponent().getClassName());
        final PayByKActivity k = Robolectric.buildActivity(PayByKActivity.class, forResult.intent).setup().get();
        EditText pin = (EditText) k.findViewById(R.id.edit_password);
        for (String p : tries) {
            pin.setText(p);
            // Entries shorter than 6 are submitted and must be refused with the incomplete toast;
            // a 6-digit entry is only typed, since the screen acts on a full entry by itself, as
            // payWithBalance shows.
            if (p.length() < 6) {
                k.findViewById(R.id.btn_pay).performClick();
                assertEquals("请输入完整的支付密码", ShadowToast.getTextOfLatestToast());
            }
        }
        // Once the password screen finishes, its result code and intent go back to the pay screen
        // as the answer to the original request.
        Backend.until("pay password accepted", () -> k.isFinishing());
        shadowOf(payScreen).receiveResult(forResult.intent, shadowOf(k).getResultCode(), shadowOf(k).getResultIntent());
    }

    private double money(String userId, String key) {
        // Reads a money field of the user's server row as a double.
        return Double.parseDouble(String.valueOf(server.db.find("users", "user_id", userId).get(key)));
    }

    /** Pay an order with the balance: short PIN and wrong PIN refused, 666666 pays and the balance drops. */
    @Test
    public void payWithBalance() throws Exception {
        final UserModel user = Backend.login("13800000001", "123456");
        final GoodsPayActivity pay = payScreen(user);
        final double before = money(user.getUser_id(), "user_money");
        ((android.widget.RadioButton) pay.findViewById(R.id.radio_pay_yue)).setChecked(true);
        pay.findViewById(R.id.btn_next).performClick();
        // peek, not get, leaves the for-result intent queued, so enterPayPassword below can take
        // the same intent and build a second password screen.
        final org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(pay).peekNextStartedActivityForResult();
        final PayByKActivity k = Robolectric.buildActivity(PayByKActivity.class, forResult.intent).setup().get();
        EditText pin = (EditText) k.findViewById(R.id.edit_password);
        pin.setText("12345");
        k.findViewById(R.id.btn_pay).performClick();
        assertEquals("请输入完整的支付密码", ShadowToast.getTextOfLatestToast());
        // Typing six wrong digits, with no button press, brings the wrong-password toast and
        // clears the field.
        pin.setText("000000");
        Backend.until("wrong password", () -> ShadowToast.showedToast("支付密码错误"));
        Backend.until("field cleared", () -> pin.getText().length() == 0);
        enterPayPassword(pay, "666666");

        Backend.until("paid", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "支付成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The balance must drop by exactly the "price" extra of the pay screen's intent, within
        // 0.001 for floating-point rounding.
        assertEquals(before - Double.parseDouble(pay.getIntent().getStringExtra("price")), money(user.getUser_id(), "user_money"), 0.001);
        // Confirming the success dialog and running the looper leads to the goods order list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        next(pay, cn.zendatra.app.user.activity.UserGoodsOrderListActivity.class);
    }

    /** Pay with K coins (pays), with Alipay (the stand-in answers cancelled, order stays unpaid), and not enough balance. */
    @Test
    public void payWithKCoinsOrVendor() throws Exception {
        UserModel user = Backend.login("13800000001", "123456");
        GoodsPayActivity pay = payScreen(user);
        // K-coin payment takes the price from v_points, checked in the same way as the balance.
        double before = money(user.getUser_id(), "v_points");
        ((android.widget.RadioButton) pay.findViewById(R.id.radio_pay_k)).setChecked(true);
        pay.findViewById(R.id.btn_next).performClick();
        enterPayPassword(pay, "666666");
        Backend.until("paid", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "支付成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertEquals(before - Double.parseDouble(pay.getIntent().getStringExtra("price")), money(user.getUser_id(), "v_points"), 0.001);

        // Each vendor attempt uses a new order from payScreen, and each order must stay unpaid.
        vendorLeavesUnpaid(user, R.id.radio_pay_alipay, "您取消了支付");
        // WeChat: the prepay order reaches the WeChat stand-in, which is not installed here
        vendorLeavesUnpaid(user, R.id.radio_pay_weixin, "您还没有安装微信，无法使用微信支付");

        // an order bigger than the balance and the K coins, paid from the order list's pay-way dialog
        int n = (int) (Math.max(money(user.getUser_id(), "user_money"), money(user.getUser_id(), "v_points")) / 36) + 1;
        cn.zendatra.model.OrderDoneInfoModel big = ((cn.zendatra.model.OrderDoneModel) placeOrder(user, n).getParcelableExtra("orderDone")).getOrder();
        // The extras are built as the order list gives them to SelectPayWayDialog, including
        // order_amount as the price.
        Intent dialog = new Intent().putExtra("orderId", big.getOrder_id()).putExtra("orderSn", big.getOrder_sn())
                .putExtra("isParent", "0").putExtra("subject", "订单" + big.getOrder_sn()).putExtra("price", big.getOrder_amount());
        SelectPayWayDialog select = Robolectric.buildActivity(SelectPayWayDialog.class, dialog).setup().get();
        ((android.widget.RadioButton) select.findViewById(R.id.radio_pay_yue)).setChecked(true);
        // Both balance options are refused with their own toasts, and no payment screen is
        // started.
        select.findViewById(R.id.btn_ok).performClick();
        assertEquals("余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        ((android.widget.RadioButton) select.findViewById(R.id.radio_pay_k)).setChecked(true);
        select.findViewById(R.id.btn_ok).performClick();
        assertEquals("K币不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(select).getNextStartedActivity());
    }
}
