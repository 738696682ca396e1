/*
 * Base screen setup shared by subclasses. On create it registers with ActivityTool. Once a layout
 * is set, it binds views with ButterKnife, styles the status bar through ImmersionBar and
 * optionally registers with EventBus. startLoad shows a loading dialog, and stopLoad or
 * dismissLoadingDialog hide it, holding back one that was shown only briefly. onDestroy dismisses
 * the dialog, removes the activity from ActivityTool, unregisters from EventBus and drops pending
 * handler callbacks.
 */
package com.lib.uicomponent.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.lib.R;
import com.lib.mvp.IMvpPresenter;
import com.lib.mvp.MvpActivity;
import com.lib.utils.ActivityTool;
import com.lib.utils.CommonUtil;
import com.lib.utils.Logger;

import me.jessyan.autosize.AutoSizeConfig;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<T extends IMvpPresenter> extends MvpActivity<T> implements IBase {
    protected Activity context;
    /**
     * Main-thread handler used only for the delayed dialog dismissal; onDestroy clears its queue.
     */
    private Handler handler = new Handler();
    protected ImmersionBar mImmersionBar;
    protected LoadingDialog dialog;
    private ProgressDialog mProgressDialog;
    private String TAG = "BaseActivity";
    private long dialogCreateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTool.addActivity(this);
        context = this;
    }



    /**
     * Both setContentView overloads call onSetContentView after the layout is attached, so binding
     * and status-bar setup see the inflated views; a subclass that never calls setContentView gets
     * neither unless it calls onSetContentView itself.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        onSetContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onSetContentView();
    }


    /**
     * 显示错误信息
     * @param message
     */
    public void showErrorHint(String message,Context context){
        // Inflates app_error_tip with this activity, puts the message in its content TextView and
        // shows it as the custom view of a Toast built from the given context.
        View v = LayoutInflater.from(this).inflate(R.layout.app_error_tip,null);
        TextView textView = v.findViewById(R.id.content);
        textView.setText(message);
        Toast toast = new Toast(context);
        toast.setView(v);
        toast.show();
    }

    protected void onSetContentView() {
        ButterKnife.bind(this);
        setStatusBar();
        // registerEventBus is read again in onDestroy, so it must return the same value both times
        // for register and unregister to pair up.
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    private void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        // Dark status-bar font is requested in both branches; translateStatusBar only chooses
        // between a solid getStatusBarColor colour and a transparent bar.
        if (!translateStatusBar()) {
            mImmersionBar.statusBarDarkFont(true).statusBarColorInt(getStatusBarColor()).init();
        }else {
            mImmersionBar.statusBarDarkFont(true).transparentStatusBar().init();
        }
    }

    protected int getStatusBarColor(){
        return getResources().getColor(R.color.app_color_white);
    }

    protected boolean isStatusBarDarkFont(){
        return true;
    }

    protected boolean translateStatusBar(){
        return false;
    }

    protected boolean registerEventBus() {
        return false;
    }

    @Override
    public void toast(String msg) {
    }

    @Override
    public void startActivity(Class<?> cls) {
        CommonUtil.startActivity(context,cls);
    }

    @Override
    public void startActivityForResult(Class<?> cls, int requestCode) {
        Logger.e("跳转类名-----" + cls);
        startActivityForResult(new Intent(context, cls), requestCode);
    }

    @Override
    public void startActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        Logger.e("跳转类名-----" + cls);
        Intent intent = new Intent(context, cls);
        intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Class<?> cls, Bundle extras) {
        CommonUtil.startActivity(context,cls,extras);
    }

    @Override
    protected void onDestroy() {
        stopLoad();
        ActivityTool.finishActivity(this);
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Drops any pending delayed dismissal, so its run callback does not fire after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }


    /**
     * 开启等待
     */
    @Override
    public void startLoad() {
        // A new dialog is made only when none exists or the existing one has a created dialog that
        // is not showing; if show was called but its dialog is not created yet, getDialog is null
        // and no second dialog is stacked.
        if (dialog == null || (dialog.getDialog() != null && !dialog.getDialog().isShowing())) {
            dialogCreateTime = System.currentTimeMillis();
            dialog = new LoadingDialog();
            dialog.setLoadingInformation("");
            dialog.show(getSupportFragmentManager(), "loading_dialog");
        }
    }

    @Override
    public void startLoad(String msg) {
        if (dialog == null || (dialog.getDialog() != null && !dialog.getDialog().isShowing())) {
            dialogCreateTime = System.currentTimeMillis();
            dialog = new LoadingDialog();
            dialog.setLoadingInformation(msg);
            dialog.show(getSupportFragmentManager(), "loading_dialog");
        }
    }

    /**
     * 关闭等待
     */
    @Override
    public void stopLoad() {
        dismissLoadingDialog(null);
    }

    /**
     * 等待框消失
     */
    public void dismissLoadingDialog(final Runnable run) {
        // A dialog shown for under 500 ms, measured from dialogCreateTime, is dismissed 1000 ms
        // later with run invoked just before; e.g. started at t=0 and stopped at t=200, it closes
        // at t=1200. Otherwise it closes at once and run follows. If no dialog is showing or the
        // activity is destroyed, nothing happens and run is never called.
        if (!this.isDestroyed()) {
            if (dialog != null && (dialog.getDialog() != null && dialog.getDialog().isShowing())) {
                if (System.currentTimeMillis() - dialogCreateTime < 500) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (run != null) {
                                run.run();
                            }
                            // The field may have been cleared or replaced during the delay, and the
                            // screen may have been covered (its state saved) by then.
                            if (dialog != null) {
                                dialog.dismissAllowingStateLoss();
                                dialog = null;
                            }
                        }
                    }, 1000);
                } else {
                    dialog.dismiss();
                    dialog = null;
                    if (run != null) {
                        run.run();
                    }
                }
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        AutoSizeConfig.getInstance().restart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AutoSizeConfig.getInstance().restart();
    }

    @Override
    public void onBackPressed() {
        CommonUtil.hideSoftInput(this);
        super.onBackPressed();
    }


}
