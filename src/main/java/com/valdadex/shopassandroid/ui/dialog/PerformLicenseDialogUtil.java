/*
 * Shows a centered image dialog with one close view. The constructor applies the style and the
 * cancel flags and calls build. build inflates the layout once, sets the width to 75% of the
 * display and stores the close view in a field. show binds that view to the callback's cancel,
 * dismisses after it, and shows the dialog unless the Activity is finishing.
 */
package com.valdadex.shopassandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valdadex.shopassandroid.R;

public class PerformLicenseDialogUtil {
    private Context mContext;
    private View mView;
    private Dialog mDialog;
    /**
     * Kept from build so show does not look it up again; a second build call replaces it with the
     * view in the new layout.
     */
    private ImageView iv_close;

    public PerformLicenseDialogUtil(Context context, boolean isCancelable, boolean isCanceledOnTouchOutside) {
        /*
         * 声明布局变量，设置style，关键代码
         */
        mContext = context;
        mDialog = new Dialog(context, R.style.custom_dialog2);
        mDialog.setCancelable(isCancelable);
        mDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        build();
    }

    public void build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_perform_demo, null);
        mDialog.setContentView(mView);


        //设置大小，关键代码
        WindowManager m = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);

        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);

        // 获取和mDialog当前对象关联的Window Attributes
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Example: a 1080 px display gives (int)(1080 * 0.75) = 810 px.
        p.width = (int) (d.getWidth() * 0.75);    //宽度设置为屏幕的0.75
         iv_close = (ImageView) mView.findViewById(R.id
                .iv_idDialog_close);
        // The width set above takes effect only with this call; the lookup in between does not
        // affect it.
        window.setAttributes(p);     //设置生效
    }

    public void show( final Reject_callBack listener) {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }

            // The handler is set again on each show, so the latest listener replaces earlier ones;
            // a null listener fails only when clicked.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.cancel();
                    mDialog.dismiss();
                }
            });
            //判断此activity是否关闭
            if (!((Activity) mContext).isFinishing()) {
                mDialog.show();
            }
        }
    }

    //关闭dialog
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public interface Reject_callBack {
        void cancel();  //取消

        void sure();  //确定
    }
}
