package cn.com.chinatelecom.account.sdk;

// Stand-in for the China Telecom account SDK's CtAuth (sign-in SDK, not rebuilt here): answers at
// once, with no auth page, and fails when the SIM's carrier offers no one-key login (system
// property secverify.supported, default false).

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtSetting;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * China Telecom one-key login: init, then pre-login for an access code, then the auth page, which
 * trades the code for an access token. Each answer is JSON (see {@link ResultListener}).
 */
public class CtAuth {

    private static final CtAuth instance = new CtAuth();
    /**
     * Seconds an access code holds.
     */
    private static final int ACCESS_CODE_SECONDS = 600;

    private String clientId;
    private String accessCode;
    private long accessCodeExpireAt;

    public static CtAuth getInstance() {
        return instance;
    }

    public synchronized void init(Context context, String clientId, String clientSecret, ResultListener listener) {
        boolean ok = !TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(clientSecret);
        this.clientId = ok ? clientId : null;
        if (listener != null) {
            listener.onResult(ok ? answer(0, "success", null) : answer(-10002, "clientId and clientSecret needed", null));
        }
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        String result;
        synchronized (this) {
            String refusal = refusal();
            if (refusal != null) {
                result = answer(-10001, refusal, null);
            } else {
                accessCode = UUID.randomUUID().toString().replace("-", "");
                accessCodeExpireAt = System.currentTimeMillis() + ACCESS_CODE_SECONDS * 1000L;
                result = answer(0, "success", data("accessCode", accessCode, "expiredTime", ACCESS_CODE_SECONDS));
            }
        }
        listener.onResult(result);
    }

    /**
     * Stands for the user agreeing on the auth page: the access code from pre-login, used once,
     * gives an access token.
     */
    public void openAuthActivity(Activity activity, AuthPageConfig config, ResultListener listener) {
        String result;
        synchronized (this) {
            String refusal = refusal();
            if (refusal != null) {
                result = answer(-10001, refusal, null);
            } else if (accessCode == null || accessCodeExpireAt < System.currentTimeMillis()) {
                result = answer(-10003, "No access code: pre-login first", null);
            } else {
                accessCode = null;
                result = answer(0, "success", data("accessToken", UUID.randomUUID().toString().replace("-", "")));
            }
        }
        listener.onResult(result);
    }

    /**
     * Closes the auth page: none is shown.
     */
    public void finishAuthActivity() {
    }

    private String refusal() {
        if (!Boolean.getBoolean("secverify.supported")) {
            return "One-key login not supported by this SIM's carrier";
        }
        return clientId == null ? "Not initialised" : null;
    }

    private static JSONObject data(Object... pairs) {
        JSONObject data = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                data.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return data;
    }

    private static String answer(int code, String msg, JSONObject data) {
        // a null data is left out
        return data("result", code, "msg", msg, "data", data).toString();
    }
}
