/*
 * Drives China Telecom one-key login through the CtAuth SDK. a(HashMap) passes client credentials
 * to CtAuth.init, and b() is the request path: it checks for a SIM change, then reuses a kept
 * access code with more than 30 seconds left, or first runs the pre-login in a(callback). c() then
 * opens the telecom authorization page and turns its result into a VerifyResult. The timeout set
 * by a(int) is read on the next pre-login, and c() stores the caller's callback where e() returns
 * it. a() closes the page and b() calls the ctcc helper, both guarded against missing SDK classes.
 */
package com.mob.secverify.login.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.ResultListener;

import com.mob.secverify.a.d;
import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.core.g;
import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.AccessCodeCtcc;
import com.mob.secverify.datatype.LoginCtccToken;
import com.mob.secverify.datatype.LoginToken;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.log.VerifyLog;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

/**
 * 中国电信接口
 */
public class CtccOneKeyImpl extends com.mob.secverify.login.a {

    /**
     * The one shared instance, created lazily by d(); the private constructor leaves d() as the
     * only way to obtain it.
     */
    private static CtccOneKeyImpl instance;
    /**
     * Read on each pre-login; outside (0, 10000] it selects the default CtSetting.
     */
    private int timeout;

    private CtccOneKeyImpl() {
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "CtccOneKeyImpl", "CtccOneKeyImpl", "Initialize CtccOneKeyImpl.");
    }

    /**
     * The outer null test skips locking once the instance exists, and the inner test stops two
     * threads that both saw null from each constructing one.
     */
    public static CtccOneKeyImpl d() {
        if (null == instance) {
            synchronized (CtccOneKeyImpl.class) {
                if (null == instance) {
                    instance = new CtccOneKeyImpl();
                }
            }
        }
        return instance;
    }

    // 初始化电信运营商SDK
    public CtccOneKeyImpl a(HashMap params) {
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "CtccOneKeyImpl", "initOperatorSDK", "Initialize operator sdk. params: " + (null == params ? null : params.keySet()));
        // Credentials come from the "clientId" and "clientSecret" keys. A null map is logged as
        // null, but params.get then throws NullPointerException, and a missing key passes null to
        // init.
        CtAuth.getInstance().init(context, (String) params.get("clientId"), (String) params.get("clientSecret"), initListener);
        return instance;
    }

    /**
     * @param callback 描述：统一认证---预获取accessCode接口
     */
    @Override
    public void a(final InternalCallback<AccessCode> callback) {
        int useTimeout = timeout;
        // 自定义超时仅在 (0, 10000] 内生效
        CtSetting setting = useTimeout > 0 && useTimeout <= 10000 ? new CtSetting(3000, 2000, timeout) : new CtSetting(3000, 3000, 10000);
        CtAuth.getInstance().requestPreLogin(setting, new ResultListener() {
            @Override
            public void onResult(final String resultStr) {
                VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "CtccOneKeyImpl", "preGetAccessToken", "Obtain access code result received.");
                final AccessCode code = new AccessCodeCtcc(resultStr);
                // Both branches apply the same handling; off the main looper it is handed to
                // UIHandler.sendEmptyMessage. A failure also passes null to core.b.a().a(...), the
                // same setter b() uses to keep a fresh code.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (code.isSuccess()) {
                        callback.onSuccess(code);
                    } else {
                        com.mob.secverify.core.b.a().a((AccessCode) null);
                        callback.onFailure(new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_CODE_ERR, new Throwable(code.getResp())));
                    }
                } else {
                    UIHandler.sendEmptyMessage(0, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            if (code.isSuccess()) {
                                callback.onSuccess(code);
                            } else {
                                com.mob.secverify.core.b.a().a((AccessCode) null);
                                callback.onFailure(new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_CODE_ERR, new Throwable(code.getResp())));
                            }
                            return false;
                        }
                    });
                }
            }
        });
    }

    /**
     * @param callback 描述：统一认证---获取accessToken接口
     */
    @Override
    public void b(final InternalCallback<VerifyResult> callback) {
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "CtccOneKeyImpl", "getAccessToken", "Start getting operator token");
        // The SIM check runs only while com.mob.secverify.a.b.a() is below 1. On the first pass
        // (stored serial empty or "-1") it just records the current serial; later, a different
        // serial drops the kept access code before recording the new one.
        if (com.mob.secverify.a.b.a() < 1) {
            if (TextUtils.isEmpty(com.mob.secverify.a.c.d()) || TextUtils.equals("-1", com.mob.secverify.a.c.d())) {
                //只需要在初次获取的时候做处理
                com.mob.secverify.a.c.c(telephonyManager.getSimSerialNumber());
            } else {
                if (!TextUtils.isEmpty(com.mob.secverify.a.c.d()) && !com.mob.secverify.a.c.d().equals(telephonyManager.getSimSerialNumber())) {
                    com.mob.secverify.core.b.a().a((AccessCode) null);
                    com.mob.secverify.a.c.c(telephonyManager.getSimSerialNumber());
                }
            }
        }
        AccessCode code = com.mob.secverify.core.b.a().c();
        // A kept code is reused only when more than 30 seconds remain before getExpireAt(); with
        // 20 seconds left it counts as missing and a fresh pre-login runs.
        if ((code != null) && ((code.getExpireAt() - 30000L) > System.currentTimeMillis())) {
            VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "CtccOneKeyImpl", "getAccessToken", "Use cached access token.");
            c(callback);
        } else {
            VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "CtccOneKeyImpl", "getAccessToken", "No cache, invoke preGetAccessToken firstly.");
            // The new code is stored before c() runs so the next b() can reuse it, and a pre-login
            // failure reaches the caller without opening the auth page.
            a(new InternalCallback<AccessCode>() {
                @Override
                public void onSuccess(AccessCode obj) {
                    com.mob.secverify.core.b.a().a(obj);
                    CtccOneKeyImpl.this.c(callback);
                }

                @Override
                public void onFailure(VerifyException e) {
                    callback.onFailure(e);
                }
            });
        }
    }

    /**
     * Returns the callback most recently stored by c(), which is the request whose authorization
     * page was last opened.
     */
    public InternalCallback<VerifyResult> e() {
        return pendingCallback;
    }

    private void c(final InternalCallback<VerifyResult> callback) {
        pendingCallback = callback;
        final AuthPageConfig config = com.mob.secverify.login.c.a().b();
        Activity activity = com.mob.secverify.login.impl.ctcc.a.a(context).b();
        if (activity == null) {
            activity = d.d();
        }
        try {
            CtAuth.getInstance().openAuthActivity(activity, config, new ResultListener() {
                @Override
                public void onResult(final String resultStr) {
                    VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "CtccOneKeyImpl", "getAccessToken", "Obtain access token result received.");
                    final LoginToken token = new LoginCtccToken(resultStr);
                    String userAuthID = com.mob.secverify.a.c.a();
                    // Success needs both a successful token and a non-empty user auth ID from
                    // a.c.a(). Result 80200 maps to 6119998 and always closes the page, and 80201
                    // maps to 6119999 and closes only when closeOnOtherLogin is set. Any other
                    // code reports the token response as the cause and closes when closeOnSuccess
                    // is set.
                    if (!token.isSuccess() || TextUtils.isEmpty(userAuthID)) {
                        if (token.getResultCode() == 80200) {
                            //user cancel
                            callback.onFailure(new VerifyException(6119998, "User cancel grant"));
                            CtccOneKeyImpl.this.a();
                        } else if (token.getResultCode() == 80201) {
                            //user request other login
                            callback.onFailure(new VerifyException(6119999, "User request other login"));
                            if (closeOnOtherLogin) {
                                CtccOneKeyImpl.this.a();
                            }
                        } else {
                            callback.onFailure(new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR, new Throwable(token.getResp())));
                            if (closeOnSuccess) {
                                CtccOneKeyImpl.this.a();
                            }
                        }
                    } else {
                        // The VerifyResult carries the operator access token, the user auth ID and
                        // the carrier tag "CTCC".
                        VerifyResult result = new VerifyResult(token.getAccessToken(), userAuthID, "CTCC");
                        callback.onSuccess(result);
                        if (closeOnSuccess) {
                            CtccOneKeyImpl.this.a();
                        }
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            // Only exceptions thrown synchronously by openAuthActivity land here. An
            // IllegalArgumentException is kept as the cause, and any other Throwable is logged and
            // reported without it.
            callback.onFailure(new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR, new Throwable(e)));
        } catch (Throwable t) {
            VerifyLog.getInstance().d(t, "[SecVerify][%s][%s] ==>%s", "CtccOneKeyImpl", "doGetAccessToken", "Obtain access token exception");
            callback.onFailure(new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR));
        }
    }

    @Override
    public void a() {
        try {
            // Linkage errors are swallowed, so closing does not crash when the telecom SDK classes
            // or methods are absent at runtime.
            g.a().g();
            com.mob.secverify.login.impl.ctcc.a.a(context).a();
            CtAuth.getInstance().finishAuthActivity();
        } catch (NoClassDefFoundError | NoSuchMethodError error) {
            //do nothing;shouldn't go to here
        }
    }

    @Override
    public void b() {
        try {
            // The same linkage-error guard as a(), around the ctcc helper's c().
            com.mob.secverify.login.impl.ctcc.a.a(context).c();
        } catch (NoClassDefFoundError | NoSuchMethodError error) {
            //do nothing;shouldn't go to here
        }
    }

    @Override
    public void a(int timeout) {
        // Takes effect on the next pre-login, where values outside (0, 10000] are kept but
        // ignored.
        this.timeout = timeout;
    }

}
