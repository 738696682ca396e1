package com.mob.secverify;

// Stand-in for SecVerify's VerifyCallback (sign-in SDK, not rebuilt here).

import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;

/**
 * The outcome of {@link SecVerify#verify}, on the main thread. The stand-in shows no auth page, so
 * only onComplete and onFailure are heard from it.
 */
public interface VerifyCallback {
    void onOtherLogin();

    void onUserCanceled();

    void onComplete(VerifyResult result);

    void onFailure(VerifyException e);
}
