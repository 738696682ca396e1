/*
 * Runs each public entry of the GarvoRixMax library end to end under Robolectric, with the
 * Garvorix helpers feeding camera pictures, opening screens and waiting on conditions. One
 * Listener object serves every result interface and writes the delivered JSON or an error text
 * into the shared result, which each test then parses and checks field by field. Most tests start
 * from Garvorix.ready(), queue camera frames, usually register the listener before the start
 * method, and follow the screens with next() until the success screen or the listener's answer.
 * After each test the screens left open are closed.
 */
package com.garvorix.max_library;

import start.AppRunner;

import static com.garvorix.max_library.Garvorix.ID_NO;
import static com.garvorix.max_library.Garvorix.NAME;
import static com.garvorix.max_library.Garvorix.camera;
import static com.garvorix.max_library.Garvorix.face;
import static com.garvorix.max_library.Garvorix.next;
import static com.garvorix.max_library.Garvorix.open;
import static com.garvorix.max_library.Garvorix.picture;
import static com.garvorix.max_library.Garvorix.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.garvorix.max_library.base.GarvoRixMax;
import com.garvorix.max_library.carverify.CarIdScanActivity;
import com.garvorix.max_library.common.SuccessActivity;
import com.garvorix.max_library.common.WebViewDialog;
import com.garvorix.max_library.driving.DrivingActivity;
import com.garvorix.max_library.idcard.IdCardActivity;
import com.garvorix.max_library.idcard.IdCardDetails;
import com.garvorix.max_library.idverifyFromh5.IdInputInfoActivity;
import com.garvorix.max_library.idverifyFromh5.IdInputInfoDetialsActivity;
import com.garvorix.max_library.idverifyFromh5.IdVerifyWebActivity;
import com.garvorix.max_library.interfaces.AuthenticationListener;
import com.garvorix.max_library.interfaces.CarDrivingLinstener;
import com.garvorix.max_library.interfaces.CarMVRCResult;
import com.garvorix.max_library.interfaces.IdcardResulData;
import com.garvorix.max_library.interfaces.LiveDetectionResultData;
import com.garvorix.max_library.livecheck.LiveCheckActivity;
import com.garvorix.max_library.livecheck.view.RoundJavaCameraView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirorix.jni.AIEngineLib;
import com.mirorix.jni.AIResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import backend.ShopBackend;

/** Jobs L1-L10: each from its entry to its listener or return value, against the backend replacement. */
@RunWith(AppRunner.class)
public class GarvoRixMaxJobsTest {
    /**
     * The listener callbacks write this and the test thread reads it, so it is atomic. It stays
     * null until a listener is called, which several tests assert.
     */
    private final AtomicReference<String> result = new AtomicReference<>();

    /**
     * One class implements all five result interfaces, so any job's callback lands in result.
     * Their shared onSuccess(String) and onError(int, String) signatures let a single pair of
     * methods serve them all.
     */
    private class Listener implements IdcardResulData, LiveDetectionResultData, AuthenticationListener, CarMVRCResult, CarDrivingLinstener {
        @Override
        public void onSuccess(String json) {
            result.set(json);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // An error is stored as plain text, not JSON, so a test expecting a JSON reply fails
            // at its parse or its field checks instead of passing.
            result.set("error " + errorCode + " " + errorMsg);
        }
    }

    @After
    public void closeScreens() {
        // Closes the screens the test left open so none of them is taken for the next test's
        // screen.
        Garvorix.close(false);
    }

