/*
 * Tests the pharmacist certification wizard, step by step, against ShopBackend: the career info,
 * three certificate pictures, the ID card read by the server, the library's live check, and the
 * signature that submits the certificate. Static helpers act as the user: they open screens, tap
 * only views on show, pick bottom-sheet items, answer camera and album intents with generated
 * PNGs, and poll the main looper with waitUntil. hold pauses a backend route, so that taps can be
 * made while a request is pending. Every screen opened goes into screens, which the teardown
 * destroys before logging out. SignJobsTest uses the helpers too, so the static ones must keep
 * their behaviour.
 */
package com.valdadex.shopassandroid.ui.activity.audit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.garvorix.max_library.common.SuccessActivity;
import com.garvorix.max_library.idverifyFromh5.IdInputInfoDetialsActivity;
import com.garvorix.max_library.livecheck.LiveCheckActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.other.UserUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.lib.utils.SPManager;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.ui.activity.HomeActivity;
import com.valdadex.shopassandroid.ui.activity.sign.DrugAuthActivity;
import com.valdadex.shopassandroid.ui.login.LoginActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.JavaCameraView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.ShopBackend;
import start.AppRunner;

/**
 * J32-J36, the certification wizard from step 1 to the submitted certificate, against the backend replacement:
 * pictures come from the camera or the album (answered here as the start does), the live check from the camera
 * stand-in. Also the helpers of SignJobsTest (J31, J37, J38).
 */
