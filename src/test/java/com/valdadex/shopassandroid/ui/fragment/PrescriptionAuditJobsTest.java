/*
 * Drives the prescription audit screens end to end under Robolectric against the shared
 * ShopBackend. Each test logs in through the real login presenter, opens HomeActivity's audit tab
 * and reads cards from the pending or audited RecyclerView. It then taps into the detail, audited,
 * original-file and log screens and checks toasts, texts and the backend's data. Every screen goes
 * through open, which records its controller in the static opened list so cleanUp can tear it
 * down; seed resets the backend first, so each test starts from the same data. Asynchronous
 * replies are awaited with until, which advances the main looper in 20 ms steps and sleeps briefly
 * so the backend's threads can answer; started and dialogWith use it to wait for a launched
 * activity or a shown dialog.
 */
package com.valdadex.shopassandroid.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lib.other.UserUtil;
import com.lib.user.LocalUserInfo;
import com.lib.utils.MD5;
import com.lib.utils.SPManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.model.PersonInfoBean;
import com.valdadex.shopassandroid.ui.activity.HomeActivity;
import com.valdadex.shopassandroid.ui.activity.audit.AlreadyCheckAuditDetailActivity;
import com.valdadex.shopassandroid.ui.activity.audit.DoctorAuditDetailActivity;
import com.valdadex.shopassandroid.ui.activity.audit.DoctorCheckContainerActivity;
import com.valdadex.shopassandroid.ui.activity.sign.DrugAuthActivity;
import com.valdadex.shopassandroid.ui.login.contract.MainLoginContract;
import com.valdadex.shopassandroid.ui.login.presenter.MainLoginPresenter;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.ShopBackend;
import start.AppRunner;

/**
 * J26-J30 from the audit tab: the lists, the card's routing by certification, a pass or a reject from the detail, the
 * audited view and its status texts, the original file (image or PDF) and the audit log.
 */
@RunWith(AppRunner.class)
public class PrescriptionAuditJobsTest {
    /**
     * Controllers of every activity built through open. The field is static because the helpers
     * that fill it are static; cleanUp destroys the controllers and empties the list after each
     * test.
     */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void seed() throws Exception {
        ShopBackend.shared().reset();
    }

    @After
    public void cleanUp() {
        // Each controller goes through pause, stop and destroy in lifecycle order, so no screen of
        // one test stays alive into the next.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
        // Sticky events would otherwise reach the next test's subscribers as soon as they
        // register.
        EventBus.getDefault().removeAllStickyEvents();
        // Clears the session that logIn stored in UserUtil, so a test that logs in as another user
        // starts logged out.
        UserUtil.getInstance().outLogin(null);
    }

    @Test
    public void pendingAndAuditedListsFromTheAuditTab() {
        logIn("wangjg", "wang123456");
        HomeActivity home = auditTab();

        // The pending page (type 0) can be read at once, because auditTab has already waited for
        // its adapter to fill. The audited page is read through until, because its rows arrive
        // asynchronously after the pager switches.
        assertEquals(List.of("RX7700105 待审核 去审方", "RX7700102 待审核 去审方", "RX7700101 待审核 去审方"), cards(page(home, 0)));
        ((ViewPager) home.findViewById(R.id.audit_main_viewpagers)).setCurrentItem(1);
        until(() -> cards(page(home, 1)).equals(List.of("RX7700103 审核通过 查看详情", "RX7700104 审核拒绝 查看详情")));
    }

