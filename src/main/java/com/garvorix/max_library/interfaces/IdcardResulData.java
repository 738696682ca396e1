package com.garvorix.max_library.interfaces;

/**
 * 身份证识别的结果: onSuccess gets the result as JSON.
 */
public interface IdcardResulData {
    void onSuccess(String result);

    void onError(int errorCode, String errorMsg);
}
