/*
 * Runs the launch screen. A user already logged in goes straight to HomeActivity. Anyone else gets
 * the permission request, and then a countdown is shown whatever the result. A weakly held Handler
 * ticks every second, lowering castCount and redrawing the text. When the count reaches zero it
 * opens HomeActivity or the login screen, depending on the stored "login" flag.
 */
package com.valdadex.shopassandroid.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valdadex.shopassandroid.MyApp;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.ui.login.MainLoginActivity;
import com.lib.utils.SPManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class StartActivity extends BaseActivity implements BaseActivity.PermissionListener {


    @BindView(R.id.tv_countDownT)
    TextView tv_countDownT;     //倒计时文字
    @BindView(R.id.iv_coverAds)
    ImageView iv_coverAds;      //开屏图片
    private Animation skipAnimation;
    /**
     * Countdown start. The first tick shows 2s, so the visible sequence is 2s, 1s, 0s.
     */
    private int castCount = 3;  //倒计时秒数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    private MyHandler sHandler = new MyHandler(this);

    @Override
    protected void initView() {
        MyApp.mAppStatus = 0;

        addTopLayout(1, R.color.deep_blue);

        skipAnimation = AnimationUtils.loadAnimation(this, R.anim.tv_miss);

        /**  **********  检测是否登录过，登陆过的直接进入app，否则先申请权限  ********** */
        if (SPManager.sGetBoolean("login", false)) {    //登陆过的可以进入app
            // Logged-in users skip both the permission request and the countdown.
            startThenKill(HomeActivity.class);
        }else{
            requestPermissions(this);   //申请权限后回调接口
        }
    }

    /**
     * 开始倒计时，结束后进入APP
     */
    private void skip() {
        // The first tick comes 300 ms after the permission result, and later ticks come every 1000
        // ms.
        sHandler.sendEmptyMessageDelayed(0, 300);
    }

    @Override   //动态权限申请后回调
    public void onGranted() {
        // Granted and denied both lead into the same countdown, so a refusal does not block entry.
        skip();
    }
    @Override
    public void onDenied(List<String> deniedPermissions) {
        skip();
    }


    private int getCount() {  //每隔一秒调用
        castCount--;
        // Navigation fires only when the decrement lands exactly on zero. Trace: 3→2 at 300 ms,
        // 2→1 at 1300 ms, 1→0 at 2300 ms opens the next screen.
        if (castCount == 0) {
            /**  **********  检测是否登录过/无登陆过的去登录界面，登陆过的可以进入app ********** */
            if (SPManager.sGetBoolean("login", false)) {  //登陆过的可以进入app
                startThenKill(HomeActivity.class);
            } else {
                startThenKill(MainLoginActivity.class);
            }

            overridePendingTransition(R.anim.scale_in, R.anim.shrink_out);
        }


        // Later calls take 0 to -1 and back to 0. The text stays "0s" and the navigation branch is
        // not entered again.
        if (castCount <= 0) {
            castCount = 0;
        }
        return castCount;
    }

    private class MyHandler extends Handler {

        private final WeakReference<StartActivity> mActivity;

        public MyHandler(StartActivity activity) {
            mActivity = new WeakReference<StartActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StartActivity theActivity = mActivity.get();
            if (msg.what == 0) {
                // Stops ticking once the activity has been collected or its views were unbound.
                if (tv_countDownT != null && theActivity != null) {
                    tv_countDownT.setText(StartActivity.this.getCount() + "s");
                    skipAnimation.reset();
                    tv_countDownT.setAnimation(skipAnimation);
                    // Each tick posts the next one, which is what keeps the countdown going.
                    sHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }

        }

    }


}
