/*
 * Exercises the in-process ShopBackend through the app's presenters and through direct Kalle and
 * OkHttp calls, then asserts on what reaches the view. Each test resets the backend's seeded state
 * and registers on the EventBus to collect RefreshDataEvent messages; afterwards the subscriber is
 * removed and the user is logged out. Presenters reply to a Recorder that stores each callback by
 * name together with its argument. Because those replies are only delivered once the main looper
 * runs, await polls by sleeping and idling the looper up to 1000 times before it fails. signIn and
 * orderNos chain these steps so later calls can reuse a token and read a tab's order numbers.
 */
package com.valdadex.shopassandroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.http.HttpCallback;
import com.lib.other.UserUtil;
import com.lib.user.LocalUserInfo;
import com.lib.utils.MD5;
import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.model.AuditLogsBean;
import com.valdadex.shopassandroid.model.BaseResult;
import com.valdadex.shopassandroid.model.DoctorNormalBean;
import com.valdadex.shopassandroid.model.OrderBean;
import com.valdadex.shopassandroid.model.OrderInfoBean;
import com.valdadex.shopassandroid.model.PersonInfoBean;
import com.valdadex.shopassandroid.model.ShippingLogisticsBean;
import com.valdadex.shopassandroid.ui.activity.contract.DoctorAuthDetailContract;
import com.valdadex.shopassandroid.ui.activity.contract.DoctorCheckPContract;
import com.valdadex.shopassandroid.ui.activity.presenter.DoctorAuthDetailPresenter;
import com.valdadex.shopassandroid.ui.activity.presenter.DoctorCheckPPresenter;
import com.valdadex.shopassandroid.ui.fragment.contract.AuditRecodeLogsContract;
import com.valdadex.shopassandroid.ui.fragment.contract.OrderContract;
import com.valdadex.shopassandroid.ui.fragment.contract.OrderInfoContract;
import com.valdadex.shopassandroid.ui.fragment.presenter.AuditRecodeLogsPresenter;
import com.valdadex.shopassandroid.ui.fragment.presenter.OrderInfoPresenter;
import com.valdadex.shopassandroid.ui.fragment.presenter.OrderPresenter;
import com.valdadex.shopassandroid.ui.login.contract.LoginContract;
import com.valdadex.shopassandroid.ui.login.contract.MainLoginContract;
import com.valdadex.shopassandroid.ui.login.presenter.LoginPresenter;
import com.valdadex.shopassandroid.ui.login.presenter.MainLoginPresenter;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.ShopBackend;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import start.AppRunner;

/**
 * The backend replacement's rules, driven through the presenters (OkHttpUtils) and the Kalle calls
 * as the screens make them, against the seeded state.
 */