@RunWith(AppRunner.class)
public class CertificationJobsTest {
    /** Colours of the seed's ID cards: 陈晓梅 (chenxm, not certified) and 赵文博 (zhaowb, failed). */
    static final int CHEN_ID = 0x8E44AD, ZHAO_ID = 0xB4552E;
    /**
     * Static, because the static helpers open screens; logOut empties it after every test.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void seed() throws Exception {
        // Server state is reset, so certificates submitted by one test are not seen by the next.
        ShopBackend.shared().reset();
        // FileProvider keeps the first test's paths in a static, and each test has a files dir of its own
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // Wizard data cached in preferences by an earlier test is cleared, so no step reads it
        // back.
        for (String key : new String[]{"usercareerdata", "usercer", "user_face", "user_face_qn_url", "usercard_data", "userid_url", "car_id"}) {
            SPManager.sPutString(key, null);
        }
        // A camera activity is registered for ACTION_IMAGE_CAPTURE and the permissions are
        // granted, so the sheet's 拍照 can start a capture intent that photo then answers.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @After
    public void logOut() {
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
        screens.clear();
        UserUtil.getInstance().outLogin(null);
    }

    @Test
    public void j32_careerInfoRefusesABadPhoneAndTakesTheServersTitle() {
        DoctorCheckContainerActivity wizard = wizard("chenxm", "chen123456", "0");
        // Ten and twelve digits are both refused.
        for (String phone : new String[]{"1380000005", "138000000055"}) {
            careerInfo(wizard, phone);
            assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
            // The wizard stays on step 1.
            assertTrue(shown(wizard, R.id.et_drugStorePhone));
        }
        careerInfo(wizard, "13800000005");
        assertTrue(shown(wizard, R.id.ll_select_jobPerformBook));
        // Step 1's data is saved as JSON under usercareerdata; its title is item 2 of the server's
        // list.
        JsonObject career = JsonParser.parseString(SPManager.sGetString("usercareerdata")).getAsJsonObject();
        assertEquals("主管药师", career.get("userTitle").getAsString());
        assertEquals("13800000005", career.get("userPhoneNum").getAsString());
    }

    @Test
    public void j32_aTitleTapWhileTheTitlesLoadListsEachTitleOnce() throws Exception {
        login("chenxm", "chen123456");
        SPManager.sPutString("car_committype", "0");
        // Holds the title list's answers, so the tap below is made while the first fetch is still
        // pending.
        Runnable answer = hold("api", "/dict/listByType");
        DoctorCheckContainerActivity wizard;
        try {
            wizard = open(DoctorCheckContainerActivity.class, null);
            tap(wizard, R.id.et_ap_select_job); // before the titles have come: a second fetch
        } finally {
            // Released in finally, so a failing tap does not leave the route blocked for the
            // latch's 10 s.
            answer.run();
        }
        // Clock mode with a false condition just runs the looper for 1.5 s, so both held answers
        // come back.
        waitUntil("both answers", () -> false, 1_500, true);
        waitUntil("the titles", () -> {
            tap(wizard, R.id.et_ap_select_job);
            return ShadowDialog.getLatestDialog() instanceof QMUIBottomSheet && ShadowDialog.getLatestDialog().isShowing();
        }, 10_000, false);
        // Five titles, each listed once, even though two answers came in.
        assertEquals(5, collect(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getAdapter().getItemCount());
    }

    @Test
    public void j33_threeCertificatesAreUploadedBeforeTheNextStep() throws Exception {
        DoctorCheckContainerActivity wizard = wizard("chenxm", "chen123456", "0");
        careerInfo(wizard, "13800000005");
        ShadowDialog.getLatestDialog().dismiss();
        // Next with no picture yet is refused.
        tap(wizard, R.id.tv_masterNext);
        assertEquals("请先上传资料", ShadowToast.getTextOfLatestToast());
        photo(wizard, R.id.ll_select_jobPerformBook, true, picture(0xC9A227), R.id.iv_select_jobPerformBook_host);
        photo(wizard, R.id.ll_select_jobCertification, false, picture(0x5B8DB8), R.id.iv_select_jobCertification_host);
        tap(wizard, R.id.tv_masterNext);
        // Two of three pictures: the wizard stays on step 2.
        assertTrue("one certificate missing", shown(wizard, R.id.ll_select_jobContract));
        photo(wizard, R.id.ll_select_jobContract, false, picture(0x7FB069), R.id.iv_select_jobContract_host);
        tap(wizard, R.id.tv_masterNext);
        assertTrue(shown(wizard, R.id.ll_dc_id_front));
        JsonObject cer = JsonParser.parseString(SPManager.sGetString("usercer")).getAsJsonObject();
        for (String key : new String[]{"professionalUrl", "certificateUrl", "appointmentUrl"}) {
            // Each stored URL maps back through keyOf to a file the backend holds.
            assertNotNull(key, ShopBackend.shared().file(ShopBackend.shared().keyOf(cer.get(key).getAsString())));
        }
    }

    @Test
    public void j33_anUploadGoesToTheSlotItWasPickedFor() throws Exception {
        DoctorCheckContainerActivity wizard = wizard("chenxm", "chen123456", "0");
        careerInfo(wizard, "13800000005");
        ShadowDialog.getLatestDialog().dismiss();
        tap(wizard, R.id.ll_select_jobPerformBook);
        // Item 1 of the sheet is the album.
        pick(ShadowDialog.getLatestDialog(), 1);
        Intent album = shadowOf(app()).getNextStartedActivity();
        shadowOf(wizard).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(0xC9A227))));
        // The second slot is tapped while the first slot's upload is still pending.
        tap(wizard, R.id.ll_select_jobCertification); // before the upload has answered
        waitUntil("the upload", () -> shown(wizard, R.id.iv_select_jobPerformBook_host) || shown(wizard, R.id.iv_select_jobCertification_host), 10_000, false);
        assertTrue(shown(wizard, R.id.iv_select_jobPerformBook_host));
        // The upload fills only the slot it was picked for.
        assertFalse(shown(wizard, R.id.iv_select_jobCertification_host));
    }

    @Test
    public void j34_idCardOcrThenTheLiveCheckOpensTheSignature() throws Exception {
        DoctorCheckContainerActivity wizard = toIdStep("chenxm", "chen123456", "0");
        // The front's colour picks the seed's card, so the server's OCR fills in that person's ID
        // number and sex.
        idCard(wizard, CHEN_ID);
        assertEquals("440106199304185427", text(wizard, R.id.tv_dc_match_idCode));
        assertEquals("女", text(wizard, R.id.tv_dc_match_sex));
        // The camera is fed an open-eyed face, then a closed-eyed one.
        liveCheck(wizard, face(true), face(false));
        next(SuccessActivity.class);
        next(SignatureInputActivity.class);
        String face = SPManager.sGetString("user_face_qn_url");
        assertNotNull(ShopBackend.shared().file(ShopBackend.shared().keyOf(face)));
        assertEquals("陈晓梅", JsonParser.parseString(SPManager.sGetString("usercard_data")).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void j34_aFailingFaceCheckStopsAtStep3() throws Exception {
        DoctorCheckContainerActivity wizard = toIdStep("chenxm", "chen123456", "0");
        tap(wizard, R.id.tv_masterNext);
        // Next before any ID card is refused.
        assertEquals("no ID card yet", "请先认证身份", ShadowToast.getTextOfLatestToast());
        idCard(wizard, CHEN_ID);
        // the camera never sees a face: the check times out
        liveCheck(wizard, picture(0x3070C0));
        // Clock mode: three seconds of frames without a face.
        waitUntil("a few frames", () -> false, 3_000, true);
        // One jump of 121 s of looper time lets the check's timeout fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("操作超时", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(com.garvorix.max_library.R.id.tv_title1)).getText().toString());
        assertNull(shadowOf(app()).getNextStartedActivity());
        // No face was stored.
        assertEquals("", SPManager.sGetString("user_face"));
        // The wizard is back at step 3.
        assertTrue(shown(wizard, R.id.ll_dc_id_front));
    }

    @Test
    public void j35_theSignatureIsSubmittedWithEveryField() throws Exception {
        DoctorCheckContainerActivity wizard = toIdStep("chenxm", "chen123456", "0");
        SignatureInputActivity sign = toSignature(wizard, CHEN_ID);
        tap(sign, R.id.btn_commit);
        // Commit with no stroke is refused.
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        stroke(sign, 40, 60, 120, 100, 200, 80);
        // The stroke is undone, which leaves the pad empty.
        tap(sign, R.id.btn_write_back);
        // Reset, so the next assertion sees a new toast rather than the earlier one.
        ShadowToast.reset();
        tap(sign, R.id.btn_commit);
        assertEquals("undone: empty again", "请先签名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        JsonObject cert = submit(sign);
        assertEquals(0, cert.get("certStatus").getAsInt());
        assertEquals("陈晓梅", cert.get("userName").getAsString());
        assertEquals("440106199304185427", cert.get("cardNo").getAsString());
        assertEquals("主管药师", cert.get("userTitle").getAsString());
        // The sex the OCR read as 女 is stored as "0".
        assertEquals("0", cert.get("sex").getAsString());
        // Every picture URL of the certificate maps to a stored file.
        for (JsonElement url : cert.getAsJsonObject("pics").asMap().values()) {
            assertNotNull(url.getAsString(), ShopBackend.shared().file(ShopBackend.shared().keyOf(url.getAsString())));
        }
        assertTrue("the wizard closes", wizard.isFinishing() && sign.isFinishing());
        // 提交 came while the signature was uploading: the upload it started sends nothing more (nor is refused)
        waitUntil("a second commit", () -> !"提交成功".equals(ShadowToast.getTextOfLatestToast()), 3_000, true);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        DrugAuthActivity auth = open(DrugAuthActivity.class, null);
        waitUntil("J31 shows it under review", () -> "审核中".equals(text(auth, R.id.tv_authReuslt)), 10_000, false);
    }

    @Test
    public void j36_reapplyingAfterAFailureResubmitsTheSameCertificate() throws Exception {
        // The seed gives this user a certificate that failed review.
        login("zhaowb", "zhao123456");
        DrugAuthActivity auth = open(DrugAuthActivity.class, null);
        waitUntil("审核失败", () -> shown(auth, R.id.tv_reAuth), 10_000, false);
        tap(auth, R.id.tv_reAuth);
        // Re-applying keeps the failed certificate's id, 13.
        assertEquals("13", SPManager.sGetString("car_id"));
        DoctorCheckContainerActivity wizard = next(DoctorCheckContainerActivity.class);
        waitUntil("the upload token", () -> !DoctorCheckContainerActivity.mQnToken.isEmpty(), 10_000, false);
        careerInfo(wizard, "13800000004");
        certificates(wizard);
        SignatureInputActivity sign = toSignature(wizard, ZHAO_ID);
        JsonObject cert = submit(sign);
        // The same certificate is resubmitted, not a new one.
        assertEquals(13, cert.get("certId").getAsInt());
        assertEquals(0, cert.get("certStatus").getAsInt());
        assertEquals("主管药师", cert.get("userTitle").getAsString());
        // The failure message is cleared on resubmission.
        assertEquals("", cert.get("failMessage").getAsString());
    }

    @Test
    public void j38_theSignaturePageOpensWithoutANewSignature() {
        CommitSignatureActivity page = open(CommitSignatureActivity.class, null);
        assertTrue(shown(page, R.id.btn_look_certificate));
    }

    // ---- the wizard's steps, as a user takes them ----

    /** Logs in, then opens the wizard as the Me tab (commit type "0") or DrugAuthActivity ("1") does. */
    static DoctorCheckContainerActivity wizard(String user, String password, String commitType) {
        login(user, password);
        SPManager.sPutString("car_committype", commitType);
        DoctorCheckContainerActivity wizard = open(DoctorCheckContainerActivity.class, null);
        // The wizard fetches an upload token into the static mQnToken; the steps' uploads need it,
        // so it is awaited before any step.
        waitUntil("the upload token", () -> !DoctorCheckContainerActivity.mQnToken.isEmpty(), 10_000, false);
        return wizard;
    }

