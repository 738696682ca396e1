/*
 * Tests the splash screen: with the clock advanced in 100 ms steps, it asks for permissions,
 * counts down after they are denied, then starts the login page and finishes. If the login flag is
 * already set, it starts HomeActivity at once and asks for nothing.
 */
package com.valdadex.shopassandroid.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.lib.other.UserUtil;
import com.lib.utils.SPManager;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.ui.login.MainLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;

import start.AppRunner;

/** J1: the splash counts down, then opens the login page; a logged-in user goes home at once. */
@RunWith(AppRunner.class)
public class StartActivityTest {

    @After
    public void logOut() {
        // Ends the session, so the flag set in loggedInGoesHomeAtOnce does not reach other tests.
        UserUtil.getInstance().outLogin(null);
    }

    @Test
    public void countsDownAfterADenialThenOpensLogin() {
        // frames as the clock runs on (see start.AppStart): the countdown's animation needs them
        ShadowChoreographer.setPaused(true);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The first thing started is the system permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        // Every requested permission is answered as denied.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        run(1500);
        // After 1.5 s the countdown shows "1s", and nothing has been started yet.
        assertEquals("1s", ((TextView) activity.findViewById(R.id.tv_countDownT)).getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // One more second ends the countdown.
        run(1000);
        assertEquals(MainLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The clock runs on in small steps, as on a device (one long jump skips the paused choreographer's frames). */
    private static void run(int ms) {
        // For example, run(1500) makes 15 steps of 100 ms; a remainder below 100 ms is rounded up
        // to a full step.
        for (int t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void loggedInGoesHomeAtOnce() {
        // Preset as a finished login would leave it.
        SPManager.sPutBoolean("login", true);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The logged-in path never asks for permissions.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }
}
