package com.mob.secverify.datatype;

// Stand-in for SecVerify's AccessCode (sign-in SDK, not rebuilt here).

/**
 * A carrier's pre-login answer: whether it gave an access code, and until when it holds.
 */
public abstract class AccessCode {

    protected boolean success;
    protected String resp;
    /**
     * Milliseconds since the epoch.
     */
    protected long expireAt;

    public boolean isSuccess() {
        return success;
    }

    /**
     * The carrier's answer as it came.
     */
    public String getResp() {
        return resp;
    }

    public long getExpireAt() {
        return expireAt;
    }
}
