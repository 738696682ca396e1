/*
 * Shows a remote PDF in a full-width dialog, using the pdfviewpager library. show starts the
 * activity's progress dialog and makes a RemotePDFViewPager that downloads the URL with this
 * object as its listener. It shows the dialog at once, still empty. onSuccess builds a
 * PDFPagerAdapter for the file and sets it on the pager, and updateLayout puts the pager in the
 * container and stops the progress dialog. onFailure shows a toast and stops the progress dialog.
 * dismiss closes and clears the adapter.
 */
package com.valdadex.shopassandroid.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.ui.activity.sign.SignVarifyActivity;
import com.valdadex.shopassandroid.util.ToastUtils;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class LookForAuthBookUtil implements DownloadFile.Listener {

    /**
     * Must be a SignVarifyActivity, because show and the download callbacks cast it for the
     * progress dialog and isFinishing.
     */
    private Context mContext;
    private View mView;
    private Dialog mDialog;
    private LinearLayout ll_caContainer;
    /**
     * Replaced on every show, so download callbacks always fill in the newest pager.
     */
    private RemotePDFViewPager remotePDFViewPager;
    /**
     * Null until a download succeeds; set to null again after dismiss closes it.
     */
    private PDFPagerAdapter adapter;

    public LookForAuthBookUtil(Context context, boolean isCancelable, boolean isCanceledOnTouchOutside) {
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
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_look_verify_book, null);
        // Looked up once, since build inflates only once; updateLayout swaps the pager into it.
        ll_caContainer = (LinearLayout) mView.findViewById(R.id.ll_caContainer);
        mDialog.setContentView(mView);


        //设置大小，关键代码
        WindowManager m = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);

        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);

        // 获取和mDialog当前对象关联的Window Attributes
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Uses the full display width, unlike the 75% of the other dialogs.
        p.width = d.getWidth();    //宽度设置为屏幕宽度
        window.setAttributes(p);     //设置生效
    }

    public void show(String url) {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            ((SignVarifyActivity) mContext).startProgressDialog();
             remotePDFViewPager =
                    new RemotePDFViewPager(mContext, url, this);

            remotePDFViewPager.setId(R.id.ca_pdfViewPager);
            //判断此activity是否关闭
            if (!((SignVarifyActivity) mContext).isFinishing()) {
                // The dialog shows before the download ends, so it starts with whatever the
                // container holds, then gets the pager once the file has loaded.
                mDialog.show();
            }
        }
    }

    //关闭dialog
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (adapter != null) {
            // Closing the adapter here keeps the opened PDF from staying open after the dialog is
            // gone.
            adapter.close();
            adapter = null;
        }
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        // The adapter opens the file by the name taken from the URL, not by destinationPath. The
        // one of an earlier show is closed first.
        if (adapter != null) {
            adapter.close();
        }
        adapter = new PDFPagerAdapter(mContext, FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    @Override
    public void onFailure(Exception e) {
        ToastUtils.showToast("加载失败");
        ((SignVarifyActivity)mContext).stopProgressDialog();
    }

    private void updateLayout() {
        // Removing old children first keeps a pager from an earlier show from staying next to the
        // new one.
        ll_caContainer.removeAllViews();
        // The pager is added at full width and a fixed height of 200 px.
        ll_caContainer.addView(remotePDFViewPager,
                ViewGroup.LayoutParams.MATCH_PARENT, 200);
        ((SignVarifyActivity)mContext).stopProgressDialog();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
    }

    public interface Reject_callBack {
        void cancel();  //取消

        void sure();  //确定
    }
}
