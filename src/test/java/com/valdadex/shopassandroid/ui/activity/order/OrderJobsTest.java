/*
 * Drives the order screens end to end against the seeded ShopBackend. Each test logs in, lands on
 * the order tab, taps views and types text, then runs the main looper until the screen or the
 * server state matches. A screen is reached from a page's card list (detail), from the search
 * screen (find, tapCard), or by starting the detail directly (openDetail). Checks read both what
 * is shown (layout, text, cards, toasts) and the order's status in the server's state (status).
 * Fixture work is borrowed from an OrderListJobsTest instance, whose tidy destroys every activity
 * the shared helpers opened.
 */
package com.valdadex.shopassandroid.ui.activity.order;

import static com.valdadex.shopassandroid.ui.fragment.OrderListJobsTest.call;
import static com.valdadex.shopassandroid.ui.fragment.OrderListJobsTest.cards;
import static com.valdadex.shopassandroid.ui.fragment.OrderListJobsTest.expect;
import static com.valdadex.shopassandroid.ui.fragment.OrderListJobsTest.firstText;
import static com.valdadex.shopassandroid.ui.fragment.OrderListJobsTest.idle;
import static com.valdadex.shopassandroid.ui.fragment.OrderListJobsTest.open;
import static com.valdadex.shopassandroid.ui.fragment.OrderListJobsTest.order;
import static com.valdadex.shopassandroid.ui.fragment.OrderListJobsTest.orderTab;
import static com.valdadex.shopassandroid.ui.fragment.OrderListJobsTest.page;
import static com.valdadex.shopassandroid.ui.fragment.OrderListJobsTest.pageList;
import static com.valdadex.shopassandroid.ui.fragment.OrderListJobsTest.tap;
import static com.valdadex.shopassandroid.ui.fragment.OrderListJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.common.scan.ActivityScanerCode;
import com.valdadex.shopassandroid.ui.activity.HomeActivity;
import com.valdadex.shopassandroid.ui.fragment.OrderListJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import start.AppRunner;

/** J18-J25: search, pickup, the order detail and its actions, from the order tab after a login. */
@RunWith(AppRunner.class)
public class OrderJobsTest {
    /**
     * Used only for its seed and tidy; the activities its helpers open are kept in a static list,
     * so this one instance serves every test.
     */
    private final OrderListJobsTest lists = new OrderListJobsTest();
    private HomeActivity home;

    @Before
    public void logIn() throws Exception {
        // Resets the server's state and pauses the Choreographer before the login, so each test
        // starts from the same seeded orders.
        lists.seed();
        home = orderTab("wangjg", "wang123456");
    }

    @After
    public void tidy() throws Exception {
        // System properties last for the whole JVM, so the picture path set by the scan test is
        // cleared before the next test runs.
        System.clearProperty("garvorix.camera.pictures");
        lists.tidy();
    }

    @Test
    public void j18SearchByOrderNumber() throws Exception {
        home.findViewById(R.id.order_main_btn_search).performClick();
        PickGoodsActivity search = open(PickGoodsActivity.class);
        assertEquals("请输入订单号", ((EditText) search.findViewById(R.id.pick_goods_edit_info)).getHint().toString());
        // A number with no match gives the empty view's hint, while a partial number such as
        // "880006" returns the matching card SO880006 with its button label.
        assertEquals("未查到相关订单", find(search, "SO99"));
        assertEquals("SO880006 去发货", find(search, "880006"));
        tapCard(search, 0, R.id.item_card_btn_deal);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An order opened from the search carries orderType 7, the order-number mode, rather than
        // its page's type.
        assertEquals(7, detail.getIntExtra("orderType", 0));
        assertEquals("SO880006", detail.getStringExtra("orderNo"));
    }

    @Test
    public void j19PickupCodeLooksUpTheOrderAndConfirmsThePickup() throws Exception {
        // Selects the pickup page first; after that, the search screen opens in pickup-code mode,
        // as its hint shows.
        expect("SO880004 核销", () -> page(home, 1));
        home.findViewById(R.id.order_main_btn_search).performClick();
        PickGoodsActivity pickup = open(PickGoodsActivity.class);
        assertEquals("请输入提货码", ((EditText) pickup.findViewById(R.id.pick_goods_edit_info)).getHint().toString());
        assertEquals("未查到相关订单", find(pickup, "000000"));
        assertEquals("SO880004 点击提货", find(pickup, "371958"));
        tapCard(pickup, 0, R.id.item_card_btn_deal);
        // Polls the server's state, not the screen, until the pickup has moved the order to status
        // 7.
        until(() -> status("SO880004") == 7);
        // Showing the pickup page again reloads it, and with its only order gone it shows the
        // empty hint.
        expect("暂无待自提订单", () -> page(home, 1));
    }

