package com.mob.secverify.datatype;

// Stand-in for SecVerify's AccessCodeCtcc (sign-in SDK, not rebuilt here).

import org.json.JSONObject;

/**
 * China Telecom's pre-login answer, as CtAuth gives it:
 * {"result":0,"msg":..,"data":{"accessCode":..,"expiredTime":seconds}}; result 0 is success.
 */
public class AccessCodeCtcc extends AccessCode {

    public AccessCodeCtcc(String json) {
        resp = json;
        JSONObject data = null;
        try {
            JSONObject object = new JSONObject(json);
            if (object.optInt("result", -1) == 0) {
                data = object.optJSONObject("data");
            }
        } catch (Exception e) {
            // not JSON: a failure, kept in resp
        }
        if (data != null && !data.optString("accessCode").isEmpty()) {
            success = true;
            expireAt = System.currentTimeMillis() + data.optLong("expiredTime") * 1000L;
        }
    }
}
