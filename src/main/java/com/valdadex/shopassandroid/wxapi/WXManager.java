/*
 * Wraps the WeChat SDK as a lazily created singleton. init stores the application context and
 * calls regToWx, which creates the API handle, registers the app id and listens for WeChat's
 * refresh broadcast to register again. The share methods build a media message and send it through
 * that handle, so init must run first. changeColor is a standalone helper that flattens a bitmap's
 * transparency onto white.
 */
package com.valdadex.shopassandroid.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.valdadex.shopassandroid.R;
import com.lib.config.AppConfig;
import com.lib.wx.WXUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WXManager {

    private static final String TAG = "WXManager";
    private static final String APP_ID = AppConfig.APP_ID;
    private static final int THUMB_SIZE = 150;
    private Context context;
    /**
     * Volatile so the double-checked locking in getInstance sees a fully constructed object from
     * any thread.
     */
    private static volatile WXManager instance = null;
    //wx api
    private IWXAPI api;

    private WXManager() {
        ;
    }

    public static WXManager getInstance() {
        if (instance == null) {
            synchronized (WXManager.class) {
                if (instance == null) {
                    instance = new WXManager();
                }
            }
        }
        return instance;
    }

    /**
     * 转白色
     *
     * @param oldBitmap 原Bitmap
     * @return
     */
    public static Bitmap changeColor(Bitmap oldBitmap) {
        if (oldBitmap == null) return null;
        int w = oldBitmap.getWidth();
        int h = oldBitmap.getHeight();

        // Pixels are collected row by row into one array of w*h entries, the layout createBitmap
        // reads with a stride of w.
        int[] pix = new int[w * h];
        int index = 0;
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int color = oldBitmap.getPixel(col, row);
                pix[index++] = getMixtureWhite(color);
            }
        }
        return Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int getMixtureWhite(int color) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        red = getSingleMixtureWhite(red, alpha);
        green = getSingleMixtureWhite(green, alpha);
        blue = getSingleMixtureWhite(blue, alpha);

        return Color.rgb(red, green, blue);
    }

    private static int getSingleMixtureWhite(int colorValue, int alphaValue) {
        // Blends the channel over white by alpha: c*a/255 + (255 - a). Example: c=100, a=128 gives
        // 12800/255=50, plus 127 = 177; a=255 keeps c, and a=0 yields 255, pure white.
        int newColorValue = colorValue * alphaValue / 255 + 255 - alphaValue;
        return newColorValue <= 255 ? newColorValue : 255;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, since the singleton outlives any
        // one activity.
        this.context = context.getApplicationContext();

        regToWx();
    }

    /**
     * 将应用的appId注册到微信
     */
    public void regToWx() {
        //APP_ID 是微信开发者平台注册应用的AppID，不是微信的AppID
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);

        //将应用的appId注册到微信
        api.registerApp(APP_ID);

        //建议动态监听微信启动广播进行注册到微信
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // 将该app注册到微信
                api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * 分享图片给微信好友
     */
    public void sharePicture(String filePath) {
        File file = new File(filePath);
        // A missing file is only logged; no request is sent and the caller is not told.
        if (!file.exists()) {
            Log.e(TAG, "share picture but " + filePath + " is not exist.");
            return;
        }

        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(filePath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WXUtils.buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }


    /**
     * 分享WebPage给微信好友
     */
    public void ShareToWx(String title, String description, String postPageUrl, int type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = postPageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // An empty or null title falls back to the app name; an empty or null description becomes
        // an empty string.
        if (TextUtils.isEmpty(title)) {
            msg.title = context.getString(R.string.app_name);
        } else {
            msg.title = title;
        }
        if (TextUtils.isEmpty(description)) {
            msg.description = "";
        } else {
            msg.description = description;
        }
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
        // The thumbnail is the app logo scaled to a THUMB_SIZE square, 150x150 pixels; the
        // full-size decode is recycled right after scaling, since only the scaled copy is sent.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = WXUtils.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WXUtils.buildTransaction("webpage");
        req.message = msg;
        // Only type 1 posts to the Moments timeline; any other value, including 0 or negatives,
        // sends to a single chat.
        if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);//调用api接口，发送数据到微信
    }

    /**
     * Returns null until init or regToWx has run.
     */
    public IWXAPI getWXAPI() {
        return api;
    }
}
