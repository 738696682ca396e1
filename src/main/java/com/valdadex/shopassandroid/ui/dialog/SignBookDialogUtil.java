/*
 * Centered dialog that shows a name and up to two images loaded with Glide. The constructor
 * creates the dialog with the given back-key and outside-touch cancel flags, then calls build,
 * which inflates the layout once and sizes the window. show then fills that same view and displays
 * it, and dismiss closes it.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdadex.shopassandroid.R;

public class SignBookDialogUtil {
    private Context mContext;
    private Dialog mDialog;
    private View mView;

    public interface Reject_callBack {
        void sure();
        void cancel();
    }

    public SignBookDialogUtil(Context context, boolean isCancel, boolean isOutside) {
        this.mContext = context;
        mDialog = new Dialog(context, R.style.custom_dialog2);
        mDialog.setCancelable(isCancel);
        mDialog.setCanceledOnTouchOutside(isOutside);
        build();
    }

    public void build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign_book_show, null);
        mDialog.setContentView(mView);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Width is three quarters of the default display width; for example, a 1080 px wide
        // display gives an 810 px dialog.
        lp.width = (int) (display.getWidth() * 0.75);
        window.setAttributes(lp);
    }

    /**
     * Views are looked up in the single inflated layout on each call. Anything not set here
     * carries over between calls, such as an upper image loaded earlier when headurl is now null.
     */
    public void show(String drgName, String headurl, String downUrl, final Reject_callBack rejectCallBack) {

        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            TextView tv_signBookName = (TextView) mView.findViewById(R.id.tv_signBookName);
            final ImageView iv_signBook = (ImageView) mView.findViewById(R.id.iv_signBook);
            final ImageView iv_signBookDownside = (ImageView) mView.findViewById(R.id.iv_signBookDownside);
            ImageView iv_idDialog_close = (ImageView) mView.findViewById(R.id.iv_idDialog_close);
            tv_signBookName.setText(drgName);
            iv_idDialog_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            if(headurl!=null) {
                Glide.with(mContext).load(headurl).into(iv_signBook);
            }
            // downUrl is dereferenced here, so callers pass an empty string, not null, to hide the
            // lower image. Any other value shows the image view and loads the URL into it.
            if(!downUrl.equals("")){
                iv_signBookDownside.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(downUrl).into(iv_signBookDownside);
            }else{
                iv_signBookDownside.setVisibility(View.GONE);
            }
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
