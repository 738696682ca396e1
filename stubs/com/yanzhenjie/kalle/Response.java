// Stand-in for Kalle's Response: the HTTP status, the reply headers and the body.
package com.yanzhenjie.kalle;

import java.io.Closeable;
import java.io.IOException;

public class Response implements Closeable {

    private final int mCode;
    private final Headers mHeaders;
    private final ResponseBody mBody;

    public Response(int code, Headers headers, ResponseBody body) {
        mCode = code;
        mHeaders = headers;
        mBody = body;
    }

    public int code() {
        return mCode;
    }

    public Headers headers() {
        return mHeaders;
    }

    public ResponseBody body() {
        return mBody;
    }

    @Override
    public void close() throws IOException {
        mBody.close();
    }
}
