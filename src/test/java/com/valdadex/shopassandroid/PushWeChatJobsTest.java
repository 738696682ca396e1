/*
 * Delivers JPush broadcasts and WeChat responses to the app through the Android framework under
 * Robolectric, then checks what the app does with them: the sticky RefreshDataEvent a push leaves,
 * the activity it starts, what the payment entry activity reports, and the broadcast a WeChat
 * refresh produces. Broadcasts go out through sendBroadcast, and the main looper is then idled so
 * the receivers have run before any assertion. Sticky events are cleared before each push and
 * after each test, so every reading reflects only the latest push. The pay test registers this
 * object on the EventBus only while the activity is built, collecting PayResultEvent into
 * payResults.
 */
package com.valdadex.shopassandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.lib.config.AppConfig;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valdadex.shopassandroid.model.PayResultEvent;
import com.valdadex.shopassandroid.ui.activity.HomeActivity;
import com.valdadex.shopassandroid.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import start.AppRunner;
import start.AppStart;

/** J45-J47: what JPush and WeChat send to the app, delivered as Android delivers it. */
@RunWith(AppRunner.class)
public class PushWeChatJobsTest {
    /**
     * Robolectric's application for the current test; broadcasts and started activities are read
     * back from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by onPayResult only while this object is registered on the default EventBus; JUnit
     * makes a new instance per test, so it starts empty.
     */
    private final List<PayResultEvent> payResults = new ArrayList<>();

    @After
    public void clear() {
        // Sticky events outlive a test on the default bus; without clearing, refreshIndex in a
        // later test could read a leftover event.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Subscribe
    public void onPayResult(PayResultEvent event) {
        payResults.add(event);
    }

    /** J45: a message refreshes the profile or the counters by its text, a notification the counters; opening it opens home. */
    @Test
    public void pushesRefreshTheHomePageAndOpenIt() {
        // Each push is checked right after it is sent, because push clears the sticky event first
        // and getStickyEvent returns only the latest event of the class.
        push("MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "您的药师认证已通过");
        assertEquals(Constant.REFRESH_HOME_DATE_BASE_INFO, refreshIndex());
        push("NOTIFICATION_RECEIVED", "cn.jpush.android.ALERT", "您有新的订单");
        assertEquals(Constant.REFRESH_HOME_DATE_ORDER, refreshIndex());

        // The opened action should start HomeActivity and pass the alert text on under the same
        // extra key.
        push("NOTIFICATION_OPENED", "cn.jpush.android.ALERT", "您有新的订单");
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("您有新的订单", home.getStringExtra("cn.jpush.android.ALERT"));
    }

    private void push(String action, String key, String text) {
        EventBus.getDefault().removeAllStickyEvents();
        // The action is the JPush prefix plus the given suffix, for example
        // cn.jpush.android.intent.MESSAGE_RECEIVED; the package and the package-name category are
        // set so a receiver filtering on them gets the intent.
        app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra(key, text));
        // Runs the queued main-looper work so the receivers have handled the broadcast before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int refreshIndex() {
        // Reads the sticky event left by the receiver; if none was posted, this is null and the
        // next line throws.
        RefreshDataEvent event = EventBus.getDefault().getStickyEvent(RefreshDataEvent.class);
        assertEquals(Constant.REFRESH_HOME_DATA, event.getMsg());
        // The index names which part of the home page should refresh, and callers compare it
        // against Constant values.
        return event.getIndex();
    }

    /** J46: WeChat answers a payment by opening WXPayEntryActivity with its response (errCode 0: paid). */
    @Test
    public void weChatsPayResponseIsReported() {
        // Builds the response as WeChat sends it: the PayResp is written into a bundle together
        // with the token key and the target activity, then MMessageActV2.send starts that activity
        // through the app.
        PayResp response = new PayResp();
        response.errCode = 0;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        response.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        MMessageActV2.send(app, args);

        // Registered only around the activity's creation, when the result event is expected;
        // unregistering in finally keeps the bus clean even if the assertion fails.
        EventBus.getDefault().register(this);
        try {
            // The intent that MMessageActV2.send started is used to build the activity; setup runs
            // its lifecycle, after which it should have handled the response and finished.
            WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            assertTrue(pay.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // errCode 0 should yield the success toast and a successful PayResultEvent; get(0) throws
        // if no event arrived.
        assertEquals("微信支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(payResults.get(0).isSuccess());
    }

    /** J47: WeChat's refresh broadcast makes the app register its app id with WeChat. */
    @Test
    public void weChatsRefreshRegistersTheApp() throws Exception {
        // Prepared through AppStart.Host.installWeChat before the refresh broadcast is sent.
        AppStart.Host.installWeChat(app);
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();

        // The shadow records every broadcast the app sent; the first one with the register action
        // is taken, and orElseThrow fails the test if there is none.
        Intent register = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(i.getAction()))
                .findFirst().orElseThrow();
        // The content extra must carry the app id from AppConfig inside the registerapp URI.
        assertEquals("weixin://registerapp?appid=" + AppConfig.APP_ID, register.getStringExtra("_mmessage_content"));
    }
}
