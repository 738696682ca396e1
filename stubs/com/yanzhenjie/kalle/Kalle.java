// Stand-in for the Kalle HTTP client (com.yanzhenjie.kalle.Kalle): the global config and the request
// builders; requests go out through java.net.HttpURLConnection.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.SimpleBodyRequest;
import com.yanzhenjie.kalle.simple.SimpleUrlRequest;

public final class Kalle {

    private static KalleConfig sConfig;

    private Kalle() {
    }

    /** Sets the converter and interceptors that every later request uses. */
    public static void setConfig(KalleConfig config) {
        sConfig = config;
    }

    public static KalleConfig getConfig() {
        if (sConfig == null) sConfig = KalleConfig.newBuilder().build();
        return sConfig;
    }

    public static SimpleUrlRequest.Api get(String url) {
        return new SimpleUrlRequest.Api(url);
    }

    public static SimpleBodyRequest.Api post(String url) {
        return new SimpleBodyRequest.Api(url);
    }
}
