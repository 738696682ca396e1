package com.valdadex.shopassandroid.base;

/**
 * The server's reply: {"code": 10000, "msg": "...", "data": T}. 10000 is success, 40006 an
 * expired token.
 */
public class BaseObjectBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