    static DoctorCheckContainerActivity toIdStep(String user, String password, String commitType) throws Exception {
        DoctorCheckContainerActivity wizard = wizard(user, password, commitType);
        careerInfo(wizard, "13800000005");
        certificates(wizard);
        return wizard;
    }

    /** Step 1: phone, name and the second-but-one title of the server's list, then Next. */
    static void careerInfo(DoctorCheckContainerActivity wizard, String phone) {
        ((EditText) wizard.findViewById(R.id.et_drugStorePhone)).setText(phone);
        ((EditText) wizard.findViewById(R.id.et_input_ap_name)).setText("陈晓梅");
        // Tapped again on every round, since the titles come from the server and the sheet shows
        // only once they are in.
        waitUntil("the titles", () -> {
            tap(wizard, R.id.et_ap_select_job);
            return ShadowDialog.getLatestDialog() instanceof QMUIBottomSheet && ShadowDialog.getLatestDialog().isShowing();
        }, 10_000, false);
        // Item 2, the third title.
        pick(ShadowDialog.getLatestDialog(), 2);
        tap(wizard, R.id.tv_masterNext);
    }

    /** Step 2: the three certificates, the first from the camera, then Next. */
    static void certificates(DoctorCheckContainerActivity wizard) throws Exception {
        // Leaves no sheet from the earlier step showing.
        ShadowDialog.getLatestDialog().dismiss();
        photo(wizard, R.id.ll_select_jobPerformBook, true, picture(0xC9A227), R.id.iv_select_jobPerformBook_host);
        photo(wizard, R.id.ll_select_jobCertification, false, picture(0x5B8DB8), R.id.iv_select_jobCertification_host);
        photo(wizard, R.id.ll_select_jobContract, false, picture(0x7FB069), R.id.iv_select_jobContract_host);
        tap(wizard, R.id.tv_masterNext);
    }

