package com.mob.secverify.login;

// Stand-in for an obfuscated SecVerify class, the base of login.impl.CtccOneKeyImpl
// (sign-in SDK, not rebuilt here): one carrier's one-key login.

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.com.chinatelecom.account.sdk.ResultListener;

import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.log.VerifyLog;

/**
 * What a carrier's login does, and the state it shares.
 */
public abstract class a {

    protected Context context;
    /**
     * Hears the carrier SDK's init result; it only logs it.
     */
    protected ResultListener initListener = result ->
            VerifyLog.getInstance().d("[SecVerify][%s] ==>%s", "initOperatorSDK", "Operator sdk init result: " + result);
    protected TelephonyManager telephonyManager;
    /**
     * The callback of the login under way.
     */
    protected InternalCallback<VerifyResult> pendingCallback;
    protected boolean closeOnOtherLogin;
    protected boolean closeOnSuccess = true;

    protected a() {
        context = com.mob.secverify.a.d.a();
        if (context != null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
    }

    /**
     * Pre-login: asks the carrier for an access code.
     */
    public abstract void a(InternalCallback<AccessCode> callback);

    /**
     * Login: asks the carrier for the token, with the user's consent.
     */
    public abstract void b(InternalCallback<VerifyResult> callback);

    /**
     * Closes the auth page.
     */
    public abstract void a();

    public abstract void b();

    /**
     * Milliseconds a pre-login may take.
     */
    public abstract void a(int timeout);
}