    @Test
    public void j20DetailByTypeStatusAndFreight() throws Exception {
        // detail takes the page index and the card's position on that page; the trailing comments
        // name the order found there.
        OrderInfoActivity prepare = detail(0, 1);   // SO880001, self-pickup to stock
        assertEquals("864210 地址✗ 完成备货", layout(prepare));
        OrderInfoActivity ship = detail(3, 0);      // SO880006, express to ship
        assertEquals("提货码✗ 地址✓ 选快递✓ 确认发货", layout(ship));
        OrderInfoActivity picked = detail(4, 2);    // SO880009, picked up
        assertEquals("520731 地址✗ 提货时间✓ 按钮✗", layout(picked));
    }

    @Test
    public void j21StockPreparedMovesTheOrder() throws Exception {
        OrderInfoActivity info = detail(0, 0);      // SO880002, express
        // A plain performClick is enough here, because the wait below runs the looper until the
        // reply closes the screen.
        info.findViewById(R.id.order_info_btn_deal).performClick();
        until(info::isFinishing);
        assertEquals(5, status("SO880002"));
        assertEquals("请求成功", ShadowToast.getTextOfLatestToast());
        // Only the head of page 0 is checked: the stocked order has left it, and the rest of the
        // list is not asserted.
        until(() -> page(home, 0).startsWith("SO880001 确认备货|SO880003 确认备货|SO880011 确认备货|"));
        // The stocked order now appears on the to-ship page, ahead of the order already there.
        expect("SO880002 去发货|SO880006 去发货", () -> page(home, 3));
        // The home grid's four pending badges after the move, in grid order.
        expect("11 1 1 2", this::counters);

        // a second time, the server refuses: the order is stocked
        OrderInfoActivity again = openDetail(1, "SO880002");
        tap(again.findViewById(R.id.order_info_btn_deal));
        // errorToast gives null until a toast with its own TextView appears, so until keeps the
        // looper running until then.
        assertEquals("订单当前状态不能完成备货", until(OrderJobsTest::errorToast));

        // found by the search (type 7), an order to stock shows the same button, which stocks it
        OrderInfoActivity found = openDetail(7, "SO880001");
        assertEquals("完成备货", text(found, R.id.order_info_btn_deal));
        tap(found.findViewById(R.id.order_info_btn_deal));
        until(found::isFinishing);
        assertEquals(5, status("SO880001"));
    }

    @Test
    public void j22CheckPickupWithTheCustomersCode() throws Exception {
        OrderInfoActivity info = detail(1, 0);      // SO880004
        assertEquals("提货码错误", check(info, "000000"));
        assertEquals(5, status("SO880004"));
        check(info, "371958");
        until(info::isFinishing);
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(7, status("SO880004"));
        expect("暂无待自提订单", () -> page(home, 1));
    }

    @Test
    public void j23ShipWithACourierAndAScannedNumber() throws Exception {
        OrderInfoActivity info = detail(3, 0);      // SO880006
        // The shipping number is checked before the courier, so with both empty the first toast
        // asks for the number.
        tap(info.findViewById(R.id.order_info_btn_deal));
        assertEquals("请填写物流单号", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.logistic_info_et_single_num)).setText("ZT555");
        tap(info.findViewById(R.id.order_info_btn_deal));
        assertEquals("请选择快递", ShadowToast.getTextOfLatestToast());
        assertEquals(5, status("SO880006"));   // refused before any request

        info.findViewById(R.id.logistic_info_btn_choose_company).performClick();
        // Peeked rather than taken, so open can still consume it; the same intent is later handed
        // to receiveResult as the request.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ChooseLogisticsActivity companies = open(ChooseLogisticsActivity.class);
        RecyclerView list = companies.findViewById(R.id.logistics_company_list);
        // Waits for the courier list's reply to bind all six companies before the list is laid
        // out.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        // Lays the list out so that its children exist for the click below.
        cards(list);
        list.getChildAt(1).performClick();      // 中通快递
        answer(info, asked, companies);
        assertEquals("中通快递", text(info, R.id.logistic_info_et_company_name));

