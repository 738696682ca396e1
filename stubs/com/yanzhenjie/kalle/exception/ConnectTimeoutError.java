// Stand-in for Kalle's (com.yanzhenjie.kalle) exception.ConnectTimeoutError: The connection timed out.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class ConnectTimeoutError extends IOException {

    public ConnectTimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
