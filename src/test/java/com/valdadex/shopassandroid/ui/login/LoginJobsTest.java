/*
 * Tests the login screens under Robolectric against the shared ShopBackend. Each test opens
 * activities through open, types into fields and taps through tap. It then checks toasts, the next
 * started activity, stored preferences and the backend's accounts, sessions and smsCodes sections.
 * seed resets the backend and turns ButterKnife's click debouncing back on before each test; tidy
 * destroys the screens, logs out and clears the one-key login properties after it. Network replies
 * arrive on the main looper, so until alternates real sleeps with looper idling, and started takes
 * launched activities off the shadow queue one per call.
 */
package com.valdadex.shopassandroid.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.other.UserUtil;
import com.lib.utils.MD5;
import com.lib.utils.SPManager;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.ui.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.ShopBackend;
import start.AppRunner;

/** J2-J10: the login screens, the session they store and the forced logout, against the backend replacement. */
@RunWith(AppRunner.class)
public class LoginJobsTest {
    /**
     * Controllers of the activities opened in this test; tidy destroys them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void seed() throws Exception {
        ShopBackend.shared().reset();
        // ButterKnife takes clicks again after a post to the main looper, which Robolectric drops between tests
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // enabled is a static field, so setBoolean takes null as its instance.
        enabled.setBoolean(null, true);
    }

    @After
    public void tidy() {
        screens.forEach(c -> c.pause().stop().destroy());
        UserUtil.getInstance().outLogin(null);
        // j4 sets these properties; without them, one-key login reports the device as unsupported,
        // which j4 checks first.
        System.clearProperty("secverify.supported");
        System.clearProperty("secverify.phone");
    }

    @Test
    public void j2_landingPageOpensTheLoginsAndClosesWhenLoginFinishes() {
        // With the "login" preference true, the landing page goes straight to HomeActivity. The
        // preference is then set to false so the next landing pages stay open.
        SPManager.sPutBoolean("login", true);
        assertEquals(HomeActivity.class.getName(), started(open(MainLoginActivity.class)));
        SPManager.sPutBoolean("login", false);

        MainLoginActivity main = open(MainLoginActivity.class);
        tap(main, R.id.rtv_oneKey_login);
        assertEquals(LoginActivity2.class.getName(), started(main));
        // Posting the finish-login event is what finishes the landing page.
        EventBus.getDefault().post(new RefreshDataEvent(Constant.SP_FINISH_LOGIN));
        assertTrue(main.isFinishing());

        main = open(MainLoginActivity.class);
        // The modify-phone link both starts its screen and finishes the landing page.
        tap(main, R.id.tv_loginModifyId);
        assertEquals(ModifyPhoneNumActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void j3_passwordLoginIsCheckedThenSavesTheSessionAndOpensHome() throws Exception {
        LoginActivity2 login = open(LoginActivity2.class);
        tap(login, R.id.rtv_login);
        assertEquals("请填写账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_num, "wangjg");
        type(login, R.id.et_login_vpass, "12345");
        tap(login, R.id.rtv_login);
        assertEquals("密码必须大于6位", ShadowToast.getTextOfLatestToast());
        // Both bad inputs are refused by a toast before any request is sent: no loading dialog
        // fragment was added.
        assertNull("no request", login.getSupportFragmentManager().findFragmentByTag("loading_dialog"));

        type(login, R.id.et_login_vpass, "wang654321");
        tap(login, R.id.rtv_login);
        // A wrong password is answered by the backend, and the screen stays open.
        until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.et_login_vpass, "wang123456");
        tap(login, R.id.rtv_login);
        // A correct login stores the login flag, a token the backend holds as a session, the
        // account's phone, user type 3 and the MD5 digest of the password.
        until(() -> started(login) != null);
        assertTrue(SPManager.sGetBoolean("login", false));
        assertTrue(session(UserUtil.getInstance().getToken()));
        assertEquals("13800000001", SPManager.sGetString(Constant.SP_ADMIN_PHONE));
        assertEquals(3, SPManager.sGetInt(Constant.SP_SHOP_USER_TYPE));
        assertEquals(MD5.hexdigest("wang123456"), SPManager.sGetString(Constant.SP_PASSWORD));
    }

    @Test
    public void j4_oneKeyLoginSignsInAsTheDevicesNumber() throws Exception {
        MainLoginActivity main = open(MainLoginActivity.class);
        tap(main, R.id.qrb_mainMoileLogin);
        assertEquals("该设备不支持一键登录", ShadowToast.getTextOfLatestToast());

        System.setProperty("secverify.supported", "true");
        // The properties make one-key login report support and return this number; an unknown
        // number gets a toast.
        System.setProperty("secverify.phone", "13900000009");
        tap(main, R.id.qrb_mainMoileLogin);
        until(() -> "该手机号未开通店铺账号".equals(ShadowToast.getTextOfLatestToast()));

        // A known number logs in and stores its phone and user type 2.
        System.setProperty("secverify.phone", "13800000002");
        tap(main, R.id.qrb_mainMoileLogin);
        until(() -> HomeActivity.class.getName().equals(started(main)));
        assertEquals("13800000002", SPManager.sGetString(Constant.SP_ADMIN_PHONE));
        assertEquals(2, SPManager.sGetInt(Constant.SP_SHOP_USER_TYPE));
    }

    @Test
    public void j5_smsCodeLoginTakesOnlyTheCodeSent() throws Exception {
        LoginActivity2 login = open(LoginActivity2.class);
        type(login, R.id.et_login_num, "13900000009");
        tap(login, R.id.tv_login_fetch_code);
        until(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.et_login_num, "13800000003");
        tap(login, R.id.tv_login_fetch_code);
        until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        TextView fetch = login.findViewById(R.id.tv_login_fetch_code);
        // The fetch button stays disabled after a code has been sent.
        assertFalse(fetch.isEnabled());
        // The code the backend generated is read from its smsCodes section.
        String code = smsCode("13800000003");

        // Picks a code that surely differs from the sent one: "000001" if the real code is
        // "000000", otherwise "000000".
        type(login, R.id.et_login_vCode, code.equals("000000") ? "000001" : "000000");
        tap(login, R.id.rtv_login);
        until(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_login_vCode, code);
        tap(login, R.id.rtv_login);
        until(() -> HomeActivity.class.getName().equals(started(login)));
        assertEquals("13800000003", SPManager.sGetString(Constant.SP_ADMIN_PHONE));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void j5_codeLoginsSendTheShareCodeTheyAreGiven() throws Exception {
        // Reaches the backend's private api map by reflection and takes the handler whose path
        // ends with the code-login endpoint.
        Field field = ShopBackend.class.getDeclaredField("api");
        field.setAccessible(true);
        Map<String, ShopBackend.Api> api = (Map<String, ShopBackend.Api>) field.get(ShopBackend.shared());
        String path = api.keySet().stream().filter(k -> k.endsWith("/admin/loginByCode")).findFirst().get();
        ShopBackend.Api codeLogin = api.get(path);
        List<String> sent = new ArrayList<>();
        // Wraps that handler so it records each request's shareCode parameter and then answers as
        // before.
        api.put(path, c -> {
            sent.add(c.param("shareCode"));
            return codeLogin.answer(c);
        });
        try {
            // Both code-login screens submit a fixed code; only the requests matter here, not
            // whether the logins succeed.
            LoginActivity2 login = open(LoginActivity2.class);
            type(login, R.id.et_login_num, "13800000003");
            type(login, R.id.et_login_vCode, "000000");
            tap(login, R.id.rtv_login);
            ModifyPhoneNumActivity modify = open(ModifyPhoneNumActivity.class);
            type(modify, R.id.et_m_phoneNum, "13800000003");
            type(modify, R.id.et_mFetchCode, "000000");
            tap(modify, R.id.rtv_changeLogin);
            until(() -> sent.size() == 2);
        } finally {
            // The original handler is put back even when the wait fails, because the backend is
            // shared.
            api.put(path, codeLogin);
        }
        // Both screens sent the share code as an empty string.
        assertEquals(List.of("", ""), sent);
    }

    @Test
    public void j6_changingThePhoneVerifiesTheOldOneThenBindsTheNew() throws Exception {
        ModifyPhoneNumActivity modify = open(ModifyPhoneNumActivity.class);
        type(modify, R.id.et_m_phoneNum, "13800000003");
        tap(modify, R.id.tv_mSendCode);
        until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(modify, R.id.et_mFetchCode, smsCode("13800000003"));
        tap(modify, R.id.rtv_changeLogin);
        TextView label = modify.findViewById(R.id.tv_dector_phone);
        // Verifying the old phone's code switches the screen to the new-number step, shown by its
        // label text.
        until(() -> "新手机号".equals(label.getText().toString()));

        type(modify, R.id.et_m_phoneNum, "13800000002");
        tap(modify, R.id.rtv_changeLogin);
        // A number already in use is refused. After the looper idles, no loading dialog may be
        // left.
        until(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no loading dialog left", modify.getSupportFragmentManager().findFragmentByTag("loading_dialog"));
        type(modify, R.id.et_m_phoneNum, "13900000003");
        tap(modify, R.id.rtv_changeLogin);
        // A free number is bound: HomeActivity opens, and account 3 on the backend holds the new
        // phone.
        until(() -> HomeActivity.class.getName().equals(started(modify)));
        JsonObject account = ShopBackend.shared().find("accounts", "adminId", "3");
        assertEquals("13900000003", ShopBackend.text(account, "adminPhone"));
    }

    @Test
    public void j7_forgottenPasswordIsResetWithTheCodeSent() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.et_login_forget_pass);
        // The link starts ForgetPasswordActivity; the test then opens that screen directly.
        assertEquals(ForgetPasswordActivity.class.getName(), started(login));

        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
        type(forget, R.id.et_reset_phone, "13800000003");
        tap(forget, R.id.ll_btn_get_verify_code);
        until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = smsCode("13800000003");
        type(forget, R.id.et_reset_password, "zhang654321");
        type(forget, R.id.et_reset_verify, code.equals("000000") ? "000001" : "000000");
        tap(forget, R.id.btn_update);
        // A wrong code is refused before the password changes.
        until(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.et_reset_verify, code);
        tap(forget, R.id.btn_update);
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject account = ShopBackend.shared().find("accounts", "adminId", "3");
        // The backend stores the MD5 digest of the new password.
        assertEquals(MD5.hexdigest("zhang654321"), ShopBackend.text(account, "password"));
    }

    @Test
    public void j8_loginBindsThisDevicesPushId() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_login_phone, "13800000004");
        type(login, R.id.et_login_password, "zhao123456");
        tap(login, R.id.btn_login);
        until(() -> HomeActivity.class.getName().equals(started(login)));
        JsonObject account = ShopBackend.shared().find("accounts", "adminId", "4");
        // Account 4 holds the registration ID that the device reports.
        assertEquals(JPushInterface.getRegistrationID(login), ShopBackend.text(account, "jpushId"));
    }

    @Test
    public void j8_anAccountWithoutAPhoneEntersWithoutBindingThePushId() throws Exception {
        // Account 1's phone is blanked, and both login screens must still reach HomeActivity.
        ShopBackend.shared().find("accounts", "adminId", "1").addProperty("adminPhone", "");
        LoginActivity2 login = open(LoginActivity2.class);
        type(login, R.id.et_login_num, "wangjg");
        type(login, R.id.et_login_vpass, "wang123456");
        tap(login, R.id.rtv_login);
        until(() -> HomeActivity.class.getName().equals(started(login)));
        // Logs out between the two logins so the second starts without a session.
        UserUtil.getInstance().outLogin(null);
        LoginActivity other = open(LoginActivity.class);
        type(other, R.id.et_login_phone, "wangjg");
        type(other, R.id.et_login_password, "wang123456");
        tap(other, R.id.btn_login);
        until(() -> HomeActivity.class.getName().equals(started(other)));
    }

    @Test
    public void j9_theProfileIsSavedBeforeHomeOpens() throws Exception {
        MainLoginActivity main = open(MainLoginActivity.class);
        LoginActivity2 login = open(LoginActivity2.class);
        // Adds a session for admin 2 that ends later(60), sets its token and calls
        // syncJpushSuccess directly, skipping the login request.
        ShopBackend.shared().section("sessions").add("tk-j9", ShopBackend.obj("adminId", 2, "expireTime", ShopBackend.later(60)));
        UserUtil.getInstance().setToken("tk-j9");
        login.syncJpushSuccess();
        until(() -> HomeActivity.class.getName().equals(started(login)));
        // The saved profile must be admin 2's, and the landing page opened earlier must also
        // finish.
        assertTrue(SPManager.sGetString("userdata").contains("\"adminName\":\"李秀英\""));
        assertTrue(main.isFinishing());
    }

    @Test
    public void j10_anExpiredTokenLogsOutToTheLoginScreen() throws Exception {
        // HomeActivity opens logged in with a token that the backend's sessions do not hold.
        UserUtil.getInstance().setToken("expired-token-0001");
        UserUtil.getInstance().login();
        SPManager.sPutString(Constant.SP_ADMIN_PHONE, "13800000001");
        HomeActivity home = open(HomeActivity.class);
        until(home::isFinishing);
        assertEquals(MainLoginActivity.class.getName(), started(home));
        // Exactly one login screen is started: the second call to started finds nothing more.
        assertNull("one login screen", started(home));
        // The logout clears the login flag and the token, and stores the phone as empty.
        assertFalse(SPManager.sGetBoolean("login", true));
        assertNull(UserUtil.getInstance().getToken());
        assertEquals("", SPManager.sGetString(Constant.SP_ADMIN_PHONE));
    }

    private <T extends Activity> T open(Class<T> cls) {
        // setup takes the activity through create, start and resume; the controller is kept for
        // tidy.
        ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
        screens.add(controller);
        return controller.get();
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idles the looper so work posted by the click runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The next screen the app started (taken off the list), or null; requests to the system are passed over. */
    private static String started(Activity screen) {
        // Each call removes an intent from the queue, so calls return successive screens; intents
        // without a component are skipped.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(screen).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String smsCode(String phone) throws Exception {
        return ShopBackend.text(ShopBackend.shared().section("smsCodes").getAsJsonObject(phone), "code");
    }

    private static boolean session(String token) throws Exception {
        return ShopBackend.shared().section("sessions").has(token);
    }

    /** Runs the main looper until the condition holds: the replies of the network calls come on it. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Runs at most 300 rounds of 20 ms real sleep plus 50 ms of looper time, about 6 s real
        // and 15 s looper time. The condition is checked before each round, so a condition that
        // already holds returns at once.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 300);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
