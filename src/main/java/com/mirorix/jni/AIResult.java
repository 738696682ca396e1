/*
 * Result holder for the native AI engine calls: a status code, a message and a data string, where
 * isOK() is true only for code 0.
 */
package com.mirorix.jni;

public class AIResult {
    public int code = -1;
    public String msg;
    public String data;

    public AIResult(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public boolean isOK() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "AIResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
