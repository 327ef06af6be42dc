/*
 * Drives the regional-agent screens end to end in Robolectric against the backend that Backend
 * sets up. One test logs in an existing agent and walks from the agent centre into the commission,
 * partner-region, partner-list and partner-detail screens. The other registers a fresh user and
 * pushes the three-step application through each form check. Each hop clicks a view, reads the
 * intent the activity started and builds the next activity from it. Backend.until holds each step
 * until the screen shows the loaded reply.
 */
package cn.zendatra.app.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.zendatra.Backend;
import cn.zendatra.R;
import cn.zendatra.app.user.activity.UserAgentActivity;
import cn.zendatra.app.user.activity.UserAgentCommissionActivity;
import cn.zendatra.app.user.activity.UserAgentPartnerActivity;
import cn.zendatra.app.user.activity.UserAgentPartnerDetailActivity;
import cn.zendatra.app.user.activity.UserAgentPartnerListActivity;
import cn.zendatra.app.user.activity.UserAgentRegisterStep1Activity;
import cn.zendatra.app.user.activity.UserAgentRegisterStep2Activity;
import cn.zendatra.app.user.activity.UserAgentRegisterStep3Activity;
import cn.zendatra.interacter.UserInteracter;
import me.taldano.breeze.library.base.OnBreezeListener;
import stub.server.UserRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Regional agents.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentJobsTest {

    @Rule
    public final TestRule settled = Backend.settled();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls on the same screen
     * yield its launches in order. After the class name is checked, setup() takes the new activity
     * through create, start and resume with that intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps a text that opens a drop-down menu and picks the menu's first row. */
    private static void pickFirst(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = (ListView) ((android.view.ViewGroup) menu.getContentView()).getChildAt(0);
        shadowOf(rows).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Agent centre: income, commissions, partners by region, a region's partners, one partner. */
    @Test
    public void agentCentre() throws Exception {
        Backend.login("13800000001", "123456");
        // The account's agent status is checked before any screen opens, so a data mismatch fails
        // here rather than as a timeout further on.
        assertEquals("1", cn.zendatra.CY4SApp.USER.getAgent().getStatus());
        final UserAgentActivity centre = Robolectric.buildActivity(UserAgentActivity.class).setup().get();
        // A leading ￥ in yesterday's income is the test's sign that the server reply has been
        // rendered.
        Backend.until("income", () -> text(centre, R.id.text_income_yesterday).startsWith("￥"));

        centre.findViewById(R.id.lay_commission).performClick();
        final UserAgentCommissionActivity commission = next(centre, UserAgentCommissionActivity.class);
        Backend.until("commissions", () -> text(commission, R.id.text_money).startsWith("￥"));

        // The centre is still the live activity after the commission screen was built. Its earlier
        // intent was already taken by next(), so this click's intent is the one read.
        centre.findViewById(R.id.lay_friends).performClick();
        final UserAgentPartnerActivity partners = next(centre, UserAgentPartnerActivity.class);
        final ListView regions = (ListView) partners.findViewById(R.id.list_region_count);
        Backend.until("partner regions", () -> regions.getAdapter() != null && regions.getAdapter().getCount() > 0);
        shadowOf(regions).performItemClick(0);
        final UserAgentPartnerListActivity list = next(partners, UserAgentPartnerListActivity.class);
        final ListView agents = (ListView) list.findViewById(R.id.list_partner);
        Backend.until("partners", () -> agents.getAdapter() != null && agents.getAdapter().getCount() > 0);
        shadowOf(agents).performItemClick(0);
        // The detail screen is only checked as the target of the row click; it is not built.
        assertEquals(UserAgentPartnerDetailActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** Apply to become a regional agent: agreement and area required, then contact details, then submitted. */
    @Test
    public void applyToBecomeAnAgent() throws Exception {
        // a new user has no agent row of an earlier person
        Backend.start();
        // A phone number is made from the clock so every run registers an account that does not
        // exist yet. For example, 123456789012345 ns / 1000 % 100000000 = 56789012 gives
        // "13956789012". %08d pads smaller remainders to eight digits.
        String phone = "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        Backend.Recorder<OnBreezeListener> reg = Backend.record(OnBreezeListener.class);
        new UserInteracter().register(phone, "abcd1234", UserRoutes.SMS_CODE, "", reg.listener);
        // The first argument of the recorded onResult call is the registration's result code.
        assertEquals(1000, (int) reg.await("onResult").<Integer>arg(0));
        // A freshly registered login carries no agent, which the application flow requires.
        assertNull(Backend.login(phone, "abcd1234").getAgent());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserAgentRegisterStep1Activity.class).putExtra("hasNext", true);
        final UserAgentRegisterStep1Activity step1 = Robolectric.buildActivity(UserAgentRegisterStep1Activity.class, open).setup().get();
        // The checks fire in a fixed order, one toast per click: the agreement, then an area, then
        // a province.
        step1.findViewById(R.id.btn_next).performClick();
        assertEquals("请阅读并同意代理协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) step1.findViewById(R.id.check_is_agree)).setChecked(true);
        step1.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择代理区域", ShadowToast.getTextOfLatestToast());
        // A province cannot be picked before a large area; the tap only raises a toast.
        step1.findViewById(R.id.text_province).performClick();
        assertEquals("请先选择大区域", ShadowToast.getTextOfLatestToast());
        pickFirst(step1, R.id.text_area);
        step1.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择省", ShadowToast.getTextOfLatestToast());
        pickFirst(step1, R.id.text_province);
        // The fee text shows a loading placeholder until its request returns. The next click waits
        // for that to change.
        Backend.until("fee", () -> !"正在获取...".equals(text(step1, R.id.text_agent_money)));
        step1.findViewById(R.id.btn_next).performClick();

        final UserAgentRegisterStep2Activity step2 = next(step1, UserAgentRegisterStep2Activity.class);
        step2.findViewById(R.id.btn_register).performClick();
        assertEquals("请输入机构联系人", ShadowToast.getTextOfLatestToast());
        ((EditText) step2.findViewById(R.id.edit_contacts_name)).setText("李四");
        ((EditText) step2.findViewById(R.id.edit_contacts_phone)).setText("13800000002");
        ((EditText) step2.findViewById(R.id.edit_address)).setText("人民路1号");
        step2.findViewById(R.id.btn_register).performClick();
        assertEquals("请选择常驻地址所在地区", ShadowToast.getTextOfLatestToast());
        pickFirst(step2, R.id.text_province);
        pickFirst(step2, R.id.text_city);
        pickFirst(step2, R.id.text_district);
        step2.findViewById(R.id.btn_register).performClick();
        // Step 2 finishing after submit marks the server's accept. The intent it started must be
        // step 3.
        Backend.until("submitted", () -> step2.isFinishing());
        assertEquals(UserAgentRegisterStep3Activity.class.getName(),
                shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
    }
}
