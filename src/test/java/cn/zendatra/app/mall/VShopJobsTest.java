/*
 * Robolectric tests for the partner (commission) centre and the mini-store screens, each run after
 * a @Before login as user 13800000001. Most tests open the commission centre with centre(), which
 * waits until its total has loaded, then use open() to click a row, check the intent it starts and
 * build the target screen from that intent. Server calls are made directly through the interacters
 * with a Backend.Recorder listener when a test needs data first, such as a referred member or a
 * bank card. Asynchronous loads are awaited with Backend.until, and the withdrawal test reads the
 * stub server's withdrawals table afterwards to confirm where the money went.
 */
package cn.zendatra.app.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zendatra.Backend;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.PayByKActivity;
import cn.zendatra.app.main.dialog.ShareDialog;
import cn.zendatra.app.mall.activity.VShopMemberActivity;
import cn.zendatra.app.mall.activity.VShopMiniStoreBillActivity;
import cn.zendatra.app.mall.activity.VShopMiniStoreQRCodeActivity;
import cn.zendatra.app.mall.activity.VShopStatisticsActivity;
import cn.zendatra.app.mall.activity.VShopStoreSettingActivity;
import cn.zendatra.app.mall.activity.VShopWithdarwDepositActivity;
import cn.zendatra.app.mall.activity.VShopWithdarwDepostitCardActivity;
import cn.zendatra.app.user.activity.AgencyCommissionDetailsActivity;
import cn.zendatra.app.user.activity.UserCommissionCenterActivity;
import cn.zendatra.app.user.activity.UserMiniStoreActivity;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.model.UserAssociateMemberUserModel;
import cn.zendatra.model.UserWithdrawDepositBandCardModel;
import me.taldano.breeze.library.base.OnBreezeListener;
import stub.server.UserRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Partner / commission centre and mini store, as user 13800000001.
 */
@RunWith(RobolectricTestRunner.class)
public class VShopJobsTest {

    @Rule
    public final TestRule settled = Backend.settled();

