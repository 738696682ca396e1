package com.mob;

// Stand-in for the Mob SDK's MobSDK (sign-in SDK, not rebuilt here): keeps the user's answer to
// the privacy policy, which SecVerify needs before it verifies.

import com.mob.secverify.OperationCallback;

/**
 * The Mob SDKs' shared state.
 */
public class MobSDK {

    private static volatile boolean policyGranted;

    /**
     * Records whether the user agreed to the privacy policy; the callback, if any, hears it was kept.
     */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
