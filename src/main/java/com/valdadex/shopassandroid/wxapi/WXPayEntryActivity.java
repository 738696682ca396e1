/*
 * Receives WeChat payment callbacks: each launch or new intent is handed to the SDK, which calls
 * back onResp. The result is then shown as a toast and posted on the default EventBus as a
 * PayResultEvent tagged wx, and the activity closes.
 */
package com.valdadex.shopassandroid.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdadex.shopassandroid.model.PayResultEvent;
import com.lib.config.AppConfig;
import com.lib.utils.GsonUtils;
import com.lib.utils.Log;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent pointing at the latest callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        Toast.makeText(getApplicationContext(), "onReq", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onResp(BaseResp baseResp) {

        String result = "";
        boolean isSuccess = false;
        Log.se("aaa WXPayEntryActivity onResp line:51 " + GsonUtils.toJsonString(baseResp));
        // Only errCode 0 counts as success; every other code takes the failure branch and toasts
        // that WeChat payment failed.
        if (baseResp.errCode == 0) {
            result = "微信支付成功";
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
            isSuccess = true;
        } else {
            result = "微信支付失败";
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
        EventBus.getDefault().post(new PayResultEvent(isSuccess,"wx",result,"",""));
        // finish runs only from onResp; onReq just toasts and leaves the activity open.
        finish();
    }
}
