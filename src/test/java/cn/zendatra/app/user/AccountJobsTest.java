/*
 * Drives the account and profile screens end to end under Robolectric against the Backend server
 * and its database. Each test builds the screens in order, types text and clicks, and checks the
 * validation toasts in the order the screen raises them. It then follows the next started intent
 * into the next screen. setUp starts the backend and clears CY4SApp.USER, so every test begins
 * logged out. Tests that need a user make one with newUser and log in with Backend.login, or with
 * loginCached when the screen reads the cache. Results are confirmed afterwards through a fresh
 * login or a direct db read, not only through the views.
 */
package cn.zendatra.app.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.zendatra.Backend;
import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.insurance.activity.SelectCarBrandActivity;
import cn.zendatra.app.insurance.activity.SelectCarFrameActivity;
import cn.zendatra.app.insurance.activity.SelectCarModelActivity;
import cn.zendatra.app.insurance.activity.SelectLicencePrefixActivity;
import cn.zendatra.app.insurance.dialog.NoRebateDialog;
import cn.zendatra.app.main.activity.AboutActivity;
import cn.zendatra.app.main.activity.BigImageActivity;
import cn.zendatra.app.mall.activity.GoodsOrderDetailsActivity;
import cn.zendatra.app.main.activity.FeedbackActivity;
import cn.zendatra.app.main.activity.MainActivity2;
import cn.zendatra.app.main.activity.ProtocolActivity;
import cn.zendatra.app.main.activity.SettingActivity;
import cn.zendatra.app.main.activity.ShareFriendActivity;
import cn.zendatra.app.main.activity.TestActivity;
import cn.zendatra.app.main.activity.TestSettingActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.app.user.activity.UserFindPasswordStep1Activity;
import cn.zendatra.app.user.activity.UserFindPasswordStep2Activity;
import cn.zendatra.app.user.activity.UserIDCardCheckActivity;
import cn.zendatra.app.user.activity.UserIDCardEditActivity;
import cn.zendatra.app.user.activity.UserIDCardUpdateResultActivity;
import cn.zendatra.app.user.activity.UserAddressEditActivity;
import cn.zendatra.app.user.activity.UserAddressListActivity;
import cn.zendatra.app.user.activity.UserBindPhoneActivity;
import cn.zendatra.app.user.activity.UserBindPhoneStep2Activity;
import cn.zendatra.app.user.activity.UserCarEditActivity;
import cn.zendatra.app.user.activity.UserCarListActivity;
import cn.zendatra.app.user.activity.UserCheckPasswordActivity;
import cn.zendatra.app.user.activity.UserInfoActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.app.user.activity.UserPaySettingActivity;
import cn.zendatra.app.user.activity.UserPhoneActivity;
import cn.zendatra.app.user.activity.UserPaySettingStep1Activity;
import cn.zendatra.app.user.activity.UserPaySettingStep2Activity;
import cn.zendatra.app.user.activity.UserPaySettingUpdateStep1Activity;
import cn.zendatra.app.user.activity.UserPaySettingUpdateStep2Activity;
import cn.zendatra.app.user.activity.UserRebateActivity;
import cn.zendatra.app.user.activity.UserRebateDetailsActivity;
import cn.zendatra.app.user.activity.UserRedPacket;
import cn.zendatra.app.user.activity.UserUpdatePasswordStep1Activity;
import cn.zendatra.app.user.activity.UserUpdatePasswordStep2Activity;
import cn.zendatra.app.user.activity.UserUpdatePasswordStep3Activity;
import cn.zendatra.app.user.activity.UserWalletActivity2;
import cn.zendatra.app.user.dialog.PasswordUpdateDialog;
import cn.zendatra.app.user.activity.UserRegisterActivity;
import cn.zendatra.interacter.AddressInteracter;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.PayInteractor;
import cn.zendatra.interacter.RebateInteracter;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.listener.OnRebateNameListener;
import cn.zendatra.listener.OnRebateOrdersListener;
import cn.zendatra.model.UserAddressModel;
import cn.zendatra.model.UserCarModel;
import cn.zendatra.model.UserRebateInfoModel;
import cn.zendatra.model.InsuranceCarFrameModel;
import cn.zendatra.model.UserModel;
import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.utils.LogUtil;
import stub.server.Db;
import stub.server.UserRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account and profile: each task through the app's own screens against the
 * replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * JUnit only applies a rule held in a public field; Backend.settled supplies the rule around
     * each test here.
     */
    @Rule
    public final TestRule settled = Backend.settled();

    @Before
    public void setUp() throws Exception {
        // CY4SApp.USER is static and outlives a test, so it is cleared after the backend starts to
        // make every test begin logged out.
        Backend.start();
        CY4SApp.USER = null;
    }

    /** Log in: name + password from the main screen's [Me] button; checks and the server's refusal. */
    @Test
    public void logIn() throws Exception {
        // The intent carries key 1 and names the login class explicitly before the screen is
        // built.
        Intent intent = new Intent().putExtra("key", 1);
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class,
                intent.setClassName("cn.zendatra", UserLoginActivity.class.getName())).setup().get();
        // The login checks run in this order: empty fields, a space in the password, then the
        // server's refusal of a wrong password.
        click(login, R.id.btn_login);
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        text(login, R.id.edit_username, "13800000001");
        text(login, R.id.edit_password, "123 456");
        click(login, R.id.btn_login);
        assertEquals("密码不能含有空格", ShadowToast.getTextOfLatestToast());
        text(login, R.id.edit_password, "wrong1");
        click(login, R.id.btn_login);
        // This toast comes from the server's answer, so it is awaited; USER must still be null
        // afterwards.
        toast("用户名或密码错误");
        assertNull(CY4SApp.USER);

        text(login, R.id.edit_password, "123456");
        click(login, R.id.btn_login);
        toast("登录成功");
        assertEquals("13800000001", CY4SApp.USER.getUser_name());
        // A successful login sets result code 1 and finishes the screen.
        assertEquals(1, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        // MainActivity2.activity is static; when no main screen is alive, the login screen must
        // start one.
        if (MainActivity2.activity == null) {
            assertEquals(MainActivity2.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Register: slide for the SMS code, fill the form, agree, register, back to log in with the fields filled. */
    @Test
    public void register() throws Exception {
        UserRegisterActivity reg = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        SeekBar slide = (SeekBar) reg.findViewById(R.id.sb);
        // slideTo sets the progress and fires the start and stop tracking callbacks, so the screen
        // sees a finished drag; with no phone the slide is refused and reset to 0.
        slideTo(slide, 100);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, slide.getProgress());
        text(reg, R.id.edit_phone, "1380000");
        slideTo(slide, 100);
        assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());
        // newPhone gives a number not yet registered, so the registration can succeed on every
        // run.
        String phone = newPhone();
        text(reg, R.id.edit_phone, phone);
        // A slide to 60 counts as unfinished: progress snaps back to 0 and no code is sent.
        slideTo(slide, 60);
        assertEquals(0, slide.getProgress());
        slideTo(slide, 100);
        toast("短信验证码即将发送到您的手机，请注意查收");

        // The register checks run in this order: the agreement box, the required fields, the 8 to
        // 16 character format, then spaces.
        click(reg, R.id.btn_register);
        assertEquals("请阅读并同意代理协议", ShadowToast.getTextOfLatestToast());
        reg.findViewById(R.id.check_is_agree).performClick();
        click(reg, R.id.btn_register);
        assertEquals("请填写必要的信息", ShadowToast.getTextOfLatestToast());
        text(reg, R.id.edit_checkcode, "123456");
        text(reg, R.id.edit_password, "abc12");
        click(reg, R.id.btn_register);
        assertEquals("请输入含字母数字的8-16位字符(可包含特殊字符)", ShadowToast.getTextOfLatestToast());
        text(reg, R.id.edit_password, "abcd 1234");
        click(reg, R.id.btn_register);
        assertEquals("密码不能含有空格", ShadowToast.getTextOfLatestToast());
        text(reg, R.id.edit_password, "abcd1234");
        click(reg, R.id.btn_register);
        // Registration success is shown as a dialog once the server answers; the wait ends when it
        // is showing.
        Backend.until("register dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null
                        && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
        assertEquals("您已经注册成功了，现在就去登录？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Confirming the dialog and idling the looper lets the screen finish with result code 2
        // and the phone in the username extra.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reg.isFinishing());
        assertEquals(2, shadowOf(reg).getResultCode());
        assertEquals(phone, shadowOf(reg).getResultIntent().getStringExtra("username"));
        // A fresh login with the new password proves the server stored the account.
        assertEquals(phone, Backend.login(phone, "abcd1234").getUser_name());
    }

    /** Recover a forgotten login password: phone + SMS code, the ID card on file, then a new password. */
    @Test
    public void recoverLoginPassword() throws Exception {
        // The user is made with CARD on file so the ID-card step of recovery can match it.
        String phone = newUser("abcd1234", CARD);
        UserFindPasswordStep1Activity step1 = Robolectric.buildActivity(UserFindPasswordStep1Activity.class).setup().get();
        click(step1, R.id.text_get_code);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        text(step1, R.id.edit_phone, "12345");
        click(step1, R.id.text_get_code);
        assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());
        text(step1, R.id.edit_phone, phone);
        click(step1, R.id.text_get_code);
        toast("短信验证码即将发送到您的手机，请注意查收");
        click(step1, R.id.btn_next);
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        // UserRoutes.SMS_CODE is the code the server accepts for any SMS check.
        text(step1, R.id.edit_code, UserRoutes.SMS_CODE);
        click(step1, R.id.btn_next);
        // next waits for the started intent and fails unless it opens UserIDCardCheckActivity.
        Intent next = next(step1, UserIDCardCheckActivity.class);

        UserIDCardCheckActivity check = Robolectric.buildActivity(UserIDCardCheckActivity.class, next).setup().get();
        click(check, R.id.btn_next);
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        // A number that is too short is refused locally, before any request.
        text(check, R.id.edit_id_card, "1101051949");
        click(check, R.id.btn_next);
        assertEquals("请填写有效的身份证号码", ShadowToast.getTextOfLatestToast());
        text(check, R.id.edit_id_card, CARD);
        click(check, R.id.btn_next);
        next = next(check, UserFindPasswordStep2Activity.class);

        UserFindPasswordStep2Activity step2 = Robolectric.buildActivity(UserFindPasswordStep2Activity.class, next).setup().get();
        // Mismatched passwords are refused before any request.
        text(step2, R.id.edit_password_1, "newpass99");
        text(step2, R.id.edit_password_2, "newpass98");
        click(step2, R.id.btn_next);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        text(step2, R.id.edit_password_2, "newpass99");
        click(step2, R.id.btn_next);
        // The screen finishes once the server accepts; a login with the new password confirms the
        // change.
        Backend.until("step 2 closes", finishing(step2));
        assertEquals(phone, Backend.login(phone, "newpass99").getUser_name());
    }

    /** Change login password: settings row, SMS code for the bound phone, old password, new password twice. */
    @Test
    public void changeLoginPassword() throws Exception {
        String phone = newUser("abcd1234", null);
        UserModel user = Backend.login(phone, "abcd1234");
        // The model from Backend.login is edited in place; the step-1 screen built next reads the
        // empty phone from it, as the asserted text shows.
        user.setMobile_phone("");
        UserUpdatePasswordStep1Activity noPhone = Robolectric.buildActivity(UserUpdatePasswordStep1Activity.class).setup().get();
        assertEquals("您还没有绑定手机，不支持修改密码", ((TextView) noPhone.findViewById(R.id.text_user_phone)).getText().toString());
        click(noPhone, R.id.btn_next);
        assertEquals("您还没有绑定手机，不支持修改密码", ShadowToast.getTextOfLatestToast());
        // The phone is restored before the real flow, so step 1 can send the code.
        user.setMobile_phone(phone);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings row opens step 1; its intent is used to build that screen.
        click(setting, R.id.lay_user_update_password);
        UserUpdatePasswordStep1Activity step1 = Robolectric.buildActivity(UserUpdatePasswordStep1Activity.class,
                next(setting, UserUpdatePasswordStep1Activity.class)).setup().get();
        click(step1, R.id.btn_next);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        click(step1, R.id.text_get_code);
        toast("短信验证码即将发送到您的手机，请注意查收");
        text(step1, R.id.edit_code, UserRoutes.SMS_CODE);
        click(step1, R.id.btn_next);

        UserUpdatePasswordStep2Activity step2 = Robolectric.buildActivity(UserUpdatePasswordStep2Activity.class,
                next(step1, UserUpdatePasswordStep2Activity.class)).setup().get();
        // A short old password is refused as incomplete; a wrong one of full length is refused by
        // the server.
        text(step2, R.id.edit_password_old, "abcd1");
        click(step2, R.id.btn_update);
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        text(step2, R.id.edit_password_old, "abcd9999");
        click(step2, R.id.btn_update);
        toast("用户名或密码错误");
        text(step2, R.id.edit_password_old, "abcd1234");
        click(step2, R.id.btn_update);

        UserUpdatePasswordStep3Activity step3 = Robolectric.buildActivity(UserUpdatePasswordStep3Activity.class,
                next(step2, UserUpdatePasswordStep3Activity.class)).setup().get();
        click(step3, R.id.btn_update);
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        // Letters alone fail the format check, then a space is refused, then mismatched passwords.
        text(step3, R.id.edit_password_1, "abcdefgh");
        text(step3, R.id.edit_password_2, "abcdefgh");
        click(step3, R.id.btn_update);
        assertEquals("请输入含字母数字的8-16位字符(可包含特殊字符)", ShadowToast.getTextOfLatestToast());
        text(step3, R.id.edit_password_1, "wxyz 5678");
        text(step3, R.id.edit_password_2, "wxyz 5678");
        click(step3, R.id.btn_update);
        assertEquals("密码不能含有空格", ShadowToast.getTextOfLatestToast());
        text(step3, R.id.edit_password_1, "wxyz5678");
        text(step3, R.id.edit_password_2, "wxyz5679");
        click(step3, R.id.btn_update);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        text(step3, R.id.edit_password_2, "wxyz5678");
        click(step3, R.id.btn_update);
        // Success opens PasswordUpdateDialog as an activity, with TYPE_USER in its type extra.
        Intent dialog = next(step3, PasswordUpdateDialog.class);
        assertEquals(PasswordUpdateDialog.TypePassword.TYPE_USER, dialog.getSerializableExtra("type"));
        assertEquals(phone, Backend.login(phone, "wxyz5678").getUser_name());
    }

    /** Set payment password: pay settings, the ID card on file, SMS code, six digits twice. */
    @Test
    public void setPayPassword() throws Exception {
        String phone = newUser("abcd1234", CARD);
        Backend.login(phone, "abcd1234");
        UserPaySettingActivity pay = Robolectric.buildActivity(UserPaySettingActivity.class).setup().get();
        // With no pay password set, the edit row stays hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.lay_password_edit).getVisibility());
        click(pay, R.id.lay_password_setting);
        Intent next = next(pay, UserIDCardCheckActivity.class);
        UserIDCardCheckActivity check = Robolectric.buildActivity(UserIDCardCheckActivity.class, next).setup().get();
        text(check, R.id.edit_id_card, CARD);
        click(check, R.id.btn_next);

        UserPaySettingStep1Activity step1 = Robolectric.buildActivity(UserPaySettingStep1Activity.class,
                next(check, UserPaySettingStep1Activity.class)).setup().get();
        click(step1, R.id.btn_next);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        text(step1, R.id.edit_code, UserRoutes.SMS_CODE);
        click(step1, R.id.btn_next);

        UserPaySettingStep2Activity step2 = Robolectric.buildActivity(UserPaySettingStep2Activity.class,
                next(step1, UserPaySettingStep2Activity.class)).setup().get();
        // Five digits count as incomplete, then mismatched entries are refused, and matching six
        // digits are accepted.
        text(step2, R.id.edit_password, "13579");
        text(step2, R.id.edit_password_2, "135790");
        click(step2, R.id.btn_update);
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        text(step2, R.id.edit_password, "135791");
        click(step2, R.id.btn_update);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        text(step2, R.id.edit_password, "135790");
        click(step2, R.id.btn_update);
        assertEquals(PasswordUpdateDialog.TypePassword.TYPE_PAY,
                next(step2, PasswordUpdateDialog.class).getSerializableExtra("type"));
        // After setting, the user's surplus_password flag reads "1" and the server accepts the new
        // digits.
        assertEquals("1", Backend.login(phone, "abcd1234").getSurplus_password());
        assertEquals(1, payPasswordCheck("135790"));
    }

    /** Change payment password: the old six digits (checked by the server), then the new ones. */
    @Test
    public void changePayPassword() throws Exception {
        String phone = newUser("abcd1234", null);
        Backend.login(phone, "abcd1234");
        // The pay password is set through the interactor; the second login refreshes the user so
        // the screen shows the edit row.
        assertEquals(1, payPasswordSet("111111"));
        Backend.login(phone, "abcd1234");
        UserPaySettingActivity pay = Robolectric.buildActivity(UserPaySettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.lay_password_edit).getVisibility());
        click(pay, R.id.lay_password_edit);
        UserPaySettingUpdateStep1Activity step1 = Robolectric.buildActivity(UserPaySettingUpdateStep1Activity.class,
                next(pay, UserPaySettingUpdateStep1Activity.class)).setup().get();
        // Five digits count as incomplete; wrong digits are refused by the server before the right
        // ones pass.
        text(step1, R.id.edit_password, "11111");
        click(step1, R.id.btn_next);
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        text(step1, R.id.edit_password, "222222");
        click(step1, R.id.btn_next);
        toast("支付密码错误");
        text(step1, R.id.edit_password, "111111");
        click(step1, R.id.btn_next);

        UserPaySettingUpdateStep2Activity step2 = Robolectric.buildActivity(UserPaySettingUpdateStep2Activity.class,
                next(step1, UserPaySettingUpdateStep2Activity.class)).setup().get();
        text(step2, R.id.edit_password, "246802");
        text(step2, R.id.edit_password_2, "246802");
        click(step2, R.id.btn_update);
        next(step2, PasswordUpdateDialog.class);
        assertEquals(1, payPasswordCheck("246802"));
    }

    /** Reset a forgotten payment password: the login password first, then the set-password steps. */
    @Test
    public void resetPayPassword() throws Exception {
        Backend.login("13800000001", "123456");
        UserPaySettingActivity pay = Robolectric.buildActivity(UserPaySettingActivity.class).setup().get();
        click(pay, R.id.lay_password_find);
        // Tapping the find row shows this toast and starts the check screen.
        assertEquals("请校验登录密码后在进行操作", ShadowToast.getTextOfLatestToast());
        UserCheckPasswordActivity check = Robolectric.buildActivity(UserCheckPasswordActivity.class,
                next(pay, UserCheckPasswordActivity.class)).setup().get();
        click(check, R.id.btn_update);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        text(check, R.id.edit_password_old, "1234567");
        click(check, R.id.btn_update);
        toast("用户名或密码错误");
        text(check, R.id.edit_password_old, "123456");
        click(check, R.id.btn_update);
        // The check screen passes isFind as true, and step 1 then shows the find title.
        Intent step1 = next(check, UserPaySettingStep1Activity.class);
        assertTrue(step1.getBooleanExtra("isFind", false));
        UserPaySettingStep1Activity find = Robolectric.buildActivity(UserPaySettingStep1Activity.class, step1).setup().get();
        assertEquals("找回支付密码", ((TextView) find.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Edit my profile: avatar, nickname (with its rules), sex and region menus, each saved and read back. */
    @Test
    public void editProfile() throws Exception {
        final String phone = newUser("abcd1234", null);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The first activity only supplies a Context for the cache; the screen is rebuilt so it
        // reads the cached user.
        loginCached(info, phone, "abcd1234");
        info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        final TextView nick = (TextView) info.findViewById(R.id.text_nick_name);
        // A fresh user's nickname is the phone number; the province shows its placeholder and the
        // district is empty.
        assertEquals(phone, nick.getText().toString());
        assertEquals("请选择", ((TextView) info.findViewById(R.id.text_province)).getText().toString());
        assertEquals("", ((TextView) info.findViewById(R.id.text_district)).getText().toString());

        // The nickname rules come in turn: empty, too short, then an emoji written as a surrogate
        // pair.
        nickname(info, "");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        nickname(info, "a");
        assertEquals("昵称只能包含汉字/字母/数字,并且2-16字符以内", ShadowToast.getTextOfLatestToast());
        nickname(info, "ab\uD83D\uDE00");
        // showedToast checks every toast shown so far, not only the latest.
        assertTrue(ShadowToast.showedToast("不支持特殊符号"));
        // substring(5) of an 11-digit phone keeps its last six digits, so the name is eight
        // characters, within the 2 to 16 rule, and differs per user.
        final String name = "车友" + phone.substring(5);
        nickname(info, name);
        Backend.until("new nickname shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.equals(nick.getText().toString());
            }
        });

        click(info, R.id.lay_sex);
        ListView sexes = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Position 2 of the sex list is chosen; the later login reads it back as sex "2".
        sexes.performItemClick(sexes.getChildAt(2), 2, 2);
        final TextView sex = (TextView) info.findViewById(R.id.text_user_sex);
        Backend.until("sex shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "女".equals(sex.getText().toString());
            }
        });

        // The city menu is refused until a province is chosen.
        click(info, R.id.text_city);
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
        click(info, R.id.text_province);
        // The first province is picked, then the first entry of the district menu.
        pickMenu(0);
        click(info, R.id.text_district);
        pickMenu(0);
        final TextView district = (TextView) info.findViewById(R.id.text_district);
        // The district text is captured so the saved area can be checked to end with it.
        final String picked = district.getText().toString();
        Backend.until("region saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CY4SApp.USER.getDistrict() != null && !CY4SApp.USER.getDistrict().isEmpty();
            }
        });

        // Tapping the head starts the upload; the wait ends when the user model holds a non-empty
        // image path.
        click(info, R.id.lay_user_head);
        Backend.until("head image uploaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CY4SApp.USER.getHeadimage() != null && !CY4SApp.USER.getHeadimage().isEmpty();
            }
        });
        // the new avatar opens full screen from its absolute URL on the server
        click(info, R.id.image_user_head);
        // The image opens full screen from an absolute URL under the backend's files path.
        String head = next(info, BigImageActivity.class).getStringArrayListExtra("images").get(0);
        assertTrue(head, head.startsWith(Backend.start().baseUrl() + "files/"));

        // A fresh login proves the image, nickname, sex and area were all saved on the server.
        UserModel saved = Backend.login(phone, "abcd1234");
        assertEquals(head, saved.getHeadimage());
        assertEquals(name, saved.getUser_name());
        assertEquals("2", saved.getSex());
        assertTrue(saved.getArea().endsWith(picked));
    }

    /** Change the bound mobile phone: profile, phone screen, new number + SMS code, then the login password. */
    @Test
    public void changePhone() throws Exception {
        String phone = newUser("abcd1234", null);
        Backend.login(phone, "abcd1234");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info, R.id.lay_phone);
        UserPhoneActivity current = Robolectric.buildActivity(UserPhoneActivity.class,
                next(info, UserPhoneActivity.class)).setup().get();
        // The number is masked as its first three digits, four stars, then the digits from index
        // 7, so the last four stay visible.
        assertEquals("已绑定手机：" + phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) current.findViewById(R.id.edit_phone)).getText().toString());
        click(current, R.id.btn_edit_phone);

        UserBindPhoneActivity bind = Robolectric.buildActivity(UserBindPhoneActivity.class,
                next(current, UserBindPhoneActivity.class)).setup().get();
        click(bind, R.id.text_get_code);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // A number that is not valid is refused before any code is sent.
        text(bind, R.id.edit_phone, "2345678");
        click(bind, R.id.text_get_code);
        assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());
        // Next is refused while the code is missing.
        click(bind, R.id.btn_next);
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        // A number the server already knows gives isBindedPhone true in the next intent.
        text(bind, R.id.edit_phone, "13800000002");
        text(bind, R.id.edit_code, UserRoutes.SMS_CODE);
        click(bind, R.id.btn_next);
        assertTrue(next(bind, UserBindPhoneStep2Activity.class).getBooleanExtra("isBindedPhone", false));

        String newPhone = newPhone();
        // A fresh screen is used for an unregistered number, which gives isBindedPhone false and
        // leads to the password step.
        bind = Robolectric.buildActivity(UserBindPhoneActivity.class).setup().get();
        text(bind, R.id.edit_phone, newPhone);
        click(bind, R.id.text_get_code);
        toast("短信验证码即将发送到您的手机，请注意查收");
        text(bind, R.id.edit_code, UserRoutes.SMS_CODE);
        click(bind, R.id.btn_next);
        Intent next = next(bind, UserBindPhoneStep2Activity.class);
        assertEquals(false, next.getBooleanExtra("isBindedPhone", true));

        UserBindPhoneStep2Activity step2 = Robolectric.buildActivity(UserBindPhoneStep2Activity.class, next).setup().get();
        click(step2, R.id.btn_next);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        text(step2, R.id.edit_password, "abcd9999");
        click(step2, R.id.btn_next);
        // A wrong login password is refused by the server.
        toast("密码错误");
        text(step2, R.id.edit_password, "abcd1234");
        click(step2, R.id.btn_next);
        Backend.until("bound dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // Confirming the success dialog updates USER's phone and finishes the screen; a fresh
        // login shows the server stored it.
        assertEquals("手机绑定成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(newPhone, CY4SApp.USER.getMobile_phone());
        assertTrue(step2.isFinishing());
        assertEquals(newPhone, Backend.login(phone, "abcd1234").getMobile_phone());
    }

    /** Real-name verification: profile row, name and ID number, then the result screen with both masked and the review status. */
    @Test
    public void verifyIdCard() throws Exception {
        String phone = newUser("abcd1234", null);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        loginCached(info, phone, "abcd1234");
        info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // A user without a card on file shows the not-verified text.
        assertEquals("尚未认证", ((TextView) info.findViewById(R.id.text_user_id_card)).getText().toString());
        click(info, R.id.lay_id_card);
        UserIDCardEditActivity edit = Robolectric.buildActivity(UserIDCardEditActivity.class,
                next(info, UserIDCardEditActivity.class)).setup().get();
        // The checks run in order: name, number, then validity, so a 14-digit number is refused.
        click(edit, R.id.btn_submit);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        text(edit, R.id.edit_name, "李四");
        click(edit, R.id.btn_submit);
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        text(edit, R.id.edit_id_card, "11010519491231");
        click(edit, R.id.btn_submit);
        assertEquals("请填写有效的身份证号码", ShadowToast.getTextOfLatestToast());
        text(edit, R.id.edit_id_card, CARD);
        click(edit, R.id.btn_submit);

        final UserIDCardUpdateResultActivity result = Robolectric.buildActivity(UserIDCardUpdateResultActivity.class,
                next(edit, UserIDCardUpdateResultActivity.class)).setup().get();
        // The card is masked to its first three and last four characters with eleven stars
        // between, keeping all 18 characters.
        Backend.until("masked card shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "110***********002X".equals(((TextView) result.findViewById(R.id.text_id_card)).getText().toString());
            }
        });
        // The name keeps its first character, and the rest becomes a star.
        assertEquals("李*", ((TextView) result.findViewById(R.id.edit_name)).getText().toString());
        assertEquals("您已提交实名认证", ((TextView) result.findViewById(R.id.text_hint)).getText().toString());
        assertEquals(CARD, CY4SApp.USER.getCard());
    }

    /** Manage delivery addresses: add (with the form's checks), edit, set default, delete from the list. */
    @Test
    public void manageAddresses() throws Exception {
        String phone = newUser("abcd1234", null);
        Backend.login(phone, "abcd1234");
        // The controller is kept so pause().resume() can be called on the list screen after each
        // change.
        ActivityController<UserAddressListActivity> listScreen = Robolectric.buildActivity(UserAddressListActivity.class).setup();
        final UserAddressListActivity list = listScreen.get();
        Backend.until("no addresses", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewById(R.id.text_no_data).getVisibility() == View.VISIBLE;
            }
        });
        click(list, R.id.btn_add_address);
        UserAddressEditActivity add = Robolectric.buildActivity(UserAddressEditActivity.class,
                next(list, UserAddressEditActivity.class)).setup().get();
        // The form's checks run in order: name, address, phone validity, then email format.
        click(add, R.id.btn_new_address);
        assertEquals("请填写您的名字", ShadowToast.getTextOfLatestToast());
        text(add, R.id.edit_consignee, "王五");
        click(add, R.id.btn_new_address);
        assertEquals("请填写您的地址", ShadowToast.getTextOfLatestToast());
        text(add, R.id.edit_address, "科技路1号");
        text(add, R.id.edit_phone, "1380000");
        click(add, R.id.btn_new_address);
        assertEquals("请填写有效的手机号码", ShadowToast.getTextOfLatestToast());
        text(add, R.id.edit_phone, "13912345678");
        text(add, R.id.edit_email, "wang@");
        click(add, R.id.btn_new_address);
        assertEquals("请填写正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        text(add, R.id.edit_email, "wang@example.com");
        click(add, R.id.btn_new_address);
        // The edit screen finishes once the server accepts the new address.
        Backend.until("address added", finishing(add));

        // The list screen is paused and resumed, then the count is awaited until it shows the new
        // row.
        listScreen.pause().resume();
        final ListView rows = (ListView) list.findViewById(R.id.list_address);
        Backend.until("one address", count(rows, 1));
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("王五", ((TextView) row.findViewById(R.id.edit_name)).getText().toString());
        // The row masks the phone as three digits, four stars and the last four digits; the only
        // address is marked default.
        assertEquals("139****5678", ((TextView) row.findViewById(R.id.edit_phone)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_default).getVisibility());

        // Clicking the row opens the edit screen filled with that address.
        rows.performItemClick(row, 0, 0);
        UserAddressEditActivity edit = Robolectric.buildActivity(UserAddressEditActivity.class,
                next(list, UserAddressEditActivity.class)).setup().get();
        assertEquals("科技路1号", ((EditText) edit.findViewById(R.id.edit_address)).getText().toString());
        text(edit, R.id.edit_consignee, "王六");
        click(edit, R.id.btn_save);
        Backend.until("address saved", finishing(edit));

        // The Recorder captures calls made on the listener; the second address is added through
        // AddressInteracter, and await blocks until onResult is called.
        Backend.Recorder<OnBreezeListener> second = Backend.record(OnBreezeListener.class);
        UserAddressModel other = new UserAddressModel();
        other.setConsignee("赵七");
        other.setAddress("深南路2号");
        other.setMobile("13912345679");
        other.setProvince("6");
        other.setCity("77");
        other.setDistrict("705");
        new AddressInteracter().addAddress(phone, "abcd1234", other, second.listener);
        second.await("onResult");
        listScreen.pause().resume();
        Backend.until("two addresses", count(rows, 2));
        // The server's order is not fixed, so the second address's row is found first; the other
        // row then holds the edited name.
        int otherRow = "赵七".equals(((UserAddressModel) rows.getAdapter().getItem(0)).getConsignee()) ? 0 : 1;
        assertEquals("王六", ((UserAddressModel) rows.getAdapter().getItem(1 - otherRow)).getConsignee());
        rows.performItemClick(null, otherRow, otherRow);
        UserAddressEditActivity setDefault = Robolectric.buildActivity(UserAddressEditActivity.class,
                next(list, UserAddressEditActivity.class)).setup().get();
        // Setting the default from the edit screen finishes it once saved.
        click(setDefault, R.id.btn_set_default);
        Backend.until("default set", finishing(setDefault));
        listScreen.pause().resume();
        Backend.until("new default", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                UserAddressModel a = (UserAddressModel) rows.getAdapter().getItem(0);
                // Row 0's flag must be 1 exactly when it is the second address, so the check holds
                // whichever row comes first.
                return rows.getAdapter().getCount() == 2 && a.getFlag() == ("赵七".equals(a.getConsignee()) ? 1 : 0);
            }
        });

        // The first row is deleted through its delete view and the confirm dialog, and the count
        // must drop by one.
        int count = rows.getAdapter().getCount();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.text_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.until("address deleted", count(rows, count - 1));
    }

    /** Settings: push switch, clear cache (new size shown), log out after the confirm dialog. */
    @Test
    public void settingsAndLogOut() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        loginCached(setting, "13800000001", "123456");
        // 2048 zero bytes are written to the external files directory so the cache size is known;
        // the rebuilt screen shows 2048 / 1024 as 2.00KB.
        java.io.FileOutputStream cached = new java.io.FileOutputStream(new java.io.File(setting.getExternalFilesDir(null), "cached.bin"));
        cached.write(new byte[2048]);
        cached.close();
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = (TextView) setting.findViewById(R.id.text_cache);
        assertEquals("2.00KB", size.getText().toString());
        click(setting, R.id.lay_clean);
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the size label shows 0B.
        assertEquals("0B", size.getText().toString());

        SwitchCompat push = (SwitchCompat) setting.findViewById(R.id.switch_msg);
        // The switch is turned on first so the click turns it off, and push must then report
        // stopped.
        push.setChecked(true);
        click(setting, R.id.switch_msg);
        assertTrue(JPushInterface.isPushStopped(setting));

        // Confirming the logout dialog clears USER and the cached password and finishes the
        // screen.
        click(setting, R.id.btn_logoff);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定注销吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CY4SApp.USER);
        assertEquals("", new CacheInteracter(setting).getPassword());
        assertTrue(setting.isFinishing());
    }

    /** Send feedback, logged out: empty text refused, then the thanks dialog; the service number dials. */
    @Test
    public void sendFeedback() throws Exception {
        // No user is logged in here, since setUp cleared it.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(feedback, R.id.btn_submit);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        text(feedback, R.id.edit_content, "希望增加夜间模式");
        click(feedback, R.id.btn_submit);
        // The thanks toast comes from the server's answer; the dialog confirm then finishes the
        // screen.
        toast("提交成功");
        assertEquals("您的意见已经提交到车友无忧，感谢您的支持。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feedback.isFinishing());

        feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The call link asks for confirmation first; confirming it starts ACTION_DIAL with a tel:
        // URI.
        click(feedback, R.id.text_call);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    /** About and the user agreement: version shown, the agreement page loaded from the server. */
    @Test
    public void aboutAndAgreement() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.lay_about);
        // The about screen is built from the intent the settings row started.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next(setting, AboutActivity.class)).setup().get();
        assertEquals("当前版本 V2.2.1", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
        click(about, R.id.text_protocol);
        Intent next = next(about, ProtocolActivity.class);
        assertEquals(ProtocolActivity.TypeProtocol.TYPE_USER, next.getSerializableExtra("type"));
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, next).setup().get();
        // The WebView is found in the decor view and its shadow gives the last URL it loaded.
        String url = shadowOf(findWebView(protocol.getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals(UrlConst.getServerUrlEC() + "data/attachment/contract/UserServiceAgreement.html", url);
        // A real HTTP request confirms the server answers that page with status 200.
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
    }

    /** Developer settings: the logcat box turns the app's logging off and on; app details open. */
    @Test
    public void developerSettings() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.lay_setting_test);
        Intent next = next(setting, TestSettingActivity.class);
        TestSettingActivity test = Robolectric.buildActivity(TestSettingActivity.class, next).setup().get();
        // The server field is filled with UrlConst's current server URL.
        assertEquals(UrlConst.getServerUrlEC(), ((EditText) test.findViewById(R.id.edit_url_server_ecshop)).getText().toString());
        click(test, R.id.btn_submit);
        assertTrue(test.isFinishing());
        // Logs are cleared after submitting with the logcat box unchecked, so a debug call must
        // leave the log empty.
        ShadowLog.clear();
        LogUtil.debug("probe-off");
        assertTrue(ShadowLog.getLogs().isEmpty());

        test = Robolectric.buildActivity(TestSettingActivity.class, next).setup().get();
        ((CheckBox) test.findViewById(R.id.check_logcat)).setChecked(true);
        click(test, R.id.btn_submit);
        LogUtil.debug("probe-on");
        assertEquals("probe-on", ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).msg);

        test = Robolectric.buildActivity(TestSettingActivity.class, next).setup().get();
        // The info button starts the system app-details screen with a package: URI for this app.
        click(test, R.id.btn_info);
        Intent details = shadowOf(test).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + test.getPackageName(), details.getDataString());
        // The settings screen's test row opens TestActivity.
        click(setting, R.id.lay_test);
        next(setting, TestActivity.class);
    }

    /** Share the app: WeChat absent here (toast), SMS composer with the link, or the contact picker when allowed. */
    @Test
    public void shareApp() throws Exception {
        ShareFriendActivity share = Robolectric.buildActivity(ShareFriendActivity.class).setup().get();
        click(share, R.id.lay_wechat);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // Without the contacts permission, the message row opens an SMS composer with an empty
        // smsto: address and the link at the end of the body.
        click(share, R.id.lay_message);
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").endsWith("https://service.shop.example/mobile/user"));
        // Once the contacts permission is granted, the same row opens the contact picker instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        click(share, R.id.lay_message);
        assertEquals(Intent.ACTION_PICK, shadowOf(share).getNextStartedActivity().getAction());
    }

    /** My wallet: the 余额 and K币 tabs, each with its total from the server and its records. */
    @Test
    public void wallet() throws Exception {
        final UserModel user = Backend.login("13800000001", "123456");
        UserWalletActivity2 wallet = Robolectric.buildActivity(UserWalletActivity2.class).setup().get();
        ViewPager pager = (ViewPager) wallet.findViewById(R.id.pager_wallet);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("余额", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("K币", pager.getAdapter().getPageTitle(1).toString());
        // Fragments 0 and 1 of the support fragment manager are the balance and K币 tabs, in pager
        // order.
        final View balance = wallet.getSupportFragmentManager().getFragments().get(0).getView();
        final View k = wallet.getSupportFragmentManager().getFragments().get(1).getView();
        Backend.until("both totals shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // money formats the user's amounts to two decimals, so a server value of 12.5 is
                // compared as 12.50.
                return money(user.getUser_money()).equals(((TextView) balance.findViewById(R.id.text_k)).getText().toString())
                        && money(user.getV_points()).equals(((TextView) k.findViewById(R.id.text_k)).getText().toString());
            }
        });
        assertEquals("余额（元）", ((TextView) balance.findViewById(R.id.text_wallet_name)).getText().toString());
        assertEquals("K币", ((TextView) k.findViewById(R.id.text_wallet_name)).getText().toString());
        ListView records = ((PullToRefreshListView) balance.findViewById(R.id.list_all_record)).getRefreshableView();
        assertTrue(records.getAdapter().getCount() > 0);
    }

    /** My red packets: the total and the list from the server. */
    @Test
    public void redPackets() throws Exception {
        Backend.login("13800000001", "123456");
        final UserRedPacket packets = Robolectric.buildActivity(UserRedPacket.class).setup().get();
        final ListView list = (ListView) packets.findViewById(R.id.lay_list);
        Backend.until("red packets shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-null adapter means the red packet answer has arrived.
                return list.getAdapter() != null;
            }
        });
        assertEquals("15.00", ((TextView) packets.findViewById(R.id.text_money)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("邀请好友奖励", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
    }

    /** My rebates: the plan dialog for a paid order without one, the four tabs, the new rebate and its details. */
    @Test
    public void rebates() throws Exception {
        String phone = newUser("abcd1234", null);
        UserModel user = Backend.login(phone, "abcd1234");
        // The order number is built from the phone, so it differs for each fresh user.
        String sn = "R" + phone;
        // An order and its one goods row are written straight into the db, so the user has an
        // order with no rebate plan.
        Map<String, Object> order = Backend.start().db.insert("orders", "order_id", Db.row("order_sn", sn,
                "_user_id", user.getUser_id(), "supplier_id", "1", "order_status", "1", "pay_status", "2",
                "shipping_status", "0", "order_amount", "298.00", "goods_amount", "298.00", "money_paid", "298.00",
                "pay_id", "1", "order_type", "0", "add_time", "2017-03-01 10:00:00", "_parent_sn", ""));
        Backend.start().db.insert("order_goods", "rec_id", Db.row("order_id", order.get("order_id"), "goods_id", "1",
                "goods_name", "壳牌超凡喜力全合成机油 4L", "goods_number", "1", "goods_price", "298.00",
                "goods_thumb", "images/goods1_t.jpg", "product_id", "0"));
        // The rebate names are fetched through the interacter and stored in the static
        // CY4SApp.REBATE before the rebate screen is built.
        Backend.Recorder<OnRebateNameListener> names = Backend.record(OnRebateNameListener.class);
        new RebateInteracter().getRebateName(names.listener);
        CY4SApp.REBATE = names.await("setRebateName").arg(0);

        UserRebateActivity rebate = Robolectric.buildActivity(UserRebateActivity.class).setup().get();
        ViewPager pager = (ViewPager) rebate.findViewById(R.id.pager_rebate);
        assertEquals("全部", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("未返还", pager.getAdapter().getPageTitle(1).toString());
        // The screen shows NoRebateDialog for the order without a plan; the wait ends when it is
        // the latest dialog.
        Backend.until("plan dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof NoRebateDialog;
            }
        });
        Dialog plans = ShadowDialog.getLatestDialog();
        assertEquals("1", ((TextView) plans.findViewById(R.id.text_number)).getText().toString());
        assertEquals("壳牌超凡喜力全合成机油 4L", ((TextView) plans.findViewById(R.id.edit_type)).getText().toString());
        ListView options = (ListView) plans.findViewById(R.id.list_rebate);
        assertTrue(options.getAdapter().getCount() > 0);
        // The first plan in the list is kept, so its name can be compared on the details screen.
        UserRebateInfoModel chosen = (UserRebateInfoModel) options.getAdapter().getItem(0);
        plans.findViewById(R.id.text_submit).performClick();
        // Submitting closes the dialog, and the server's answer shows as a toast.
        assertTrue(!plans.isShowing());
        toast("提交成功");

        // The screen is rebuilt so its tabs load the order that now has a plan.
        rebate = Robolectric.buildActivity(UserRebateActivity.class).setup().get();
        List<Fragment> tabs = rebate.getSupportFragmentManager().getFragments();
        final ListView all = ((PullToRefreshListView) tabs.get(0).getView().findViewById(R.id.list_rebate)).getRefreshableView();
        final View waiting = tabs.get(1).getView();
        Backend.until("the new rebate listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return all.getAdapter() != null && all.getAdapter().getCount() > 1
                        && waiting.findViewById(R.id.lay_rebate_info).getVisibility() == View.VISIBLE;
            }
        });
        // The latest dialog is still the old one, so the rebuilt screen opened no new plan dialog.
        assertTrue(ShadowDialog.getLatestDialog() == plans);
        // no order left without a plan: no data, not an empty list
        Backend.Recorder<OnRebateOrdersListener> left = Backend.record(OnRebateOrdersListener.class);
        // With no order left without a plan, the query calls onNoData with "rebate", not an empty
        // list.
        new RebateInteracter().getNoRebateOrders(user.getUser_name(), user.getPassword(), left.listener);
        assertEquals("rebate", left.await("onNoData").arg(0));
        // The row at position 1 of the all tab is opened.
        all.performItemClick(null, 1, 0);
        Intent next = next(rebate, UserRebateDetailsActivity.class);
        final UserRebateDetailsActivity details = Robolectric.buildActivity(UserRebateDetailsActivity.class, next).setup().get();
        final String expected = "订单编号:" + sn;
        Backend.until("details shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(((TextView) details.findViewById(R.id.text_order_sn)).getText().toString());
            }
        });
        assertEquals(chosen.getRebate_name(), ((TextView) details.findViewById(R.id.text_mode)).getText().toString());
        click(details, R.id.lay_order);
        // The order row opens GoodsOrderDetailsActivity with the id of the order inserted above.
        assertEquals(order.get("order_id"), next(details, GoodsOrderDetailsActivity.class).getStringExtra("orderId"));
    }

    /** Manage my cars: add a car through the pickers (with the form's checks in order), set it default, delete it. */
    @Test
    public void manageCars() throws Exception {
        String phone = newUser("abcd1234", null);
        Backend.login(phone, "abcd1234");
        // The intent names the list class and carries type UserCenterFragment.
        Intent open = new Intent().setClassName("cn.zendatra", UserCarListActivity.class.getName()).putExtra("type", "UserCenterFragment");
        ActivityController<UserCarListActivity> listScreen = Robolectric.buildActivity(UserCarListActivity.class, open).setup();
        final UserCarListActivity list = listScreen.get();
        Backend.until("no cars", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewById(R.id.text_no_data).getVisibility() == View.VISIBLE;
            }
        });
        click(list, R.id.btn_add_car);
        UserCarEditActivity edit = Robolectric.buildActivity(UserCarEditActivity.class,
                next(list, UserCarEditActivity.class)).setup().get();
        // The checks run in order: the car model first, and the model picker is refused until a
        // brand is chosen.
        click(edit, R.id.btn_submit);
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        click(edit, R.id.text_car_model);
        assertEquals("请先选择汽车品牌", ShadowToast.getTextOfLatestToast());

        click(edit, R.id.text_car_brand);
        Intent brandIntent = next(edit, SelectCarBrandActivity.class);
        SelectCarBrandActivity brands = Robolectric.buildActivity(SelectCarBrandActivity.class, brandIntent).setup().get();
        // pickFirst taps the first brand and the picker finishes; receiveResult hands its result
        // back to the edit screen.
        pickFirst(brands, R.id.list_car_brand_son);
        shadowOf(edit).receiveResult(brandIntent, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        click(edit, R.id.text_car_model);
        Intent modelIntent = next(edit, SelectCarModelActivity.class);
        SelectCarModelActivity models = Robolectric.buildActivity(SelectCarModelActivity.class, modelIntent).setup().get();
        pickFirst(models, R.id.list_car_model);
        shadowOf(edit).receiveResult(modelIntent, shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());

        // A four-character plate is refused and five are accepted; a six-character engine number
        // is refused and seven are accepted; then the frame is required.
        text(edit, R.id.edit_car_no, "A123");
        click(edit, R.id.btn_submit);
        assertEquals("请填写正确的车牌号码", ShadowToast.getTextOfLatestToast());
        text(edit, R.id.edit_car_no, "A1234");
        text(edit, R.id.edit_car_engine_no, "E12345");
        click(edit, R.id.btn_submit);
        assertEquals("请填写正确的发动机号", ShadowToast.getTextOfLatestToast());
        text(edit, R.id.edit_car_engine_no, "E123456");
        click(edit, R.id.btn_submit);
        assertEquals("请填写正确的车架号", ShadowToast.getTextOfLatestToast());

        click(edit, R.id.text_car_frame_no);
        Intent frameIntent = next(edit, SelectCarFrameActivity.class);
        SelectCarFrameActivity frames = Robolectric.buildActivity(SelectCarFrameActivity.class, frameIntent).setup().get();
        // Submitting the frame screen before choosing is refused.
        click(frames, R.id.edit_submit);
        assertEquals("请选择你的车型", ShadowToast.getTextOfLatestToast());
        // a frame of another brand is offered as that brand; the 风尚版 (spec 112) frame is the one chosen
        ListView found = (ListView) frames.findViewById(R.id.list_car_frame_num);
        text(frames, R.id.edit_car_frame_search, "LFMAP123456789012");
        // Searching one frame first offers spec 211, listed under its own brand, 丰田.
        Backend.until("Toyota frame", offers(found, "211"));
        assertEquals("丰田", ((InsuranceCarFrameModel) found.getAdapter().getItem(0)).getBrand_name());
        text(frames, R.id.edit_car_frame_search, "LSVAC123456789012");
        // The second frame first offers spec 112, which is chosen through its radio view.
        Backend.until("风尚版 frame", offers(found, "112"));
        found.getAdapter().getView(0, null, found).findViewById(R.id.radio_select).performClick();
        click(frames, R.id.edit_submit);
        shadowOf(edit).receiveResult(frameIntent, shadowOf(frames).getResultCode(), shadowOf(frames).getResultIntent());
        // The frame picker's result fills the frame number on the edit screen.
        assertEquals("LSVAC123456789012", ((TextView) edit.findViewById(R.id.text_car_frame_no)).getText().toString());
        click(edit, R.id.btn_submit);
        // After the frame, the plate prefix is required, then the registration date.
        assertEquals("请选择车牌号前缀", ShadowToast.getTextOfLatestToast());

        click(edit, R.id.text_car_on_prefix);
        Intent prefixIntent = next(edit, SelectLicencePrefixActivity.class);
        SelectLicencePrefixActivity prefixes = Robolectric.buildActivity(SelectLicencePrefixActivity.class, prefixIntent).setup().get();
        pickFirst(prefixes, R.id.list_city);
        shadowOf(edit).receiveResult(prefixIntent, shadowOf(prefixes).getResultCode(), shadowOf(prefixes).getResultIntent());
        click(edit, R.id.btn_submit);
        assertEquals("请选择注册日期", ShadowToast.getTextOfLatestToast());

        click(edit, R.id.text_date);
        // A date in the future is refused by the date check.
        pickDate(2100, 0, 1);
        assertEquals("注册日期不能超过今天,请重新选择", ShadowToast.getTextOfLatestToast());
        // DatePicker months count from 0, so month 4 shows as 05 in the date text.
        pickDate(2016, 4, 1);
        assertEquals("2016-05-01", ((TextView) edit.findViewById(R.id.text_date)).getText().toString());
        click(edit, R.id.btn_submit);
        // Saving is shown as a dialog with the garage message; confirming it finishes the edit
        // screen.
        Backend.until("saved dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && shadowOf(d).getMessage() != null
                        && "该车辆已更新到您的车库".equals(shadowOf(d).getMessage().toString());
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());

        // The list screen is paused and resumed, then one car with the chosen plate and spec 112
        // must be listed.
        listScreen.pause().resume();
        final ListView cars = (ListView) list.findViewById(R.id.list_user_car);
        Backend.until("one car", count(cars, 1));
        final UserCarModel first = (UserCarModel) cars.getAdapter().getItem(0);
        assertEquals("A1234", first.getLicense_id().substring(first.getLicense_id().length() - 5));
        assertEquals("112", first.getSpec().getId());
        // The first car's db row is copied without its car_id, so the insert gives a new id, and
        // _default is set to 0.
        Map<String, Object> second = new java.util.HashMap<String, Object>(Backend.start().db.find("user_cars", "car_id", first.getCar_id()));
        second.remove("car_id");
        second.put("_default", "0");
        final String secondId = Db.str(Backend.start().db.insert("user_cars", "car_id", second).get("car_id"));
        listScreen.pause().resume();
        Backend.until("two cars", count(cars, 2));
        // The row holding the copied car is found, since the list order is not fixed.
        int row = secondId.equals(((UserCarModel) cars.getAdapter().getItem(0)).getCar_id()) ? 0 : 1;
        CheckBox makeDefault = (CheckBox) cars.getAdapter().getView(row, null, cars).findViewById(R.id.check_default);
        assertTrue(!makeDefault.isChecked());
        // Checking its box makes it the default, which the db row confirms as _default "1".
        makeDefault.performClick();
        toast("设置默认车辆成功");
        assertEquals("1", Backend.start().db.find("user_cars", "car_id", secondId).get("_default"));

        // The row is found again before deleting, since the default change may reorder the list.
        row = secondId.equals(((UserCarModel) cars.getAdapter().getItem(0)).getCar_id()) ? 0 : 1;
        cars.getAdapter().getView(row, null, cars).findViewById(R.id.text_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("删除成功");
        // After the delete, only the first car remains.
        Backend.until("one car again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cars.getAdapter().getCount() == 1
                        && first.getCar_id().equals(((UserCarModel) cars.getAdapter().getItem(0)).getCar_id());
            }
        });
    }

    /** A valid ID card number. */
    private static final String CARD = "11010519491231002X";

    /** Registers a fresh user through the app's interacter (with an ID card on file when card is given); returns the phone. */
    private static String newUser(String password, String card) throws Exception {
        // The user is registered through UserInteracter with the accepted SMS code, and the reply
        // code must be 1000.
        String phone = newPhone();
        Backend.Recorder<OnBreezeListener> reg = Backend.record(OnBreezeListener.class);
        new UserInteracter().register(phone, password, UserRoutes.SMS_CODE, "", reg.listener);
        assertEquals(1000, (int) reg.await("onResult").<Integer>arg(0));
        if (card != null) {
            // With a card, the new user logs in and stores the ID card with reply code 1; USER is
            // then cleared so the test starts logged out.
            UserModel u = Backend.login(phone, password);
            Backend.Recorder<OnBreezeListener> add = Backend.record(OnBreezeListener.class);
            new UserInteracter().updateUserIDCard(phone, password, u.getUser_id(), "张三", card, add.listener);
            assertEquals(1, (int) add.await("onResult").<Integer>arg(0));
            CY4SApp.USER = null;
        }
        return phone;
    }

    /** The screen the activity opened next, checked to be of the given class. */
    private static Intent next(final Activity a, Class<?> cls) throws Exception {
        // A one-element array carries the intent out of the callable; getNextStartedActivity
        // removes each intent it returns.
        final Intent[] next = new Intent[1];
        Backend.until("next screen " + cls.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(a).getNextStartedActivity();
                return next[0] != null;
            }
        });
        // An intent for another class fails here instead of at the next step.
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Gives a condition for Backend.until that holds once the activity is finishing.
     */
    private static Callable<Boolean> finishing(final Activity a) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    /** Sets the logged-in user's pay password through the app's interactor; returns the reply code. */
    private static int payPasswordSet(String pay) {
        // PayInteractor is given a bare created Activity; USER's name and password are read, so a
        // login must come before this call.
        Backend.Recorder<OnBreezeListener> r = Backend.record(OnBreezeListener.class);
        new PayInteractor(Robolectric.buildActivity(Activity.class).create().get()).updatePayPassword(CY4SApp.USER.getUser_name(),
                CY4SApp.USER.getPassword(), pay, r.listener);
        return r.await("onResult").<Integer>arg(0);
    }

    /** Checks a pay password of the logged-in user with the server; returns the reply code (1 = right). */
    private static int payPasswordCheck(String pay) {
        // Uses USER's name and password like payPasswordSet, so a login must come first.
        Backend.Recorder<OnBreezeListener> r = Backend.record(OnBreezeListener.class);
        new PayInteractor(Robolectric.buildActivity(Activity.class).create().get()).checkUserPayPassword(CY4SApp.USER.getUser_name(),
                CY4SApp.USER.getPassword(), pay, r.listener);
        return r.await("onResult").<Integer>arg(0);
    }

    /** Logs in as the log-in screen does, keeping the name and password in the app's cache. */
    private static void loginCached(Activity a, String name, String password) throws Exception {
        // The name and password are taken from the returned model, so the cache matches what the
        // server sent.
        UserModel user = Backend.login(name, password);
        CacheInteracter cache = new CacheInteracter(a);
        cache.setUserInfo(user);
        cache.setUsername(user.getUser_name());
        cache.setPassword(user.getPassword());
    }

    /** Opens the nickname dialog of the profile screen, types the name and confirms. */
    private static void nickname(UserInfoActivity info, String name) {
        // The dialog's custom view holds the text field as its first child.
        click(info, R.id.lay_nick_name);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a row of the pop-up menu shown last. */
    private static void pickMenu(int position) {
        // The popup's content view holds the ListView as its first child; idling lets the pick's
        // work finish.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) ((ViewGroup) menu.getContentView()).getChildAt(0);
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null adapter counts as not yet loaded, so the condition is false.
     */
    private static Callable<Boolean> count(final ListView list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == n;
            }
        };
    }

    /**
     * Searches depth first and returns the first WebView found, or null.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** An amount as the server formats it (two decimals). */
    private static String money(String amount) {
        // Locale.US keeps a dot as the decimal separator whatever the default locale is.
        return String.format(java.util.Locale.US, "%.2f", Double.parseDouble(amount));
    }

    /** The frame search lists the spec first. */
    private static Callable<Boolean> offers(final ListView found, final String specId) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the first offer is compared, so the wait ends when the wanted spec heads
                // the list.
                return found.getAdapter() != null && found.getAdapter().getCount() > 0
                        && specId.equals(((InsuranceCarFrameModel) found.getAdapter().getItem(0)).getSpec_id());
            }
        };
    }

    /** Waits for a picker list to fill, then taps its first row (the picker returns its result). */
    private static void pickFirst(final Activity picker, int listId) throws Exception {
        // The picker list is awaited until it has rows; after the tap the picker must be
        // finishing.
        final ListView list = (ListView) picker.findViewById(listId);
        Backend.until("picker list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(picker.isFinishing());
    }

    /** Sets the date of the date picker dialog shown last and confirms it. */
    private static void pickDate(int year, int month, int day) {
        // The dialog's view holds the DatePicker as its first child; idling lets the confirm's
        // callback run.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts calls to newPhone, so two calls in the same microsecond still give different numbers.
     */
    private static int phones;

    /** A phone number not registered yet. */
    private static String newPhone() {
        // Microseconds from nanoTime plus the counter, taken modulo 10^8, are zero-padded to eight
        // digits after 139; a value of 7 gives 13900000007.
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + phones++) % 100000000);
    }

    private static void slideTo(SeekBar slide, int progress) {
        // The progress is set first so the stop callback sees the final value.
        slide.setProgress(progress);
        shadowOf(slide).getOnSeekBarChangeListener().onStartTrackingTouch(slide);
        shadowOf(slide).getOnSeekBarChangeListener().onStopTrackingTouch(slide);
    }

    /**
     * Only sets the text; no key events are sent.
     */
    private static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for the server's answer to show as this toast. */
    private static void toast(final String text) throws Exception {
        // Each toast replaces the one before it, so the wait ends when the latest toast equals the
        // text.
        Backend.until("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
