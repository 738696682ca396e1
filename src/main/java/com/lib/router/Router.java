/*
 * Maps a module number and page number to an activity class name and starts that activity through
 * CommonUtil.startActivity, passing the query pairs as string extras. with() builds a new Router
 * for each navigation. The chained module, page and query calls each return that same instance,
 * and go() fires it. Only MODULE_MAIN has a page table. Any other module, or a page number missing
 * from PAGES, ends in a log line instead of a started activity.
 */
package com.lib.router;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.lib.utils.CommonUtil;
import com.lib.utils.Logger;

/**
 * Opens a page by its RouterConfig module and page numbers, e.g.
 * Router.with(ctx).module(RouterConfig.MODULE_MAIN).page(RouterConfig.PAGE_LOGIN).go().
 * Query pairs travel as string extras.
 */
public class Router {
    /**
     * Prefix joined to each relative class name below. The resulting names are loaded with
     * Class.forName, so each one must match the real package and class of its activity.
     */
    private static final String APP = "com.valdadex.shopassandroid.";
    /** The activities of RouterConfig's pages in MODULE_MAIN, by page number. */
    private static final SparseArray<String> PAGES = new SparseArray<>();

    static {
        // Each page number is one key in the table. Putting the same key a second time would
        // replace the earlier class name.
        PAGES.put(RouterConfig.PAGE_HOME, APP + "ui.activity.HomeActivity");
        PAGES.put(RouterConfig.PAGE_WELCOME, APP + "ui.activity.StartActivity");
        PAGES.put(RouterConfig.PAGE_REGIST_NUM, APP + "ui.activity.home.RegistNumActivity");
        PAGES.put(RouterConfig.PAGE_ORDER_LIST, APP + "ui.activity.order.OrderListActivity");
        PAGES.put(RouterConfig.PAGE_PICK_GOODS, APP + "ui.activity.order.PickGoodsActivity");
        PAGES.put(RouterConfig.PAGE_ORDER_INFO, APP + "ui.activity.order.OrderInfoActivity");
        PAGES.put(RouterConfig.PAGE_CHOOSE_LOGISTICS, APP + "ui.activity.order.ChooseLogisticsActivity");
        PAGES.put(RouterConfig.PAGE_PHONE_POSTERS, APP + "ui.activity.action.MobilePhonePostersActivity");
        PAGES.put(RouterConfig.PAGE_LOGIN, APP + "ui.login.LoginActivity");
        PAGES.put(RouterConfig.PAGE_FORGET_PASSWORD, APP + "ui.login.ForgetPasswordActivity");
        PAGES.put(RouterConfig.PAGE_PERSON_INFO, APP + "ui.activity.me.PersonInfoActivity");
        PAGES.put(RouterConfig.PAGE_SET_NOTICE, APP + "ui.activity.me.SetNoticeActivity");
        PAGES.put(RouterConfig.PAGE_SET_ACCOUNT, APP + "ui.activity.me.SetAccountActivity");
        PAGES.put(RouterConfig.PAGE_ABOUAT_US, APP + "ui.activity.me.AboutUsActivity");
        PAGES.put(RouterConfig.PAGE_CHANGE_PASSWORD, APP + "ui.activity.me.ChangePasswordActivity");
        PAGES.put(RouterConfig.PAGE_MINE_QRCODE, APP + "ui.activity.me.MineQrCodeActivity");
        PAGES.put(RouterConfig.PAGE_DOCTOR_AUDIT_DETAIL, APP + "ui.activity.audit.DoctorAuditDetailActivity");
        PAGES.put(RouterConfig.PAGE_DOCTOR_CHECK_PROCESS, APP + "ui.activity.audit.DoctorCheckContainerActivity");
        PAGES.put(RouterConfig.PAGE_DOCTOR_COMMIT_SIGNATURE, APP + "ui.activity.audit.CommitSignatureActivity");
        PAGES.put(RouterConfig.PAGE_DOCTOR_SIGNATURE_INPUT, APP + "ui.activity.audit.SignatureInputActivity");
        PAGES.put(RouterConfig.PAGE_LOGIN_MAIN, APP + "ui.login.MainLoginActivity");
        PAGES.put(RouterConfig.PAGE_LOGIN_MOBILE, APP + "ui.login.LoginActivity2");
        PAGES.put(RouterConfig.PAGE_LOGIN_MODIFY, APP + "ui.login.ModifyPhoneNumActivity");
        PAGES.put(RouterConfig.PAGE_SCAN, APP + "common.scan.ActivityScanerCode");
    }

    private final Context mContext;
    /**
     * Defaults to MODULE_MAIN, so module() is only needed for other modules.
     */
    private int mModule = RouterConfig.MODULE_MAIN;
    /**
     * Stays -1 until page() is called. Unless -1 is itself a key in PAGES, go() then only logs.
     */
    private int mPage = -1;
    /**
     * Collects the query() pairs. A repeated key keeps its last value.
     */
    private final Bundle mQuery = new Bundle();

    private Router(Context context) {
        mContext = context;
    }

    /**
     * Each call returns a fresh builder, so settings never carry over between navigations. The
     * context also decides, inside CommonUtil.startActivity, whether FLAG_ACTIVITY_NEW_TASK is
     * added.
     */
    public static Router with(Context context) {
        return new Router(context);
    }

    public Router module(int module) {
        mModule = module;
        return this;
    }

    public Router page(int page) {
        mPage = page;
        return this;
    }

    public Router query(String key, String value) {
        mQuery.putString(key, value);
        return this;
    }

    /** Starts the page's activity; a page with no activity in this build is only logged. */
    public void go() {
        // Non-main modules get null here and take the same path as an unknown page. For example,
        // MODULE_MAIN with PAGE_LOGIN yields the LoginActivity name, while any other module yields
        // null.
        String name = mModule == RouterConfig.MODULE_MAIN ? PAGES.get(mPage) : null;
        try {
            if (name == null) {
                // Thrown so that a missing table entry and a class that fails to load share one
                // catch. The message names the module and page numbers.
                throw new ClassNotFoundException("module " + mModule + " page " + mPage);
            }
            // Class.forName throws ClassNotFoundException when the named activity is absent from
            // the build, which lands in the catch below.
            CommonUtil.startActivity(mContext, Class.forName(name), mQuery);
        } catch (ClassNotFoundException e) {
            // The caller is not told of the failure. Only ClassNotFoundException is caught here,
            // so exceptions from startActivity itself propagate.
            Logger.e("Router: no page for " + e.getMessage());
        }
    }
}
