package cn.com.chinatelecom.account.sdk;

// Stand-in for the China Telecom account SDK's ResultListener (sign-in SDK, not rebuilt here).

/**
 * Hears a CtAuth result, as JSON: {"result":code,"msg":..,"data":{..}}; result 0 is success.
 */
public interface ResultListener {
    void onResult(String json);
}
