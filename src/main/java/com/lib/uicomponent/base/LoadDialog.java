/*
 * Modal loading dialog in the dialog_load style whose layout shows an image loaded with Glide,
 * with no title and no dismissal by touches outside.
 */
package com.lib.uicomponent.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lib.uicomponent.R;
import com.lib.utils.CommonUtil;

public class LoadDialog extends Dialog {
    public LoadDialog(@NonNull Context context) {
        // The single-argument constructor applies the R.style.dialog_load theme.
        this(context, R.style.dialog_load);
    }

    public LoadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
        View inflate = View.inflate(context, R.layout.dialog_load, null);
        ImageView image = inflate.findViewById(R.id.image);
        // Glide throws when given an Activity that is already destroyed, so the image is left
        // empty in that case.
        if (!(context instanceof Activity && ((Activity)context).isDestroyed())) {
            Glide.with(context).load(R.mipmap.image_dialog_load_hd).into(image);
        }
        Window window = getWindow();
        // Window features must be requested before setContentView or Android throws, so these two
        // calls cannot swap order.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(inflate);
        // Width and height come from the screen size reported by CommonUtil and are written into
        // the window's current attributes.
        int screenWidth = CommonUtil.getScreenWidth(context);
        int screenHeight = CommonUtil.getScreenHeight(context);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
    }
}
