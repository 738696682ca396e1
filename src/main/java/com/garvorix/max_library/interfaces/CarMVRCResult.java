package com.garvorix.max_library.interfaces;

/**
 * 行驶证识别的结果: onSuccess gets the result as JSON.
 */
public interface CarMVRCResult {
    void onSuccess(String result);

    void onError(int errorCode, String errorMsg);
}
