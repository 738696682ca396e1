package com.valdadex.shopassandroid.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lib.uicomponent.base.LoadingDialog;
import com.valdadex.shopassandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import start.AppRunner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * The screens' base: content view bound before initView, the status bar coloured, and the loading dialog, which stays up
 * at least about a second so it doesn't flash.
 */
@RunWith(AppRunner.class)
public class BaseActivityTest {

    @Test
    public void bindsTheLayoutThenCallsInitView() {
        ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();

        assertNotNull(activity.content);
        assertEquals("content bound", activity.textInInitView);
        assertEquals(activity, activity.mContext);
        // the status bar takes the screens' white, with dark text
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void loadingDialogShownBriefly() {
        ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();

        activity.startProgressDialog();
        idle(Duration.ZERO);
        assertTrue(loading(activity).getDialog().isShowing());
        // closed right away: it stays 1000 ms more
        activity.stopProgressDialog();
        idle(Duration.ofMillis(999));
        assertTrue(loading(activity).getDialog().isShowing());
        idle(Duration.ofMillis(1));
        assertNull(loading(activity));

        activity.startProgressDialog();
        idle(Duration.ofMillis(600));
        assertTrue(loading(activity).getDialog().isShowing());
        // up for 500 ms or more: it closes at once
        activity.stopProgressDialog();
        idle(Duration.ZERO);
        assertNull(loading(activity));
    }

    private static LoadingDialog loading(ProbeActivity activity) {
        return (LoadingDialog) activity.getSupportFragmentManager().findFragmentByTag("loading_dialog");
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    public static class ProbeActivity extends BaseActivity {
        TextView content;
        String textInInitView;

        @Override
        protected int getLayoutId() {
            return R.layout.app_error_tip;
        }

        @Override
        protected void initView() {
            content.setText("content bound");
            textInInitView = content.getText().toString();
        }
    }

    /** Stands for the ButterKnife binding that the build takes from the sources. */
    public static class ProbeActivity_ViewBinding implements Unbinder {
        private ProbeActivity target;

        public ProbeActivity_ViewBinding(ProbeActivity target, View source) {
            this.target = target;
            target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        }

        @Override
        public void unbind() {
            target.content = null;
        }
    }
}
