/*
 * Tests the home screen end to end under Robolectric against the ShopBackend server. Each test
 * logs in on LoginActivity2, waits for the HomeActivity it starts and for the dashboard's replies,
 * then acts on the grid, share buttons, dialogs or the back key. It checks what is shown, toasted,
 * logged or started. Server records are edited mid-test through change, which goes by reflection.
 * The helpers until and idle drive the paused main looper in 50 ms steps with short real sleeps,
 * so replies can come in while it runs. Every activity built goes into opened, so the teardown can
 * destroy them before logging out and clearing sticky events.
 */
package com.valdadex.shopassandroid.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.other.UserUtil;
import com.lib.utils.SPManager;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.model.HomeBean;
import com.valdadex.shopassandroid.scan.UpdateDialog;
import com.valdadex.shopassandroid.ui.activity.action.MobilePhonePostersActivity;
import com.valdadex.shopassandroid.ui.fragment.HomeFragment;
import com.valdadex.shopassandroid.ui.login.LoginActivity2;
import com.valdadex.shopassandroid.ui.view.ShareDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import backend.ShopBackend;
import start.AppRunner;

/**
 * The home page (issue 9) after a login on LoginActivity2: J11 dashboard, J12 counters, J13 shop invite,
 * J14 app update, J15 posters; and the rules of the counter-to-tab mapping and the back-twice exit.
 */
@RunWith(AppRunner.class)
public class HomeJobsTest {
    /**
     * The log line the share SDK writes under the MicroMsg.SDK.WXApiImplV10 tag when it refuses a
     * request. wechatRefusals counts these lines, so a share attempt shows up as one more refusal.
     */
    private static final String WECHAT_REFUSED = "sendReq failed for wechat app signature check failed";
    /**
     * Controllers of every activity built through keep, in build order. logOut, and one test, take
     * them through pause, stop and destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void seed() throws Exception {
        // The backend is shared by all tests, so it is reset here; otherwise edits made with
        // change in one test would be seen by the next.
        ShopBackend.shared().reset();
        // frames as the clock runs on, as the start does (see StartActivityTest)
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void logOut() throws Exception {
        idle();   // ButterKnife takes clicks again only once its posted reset has run
        // The test for a late answer destroys its activities and clears this list itself, so
        // nothing is destroyed twice.
        opened.forEach(c -> c.pause().stop().destroy());
        UserUtil.getInstance().outLogin(null);
        // Without this, the sticky RefreshDataEvent posted in j11 would stay on the default bus
        // and be delivered to the next test's subscribers as they register.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void j11DashboardShowsTheLoginsCardAndTheServersCounters() throws Exception {
        HomeActivity home = logIn("wangjg", "wang123456");
        // card joins the shop name, the alias and, only when tv_authName is visible, the auth
        // text; the seed's first user shows it.
        assertEquals("康宁大药房(科技园店) 王建国 已认证", card(home));
        // Today's orders, income and invites, joined by spaces.
        assertEquals("2 76.30 2", today(home));
        // Each grid entry's name followed by its badge; the last entry has no visible badge, so it
        // shows its name alone.
        assertEquals("待备货12 待自提1 待配送1 待发货1 待审方3 海报下载", counters(home));

        // an order is stocked (elsewhere): the order screen's sticky refresh has the server count again
        change("orders", "orderNo", "SO880001", "status", 5);
        // Posted sticky so that a subscriber registering later still receives it. Moving SO880001
        // to status 5 takes one order from 待备货 and adds one to 待自提, so 12 becomes 11 and 1 becomes
        // 2.
        EventBus.getDefault().postSticky(new RefreshDataEvent(1, Constant.REFRESH_ORDER_DATA));
        until(() -> counters(home).startsWith("待备货11 待自提2 "));

        // The logout goes through the home activity so that a second login can follow within the
        // same test.
        UserUtil.getInstance().outLogin(home);
        HomeActivity other = logIn("lixy", "li123456");
        // The second user's tv_authName is hidden, so card ends after the alias.
        assertEquals("康宁大药房(科技园店) 李秀英", card(other));
        // Same shop orders and income as the first user, but an invite count of 1.
        assertEquals("2 76.30 1", today(other));
    }

    /** The home page's answer that comes after the page closed (a logout while it loads) ends without a crash. */
    @Test
    public void anAnswerAfterTheHomePageClosedIsDropped() throws Exception {
        HomeActivity home = logIn("wangjg", "wang123456");
        // The first tab's fragment, found by its "tab0" tag.
        HomeFragment page = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("tab0");
        opened.forEach(c -> c.pause().stop().destroy());
        opened.clear();
        // A reply handed straight to the fragment of a destroyed activity; the test passes as long
        // as this returns without throwing.
        page.fetchHomeBeanSuc(new HomeBean());
    }