@RunWith(AppRunner.class)
public class ShopBackendTest {
    /**
     * One view is shared by every presenter in a test; await removes each callback it reads, so
     * the same name can be awaited again later.
     */
    private final Recorder view = new Recorder();
    /**
     * The msg of every RefreshDataEvent posted while this test is registered, in arrival order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void seed() throws Exception {
        // Resets the backend so each test starts from the same seed, whatever earlier tests
        // changed.
        ShopBackend.shared().reset();
        EventBus.getDefault().register(this);
    }

    @After
    public void cleanUp() {
        EventBus.getDefault().unregister(this);
        // Logs the user out so a token stored by setToken in one test is not carried into the
        // next.
        UserUtil.getInstance().outLogin(null);
    }

    @Subscribe
    public void onEvent(RefreshDataEvent event) {
        events.add(event.getMsg());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        // The password is hashed with MD5 exactly as signIn does and differs from the one signIn
        // uses, so the server's refusal text should reach onLoginFail.
        new MainLoginPresenter(view).accountLogin("4", "wangjg", MD5.hexdigest("wang654321"));

        assertEquals("账号或密码错误", await("onLoginFail"));
    }

    @Test
    public void smsLoginTakesOnlyTheIssuedCode() throws Exception {
        LoginPresenter presenter = new LoginPresenter(view);
        // The issued code is read from standard output, matched as the phone number, a colon and
        // six digits; stdout is captured only while the code is requested and is restored in
        // finally.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            presenter.fetchVerifyCode("13800000002");
            await("onFecthCodeSuccess");
        } finally {
            System.setOut(out);
        }
        Matcher sms = Pattern.compile("13800000002: (\\d{6})").matcher(log.toString());
        assertTrue(log.toString(), sms.find());
        // The wrong code is the issued code plus one, wrapped to six digits: 123456 gives 123457
        // and 999999 gives 000000, so it never equals the real code.
        String code = sms.group(1), wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);

        // The wrong code is tried first, and the right code must still succeed afterwards, so a
        // failed attempt must not use up the issued code.
        presenter.verifyLogin(wrong, "", "13800000002");
        assertEquals("验证码错误或已过期", await("onLoginFail"));
        presenter.verifyLogin(code, "", "13800000002");
        BaseObjectBean<LocalUserInfo> login = await("onLoginSuccess");
        // The admin name must match the seeded account for that phone.
        assertEquals("李秀英", login.getData().getUserInfo().getAdminName());
    }

    @Test
    public void expiredTokenPostsTokenOut() throws Exception {
        // The backend treats this token as expired, so the presenter should post TOKEN_OUT instead
        // of calling the view.
        new MainLoginPresenter(view).fetchManagerInfo("expired-token-0001");
        // Polls the events list rather than a view callback, because the expected outcome is an
        // event.
        for (int i = 0; i < 1000 && events.isEmpty(); i++) {
            idle();
        }

        // Exactly one event, TOKEN_OUT, and no person info may reach the view.
        assertEquals(List.of(Constant.TOKEN_OUT), events);
        assertFalse(view.got.containsKey("fetchPersonsBeanSuc"));
    }

    @Test
    public void statusChangesMoveTheOrderBetweenTabs() throws Exception {
        String token = signIn("wangjg", "wang123456");
        // Tab 1 holds the seeded order before its status changes.
        assertTrue(orderNos(token, 1).contains("SO880001"));

        // Setting status 5 through the detail presenter should move the order from tab 1 to tab 2.
        new OrderInfoPresenter(view).upDealResult(token, "SO880001", "5");
        await("resultDealResult");
        assertFalse(orderNos(token, 1).contains("SO880001"));
        assertTrue(orderNos(token, 2).contains("SO880001"));

        // 点击提货 as GoodsCardAdapter sends it, then the completed tab as GoodsCompletedFragment asks for it:
        // JSON bodies, the token as MyApp's header
        UserUtil.getInstance().setToken(token);
        // Confirming pickup with status 7 should answer code 10000; the order then heads the list
        // for status 5 with freightType 2 and is gone from tab 2.
        assertEquals(10000, kalle(UrlApi.PAGE_CONFIRM_PICK, "{\"orderNo\":\"SO880001\",\"status\":7}", new Kept<BaseResult>() { }).code());
        OrderBean done = kalle(UrlApi.PAGE_ORDER_PAEGE, "{\"pageNum\":1,\"pageSize\":10,\"status\":5,\"freightType\":2}",
                new Kept<OrderBean>() { }).succeed();
        assertEquals("SO880001", done.getList().get(0).getOrderNo());
        assertFalse(orderNos(token, 2).contains("SO880001"));
    }

    @Test
    public void rejectShowsInTheAuditLog() throws Exception {
        String token = signIn("wangjg", "wang123456");

        // The reject is sent with a reason for audit 101; the log fetched for the same id should
        // then report status 4 and the signed-in account's name.
        new DoctorAuthDetailPresenter(view).checkAuditDetail(token, "剂量超出常规用量", "101", "2");
        await("resultUpCheckSuc");
        new AuditRecodeLogsPresenter(view).fetchAuditLogs(token, "101");
        AuditLogsBean log = await("resultAuditLogsSuc");

        assertEquals("4", log.getStatus());
        assertEquals("王建国", log.getPharnacistName());
    }

    @Test
    public void uploadIsServedBackUnderTheImagePrefix() throws Exception {
        // The upload token is fetched with a token from a fresh sign-in.
        new DoctorCheckPPresenter(view).fetchQnToken(signIn("wangjg", "wang123456"));
        String qnToken = await("resultQnTokenResult");
        // 1024 bytes of the pattern i*7 truncated to a byte (0, 7, 14, wrapping past 127), so the
        // byte-for-byte comparison below catches any change.
        byte[] bytes = new byte[1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 7);
        }

        // Qiniu's form upload, as FileManager.uploadFileByQiNiu sends it
        OkHttpClient client = new OkHttpClient();
        // A multipart form with the token field and the file part, posted to the backend's root
        // URL, which comes from the shop.backend.url system property.
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", qnToken)
                .addFormDataPart("file", "sign.png", RequestBody.create(MediaType.parse("image/png"), bytes)).build();
        String key;
        try (Response reply = client.newCall(new Request.Builder().url(System.getProperty("shop.backend.url") + "/").post(form).build()).execute()) {
            // The key in the reply's JSON names the stored file; appended to BASE_QN_PREFIX_URL,
            // it must serve back exactly the uploaded bytes.
            key = JSON.parseObject(reply.body().string()).getString("key");
        }
        try (Response image = client.newCall(new Request.Builder().url(UrlApi.BASE_QN_PREFIX_URL + key).build()).execute()) {
            assertEquals(200, image.code());
            assertArrayEquals(bytes, image.body().bytes());
        }
    }

    /**
     * Signs in through the account login and returns the token from the success result; if login
     * fails, await fails the test.
     */
    private String signIn(String user, String password) throws Exception {
        new MainLoginPresenter(view).accountLogin("4", user, MD5.hexdigest(password));
        BaseObjectBean<LocalUserInfo> login = await("onLoginSuccess");
        return login.getData().getToken();
    }

