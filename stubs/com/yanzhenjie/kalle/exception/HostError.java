// Stand-in for Kalle's (com.yanzhenjie.kalle) exception.HostError: The host name can't be resolved.
package com.yanzhenjie.kalle.exception;

import java.io.IOException;

public class HostError extends IOException {

    public HostError(String message, Throwable cause) {
        super(message, cause);
    }
}
