/*
 * Checks that a login through UserUtil stores the token, the login flag and the user's details
 * under the preference keys read through SPManager, and that outLogin clears them. The steps
 * follow a login in order: token, then login, then user info.
 */
package com.lib.other;

import start.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lib.config.Constant;
import com.lib.user.LocalUserInfo;
import com.lib.utils.SPManager;
import com.valdadex.shopassandroid.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The session as the screens read it: what login stores under the keys they read, and what
 * logout takes away.
 */
@RunWith(AppRunner.class)
public class UserUtilTest {

    @Test
    public void loginStoresWhatTheScreensReadAndLogoutClearsIt() {
        // adminId arrives as the number 7 and shopId as a string; both are read back below as
        // strings.
        LocalUserInfo info = JsonUtils.deserialize("{\"token\":\"tk-1\",\"userInfo\":{\"adminId\":7,"
                + "\"adminName\":\"张三\",\"adminPhone\":\"13800000000\",\"shopId\":\"3\",\"shopUserType\":2}}",
                LocalUserInfo.class);
        UserUtil user = UserUtil.getInstance();

        // as LoginActivity2.onLoginSuccess does
        user.setToken(info.getToken());
        user.login();
        user.setUserInfo(info);

        assertEquals("tk-1", user.getToken());
        assertEquals("tk-1", SPManager.sGetString("token"));
        assertTrue(SPManager.sGetBoolean("login", false));
        assertEquals("13800000000", SPManager.sGetString(Constant.SP_ADMIN_PHONE));
        // The phone number is also stored under a second key, userphone.
        assertEquals("13800000000", SPManager.sGetString("userphone"));
        assertEquals(2, SPManager.sGetInt(Constant.SP_SHOP_USER_TYPE));
        assertEquals("7", SPManager.sGetString(Constant.SP_ADMIN_ID));
        assertEquals("3", SPManager.sGetString(Constant.SP_SHOP_ID));

        // A userdata entry is written just before logout to check that outLogin removes it as
        // well.
        SPManager.sPutString("userdata", "{\"shopName\":\"XX大药房\"}");
        user.outLogin(null);

        assertNull(user.getToken());
        // After logout the stored strings read as empty and the flag as false, while getToken
        // returns null.
        assertEquals("", SPManager.sGetString("token"));
        assertFalse(SPManager.sGetBoolean("login", true));
        assertEquals("", SPManager.sGetString(Constant.SP_ADMIN_PHONE));
        assertEquals(0, SPManager.sGetInt(Constant.SP_SHOP_USER_TYPE));
        assertEquals("", SPManager.sGetString("userdata"));
    }
}
