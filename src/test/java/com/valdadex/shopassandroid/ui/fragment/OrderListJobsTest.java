package com.valdadex.shopassandroid.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lib.event.RefreshDataEvent;
import com.lib.other.UserUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.model.OrderBean;
import com.valdadex.shopassandroid.ui.adapter.GoodsCardAdapter;
import com.valdadex.shopassandroid.ui.adapter.GridViewAdapter;
import com.valdadex.shopassandroid.ui.activity.HomeActivity;
import com.valdadex.shopassandroid.ui.login.LoginActivity2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

import backend.ShopBackend;
import start.AppRunner;

/**
 * J16 (the five order pages, refresh, load more, empty and error views) and J17 (the completed page's filter), from
 * the order tab after a login; and the rules they rest on: the card's button by order type and status, the filter's
 * JSON and paging's last page. The helpers serve OrderJobsTest (J18-J25) too.
 */
@RunWith(AppRunner.class)
public class OrderListJobsTest {
    public static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @Before
    public void seed() throws Exception {
        ShopBackend.shared().reset();
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tidy() throws Exception {
        idle();
        OPENED.forEach(c -> c.pause().stop().destroy());
        OPENED.clear();
        UserUtil.getInstance().outLogin(null);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void j16FivePagesByStatus() throws Exception {
        HomeActivity home = orderTab("wangjg", "wang123456");
        until(() -> page(home, 0).startsWith("SO880002 确认备货|SO880001 确认备货|SO880003 确认备货|SO880011 确认备货|"));
        expect("SO880004 核销", () -> page(home, 1));
        expect("SO880005", () -> page(home, 2));
        expect("SO880006 去发货", () -> page(home, 3));
        expect("SO880007|SO880008|SO880009|SO880010", () -> page(home, 4));

        // the page loads again when shown: the server's change shows; with nothing left, the empty view
        call(order("SO880004"), "addProperty", "status", 7);
        expect("SO880005", () -> page(home, 2));
        expect("暂无待自提订单", () -> page(home, 1));
        // no network: the error view, whose button loads again
        ShopBackend server = ShopBackend.shared();
        int port = server.port();
        server.stop();
        call(order("SO880005"), "addProperty", "status", 8);
        expect("网络异常，请检查网络后重试", () -> page(home, 2));
        server.start(port);
        tap(pageList(home, 2).findViewById(R.id.app_btn_refresh));
        expect("暂无待配送订单", () -> page(home, 2));
    }

    @Test
    public void j16PullsRefreshThePageAndLoadItsNextPage() throws Exception {
        HomeActivity home = orderTab("wangjg", "wang123456");
        View fresh = (View) pageList(home, 0).getParent();
        Supplier<String> shown = () -> page(home, 0).split("\\|").length + " from " + page(home, 0).split(" ")[0];
        expect("10 from SO880002", shown);
        swipe(fresh, 100, 600, -400);   // pulled up at the end: the seed's second page
        expect("12 from SO880002", shown);
        for (String next : new String[]{"SO880001", "SO880003"}) {   // a pull after a pull refreshes too
            call(order(page(home, 0).split(" ")[0]), "addProperty", "status", 5);   // the first one stocked elsewhere
            swipe(fresh, 100, 50, 600);   // pulled down from the list's top: the server's first page
            expect("10 from " + next, shown);
            for (int i = 0; i < 20; i++) idle();
            assertEquals("10 from " + next, shown.get());   // once: a second refresh would add its page again
        }
    }

    @Test
    public void j16LoadMoreStopsAfterTheLastPage() throws Exception {
        Object orders = call(ShopBackend.shared().state(), "getAsJsonArray", "orders");
        for (int i = 10; i < 22; i++) {
            Object copy = call(order("SO880004"), "deepCopy");
            call(copy, "addProperty", "orderNo", "SO8800" + i);
            call(orders, "add", copy);
        }
        HomeActivity home = orderTab("wangjg", "wang123456");
        until(() -> page(home, 1).split("\\|").length == 10);
        swipe((View) pageList(home, 1).getParent(), 100, 600, -400);   // pulled up at the end: page 2
        until(() -> page(home, 1).split("\\|").length == 13);
        swipe((View) pageList(home, 1).getParent(), 100, 600, -400);   // page 3 is past the total: no more data
        idle();
        Object copy = call(order("SO880004"), "deepCopy");
        call(copy, "addProperty", "orderNo", "SO880099");
        call(orders, "add", copy);
        for (int i = 0; i < 30; i++) idle();
        swipe((View) pageList(home, 1).getParent(), 100, 600, -400);   // no more loads
        for (int i = 0; i < 20; i++) idle();
        assertEquals(13, page(home, 1).split("\\|").length);
    }

    /** On each page: a loaded page keeps the list's place, a pull while a refresh loads, a load after a failed one. */
    @Test
    public void j16LoadMoreKeepsThePlaceAndRetriesTheFailedPage() throws Exception {
        Object orders = call(ShopBackend.shared().state(), "getAsJsonArray", "orders");
        for (String no : new String[]{"SO880004", "SO880005", "SO880006", "SO880007"}) {
            for (int i = 0; i < 10; i++) {
                Object copy = call(order(no), "deepCopy");
                call(copy, "addProperty", "orderNo", no + i);
                call(orders, "add", copy);
            }
        }
        HomeActivity home = orderTab("wangjg", "wang123456");
        ShopBackend server = ShopBackend.shared();
        int[] all = {12, 11, 11, 11, 14};
        for (int p = 0; p < 5; p++) {
            int n = p;
            Supplier<String> shown = () -> "" + page(home, n).split("\\|").length;
            expect("10", shown);
            RecyclerView list = pageList(home, p);
            SmartRefreshLayout fresh = (SmartRefreshLayout) list.getParent();
            list.scrollToPosition(9);
            int first = firstShown(list);
            swipe(fresh, 100, 600, -400);   // pulled up at the end: page 2
            until(() -> list.getAdapter().getItemCount() == all[n]);
            assertEquals(first, firstShown(list));   // where it was

            for (int i = 0; i < 10; i++) idle();   // a load at the end has ended
            assertTrue(fresh.autoRefresh());
            list.scrollBy(0, -3000);   // back up while the first page loads again
            expect("10", shown);

            int port = server.port();
            server.stop();
            swipe(fresh, 100, 600, -400);
            expect("网络异常，请检查网络后重试", () -> page(home, n));
            server.start(port);
            swipe(fresh, 100, 600, -400);   // page 2 again
            expect("" + all[p], shown);
        }
    }

    @Test
    public void j17FilterTheCompletedPageByTypeAndDates() throws Exception {
        HomeActivity home = orderTab("wangjg", "wang123456");
        expect("SO880007|SO880008|SO880009|SO880010", () -> page(home, 4));
        Sent listener = new Sent();
        List<String> sent = listener.sent;
        EventBus.getDefault().register(listener);
        try {
            tap(home.findViewById(R.id.order_main_btn_screening));
            GridView types = home.findViewById(R.id.order_type_grid);
            types.performItemClick(types.getChildAt(2), 2, 2);   // 快递发货
            for (int i = 0; i < 2; i++) {   // shown again as it is
                ((GridViewAdapter) types.getAdapter()).notifyDataSetChanged();
                types.layout(0, 0, types.getWidth(), types.getHeight());
            }
            // the dates stay today's: nothing completed today
            tap(home.findViewById(R.id.goods_list_screening_commit));
            expect("暂无已完成订单", () -> page(home, 4));
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            assertEquals("search {\"freightType\":3,\"createTimeStart\":\"" + today + " 00:00:00\",\"createTimeEnd\":\"" + today + " 23:59:59\"}",
                    sent.get(0));

            Calendar week = Calendar.getInstance();
            week.add(Calendar.DAY_OF_MONTH, -7);
            tap(home.findViewById(R.id.order_date_start));
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(week.get(Calendar.YEAR), week.get(Calendar.MONTH), week.get(Calendar.DAY_OF_MONTH));
            tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
            tap(home.findViewById(R.id.goods_list_screening_commit));
            expect("SO880007|SO880008", () -> page(home, 4));

            types.performItemClick(types.getChildAt(2), 2, 2);   // unchecked again: any type
            tap(home.findViewById(R.id.goods_list_screening_commit));
            assertEquals(List.of(), ((GridViewAdapter) types.getAdapter()).getSaveList());   // nothing kept as chosen
            expect("SO880007|SO880008|SO880009|SO880010", () -> page(home, 4));
            assertEquals("search {\"createTimeStart\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(week.getTime()) + " 00:00:00\",\"createTimeEnd\":\""
                    + today + " 23:59:59\"}", sent.get(2));

            tap(home.findViewById(R.id.goods_list_screening_reset));
            assertEquals("reset_to_search", sent.get(3));
            assertEquals(today, ((TextView) home.findViewById(R.id.order_date_start)).getText().toString());
            expect("SO880007|SO880008|SO880009|SO880010", () -> page(home, 4));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    /** The card's button by the adapter's mode (the list's orderType; 6 pickup code, 7 order number) and the order's status. */
    @Test
    public void cardButtonByModeAndStatus() throws Exception {
        Activity activity = keep(Robolectric.buildActivity(Activity.class).setup()).get();
        activity.setTheme(R.style.AppTheme);
        String[] modes = {"1 确认备货", "2 核销", "3", "4 去发货", "5", "6 点击提货"};
        for (int mode = 1; mode <= 6; mode++) {
            assertEquals(modes[mode - 1], cards(list(activity, mode, 5, 3)).replace("SO1", "" + mode));
        }
        String[] statuses = {"2/1 确认备货", "4/3 确认备货", "5/1", "5/2", "5/3 去发货", "7/2", "8/1"};
        for (String s : statuses) {
            String[] w = s.split("[/ ]");
            assertEquals(s, cards(list(activity, 7, Integer.parseInt(w[0]), Integer.parseInt(w[1]))).replace("SO1", w[0] + "/" + w[1]));
        }
        // a card whose button was hidden shows it again, bound to an order that has one
        RecyclerView recycled = list(activity, 7, 7, 2);
        cards(recycled);
        ((GoodsCardAdapter) recycled.getAdapter()).getData().get(0).setStatus(2);
        recycled.getAdapter().notifyDataSetChanged();
        assertEquals("SO1 确认备货", cards(recycled));
        // the labels that open the detail hand it the list's mode
        RecyclerView list = list(activity, 7, 4, 3);
        cards(list);
        list.getChildAt(0).findViewById(R.id.item_card_btn_deal).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(7, detail.getIntExtra("orderType", 0));
        assertEquals("SO1", detail.getStringExtra("orderNo"));
    }

    private static RecyclerView list(Activity activity, int mode, int status, int freightType) {
        OrderBean.ListBean order = new OrderBean.ListBean();
        order.setOrderNo("SO1");
        order.setStatus(status);
        order.setFreightType(freightType);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new GoodsCardAdapter(activity, new ArrayList<>(List.of(order)), mode));
        return list;
    }

    // ---- helpers (also OrderJobsTest's) ----

    /** The events the filter drawer sends. */
    public static class Sent {
        final List<String> sent = new ArrayList<>();

        @Subscribe
        public void on(RefreshDataEvent e) {
            sent.add(e.getMsg() + (e.getJsonObject() == null ? "" : " " + e.getJsonObject().toJSONString()));
        }
    }

    /** Logs in on LoginActivity2 as a user does and opens the order tab of the home page it starts. */
    public static HomeActivity orderTab(String user, String password) throws Exception {
        LoginActivity2 login = keep(Robolectric.buildActivity(LoginActivity2.class).setup()).get();
        ((EditText) login.findViewById(R.id.et_login_num)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_vpass)).setText(password);
        login.findViewById(R.id.rtv_login).performClick();
        HomeActivity home = open(HomeActivity.class);
        ((ViewGroup) home.findViewById(R.id.tg_bottom_tabs)).getChildAt(1).performClick();
        until(() -> !page(home, 0).isEmpty());
        return home;
    }

    /** Runs the main looper until what is shown is as wanted (or fails with what is shown). */
    public static void expect(String wanted, Supplier<String> shown) throws Exception {
        for (int i = 0; i < 400 && !wanted.equals(shown.get()); i++) {
            idle();
        }
        assertEquals(wanted, shown.get());
    }

    /** Opens the activity of that class that the app asked for last. */
    public static <T extends Activity> T open(Class<T> type) throws Exception {
        idle();   // ButterKnife takes clicks again once its posted reset has run
        Intent intent = until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName()) ? next : null;
        });
        return keep(Robolectric.buildActivity(type, intent).setup()).get();
    }

    static <T extends Activity> ActivityController<T> keep(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller;
    }

    /** Shows page n of the order tab (as a swipe or a tab does), and gives its list as shown (see cards). */
    public static String page(HomeActivity home, int n) {
        ((ViewPager) home.findViewById(R.id.order_main_viewpagers)).setCurrentItem(n);
        return cards(pageList(home, n));
    }

    public static RecyclerView pageList(HomeActivity home, int n) {
        ViewPager pager = home.findViewById(R.id.order_main_viewpagers);
        View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(n).getView();
        return page == null ? null : page.findViewById(R.id.goods_list);
    }

    /**
     * A card list laid out in full: each card's order number and its visible button ("|" between cards); or the
     * empty view's hint, or the error view's button text.
     */
    public static String cards(RecyclerView list) {
        if (list == null) return "";
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 40000);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            TextView no = card.findViewById(R.id.item_card_tv_order_id);
            all.append(i == 0 ? "" : "|").append(no != null ? no.getText() + shown(card, R.id.item_card_btn_deal)
                    + shown(card, R.id.rtv_cancelVerify_order) : firstText(card));
        }
        return all.toString();
    }

    /** Lays the list out 1000 high: the first card on show. */
    private static int firstShown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /** The text of the first TextView in a view (an empty or error view's). */
    public static String firstText(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String text = firstText(((ViewGroup) v).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    private static String shown(View card, int id) {
        TextView v = card.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? " " + v.getText() : "";
    }

    /** A tap, and the looper run on (ButterKnife takes the next click once its posted reset has run). */
    public static void tap(View v) throws Exception {
        v.performClick();
        idle();
    }

    /** A finger's stroke on a view, from (x, y) to (x, y + dy) in steps. */
    public static void swipe(View v, float x, float y, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Calls a method of the server's state by name (Gson there is the server's, outside the sandbox). */
    public static Object call(Object target, String method, Object... args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length
                    && (args.length == 0 || m.getParameterTypes()[args.length - 1].isInstance(args[args.length - 1])
                    || m.getParameterTypes()[args.length - 1].isPrimitive())) {
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    /** The order of the server's state with that number. */
    public static Object order(String orderNo) throws Exception {
        return call(ShopBackend.shared(), "find", "orders", "orderNo", orderNo);
    }

    /** Runs the main looper until what gives a value (a non-false one), as replies come in. */
    @SuppressWarnings("unchecked")
    public static <T> T until(Supplier<T> what) throws Exception {
        for (int i = 0; i < 1000; i++) {
            T got = what.get();
            if (got != null && !Boolean.FALSE.equals(got) && !"".equals(got)) {
                return got;
            }
            idle();
        }
        throw new AssertionError("timed out");
    }

    public static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
