/*
 * Wraps one centered Dialog around a fixed layout with a confirm view and a cancel view. The
 * constructor applies the style and the cancel flags and calls build, which inflates the layout
 * once and sets the width to 75% of the display. show binds the caller's Reject_callBack to the
 * two views and shows the dialog unless the Activity is finishing. Each click calls the callback
 * and then dismisses.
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
import android.widget.TextView;

import com.valdadex.shopassandroid.R;

public class DoctorAuthUtil {
    private Context mContext;
    /**
     * Inflated in build and reused by every show, so view state persists between showings.
     */
    private View mView;
    private Dialog mDialog;

    public DoctorAuthUtil(Context context, boolean isCancelable, boolean isCanceledOnTouchOutside) {
        /*
         * 声明布局变量，设置style，关键代码
         */
        mContext = context;
        mDialog = new Dialog(context, R.style.custom_dialog2);
        mDialog.setCancelable(isCancelable);
        mDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        build();
    }

    /**
     * A second call inflates a new layout and replaces the content, dropping handlers that an
     * earlier show attached.
     */
    public void build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_doctor_auth, null);
        mDialog.setContentView(mView);


        //设置大小，关键代码
        WindowManager m = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);

        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);

        // 获取和mDialog当前对象关联的Window Attributes
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Example: a 720 px wide display gives (int)(720 * 0.75) = 540 px.
        p.width = (int) (d.getWidth() * 0.75);    //宽度设置为屏幕的0.75
        window.setAttributes(p);     //设置生效
    }

    public void show(final Reject_callBack listener) {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // The tv_auth_audit view maps to sure and the tv_cancelAuth_audit view maps to cancel.
            TextView tvAuthAudit = (TextView) mView.findViewById(R.id.tv_auth_audit);
            TextView tvCancelauthAudit = (TextView) mView.findViewById(R.id.tv_cancelAuth_audit);

            tvAuthAudit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.sure();
                    dismiss();
                }
            });

            tvCancelauthAudit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.cancel();
                    dismiss();
                }
            });
            //判断此activity是否关闭
            if (!((Activity) mContext).isFinishing() ) {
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
