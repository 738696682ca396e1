package com.mob.secverify;

// Stand-in for SecVerify's OperationCallback (sign-in SDK, not rebuilt here).

import com.mob.secverify.exception.VerifyException;

/**
 * The outcome of a SecVerify operation, on the main thread.
 */
public interface OperationCallback<T> {
    void onComplete(T data);

    void onFailure(VerifyException e);
}
