package com.garvorix.max_library.interfaces;

/**
 * 实人认证(活体检测加姓名、身份证号核验)的结果: onSuccess gets the result as JSON.
 */
public interface AuthenticationListener {
    void onSuccess(String result);

    void onError(int errorCode, String errorMsg);
}
