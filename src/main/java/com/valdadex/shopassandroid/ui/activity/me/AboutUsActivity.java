/*
 * Shows the About screen: a top bar with a back button, the app's label read from the package
 * manager, and the version string from AppConfig.VERSION.
 */
package com.valdadex.shopassandroid.ui.activity.me;

import android.view.View;
import android.widget.TextView;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.util.AppManager;
import com.lib.config.AppConfig;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * About us: the app's logo, its name and the version it reports to the update check.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        QMUITopBar topbar = findViewById(R.id.topbar);
        topbar.setTitle("关于我们");
        // The same call with 1 and deep_blue appears in every screen of this document.
        addTopLayout(1, R.color.deep_blue);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unregisters the screen from AppManager before finishing, so the manager's
                // activity list no longer holds it.
                AppManager.instance.removeActivity(AboutUsActivity.this);
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_about_name)).setText(getPackageManager().getApplicationLabel(getApplicationInfo()));
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + AppConfig.VERSION);
    }
}
