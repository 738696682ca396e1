/*
 * Robolectric tests that drive the Me tab and its settings screens against the ShopBackend
 * replacement. Each test logs in through the real login page, builds each activity, taps its views
 * and checks what it starts, shows or stores. Answers from the backend arrive asynchronously, so
 * the tests poll with await, which idles the main looper between checks. The backend is reset
 * before each test. After each test the session ends and the three notice switches are stored as
 * false.
 */
package com.valdadex.shopassandroid.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lib.config.AppConfig;
import com.lib.config.Constant;
import com.lib.other.UserUtil;
import com.lib.uicomponent.tablayout.CommonTabLayout;
import com.lib.utils.SPManager;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.ui.activity.HomeActivity;
import com.valdadex.shopassandroid.ui.activity.StartActivity;
import com.valdadex.shopassandroid.ui.activity.audit.CertificationJobsTest;
import com.valdadex.shopassandroid.ui.login.LoginActivity2;
import com.valdadex.shopassandroid.ui.login.MainLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.ShopBackend;
import start.AppRunner;

/** J39-J44: the Me tab and its settings, from a real login against the backend replacement. */
@RunWith(AppRunner.class)
public class MeSettingsJobsTest {

    @Before
    public void seed() throws Exception {
        // Resets the shared backend before each test, so changes made by one test, such as the new
        // password set in the change-password test, don't carry into the next.
        ShopBackend.shared().reset();
    }

    @After
    public void logOut() {
        UserUtil.getInstance().outLogin(null);
        // The notice switches are stored as false, not removed, so later SetNoticeActivity
        // instances read a known stored value rather than falling back to the system state.
        for (String key : new String[]{Constant.SP_SYSTEM_MESSAGE, Constant.SP_SYSTEM_SOUND, Constant.SP_SYSTEM_VIBRATION}) {
            SPManager.sPutBoolean(key, false);
        }
    }

