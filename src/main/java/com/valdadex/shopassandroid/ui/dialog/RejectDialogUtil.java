/*
 * Collects a reason for a rejection in a centered dialog 90% of the display wide. The constructor
 * applies the style and the cancel flags and calls build, which inflates the layout once. show
 * binds cancel and go: go passes the trimmed EditText text to sure, and cancel calls cancel. Each
 * click then dismisses. show casts nothing, so it has no Activity-finishing check before showing.
 */
package com.valdadex.shopassandroid.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valdadex.shopassandroid.R;

public class RejectDialogUtil {
    private Context mContext;
    /**
     * Inflated once; the reason field keeps its text across showings because nothing here clears
     * it.
     */
    private View mView;
    private Dialog mDialog;

    public RejectDialogUtil(Context context, boolean isCancelable, boolean isCanceledOnTouchOutside) {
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
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_reject_response, null);
        mDialog.setContentView(mView);


        //设置大小，关键代码
        WindowManager m = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);

        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);

        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Example: a 1080 px display gives (int)(1080 * 0.9) = 972 px.
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        window.setAttributes(p);     //设置生效
    }

    public void show(final Reject_callBack listener) {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            TextView tvAuditCancel = (TextView) mView.findViewById(R.id.tv_reject_cancel);
            TextView tvAuditGo = (TextView) mView.findViewById(R.id.tv_reject_go);

            // Read at click time, so sure sees what was typed when go is pressed.
            final EditText et_reject = (EditText) mView.findViewById(R.id.et_audit_rejectReason);
            tvAuditCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.cancel();
                    mDialog.dismiss();
                }
            });
            tvAuditGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: "  blurry photo " is passed as "blurry photo"; an empty field
                    // passes "" with no check.
                    listener.sure(et_reject.getText().toString().trim());
                    mDialog.dismiss();
                }
            });
            // The dialog is shown even when the hosting Activity is finishing, since no
            // isFinishing test runs here.
            mDialog.show();
        }
    }

    public interface Reject_callBack {
        void cancel();  //取消

        void sure(String cmEvauation);  //确定
    }
}
