/*
 * Shows one remote document chosen by the "url" intent extra. An image URL is loaded straight into
 * an ImageView. A PDF URL is downloaded by a RemotePDFViewPager, which reports back through the
 * DownloadFile.Listener callbacks on this activity. When the download succeeds, the pager gets an
 * adapter and replaces the contents of the rounded container. The progress dialog is opened by the
 * image branch and by each download progress report; it is closed by the download callbacks and by
 * a handler message posted 1.5 seconds after setup.
 */
package com.valdadex.shopassandroid.ui.activity.audit;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.util.AppManager;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.uicomponent.roundview.RoundLinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class AuditPdfActivity extends BaseActivity implements DownloadFile.Listener {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.pb_loadWb)
    ProgressBar pb_loadWb;
    @BindView(R.id.rll_pdfContainer)
    RoundLinearLayout rll_pdfContainer;
    @BindView(R.id.pdfViewPager)
    PDFViewPager pdfViewPager;
    /**
     * Built in code rather than bound from the layout, and added to the screen only once the
     * download succeeds.
     */
    private RemotePDFViewPager remotePDFViewPager;
    /**
     * Stays null until onSuccess, so onDestroy has nothing to close for images or failed
     * downloads.
     */
    private PDFPagerAdapter adapter;

    @BindView(R.id.iv_coverAudit)
    ImageView iv_coverAudit;

    private String pdfUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_pdf;
    }



    @Override
    public void initView() {
        mContext = this;
        topbar.setTitle("原始审方");
        addTopLayout(1, R.color.deep_blue);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.instance.removeActivity(AuditPdfActivity.this);
                finish();
            }
        });
        // Requires the "url" extra. The suffix checks below are case-sensitive, so a URL ending in
        // ".PDF" or ".jpeg" matches neither branch, and only the delayed dialog dismissal runs.
        pdfUrl = getIntent().getStringExtra("url");

        if (pdfUrl.endsWith("png") || pdfUrl.endsWith("jpg")) {
            startProgressDialog();
            pb_loadWb.setVisibility(View.GONE);
            pdfViewPager.setVisibility(View.GONE);
            iv_coverAudit.setVisibility(View.VISIBLE);
            // No load callback closes the dialog opened above; the delayed handler message below
            // does.
            Glide.with(mContext).load(pdfUrl).into(iv_coverAudit);
        } else if (pdfUrl.endsWith("pdf")) {

            iv_coverAudit.setVisibility(View.GONE);
            pb_loadWb.setVisibility(View.VISIBLE);
            pdfViewPager.setVisibility(View.VISIBLE);
            setDownloadListener();

        }

        // Sent in every branch, so a dialog opened by the image branch or by an early progress
        // report is dismissed after 1500 ms, even if loading is still running.
        mHandler.sendEmptyMessageDelayed(1,1500);
    }

    private void setDownloadListener() {
        // Constructing the pager starts the download. This activity then receives onSuccess,
        // onFailure and onProgressUpdate.
        remotePDFViewPager = new RemotePDFViewPager(mContext, pdfUrl,this);
        remotePDFViewPager.setId(R.id.pdfViewPager);
    }

    private void updateLayout() {
        // Clears whatever the container held, so the remote pager is its only child, at full
        // width.
        rll_pdfContainer.removeAllViews();
        rll_pdfContainer.addView(remotePDFViewPager,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        stopProgressDialog();
    }

    @Override
    public void onSuccess(String url, String destinationPath) {

        pb_loadWb.setVisibility(View.GONE);

        // The adapter is given the file name taken from the URL, not destinationPath.
        adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }


    @Override
    public void onFailure(Exception e) {
        ToastUtils.showToast("加载失败");
        stopProgressDialog();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        // Runs on each progress report; onSuccess, onFailure or the delayed handler message closes
        // the dialog again.
        startProgressDialog();
    }



    // Hides the progress dialog shortly after the view has been set up
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Any message closes the dialog, because the what value 1 is not checked.
            super.handleMessage(msg);
            stopProgressDialog();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The downloaded document's renderer and file go with the screen.
        if (adapter != null) {
            adapter.close();
        }
    }
}
