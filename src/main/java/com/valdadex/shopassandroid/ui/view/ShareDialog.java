package com.valdadex.shopassandroid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.valdadex.shopassandroid.wxapi.WXManager;

import java.io.File;

/**
 * Shows a poster (its url) full size. Tapping it offers WeChat: a friend gets the picture itself
 * (downloaded first), Moments gets a link to it.
 */
public class ShareDialog extends Dialog {
    private final String mUrl;

    public ShareDialog(Context context, String url) {
        super(context, R.style.customShareDialog);
        mUrl = url;
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.share_poster);
        // full width, as the share sheet: the poster's width is its parent's, which a floating window leaves at 0
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView poster = findViewById(R.id.share_img);
        Glide.with(context).load(url).into(poster);
        poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new com.valdadex.shopassandroid.ui.dialog.ShareDialog(getContext()).show(
                        new com.valdadex.shopassandroid.ui.dialog.ShareDialog.OneShare() {
                            @Override
                            public void weixinShare() {
                                sharePicture();
                            }

                            @Override
                            public void wxCircleShare() {
                                WXManager.getInstance().ShareToWx("手机海报", "", mUrl, 1);
                            }
                        });
            }
        });
    }

    /** WeChat reads the picture from a file, so the poster is fetched (or taken from Glide's cache) first. */
    private void sharePicture() {
        Glide.with(getContext()).asFile().load(mUrl).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                WXManager.getInstance().sharePicture(file.getAbsolutePath());
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtils.showToast("海报下载失败");
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
