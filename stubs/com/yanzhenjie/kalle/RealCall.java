// Stand-in for Kalle's connection layer: runs the configured interceptors, then sends the request
// with java.net.HttpURLConnection, turning transport failures into Kalle's exception types.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

public final class RealCall implements Interceptor.Chain {

    /**
     * Both timeouts are fixed millisecond values in this stub, unlike Kalle, whose KalleConfig
     * builder lets the connect and read timeouts be set.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 20000;

    private final List<Interceptor> mInterceptors;
    private final int mIndex;
    private final Request mRequest;

    private RealCall(List<Interceptor> interceptors, int index, Request request) {
        mInterceptors = interceptors;
        mIndex = index;
        mRequest = request;
    }

    /** Sends the request on the calling thread and hands back the reply, whatever its status. */
    public static Response execute(Request request) throws IOException {
        return new RealCall(Kalle.getConfig().getInterceptors(), 0, request).proceed(request);
    }

    @Override
    public Request request() {
        return mRequest;
    }

    @Override
    public Response proceed(Request request) throws IOException {
        if (mIndex < mInterceptors.size()) {
            return mInterceptors.get(mIndex).intercept(new RealCall(mInterceptors, mIndex + 1, request));
        }
        return connect(request);
    }

    private static Response connect(Request request) throws IOException {
        URL url;
        try {
            url = new URL(request.url());
        } catch (MalformedURLException e) {
            throw new URLError("Bad URL: " + request.url(), e);
        }
        if (!"http".equals(url.getProtocol()) && !"https".equals(url.getProtocol())) {
            throw new URLError("Not an http(s) URL: " + request.url(), null);
        }

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        connection.setRequestMethod(request.method());
        for (Map.Entry<String, List<String>> header : request.headers().entrySet()) {
            for (String value : header.getValue()) connection.addRequestProperty(header.getKey(), value);
        }
        RequestBody body = request.body();
        if (body != null) {
            connection.setDoOutput(true);
            if (request.headers().get("Content-Type") == null) {
                connection.setRequestProperty("Content-Type", body.contentType());
            }
            connection.setFixedLengthStreamingMode(body.length());
        }

        try {
            connection.connect();
        } catch (SocketTimeoutException e) {
            throw new ConnectTimeoutError("Connect timed out: " + request.url(), e);
        } catch (IOException e) {
            throw connectError(url, e);
        }

        if (body != null) {
            try (OutputStream stream = connection.getOutputStream()) {
                body.writeTo(stream);
            } catch (IOException e) {
                throw new WriteException("Writing the body failed: " + e.getMessage(), e);
            }
        }

        int code;
        try {
            code = connection.getResponseCode();
        } catch (SocketTimeoutException e) {
            throw new ReadTimeoutError("Read timed out: " + request.url(), e);
        } catch (ConnectException | NoRouteToHostException | UnknownHostException e) {
            // a kept-alive connection that went stale is opened again here
            throw connectError(url, e);
        }
        Headers headers = new Headers();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() == null) continue; // the status line
            for (String value : header.getValue()) headers.add(header.getKey(), value);
        }
        InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        return new Response(code, headers, new ResponseBody(connection.getContentType(), stream));
    }

    private static IOException connectError(URL url, IOException e) {
        if (e instanceof UnknownHostException) return new HostError("Unknown host: " + url.getHost(), e);
        return new NetworkError(e.getMessage(), e);
    }
}