    @Test
    public void l1_initTokenFetchesTheModelsOfTheVersionCheck() throws Exception {
        // Only init here: the token is set by hand on the next line, so the model download it
        // starts happens inside this test.
        Application app = Garvorix.init();
        GarvoRixMax.initToken(Garvorix.TOKEN, Garvorix.PLATFORM);
        File model = new File(app.getFilesDir(), "garvorix_models/idcard_detection.pb");
        // Both model keys must reach version 1.0.0 in the "garvorix_models" preferences within 60
        // seconds, so a download that records only one of them still fails.
        waitUntil("model download", () -> "1.0.0".equals(app.getSharedPreferences("garvorix_models", 0).getString("vrc_frame", null))
                && "1.0.0".equals(app.getSharedPreferences("garvorix_models", 0).getString("idcard_detection", null)), 60_000);
        // A recorded version is not enough: the detection model's file must also have bytes on
        // disk.
        assertTrue(model.length() > 0);
        // With the token emptied, startIdCard must not open its screen, so the application's queue
        // of started activities stays empty.
        GarvoRixMax.updateToken("");
        GarvoRixMax.startIdCard();
        assertNull("no start without a token", org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void l2_idCardScanDeliversTheFieldsOfTheCardShown() throws Exception {
        Garvorix.ready();
        // Two camera pictures, the card's front and then its back; the scan has to read both sides
        // before it finishes.
        camera(picture("front", 0x2E6DB4, new int[]{191, 170, 100, 130, 0xE0B090}),
                picture("back", 0xC8A8E0, new int[]{15, 147, 80, 76, 0xD02C20}));
        GarvoRixMax.setIdcard(new Listener());
        GarvoRixMax.startIdCard();
        IdCardActivity scan = next(IdCardActivity.class, 5_000);
        // The scan screen finishing is the sign that both sides were read; 90 seconds leaves room
        // for recognition on every frame.
        waitUntil("both sides read", scan::isFinishing, 90_000);
        Thread.sleep(1000);   // the camera goes on until Android has destroyed the finished screen
        IdCardDetails details = next(IdCardDetails.class, 5_000);
        // Waiting on the next button being enabled gives the details screen time to fill its
        // fields before they are read.
        waitUntil("both sides read", () -> details.findViewById(R.id.btn_next).isEnabled(), 20_000);
        assertNull("the details open once", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(NAME, ((EditText) details.findViewById(R.id.text_name)).getText().toString());
        details.findViewById(R.id.btn_next).performClick();
        next(SuccessActivity.class, 5_000);
        // The JSON the listener got by the time the success screen opened; each field is checked
        // against what the card pictures carry.
        JsonObject card = JsonParser.parseString(result.get()).getAsJsonObject();
        assertEquals(ID_NO, card.get("id_no").getAsString());
        assertEquals("男", card.get("gender").getAsString());
        assertEquals("1982年3月15日", card.get("birth").getAsString());
        assertEquals("深圳市公安局南山分局", card.get("issued_by").getAsString());
    }

    @Test
    public void l2_l6_scansLetTheCameraGoWhilePausedAndTakeItAgainOnResume() throws Exception {
        Garvorix.ready();
        camera(picture("wall", 0x808890));
        GarvoRixMax.startIdCard();
        // The same pause and resume check runs on the ID card scan and then on the vehicle
        // certificate scan.
        pauseAndResume(next(IdCardActivity.class, 5_000));
        // Closing the card scan first leaves only the certificate scan open for the second check.
        Garvorix.close(false);
        GarvoRixMax.startCarVerify();
        pauseAndResume(next(CarIdScanActivity.class, 5_000));
    }

    private static void pauseAndResume(Activity scan) {
        // A controller for the already running screen, so its lifecycle can be driven by hand.
        ActivityController<?> screen = Garvorix.controller(scan);
        waitUntil("the camera", Garvorix::cameraRuns, 10_000);
        // The camera must be released as soon as the screen pauses: the assert follows the pause
        // with no wait.
        screen.pause();
        assertFalse("paused: the camera is let go", Garvorix.cameraRuns());
        // On resume the camera has to be taken again within 10 seconds.
        screen.resume();
        waitUntil("the camera after the pause", Garvorix::cameraRuns, 10_000);
    }

    @Test
    public void l3_liveCheckPassesOnABlinkingFace() throws Exception {
        Garvorix.ready();
        camera(face(true), face(false));
        GarvoRixMax.setLiveListener(new Listener());
        GarvoRixMax.startFaceOcr();
        next(LiveCheckActivity.class, 5_000);
        // Up to 30 seconds for the live check to pass and open the success screen.
        next(SuccessActivity.class, 30_000);
        JsonObject live = JsonParser.parseString(result.get()).getAsJsonObject();
        assertTrue(live.get("success").getAsBoolean());
        // The image field must hold more than 100 characters, which rules out an empty or
        // placeholder value.
        assertTrue(live.get("image").getAsString().length() > 100);
    }

    @Test
    public void l3_liveCheckPassesOnAFrameNarrowerThanItsCrop() throws Exception {
        Garvorix.ready();
        camera(face(true), face(false));
        // The camera's frames are 200dp wide, narrower than the 288dp square that is sent.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Only the live check screen is resized; other screens opened in the same run keep
                // their layout.
                if (activity instanceof LiveCheckActivity) {
                    ViewGroup.LayoutParams size = activity.findViewById(R.id.cameraview).getLayoutParams();
                    // 200dp is converted with the display density, e.g. 400 pixels at density 2,
                    // and set as both the width and the height of the camera view.
                    size.width = size.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, activity.getResources().getDisplayMetrics());
                }
            }

            // The remaining callbacks do nothing; they are written out because the interface
            // declares them.
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        GarvoRixMax.setLiveListener(new Listener());
        GarvoRixMax.startFaceOcr();
        next(LiveCheckActivity.class, 5_000);
        next(SuccessActivity.class, 30_000);
        assertTrue(JsonParser.parseString(result.get()).getAsJsonObject().get("success").getAsBoolean());
    }

    @Test
    public void l3_l4_liveCheckFailsOnAPictureWithoutAFace() throws Exception {
        Garvorix.ready();
        // Two frames of a plain wall colour with no face in them.
        camera(picture("wall", 0x808890), picture("wall2", 0x707880));
        GarvoRixMax.setAuthentication(new Listener());
        // With a name and a number, startFaceOcr runs the real-name flow, which reports to the
        // authentication listener.
        GarvoRixMax.startFaceOcr(NAME, ID_NO);
        LiveCheckActivity live = next(LiveCheckActivity.class, 5_000);
        RoundJavaCameraView view = live.findViewById(R.id.cameraview);
        // The camera view's message is polled until it says that no face was found.
        waitUntil("no face", () -> "未找到人脸".equals(view.getMsg()), 20_000);
        // While the check is still looking for a face, no listener is called.
        assertNull(result.get());
    }

    @Test
    public void l4_realNamePassesForTheFaceOfAMatchingNameAndNumber() throws Exception {
        Garvorix.ready();
        camera(face(true), face(false));
        GarvoRixMax.setAuthentication(new Listener());
        GarvoRixMax.startFaceOcr(NAME, ID_NO);
        next(LiveCheckActivity.class, 5_000);
        next(SuccessActivity.class, 30_000);
        JsonObject auth = JsonParser.parseString(result.get()).getAsJsonObject();
        assertEquals(NAME, auth.get("name").getAsString());
        assertEquals(ID_NO, auth.get("idNo").getAsString());
        // ShadowLog keeps every log line of the run, so this scans the whole device log and not
        // just one class's output.
        assertTrue("the ID number stays out of the device log", ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains(ID_NO)));
    }