    /** J39, J40: each account's Me tab opens its own profile and its own invite QR code. */
    @Test
    public void twoAccountsSeeTheirOwnProfileAndQrCode() throws Exception {
        // Each row holds user, password, expected name, role, phone and invite code; the invite
        // code also builds the expected share URL.
        String[][] accounts = {{"wangjg", "wang123456", "王建国", "店长", "13800000001", "KN8A01"},
                {"lixy", "li123456", "李秀英", "驻店药师", "13800000002", "KN8A02"}};
        for (String[] a : accounts) {
            assertEquals(HomeActivity.class.getName(), login(a[0], a[1]));
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            ((CommonTabLayout) home.get().findViewById(R.id.tg_bottom_tabs)).setCurrentTab(3);
            TextView name = home.get().findViewById(R.id.me_tv_name);
            View head = home.get().findViewById(R.id.me_im_head_img);
            Intent[] opened = new Intent[1];
            // The tap repeats each round until a PersonInfoActivity start shows up, so the loop
            // still passes if the first taps open nothing.
            await(() -> {
                click(head);
                opened[0] = next(home.get(), PersonInfoActivity.class);
                return opened[0] != null;
            });
            assertEquals(a[2], name.getText().toString());

            // The profile screen is built from the intent the tab started, so whatever extras the
            // tab handed on reach it.
            PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class, opened[0]).setup().get();
            assertEquals(a[2], text(info, R.id.me_info_tv_name));
            assertEquals(a[3], text(info, R.id.me_info_tv_role));
            assertEquals(a[4], text(info, R.id.me_info_tv_phone));
            assertEquals(a[5], text(info, R.id.me_info_tv_invite_code));
            String shareUrl = ShopBackend.shared().url("/share/" + a[5]);
            click(info.findViewById(R.id.me_info_btn_download_app));
            // The download button must start ACTION_VIEW with the share URL for this account's
            // invite code.
            Intent view = shadowOf(info).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(shareUrl, view.getDataString());

            click(info.findViewById(R.id.me_info_btn_qr));
            MineQrCodeActivity qr = Robolectric.buildActivity(MineQrCodeActivity.class,
                    next(info, MineQrCodeActivity.class)).setup().get();
            assertEquals(a[2], text(qr, R.id.tv_qr_name));
            // The QR image is decoded back to text, so the check covers the rendered pixels rather
            // than the string the screen was given.
            assertEquals(shareUrl, decode(qr.findViewById(R.id.iv_qr_code)));
            // the Me tab's own entry hands on the same profile
            click(home.get().findViewById(R.id.ll_decorQr));
            MineQrCodeActivity fromTab = Robolectric.buildActivity(MineQrCodeActivity.class,
                    next(home.get(), MineQrCodeActivity.class)).setup().get();
            assertEquals(shareUrl, decode(fromTab.findViewById(R.id.iv_qr_code)));

            // The home screen is torn down and the session ended so the next account logs in from
            // a clean state.
            home.pause().stop().destroy();
            UserUtil.getInstance().outLogin(null);
        }
    }

    /** J39, J40: with the profile cached at login, the Me tab's head image and QR entry open it before the server answers. */
    @Test
    public void theCachedProfileOpensAtOnce() throws Exception {
        login("wangjg", "wang123456");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The card-info answer is held until answer runs, so the taps below happen before the
        // server answers; the finally block releases it even when an assertion fails.
        Runnable answer = CertificationJobsTest.hold("api", "/admin/getMyCardInfo");
        try {
            ((CommonTabLayout) home.get().findViewById(R.id.tg_bottom_tabs)).setCurrentTab(3);
            shadowOf(Looper.getMainLooper()).idle();
            click(home.get().findViewById(R.id.me_im_head_img));
            assertNotNull(next(home.get(), PersonInfoActivity.class));
            click(home.get().findViewById(R.id.ll_decorQr));
            assertNotNull(next(home.get(), MineQrCodeActivity.class));
        } finally {
            home.pause().stop().destroy();
            // The cached profile is cleared after the screen is destroyed, so the await below can
            // pass only if the late answer stores it again.
            SPManager.sPutString("userdata", "");
            answer.run();
        }
        // the answer that comes after the screen closed is kept, and loads no picture into it
        await(() -> !SPManager.sGetString("userdata").isEmpty());
    }

    /** J41: sound and vibration are kept; the news switch is kept and, while notifications are blocked, opens the system's page. */
    @Test
    public void noticeSwitchesAreKeptAndBlockedNewsOpensTheSystemSettings() {
        // With notifications blocked at system level, the news switch is expected to start
        // unchecked.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        SetNoticeActivity notice = Robolectric.buildActivity(SetNoticeActivity.class).setup().get();
        assertFalse(((CompoundButton) notice.findViewById(R.id.set_notice_switch_news)).isChecked());
        // Only sound and news are tapped; vibration stays untouched and is expected to read false
        // later.
        click(notice.findViewById(R.id.set_notice_switch_sounds));
        click(notice.findViewById(R.id.set_notice_switch_news));

        // Tapping news while notifications are blocked opens the app-details settings page for
        // this package.
        Intent settings = shadowOf(notice).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.fromParts("package", notice.getPackageName(), null), settings.getData());

        // A fresh instance reads the stored values: news and sound on, vibration still off.
        SetNoticeActivity again = Robolectric.buildActivity(SetNoticeActivity.class).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.set_notice_switch_news)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.set_notice_switch_sounds)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.set_notice_switch_vibration)).isChecked());
    }

    /** J41: until the news switch is used, it shows whether the system lets the app notify. */
    @Test
    public void newsSwitchShowsTheSystemsStateUntilUsed() throws Exception {
        // AppConfig's private preferences are reached by reflection so the news key can be removed
        // outright; a stored false would hide the fallback to the system state.
        Field preferences = AppConfig.class.getDeclaredField("mPreferences");
        preferences.setAccessible(true);
        ((SharedPreferences) preferences.get(AppConfig.get())).edit().remove(Constant.SP_SYSTEM_MESSAGE).commit();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        SetNoticeActivity notice = Robolectric.buildActivity(SetNoticeActivity.class).setup().get();
        assertTrue(((CompoundButton) notice.findViewById(R.id.set_notice_switch_news)).isChecked());
    }

    /** J42: a wrong old password is refused with the server's message; then the new password logs in, the old one not. */
    @Test
    public void changePasswordChecksTheOldOneAndTheNewOneLogsIn() throws Exception {
        login("wangjg", "wang123456");
        SetAccountActivity account = Robolectric.buildActivity(SetAccountActivity.class).setup().get();
        click(account.findViewById(R.id.me_set_account_btn_change_password));
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        // New and confirm passwords match, so only the old-password check can fail.
        type(change, R.id.et_old_password, "wang000000");
        type(change, R.id.et_new_password, "wang654321");
        type(change, R.id.et_confirm_password, "wang654321");
        click(change.findViewById(R.id.btn_change_password));
        // The server's refusal is shown as a toast and the screen must stay open.
        await(() -> "原密码错误".equals(toast()));
        assertFalse(change.isFinishing());

        // Only the old password is retyped; the other two fields keep their earlier text.
        type(change, R.id.et_old_password, "wang123456");
        click(change.findViewById(R.id.btn_change_password));
        await(change::isFinishing);
        assertEquals("密码修改成功", toast());

        UserUtil.getInstance().outLogin(null);
        // After logout the old password is refused with the server's message, while the new one
        // reaches HomeActivity.
        assertEquals("账号或密码错误", login("wangjg", "wang123456"));
        assertEquals(HomeActivity.class.getName(), login("wangjg", "wang654321"));
    }

    /** J43: logout from the bottom sheet ends the session on the server and here, closes every screen, and the next start asks for a login. */
    @Test
    public void logoutClosesEverythingAndTheNextStartGoesToLogin() throws Exception {
        login("wangjg", "wang123456");
        // The token is kept so the server's session table can be checked for it afterwards.
        String token = UserUtil.getInstance().getToken();
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeScreen.get();
        // The home screen is built beside the account screen so the test can check that logout
        // finishes it too.
        SetAccountActivity account = Robolectric.buildActivity(SetAccountActivity.class).setup().get();
        click(account.findViewById(R.id.me_set_account_btn_quit));
        // the sheet, also when another dialog opened after it
        Dialog sheet = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.bottom_sheet) != null).findFirst().get();
        // Taps the first clickable descendant of the sheet, found depth first.
        click(firstClickable(sheet.findViewById(R.id.bottom_sheet)));

        await(account::isFinishing);
        assertTrue(home.isFinishing());
        homeScreen.pause().stop().destroy(); // as Android ends a finished screen: it leaves EventBus
        assertEquals(MainLoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        // The token must be gone from the backend's sessions, from UserUtil, and from the cached
        // user data.
        assertFalse(ShopBackend.shared().section("sessions").has(token));
        assertNull(UserUtil.getInstance().getToken());
        assertEquals("", SPManager.sGetString("userdata"));

        // The permissions are granted beforehand so the start screen runs with all of them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        ShadowChoreographer.setPaused(true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advances the looper clock in 100 ms steps for up to 3.5 s and stops once the start
        // screen finishes; a 3000 ms delay, for example, ends after 30 steps.
        for (int t = 0; t < 3500 && !start.isFinishing(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(MainLoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    /** J44: about us shows the app's name and the version it reports. */
    @Test
    public void aboutShowsNameAndVersion() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("药店助手", text(about, R.id.tv_about_name));
        assertEquals("版本 v2.0.0", text(about, R.id.tv_about_version));
    }

    /** Logs in through the account login page: the screen it opens, or the message it shows. */
    private static String login(String user, String password) throws InterruptedException {
        // Each call uses a new login page, so nothing typed by an earlier login remains.
        LoginActivity2 page = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        // The toast count taken before the tap lets only toasts shown after it end the wait.
        int toasts = ShadowToast.shownToastCount();
        type(page, R.id.et_login_num, user);
        type(page, R.id.et_login_vpass, password);
        click(page.findViewById(R.id.rtv_login));
        Intent[] home = new Intent[1];
        // Waits for a HomeActivity start or for a new toast that is not the success message; a
        // success toast alone keeps waiting because the home screen follows it.
        await(() -> (home[0] = next(page, HomeActivity.class)) != null
                || ShadowToast.shownToastCount() > toasts && !"登录成功".equals(toast()));
        // Returns the home class name on success, otherwise the text of the latest toast.
        return home[0] != null ? home[0].getComponent().getClassName() : toast();
    }

    /** The next activity that a screen started, skipping others (null if it started none of that class). */
    private static Intent next(Activity a, Class<?> cls) {
        // Drains the started-activity queue; intents for other classes are consumed and lost to
        // later calls.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = false;
        // The condition is checked before each sleep, up to 1000 rounds of 10 ms, about ten
        // seconds. The main looper idles between rounds so callbacks posted by background answers
        // run.
        for (int i = 0; i < 1000 && !(met = done.getAsBoolean()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with "timed out" when the condition never held.
        assertTrue("timed out", met);
    }

    /** The latest toast's text, plain or in the error tip's own view. */
    private static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        // Plain toast text wins; failing that, the custom view's content TextView is read; null if
        // the toast has neither.
        return text != null || view == null ? text : ((TextView) view.findViewById(R.id.content)).getText().toString();
    }

    /** A tap, then the looper runs (ButterKnife's debouncer takes the next tap only after that). */
    private static void click(View v) {
        v.performClick();
        // Idling runs the posted click work before the caller looks at the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View firstClickable(View v) {
        // Depth-first search; a clickable child is returned without looking inside it. The method
        // returns null if v is not a ViewGroup or nothing in it is clickable.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            View found = c.isClickable() ? c : firstClickable(c);
            if (found != null) return found;
        }
        return null;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String decode(ImageView view) throws Exception {
        // The drawable must be a BitmapDrawable; any other kind throws ClassCastException.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The ARGB pixels are binarized and handed to ZXing's QR reader; if no code is found,
        // decode throws and the test fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }
}
