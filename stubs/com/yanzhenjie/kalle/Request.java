// Stand-in for Kalle's Request: the method, URL, headers, body and tag of one request.
package com.yanzhenjie.kalle;

public class Request {

    private final String mMethod;
    private final String mUrl;
    private final Headers mHeaders;
    private final RequestBody mBody;
    private final Object mTag;

    public Request(String method, String url, Headers headers, RequestBody body, Object tag) {
        mMethod = method;
        mUrl = url;
        mHeaders = headers;
        mBody = body;
        mTag = tag;
    }

    public String method() {
        return mMethod;
    }

    public String url() {
        return mUrl;
    }

    /** The request's headers; an interceptor may change them before the request connects. */
    public Headers headers() {
        return mHeaders;
    }

    public RequestBody body() {
        return mBody;
    }

    public Object tag() {
        return mTag;
    }
}
