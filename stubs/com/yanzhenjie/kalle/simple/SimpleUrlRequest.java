// Stand-in for Kalle's simple.SimpleUrlRequest: a request without a body (GET), built by Kalle.get.
package com.yanzhenjie.kalle.simple;

public final class SimpleUrlRequest {

    private SimpleUrlRequest() {
    }

    public static class Api extends RequestApi<Api> {

        public Api(String url) {
            super("GET", url);
        }
    }
}
