/*
 * Starts screens and components that nothing else in the app opens, and checks their behaviour
 * under Robolectric: the registration chart's line feed and its shutdown, the poster fragment once
 * it is added to a host, the tag pager's selection colours, AppManager's login navigation and the
 * audit alert's confirm button. AuthRecodeActivity serves only as a host for the parts attached at
 * runtime. Timed work is driven by sleeping in real time and then idling the main looper, so
 * feeders on background threads can post their updates.
 */
package com.valdadex.shopassandroid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.lib.uicomponent.bean.ChanneldeptBean;
import com.lib.uicomponent.view.TagPagerView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.common.AppManager;
import com.valdadex.shopassandroid.model.PhonePosterBean;
import com.valdadex.shopassandroid.ui.activity.home.RegistNumActivity;
import com.valdadex.shopassandroid.ui.activity.sign.AuthRecodeActivity;
import com.valdadex.shopassandroid.ui.dialog.AuditAlertDialogUtil;
import com.valdadex.shopassandroid.ui.fragment.ActionFragment;
import com.valdadex.shopassandroid.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import start.AppRunner;

/** J48-J50: the screens and parts that no other screen opens, started or used as Android and a caller would. */
@RunWith(AppRunner.class)
public class RemainingScreensJobsTest {

    /** J48: the registration chart (opened as `am start` would) draws both lines from the numbers fed each second. */
    @Test
    public void registrationChartIsFedEverySecond() throws Exception {
        // The chart is looked up in the activity's view tree after setup.
        LineChart chart = Robolectric.buildActivity(RegistNumActivity.class).setup().get().findViewById(R.id.register_chart);
        // 25 rounds of 100 ms give about 2.5 seconds of real time, enough for more than one
        // once-a-second feed; the looper is idled each round so posted updates reach the chart.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Boolean> lines = new ArrayList<>();
        // A Canvas subclass records, for each drawPath call, whether the path had any points; the
        // two data lines should be the only paths drawn, and both must be non-empty.
        chart.draw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                lines.add(!path.isEmpty());
            }
        });
        assertEquals(List.of(true, true), lines);
    }

    /** J48: leaving the chart ends the threads that fed it. */
    @Test
    public void registrationChartStopsItsFeedWhenClosed() throws Exception {
        // Feeder threads still alive from earlier tests are taken first and excluded, so only
        // threads started by this chart count.
        Set<Thread> before = feeders();
        ActivityController<RegistNumActivity> chart = Robolectric.buildActivity(RegistNumActivity.class).setup();
        // Runs the activity through to destroy, then waits 1.5 s so a feeder that wakes once a
        // second has time to exit.
        chart.pause().stop().destroy();
        Thread.sleep(1500);
        Set<Thread> after = feeders();
        // Nothing may remain once the earlier threads are removed.
        after.removeAll(before);
        assertEquals(Set.of(), after);
    }

    /** The live threads running RegisterNumFragment's feed. */
    private static Set<Thread> feeders() {
        Set<Thread> threads = new HashSet<>();
        // A thread counts as a feeder when any frame of its current stack belongs to
        // RegisterNumFragment or a nested or anonymous class of it, matched by class-name prefix.
        Thread.getAllStackTraces().forEach((t, stack) -> {
            if (Arrays.stream(stack).anyMatch(f -> f.getClassName().startsWith("com.valdadex.shopassandroid.ui.fragment.RegisterNumFragment"))) {
                threads.add(t);
            }
        });
        return threads;
    }

    /** J49: the poster tab, which no screen hosts, shows its title and the posters it is given when hosted. */
    @Test
    public void posterTabShowsPostersWhenHosted() {
        // Any activity with a support fragment manager can host the fragment; AuthRecodeActivity
        // is used here.
        AuthRecodeActivity host = Robolectric.buildActivity(AuthRecodeActivity.class).setup().get();
        ActionFragment posters = new ActionFragment();
        // commitNow attaches the fragment and creates its view synchronously, so initData can be
        // called right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, posters).commitNow();
        List<PhonePosterBean.AllListBean> list = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            PhonePosterBean.AllListBean poster = new PhonePosterBean.AllListBean();
            poster.setPosterTheme("海报" + i);
            list.add(poster);
        }
        // Two posters, so the list's adapter should report two items.
        posters.initData(list);

        assertEquals("手机海报", ((QMUITopBar) posters.getView().findViewById(R.id.topbar)).getTitle().toString());
        assertEquals(2, ((RecyclerView) posters.getView().findViewById(R.id.action_list)).getAdapter().getItemCount());
    }

    /** J50: unused parts work when used: the tag pager's pages clear each other's checks, Router opens login, the alert answers. */
    @Test
    public void unusedPartsWorkWhenUsed() {
        AuthRecodeActivity host = Robolectric.buildActivity(AuthRecodeActivity.class).setup().get();
        // Built with a null AttributeSet and added to the host's content so its views are laid
        // out.
        TagPagerView tags = new TagPagerView(host, null);
        host.addContentView(tags, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        List<ChanneldeptBean> beans = new ArrayList<>();
        // Ten tags fill two pages of the pager, as asserted below.
        for (int i = 1; i <= 10; i++) {
            ChanneldeptBean bean = new ChanneldeptBean();
            bean.setId(String.valueOf(i));
            bean.setName("标签" + i);
            beans.add(bean);
        }
        tags.initView(host, host, beans);
        // Idling lets the pager and its RecyclerViews lay out before any tag is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = tags.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        ((View) tag(pager, 0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xff607DF0, tag(pager, 0).getCurrentTextColor());
        ((View) tag(pager, 1).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xff333333, tag(pager, 0).getCurrentTextColor());
        assertEquals(0xff607DF0, tag(pager, 1).getCurrentTextColor());

        // goLogin should start LoginActivity from the host.
        AppManager.getInstance().goLogin(host);
        assertEquals(LoginActivity.class.getName(), shadowOf(host.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // A one-element array, so the anonymous callback can change the flag.
        boolean[] sure = {false};
        new AuditAlertDialogUtil(host, true, true).show(new AuditAlertDialogUtil.Reject_callBack() {
            public void cancel() {
            }

            public void sure() {
                sure[0] = true;
            }
        });
        Dialog alert = ShadowDialog.getLatestDialog();
        // Clicking tv_check_go should call sure and dismiss the dialog.
        alert.findViewById(R.id.tv_check_go).performClick();
        assertTrue(sure[0]);
        assertFalse(alert.isShowing());
    }

    /** The first tag of a page of the tag pager. */
    private static TextView tag(ViewPager pager, int page) {
        // The pager's children are taken in page order, each holding a RecyclerView with id rv;
        // the first view holder's tv is the tag's text, and it exists only after layout.
        RecyclerView rv = (RecyclerView) pager.getChildAt(page).findViewById(R.id.rv);
        return rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv);
    }
}
