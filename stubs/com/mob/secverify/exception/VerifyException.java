package com.mob.secverify.exception;

// Stand-in for SecVerify's VerifyException (sign-in SDK, not rebuilt here).

/**
 * A SecVerify failure; the message holds the code, and the cause's message when there is one.
 */
public class VerifyException extends Exception {

    public VerifyException(int code, String message) {
        super(message + " (" + code + ")");
    }

    public VerifyException(VerifyErr err, Throwable cause) {
        super(err.message + " (" + err.code + "): " + cause.getMessage(), cause);
    }

    public VerifyException(VerifyErr err) {
        this(err.code, err.message);
    }
}