    @Before
    public void setUp() throws Exception {
        // Every test needs a logged-in user, because the screens load that user's commission and
        // store data.
        Backend.login("13800000001", "123456");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The target is built from the started intent itself, so any extras the row put in reach the
     * new screen; a missing start fails with a NullPointerException.
     */
    private static <T extends Activity> T open(Activity from, int row, Class<T> type) {
        from.findViewById(row).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static UserCommissionCenterActivity centre() throws Exception {
        final UserCommissionCenterActivity centre = Robolectric.buildActivity(UserCommissionCenterActivity.class).setup().get();
        // Loading counts as done once the total money text starts with "￥".
        Backend.until("commission centre", () -> text(centre, R.id.text_total_money).startsWith("￥"));
        return centre;
    }

    /** Commission centre: boss, total commission and friends load. My referred members: the member list. */
    @Test
    public void commissionCentreAndMembers() throws Exception {
        // a new user who typed my phone number as referrer is one of my members
        final String phone = "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        // Records calls made on an OnBreezeListener so the test can block until the registration
        // callback fires.
        Backend.Recorder<OnBreezeListener> reg = Backend.record(OnBreezeListener.class);
        // Registers a new user whose phone is "139" plus eight zero-padded digits, for example
        // "13900004567", with 13800000001 as referrer, which makes them one of that user's
        // members.
        new UserInteracter().register(phone, "abcd1234", UserRoutes.SMS_CODE, "13800000001", reg.listener);
        // The registration counts as accepted when onResult's first argument is 1000.
        assertEquals(1000, (int) reg.await("onResult").<Integer>arg(0));
        UserCommissionCenterActivity centre = centre();
        assertEquals("平台方", text(centre, R.id.text_user_boss));
        assertTrue(text(centre, R.id.text_friends).length() > 0);

        // commission details: the latest month's first row shows its time
        final AgencyCommissionDetailsActivity details = open(centre, R.id.lay_use_detail, AgencyCommissionDetailsActivity.class);
        final ExpandableListView months = (ExpandableListView) details.findViewById(R.id.my_listview);
        Backend.until("commission details", () -> months.getExpandableListAdapter() != null);
        // Builds the first child row of the first group of the details list, and its time must
        // read "04-02 10:00:00".
        View row = months.getExpandableListAdapter().getChildView(0, 0, false, null, months);
        assertEquals("04-02 10:00:00", ((TextView) row.findViewById(R.id.tv_commission_son_time)).getText().toString());

        final VShopMemberActivity members = open(centre, R.id.lay_user_friends, VShopMemberActivity.class);
        final ListView list = (ListView) members.findViewById(R.id.list_member_1);
        Backend.until("members", () -> list.getAdapter() != null);
        // The friends count on the centre must equal the number of rows on the member screen.
        assertEquals(text(centre, R.id.text_friends), String.valueOf(list.getAdapter().getCount()));
        boolean listed = false;
        // Scans every member rather than stopping at the first match; the new registration must be
        // among them.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            listed |= phone.equals(((UserAssociateMemberUserModel) list.getAdapter().getItem(i)).getUser_name());
        assertTrue(listed);
    }

    /** Income statistics: totals load and the withdrawal button leads on. */
    @Test
    public void incomeStatistics() throws Exception {
        final VShopStatisticsActivity stats = open(centre(), R.id.lay_commission_details, VShopStatisticsActivity.class);
        Backend.until("totals", () -> text(stats, R.id.text_money).matches("￥[0-9.]+"));
        stats.findViewById(R.id.btn_withdraw_deposit).performClick();
        assertEquals(VShopWithdarwDepositActivity.class.getName(),
                shadowOf(stats).getNextStartedActivity().getComponent().getClassName());
    }

    /** Withdraw commission: amount checks, then pay-password screen, then the withdrawal is confirmed. */
    @Test
    public void withdrawCommission() throws Exception {
        // A fresh 16-digit account, 6222000000000000 plus nanoTime mod 1000000000, so this run's
        // card can be told apart from earlier ones.
        final String account = String.valueOf(6222000000000000L + System.nanoTime() % 1000000000L);
        Backend.Recorder<OnBreezeListener> added = Backend.record(OnBreezeListener.class);
        // Binds the new card on the server first, so the withdrawal screen has at least one card
        // when it opens.
        new VShopInteracter().saveWithdrawDepositBandCart("13800000001", "123456", "张三", "中国银行", account, "13800000001", "", added.listener);
        added.await("onResult");
        ActivityController<VShopWithdarwDepositActivity> screen = Robolectric.buildActivity(VShopWithdarwDepositActivity.class).setup();
        final VShopWithdarwDepositActivity withdraw = screen.get();
        final ListView cards = (ListView) withdraw.findViewById(R.id.list_user_band_card);
        Backend.until("balance and cards", () -> text(withdraw, R.id.text_money).matches("[0-9.]+")
                && cards.getAdapter() != null && cards.getAdapter().getCount() > 0);

        // the card chosen on the card screen is the one the withdrawal pays to
        final VShopWithdarwDepostitCardActivity choose = open(withdraw, R.id.btn_change_card, VShopWithdarwDepostitCardActivity.class);
        final ListView all = (ListView) choose.findViewById(R.id.list_user_band_card);
        // Waits for more than one card, then finds this run's account by scanning the list.
        Backend.until("my cards", () -> all.getAdapter() != null && all.getAdapter().getCount() > 1);
        int at = 0;
        while (!account.equals(((UserWithdrawDepositBandCardModel) all.getAdapter().getItem(at)).getBank_account())) at++;
        // Ticks the row's checkbox in a view built from the adapter; the choose button then closes
        // the card screen.
        all.getAdapter().getView(at, null, all).findViewById(R.id.check_select).performClick();
        choose.findViewById(R.id.btn_choose).performClick();
        Backend.until("card chosen", choose::isFinishing);
        // Pausing and resuming the withdrawal screen makes it show the chosen card as the first
        // entry in its list.
        screen.pause().resume();
        Backend.until("chosen card shown", () -> account.equals(((UserWithdrawDepositBandCardModel) cards.getAdapter().getItem(0)).getBank_account()));
        EditText money = (EditText) withdraw.findViewById(R.id.edit_money);
        View submit = withdraw.findViewById(R.id.btn_submit);
        // The amount checks, with errors shown on the field, cover an empty field, ".5" as a
        // malformed number, "0" as zero, and more than the balance; for a balance of 12.5, the
        // test enters 13.5.
        submit.performClick();
        assertEquals("请输入提现的金额", String.valueOf(money.getError()));
        money.setText(".5");
        submit.performClick();
        assertEquals("请输入正确的金额", String.valueOf(money.getError()));
        money.setText("0");
        submit.performClick();
        assertEquals("请输入提现金额", String.valueOf(money.getError()));
        double balance = Double.parseDouble(text(withdraw, R.id.text_money));
        money.setText(String.valueOf(balance + 1));
        submit.performClick();
        assertEquals("您没有足够的提现金额", String.valueOf(money.getError()));

        // A valid amount of 10 opens the pay-password screen instead of submitting the withdrawal
        // at once.
        money.setText("10");
        submit.performClick();
        Intent pay = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(PayByKActivity.class.getName(), pay.getComponent().getClassName());
        Intent paid = new Intent().putExtra("checked", true).putExtra("payCode", "666666");
        // Returns RESULT_PAY with checked true and a pay code, which triggers the withdrawal
        // request, and the server's answer brings up a confirmation dialog.
        shadowOf(withdraw).receiveResult(pay, PayByKActivity.RESULT_PAY, paid);
        Backend.until("confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(withdraw.isFinishing());
        // Gets the stub server through Backend.start; the newest withdrawals row must pay to this
        // run's account.
        List<Map<String, Object>> done = Backend.start().db.table("withdrawals");
        assertEquals(account, done.get(done.size() - 1).get("bank_account"));
    }

    /** My mini store: the store page; settings need both fields and a valid phone, then save. */
    @Test
    public void miniStoreSettings() throws Exception {
        final UserMiniStoreActivity store = open(centre(), R.id.lay_user_store, UserMiniStoreActivity.class);
        // The store name counts as loaded once it contains any non-ASCII character.
        Backend.until("store", () -> text(store, R.id.text_store_name).matches(".*[^\\x00-\\x7f].*"));

        final VShopStoreSettingActivity settings = open(store, R.id.image_user_head, VShopStoreSettingActivity.class);
        EditText name = (EditText) settings.findViewById(R.id.edit_store_name);
        EditText phone = (EditText) settings.findViewById(R.id.edit_phone);
        // Waits for the saved store info to fill the name field before emptying the phone field,
        // so the load cannot overwrite the test's input.
        Backend.until("store info", () -> ((EditText) settings.findViewById(R.id.edit_store_name)).getText().length() > 0);
        phone.setText("");
        settings.findViewById(R.id.btn_save).performClick();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        // Both fields are filled but "12345" is not accepted as a mobile number, so a different
        // toast appears.
        phone.setText("12345");
        settings.findViewById(R.id.btn_save).performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        final String newName = "小店" + System.nanoTime() % 1000;
        name.setText(newName);
        phone.setText("13800000001");
        settings.findViewById(R.id.btn_save).performClick();
        Backend.until("saved", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // A new settings screen reloads from the server, and showing the new name proves that the
        // save was stored.
        final VShopStoreSettingActivity again = Robolectric.buildActivity(VShopStoreSettingActivity.class).setup().get();
        Backend.until("new name", () -> newName.equals(((EditText) again.findViewById(R.id.edit_store_name)).getText().toString()));
    }

    /** My QR code / promotion poster: each loads its image and then offers sharing. */
    @Test
    public void qrCodeAndPoster() throws Exception {
        UserCommissionCenterActivity centre = centre();
        final VShopMiniStoreQRCodeActivity qr = open(centre, R.id.lay_user_qr_code, VShopMiniStoreQRCodeActivity.class);
        // Clicks share repeatedly until a ShareDialog appears, since the tap opens it only after
        // the QR image has loaded.
        Backend.until("qr share", () -> {
            qr.findViewById(R.id.text_edit).performClick();
            return ShadowDialog.getLatestDialog() instanceof ShareDialog;
        });
        ShadowDialog.getLatestDialog().dismiss();
        final VShopMiniStoreBillActivity bill = open(centre, R.id.lay_user_bill, VShopMiniStoreBillActivity.class);
        // Counts the dialogs shown so far, so that the QR screen's earlier ShareDialog cannot
        // satisfy the poster check.
        final int before = ShadowDialog.getShownDialogs().size();
        Backend.until("poster share", () -> {
            bill.findViewById(R.id.text_edit).performClick();
            return ShadowDialog.getShownDialogs().size() > before && ShadowDialog.getLatestDialog() instanceof ShareDialog;
        });
    }
}
