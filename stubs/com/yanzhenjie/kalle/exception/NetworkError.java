// Stand-in for Kalle's (com.yanzhenjie.kalle) exception.NetworkError: No network can be reached (connection refused, no route).
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class NetworkError extends IOException {

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
