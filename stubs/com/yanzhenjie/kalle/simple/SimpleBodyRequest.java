// Stand-in for Kalle's simple.SimpleBodyRequest: a request with a body (POST), built by Kalle.post.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.RequestBody;

public final class SimpleBodyRequest {

    private SimpleBodyRequest() {
    }

    public static class Api extends RequestApi<Api> {

        public Api(String url) {
            super("POST", url);
        }

        public Api body(RequestBody body) {
            mBody = body;
            return this;
        }
    }
}
