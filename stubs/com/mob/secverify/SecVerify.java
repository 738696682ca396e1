package com.mob.secverify;

// Stand-in for the Mob SecVerify one-key login SDK (sign-in SDK, not rebuilt here). It answers as
// the device can, from system properties: secverify.supported (whether the SIM's carrier offers
// one-key login, default false), secverify.phone (this device's number, default none) and
// secverify.gateway (base URL of the carrier gateway, which the backend replacement plays).

import com.mob.MobSDK;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.log.VerifyLog;
import com.mob.tools.utils.UIHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * One-key login: the carrier gateway vouches for this device's phone number with a token, which
 * the app hands to its server. Callbacks come on the main thread.
 */
public class SecVerify {

    private static volatile int timeout = 5000;

    public static void setDebugMode(boolean debug) {
        VerifyLog.getInstance().setDebug(debug);
    }

    /**
     * Milliseconds to wait for the gateway, to connect and again to read.
     */
    public static void setTimeOut(int timeout) {
        SecVerify.timeout = timeout;
    }

    /**
     * Whether the SIM's carrier offers one-key login (system property secverify.supported).
     */
    public static boolean isVerifySupport() {
        return Boolean.getBoolean("secverify.supported");
    }

    /**
     * Readies one-key login: completes when the policy is granted and the carrier supports it.
     */
    public static void preVerify(final OperationCallback<Void> callback) {
        final String refusal = refusal();
        onMain(() -> {
            if (refusal == null) {
                callback.onComplete(null);
            } else {
                callback.onFailure(new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_CODE_ERR, new Throwable(refusal)));
            }
        });
    }

    /**
     * Asks the carrier gateway for the tokens of this device's number (system property
     * secverify.phone): POST {secverify.gateway}/secverify/token with form param phone.
     */
    public static void verify(final VerifyCallback callback) {
        final String phone = System.getProperty("secverify.phone", "");
        final String gateway = System.getProperty("secverify.gateway", "").replaceAll("/+$", "");
        String refusal = refusal();
        if (refusal == null && phone.isEmpty()) {
            refusal = "No phone number on this device";
        }
        if (refusal == null && gateway.isEmpty()) {
            refusal = "No carrier gateway set (secverify.gateway)";
        }
        if (refusal != null) {
            final Throwable cause = new Throwable(refusal);
            onMain(() -> callback.onFailure(new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR, cause)));
            return;
        }
        new Thread(() -> {
            try {
                final VerifyResult result = requestToken(gateway, phone);
                onMain(() -> callback.onComplete(result));
            } catch (IOException | JSONException e) {
                VerifyLog.getInstance().d(e, "[SecVerify][%s] ==>%s", "verify", "Gateway refused");
                onMain(() -> callback.onFailure(new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR, e)));
            }
        }, "SecVerify").start();
    }

    /**
     * Why this device can't verify now, or null.
     */
    private static String refusal() {
        if (!MobSDK.isPolicyGranted()) {
            return "Privacy policy not granted";
        }
        if (!isVerifySupport()) {
            return "One-key login not supported by this SIM's carrier";
        }
        return null;
    }

    /**
     * The gateway answers {"code":10000,"data":{"token","opToken","operator"}}, or the bare data.
     */
    private static VerifyResult requestToken(String gateway, String phone) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(gateway + "/secverify/token").openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("phone=" + URLEncoder.encode(phone, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Gateway answered HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                data = json;
            } else if (json.optInt("code", 10000) != 10000) {
                throw new IOException("Gateway refused: " + json);
            }
            String token = data.optString("token");
            String opToken = data.optString("opToken");
            String operator = data.optString("operator");
            if (token.isEmpty() || opToken.isEmpty() || operator.isEmpty()) {
                throw new IOException("Gateway refused: " + json);
            }
            return new VerifyResult(token, opToken, operator);
        } finally {
            connection.disconnect();
        }
    }

    private static void onMain(Runnable runnable) {
        UIHandler.sendEmptyMessage(0, msg -> {
            runnable.run();
            return true;
        });
    }
}
