/*
 * Builds the server endpoint addresses the app calls, each as a static string formed by appending
 * a fixed path to BASE_URL. All fields are computed once, in textual order, when the class is
 * initialized. BASE_URL therefore has to be set before the endpoint fields below it, and any later
 * reassignment of BASE_URL or isDebug leaves the endpoint strings unchanged.
 */
package com.lib.api;

public class UrlApi {

    /**
     * Both roots read the same system property, so setting shop.api.root overrides debug and
     * release alike; the literal is used only when the property is absent.
     */
    static String URL_ROOT_DEBUG = System.getProperty("shop.api.root", "https://apiv2.pharmacy-shop.example/admin");
    static String URL_ROOT_RELEASE = System.getProperty("shop.api.root", "https://api.pharmacy-shop.example/admin");
    /**
     * With isDebug true, BASE_URL takes the debug root; the choice is fixed at class
     * initialization, so flipping this flag afterwards changes no address.
     */
    static boolean isDebug = true;
    public static String BASE_URL = isDebug ? URL_ROOT_DEBUG : URL_ROOT_RELEASE;
    /**
     * Prefix for image addresses, read from shop.image.prefix and independent of BASE_URL and
     * isDebug.
     */
    public static String BASE_QN_PREFIX_URL = System.getProperty("shop.image.prefix", "http://img.pharmacy-shop.example/");

    /******当前环境"测试环境"******/

   public static String PAGE_USER_SET_REGISTRATION_ID = UrlApi.BASE_URL + "/admin/push/setJPushId" ;

   /**
    * Example: with shop.api.root set to R, this field holds R followed by
    * /admin/version/checkShop; every endpoint below is built the same way.
    */
   public static String PAGE_CHECK_VERSION = BASE_URL + "/admin/version/checkShop";
   public static String PAGE_ACTION_QUERY_POSER_LIST = BASE_URL + "/shop/basePoster/queryPoserShare";
   public static String PAGE_LOGIN_GET_MY_CARD_INFO = BASE_URL + "/admin/getMyCardInfo";
   public static String PAGE_LOGIN_CHANGE_PASSWORD = BASE_URL + "/admin/editPassword";
   public static String PAGE_LOGIN_OUT_URL = BASE_URL + "/admin/loginout";
   public static String PAGE_LOGIN_BY_ONE_KEY = BASE_URL + "/admin/regAndLogin";
   public static String PAGE_LOGIN_URL = BASE_URL + "/admin/shopLogin";
   /**
    * Same path as PAGE_LOGIN_SEND_CODE, so both fields hold the identical address.
    */
   public static String PAGE_LOGIN_FETCH_VERIFY_CODE = BASE_URL + "/shop/user/sendCode";
   public static String PAGE_LOGIN_LOGIN_VERIFY_CODE_LOGIN = BASE_URL + "/admin/loginByCode";
   public static String PAGE_LOGIN_FORGET_PASSWORD = BASE_URL + "/admin/forgetPassword";
   public static String PAGE_LOGIN_GET_MAIN_BY_SHOPID = BASE_URL + "/admin/getMyMainByShopId";
    public static String PAGE_AUDIT_MAIN_MANAGER_URL = BASE_URL + "/admin/pharmacist/checkHasCA";
    public static String PAGE_AUDIT_GET_LAZYAUDIT_LIST_URL = BASE_URL + "/shop/userPrescription/list";
    public static String PAGE_AUDIT_GET_SHOP_PHARMACIST_INFO_URL = BASE_URL + "/admin/pharmacist/getShopPharmacistInfo";

    public static String PAGE_AUDIT_GET_MASTER_JOB_LIST = BASE_URL + "/admin/dict/listByType";
    public static String PAGE_AUDIT_GET_QINIU_TOKEN_URL = BASE_URL + "/admin/rotationChart/updateImageToken";
    public static String PAGE_AUDIT_GET_OCR_ID_DATA_URL = BASE_URL + "/admin/ocr/auth";
    public static String PAGE_AUDIT_GET_OCR_FACE_URL = BASE_URL + "/admin/face/getToken";
    public static String PAGE_AUDIT_GET_OCR_COMMIT_CERT = BASE_URL + "/admin/pharmacist/addShopPharmacistCert";
    public static String PAGE_AUDIT_GET_OCR_RECOMMIT_CERT = BASE_URL + "/admin/pharmacist/reUpLoadCertification";

    public static String PAGE_AUDIT_GET_DETAIL = BASE_URL + "/shop/userPrescription/getDetail";
    public static String PAGE_AUDIT_CHECK_RESPONSE_DETAIL = BASE_URL + "/shop/userPrescription/check";
    public static String PAGE_SHARE_SHOP_INFO_URL = BASE_URL + "/admin/shopHelper";
    public static String PAGE_AUDIT_RECODE_LOGS_URL = BASE_URL + "/shop/userPrescription/recordList";
    public static String PAGE_LOGIN_SEND_CODE = BASE_URL + "/shop/user/sendCode";
    public static String PAGE_LOGIN_ACTIVITY_LIST = BASE_URL + "/shop/actActivities/pageInfo";
    public static String PAGE_ACTION_SAVE_POSER_SHARE = BASE_URL + "/basePoster/queryPoserShare";

    public static String PAGE_ACTION_HB_CREATE_POSTER_URL = BASE_URL + "/shop/hb/createPosterUrl";

    public static String PAGE_ACTION_POWER_SAVE = BASE_URL + "/basePoster/save";
    public static String PAGE_GET_KUAI_DI_NIAO_MESSAGE = BASE_URL + "/express/kuaidi/getKuaiDiNiaoMessage";

    public static String PAGE_ORDER_PAEGE = BASE_URL + "/shop/order/page"; // shop order/paging
    public static String PAGE_ORDER_INFO = BASE_URL + "/shop/order/info";
    /**
     * Order status and express-number endpoints sit under /finance, while order paging, info and
     * code checking use /shop.
     */
    public static String PAGE_ORDER_STATUS = BASE_URL + "/finance/order/status";
    public static String PAGE_ORDER_EXPRESSNO = BASE_URL + "/finance/expressno/save";
    public static String PAGE_ORDER_VERIFY_ID = BASE_URL + "/shop/order/checkCode";


    /**
     * Pickup confirmation uses an /admin order-status path, distinct from PAGE_ORDER_STATUS under
     * /finance.
     */
    public static String PAGE_CONFIRM_PICK = BASE_URL + "/admin/order/status";
    public static String PAGE_QUERY_DELIVERY_MESSAGE = BASE_URL + "/express/kuaidi/queryDeliveryMessage";//查询配送状态
    public static String PAGE_QUERY_EXPRESS = BASE_URL + "/express/express/queryExpress";
}
