package com.lib.other;

import android.content.Context;

import com.lib.config.AppConfig;
import com.lib.config.Constant;
import com.lib.user.LocalUserInfo;
import com.lib.utils.SPManager;

/**
 * The session: the "login" flag, the token under "token" and the user's fields under the
 * Constant.SP_* keys, all in the preferences that SPManager reads.
 */
public class UserUtil {
    private static final String KEY_LOGIN = "login";
    private static final String KEY_TOKEN = "token";
    /** The phone under the name SignInfomationActivity reads. */
    private static final String KEY_USER_PHONE = "userphone";
    /** The cached profile (PersonInfoBean JSON) of the signed-in user. */
    private static final String KEY_USER_DATA = "userdata";

    private static final UserUtil sInstance = new UserUtil();

    public static UserUtil getInstance() {
        return sInstance;
    }

    /** The token, or null when nobody is logged in. */
    public String getToken() {
        return AppConfig.get().getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        SPManager.sPutString(KEY_TOKEN, token);
    }

    public void login() {
        SPManager.sPutBoolean(KEY_LOGIN, true);
    }

    public void setUserInfo(LocalUserInfo info) {
        LocalUserInfo.UserInfo user = info.getUserInfo();
        if (user == null) {
            return;
        }
        SPManager.sPutString(Constant.SP_ADMIN_ID, String.valueOf(user.getAdminId()));
        SPManager.sPutString(Constant.SP_ADMIN_NAME, user.getAdminName());
        SPManager.sPutString(Constant.SP_ADMIN_PHONE, user.getAdminPhone());
        SPManager.sPutString(KEY_USER_PHONE, user.getAdminPhone());
        SPManager.sPutString(Constant.SP_ADMIN_TYPE, user.getAdminType());
        SPManager.sPutString(Constant.SP_SHOP_ID, user.getShopId());
        SPManager.sPutString(Constant.SP_SELLER_ID, user.getSellerId());
        SPManager.sPutInt(Constant.SP_SHOP_USER_TYPE, user.getShopUserType());
        SPManager.sPutString(Constant.SP_NICK_NAME, user.getNickName());
        SPManager.sPutString(Constant.SP_STATUS, user.getStatus());
        SPManager.sPutString(Constant.SP_CREATE_TIME, user.getCreateTime());
        SPManager.sPutString(Constant.SP_LOGIN_TIME, user.getLoginTime());
        SPManager.sPutString(Constant.SP_DELETEED, user.getDeleted());
        SPManager.sPutString(Constant.SP_NOTE, user.getNote());
    }

    /** Ends the session: the token, the login flag, the user's fields and the password hash are removed. */
    public void outLogin(Context context) {
        SPManager.sPutBoolean(KEY_LOGIN, false);
        SPManager.sPutInt(Constant.SP_SHOP_USER_TYPE, 0);
        // A null string removes the key.
        for (String key : new String[]{KEY_TOKEN, KEY_USER_PHONE, KEY_USER_DATA, Constant.SP_ADMIN_ID,
                Constant.SP_ADMIN_NAME, Constant.SP_ADMIN_PHONE, Constant.SP_ADMIN_TYPE, Constant.SP_SHOP_ID,
                Constant.SP_SELLER_ID, Constant.SP_NICK_NAME, Constant.SP_STATUS, Constant.SP_CREATE_TIME,
                Constant.SP_LOGIN_TIME, Constant.SP_DELETEED, Constant.SP_NOTE, Constant.SP_PASSWORD}) {
            SPManager.sPutString(key, null);
        }
    }
}
