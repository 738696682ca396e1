/*
 * Shows a centered notice dialog whose single go view only closes it. The constructor applies the
 * style and the cancel flags and calls build, which inflates the layout once and sets the width to
 * 75% of the display. show takes no callback. It attaches a dismiss-only handler and shows the
 * dialog unless the Activity is finishing.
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

public class DrugRejectUtil {
    private Context mContext;
    /**
     * Inflated once in build; show finds the go view in it each time.
     */
    private View mView;
    private Dialog mDialog;

    public DrugRejectUtil(Context context, boolean isCancelable, boolean isCanceledOnTouchOutside) {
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
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_drug_reject, null);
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
        window.setAttributes(p);     //设置生效
    }

    public void show() {
        if (mDialog != null) {
            // A dialog already on screen is dismissed first and then shown again with the handler
            // rebound.
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            TextView tvAuditGo = (TextView) mView.findViewById(R.id.tv_check_go);

            tvAuditGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
