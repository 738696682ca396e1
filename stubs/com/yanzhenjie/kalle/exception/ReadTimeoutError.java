// Stand-in for Kalle's (com.yanzhenjie.kalle) exception.ReadTimeoutError: Reading the response timed out.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class ReadTimeoutError extends IOException {

    public ReadTimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
