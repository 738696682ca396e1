/*
 * Pairs each server reply code with the Chinese message shown for it; getCode and getMessage read
 * the two parts of a constant.
 */
package com.valdadex.shopassandroid.exception;

/**
 * The server's reply codes (Constant) with their messages, for DemoException.
 */
public enum DemoErr {
    SUCCESS(10000, "成功"),
    TIMEOUT(10001, "超时"),
    PARAM_ERROR(10002, "参数错误"),
    REPEAT(10003, "重复操作"),
    NOT_EXIST(10004, "信息不存在"),
    SIGN_ERROR(10005, "签名失败请稍后重试"),
    /**
     * Uses 500, HTTP's number for an internal server error, unlike the 1000x and 4000x codes.
     */
    SYSTEM_ERROR(500, "系统错误"),
    TOKEN_OUT(40006, "登录过期");

    private final int code;
    private final String message;

    DemoErr(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
