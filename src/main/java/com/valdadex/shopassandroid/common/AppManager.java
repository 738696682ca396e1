package com.valdadex.shopassandroid.common;

import android.content.Context;

import com.lib.config.Constant;
import com.lib.router.Router;

/**
 * Process-wide singleton that opens app screens through Router by module and page number. goWeb
 * and goWebToolbar open the same page with the URL as a query, and goWebToolbar also passes the
 * title as "toolbar".
 */
public class AppManager {
    private static volatile AppManager instance;

    private AppManager() {

    }

    public static AppManager getInstance() {
        /*
         *   单例是需要去做同步处理，否则在并发情况下会造成多个实例
         */
        if (instance == null) {
            // Double-checked locking; volatile on instance keeps another thread from seeing a
            // partly built object.
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void goLogin(Context context){
        Router.with(context)
                .module(0)
                .page(15)
                .go();
    }

    public void goWeb(Context context,String url){
        Router.with(context)
                .module(0)
                .page(100)
                .query(Constant.URL,url)
                .go();
    }

    public void goWebToolbar(Context context,String title, String url) {
        Router.with(context)
                .module(0)
                .page(100)
                .query("toolbar",title)
                .query(Constant.URL,url)
                .go();
    }
}
