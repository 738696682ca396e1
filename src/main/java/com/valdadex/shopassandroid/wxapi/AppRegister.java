/*
 * Broadcast receiver that, whenever it receives an intent, creates a WeChat API handle without an
 * app id and then registers AppConfig.APP_ID with WeChat.
 */
package com.valdadex.shopassandroid.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lib.config.AppConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(AppConfig.APP_ID);
    }
}
