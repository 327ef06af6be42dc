/*
 * Drives the Startup tab and the merchant settlement and invitation screens under Robolectric. The
 * tests check which screens open, the order of validation toasts, and what each flow hands to its
 * result screen. Each test first logs in through Backend and stores the returned user in
 * CacheInteracter, and only then builds activities. Screens reached from a click are built by hand
 * from the intent the click queued, so every step of a flow runs on a fresh activity. Data that
 * arrives from the backend is awaited through Backend.until with a named condition, while purely
 * local reactions are run by idling the main looper.
 */
package cn.zendatra.app.entrepreneur;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.zendatra.Backend;
import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.activity.BackMainActivity;
import cn.zendatra.app.entrepreneur.activity.EntrepreneurInviteActivity;
import cn.zendatra.app.entrepreneur.activity.EntrepreneurShopDetailActivity;
import cn.zendatra.app.entrepreneur.fragment.EntrepreneurMainFragment;
import cn.zendatra.app.main.activity.LocationCityActivity;
import cn.zendatra.app.main.activity.MainActivity2;
import cn.zendatra.app.mall.activity.MerchantApplyResultActivity;
import cn.zendatra.app.mall.activity.MerchantResultActivity;
import cn.zendatra.app.mall.activity.MerchantsSettledStep1Activity2;
import cn.zendatra.app.mall.activity.MerchantsSettledStep2Activity3;
import cn.zendatra.app.mall.activity.MerchantsSettledStep3Activity3;
import cn.zendatra.app.mall.activity.MerchantsSettledStep4Activity2;
import cn.zendatra.app.service.activity.ServiceInviteActivity;
import cn.zendatra.app.user.activity.UserInviteResultActivity;
import cn.zendatra.app.user.activity.UserInviteStep2Activity;
import cn.zendatra.interacter.CacheInteracter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Startup tab ("创业").
 */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

    /**
     * JUnit applies this rule around each test method; what it prepares is defined by
     * Backend.settled, and every test here depends on it.
     */
    @Rule
    public final TestRule settled = Backend.settled();

    private static String text(View root, int id) {
        // The cast means an id of a non-text view throws ClassCastException, and an id absent from
        // root makes findViewById return null and throws NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the main screen and taps the Startup button; returns the tab's view. */
    private static View startupTab(MainActivity2 main) throws Exception {
        main.findViewById(R.id.btn_entrepreneur).performClick();
        // The click only schedules the fragment switch, so the main looper is idled for 50 ms to
        // let the transaction commit and the fragment create its view before the search below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The tab is found by type rather than by tag, and a fragment whose view is still null is
        // passed over, so a fragment attached without a view does not count.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof EntrepreneurMainFragment && f.getView() != null) {
                return f.getView();
            }
        }
        // Reached when no Startup fragment with a view is attached after the click, which fails
        // the calling test at once.
        throw new AssertionError("no startup tab");
    }

    /** Logs in and keeps the credentials as the login screen does (the Me tab logs in again with them). */
    private static void login(String name, String password) throws Exception {
        cn.zendatra.model.UserModel user = Backend.login(name, password);
        CacheInteracter cache = new CacheInteracter(RuntimeEnvironment.getApplication());
        cache.setUserInfo(user);
        // The name and password stored are taken from the returned model, not from the arguments
        // passed in.
        cache.setUsername(user.getUser_name());
        cache.setPassword(user.getPassword());
    }

    private static MainActivity2 main() {
        // Granting before the activity is built means the permission checks made while
        // MainActivity2 is set up already see these as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() takes the activity through create, start, resume and visible, so the returned
        // screen is ready for clicks.
        return Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    /** Entrepreneur overview: totals and settlement state load; rows open the back office and the state page. */
    @Test
    public void overviewOfAMerchant() throws Exception {
        login("13800000001", "123456");
        MainActivity2 main = main();
        final View tab = startupTab(main);
        // Both the money total and the settlement row's right-hand text fill in later, so the wait
        // holds until the total is digits and dots and the state reads approved.
        Backend.until("totals", () -> text(tab, R.id.text_money).matches("[0-9.]+")
                && "审核成功".equals(text(tab.findViewById(R.id.lay_enter), R.id.text_right)));
        assertTrue(text(tab, R.id.text_tenant).matches("\\d+"));
        // a settings row's switch carries no label of its own
        assertEquals("", text(tab.findViewById(R.id.lay_background), R.id.switch_status));

        tab.findViewById(R.id.lay_background).performClick();
        // getNextStartedActivity removes the oldest queued intent, so each click's target is
        // checked in the order the clicks were made.
        assertEquals(BackMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.lay_enter).performClick();
        Intent state = shadowOf(main).getNextStartedActivity();
        assertEquals(MerchantResultActivity.class.getName(), state.getComponent().getClassName());
        // The "msg" extra carries the settlement state: 1 here shows the success group. Later in
        // this class, 0 shows the under-review group and -1 the failure group.
        assertEquals(1, state.getIntExtra("msg", 0));
        MerchantResultActivity result = Robolectric.buildActivity(MerchantResultActivity.class, state).setup().get();
        assertEquals("审核成功", shownOutcome(result));
    }

    /** The message of the one outcome group the result screen shows (the others stay hidden). */
    private static String shownOutcome(MerchantResultActivity result) {
        // Of the three outcome groups at most one may be visible; a second visible group fails the
        // assertion inside the loop.
        ViewGroup shown = null;
        for (int id : new int[]{R.id.lay_fail, R.id.lay_ing, R.id.lay_succes}) {
            if (result.findViewById(id).getVisibility() == View.VISIBLE) {
                assertEquals(null, shown);
                shown = (ViewGroup) result.findViewById(id);
            }
        }
        // The message is the group's first child; if no group is visible, shown stays null and
        // this line throws NullPointerException.
        return ((TextView) shown.getChildAt(0)).getText().toString();
    }

    /** Entrepreneur overview: a user who is no merchant is refused the back office and led to settling. */
    @Test
    public void overviewOfANonMerchant() throws Exception {
        login("13800000002", "abcdef");
        MainActivity2 main = main();
        final View tab = startupTab(main);
        tab.findViewById(R.id.lay_background).performClick();
        // The toast is checked right after the click with no wait, so the refusal for a user who
        // is not a merchant happens without waiting on a reply.
        assertEquals("您尚未入住", ShadowToast.getTextOfLatestToast());
        // Clears intents queued so far, so the peek below only sees what the settlement row
        // starts.
        shadowOf(main).clearNextStartedActivities();
        // the row leads nowhere until the settlement state has arrived
        Backend.until("state", () -> {
            // The click sits inside the condition, so each evaluation clicks again until the row,
            // once its state has loaded, queues an intent.
            tab.findViewById(R.id.lay_enter).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        // not settled: the application; applied already (another test may have): its state
        Intent next = shadowOf(main).getNextStartedActivity();
        // The shared account's state depends on what earlier tests submitted. The row's text picks
        // the expected target: not settled leads to step 1, incomplete data leads to the apply
        // result, and any other state leads to the result page.
        String state = text(tab.findViewById(R.id.lay_enter), R.id.text_right);
        if ("未入驻".equals(state)) {
            assertEquals(MerchantsSettledStep1Activity2.class.getName(), next.getComponent().getClassName());
        } else if ("资料未完善".equals(state)) {
            assertEquals(MerchantApplyResultActivity.class.getName(), next.getComponent().getClassName());
        } else {
            assertEquals(MerchantResultActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** Find signed shops near me: the list, a keyword search, a shop's detail. */
    @Test
    public void findSignedShops() throws Exception {
        login("13800000001", "123456");
        MainActivity2 main = main();
        // The invite row of the Startup tab opens the shop search screen.
        startupTab(main).findViewById(R.id.lay_invite).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(EntrepreneurInviteActivity.class.getName(), open.getComponent().getClassName());
        final EntrepreneurInviteActivity invite = Robolectric.buildActivity(EntrepreneurInviteActivity.class, open).setup().get();
        final ViewGroup list = (ViewGroup) invite.findViewById(R.id.list_service);
        // the city picker: Guangzhou
        invite.findViewById(R.id.text_edit).performClick();
        Intent pick = shadowOf(invite).getNextStartedActivity();
        assertEquals(LocationCityActivity.class.getName(), pick.getComponent().getClassName());
        // The city picker itself never runs; its result is delivered directly with result code 2
        // and the province and city models as extras, as the search screen reads them.
        shadowOf(invite).receiveResult(pick, 2, new Intent()
                .putExtra("province", new cn.zendatra.model.RegionModel("6", "广东"))
                .putExtra("city", new cn.zendatra.model.RegionModel("76", "广州")));
        // The shop list for the chosen city loads from the backend, so the wait holds until it has
        // rows.
        Backend.until("shops", () -> list.getChildCount() > 0);
        assertEquals("广州", text(invite.getWindow().getDecorView(), R.id.text_edit));

        ((EditText) invite.findViewById(R.id.entre_invite_search_et)).setText("不存在的店");
        invite.findViewById(R.id.entre_invite_search_search).performClick();
        Backend.until("no data", () -> "没有查询到数据".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) invite.findViewById(R.id.entre_invite_search_et)).setText("快修");
        invite.findViewById(R.id.entre_invite_search_search).performClick();
        // The second search must narrow the list to exactly one visible row.
        Backend.until("search", () -> list.getChildCount() == 1 && list.getVisibility() == View.VISIBLE);
        assertTrue(text(list.getChildAt(0), R.id.text_distance).length() > 0); // within range: the distance shows
        // Drops the city-picker intent still queued, so the next intent read is the detail
        // screen's.
        shadowOf(invite).clearNextStartedActivities();
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        Intent detail = shadowOf(invite).getNextStartedActivity();
        assertEquals(EntrepreneurShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        final EntrepreneurShopDetailActivity shop = Robolectric.buildActivity(EntrepreneurShopDetailActivity.class, detail).setup().get();
        // The detail screen fetches the shop by the intent's data, so its name appears only after
        // loading.
        Backend.until("shop detail", () -> "快修保养".equals(text(shop.getWindow().getDecorView(), R.id.text_name)));
    }

    /** Complete company data after a refusal: every field required, then submitted for review. */
    @Test
    public void completeCompanyData() throws Exception {
        login("13800000002", "abcdef");
        // A "msg" of -1 builds the refused state directly, without passing through the Startup
        // tab.
        Intent refused = new Intent(RuntimeEnvironment.getApplication(), MerchantResultActivity.class).putExtra("msg", -1);
        MerchantResultActivity result = Robolectric.buildActivity(MerchantResultActivity.class, refused).setup().get();
        assertEquals("审核失败", shownOutcome(result));
        // The back button must sit inside the failure group, so the way to correct data appears
        // only with a refusal.
        assertEquals(result.findViewById(R.id.lay_fail), result.findViewById(R.id.btn_back).getParent());
        result.findViewById(R.id.btn_back).performClick();
        Intent open = shadowOf(result).getNextStartedActivity();
        assertEquals(MerchantsSettledStep4Activity2.class.getName(), open.getComponent().getClassName());
        final MerchantsSettledStep4Activity2 form = Robolectric.buildActivity(MerchantsSettledStep4Activity2.class, open).setup().get();
        View submit = form.findViewById(R.id.btn_submit);
        // Each submit reports only the first missing field, so the fields are filled one at a
        // time: name, type with number, licence image, then bank details.
        submit.performClick();
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_name)).setText("深圳车友科技有限公司");
        submit.performClick();
        assertEquals("请选择公司类型", ShadowToast.getTextOfLatestToast());
        // The company types come from the backend; the click repeats inside the condition until
        // the drop-down popup exists.
        Backend.until("company types", () -> {
            form.findViewById(R.id.text_type).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        // The popup's content root holds the type list as its first child.
        android.widget.ListView types = (android.widget.ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        shadowOf(types).performItemClick(0);
        ((EditText) form.findViewById(R.id.edit_number)).setText("91440300MA5D000000");
        submit.performClick();
        assertEquals("选择执照电子档", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.btn_uploading).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        // An 8x8 PNG is written to the cache directory and returned by file URI as the picked
        // image, which stands in for a gallery choice.
        java.io.File image = new java.io.File(form.getCacheDir(), "licence.png");
        java.io.FileOutputStream out = new java.io.FileOutputStream(image);
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // RESULT_OK with a data URI is what the form needs to accept the licence image.
        shadowOf(form).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(image)));

        submit.performClick();
        assertEquals("请输入账户名称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_bank_name)).setText("深圳车友科技有限公司");
        ((EditText) form.findViewById(R.id.edit_bank_no)).setText("6222020000000000");
        ((EditText) form.findViewById(R.id.edit_bank_account)).setText("工商银行深圳分行");
        submit.performClick();
        // The form finishes only after a successful submission, so the wait holds until then.
        Backend.until("submitted", () -> form.isFinishing());
        Intent review = shadowOf(form).getNextStartedActivity();
        assertEquals(MerchantResultActivity.class.getName(), review.getComponent().getClassName());
        // A "msg" of 0 marks the data as under review; the default of -1 makes a missing extra
        // fail the check.
        assertEquals(0, review.getIntExtra("msg", -1));
        assertEquals("审核中", shownOutcome(Robolectric.buildActivity(MerchantResultActivity.class, review).setup().get()));
    }

    /** Picks the first row of the drop-down menu shown last. */
    private static void pickFirst() {
        // Idling first lets the menu opened by the previous click appear; with no popup shown, the
        // lookup throws NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView rows = (android.widget.ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        shadowOf(rows).performItemClick(0);
        // Idling again runs the selection handler, so the picked value is on screen before the
        // next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Apply to settle as a service merchant: agreement, store form checks, map point, submitted. */
    @Test
    public void applyToSettle() throws Exception {
        login("13800000002", "abcdef");
        // Step 1 is built with no intent, as a fresh application.
        MerchantsSettledStep1Activity2 step1 = Robolectric.buildActivity(MerchantsSettledStep1Activity2.class).setup().get();
        // The service-merchant button leads to the agreement step.
        step1.findViewById(R.id.btn_facilitator).performClick();
        Intent agreement = shadowOf(step1).getNextStartedActivity();
        assertEquals(MerchantsSettledStep2Activity3.class.getName(), agreement.getComponent().getClassName());
        MerchantsSettledStep2Activity3 step2 = Robolectric.buildActivity(MerchantsSettledStep2Activity3.class, agreement).setup().get();
        step2.findViewById(R.id.btn_next).performClick();
        // Going on without ticking the agreement is refused with a toast and opens nothing.
        assertEquals("您未同意协议", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) step2.findViewById(R.id.check_select)).setChecked(true);
        step2.findViewById(R.id.btn_next).performClick();
        Intent store = shadowOf(step2).getNextStartedActivity();
        assertEquals(MerchantsSettledStep3Activity3.class.getName(), store.getComponent().getClassName());

        final MerchantsSettledStep3Activity3 step3 = Robolectric.buildActivity(MerchantsSettledStep3Activity3.class, store).setup().get();
        View next = step3.findViewById(R.id.btn_next);
        // Each press of next reports the first missing field, in the order name, address, type,
        // phone, then map point.
        next.performClick();
        assertEquals("请填写店铺名称", ShadowToast.getTextOfLatestToast());
        ((EditText) step3.findViewById(R.id.edit_name)).setText("李四汽车美容");
        next.performClick();
        assertEquals("请填写店铺详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) step3.findViewById(R.id.edit_address)).setText("深南大道100号");
        next.performClick();
        assertEquals("请选择店铺类型", ShadowToast.getTextOfLatestToast());
        // Store types come from the backend; the click and an idle repeat until a popup has
        // opened.
        Backend.until("store types", () -> {
            step3.findViewById(R.id.edit_type_top).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        pickFirst();
        next.performClick();
        assertEquals("请填写店铺电话", ShadowToast.getTextOfLatestToast());
        ((EditText) step3.findViewById(R.id.edit_phone)).setText("0755-88888888");
        next.performClick();
        assertEquals("请标志店铺地图", ShadowToast.getTextOfLatestToast());

        step3.findViewById(R.id.text_map).performClick();
        Intent map = shadowOf(step3).getNextStartedActivity();
        // The map screen never runs. The params model step 3 sent it is given coordinates and
        // handed back as the result, just as picking a point would.
        cn.zendatra.model.MerchantsSettledParamsModel point = map.getExtras().getParcelable("paramsModel");
        point.setLatitude(22.54);
        point.setLongitude(114.06);
        shadowOf(step3).receiveResult(map, android.app.Activity.RESULT_OK, new Intent().putExtra("paramsModel", point));
        // The map label switching to the located text shows the returned point was accepted.
        assertEquals("已定位", text(step3.getWindow().getDecorView(), R.id.text_map));
        next.performClick();
        // Submission is remote, so the wait holds until the apply-result screen has been queued.
        Backend.until("submitted", () -> shadowOf(step3).peekNextStartedActivity() != null);
        String opened = shadowOf(step3).getNextStartedActivity().getComponent().getClassName();
        assertEquals(MerchantApplyResultActivity.class.getName(), opened);
    }

    /** Invite an alliance merchant: shop mobile checked and sent, shop form checks, company form checks, invited. */
    @Test
    public void inviteAnAllianceMerchant() throws Exception {
        login("13800000001", "123456");
        final ServiceInviteActivity step1 = Robolectric.buildActivity(ServiceInviteActivity.class).setup().get();
        final View next = step1.findViewById(R.id.btn_next);
        // Next stays hidden until the shop mobile number has been accepted.
        assertEquals(View.GONE, next.getVisibility());
        step1.findViewById(R.id.bt_send_pwd).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        EditText mobile = (EditText) step1.findViewById(R.id.et_shop_mobile_phone);
        // A number of only seven digits is rejected as malformed, unlike the empty case above.
        mobile.setText("1390000");
        step1.findViewById(R.id.bt_send_pwd).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // For a non-negative nanoTime the suffix lies in 10000000..99999999, so the number has
        // eleven digits and differs between runs.
        mobile.setText("139" + (10000000 + System.nanoTime() % 90000000));
        step1.findViewById(R.id.bt_send_pwd).performClick();
        Backend.until("mobile accepted", () -> next.getVisibility() == View.VISIBLE);

        next.performClick();
        assertEquals("请输入机构名称", ShadowToast.getTextOfLatestToast());
        ((EditText) step1.findViewById(R.id.et_shop_name)).setText("王五汽车服务");
        ((EditText) step1.findViewById(R.id.et_shop_detail_address)).setText("深南大道200号");
        next.performClick();
        assertEquals("请选择店铺类型", ShadowToast.getTextOfLatestToast());
        step1.findViewById(R.id.tv_shop_industry).performClick();
        pickFirst();
        // The industry popup is remembered so that the wait below can tell the class menu apart
        // from it.
        final android.widget.PopupWindow industries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The class menu counts only when it is a new popup whose list already has rows, since its
        // entries arrive after the industry is chosen.
        Backend.until("store classes", () -> {
            step1.findViewById(R.id.tv_shop_top_type).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return menu != industries && ((android.widget.ListView) ((ViewGroup) menu.getContentView()).getChildAt(0))
                    .getAdapter().getCount() > 0;
        });
        pickFirst();
        next.performClick();
        // With the fields filled so far, the next missing item is the shop location.
        assertEquals("店铺未定位", ShadowToast.getTextOfLatestToast());
        step1.findViewById(R.id.rl_shop_location).performClick();
        Intent map = shadowOf(step1).getNextStartedActivity();
        cn.zendatra.model.MerchantsSettledParamsModel point = map.getExtras().getParcelable("paramsModel");
        point.setLatitude(22.54);
        point.setLongitude(114.06);
        // As in applyToSettle, the location screen is skipped by returning its params model with
        // coordinates set.
        shadowOf(step1).receiveResult(map, android.app.Activity.RESULT_OK, new Intent().putExtra("paramsModel", point));
        next.performClick();
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        ((EditText) step1.findViewById(R.id.et_shop_contacts)).setText("王五");
        next.performClick();
        assertEquals("请输入服务电话", ShadowToast.getTextOfLatestToast());
        ((EditText) step1.findViewById(R.id.et_shop_tel)).setText("0755-66666666");
        next.performClick();
        // A complete shop form moves on to the company form, handing its data over in the intent.
        Intent company = shadowOf(step1).getNextStartedActivity();
        assertEquals(UserInviteStep2Activity.class.getName(), company.getComponent().getClassName());

        final UserInviteStep2Activity step2 = Robolectric.buildActivity(UserInviteStep2Activity.class, company).setup().get();
        View submit = step2.findViewById(R.id.btn_next);
        submit.performClick();
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        ((EditText) step2.findViewById(R.id.edit_name)).setText("深圳王五汽车服务有限公司");
        submit.performClick();
        assertEquals("请输入公司类型", ShadowToast.getTextOfLatestToast());
        // The popup still showing from step 1 is kept, so the wait below needs a popup different
        // from it.
        final android.widget.PopupWindow earlier = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Backend.until("company types", () -> {
            step2.findViewById(R.id.text_type).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != earlier;
        });
        pickFirst();
        ((EditText) step2.findViewById(R.id.edit_number)).setText("91440300MA5D111111");
        submit.performClick();
        assertEquals("请上传执照电子档", ShadowToast.getTextOfLatestToast());
        // Each upload tap is followed by an idle so the image step completes before the next
        // submit; each one clears exactly one required-image toast.
        step2.findViewById(R.id.iv_upload_license).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        submit.performClick();
        assertEquals("请上传店铺封面照片", ShadowToast.getTextOfLatestToast());
        step2.findViewById(R.id.iv_upload_shop_cover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        submit.performClick();
        assertEquals("请上传店铺实景照片", ShadowToast.getTextOfLatestToast());
        android.widget.GridView sights = (android.widget.GridView) step2.findViewById(R.id.gv_shop_sight);
        // The first cell of the sight grid adds a photo of the shop.
        shadowOf(sights).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        submit.performClick();
        // The invitation is sent remotely, so the wait holds until the result screen is queued.
        Backend.until("invited", () -> shadowOf(step2).peekNextStartedActivity() != null);
        Intent done = shadowOf(step2).getNextStartedActivity();
        assertEquals(UserInviteResultActivity.class.getName(), done.getComponent().getClassName());
        // The company name typed in step 2 is passed on to the result screen unchanged.
        assertEquals("深圳王五汽车服务有限公司", done.getStringExtra("company_name"));
    }
}