    /**
     * Fetches page 1, at most 10 orders, of the given tab and returns their order numbers in list
     * order.
     */
    private List<String> orderNos(String token, int tab) throws Exception {
        new OrderPresenter(view).fetchOrderInfo(token, 1, 10, tab);
        List<String> nos = new ArrayList<>();
        for (OrderBean.ListBean order : this.<OrderBean>await("fetchOrderListData").getList()) {
            nos.add(order.getOrderNo());
        }
        return nos;
    }

    /**
     * Posts the JSON body with Kalle, then idles the main looper until the callback has kept a
     * response or 1000 rounds have passed; on timeout it returns null.
     */
    private <T> SimpleResponse<T, String> kalle(String url, String json, Kept<T> kept) throws InterruptedException {
        Kalle.post(url).body(new JsonBody(json)).perform(kept);
        for (int i = 0; i < 1000 && kept.response == null; i++) {
            idle();
        }
        return kept.response;
    }

    /** A Kalle callback that keeps the response; subclass it with the concrete type, as HttpCallback reads it. */
    private abstract static class Kept<T> extends HttpCallback<T> {
        /**
         * Null until onResponse runs; kalle polls this field.
         */
        SimpleResponse<T, String> response;

        @Override
        public void onResponse(SimpleResponse<T, String> response) {
            // Keeps the whole response so callers can check code() or call succeed().
            this.response = response;
        }
    }

    /** Runs the main looper until the view got the callback (replies come on worker threads); takes its argument. */
    @SuppressWarnings("unchecked")
    private <T> T await(String callback) throws InterruptedException {
        // At most 1000 rounds of a 10 ms sleep plus an idle, about ten seconds of sleep in total.
        for (int i = 0; i < 1000 && !view.got.containsKey(callback); i++) {
            idle();
        }
        // The failure message lists what did arrive, for example onLoginFail when onLoginSuccess
        // was awaited.
        assertTrue("no " + callback + ", got " + view.got, view.got.containsKey(callback));
        // Removing the entry makes a later await for the same name wait for a new call; the cast
        // is unchecked, so a wrong T fails only where the value is used.
        return (T) view.got.remove(callback);
    }

    private static void idle() throws InterruptedException {
        // The sleep gives the reply time to be posted; idle then runs whatever was posted to the
        // main looper.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One view for every contract used here: each callback recorded by name with its argument. */
    private static class Recorder implements MainLoginContract.View, LoginContract.View, OrderContract.View,
            OrderInfoContract.View, DoctorAuthDetailContract.View, AuditRecodeLogsContract.View, DoctorCheckPContract.View {
        /**
         * One slot per callback name, so a second call before an await overwrites the first;
         * callbacks without an argument store an empty string so containsKey still sees them.
         */
        final Map<String, Object> got = new HashMap<>();

        @Override public void showLoading() { }
        @Override public void stopLoading() { }
        @Override public void showErrorTip(String msg) { got.put("showErrorTip", msg); }
        @Override public void onLoginSuccess(BaseObjectBean<LocalUserInfo> result) { got.put("onLoginSuccess", result); }
        @Override public void onLoginFail(String msg) { got.put("onLoginFail", msg); }
        @Override public void fetchPersonsBeanSuc(PersonInfoBean infoBean) { got.put("fetchPersonsBeanSuc", infoBean); }
        @Override public void syncJpushSuccess() { got.put("syncJpushSuccess", ""); }
        @Override public void onFecthCodeSuccess(String code) { got.put("onFecthCodeSuccess", code); }
        @Override public void fetchOrderListData(OrderBean data) { got.put("fetchOrderListData", data); }
        @Override public void fetchOrderFail() { got.put("fetchOrderFail", ""); }
        @Override public void fetchOrderInfoBeanSuc(OrderInfoBean data) { got.put("fetchOrderInfoBeanSuc", data); }
        @Override public void resultVerifyMissId() { got.put("resultVerifyMissId", ""); }
        @Override public void resultDealResult() { got.put("resultDealResult", ""); }
        @Override public void fetchFlowInfoSuc(ShippingLogisticsBean data) { got.put("fetchFlowInfoSuc", data); }
        @Override public void resultAuditDetaiSuc(DoctorNormalBean detail) { got.put("resultAuditDetaiSuc", detail); }
        @Override public void resultUpCheckSuc(String result) { got.put("resultUpCheckSuc", result); }
        @Override public void resultAuditLogsSuc(AuditLogsBean data) { got.put("resultAuditLogsSuc", data); }
        @Override public void resultAuditLogsFail() { got.put("resultAuditLogsFail", ""); }
        @Override public void resultQnTokenResult(String result) { got.put("resultQnTokenResult", result); }
    }
}
