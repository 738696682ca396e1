package com.garvorix.max_library.interfaces;

/**
 * 驾驶证(车辆信息)识别的结果: onSuccess gets the result as JSON.
 */
public interface CarDrivingLinstener {
    void onSuccess(String result);

    void onError(int errorCode, String errorMsg);
}