    /** A failed load of the pending list's next page: the next pull loads that page; a scroll while a pull reloads. */
    @Test
    public void aLoadAfterAFailedOneLoadsTheNextPage() throws Exception {
        // Adds ten deep copies of prescription 101 with prescIds 800 to 809, so the pending list
        // holds 13 rows. The row counts below expect a first page of 10 and a second page of 3.
        Object prescriptions = OrderListJobsTest.call(ShopBackend.shared().state(), "getAsJsonArray", "prescriptions");
        for (int i = 0; i < 10; i++) {
            Object copy = OrderListJobsTest.call(OrderListJobsTest.call(ShopBackend.shared(), "find", "prescriptions", "prescId", "101"), "deepCopy");
            OrderListJobsTest.call(copy, "addProperty", "prescId", "80" + i);
            OrderListJobsTest.call(prescriptions, "add", copy);
        }
        logIn("wangjg", "wang123456");
        RecyclerView list = page(auditTab(), 0);
        until(() -> rows(list) == 10);
        // The port is kept so that the server restarts at the address the app already uses; while
        // the server is stopped, the next page request fails.
        ShopBackend server = ShopBackend.shared();
        int port = server.port();
        server.stop();
        layout(list);
        OrderListJobsTest.swipe((View) list.getParent(), 100, 600, -400);   // pulled up at the end: page 2 fails
        // Waits a second of wall-clock time rather than looper time, giving the failing request
        // real time to end before the server returns.
        long failed = System.currentTimeMillis();
        until(() -> System.currentTimeMillis() - failed > 1000);
        server.start(port);
        layout(list);
        // The retry must ask for page 2 again: reaching 13 rows shows that the failed page was not
        // skipped.
        OrderListJobsTest.swipe((View) list.getParent(), 100, 600, -400);
        until(() -> rows(list) == 13);

        // With a 1000-pixel high layout and position 12 scrolled in, the list's end is on screen.
        // The 4000-pixel layout helper would instead attach far more rows at once.
        list.scrollToPosition(12);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1000);
        long loaded = System.currentTimeMillis();
        until(() -> System.currentTimeMillis() - loaded > 1000);   // a load at the end has ended
        // autoRefresh returns true only when it starts a refresh, so the refresh is known to be
        // running during the scroll below.
        assertTrue(((SmartRefreshLayout) list.getParent()).autoRefresh());
        // Scrolling up during the refresh must not load more rows: the refresh replaces the list
        // with the first page, so the count falls back from 13 to 10.
        list.scrollBy(0, -3000);   // back up while the first page loads again
        until(() -> rows(list) == 10);
    }

    @Test
    public void cardRoutesByCaStateAndCertStatus() throws Exception {
        logIn("lixy", "li123456"); // under review
        tapCard(page(auditTab(), 0), 0);
        // While the certification is under review, a tap only shows this toast; no activity is
        // started.
        assertEquals("认证审核中", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        logIn("zhaowb", "zhao123456"); // failed: to the certification's state and re-application
        tapCard(page(auditTab(), 0), 0);
        assertEquals(DrugAuthActivity.class.getName(), started().getComponent().getClassName());

        // no certification at all: the pending tab asks to certify, and that leads to the certification flow
        ShopBackend.shared().state().getAsJsonArray("certs").remove(1);
        logIn("lixy", "li123456");
        auditTab();
        // With no certification, the pending tab shows a dialog, found here by its button id. Its
        // button starts DoctorCheckContainerActivity and stores "0" as the commit type preference.
        dialogWith(R.id.tv_auth_audit).findViewById(R.id.tv_auth_audit).performClick();
        assertEquals(DoctorCheckContainerActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("0", SPManager.sGetString("car_committype"));
    }

    @Test
    public void passOrRejectWithAReason() {
        logIn("wangjg", "wang123456");
        HomeActivity home = auditTab();
        tapCard(page(home, 0), 1); // RX7700102, a medical record (type 2)
        Activity detail = open(started());
        // Waits for the drug rows of the medical-record detail to load before the buttons are
        // used. Type 2 uses the ids without the _d suffix; type 1 uses the _d ids.
        until(() -> rows(detail.findViewById(R.id.rsv_sickDrugs)) == 1);

        detail.findViewById(R.id.tv_auth_reject).performClick();
        // Confirming a rejection with an empty reason only shows a hint toast; nothing is
        // submitted, as the counts below still start at 3.
        dialogWith(R.id.tv_reject_go).findViewById(R.id.tv_reject_go).performClick();
        until(() -> "请填写驳回原因".equals(toast()));
        detail.findViewById(R.id.tv_auth_pass).performClick();
        until(() -> "提交成功".equals(toast()));
        // The pass takes the card out of pending (3 cards down to 2); the card then appears on the
        // audited page as passed.
        until(() -> cards(page(home, 0)).size() == 2);
        ((ViewPager) home.findViewById(R.id.audit_main_viewpagers)).setCurrentItem(1);
        until(() -> cards(page(home, 1)).contains("RX7700102 审核通过 查看详情"));

        ((ViewPager) home.findViewById(R.id.audit_main_viewpagers)).setCurrentItem(0);
        tapCard(page(home, 0), 0); // RX7700105, a prescription (type 1): rejected with a reason
        Activity other = open(started());
        // The prescription detail of type 1 has its own view ids with the _d suffix:
        // rsv_sickDrugs_detail, tv_auth_reject_d and tv_auth_pass_d.
        until(() -> rows(other.findViewById(R.id.rsv_sickDrugs_detail)) == 1);
        other.findViewById(R.id.tv_auth_reject_d).performClick();
        Dialog reject = dialogWith(R.id.tv_reject_go);
        ((EditText) reject.findViewById(R.id.et_audit_rejectReason)).setText("剂量超出常规用量");
        reject.findViewById(R.id.tv_reject_go).performClick();
        // With a reason filled in, the rejection goes through, and 101 is the only pending card
        // left.
        until(() -> cards(page(home, 0)).equals(List.of("RX7700101 待审核 去审方")));
    }

    @Test
    public void uncertifiedAuditIsRefusedByTheServer() {
        logIn("lixy", "li123456");
        // The detail is opened directly with the same JSON extra that audited builds, because a
        // card tap by this user only shows a toast, as cardRoutesByCaStateAndCertStatus checks.
        Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), DoctorAuditDetailActivity.class)
                .putExtra("data", "{\"prescId\":\"101\",\"type\":1}"));
        until(() -> rows(detail.findViewById(R.id.rsv_sickDrugs_detail)) == 1);

        detail.findViewById(R.id.tv_auth_pass_d).performClick();
        // The pass request is sent anyway, and the refusal comes back as this toast.
        until(() -> "药师认证未通过,不能审方".equals(toast()));
    }

    @Test
    public void auditedViewOfARejectedPrescription() {
        logIn("wangjg", "wang123456");
        HomeActivity home = auditTab();
        ((ViewPager) home.findViewById(R.id.audit_main_viewpagers)).setCurrentItem(1);
        until(() -> cards(page(home, 1)).size() == 2);
        tapCard(page(home, 1), 1); // RX7700104
        Activity view = open(started());
        // The prescription number appearing marks the detail reply as bound to the view.
        until(() -> text(view, R.id.tv_recipeNo).equals("RX7700104"));

        // Result, auditor name and reject reason are joined with spaces so that one assertion
        // checks all three.
        assertEquals("审核拒绝 王建国 病历与所购药品不符", text(view, R.id.tv_ad_verify_result) + " "
                + text(view, R.id.tv_auditorName) + " " + text(view, R.id.tv_rejectReason));
        // isShown also requires every ancestor to be visible, so the reject container must be
        // fully shown for a rejected prescription.
        assertTrue(view.findViewById(R.id.ll_rejectContainer).isShown());
    }

    @Test
    public void statusTextsOfTheCardsAndTheAuditedView() throws Exception {
        logIn("wangjg", "wang123456");
        String[] texts = {"待审核", "审核中", "审核通过", "审核拒绝", "处方过期", "已使用"};
        JsonObject p = ShopBackend.shared().find("prescriptions", "prescId", "103");
        // Status codes 0 to 5 index texts. Each round sets 103's status on the backend, opens a
        // fresh audited view and expects texts[status]; for example, status 3 must show texts[3].
        for (int status = 0; status < texts.length; status++) {
            p.addProperty("status", status);
            Activity view = open(audited("103"));
            until(() -> text(view, R.id.tv_recipeNo).equals("RX7700103"));
            assertEquals(texts[status], text(view, R.id.tv_ad_verify_result));
        }

        // After the loop, 103 is left at status 5. With 101 at 1 and 104 at 4, the pending card
        // for 101 shows texts[1] yet keeps its audit action, and the audited page shows texts[5]
        // for 103 and texts[4] for 104.
        ShopBackend.shared().find("prescriptions", "prescId", "101").addProperty("status", 1);
        ShopBackend.shared().find("prescriptions", "prescId", "104").addProperty("status", 4);
        HomeActivity home = auditTab();
        assertEquals("RX7700101 审核中 去审方", cards(page(home, 0)).get(2));
        ((ViewPager) home.findViewById(R.id.audit_main_viewpagers)).setCurrentItem(1);
        until(() -> cards(page(home, 1)).equals(List.of("RX7700103 已使用 查看详情", "RX7700104 处方过期 查看详情")));
    }

    @Test
    public void originalFileIsThePdfsPagesOrTheImage() {
        logIn("wangjg", "wang123456");
        Activity pdf = original("103");
        // Waits until the id resolves to a RemotePDFViewPager holding one child, which means
        // prescription 103's PDF has been fetched and laid out.
        until(() -> pdf.findViewById(R.id.pdfViewPager) instanceof RemotePDFViewPager
                && ((ViewGroup) pdf.findViewById(R.id.pdfViewPager)).getChildCount() == 1);
        ViewPager pages = pdf.findViewById(R.id.pdfViewPager);
        assertEquals(1, pages.getAdapter().getCount());
        // The single page is rendered as an ImageView that has a drawable.
        assertTrue(((ImageView) pages.getChildAt(0)).getDrawable() != null);

        Activity image = original("104");
        // For 104 the file goes into the image view, and the PDF pager stays hidden.
        until(() -> ((ImageView) image.findViewById(R.id.iv_coverAudit)).getDrawable() != null);
        assertEquals(View.GONE, image.findViewById(R.id.pdfViewPager).getVisibility());
    }

    @Test
    public void auditLogTakesThePharmacistsDecision() {
        logIn("wangjg", "wang123456");
        Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), DoctorAuditDetailActivity.class)
                .putExtra("data", "{\"prescId\":\"101\",\"type\":1}"));
        until(() -> rows(detail.findViewById(R.id.rsv_sickDrugs_detail)) == 1);
        Activity before = log(detail);
        // Before any pharmacist acts, the log holds only the doctor's entry, and the pharmacist's
        // row is not shown.
        assertEquals("赵医生 审核通过", text(before, R.id.tv_time_log_doctor_people) + " " + text(before, R.id.tv_time_log_doctor_operater));
        assertTrue(!before.findViewById(R.id.ll_log_druger).isShown());

        detail.findViewById(R.id.tv_auth_pass_d).performClick();
        until(() -> "提交成功".equals(toast()));
        Activity after = log(detail);
        // A log opened after the pass shows the logged-in pharmacist and the decision in the
        // pharmacist's row.
        assertEquals("王建国 审核通过", text(after, R.id.tv_time_log_people) + " " + text(after, R.id.tv_time_log_operater));
    }

    // ---- as the user gets there ----

    /** Logs in as the login page does, keeping the token and the user's type. */
    public static void logIn(String user, String password) {
        // The list holds the presenter's result so that the anonymous view can add to it.
        List<BaseObjectBean<LocalUserInfo>> got = new ArrayList<>();
        // Only onLoginSuccess records anything, so a failed login leaves got empty and the until
        // below fails after its rounds.
        new MainLoginPresenter(new MainLoginContract.View() {
            @Override public void onLoginSuccess(BaseObjectBean<LocalUserInfo> result) { got.add(result); }
            @Override public void onLoginFail(String msg) { }
            @Override public void fetchPersonsBeanSuc(PersonInfoBean infoBean) { }
            @Override public void syncJpushSuccess() { }
            @Override public void showLoading() { }
            @Override public void stopLoading() { }
            @Override public void showErrorTip(String msg) { }
        }).accountLogin("4", user, MD5.hexdigest(password));
        until(() -> !got.isEmpty());
        // The token and user info are stored in UserUtil and login() is called, so activities
        // opened afterwards see a logged-in user.
        UserUtil.getInstance().setToken(got.get(0).getData().getToken());
        UserUtil.getInstance().setUserInfo(got.get(0).getData());
        UserUtil.getInstance().login();
    }

    /**
     * Opens HomeActivity, taps the third bottom tab (index 2) and waits until the pending list has
     * at least one item.
     */
    static HomeActivity auditTab() {
        HomeActivity home = (HomeActivity) open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((ViewGroup) home.findViewById(R.id.tg_bottom_tabs)).getChildAt(2).performClick();
        // page returns null until the audit fragments are attached, so it is checked before the
        // adapter is read.
        until(() -> page(home, 0) != null && page(home, 0).getAdapter().getItemCount() > 0);
        // a tap before the CA check has answered only asks again: the user looks at the list a moment first
        long seen = System.currentTimeMillis();
        until(() -> System.currentTimeMillis() - seen > 1500);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return home;
    }

    /**
     * Builds the intent for the audited view, passing prescId and type 1 as a JSON string in the
     * "data" extra.
     */
    static Intent audited(String prescId) {
        return new Intent(RuntimeEnvironment.getApplication(), AlreadyCheckAuditDetailActivity.class)
                .putExtra("data", "{\"prescId\":\"" + prescId + "\",\"type\":1}");
    }

    /** The original file, as the audited view opens it. */
    static Activity original(String prescId) {
        Activity view = open(audited(prescId));
        // The original-file link shows only once the audited view has loaded, so the click waits
        // for it.
        until(() -> view.findViewById(R.id.tv_check_orginAudit).isShown());
        view.findViewById(R.id.tv_check_orginAudit).performClick();
        return open(started());
    }

    /** The audit log, as the detail opens it. */
    static Activity log(Activity detail) {
        detail.findViewById(R.id.tv_recode_aduitList).performClick();
        Activity log = open(started());
        // The doctor's row being shown marks the log as loaded.
        until(() -> log.findViewById(R.id.ll_log_doctor).isShown());
        return log;
    }

    /**
     * Builds the activity class named by the intent's component, with the intent, and setup takes
     * it through create, start and resume. An intent without a component fails here with a
     * NullPointerException.
     */
    public static Activity open(Intent intent) {
        try {
            ActivityController<?> c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
            opened.add(c);
            return (Activity) c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity the app starts, once it does. */
    public static Intent started() {
        // A one-slot array holds the intent because the lambda cannot assign a local. Once the
        // slot is set, the first clause stops further polls, since each getNextStartedActivity
        // call removes an intent from the queue.
        Intent[] next = new Intent[1];
        until(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The dialog on screen that holds the view. */
    public static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        until(() -> {
            // Every shown dialog is checked each round; when several hold the id, the last one in
            // ShadowDialog's list is kept.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    /** The list of the audit tab's page: 0 pending, 1 audited. */
    static RecyclerView page(HomeActivity home, int type) {
        // Searches the host's fragments for AuditFragment, then its child fragments for the one
        // whose "type" argument equals the number as a string. Returns null when none is attached
        // yet.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuditFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (p.getArguments().getString("type").equals("" + type)) return ((AuditClassifyFragment) p).rv_audits;
                }
            }
        }
        return null;
    }

    public static List<String> cards(RecyclerView list) {
        // Lays the list out first so its children are bound. Only children that have a
        // prescription number view count as cards, in on-screen order.
        layout(list);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (card.findViewById(R.id.tv_audit_prescNo) != null) {
                cards.add(text(card, R.id.tv_audit_prescNo) + " " + text(card, R.id.tv_audit_status) + " " + text(card, R.id.rtv_audit_deal));
            }
        }
        return cards;
    }

    /** Taps the card's button once the list has settled (a refresh asked for during another is dropped). */
    public static void tapCard(RecyclerView list, int n) {
        // Waits for the refresh to end, then lays the list out, because
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and that
        // would throw here.
        until(() -> !((SmartRefreshLayout) list.getParent()).isRefreshing());
        layout(list);
        list.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.rtv_audit_deal).performClick();
    }

    public static int rows(RecyclerView list) {
        // Counts adapter items whether or not they are laid out, unlike cards.
        return list.getAdapter().getItemCount();
    }

    static void layout(RecyclerView list) {
        // Uses an exact 480 by 4000 pixel size, tall enough to attach more rows than a
        // screen-sized layout would.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    public static String text(Activity a, int id) {
        // Looks the id up from the activity window's decor view.
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The latest toast's text, the error hints' own layout included. */
    public static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        // A toast with a custom view has no plain text. When the text is null but a toast exists,
        // the view's R.id.content TextView is read; with no toast at all, null is returned.
        return text != null || ShadowToast.getLatestToast() == null ? text : text(ShadowToast.getLatestToast().getView(), R.id.content);
    }

    /** Runs the main looper until done (replies come from the backend's threads). */
    public static void until(BooleanSupplier done) {
        // Runs at most 1000 rounds, each advancing the looper clock 20 ms and sleeping 5 ms of
        // real time, so at most about 20 s of looper time. The condition is checked once more
        // after the loop, so a timeout fails the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
