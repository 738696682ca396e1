package com.garvorix.max_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.garvorix.max_library.base.GarvoRixMax;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.opencv.android.JavaCameraView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.GarvorixEndpoints;
import backend.ShopBackend;

/** Test support: the backend replacement, the library's init, pictures for the camera, and waiting for screens. */
final class Garvorix {
    static final String TOKEN = "sdk-token-0001", PLATFORM = "S0018";
    static final String NAME = "王建国", ID_NO = "440305198203154517";
    static ShopBackend server;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Fresh backend data, the library's hosts on it, camera permission, and GarvoRixMax.init. */
    static Application init() throws IOException {
        server = ShopBackend.shared();
        server.reset();
        GarvorixEndpoints.settings(server);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        app.getSharedPreferences("garvorix_models", 0).edit().clear().commit();
        shadowOf(app).clearNextStartedActivities();
        GarvoRixMax.init(app);
        return app;
    }

    /** init, then the token and an order number, as an app does before a start. */
    static Application ready() throws IOException {
        Application app = init();
        GarvoRixMax.initToken(TOKEN, PLATFORM);
        GarvoRixMax.upOutside("android_order_1");
        waitUntil("the models of the version check", () -> app.getSharedPreferences("garvorix_models", 0).getAll().size() == 2, 60_000);
        return app;
    }

    /** A 320x470 picture of one colour with filled rectangles {x, y, w, h, rgb} (ovals when w or h is negative). */
    static File picture(String name, int background, int[]... shapes) throws IOException {
        BufferedImage img = new BufferedImage(320, 470, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(background));
        g.fillRect(0, 0, 320, 470);
        for (int[] s : shapes) {
            g.setColor(new Color(s[4]));
            if (s[2] < 0 || s[3] < 0) {
                g.fillOval(s[0], s[1], Math.abs(s[2]), Math.abs(s[3]));
            } else {
                g.fillRect(s[0], s[1], s[2], s[3]);
            }
        }
        g.dispose();
        File file = File.createTempFile(name, ".png");
        file.deleteOnExit();
        ImageIO.write(img, "png", file);
        return file;
    }

    /** A face: skin colour, eyes open (dark ovals) or closed (thin lines). */
    static File face(boolean eyesOpen) throws IOException {
        int eyeH = eyesOpen ? -50 : 3, eyeY = eyesOpen ? 150 : 175;
        return picture(eyesOpen ? "open" : "closed", 0xE0B090, new int[]{75, eyeY, -60, eyeH, 0x202020}, new int[]{185, eyeY, -60, eyeH, 0x202020});
    }

    /** A vehicle certificate: the colour of the seed's vehicle (粤B12345), with the corner marks that vrc_frame looks for. */
    static File certificate() throws IOException {
        int mark = 0x3C8C5A;
        return picture("certificate", 0xD8D0B8, new int[]{0, 0, 130, 130, mark}, new int[]{190, 0, 130, 130, mark},
                new int[]{0, 340, 130, 130, mark}, new int[]{190, 340, 130, 130, mark});
    }

    /** A section of the backend's state, read (its Gson lies outside the sandbox, so it is reached by reflection). */
    static JsonObject state(String section) throws ReflectiveOperationException {
        return JsonParser.parseString(ShopBackend.class.getMethod("section", String.class).invoke(server, section).toString()).getAsJsonObject();
    }

    /** Sets a number in a section of the backend's state. */
    static void setState(String section, String key, int value) throws ReflectiveOperationException {
        Object o = ShopBackend.class.getMethod("section", String.class).invoke(server, section);
        o.getClass().getMethod("addProperty", String.class, Number.class).invoke(o, key, value);
    }

    /** What the camera sees: the pictures in turn. */
    static void camera(File... pictures) {
        StringBuilder paths = new StringBuilder();
        for (File p : pictures) {
            paths.append(paths.length() == 0 ? "" : File.pathSeparator).append(p.getAbsolutePath());
        }
        System.setProperty(JavaCameraView.PICTURES, paths.toString());
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after timeoutMs of real time. */
    static void waitUntil(String what, BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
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

    /** Waits for the next screen the library starts, checks its class and brings it up. */
    static <T extends Activity> T next(Class<T> screen, long timeoutMs) {
        Application app = RuntimeEnvironment.getApplication();
        waitUntil(screen.getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null, timeoutMs);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        close(true);
        return open(screen, intent);
    }

    /** Brings up a screen as Android does for the intent; close() takes it down. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The controller of a screen brought up by open() or next(), to pause and resume it as Android does. */
    static ActivityController<?> controller(Activity screen) {
        return screens.stream().filter(c -> c.get() == screen).findFirst().get();
    }

    /** Whether the camera view's stand-in is delivering frames. */
    static boolean cameraRuns() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> "JavaCameraView".equals(t.getName()));
    }

    /** Takes the finished screens (all, when finishedOnly is false) through pause, stop and destroy, as Android does. */
    static void close(boolean finishedOnly) {
        screens.removeIf(c -> {
            if (finishedOnly && !c.get().isFinishing()) {
                return false;
            }
            c.pause().stop().destroy();
            return true;
        });
    }
}