    /** Step 3's ID card: the front from the album (read by the server's OCR), the back from the camera. */
    static void idCard(DoctorCheckContainerActivity wizard, int front) throws Exception {
        ShadowDialog.getLatestDialog().dismiss();
        photo(wizard, R.id.ll_dc_id_front, false, picture(front), R.id.iv_dc_id_front);
        // The back is picked only after the OCR has filled in the front's data.
        waitUntil("the OCR", () -> !text(wizard, R.id.tv_dc_match_idCode).isEmpty(), 10_000, false);
        photo(wizard, R.id.ll_dc_id_contrary, true, picture(0xC8A8E0), R.id.iv_dc_id_contrary);
    }

    /** Step 3's Next: the library's live check with identity check, the camera showing the pictures. */
    static LiveCheckActivity liveCheck(DoctorCheckContainerActivity wizard, File... pictures) {
        StringBuilder paths = new StringBuilder();
        for (File p : pictures) {
            // For example, two files give "a.png:b.png" on Unix, since File.pathSeparator is ":"
            // there.
            paths.append(paths.length() == 0 ? "" : File.pathSeparator).append(p.getAbsolutePath());
        }
        System.setProperty(JavaCameraView.PICTURES, paths.toString());
        tap(wizard, R.id.tv_masterNext);
        IdInputInfoDetialsActivity details = next(IdInputInfoDetialsActivity.class);
        // btn_start on the details screen starts the live check.
        details.findViewById(com.garvorix.max_library.R.id.btn_start).performClick();
        return next(LiveCheckActivity.class);
    }

