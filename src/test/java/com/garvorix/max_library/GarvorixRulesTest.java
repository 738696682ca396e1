/*
 * Checks the rules the library's jobs depend on, driven through its public entry points against
 * the shared test backend. It covers which class the models give a plain-colour picture, when the
 * model downloader fetches a file again, and how a raw download reports progress and failure. It
 * also covers the live check's blink and time-out behaviour, and how often the certificate result
 * is polled before the library gives up. Most tests first call Garvorix.ready or init, which
 * resets the backend, and bring up the screens the library starts with Garvorix.next.
 */
package com.garvorix.max_library;

import start.AppRunner;

import static com.garvorix.max_library.Garvorix.camera;
import static com.garvorix.max_library.Garvorix.face;
import static com.garvorix.max_library.Garvorix.next;
import static com.garvorix.max_library.Garvorix.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.garvorix.max_library.base.GarvoRixMax;
import com.garvorix.max_library.base.ModelData;
import com.garvorix.max_library.carverify.CarIdScanActivity;
import com.garvorix.max_library.interfaces.CarMVRCResult;
import com.garvorix.max_library.livecheck.LiveCheckActivity;
import com.garvorix.max_library.livecheck.view.RoundJavaCameraView;
import com.garvorix.max_library.tensorflow.PBResult;
import com.garvorix.max_library.interfaces.inside.DownloadListener;
import com.garvorix.max_library.tensorflow.TfUtlis;
import com.garvorix.max_library.util.DownloadHttpUtils;
import com.garvorix.max_library.util.ModelDownLoadHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The rules the jobs rest on: the models' class choice, the blink count and time-out, the model version check, the
 * certificate result's polling limit.
 */
@RunWith(AppRunner.class)
public class GarvorixRulesTest {

    @After
    public void closeScreens() {
        // close(false) takes every screen that open or next brought up, finished or not, through
        // pause, stop and destroy, so none lives on into the next test.
        Garvorix.close(false);
    }

    /**
     * Returns where the version check stores a model, after waiting up to 60 s of real time for
     * version 1.0.0 under that code in the model preferences, so the file is complete before it is
     * loaded.
     */
    private static File model(Application app, String code) {
        File file = new File(app.getFilesDir(), "garvorix_models/" + code + ".pb");
        waitUntil(code, () -> "1.0.0".equals(app.getSharedPreferences("garvorix_models", 0).getString(code, null)), 60_000);
        return file;
    }

