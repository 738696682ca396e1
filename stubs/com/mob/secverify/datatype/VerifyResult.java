package com.mob.secverify.datatype;

// Stand-in for SecVerify's VerifyResult (sign-in SDK, not rebuilt here).

/**
 * What one-key login yields: the tokens the app's server hands on to the carrier to learn the
 * phone number, and the carrier ("CMCC", "CUCC", "CTCC").
 */
public class VerifyResult {

    private final String token;
    private final String opToken;
    private final String operator;

    public VerifyResult(String token, String opToken, String operator) {
        this.token = token;
        this.opToken = opToken;
        this.operator = operator;
    }

    public String getToken() {
        return token;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getOperator() {
        return operator;
    }
}