    static SignatureInputActivity toSignature(DoctorCheckContainerActivity wizard, int idFront) throws Exception {
        idCard(wizard, idFront);
        liveCheck(wizard, face(true), face(false));
        next(SuccessActivity.class);
        return next(SignatureInputActivity.class);
    }

    /** Step 4: a stroke, 完成, then 提交 while the signature uploads (sent once it is); the server's record of the user. */
    static JsonObject submit(SignatureInputActivity sign) throws Exception {
        stroke(sign, 40, 60, 80, 100, 120, 70, 160, 120);
        // Holds the first plain route ending in "/", so the commit taps below are made while the
        // signature is uploading.
        Runnable answer = hold("plain", "/");
        try {
            tap(sign, R.id.btn_commit);
            // The first commit opens CommitSignatureActivity, whose own commit button is then
            // tapped.
            tap(next(CommitSignatureActivity.class), R.id.btn_commit);
        } finally {
            // Released in finally, so a failing tap does not leave the route blocked.
            answer.run();
        }
        waitUntil("提交成功", () -> ShadowToast.showedToast("提交成功"), 10_000, false);
        // A successful submission starts HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        String adminId = SPManager.sGetString(com.lib.config.Constant.SP_ADMIN_ID);
        for (JsonElement e : state().getAsJsonArray("certs")) {
            // The certificate is matched by the adminId the login stored.
            if (e.getAsJsonObject().get("adminId").getAsString().equals(adminId)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no certificate of " + adminId);
    }

    /** Picks a picture for a slot: the sheet's 拍照 or 相册选择, answered with the file; waits for its preview. */
    static void photo(Activity screen, int slot, boolean camera, File picture, int preview) throws Exception {
        tap(screen, slot);
        // Sheet item 0 is the camera, item 1 the album.
        pick(ShadowDialog.getLatestDialog(), camera ? 0 : 1);
        Intent request = shadowOf(app()).getNextStartedActivity();
        Intent data = new Intent();
        // Only a camera request carries EXTRA_OUTPUT; for the album it is read but not used.
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (camera) {
            // The picture's bytes are written to the URI the app asked the camera to fill, as a
            // camera app would.
            try (InputStream in = Files.newInputStream(picture.toPath());
                 OutputStream out = app().getContentResolver().openOutputStream(output)) {
                in.transferTo(out);
            }
        } else {
            assertEquals(Intent.ACTION_PICK, request.getAction());
            data.setData(Uri.fromFile(picture));
        }
        // The camera answers with an empty intent; the album answers with the picture's file URI.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, data);
        // Waits until the upload has answered and the preview is both visible and on screen.
        waitUntil("the upload", () -> screen.findViewById(preview).getVisibility() == View.VISIBLE
                && shown(screen, preview), 10_000, false);
    }

    /** Signs in through the account login page, which also caches the profile ("userdata"). */
    public static void login(String user, String password) {
        LoginActivity2 login = open(LoginActivity2.class, null);
        ((EditText) login.findViewById(R.id.et_login_num)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_vpass)).setText(password);
        tap(login, R.id.rtv_login);
        // The login counts as done once userdata is non-empty.
        waitUntil("the login", () -> !SPManager.sGetString("userdata").isEmpty(), 10_000, false);
        // Cleared, so next only sees screens started after the login.
        shadowOf(app()).clearNextStartedActivities();
    }

    // ---- the host's part ----

    /** Holds the backend's answers of a route (of its "api" or "plain" routes, by the path's end) until the result is run. */
    @SuppressWarnings("unchecked")
    public static Runnable hold(String routes, String pathEnd) throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        // Reaches the private route map named by routes. The first path ending in pathEnd is
        // taken, and get throws if there is none.
        Field field = ShopBackend.class.getDeclaredField(routes);
        field.setAccessible(true);
        Map<String, ShopBackend.Api> map = (Map<String, ShopBackend.Api>) field.get(ShopBackend.shared());
        String path = map.keySet().stream().filter(k -> k.endsWith(pathEnd)).findFirst().get();
        ShopBackend.Api route = map.get(path);
        // The replacement blocks the request's thread for up to 10 s, then answers as the original
        // route would.
        map.put(path, c -> {
            try {
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return route.answer(c);
        });
        return () -> {
            // The original route is restored before the release, so requests arriving afterwards
            // go straight through.
            map.put(path, route);
            latch.countDown();
        };
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Built to resumed and kept, so the teardown destroys it.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** The next screen the app starts, brought up as Android does. */
    public static <T extends Activity> T next(Class<T> screen) {
        // peekNextStartedActivity leaves the intent in place; up to 30 s is allowed, since the
        // live check can take several screens.
        waitUntil(screen.getSimpleName(), () -> shadowOf(app()).peekNextStartedActivity() != null, 30_000, false);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Fails if the app started a different screen next.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** The shown view of the id (the wizard's hidden steps hold views of the same ids). */
    static View find(View v, int id) {
        // isShown is false for a view under a hidden ancestor, so each hidden subtree is skipped
        // whole. The first match in depth-first order is returned.
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static boolean shown(Activity screen, int id) {
        return find(screen.getWindow().getDecorView(), id) != null;
    }

    public static void tap(Activity screen, int id) {
        View v = find(screen.getWindow().getDecorView(), id);
        // Fails with the resource name, for example "not shown: tv_masterNext", rather than with a
        // null pointer.
        if (v == null) {
            fail("not shown: " + screen.getResources().getResourceEntryName(id));
        }
        v.performClick();
        // Runs the work the click posted, such as opening a sheet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) find(screen.getWindow().getDecorView(), id)).getText().toString();
    }

    /** Item n of a bottom sheet's list. */
    static void pick(Dialog sheet, int n) {
        RecyclerView list = collect(sheet.getWindow().getDecorView());
        // The list is measured 320 wide and at most 470 high, then laid out. Until then it has no
        // view holders, and findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 320, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(n).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView collect(View v) {
        // Returns the first RecyclerView in depth-first order, or null if there is none.
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = collect(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger's stroke through the points (x, y pairs). */
    static void stroke(Activity screen, int... xy) {
        View pad = screen.findViewById(R.id.input_signature);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // The first point is DOWN, the last is UP, and the points between are MOVE. For
            // example, (40,60, 120,100, 200,80) gives a DOWN, a MOVE and an UP. A single pair
            // gives only a DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Since i steps by 2, the points are 16 ms apart.
            MotionEvent e = MotionEvent.obtain(t, t + i * 8L, action, xy[i], xy[i + 1], 0);
            pad.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Runs the main looper (and, with clock, its clock) until the condition holds; at the end without it, fails unless clock. */
    public static void waitUntil(String what, BooleanSupplier condition, long timeoutMs, boolean clock) {
        // The deadline is in real time, not looper time. Each round gives 50 ms of looper time and
        // 20 ms of sleep.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // Clock mode ends quietly at the deadline, so a false condition just runs the
                // clock for timeoutMs.
                if (clock) {
                    return;
                }
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The backend's state (its Gson lies outside the sandbox, so it is read as text). */
    public static JsonObject state() throws Exception {
        // state() is invoked by reflection and its text re-parsed with this side's Gson.
        return JsonParser.parseString(ShopBackend.class.getMethod("state").invoke(ShopBackend.shared()).toString()).getAsJsonObject();
    }

    /** A 320x470 picture of one colour, with filled ovals {x, y, w, h} of near black. */
    static File picture(int rgb, int[]... ovals) throws Exception {
        BufferedImage img = new BufferedImage(320, 470, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 320, 470);
        g.setColor(new Color(0x202020));
        for (int[] o : ovals) {
            g.fillOval(o[0], o[1], o[2], o[3]);
        }
        g.dispose();
        // Each call writes a new temporary PNG, deleted when the JVM exits.
        File file = File.createTempFile("picture", ".png");
        file.deleteOnExit();
        ImageIO.write(img, "png", file);
        return file;
    }

    /** A face of the seed's skin colour, eyes open or closed. */
    static File face(boolean eyesOpen) throws Exception {
        // Open eyes are 60x50 ovals; closed eyes are 60x3 lines, placed lower, in the same
        // columns.
        return eyesOpen ? picture(0xE0B090, new int[]{75, 150, 60, 50}, new int[]{185, 150, 60, 50})
                : picture(0xE0B090, new int[]{75, 175, 60, 3}, new int[]{185, 175, 60, 3});
    }
}