    /**
     * Builds a square, fully opaque picture and runs the named model on it; OR-ing 0xFF000000 sets
     * the alpha byte, so 0xD8302A becomes 0xFFD8302A, because eraseColor takes an ARGB value.
     */
    private static PBResult run(String model, int size, int rgb) {
        Bitmap picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF000000 | rgb);
        return TfUtlis.Companion.runModel(model, picture);
    }

    @Test
    public void tfUtlisChoosesTheClassOfThePicture() throws Exception {
        // ready waits only until the preferences hold two entries; model() below also checks that
        // each entry holds version 1.0.0.
        Application app = Garvorix.ready();
        assertTrue(TfUtlis.Companion.loadModel(model(app, "idcard_detection").getPath()));
        // Three 200-pixel pictures: the asserts below expect red to give class 1, skin colour
        // class 2, and grey no match (isOk false with type "0").
        PBResult emblem = run("idcard_detection", 200, 0xD8302A), portrait = run("idcard_detection", 200, 0xE0B090), other = run("idcard_detection", 200, 0x808080);
        assertTrue(emblem.isOk() && "1".equals(emblem.getType()));
        assertTrue(portrait.isOk() && "2".equals(portrait.getType()));
        assertFalse(other.isOk());
        assertEquals("0", other.getType());
        // The test expects a 100-pixel picture to make idcard_detection throw
        // NullPointerException, while vrc_frame below runs on 100-pixel pictures.
        assertThrows(NullPointerException.class, () -> run("idcard_detection", 100, 0xE0B090));
        // A PNG file is not a graph, so loadModel reports false rather than throwing.
        assertFalse("not a graph", TfUtlis.Companion.loadModel(Garvorix.face(true).getPath()));
        assertTrue(TfUtlis.Companion.loadModel(model(app, "vrc_frame").getPath()));
        // vrc_frame accepts the corner-mark colour that Garvorix.certificate paints and rejects
        // skin colour.
        assertTrue(run("vrc_frame", 100, 0x3C8C5A).isOk());
        assertFalse(run("vrc_frame", 100, 0xE0B090).isOk());
        // After close, runModel is expected to return a result that is not ok rather than throw.
        TfUtlis.Companion.close();
        assertFalse("closed: no model runs", run("vrc_frame", 100, 0x3C8C5A).isOk());
    }

    @Test
    public void modelDownLoadHelperDownloadsOnlyANewVersion() throws Exception {
        // init resets the backend and clears the model preferences, so idcard_detection starts
        // with no stored version.
        Application app = Garvorix.init();
        AtomicInteger ready = new AtomicInteger();
        // ready counts calls of the first callback; each handlerModelVersion call below should add
        // one once its model is usable.
        ModelDownLoadHelper helper = new ModelDownLoadHelper(ready::incrementAndGet, null);
        String url = Garvorix.server.url("/garvorix/models/idcard_detection.pb");
        File file = new File(app.getFilesDir(), "garvorix_models/idcard_detection.pb");
        helper.handlerModelVersion(Collections.singletonList(new ModelData("idcard_detection", url, "1.0.0")));
        waitUntil("download", () -> ready.get() == 1, 60_000);
        // Setting the modification time to 1000 ms marks the file, so a later rewrite shows up as
        // a newer time; setLastModified returns false when it cannot do this, which fails the
        // assert.
        assertTrue(file.length() > 0 && file.setLastModified(1000));
        helper.handlerModelVersion(Collections.singletonList(new ModelData("idcard_detection", url, "1.0.0")));
        // With the stored version requested again, the count must already be 2 when the call
        // returns, with no wait, and the file keeps time 1000, so it was not fetched again.
        assertEquals("same version: the file is used as it is", 2, ready.get());
        assertEquals(1000, file.lastModified());
        // A different version string, 1.0.1, makes the helper download again; the file gets a time
        // later than 1000 and the stored version becomes 1.0.1.
        helper.handlerModelVersion(Collections.singletonList(new ModelData("idcard_detection", url, "1.0.1")));
        waitUntil("new version", () -> ready.get() == 3, 60_000);
        assertTrue(file.lastModified() > 1000);
        assertEquals("1.0.1", app.getSharedPreferences("garvorix_models", 0).getString("idcard_detection", null));
        // A path the backend does not serve: after a second the count is still 3 and no version is
        // stored for vrc_frame, so a failed download is not recorded.
        helper.handlerModelVersion(Collections.singletonList(new ModelData("vrc_frame", Garvorix.server.url("/garvorix/models/none.pb"), "1.0.0")));
        Thread.sleep(1000);
        assertEquals("a failed download is no model", 3, ready.get());
        assertNull(app.getSharedPreferences("garvorix_models", 0).getString("vrc_frame", null));
    }

    @Test
    public void downloadReportsProgressOnlyOfAKnownSizeAndReportsAFailure() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below from getAddress to
        // build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            x.sendResponseHeaders(200, 0);   // no Content-Length: the body comes in chunks
            try (OutputStream out = x.getResponseBody()) {
                // 20,000 zero bytes; the file length check below confirms that the whole chunked
                // body was written.
                out.write(new byte[20_000]);
            }
        });
        server.start();
        List<String> heard = new ArrayList<>();
        // Records the callbacks in order; onStart is not recorded.
        DownloadListener listener = new DownloadListener() {
            public void onStart() {}
            public void onProgress(int percent) { heard.add("progress " + percent); }
            public void onFinish(String path) { heard.add("finish"); }
            public void onFail(String msg) { heard.add("fail"); }
        };
        File file = File.createTempFile("model", ".pb");
        file.deleteOnExit();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/model.pb";
        // The list is checked as soon as the call returns, so downloadFile must finish on the
        // calling thread; with no known size, only finish is reported and no progress.
        DownloadHttpUtils.downloadFile(url, file.getPath(), listener);
        assertEquals(Collections.singletonList("finish"), heard);
        assertEquals(20_000, file.length());
        server.stop(0);
        // With the server stopped the connection is refused, and the same listener appends fail
        // after the earlier finish.
        DownloadHttpUtils.downloadFile(url, file.getPath(), listener);
        assertEquals("the connection refused", Arrays.asList("finish", "fail"), heard);
    }

    @Test
    public void liveCheckNeedsABlinkAndTimesOut() throws Exception {
        Garvorix.ready();
        // The only picture given to the camera has open eyes.
        camera(face(true));
        GarvoRixMax.startFaceOcr();
        LiveCheckActivity live = next(LiveCheckActivity.class, 5_000);
        // At least 4 frames counted with open eyes while getCloseTime stays 0 shows that frames
        // are processed and none is taken as closed.
        waitUntil("open eyes", () -> live.getP().getOpenTime() >= 4, 30_000);
        assertEquals(0, live.getP().getCloseTime());
        // Without a blink the camera view keeps asking the user to blink, and no next screen is
        // started.
        assertEquals("请眨眼", ((RoundJavaCameraView) live.findViewById(R.id.cameraview)).getMsg());
        assertNull(shadowOf(live.getApplication()).getNextStartedActivity());
        // Advancing the looper clock by 121 s passes the check's countdown, and the time-out
        // dialog appears; the next test bounds the countdown between 61 and 121 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        TextView title = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_title1);
        assertEquals("操作超时", title.getText().toString());
    }

    @Test
    public void liveCheckTimesOutAtTheEndOfItsLatestCountdown() throws Exception {
        Garvorix.ready();
        camera(face(true));
        GarvoRixMax.startFaceOcr();
        LiveCheckActivity live = next(LiveCheckActivity.class, 5_000);
        // startTime is called 60 s into the first countdown to start a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        live.startTime();
        // Now 121 s after the first start, when the first countdown would have ended had it still
        // been running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull("the first countdown no longer ends the check", ShadowAlertDialog.getLatestAlertDialog());
        // 121 s after startTime, the new countdown has ended and the time-out dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("操作超时", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_title1)).getText().toString());
    }

    @Test
    public void carResultIsAskedForEvery3sWhilePendingAndGivenUpAfter10Asks() throws Exception {
        Garvorix.ready();
        // A pending count of 99 in the backend's garvorix section keeps the certificate result
        // pending through all the asks the library makes.
        Garvorix.setState("garvorix", "vrcPending", 99);
        // The camera only needs some picture to run; the certificate is sent straight to getOcrNo
        // below.
        camera(Garvorix.picture("road", 0x808890));
        AtomicReference<String> error = new AtomicReference<>();
        // Records the outcome as text; it is read after the dialog's left button is pressed.
        GarvoRixMax.setMVRC(new CarMVRCResult() {
            @Override
            public void onSuccess(String result) {
                error.set("success " + result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                error.set(errorCode + " " + errorMsg);
            }
        });
        GarvoRixMax.startCarVerify();
        CarIdScanActivity scan = next(CarIdScanActivity.class, 5_000);
        long start = System.currentTimeMillis();
        scan.getP().getOcrNo("vrc_ocr_sdk", Garvorix.PLATFORM, Garvorix.certificate(), "0");
        waitUntil("giving up", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 60_000);
        // Ten asks 3 s apart leave nine gaps, so at least 27,000 ms of real time must pass: asks
        // at 0, 3, …, 27 s.
        assertTrue(System.currentTimeMillis() - start >= 9 * 3000);
        // The backend counts the polls for each query; the first query must have been asked
        // exactly 10 times.
        assertEquals(10, Garvorix.state("vrcQueries").entrySet().iterator().next().getValue().getAsJsonObject().get("polls").getAsInt());
        // Pressing the left button must report error code 1 with the time-out message to the
        // CarMVRCResult.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_left).performClick();
        assertEquals("1 识别超时,请重试", error.get());
    }
}
