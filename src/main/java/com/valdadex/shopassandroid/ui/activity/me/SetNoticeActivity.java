/*
 * Notification settings screen with three switches for messages, sounds and vibration, each stored
 * in SPManager under its own Constant key. initView attaches the listeners first and then applies
 * the stored values. When nothing is stored, the message switch defaults to whether the system
 * currently allows this app's notifications. Turning the message switch on while the system blocks
 * notifications sends the user to the system's app details settings through skipNotifyManager,
 * which relies on mApplicationInfo set in initView.
 */
package com.valdadex.shopassandroid.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.lib.config.Constant;
import com.lib.utils.SPManager;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class SetNoticeActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.set_notice_switch_news)
    Switch setNoticeSwitchNews;
    @BindView(R.id.set_notice_switch_sounds)
    Switch setNoticeSwitchSounds;
    @BindView(R.id.set_notice_switch_vibration)
    Switch setNoticeSwitchVibration;

    private Context mContext;

    /**
     * Set in initView before any listener is attached. skipNotifyManager returns without launching
     * anything while it is still null.
     */
    private ApplicationInfo mApplicationInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void initView() {
        mContext = this;
        topbar.setTitle("通知设置");
        addTopLayout(1, R.color.deep_blue);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This initial state from the system is overwritten below by the stored SP_SYSTEM_MESSAGE
        // value once the switch has been used; until then it stays.
        boolean isAllow = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
        setNoticeSwitchNews.setChecked(isAllow);
        mApplicationInfo = mContext.getApplicationInfo();
        setNoticeSwitchNews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the switch state as SP_SYSTEM_MESSAGE, the key its initial state is read from.
                SPManager.sPutBoolean(Constant.SP_SYSTEM_MESSAGE, isChecked);
                boolean isAllow = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
                // Only switching on while notifications are blocked opens system settings.
                if (isChecked) {
                    if (!isAllow) {
                        skipNotifyManager();
                    }
                }
            }
        });
        // The sound and vibration listeners only store the new state; each branch writes the value
        // of isChecked.
        setNoticeSwitchSounds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    SPManager.sPutBoolean(Constant.SP_SYSTEM_SOUND,true);
                } else {
                    SPManager.sPutBoolean(Constant.SP_SYSTEM_SOUND,false);
                }
            }
        });
        setNoticeSwitchVibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    SPManager.sPutBoolean(Constant.SP_SYSTEM_VIBRATION,true);
                } else {
                    SPManager.sPutBoolean(Constant.SP_SYSTEM_VIBRATION,false);
                }
            }
        });
        // The listeners are already attached, so a stored value that differs from a switch's
        // current state fires its listener. For example, a stored true for messages while
        // notifications are blocked starts the switch at false, flips it to true, stores true
        // again and calls skipNotifyManager. Sound and vibration default to false when nothing is
        // stored.
        setNoticeSwitchNews.setChecked(SPManager.sGetBoolean(Constant.SP_SYSTEM_MESSAGE,isAllow));
        setNoticeSwitchSounds.setChecked(SPManager.sGetBoolean(Constant.SP_SYSTEM_SOUND,false));
        setNoticeSwitchVibration.setChecked(SPManager.sGetBoolean(Constant.SP_SYSTEM_VIBRATION,false));
    }

    /**
     * 跳转系统设置界面
     */
    public void skipNotifyManager(){
        Intent intent = new Intent();
        // The flag lets the settings screen start as its own task. If mApplicationInfo is null,
        // the prepared intent is never sent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (mApplicationInfo == null) {
            return;
        }
        // API 9 and above open the app details settings for this package by URI. The else branch
        // covers API 8 and below by naming the settings component directly and passing the package
        // as an extra. Together the two conditions cover every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", mApplicationInfo.packageName, null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName",
                    mApplicationInfo.packageName);
        }
        startActivity(intent);
    }
}
