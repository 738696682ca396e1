/*
 * Runs the app's two HTTP clients against a JDK HttpServer on a free local port: HomePresenter
 * over OkHttpUtils, and Kalle with the app's HttpCallback. Each test puts canned replies in
 * replies and points the static UrlApi endpoints, or Kalle, at base. The server records in seen
 * what each request carried. Results arrive from worker threads, so await runs the main looper
 * until they show up. A token-out is observed as a RefreshDataEvent message on the default
 * EventBus.
 */
package com.valdadex.shopassandroid;

import start.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.http.HttpCallback;
import com.lib.other.UserUtil;
import com.sun.net.httpserver.HttpServer;
import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.model.HomeBean;
import com.valdadex.shopassandroid.model.OrderBean;
import com.valdadex.shopassandroid.model.PersonInfoBean;
import com.valdadex.shopassandroid.model.UpdateBean;
import com.valdadex.shopassandroid.ui.fragment.contract.HomeContract;
import com.valdadex.shopassandroid.ui.fragment.presenter.HomePresenter;
import com.valdadex.shopassandroid.util.OkHttpUtils;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The two HTTP stacks against a local server: OkHttpUtils under the presenters, Kalle with
 * JsonConverter under the screens that call it directly.
 */
@RunWith(AppRunner.class)
public class HttpLayerTest {
    /**
     * Created anew for each test in startServer and stopped in stopServer.
     */
    private HttpServer server;
    private String base;
    /** path -> {status, body} */
    private final Map<String, Object[]> replies = new ConcurrentHashMap<>();
    /** path -> what the request carried: "query|body|token header" */
    private final Map<String, String> seen = new ConcurrentHashMap<>();
    /**
     * Messages of the RefreshDataEvents received by onEvent; synchronized because a post may come
     * from a worker thread.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /** The endpoints these tests point at their own server, put back afterwards for the other tests. */
    private final String[] urls = {UrlApi.PAGE_LOGIN_GET_MAIN_BY_SHOPID, UrlApi.PAGE_LOGIN_GET_MY_CARD_INFO,
            UrlApi.PAGE_CHECK_VERSION};

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler serves every path: it records the query, body and token header, then answers
        // from replies, or with 404 and "no such path"; a missing query or header is recorded as
        // null.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen.put(path, exchange.getRequestURI().getRawQuery() + "|" + body + "|"
                    + exchange.getRequestHeaders().getFirst("token"));
            Object[] reply = replies.getOrDefault(path, new Object[]{404, "no such path"});
            byte[] bytes = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent, so each reply carries a Content-Length.
            exchange.sendResponseHeaders((Integer) reply[0], bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Registered so that onEvent hears RefreshDataEvent posts during the test; stopServer
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        // Clears any token a test stored, such as tk-9, so it does not reach later tests.
        UserUtil.getInstance().outLogin(null);
        EventBus.getDefault().unregister(this);
        server.stop(0);
        // The endpoint fields are static, so they are restored from the copies taken when this
        // instance was built, before the test changed them.
        UrlApi.PAGE_LOGIN_GET_MAIN_BY_SHOPID = urls[0];
        UrlApi.PAGE_LOGIN_GET_MY_CARD_INFO = urls[1];
        UrlApi.PAGE_CHECK_VERSION = urls[2];
    }

    @Subscribe
    public void onEvent(RefreshDataEvent event) {
        events.add(event.getMsg());
    }

    /** Runs the main looper until the condition holds (callbacks come from worker threads). */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep and a looper idle, about 5 s, before the final
        // assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback in time", done.getAsBoolean());
    }

    @Test
    public void presenterGetsParsedBeansAndSendsTheTokenAsParameter() throws Exception {
        replies.put("/home", new Object[]{200, "{\"code\":10000,\"msg\":\"ok\",\"data\":{\"orderNum\":3,"
                + "\"todayEarnings\":\"12.5\",\"inviteMember\":1,\"status1\":4,\"status5\":2}}"});
        replies.put("/card", new Object[]{200, "{\"code\":10000,\"msg\":\"ok\",\"data\":{\"adminName\":\"张三\","
                + "\"shopName\":\"XX大药房\",\"hasCa\":true}}"});
        UrlApi.PAGE_LOGIN_GET_MAIN_BY_SHOPID = base + "/home";
        UrlApi.PAGE_LOGIN_GET_MY_CARD_INFO = base + "/card";
        RecordingHomeView view = new RecordingHomeView();
        HomePresenter presenter = new HomePresenter(view);

        // The token, which contains a space, goes URL-encoded as tk%201 in the query for /home and
        // in the form body for /card; as seen shows, neither request sends a token header.
        presenter.fetchStroeInfo("tk 1", false);
        presenter.fetchManagerInfo("tk 1", false);
        await(() -> view.home != null && view.person != null);

        assertEquals(3, view.home.getOrderNum());
        assertEquals("12.5", view.home.getTodayEarnings());
        assertEquals(4, view.home.getStatus1());
        assertEquals(2, view.home.getStatus5());
        assertEquals("XX大药房", view.person.getShopName());
        assertTrue(view.person.getHasCa());
        assertEquals("token=tk%201||null", seen.get("/home"));
        assertEquals("null|token=tk%201|null", seen.get("/card"));
        // stopLoading is called once for each of the two requests.
        assertEquals(2, view.stops);
    }

    @Test
    public void presenterPostsTokenOutOnCode40006() throws Exception {
        // Code 40006 inside a 200 reply means the token is out: TOKEN_OUT is posted, and neither
        // fetchUpdateVersionSuc nor showErrorTip is called.
        replies.put("/version", new Object[]{200, "{\"code\":40006,\"msg\":\"token过期\",\"data\":null}"});
        UrlApi.PAGE_CHECK_VERSION = base + "/version";
        RecordingHomeView view = new RecordingHomeView();

        new HomePresenter(view).fetchUpdateInfo("old", "0", "v2.0.0");
        await(() -> !events.isEmpty());

        assertEquals(Collections.singletonList(Constant.TOKEN_OUT), events);
        assertNull(view.update);
        assertNull(view.error);
    }

    @Test
    public void okHttpFailsOnNon2xxAndOnBrokenBody() throws Exception {
        // A 502 with a valid body and a 200 with a body that is not JSON must both end in
        // onFailure.
        replies.put("/down", new Object[]{502, "{\"code\":10000}"});
        replies.put("/broken", new Object[]{200, "<html>oops"});
        List<Object> outcomes = Collections.synchronizedList(new ArrayList<>());
        for (String path : new String[]{"/down", "/broken"}) {
            OkHttpUtils.post(base + path, "1", new OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
                @Override
                public void onSuccess(BaseObjectBean<String> response) {
                    outcomes.add("success");
                }

                @Override
                public void onFailure(Exception e) {
                    // An exception is recorded only when onFailure runs on the main thread;
                    // otherwise a marker string makes the instanceof checks below fail.
                    outcomes.add(Looper.myLooper() == Looper.getMainLooper() ? e : "off the main thread");
                }
            }, new ArrayList<>());
            // Computed before waiting, so each pass waits for one more outcome: 1 after /down, 2
            // after /broken.
            int expected = outcomes.size() + 1;
            await(() -> outcomes.size() == expected);
        }

        assertTrue(outcomes.toString(), outcomes.get(0) instanceof Exception);
        // The failure's text must include the status code 502.
        assertTrue(outcomes.get(0).toString().contains("502"));
        assertTrue(outcomes.toString(), outcomes.get(1) instanceof Exception);
    }

    @Test
    public void kalleParsesCode10000AndSendsTheLoginToken() throws Exception {
        replies.put("/orders", new Object[]{200, "{\"code\":10000,\"msg\":\"ok\",\"data\":{\"total\":1,\"list\":"
                + "[{\"orderNo\":\"SO1\",\"status\":5,\"freightType\":2,\"totalAmount\":36.5,"
                + "\"orderItems\":[{\"productName\":\"阿莫西林\",\"number\":2}]}]}}"});
        // The stored token is sent by Kalle in the token header, as the seen entry below shows.
        UserUtil.getInstance().setToken("tk-9");

        SimpleResponse<OrderBean, String> response = kallePost("/orders");

        assertEquals(10000, response.code());
        OrderBean.ListBean order = response.succeed().getList().get(0);
        assertEquals("SO1", order.getOrderNo());
        assertEquals(36.5, order.getTotalAmount().doubleValue(), 0);
        assertEquals(2, order.getOrderItems().get(0).getNumber());
        // The JSON body is sent unchanged, the token goes as a header, and no query is added.
        assertEquals("null|{\"key\":\"SO1\"}|tk-9", seen.get("/orders"));
    }

    @Test
    public void kalleLogsOutOnServerCodesAndFailsOnBadReplies() throws Exception {
        // Codes 10003 and 500 each post TOKEN_OUT, hence two events; a 404 and a body that is not
        // JSON give code -1 instead.
        replies.put("/repeat", new Object[]{200, "{\"code\":10003,\"msg\":\"重复操作\"}"});
        replies.put("/error", new Object[]{200, "{\"code\":500,\"msg\":\"系统错误\"}"});
        replies.put("/gone", new Object[]{404, "not here"});
        replies.put("/broken", new Object[]{200, "<html>oops"});

        SimpleResponse<OrderBean, String> repeat = kallePost("/repeat");
        kallePost("/error");
        SimpleResponse<OrderBean, String> gone = kallePost("/gone");
        SimpleResponse<OrderBean, String> broken = kallePost("/broken");

        assertEquals(java.util.Arrays.asList(Constant.TOKEN_OUT, Constant.TOKEN_OUT), events);
        assertNull(repeat.succeed());
        assertEquals(-1, gone.code());
        // A non-2xx reply fails with a fixed prefix followed by the response body.
        assertEquals("请求失败：not here", gone.failed());
        assertEquals(-1, broken.code());
        assertNull(broken.succeed());
    }

    /**
     * Posts {"key":"SO1"} to the path with Kalle and waits for the first response passed to
     * onResponse; the list is copy-on-write because a worker thread adds to it.
     */
    private SimpleResponse<OrderBean, String> kallePost(String path) throws InterruptedException {
        List<SimpleResponse<OrderBean, String>> got = new CopyOnWriteArrayList<>();
        Kalle.post(base + path).body(new JsonBody("{\"key\":\"SO1\"}")).perform(new HttpCallback<OrderBean>() {
            @Override
            public void onResponse(SimpleResponse<OrderBean, String> response) {
                got.add(response);
            }
        });
        await(() -> !got.isEmpty());
        return got.get(0);
    }

    /**
     * Keeps the last bean or message from each callback and counts stopLoading calls; the share
     * URL and showLoading are ignored.
     */
    private static class RecordingHomeView implements HomeContract.View {
        HomeBean home;
        PersonInfoBean person;
        UpdateBean update;
        String error;
        int stops;

        @Override public void fetchHomeBeanSuc(HomeBean data) { home = data; }
        @Override public void fetchPersonsBeanSuc(PersonInfoBean data) { person = data; }
        @Override public void fetchShopShareBeanSuc(String shareUrl) { }
        @Override public void fetchUpdateVersionSuc(UpdateBean data) { update = data; }
        @Override public void showLoading() { }
        @Override public void stopLoading() { stops++; }
        @Override public void showErrorTip(String msg) { error = msg; }
    }
}
