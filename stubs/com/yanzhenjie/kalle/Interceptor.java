// Stand-in for Kalle's Interceptor: sees (and may change) each request before it goes out, e.g.
// chain -> { chain.request().headers().set("token", token); return chain.proceed(chain.request()); }
package com.yanzhenjie.kalle;

import java.io.IOException;

public interface Interceptor {

    Response intercept(Chain chain) throws IOException;

    interface Chain {

        Request request();

        Response proceed(Request request) throws IOException;
    }
}
