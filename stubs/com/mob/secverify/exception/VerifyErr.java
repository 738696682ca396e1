package com.mob.secverify.exception;

// Stand-in for SecVerify's VerifyErr (sign-in SDK, not rebuilt here).

/**
 * Kinds of SecVerify failure, each with its code and message.
 */
public enum VerifyErr {
    C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_CODE_ERR(6119001, "Obtain operator access code failed"),
    C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR(6119002, "Obtain operator access token failed");

    final int code;
    final String message;

    VerifyErr(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
