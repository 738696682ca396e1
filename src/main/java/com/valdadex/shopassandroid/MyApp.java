package com.valdadex.shopassandroid;

import android.app.Application;

import com.garvorix.max_library.base.GarvoRixMax;
import com.lib.config.AppConfig;
import com.lib.http.JsonConverter;
import com.lib.other.UserUtil;
import com.lib.utils.ApplicationHolder;
import com.valdadex.shopassandroid.wxapi.WXManager;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;

/**
 * Sets up what the screens rely on: the application context, the preferences, Kalle (whose
 * replies JsonConverter reads and whose requests carry the current login token as header
 * "token"), the WeChat share API and max_library (ID card and live face check).
 */
public class MyApp extends Application {
    /** 0 once StartActivity has run in this process. */
    public static int mAppStatus = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationHolder.init(this);
        AppConfig.get().initFileDir();
        Kalle.setConfig(KalleConfig.newBuilder()
                .converter(new JsonConverter(this))
                .addInterceptor(chain -> {
                    String token = UserUtil.getInstance().getToken();
                    if (token != null) {
                        chain.request().headers().set("token", token);
                    }
                    return chain.proceed(chain.request());
                })
                .build());
        WXManager.getInstance().init(this);
        GarvoRixMax.init(this);
    }
}