    @Test
    public void j12ACounterTheUserTypeMayNotOpenIsRefused() throws Exception {
        HomeActivity home = logIn("lixy", "li123456");   // type 2: no orders, no posters
        // A baseline count, since the login itself may have shown toasts.
        int toasts = ShadowToast.shownToastCount();

        click(home, 0);
        click(home, 5);
        // Each refused entry shows exactly one toast: the order counter and the posters entry make
        // two.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("无权限查看订单信息", ShadowToast.getTextOfLatestToast());
        // Neither refusal switches away from the home tab.
        assertEquals("tab0", shownTab(home));
        // Entry 4 (待审方) is allowed for type 2 and switches to the audit tab.
        click(home, 4);
        assertEquals("tab2", shownTab(home));
    }

    @Test
    public void countersMapToTheirOrderPageAndTheAuditTab() throws Exception {
        HomeActivity home = logIn("wangjg", "wang123456");
        // The order screen's page titles, indexed like its ViewPager.
        String[] pages = home.getResources().getStringArray(R.array.tab_goods_status);
        GridView grid = home.findViewById(R.id.gv_home_functions);
        // Entries 0 to 3 are the order counters; each must switch to the order tab.
        for (int position = 0; position < 4; position++) {
            click(home, position);
            assertEquals("tab1", shownTab(home));
            int page = ((ViewPager) home.findViewById(R.id.order_main_viewpagers)).getCurrentItem();
            // The entry's name must equal the title of the page the order ViewPager was moved to;
            // for example, 待备货 must land on the page titled 待备货.
            assertEquals(text(grid.getChildAt(position), R.id.tv_home_function_name), pages[page]);
        }
        click(home, 4);
        assertEquals("tab2", shownTab(home));
        ViewPager audits = home.findViewById(R.id.audit_main_viewpagers);
        audits.setCurrentItem(1);   // 已审方 looked at: 待审方 on the home page opens the pending page again
        ((ViewGroup) home.findViewById(R.id.tg_bottom_tabs)).getChildAt(0).performClick();
        idle();
        click(home, 4);
        assertEquals(0, audits.getCurrentItem());

        ((ViewGroup) home.findViewById(R.id.tg_bottom_tabs)).getChildAt(0).performClick();
        idle();
        SPManager.sPutInt(Constant.SP_SHOP_USER_TYPE, 1);   // no prescription audit
        // With type 1 the audit counter is refused, so the home tab stays on show.
        click(home, 4);
        assertEquals("tab0", shownTab(home));
    }

    @Test
    public void j13TheInviteLinkGoesToWeChatWhichIsNotHere() throws Exception {
        HomeActivity home = logIn("wangjg", "wang123456");
        // Baseline for the refusal log lines.
        int refused = wechatRefusals();

        // the sheet opens once the server's share link is in
        Dialog sheet = until(() -> {
            // Clicked again on every round: before the share link has arrived, a click shows no
            // sheet, and dialogWith returns null.
            home.findViewById(R.id.tv_chemist_share).performClick();
            return dialogWith(R.id.weixin_circle);
        });
        sheet.findViewById(R.id.weixin_circle).performClick();

        // Choosing a target dismisses the sheet.
        assertFalse(sheet.isShowing());
        // Exactly one refused request per tap.
        assertEquals(refused + 1, wechatRefusals());
    }

