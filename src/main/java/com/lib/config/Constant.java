/*
 * Static, non-final values shared across the app: message tags carried by RefreshDataEvent, key
 * names for saved settings, paging and file names, and the result codes the server puts in its
 * response body. Because the fields are not final, any code can reassign them at runtime.
 * JsonConverter compares the server's code against the result codes here and posts TOKEN_OUT for
 * several of them.
 */
package com.lib.config;

public class Constant {

    public static String REFRESH_HOME_DATA = "token_007"; //刷新首页数据
    public static String FLOAT_WINDOW_CLICK = "FloatWindow_CLICK";

    public static String REFRESH_AUDIT_ORDER_DATA = "token_1314"; //刷新审核单 数据
    public static String REFRESH_ORDER_DATA = "token_2020";
    public static String TOKEN_SKIP_AUDIT = "token_skip"; //跳转审核页面
    public static int REFRESH_HOME_DATE_ORDER = 1; //刷新单数数据
    public static int REFRESH_HOME_DATE_BASE_INFO = 0;
    /**
     * JsonConverter posts a RefreshDataEvent with this tag for each non-success server code it
     * checks explicitly.
     */
    public static String TOKEN_OUT = "token_out10009"; //登录过期


    public static String SP_ROOT_DIR_NAME = "/hcz/";
    public static String SP_FACE_NAME = "beaut.jpg";
    /**
     * TOKEN starts empty and is a plain static field, so it holds whatever value was last assigned
     * to it.
     */
    public static String TOKEN = "";
    public static String APK_NAME = "feldsher.apk";

    public static int PER_PAGE = 10; //分页

    public static String SP_PASSWORD = "SP_PASSWORD";//密码
    public static String SP_NICK_NAME = "SP_NICK_NAME";//用户名
    public static String SP_STATUS = "SP_STATUS";//审核
    public static String SP_CREATE_TIME = "SP_CREATE_TIME";//注册时间
    public static String SP_ADMIN_ID = "SP_ADMIN_ID";
    public static String SP_SHOP_ID = "SP_SHOP_ID";
    public static String SP_SELLER_ID = "SP_SELLER_ID";
    public static String SP_SHOP_USER_TYPE = "SP_SHOP_USER_TYPE";
    public static String SP_ADMIN_NAME = "SP_ADMIN_NAME";//名字
    public static String SP_LOGIN_TIME = "SP_LOGIN_TIME";//登录时间
    public static String SP_ADMIN_TYPE = "SP_ADMIN_TYPE";
    public static String SP_APP_GUIDE = "SP_APP_guide";//guide
    public static String SP_FINISH_LOGIN = "SP_FINISH_LOGIN";
    public static String SP_ADMIN_PHONE = "SP_ADMIN_PHONE";//电话
    public static String SP_APP_AGREE = "SP_APP_AGREE";//协议
    public static String SP_DELETEED = "SP_DELETEED";
    public static String SP_NOTE = "SP_NOTE";
    public static String SP_SYSTEM_VIBRATION = "SP_SYSTEM_VIBRATION";//通知栏震动
    public static String SP_SYSTEM_SOUND = "SP_SYSTEM_SOUND";//通知栏声音
    public static String SP_SYSTEM_MESSAGE = "SP_SYSTEM_MESSAGE";//通知栏
    public static String SP_H5APP = "SP_H5APP";

    public static String URL = "type_key";

    public static String JPUSH_ID = "SP_JPUSH_ID";//jpush 唯一标识

    /**
     * These are codes from the response body, not HTTP statuses. ERROR is 500 here, which
     * JsonConverter checks only inside a 2xx response, so it does not clash with an HTTP 500.
     * SUCCCESS (10000) is the only code whose data gets parsed.
     */
    public static int TIMEOUT = 10001; //超时
    public static int PAREM_ERROR = 10002; //参数错误
    public static int REPEAT = 10003; //重复操作
    public static int NULL = 10004; //信息不存在
    public static int  ERROR = 500; //系统错误
    public static int  SUCCCESS = 10000; //成功
    public static int  SING_ERROR = 10005; //签名失败请稍后重试

    public static String JUMP_AUDIT = "jump_audit";
    public static String TAG_MESSAGE_NAME = "TAG_MESSAGE_NAME";
}
