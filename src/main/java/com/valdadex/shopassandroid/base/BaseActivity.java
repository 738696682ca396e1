package com.valdadex.shopassandroid.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's screens: onCreate sets getLayoutId() as the content (lib BaseActivity binds the
 * views) and then calls initView().
 */
public abstract class BaseActivity extends com.lib.uicomponent.base.BaseActivity {
    private static final int REQUEST_PERMISSIONS = 0x7f01;
    /** What the app asks for at start: storage for downloads, phone state, the camera. */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA};

    protected Context mContext;
    private PermissionListener mPermissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Colours the status bar. Mode 1 lays the content out below it; mode 0 lets the content
     * (a header of the same colour) run up under it.
     */
    public void addTopLayout(int mode, @ColorRes int color) {
        ImmersionBar.with(this).statusBarColor(color).autoStatusBarDarkModeEnable(true)
                .fitsSystemWindows(mode == 1).init();
    }

    public void startThenKill(Class<?> cls) {
        startActivity(cls);
        finish();
    }

    public void startProgressDialog() {
        startLoad();
    }

    public void stopProgressDialog() {
        stopLoad();
    }

    public void showErrorHint(String message) {
        showErrorHint(message, this);
    }

    /**
     * Asks for the missing ones of PERMISSIONS; the listener hears the outcome.
     */
    protected void requestPermissions(PermissionListener listener) {
        mPermissionListener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS || mPermissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            mPermissionListener.onGranted();
        } else {
            mPermissionListener.onDenied(denied);
        }
    }

    public interface PermissionListener {
        void onGranted();

        void onDenied(List<String> deniedPermissions);
    }
}