        File picture = File.createTempFile("express", ".png");
        barcode("7300012345", picture);
        // The property points at the barcode picture before the scan button is tapped, and tidy
        // clears it again.
        System.setProperty("garvorix.camera.pictures", picture.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        info.findViewById(R.id.logistic_info_btn_scan).performClick();
        asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ActivityScanerCode scanner = open(ActivityScanerCode.class);
        // The scanner screen closes on its own once it has a result; answer then passes that
        // result back to the detail.
        until(scanner::isFinishing);
        answer(info, asked, scanner);
        assertEquals("7300012345", text(info, R.id.logistic_info_et_single_num));

        info.findViewById(R.id.order_info_btn_deal).performClick();
        until(info::isFinishing);
        assertEquals(6, status("SO880006"));
        // call returns Gson elements, whose string form keeps the JSON quotes around each value.
        assertEquals("\"中通快递\" \"7300012345\"", call(order("SO880006"), "get", "expressName") + " " + call(order("SO880006"), "get", "expressNo"));
        expect("暂无待发货订单", () -> page(home, 3));
    }

    @Test
    public void j24TrackingOfAnExpressOrder() throws Exception {
        OrderInfoActivity shipped = detail(4, 0);   // SO880007, on its way
        // The tracking list gets an adapter only once the tracking reply has been bound.
        until(() -> ((RecyclerView) shipped.findViewById(R.id.logistic_info_rv_tracking)).getAdapter() != null);
        assertEquals("在途中 SF SF1400012345678", text(shipped, R.id.logistic_info_tv_status) + " " + text(shipped, R.id.logistic_info_tv_company)
                + " " + text(shipped, R.id.logistic_info_tv_id));
        assertEquals(3, ((RecyclerView) shipped.findViewById(R.id.logistic_info_rv_tracking)).getAdapter().getItemCount());
        OrderInfoActivity received = detail(4, 1);  // SO880008, received
        // until stops on true, so this waits for the received order's status label.
        until(() -> text(received, R.id.logistic_info_tv_status).equals("签收"));
    }

    @Test
    public void j25CopyTheOrderNumber() throws Exception {
        OrderInfoActivity info = detail(0, 2);      // SO880003
        info.findViewById(R.id.order_info_btn_copy_id).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SO880003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // ---- helpers ----

    /** Types into the search field, taps 查找 and gives the results as shown. */
    private static String find(PickGoodsActivity screen, String text) throws Exception {
        ((EditText) screen.findViewById(R.id.pick_goods_edit_info)).setText("");
        ((EditText) screen.findViewById(R.id.pick_goods_edit_info)).setText(text);
        RecyclerView list = screen.findViewById(R.id.pick_goods_list);
        // The wait below relies on the reply replacing the adapter: a different adapter object
        // from this one means the results have arrived.
        RecyclerView.Adapter<?> before = list.getAdapter();
        screen.findViewById(R.id.pick_goods_btn_search).performClick();
        until(() -> list.getAdapter() != before);
        // One more looper pass lets pending layout and ButterKnife's posted click reset run before
        // the list is read.
        idle();
        return cards(list);
    }

    /**
     * cards lays the list out at full height first, so getChildAt(n) finds the card at position n.
     */
    private static void tapCard(Activity screen, int n, int id) {
        cards(screen.findViewById(R.id.pick_goods_list));
        ((RecyclerView) screen.findViewById(R.id.pick_goods_list)).getChildAt(n).findViewById(id).performClick();
    }

    /** Taps card n of page p and opens the detail it asks for, once it is filled. */
    private OrderInfoActivity detail(int p, int n) throws Exception {
        // Waits for more than n cards, no empty hint and no refresh in progress, so the tapped
        // card belongs to a settled list; for example, n = 2 needs three cards.
        until(() -> page(home, p).split("\\|").length > n && !page(home, p).startsWith("暂无")
                && !((SmartRefreshLayout) pageList(home, p).getParent()).isRefreshing());
        cards(pageList(home, p));
        pageList(home, p).getChildAt(n).performClick();
        OrderInfoActivity info = open(OrderInfoActivity.class);
        // The goods rows are added once the detail reply is bound, so a non-empty container means
        // the screen is filled.
        until(() -> ((android.view.ViewGroup) info.findViewById(R.id.order_item_ll_goods_info)).getChildCount() > 0);
        return info;
    }

    private static OrderInfoActivity openDetail(int orderType, String orderNo) throws Exception {
        // Started from the application context, which Android requires FLAG_ACTIVITY_NEW_TASK for;
        // the extras are the same pair a card passes.
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class)
                .putExtra("orderType", orderType).putExtra("orderNo", orderNo).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        OrderInfoActivity info = open(OrderInfoActivity.class);
        until(() -> ((android.view.ViewGroup) info.findViewById(R.id.order_item_ll_goods_info)).getChildCount() > 0);
        return info;
    }

