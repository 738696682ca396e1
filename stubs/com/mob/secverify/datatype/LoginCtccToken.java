package com.mob.secverify.datatype;

// Stand-in for SecVerify's LoginCtccToken (sign-in SDK, not rebuilt here).

import org.json.JSONObject;

/**
 * China Telecom's login answer, as CtAuth gives it: {"result":0,"msg":..,"data":{"accessToken":..}}.
 * The result code is kept; 80200 means the user cancelled, 80201 that they chose another login.
 */
public class LoginCtccToken extends LoginToken {

    public LoginCtccToken(String json) {
        resp = json;
        resultCode = -1;
        try {
            JSONObject object = new JSONObject(json);
            resultCode = object.optInt("result", -1);
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                accessToken = data.optString("accessToken");
            }
        } catch (Exception e) {
            // not JSON: a failure, kept in resp
        }
        success = resultCode == 0 && accessToken != null && !accessToken.isEmpty();
    }
}
