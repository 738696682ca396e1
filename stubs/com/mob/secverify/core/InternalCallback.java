package com.mob.secverify.core;

// Stand-in for an obfuscated SecVerify class that login.impl.CtccOneKeyImpl calls
// (sign-in SDK, not rebuilt here).

import com.mob.secverify.exception.VerifyException;

/**
 * The outcome of one step of a carrier's login.
 */
public interface InternalCallback<T> {
    void onSuccess(T result);

    void onFailure(VerifyException e);
}