    /** The detail's parts on show: pickup code, address, pickup time, courier entry, the action button. */
    private static String layout(OrderInfoActivity info) {
        // The parts are joined with spaces, as in "864210 地址✗ 完成备货". The pickup-time and courier
        // views may be absent from the inflated layout, hence the null checks, and the courier
        // entry counts by its presence alone, not by its visibility.
        return (info.findViewById(R.id.order_info_ll_get_goods_code).isShown() ? text(info, R.id.order_info_get_goods_code) : "提货码✗")
                + " 地址" + mark(info, R.id.order_info_ll_address)
                + (info.findViewById(R.id.order_info_ll_since_lift_time) != null && info.findViewById(R.id.order_info_ll_since_lift_time).isShown() ? " 提货时间✓" : "")
                + (info.findViewById(R.id.logistic_info_btn_choose_company) != null ? " 选快递✓" : "")
                + (info.findViewById(R.id.order_info_btn_deal).isShown() ? " " + text(info, R.id.order_info_btn_deal) : " 按钮✗");
    }

    private static String mark(Activity a, int id) {
        // isShown is false when this view or any of its ancestors is not visible.
        return a.findViewById(id).isShown() ? "✓" : "✗";
    }

    /** Taps 核销, types the code into its dialog and confirms: the error shown, if any. */
    private static String check(OrderInfoActivity info, String code) throws Exception {
        // Counting toasts before the tap lets the wait end either on a new toast, such as a
        // wrong-code error, or on the screen finishing.
        int toasts = ShadowToast.shownToastCount();
        tap(info.findViewById(R.id.order_info_btn_deal));
        // The code-entry dialog is the latest dialog shown after the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_GoodsCode)).setText(code);
        dialog.findViewById(R.id.tv_check_go).performClick();
        until(() -> ShadowToast.shownToastCount() > toasts || info.isFinishing());
        return errorToast();
    }

    /** The text of the last toast that shows a view of its own (showErrorHint's). */
    private static String errorToast() {
        // Returns null when no toast has been shown or when the latest toast's view is not a
        // TextView.
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /** The result of a screen started for one, handed back to the one that asked. */
    private static void answer(Activity caller, Intent asked, Activity answering) throws Exception {
        // The result code and data are final only once the answering screen has finished.
        until(answering::isFinishing);
        // Delivers them to the caller's onActivityResult, matched to the request by the intent
        // peeked when it was started.
        shadowOf(caller).receiveResult(asked, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
    }

    /** The home grid's badges for 待备货, 待自提, 待配送, 待发货. */
    private String counters() {
        android.widget.GridView grid = home.findViewById(R.id.gv_home_functions);
        StringBuilder all = new StringBuilder();
        // Builds a fresh view for each of the first four grid items and reads its badge text; the
        // numbers are joined by spaces, as in "11 1 1 2".
        for (int i = 0; i < 4; i++) {
            all.append(i == 0 ? "" : " ").append(firstText(grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_home_function_num)));
        }
        return all.toString();
    }

    private static int status(String orderNo) {
        try {
            // The status is a Gson element in the server's state, reached by reflection; the int
            // comes back boxed, so it is read as a Number.
            return ((Number) call(call(order(orderNo), "get", "status"), "getAsInt")).intValue();
        } catch (Exception e) {
            // The checked exception is wrapped so that status can be called inside the Supplier
            // lambdas given to until and expect.
            throw new IllegalStateException(e);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A Code 128 barcode of the text, black on white, as a camera picture. */
    private static void barcode(String text, File file) throws Exception {
        // Encodes the text as a 360 by 300 Code 128 matrix, which is then placed inside a larger
        // white picture.
        BitMatrix bars = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, 360, 300);
        BufferedImage picture = new BufferedImage(440, 400, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 440; x++) {
            for (int y = 0; y < 400; y++) {
                // Each pixel maps to matrix cell (x - 40, y - 50), and pixels left of 40, above 50
                // or past the matrix stay white as a margin; for example, pixel (40, 50) reads
                // cell (0, 0), while pixel (10, 10) stays white.
                boolean bar = x >= 40 && y >= 50 && x - 40 < bars.getWidth() && y - 50 < bars.getHeight() && bars.get(x - 40, y - 50);
                // In TYPE_INT_RGB, 0 is black and 0xFFFFFF is white.
                picture.setRGB(x, y, bar ? 0 : 0xFFFFFF);
            }
        }
        // Written as a PNG to the temp file whose path the scan test puts in the property.
        ImageIO.write(picture, "png", file);
    }
}
