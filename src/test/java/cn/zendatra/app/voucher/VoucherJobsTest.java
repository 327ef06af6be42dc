/*
 * Robolectric tests that drive the fuel-card screens against the stubbed backend: adding a card
 * through its validation messages, recharging one up to a pending order whose cancellation is then
 * checked, and editing then deleting a card. Each test logs in through Backend.login and clears
 * the static CY4SApp.USER at its end. The helpers locate the clickable cells of a grid, make
 * random card numbers, and find a card's row in the manager's list. Server work is observed by
 * passing conditions to Backend.until rather than asserting right after a click.
 */
package cn.zendatra.app.voucher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Random;

import cn.zendatra.Backend;
import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.dialog.SelectPayWayDialog;
import cn.zendatra.app.voucher.activity.VoucherCardEditActivity;
import cn.zendatra.app.voucher.activity.VoucherCardManagerActivity;
import cn.zendatra.app.voucher.activity.VoucherCenterActivity;
import cn.zendatra.app.voucher.dialog.InputVoucherMoneyDialog;
import cn.zendatra.interacter.VoucherCardInteracter;
import cn.zendatra.model.VoucherCardModel;
import me.taldano.breeze.library.base.OnBreezeListener;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fuel cards — add a card, recharge one, and manage (edit, delete) them.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherJobsTest {

    /**
     * Rule from Backend.settled, applied by JUnit around every test in this class.
     */
    @Rule
    public final TestRule settled = Backend.settled();

    /** The index-th tappable cell of a LinearLayoutGridView (rows of cells). */
    private static View cell(ViewGroup grid, int index) {
        // n counts only children that have click listeners, row by row, so spacer views are
        // skipped; because n++ == index compares before it increments, index 0 matches the first
        // clickable cell, and with rows [A, spacer, B] and [C] index 2 gives C. Every grid child
        // must be a ViewGroup row, or the cast fails.
        int n = 0;
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (row.getChildAt(c).hasOnClickListeners() && n++ == index) {
                    return row.getChildAt(c);
                }
            }
        }
        // Reached when index is negative or not below the number of clickable cells.
        throw new AssertionError("no cell " + index);
    }

    /**
     * Returns "1000" followed by 15 random digits, 19 characters in all, so each call normally
     * gives a card number that has not been added before.
     */
    private static String sinopecNo() {
        StringBuilder sb = new StringBuilder("1000");
        Random random = new Random();
        for (int i = 0; i < 15; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * The list exists as soon as the activity is set up, but its adapter is only checked for once
     * loading has been given time, so callers can safely call getAdapter on it.
     */
    private static ListView cardList(ActivityController<VoucherCardManagerActivity> manager) throws Exception {
        final ListView list = (ListView) manager.get().findViewById(R.id.list_card);
        Backend.until("card list", () -> list.getAdapter() != null);
        return list;
    }

    /**
     * Matches on getBank_account and returns -1 when no row holds cardNo; cardNo must not be null
     * because it is the receiver of equals.
     */
    private static int positionOf(ListView list, String cardNo) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (cardNo.equals(((VoucherCardModel) list.getAdapter().getItem(i)).getBank_account())) {
                return i;
            }
        }
        return -1;
    }

    /** Add a fuel card: number, phone, company and PetroChina ID checks, then the card is in my list. */
    @Test
    public void addFuelCard() throws Exception {
        Backend.login("13800000001", "123456");
        VoucherCenterActivity.activity = null;
        ActivityController<VoucherCardManagerActivity> manager = Robolectric.buildActivity(VoucherCardManagerActivity.class).setup();
        manager.get().findViewById(R.id.btn_add_card).performClick();
        // The Add button's intent carries isNew=true; it is kept and reused later to open a second
        // add screen.
        Intent add = shadowOf(manager.get()).getNextStartedActivity();
        assertTrue(add.getBooleanExtra("isNew", false));

        VoucherCardEditActivity edit = Robolectric.buildActivity(VoucherCardEditActivity.class, add).setup().get();
        final ViewGroup grid = (ViewGroup) edit.findViewById(R.id.grid_supplier);
        final TextView idType = (TextView) edit.findViewById(R.id.text_card_type);
        // Besides the company cells, the ID-type label must show its default, 身份证, before the form
        // is used.
        Backend.until("card companies and ID types", () -> grid.getChildCount() > 0 && "身份证".equals(idType.getText().toString()));
        EditText cardNo = (EditText) edit.findViewById(R.id.edit_card_no);
        EditText phone = (EditText) edit.findViewById(R.id.edit_phone);
        View submit = edit.findViewById(R.id.btn_submit);

        // The checks run in a fixed order: card number, then phone, then company; each step fixes
        // only the field that failed, so the next message shows which check comes next.
        cardNo.setText("12345");
        submit.performClick();
        assertEquals("请填写正确的加油卡号", ShadowToast.getTextOfLatestToast());
        String number = sinopecNo();
        cardNo.setText(number);
        phone.setText("1380000");
        submit.performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000009");
        submit.performClick();
        assertEquals("请选择加油卡公司", ShadowToast.getTextOfLatestToast());

        // PetroChina (second company) needs an ID number and a 16-digit number starting with 9
        cell(grid, 1).performClick();
        // Choosing the second company shows lay_models_info, the section holding the ID fields.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.lay_models_info).getVisibility());
        submit.performClick();
        assertEquals("请填写证件号码", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.edit_card_id)).setText("110101199001011234");
        submit.performClick();
        // With an ID filled in, the 19-digit "1000…" number still fails, because this company
        // expects a different number format.
        assertEquals("请填写正确的加油卡号", ShadowToast.getTextOfLatestToast());

        // Switching back to the first company hides the ID section again.
        cell(grid, 0).performClick();
        assertEquals(View.GONE, edit.findViewById(R.id.lay_models_info).getVisibility());

        // a PetroChina card with a passport (the second ID type) is checked as a passport
        cell(grid, 1).performClick();
        idType.performClick();
        // The ID-type tap opens a popup whose content view holds the ListView of types as its
        // first child; item 1 is the passport.
        ListView types = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        shadowOf(types).performItemClick(1);
        assertEquals("护照", idType.getText().toString());
        ((EditText) edit.findViewById(R.id.edit_card_id)).setText("E12345678");
        // Drops the "1000" prefix and puts "9" in front: 16 digits, so "1000123456789012345"
        // becomes "9123456789012345".
        String petro = "9" + number.substring(4);
        cardNo.setText(petro);
        submit.performClick();
        Backend.until("card added", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // On success the edit screen finishes and starts VoucherCenterActivity.
        assertTrue(edit.isFinishing());
        assertEquals(VoucherCenterActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        // Pausing and resuming the manager makes it load its card list again, so the new card can
        // show up.
        manager.pause().resume();
        final ListView list = cardList(manager);
        Backend.until("new card listed", () -> positionOf(list, petro) >= 0);
        // getView builds the row for that position so that its name label can be read.
        View row = list.getAdapter().getView(positionOf(list, petro), null, list);
        assertEquals("中石油加油卡充值", ((TextView) row.findViewById(R.id.edit_name)).getText().toString());

        // the same card again is refused at once, and Save can be tapped again
        VoucherCardEditActivity again = Robolectric.buildActivity(VoucherCardEditActivity.class, add).setup().get();
        final ViewGroup grid2 = (ViewGroup) again.findViewById(R.id.grid_supplier);
        Backend.until("card companies", () -> grid2.getChildCount() > 0);
        cell(grid2, 1).performClick();
        ((EditText) again.findViewById(R.id.edit_card_id)).setText("110101199001011234");
        ((EditText) again.findViewById(R.id.edit_card_no)).setText(petro);
        ((EditText) again.findViewById(R.id.edit_phone)).setText("13800000009");
        final Button save = (Button) again.findViewById(R.id.btn_submit);
        save.performClick();
        Backend.until("refused", () -> "该加油卡已添加".equals(ShadowToast.getTextOfLatestToast()));
        // After the duplicate is refused, the Save button is enabled again and its text is back to
        // 保存.
        assertTrue(save.isEnabled());
        assertEquals("保存", save.getText().toString());
        // CY4SApp.USER is static, so clearing it keeps this login from carrying into other tests.
        CY4SApp.USER = null;
    }

    /** Recharge a fuel card: agreement and amount checks, custom amount bounds, order → payment; leaving payment cancels the order. */
    @Test
    public void rechargeFuelCard() throws Exception {
        // Unlike the other tests, this one keeps the stub server so it can read the order record
        // at the end.
        StubServer server = Backend.start();
        Backend.login("13800000001", "123456");
        VoucherCenterActivity center = Robolectric.buildActivity(VoucherCenterActivity.class).setup().get();
        final RadioGroup cards = (RadioGroup) center.findViewById(R.id.group_card);
        final ViewGroup money = (ViewGroup) center.findViewById(R.id.grid_money);
        Backend.until("cards and amounts", () -> cards.getChildCount() > 0 && money.getChildCount() > 0);
        View submit = center.findViewById(R.id.btn_submit);

        // The agreement box is checked before the amount, so the first tap fails on the agreement
        // alone.
        submit.performClick();
        assertEquals("请阅读并同意加油卡充值协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) center.findViewById(R.id.check_is_agree)).setChecked(true);
        submit.performClick();
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());

        // the last cell asks for a custom amount between the company's minimum and maximum
        int custom = 0;
        // Counts clickable cells the same way cell does, so custom - 1 is the last one; with six
        // clickable cells, index 5 is tapped.
        for (int r = 0; r < money.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) money.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (row.getChildAt(c).hasOnClickListeners()) custom++;
            }
        }
        cell(money, custom - 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InputVoucherMoneyDialog);
        EditText amount = (EditText) dialog.findViewById(R.id.edit_money);
        amount.setText("50");
        dialog.findViewById(R.id.btn_ok).performClick();
        // 50 is below the minimum of 100; the maximum in the message comes from the company and is
        // only checked to be digits.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("输入100~\\d+的整数"));
        amount.setText("300");
        dialog.findViewById(R.id.btn_ok).performClick();
        // 300 lies inside the bounds, so the dialog closes and that amount is kept for the order.
        assertFalse(dialog.isShowing());

        submit.performClick();
        // Submitting starts SelectPayWayDialog with the orderId extra, which is used to look up
        // the stored order.
        Intent pay = Backend.nextStarted(center);
        assertEquals(SelectPayWayDialog.class.getName(), pay.getComponent().getClassName());
        final Map<String, Object> order = server.db.find("orders", "order_id", pay.getStringExtra("orderId"));
        assertEquals("300.00", String.valueOf(order.get("order_amount")));
        // The new order holds the custom amount as "300.00" with pay_status 0.
        assertEquals("0", String.valueOf(order.get("pay_status")));

        // Delivering RESULT_FINISH to the center stands for leaving the payment screen; the
        // condition below then reads order_status from the map found above until it becomes "2".
        shadowOf(center).receiveResult(pay, SelectPayWayDialog.RESULT_FINISH, null);
        Backend.until("order cancelled", () -> "2".equals(String.valueOf(order.get("order_status"))));
        CY4SApp.USER = null;
    }

    /** Manage fuel cards: edit a card's remark, then delete it. */
    @Test
    public void manageFuelCards() throws Exception {
        Backend.login("13800000001", "123456");
        final String number = sinopecNo();
        Backend.Recorder<OnBreezeListener> added = Backend.record(OnBreezeListener.class);
        // The card is created by calling VoucherCardInteracter directly instead of going through
        // the UI, and its result arrives through the recorded listener.
        new VoucherCardInteracter().addCard(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), CY4SApp.USER.getUser_id(),
                CY4SApp.USER.getReal_name(), number, "13800000001", "旧备注", "中石化加油卡充值", "901", null, null, added.listener);
        // The first argument of onResult must be 999 for the setup to count as done.
        assertEquals(999, (int) added.await("onResult").<Integer>arg(0));

        ActivityController<VoucherCardManagerActivity> manager = Robolectric.buildActivity(VoucherCardManagerActivity.class).setup();
        final ListView list = cardList(manager);
        Backend.until("my card listed", () -> positionOf(list, number) >= 0);
        // The row count before deleting is kept so that exactly one removal can be checked at the
        // end.
        int count = list.getAdapter().getCount();
        list.performItemClick(null, positionOf(list, number), 0);
        Intent open = shadowOf(manager.get()).getNextStartedActivity();
        // Tapping an existing card opens the edit screen with isNew=false.
        assertFalse(open.getBooleanExtra("isNew", true));

        VoucherCardEditActivity edit = Robolectric.buildActivity(VoucherCardEditActivity.class, open).setup().get();
        final ViewGroup grid = (ViewGroup) edit.findViewById(R.id.grid_supplier);
        Backend.until("card company", () -> grid.getChildCount() > 0);
        // In edit mode the card number field is disabled; only fields such as the remark can
        // change.
        assertFalse(edit.findViewById(R.id.edit_card_no).isEnabled());
        ((EditText) edit.findViewById(R.id.edit_remark)).setText("新备注");
        edit.findViewById(R.id.btn_submit).performClick();
        Backend.until("card updated", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());

        manager.pause().resume();
        // After resuming, the list reloads and the condition waits for the card's row to carry the
        // new remark.
        Backend.until("new remark listed", () -> {
            int p = positionOf(list, number);
            return p >= 0 && "新备注".equals(((VoucherCardModel) list.getAdapter().getItem(p)).getRemark());
        });
        View row = list.getAdapter().getView(positionOf(list, number), null, list);
        // The delete link is clicked on a row built by getView, not on one shown in the list.
        row.findViewById(R.id.text_delete).performClick();
        Backend.until("card deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.until("list reloaded", () -> positionOf(list, number) < 0);
        // Only the deleted card's row is gone, so the count drops by exactly one.
        assertEquals(count - 1, list.getAdapter().getCount());
        CY4SApp.USER = null;
    }
}
