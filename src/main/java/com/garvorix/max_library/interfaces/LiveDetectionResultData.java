package com.garvorix.max_library.interfaces;

/**
 * 活体检测的结果: onSuccess gets the result as JSON.
 */
public interface LiveDetectionResultData {
    void onSuccess(String result);

    void onError(int errorCode, String errorMsg);
}
