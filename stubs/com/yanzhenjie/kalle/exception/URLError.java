// Stand-in for Kalle's (com.yanzhenjie.kalle) exception.URLError: The URL can't be parsed or isn't http(s).
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class URLError extends IOException {

    public URLError(String message, Throwable cause) {
        super(message, cause);
    }
}
