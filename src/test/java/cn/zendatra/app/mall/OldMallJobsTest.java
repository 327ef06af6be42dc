/*
 * Robolectric tests for the old mall shell, its user centre and the user-centre screens
 * (favourites, red packets, message board, balance and K-coin transfers, distribution centre),
 * each built directly with Robolectric against the stub server that Backend.start returns. Most
 * tests first call login(), which sets the current user and caches the name and password that the
 * screens log in with again. Server answers arrive asynchronously, so each check after a request
 * waits on Backend.until with a named condition. Tests seed and read the stub database through
 * server.db, and they use fresh time-based identifiers so repeated runs do not collide. The
 * helpers read started intents, list rows, dialogs and toasts through Robolectric shadows.
 */
package cn.zendatra.app.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.zendatra.Backend;
import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.MallMainActivity;
import cn.zendatra.app.mall.activity.MallUserBonusActivity;
import cn.zendatra.app.mall.activity.MallUserCollectionActivity;
import cn.zendatra.app.mall.activity.MallUserDistributionActivity;
import cn.zendatra.app.mall.activity.MallUserMessageActivity;
import cn.zendatra.app.mall.activity.StoreActivity;
import cn.zendatra.app.mall.activity.TransferBalanceActivity;
import cn.zendatra.app.mall.activity.TransferKActivity;
import cn.zendatra.app.mall.activity.VShopGatherActivity;
import cn.zendatra.app.mall.activity.VShopWithdarwDepositActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.model.CollectionGoodsModel;
import cn.zendatra.model.UserModel;
import stub.server.Db;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old shop shell and its user centre, which nothing in the program opens:
 * the screens started directly, as their own code expects, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class OldMallJobsTest {

    /**
     * Rule from Backend that every test in the class runs under; what it does lies in Backend.
     */
    @Rule
    public final TestRule settled = Backend.settled();

    /**
     * The unchecked cast lets a caller assign the view straight to its own type, so a wrong type
     * fails with a ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(Activity a, int id) {
        return (T) a.findViewById(id);
    }

    /** The screen the activity started last (fails when none). */
    private static Intent next(Activity a, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call checks a start not
        // already consumed by an earlier assertion.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen opened, expected " + expected.getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Row view of a pull-to-refresh list at a data position. */
    private static View row(PullToRefreshListView list, int i) {
        ListView l = list.getRefreshableView();
        // Adapter positions count the list's header views first, so data index 0 sits at
        // getHeaderViewsCount().
        return l.getAdapter().getView(l.getHeaderViewsCount() + i, null, l);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps a dialog's positive button (its handler runs on the main looper). */
    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click only posts the dialog's handler, so the main looper must run before its
        // effects can be asserted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in as a person does: the user kept and the name/password cached (the user centre logs in again from them). */
    private static UserModel login() throws Exception {
        // Backend.login sets the logged-in user; the cache below is filled separately because the
        // user centre reads the name and password from CacheInteracter.
        UserModel user = Backend.login("13800000001", "123456");
        CacheInteracter cache = new CacheInteracter(RuntimeEnvironment.getApplication());
        cache.setUsername(user.getUser_name());
        cache.setPassword(user.getPassword());
        return user;
    }

    /** Old mall shell + user centre: tabs, the hotline, mine tab behind login, the centre's figures and rows, logout. */
    @Test
    public void oldMallShellAndUserCentre() throws Exception {
        Backend.start();
        CY4SApp.USER = null;
        // setup() runs the activity through create, start and resume, so the pager and its
        // fragments exist before the first click.
        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class).setup().get();
        ViewPager pager = find(mall, R.id.pager_content);
        mall.findViewById(R.id.btn_category).performClick();
        // The category button moves the pager to page 1, which the mine-tab check below expects to
        // stay unchanged.
        assertEquals(1, pager.getCurrentItem());

        // mine tab without a user: login opens and the tab stays
        mall.findViewById(R.id.btn_mine).performClick();
        assertEquals("您还没有登录,请登录", toast());
        Intent toLogin = next(mall, UserLoginActivity.class);
        assertEquals(1, pager.getCurrentItem());
        UserModel user = login();
        // Returning result code 1 from the login screen, now with a logged-in user, is what moves
        // the shell to the mine tab at page 3.
        shadowOf(mall).receiveResult(toLogin, 1, null);
        assertEquals(3, pager.getCurrentItem());

        // Page 3 of the pager adapter is the user-centre fragment; its view is kept so later
        // checks can read it after clicks and logout.
        final View centre = ((Fragment) ((cn.zendatra.app.mall.adapter.ViewPagerAdapter) pager.getAdapter()).getItem(3)).getView();
        // Polls until the header reads "name(ID:id)", because the centre fills it only after its
        // own server login.
        Backend.until("user centre", () -> text(centre, R.id.tv_username_id_rank).startsWith(user.getUser_name() + "(ID:" + user.getUser_id() + ")"));
        // The balance and K-coin figures must show CY4SApp.USER's values as text, unchanged.
        assertEquals(CY4SApp.USER.getUser_money(), text(centre, R.id.tv_yue));
        assertEquals(CY4SApp.USER.getV_points(), text(centre, R.id.tv_kb));
        centre.findViewById(R.id.mine_hongbao).performClick();
        next(mall, MallUserBonusActivity.class);
        centre.findViewById(R.id.mine_fenxiao).performClick();
        next(mall, MallUserDistributionActivity.class);
        centre.findViewById(R.id.mine_kb_zhuanzeng).performClick();
        next(mall, TransferKActivity.class);

        // hotline: confirm → dialer (no call permission)
        mall.findViewById(R.id.btn_cell).performClick();
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog text and the dial URI further down must carry the same hotline number.
        assertEquals("您确定要拨打客服电话：4001234567", shadowOf(call).getMessage().toString());
        confirm(call);
        // Confirming starts ACTION_DIAL rather than a direct call, so no call permission is
        // needed.
        Intent dial = shadowOf(mall).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        // logout: confirmed → no user, the centre shows "请登录", rows ask for login
        centre.findViewById(R.id.mine_logout).performClick();
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        // After logout the global user is null, the header falls back to its login prompt, and the
        // cached password is the empty string.
        assertNull(CY4SApp.USER);
        assertEquals("请登录", text(centre, R.id.tv_username_id_rank));
        assertEquals("", new CacheInteracter(mall).getPassword());
        // With no user, a favourites row shows the login toast and opens the login screen instead
        // of its own screen.
        centre.findViewById(R.id.mine_shoucang).performClick();
        assertEquals("您还没有登录,请登录", toast());
        next(mall, UserLoginActivity.class);
    }

    /** My favourites: goods and stores listed; a goods favourite deleted after confirming; a store opens. */
    @Test
    public void favourites() throws Exception {
        StubServer server = Backend.start();
        UserModel user = login();
        // Inserts a goods favourite for this user; the returned map carries the generated rec_id
        // used to find and later check the row.
        Map<String, Object> mine = server.db.insert("collect_goods", "rec_id", Db.row("_user_id", user.getUser_id(), "goods_id", "1",
                "add_time", "2017-03-01 10:00:00"));
        server.db.insert("collect_stores", "id", Db.row("_user_id", user.getUser_id(), "supplier_id", "2", "add_time", "2017-03-01 10:00:00"));
        // The seeded goods row gives the name and price that the favourite's row view must show.
        Map<String, Object> goods = server.db.find("goods", "goods_id", "1");

        MallUserCollectionActivity screen = Robolectric.buildActivity(MallUserCollectionActivity.class).setup().get();
        assertEquals("我的收藏", ((TextView) find(screen, R.id.tv_title)).getText().toString());
        final PullToRefreshListView goodsList = find(screen, R.id.lv_collec_goods);
        final PullToRefreshListView storeList = find(screen, R.id.lv_collec_store);
        // Both lists load separately, so the wait holds until each has at least one data row.
        Backend.until("favourites", () -> Backend.rows(goodsList) > 0 && Backend.rows(storeList) > 0);

        ListView l = goodsList.getRefreshableView();
        int at = -1;
        for (int i = 0; i < Backend.rows(goodsList); i++) {
            // Other favourites may already exist, so the row is found by its rec_id; the loop does
            // not stop early, so a duplicate id would leave at pointing at the last match.
            if (Db.str(mine.get("rec_id")).equals(((CollectionGoodsModel) l.getAdapter().getItem(l.getHeaderViewsCount() + i)).getRec_id())) {
                at = i;
            }
        }
        assertTrue("own favourite listed", at >= 0);
        View item = row(goodsList, at);
        assertEquals(goods.get("goods_name"), text(item, R.id.text_goods_name));
        // The price text wraps shop_price as "￥" + price + "元"; for example, a shop_price of 12.00
        // reads "￥12.00元".
        assertEquals("￥" + goods.get("shop_price") + "元", text(item, R.id.text_goods_price));
        final int before = Backend.rows(goodsList);
        item.findViewById(R.id.btn_delete_collection).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定删除吗？", shadowOf(ask).getMessage().toString());
        confirm(ask);
        // The delete answer arrives asynchronously; the list must shrink by exactly one row, and
        // the database row must then be gone.
        Backend.until("deleted", () -> Backend.rows(goodsList) == before - 1);
        assertEquals("删除成功", toast());
        assertNull(server.db.find("collect_goods", "rec_id", mine.get("rec_id")));

        // store tab: the store row opens the store
        ((android.widget.RadioButton) find(screen, R.id.rb_collec_store)).setChecked(true);
        // Checking the store radio button moves the collection pager to page 1.
        assertEquals(1, ((ViewPager) find(screen, R.id.pager_collection)).getCurrentItem());
        ListView s = storeList.getRefreshableView();
        // Clicks the last data row, which the test takes to be the store favourite inserted above;
        // the opened StoreActivity must carry supplier id "2" as its storeId extra.
        s.performItemClick(null, s.getHeaderViewsCount() + Backend.rows(storeList) - 1, 0);
        assertEquals("2", next(screen, StoreActivity.class).getStringExtra("storeId"));
        // Removes the seeded store favourite so that later tests do not see it.
        server.db.delete("collect_stores", "_user_id", user.getUser_id(), "supplier_id", "2");
    }

    /** Red packets: the list; a code is required, an unknown code is refused, a free code is added and listed. */
    @Test
    public void redPacketsAddCode() throws Exception {
        StubServer server = Backend.start();
        login();
        // Builds a fresh serial: "9" followed by nanoTime mod 100000000, so up to eight digits,
        // for example "912345678".
        String sn = "9" + System.nanoTime() % 100000000L;
        // An empty _user_id with status "0" leaves the packet unowned, so the add-code step can
        // claim it.
        server.db.insert("user_bonus", "bonus_id", Db.row("_user_id", "", "bonus_sn", sn, "status", "0", "supplier_name", "生活百货店",
                "type_money", "6.00", "type_name", "满60减6", "use_enddate", "2027-12-31"));

        MallUserBonusActivity screen = Robolectric.buildActivity(MallUserBonusActivity.class).setup().get();
        final PullToRefreshListView list = find(screen, R.id.list_user_bonus);
        Backend.until("red packets", () -> Backend.rows(list) > 0);
        final int before = Backend.rows(list);
        EditText code = find(screen, R.id.edit_bonus_sn);
        View add = screen.findViewById(R.id.btn_add_bonus);

        // The empty-code check is local, so its toast is already there; the unknown-code refusal
        // comes from the server, so that one is awaited.
        add.performClick();
        assertEquals("请填写红包序列号", toast());
        code.setText("00000000");
        add.performClick();
        Backend.until("refused", () -> "红包序列号不存在".equals(toast()));

        code.setText(sn);
        add.performClick();
        // Waits for both the success toast and a list exactly one row longer, and the new packet
        // is read at index before, which is the end of the list.
        Backend.until("added", () -> "添加成功".equals(toast()) && Backend.rows(list) == before + 1);
        View item = row(list, before);
        assertEquals("红包序号：" + sn, text(item, R.id.text_bonus_sn));
        assertEquals("6.00", text(item, R.id.text_money));
    }

    /** Message board: theme and content required; a message of the chosen type is sent and listed first. */
    @Test
    public void messageBoard() throws Exception {
        Backend.start();
        login();
        MallUserMessageActivity screen = Robolectric.buildActivity(MallUserMessageActivity.class).setup().get();
        final PullToRefreshListView list = find(screen, R.id.list_my_msg);
        Backend.until("messages", () -> Backend.rows(list) > 0);
        final int before = Backend.rows(list);
        EditText theme = find(screen, R.id.edit_theme);
        EditText content = find(screen, R.id.edit_content);

        theme.setText("退货");
        // Spaces alone still count as empty content, so the submit is refused with the fill-in
        // toast and nothing is sent.
        content.setText("   ");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写完整", toast());

        // The nanoTime suffix makes the content unique, so finding it in the first row proves that
        // this run's message was listed.
        String say = "机油漏了 " + System.nanoTime();
        ((android.widget.RadioButton) find(screen, R.id.rb_type_tousu)).setChecked(true);
        content.setText(say);
        screen.findViewById(R.id.btn_submit).performClick();
        Backend.until("sent", () -> "留言成功".equals(toast()) && Backend.rows(list) > 0 && say.equals(text(row(list, 0), R.id.text_msg_content)));
        // The assertion caps the expected count at 10, so a list that already holds ten rows still
        // shows ten after the new message is put first.
        assertEquals(Math.min(before + 1, 10), Backend.rows(list));
        View first = row(list, 0);
        // The complaint radio button makes the message's type show as "1", and the earlier theme
        // text is still sent.
        assertEquals("1", text(first, R.id.text_msg_type));
        assertEquals("退货", text(first, R.id.text_msg_theme));
        assertEquals(say, text(first, R.id.text_msg_content));
    }

    /** Transfer balance / donate K coins: both fields required, unknown payee refused; money moves to the other user. */
    @Test
    public void transferBalanceAndKCoins() throws Exception {
        // the payee: a user of this test's own (the seeded users' balances are relied on elsewhere)
        StubServer server = Backend.start();
        // Copies user 2's row so the payee has every user column, its password included, which the
        // final login relies on.
        Map<String, Object> payee = Db.copy(server.db.find("users", "user_id", "2"));
        // Phone is "137" plus a number from 10000000 to 99999999, always 11 digits; for example, a
        // remainder of 5 gives "13710000005".
        String phone = "137" + (10000000 + System.nanoTime() % 90000000L);
        // An empty user_id lets insert assign one; the K-coin step later reads user_id back from
        // this same map.
        payee.put("user_id", "");
        payee.put("user_name", phone);
        payee.put("mobile_phone", phone);
        payee.put("session_id", "sess-" + phone);
        // Starting the payee at zero makes its final balance equal to exactly the amounts
        // transferred in.
        payee.put("user_money", "0.00");
        payee.put("v_points", "0.00");
        server.db.insert("users", "user_id", payee);
        UserModel user = login();
        // Starting figures are taken from the login so the payer's losses can be checked after
        // both transfers.
        double money0 = Double.parseDouble(user.getUser_money());
        double mine0 = Double.parseDouble(user.getV_points());

        TransferBalanceActivity balance = Robolectric.buildActivity(TransferBalanceActivity.class).setup().get();
        assertEquals(user.getUser_money(), ((TextView) find(balance, R.id.text_balance)).getText().toString());
        assertEquals(user.getUser_name(), ((TextView) find(balance, R.id.edit_out_user)).getText().toString());
        EditText to = find(balance, R.id.edit_in_userid);
        EditText amount = find(balance, R.id.edit_money);
        amount.setText("1");
        // With only the amount filled in, the transfer is refused locally with the fill-in toast.
        balance.findViewById(R.id.btn_transfer_balance).performClick();
        assertEquals("请填写完整", toast());

        to.setText("13899999999");
        balance.findViewById(R.id.btn_transfer_balance).performClick();
        // The unknown payee is refused in a server-answered dialog; confirming it keeps the screen
        // open.
        AlertDialog refused = dialog("转入用户不存在");
        confirm(refused);
        assertFalse(balance.isFinishing());

        to.setText(phone);
        balance.findViewById(R.id.btn_transfer_balance).performClick();
        // A successful transfer's dialog closes the screen when confirmed, which isFinishing
        // shows.
        confirm(dialog("转账成功"));
        assertTrue(balance.isFinishing());

        TransferKActivity k = Robolectric.buildActivity(TransferKActivity.class).setup().get();
        assertEquals(user.getV_points(), ((TextView) find(k, R.id.text_k)).getText().toString());
        ((EditText) find(k, R.id.edit_in_userid)).setText(Db.str(payee.get("user_id")));
        ((EditText) find(k, R.id.edit_money)).setText("2");
        // The K-coin screen takes the payee's numeric user_id rather than the phone used on the
        // balance screen.
        k.findViewById(R.id.btn_transfer_k).performClick();
        confirm(dialog("转账成功"));
        assertTrue(k.isFinishing());

        // a later read: both accounts changed
        UserModel after = Backend.login("13800000001", "123456");
        // A fresh login reads the stored figures: the payer lost 1 in balance and 2 in K coins;
        // for example, 100.00 and 50.00 become 99.00 and 48.00, and the payee, from zero, now
        // holds 1 and 2.
        assertEquals(money0 - 1, Double.parseDouble(after.getUser_money()), 0.001);
        assertEquals(mine0 - 2, Double.parseDouble(after.getV_points()), 0.001);
        UserModel other = Backend.login(phone, "abcdef");
        assertEquals(1, Double.parseDouble(other.getUser_money()), 0.001);
        assertEquals(2, Double.parseDouble(other.getV_points()), 0.001);
    }

    /** The result dialog a transfer screen shows, once the server answered with this message. */
    private static AlertDialog dialog(final String message) throws Exception {
        // Matches the latest dialog that is showing with exactly this message, so a dialog left
        // from an earlier step cannot satisfy the wait.
        Backend.until(message, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Distribution centre: opens on its tab with the user's figures; rows lead to the mini store, withdrawal and account summary. */
    @Test
    public void distributionCentre() throws Exception {
        Backend.start();
        final UserModel user = login();
        MallUserDistributionActivity shell = Robolectric.buildActivity(MallUserDistributionActivity.class).setup().get();
        ViewPager pager = find(shell, R.id.pager_content);
        // The distribution shell opens on page 2, its distribution-centre fragment.
        assertEquals(2, pager.getCurrentItem());
        final View centre = ((Fragment) ((cn.zendatra.app.mall.adapter.ViewPagerAdapter) pager.getAdapter()).getItem(2)).getView();
        assertEquals("分销中心", text(centre, R.id.tv_title));
        Backend.until("distribution", () -> user.getUser_name().equals(text(centre, R.id.text_username)));
        // The join date must start with a yyyy-mm-dd date, and the withdrawable amount must have
        // exactly two decimals, for example "可提现：12.50元".
        assertTrue(text(centre, R.id.text_add_time).matches("加入时间：\\d{4}-\\d\\d-\\d\\d.*"));
        assertTrue(text(centre, R.id.text_withdraw_deposit), text(centre, R.id.text_withdraw_deposit).matches("可提现：\\d+\\.\\d\\d元"));
        assertTrue(text(centre, R.id.text_higher).startsWith("上级："));

        centre.findViewById(R.id.btn_see_mini_store).performClick();
        // The mini-store button changes pages inside the shell, moving it to page 1, rather than
        // starting a new screen.
        Backend.until("mini store tab", () -> pager.getCurrentItem() == 1);
        centre.findViewById(R.id.btn_withdraw_deposit).performClick();
        next(shell, VShopWithdarwDepositActivity.class);
        centre.findViewById(R.id.btn_gather).performClick();
        next(shell, VShopGatherActivity.class);

        // The summary screen is built separately because next only checks the intent; the figures
        // must load with two-decimal amounts, and gather 5 shows the user's K coins.
        VShopGatherActivity gather = Robolectric.buildActivity(VShopGatherActivity.class).setup().get();
        assertEquals("佣金汇总", ((TextView) find(gather, R.id.tv_title)).getText().toString());
        final TextView balance = find(gather, R.id.text_gather_1);
        Backend.until("account summary", () -> balance.getText().toString().matches("￥\\d+\\.\\d\\d元"));
        assertEquals(CY4SApp.USER.getV_points(), ((TextView) find(gather, R.id.text_gather_5)).getText().toString());
        assertTrue(((TextView) find(gather, R.id.text_gather_2)).getText().toString().matches("￥\\d+\\.\\d\\d元"));
    }
}
