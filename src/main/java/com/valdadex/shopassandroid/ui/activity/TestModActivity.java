/*
 * Runs the SecVerify one-tap login flow as soon as the activity is created and only logs each
 * outcome. fetchSecretKey turns on debug mode and sets a 3000 ms timeout. It logs whether one-tap
 * login is supported, then starts pre-verification and verification. Verification is started
 * straight away, without waiting for the pre-verification callback.
 */
package com.valdadex.shopassandroid.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;

public class TestModActivity extends Activity {

    private String TAG = "TestModActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, including recreation after a configuration change.
        fetchSecretKey();

    }

    public void fetchSecretKey(){
        //开启debug模式
        SecVerify.setDebugMode(true);
        //设置超时时长
        SecVerify.setTimeOut(3000);
        //判断是否支持一键登录
        if (SecVerify.isVerifySupport()) {
            //一键登录
            Log.i(TAG,"支持一键登录");
        }else{
            Log.i(TAG,"不支持一键登录");
        }
        //预登陆
        SecVerify.preVerify(new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                // The callback's type is Void, so this logs only the completion itself.
                Log.i(TAG,"隐形协议:"+data);
            }

            @Override
            public void onFailure(VerifyException e) {
                //预登录失败
                Log.i(TAG,"隐形协议:"+e.getMessage());
            }
        });
        //授权登录
        SecVerify.verify(new VerifyCallback() {
            @Override
            public void onOtherLogin() {
                Log.i(TAG,"点击了其他登录");
            }

            @Override
            public void onUserCanceled() {
                Log.i(TAG,"点击了取消");
            }

            @Override
            public void onComplete(VerifyResult data) {
                //成功则返回token，不写入日志
                Log.i(TAG,"授权成功");
            }

            @Override
            public void onFailure(VerifyException e) {
                //授权失败
                Log.i(TAG,"授权失败:"+e.getMessage());
            }
        });
    }

}
