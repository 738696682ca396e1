package com.mob.secverify.datatype;

// Stand-in for SecVerify's LoginToken (sign-in SDK, not rebuilt here).

/**
 * A carrier's login answer: its result code and, on success, the access token.
 */
public abstract class LoginToken {

    protected boolean success;
    protected int resultCode;
    protected String accessToken;
    protected String resp;

    public boolean isSuccess() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * The carrier's answer as it came.
     */
    public String getResp() {
        return resp;
    }
}
