/*
 * Bottom-anchored share sheet with two options. The constructor builds and styles the dialog once
 * and finds both option rows. Each show call reattaches click handlers bound to the given OneShare
 * and then displays the dialog. A tap on either row runs the matching callback and then closes the
 * dialog.
 */
package com.valdadex.shopassandroid.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.valdadex.shopassandroid.R;

public class ShareDialog {
    private Context mContext;
    private Dialog dialog;
    private LinearLayout weixin_group;
    private LinearLayout weixin_circle;
    private View mView;

    public ShareDialog(Context mContext){
        this.mContext = mContext;
        dialog = new Dialog(mContext, R.style.customShareDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        this.mView = dialog.getLayoutInflater().inflate(R.layout.dialog_share, null);
        window.setContentView(mView);
        // Applied after the content view is set, so the sheet spans the full screen width while
        // its height follows the layout.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        weixin_group = (LinearLayout) mView.findViewById(R.id.weixin_group);
        weixin_circle = (LinearLayout) mView.findViewById(R.id.weixin_circle);

    }


    /**
     * An already visible sheet is closed first. Handlers are replaced on every call, so only the
     * most recent OneShare receives taps.
     */
    public void show(final OneShare oneShare) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            weixin_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    oneShare.weixinShare();
                    dialog.dismiss();
                }
            });

            weixin_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    oneShare.wxCircleShare();
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }


    /**
     * weixinShare runs for a tap on weixin_group and wxCircleShare for a tap on weixin_circle.
     */
    public interface OneShare{
        public void weixinShare();
        public void wxCircleShare();
    }

}