    @Test
    public void l4_realNameFailsForANameThatIsNotTheNumbers() throws Exception {
        Application app = Garvorix.ready();
        camera(face(true), face(false));
        GarvoRixMax.setAuthentication(new Listener());
        // The matching number with a different name, so the name is the only thing that disagrees.
        GarvoRixMax.startFaceOcr("李秀英", ID_NO);
        next(LiveCheckActivity.class, 5_000);
        // The refusal is an alert dialog whose second title says the name and ID number don't
        // match. Each step is null-checked because the dialog, or that view in it, may not exist
        // yet.
        waitUntil("refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_title2) != null
                && "姓名与身份证号不一致".equals(((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_title2)).getText().toString()), 30_000);
        // After a refusal neither the listener nor a new screen is reached.
        assertNull(result.get());
        assertNull(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void l5_idTypedInByHandGoesOnToTheRealNameCheck() throws Exception {
        Garvorix.ready();
        camera(face(true), face(false));
        GarvoRixMax.setAuthentication(new Listener());
        GarvoRixMax.startIdVerify();
        IdInputInfoActivity input = next(IdInputInfoActivity.class, 5_000);
        ((EditText) input.findViewById(R.id.et_name)).setText(NAME);
        ((EditText) input.findViewById(R.id.et_idno)).setText("44030519820315451");
        // The first click uses a number one digit short; the screen has to stay open for a second
        // try.
        input.findViewById(R.id.btn_next).performClick();
        assertTrue("a 17-digit number is refused", !input.isFinishing());
        ((EditText) input.findViewById(R.id.et_idno)).setText(ID_NO);
        // The full number passes the input check and leads to the details screen.
        input.findViewById(R.id.btn_next).performClick();
        IdInputInfoDetialsActivity details = next(IdInputInfoDetialsActivity.class, 5_000);
        // Starting from the details screen leads to the live check, and its success carries the
        // typed number as idNo.
        details.findViewById(R.id.btn_start).performClick();
        next(LiveCheckActivity.class, 5_000);
        next(SuccessActivity.class, 30_000);
        assertEquals(ID_NO, JsonParser.parseString(result.get()).getAsJsonObject().get("idNo").getAsString());
    }

    @Test
    public void l6_carVerifyFindsTheCertificateAndPollsItsResult() throws Exception {
        Garvorix.ready();
        // A single certificate picture, recognised with no manual capture.
        camera(Garvorix.certificate());
        GarvoRixMax.setMVRC(new Listener());
        GarvoRixMax.startCarVerify();
        next(CarIdScanActivity.class, 5_000);
        // The result arrives only after the query has been polled, hence up to 60 seconds.
        waitUntil("the certificate's result", () -> result.get() != null, 60_000);
        JsonObject data = JsonParser.parseString(result.get()).getAsJsonObject();
        assertEquals("粤B12345", data.getAsJsonObject("res").get("plate_num").getAsString());
        // imgPath names a saved picture, which must be a non-empty file.
        assertTrue(new File(data.get("imgPath").getAsString()).length() > 0);
        // The backend's record of the certificate query; its polls count shows how often the app
        // asked for the result.
        JsonObject query = Garvorix.state("vrcQueries").entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("asked again after the pending answer", 2, query.get("polls").getAsInt());
    }

    @Test
    public void l6_carVerifyTakesThePictureInLandscape() throws Exception {
        // Landscape qualifiers are set before the screen starts, so the scan is laid out in
        // landscape from its first frame.
        RuntimeEnvironment.setQualifiers("+land");
        Garvorix.ready();
        camera(Garvorix.certificate());
        GarvoRixMax.setMVRC(new Listener());
        GarvoRixMax.startCarVerify();
        CarIdScanActivity scan = next(CarIdScanActivity.class, 5_000);
        // The capture button is clicked only once the camera runs, so there is a frame to capture.
        waitUntil("the camera", Garvorix::cameraRuns, 10_000);
        scan.findViewById(R.id.tv_capture).performClick();
        waitUntil("the certificate's result", () -> result.get() != null, 60_000);
        assertEquals("粤B12345", JsonParser.parseString(result.get()).getAsJsonObject().getAsJsonObject("res").get("plate_num").getAsString());
    }

    @Test
    public void l7_carDrivingCutsTheLicenceOutOfTheFrame() throws Exception {
        Garvorix.ready();
        camera(picture("licence", 0x303030, new int[]{0, 110, 320, 250, 0xD8D0B8}));
        // A slow layout pass: the views after the camera view get their size half a second after it.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Every layout change of the camera view blocks the main thread for 500 ms, so the
                // views laid out after it get their size late.
                activity.findViewById(R.id.cameraview).addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        // An interrupt fails the test instead of silently cutting the delay short.
                        throw new AssertionError(e);
                    }
                });
            }

            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        GarvoRixMax.setCarDriving(new Listener());
        GarvoRixMax.startCarDriving();
        DrivingActivity driving = next(DrivingActivity.class, 5_000);
        // The crop exists only once the driving screen has computed it, and waiting on it gives
        // the delayed layout time to finish.
        waitUntil("the crop", () -> driving.getCaptRect() != null, 20_000);
        // The crop's height must equal ll_content's laid-out height, so a crop taken before the
        // delayed pass fails here.
        assertEquals("the crop is the frame's size", driving.findViewById(R.id.ll_content).getHeight(), driving.getCaptRect().height);
        // The picture is captured by hand, and the listener then gets the licence's fields
        // together with the saved picture's path.
        driving.findViewById(R.id.btn_capt).performClick();
        waitUntil("the licence's fields", () -> result.get() != null, 30_000);
        JsonObject licence = JsonParser.parseString(result.get()).getAsJsonObject();
        assertEquals("粤B12345", licence.get("plate_num").getAsString());
        assertTrue(new File(licence.get("imgPath").getAsString()).length() > 0);
    }

    @Test
    public void l8_idVerifyWebShowsThePageForASignedRequest() throws Exception {
        // Only init is needed: the page is opened directly from its intent, not through a start
        // method.
        Application app = Garvorix.init();
        // The signature is the backend's md5 over name, number, time and a fixed key, in that
        // order; any other order or key gives a different signature.
        String time = "1700000000000", sign = ShopBackend.md5(NAME + ID_NO + time + "h5-key-S0018");
        Intent intent = new Intent(app, IdVerifyWebActivity.class).putExtra("name", NAME).putExtra("idCard", ID_NO)
                .putExtra("backUrl", "app://back").putExtra("time", time).putExtra("sign", sign);
        // The screen is opened straight from the intent carrying the signed request.
        WebView page = open(IdVerifyWebActivity.class, intent).findViewById(R.id.web_view);
        waitUntil("the page", () -> shadowOf(page).getLastLoadedUrl() != null, 10_000);
        // The loaded URL must start with the test server's page address, with the URL-encoded name
        // as its first parameter.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(Garvorix.server.url("/garvorix/h5/idverify.html?name=" + URLEncoder.encode(NAME, StandardCharsets.UTF_8))));
        // The same intent again, with the signature's first character replaced by "0".
        WebView refused = open(IdVerifyWebActivity.class, intent.putExtra("sign", "0" + sign.substring(1))).findViewById(R.id.web_view);
        // The refused request shows a toast saying the signature is wrong, and its web view never
        // loads a URL.
        waitUntil("the refusal", () -> "签名错误".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertNull(shadowOf(refused).getLastLoadedUrl());
    }

    @Test
    public void l9_webViewDialogShowsTheHtml() {
        String html = "<p>服务协议</p>";
        // The Kotlin companion's getInstance builds the dialog on a bare activity that setup() has
        // created, started and resumed.
        WebViewDialog builder = WebViewDialog.Companion.getInstance(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        assertTrue(builder.setContenText(html).show().isShowing());
        // The HTML must be loaded as data, unchanged.
        assertEquals(html, shadowOf(builder.getWebView()).getLastLoadDataWithBaseURL().data);
        // Running the main looper's pending tasks lets the dialog finish showing its web view.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(builder.getWebView().isShown());
    }

    @Test
    public void l10_aiEngineAnswersFromItsArguments() throws Exception {
        // A temporary 3-byte model file; for LoadModel it only has to exist.
        File model = File.createTempFile("model", ".bin");
        model.deleteOnExit();
        Files.write(model.toPath(), new byte[]{1, 2, 3});
        // A path that doesn't exist must get the "model file does not exist" message.
        assertEquals("模型文件不存在", AIEngineLib.LoadModel(model.getPath() + ".none", "1.0", Garvorix.TOKEN, "key").msg);
        assertTrue(AIEngineLib.LoadModel(model.getPath(), "1.0", Garvorix.TOKEN, "key").isOK());
        // Token check: the known token passes and any other token fails.
        assertTrue(AIEngineLib.VerifyToken("1.0", Garvorix.TOKEN).isOK());
        assertFalse(AIEngineLib.VerifyToken("1.0", "sdk-token-9999").isOK());
        // 2 * 2 * 4 = 16 bytes for the 2 by 2 size passed below, each set to 0x90.
        byte[] grey = new byte[2 * 2 * 4];
        Arrays.fill(grey, (byte) 0x90);
        // The pixels are passed Base64-encoded, with the width and height as separate arguments.
        AIResult run = AIEngineLib.RunModel("{\"n_item\" : 4, \"n_color\" : 4}", Base64.getEncoder().encodeToString(grey), 2, 2);
        assertEquals("the class of its brightness", "0|0|1|0", run.data);
        AIEngineLib.Close();
        // After Close, running the engine fails even on the same pixels.
        assertFalse(AIEngineLib.RunModel("{}", Base64.getEncoder().encodeToString(grey), 2, 2).isOK());
    }
}