    @Test
    public void j14ANewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the storage permission granted and the download provider installed, the update goes
        // through DownloadManager.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        installDownloadProvider();
        HomeActivity home = logIn("wangjg", "wang123456");
        // The update dialog is recognised by its tv_right_text button.
        Dialog update = until(() -> dialogWith(R.id.tv_right_text));
        // The cancel button shows because this version is not forced.
        assertEquals(View.VISIBLE, update.findViewById(R.id.tv_left_text).getVisibility());

        update.findViewById(R.id.tv_right_text).performClick();
        assertEquals("开始更新,请稍后", ShadowToast.getTextOfLatestToast());
        Intent install = until(() -> {
            // Each round plays the system's part for any pending request. The install intent
            // appears only after the completion broadcast has been handled.
            download(app);
            return shadowOf(app).getNextStartedActivity();
        });

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is served through the app's own FileProvider, whose authority is the package
        // name plus OtaFileProvider.
        assertEquals(app.getPackageName() + ".OtaFileProvider", install.getData().getAuthority());
        try (InputStream apk = app.getContentResolver().openInputStream(install.getData())) {
            // The bytes read back through the content resolver must equal the file the backend
            // serves.
            assertArrayEquals(ShopBackend.shared().file("shop-2.0.1.apk"), apk.readAllBytes());
        }
    }

    @Test
    public void j14AForcedUpdateHidesCancelAndNoNewerVersionShowsNoDialog() throws Exception {
        installDownloadProvider();
        // A null field makes change edit the appVersion section itself rather than an array entry.
        change("appVersion", null, null, "forceUpdate", true);
        // Read before the login, so that the download the forced dialog starts counts as exactly
        // one more request.
        int requests = shadowOf(downloads(RuntimeEnvironment.getApplication())).getRequestCount();
        HomeActivity home = logIn("wangjg", "wang123456");
        Dialog update = until(() -> dialogWith(R.id.tv_right_text));
        // A forced update hides the cancel button.
        assertEquals(View.GONE, update.findViewById(R.id.tv_left_text).getVisibility());
        assertEquals(requests + 1, shadowOf(downloads(home)).getRequestCount());   // downloading at once

        UserUtil.getInstance().outLogin(home);
        // With the server's version set to v2.0.0, the second login must find nothing newer.
        change("appVersion", null, null, "version", "v2.0.0");
        logIn("wangjg", "wang123456");
        // There is no condition to wait on, so 50 rounds give the version check time to answer.
        for (int i = 0; i < 50; i++) {
            idle();
        }
        // Among all update dialogs shown in this test, only the first one is present; the second
        // login added none.
        assertEquals(List.of(update), ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog).collect(Collectors.toList()));
    }

    @Test
    public void j15APosterIsMadeForTheShopAndSharedToWeChatAnEmptyListShowsTheEmptyView() throws Exception {
        HomeActivity home = logIn("wangjg", "wang123456");
        // Entry 5 is the posters page.
        click(home, 5);
        MobilePhonePostersActivity posters = open(MobilePhonePostersActivity.class);
        RecyclerView list = posters.findViewById(R.id.posters_list);
        until(() -> list.getChildCount() == 2);   // the withdrawn poster isn't served
        assertEquals("端午安康 满59减10", text(list.getChildAt(0), R.id.phone_posters_item_title));
        // Baseline taken after the list has loaded.
        int refused = wechatRefusals();

        list.getChildAt(0).performClick();
        Dialog poster = until(() -> dialogWith(R.id.share_img));
        assertTrue(poster instanceof ShareDialog);
        ImageView picture = poster.findViewById(R.id.share_img);
        // The poster image arrives from the server after the dialog opens.
        until(() -> picture.getDrawable() != null);
        // the server drew the account's code onto it
        assertTrue(ShopBackend.shared().file("share_poster_1_KN8A01.png") != null);
        // Tapping the picture opens a sheet with the weixin_group target.
        picture.performClick();
        dialogWith(R.id.weixin_group).findViewById(R.id.weixin_group).performClick();
        // Awaited, since the share happens after the tap returns.
        until(() -> wechatRefusals() == refused + 1);

        // Setting status 0 on both served posters withdraws them, so the next fetch returns an
        // empty list.
        change("posters", "id", "1", "status", 0);
        change("posters", "id", "2", "status", 0);
        click(home, 5);
        RecyclerView empty = open(MobilePhonePostersActivity.class).findViewById(R.id.posters_list);
        // The empty list is a single child carrying tv_no_data_hint.
        until(() -> empty.getChildCount() == 1 && "暂无数据".equals(text(empty.getChildAt(0), R.id.tv_no_data_hint)));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        HomeActivity home = logIn("wangjg", "wang123456");
        // Baseline, since the login may have shown toasts.
        int toasts = ShadowToast.shownToastCount();
        pressBack(home);
        // A real wait of 2.1 s, past the two-second window, so the next press counts as a first
        // press again.
        Thread.sleep(2100);
        pressBack(home);
        // Both presses toasted: two more than the baseline.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // the second press within 2 s ends the process (System.exit): here a security manager stops it short
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status is put into the message so the catch can check for exit code 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            pressBack(home);
            // Reached only if the press did not try to exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally, so the rest of the run goes on without it.
            System.setSecurityManager(null);
        }
        // The activity is finished before the exit is attempted.
        assertTrue(home.isFinishing());
    }

    /** Logs in on LoginActivity2 as a user does and opens the home page it asks for, with the dashboard in. */
    private HomeActivity logIn(String user, String password) throws Exception {
        // Built to resumed and kept, so the teardown destroys it.
        LoginActivity2 login = keep(Robolectric.buildActivity(LoginActivity2.class).setup()).get();
        ((EditText) login.findViewById(R.id.et_login_num)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_vpass)).setText(password);
        login.findViewById(R.id.rtv_login).performClick();
        // open waits until the login has started HomeActivity.
        HomeActivity home = open(HomeActivity.class);
        // The dashboard counts and the grid badges both arrive by reply. Today's orders leaving
        // "0" and a badge of 3 (待审方3 in the seed) show that both are in.
        until(() -> !"0".equals(text(home.getWindow().getDecorView(), R.id.tv_home_todayOrder)) && counters(home).contains("3"));
        return home;
    }

    /** Opens the activity of that class that the app asked for last. */
    private <T extends Activity> T open(Class<T> type) throws Exception {
        // getNextStartedActivity removes one intent per call, so intents for other classes started
        // earlier are used up and skipped. Only the first match is kept.
        Intent intent = until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName()) ? next : null;
        });
        // Built with the app's own intent, so the screen sees the extras the app put in it.
        return keep(Robolectric.buildActivity(type, intent).setup()).get();
    }

    private <T extends Activity> ActivityController<T> keep(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    private static void click(HomeActivity home, int position) throws Exception {
        GridView grid = home.findViewById(R.id.gv_home_functions);
        // Passes the child view with the position as both position and id, as a real tap on that
        // cell would; idle then lets the fragment switch run.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    /** The tag of the tab fragment on show. */
    private static String shownTab(HomeActivity home) {
        // Tab fragments carry tags starting with "tab". The first one that isn't hidden is the one
        // on show; null if all are hidden.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getTag() != null && f.getTag().startsWith("tab") && !f.isHidden()) {
                return f.getTag();
            }
        }
        return null;
    }

    private static String card(HomeActivity home) {
        View v = home.getWindow().getDecorView();
        return text(v, R.id.tv_shopName) + " " + text(v, R.id.tv_aliasName)
                + (v.findViewById(R.id.tv_authName).getVisibility() == View.VISIBLE ? " " + text(v, R.id.tv_authName) : "");
    }

    private static String today(HomeActivity home) {
        View v = home.getWindow().getDecorView();
        return text(v, R.id.tv_home_todayOrder) + " " + text(v, R.id.tv_home_todayInCome) + " " + text(v, R.id.tv_home_todayInvite);
    }

    /** The grid as shown: each entry's name and its badge, if it shows one. */
    private static String counters(HomeActivity home) {
        GridView grid = home.findViewById(R.id.gv_home_functions);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView badge = grid.getChildAt(i).findViewById(R.id.tv_home_function_num);
            // For example, the seed gives "待备货12 待自提1 …": a name with its badge appended, and
            // entries separated by single spaces.
            all.append(i == 0 ? "" : " ").append(text(grid.getChildAt(i), R.id.tv_home_function_name))
                    .append(badge.getVisibility() == View.VISIBLE ? badge.getText() : "");
        }
        return all.toString();
    }

    private static String text(View parent, int id) {
        // Throws if the view isn't a TextView or isn't under parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The last dialog on show that holds the view. */
    private static Dialog dialogWith(int viewId) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Later matches overwrite earlier ones, so the last showing dialog wins; the result is
            // null if none holds the view.
            found = d.isShowing() && d.findViewById(viewId) != null ? d : found;
        }
        return found;
    }

    private static int wechatRefusals() {
        return (int) ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().filter(l -> WECHAT_REFUSED.equals(l.msg)).count();
    }

    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both down and up are sent, since the activity may act on either.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static DownloadManager downloads(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** The system's download provider, which DownLoadUtils looks for. */
    private static void installDownloadProvider() {
        // A bare package with application info is enough for the package manager to report it as
        // installed.
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.packageName = provider.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(provider);
    }

    /** The system's part, as the start plays it: the request's URL into its destination, then the broadcast. */
    private static void download(Application app) {
        ShadowDownloadManager manager = shadowOf(downloads(app));
        // Request ids are taken as 0 to count − 1. Finished requests are skipped, so calling this
        // on every round of until copies and broadcasts each one only once.
        for (long id = 0; id < manager.getRequestCount(); id++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(id));
            if (request.getStatus() == DownloadManager.STATUS_SUCCESSFUL) {
                continue;
            }
            // The destination's folders may not exist yet.
            File file = new File(request.getDestination().getPath());
            file.getParentFile().mkdirs();
            // The request's URL is fetched for real, so the backend must be reachable from the
            // JVM.
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // The broadcast is limited to the app's package and carries the id, so the app can
            // match it to its request.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
    }

    /**
     * Changes a record of the server's state (a section, or the first of an array whose field reads as value). Gson
     * is the server's, outside Robolectric's sandbox: it is reached by reflection.
     */
    private static void change(String section, String field, String value, String key, Object to) throws Exception {
        // With no field, the section itself is the record; otherwise find gives the first array
        // entry whose field equals value.
        Object record = field == null ? ShopBackend.class.getMethod("section", String.class).invoke(ShopBackend.shared(), section)
                : ShopBackend.class.getMethod("find", String.class, String.class, String.class).invoke(ShopBackend.shared(), section, field, value);
        // Picks the addProperty overload by value type: 5 goes to the Number overload, true to the
        // Boolean one, and "v2.0.0" to the String one. Any other type would make the reflective
        // call fail.
        Class<?> type = to instanceof Boolean ? Boolean.class : to instanceof Number ? Number.class : String.class;
        record.getClass().getMethod("addProperty", String.class, type).invoke(record, key, to);
    }

    /** Runs the main looper until what gives a value (a non-false one), as replies come in. */
    @SuppressWarnings("unchecked")
    private static <T> T until(Supplier<T> what) throws Exception {
        // At most 1500 rounds of at least 10 ms of sleep and 50 ms of looper time each: at least
        // 15 s of real time and 75 s of looper time before timing out.
        for (int i = 0; i < 1500; i++) {
            T got = what.get();
            // Boolean.FALSE counts as not yet, so a condition and a value lookup (an Intent or a
            // Dialog) can share this loop.
            if (got != null && !Boolean.FALSE.equals(got)) {
                return got;
            }
            idle();
        }
        throw new AssertionError("timed out");
    }

    private static void idle() throws InterruptedException {
        // The real sleep gives replies time to arrive; idleFor then advances the paused clock by
        // 50 ms and runs every task that falls due.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
