/*
 * Shows three kinds of AlertDialog built from inflated layouts: an error dialog with an optional
 * image, a two-button time-out dialog, and a non-cancelable access-denied dialog whose left button
 * also finishes the calling Activity. Each dialog is shown first, and its buttons then get click
 * handlers that dismiss it and pass the click on to an optional OnClickListener. Left buttons map
 * to onLeftClick, right buttons to onGightClick, and the error dialog's close icon to onClose.
 */
package com.garvorix.max_library.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvorix.max_library.R;

public class DialogUtils {
    /**
     * Returns the dialog already shown, so the caller can dismiss it itself; null or empty texts
     * become empty strings.
     */
    public static AlertDialog showErrorDialog(Context context, int imgId, String title1, String title2, String break_txt, final OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View nrewLayout = LayoutInflater.from(context).inflate(R.layout.dialog_error, null, false);
        builder.setView(nrewLayout);
        ImageView iv_close = nrewLayout.findViewById(R.id.iv_close);
        final ImageView iv_error_img = nrewLayout.findViewById(R.id.iv_error_img);
        // A positive resource id replaces the image; zero or less keeps the layout's own image.
        if (imgId > 0)
            iv_error_img.setImageResource(imgId);

        TextView tv_title1 = nrewLayout.findViewById(R.id.tv_title1);
        TextView tv_title2 = nrewLayout.findViewById(R.id.tv_title2);
        tv_title1.setText(TextUtils.isEmpty(title1) ? "" : title1);
        tv_title2.setText(TextUtils.isEmpty(title2) ? "" : title2);
        Button btn_break = nrewLayout.findViewById(R.id.btn_break);
        btn_break.setText(TextUtils.isEmpty(break_txt) ? "" : break_txt);
        // show() creates and displays the dialog, and the handlers below capture it so each click
        // can dismiss it.
        final AlertDialog dialog = builder.show();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The listener is optional; when it is null, a click only dismisses.
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        btn_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onLeftClick();
                }

            }
        });

        return dialog;
    }

    /**
     * Titles are set exactly as given, without the empty check that the error dialog applies.
     */
    public static void showTimeOutDialog(Context context, String title1, String title2, final OnClickListener listener) {
        View nrewLayout = LayoutInflater.from(context).inflate(R.layout.dialog_time_out, null, false);
        TextView tv_title1 = nrewLayout.findViewById(R.id.tv_title1);
        TextView tv_title2 = nrewLayout.findViewById(R.id.tv_title2);
        tv_title1.setText(title1);
        tv_title2.setText(title2);

        Button btn_left = nrewLayout.findViewById(R.id.btn_left);
        Button btn_right = nrewLayout.findViewById(R.id.btn_right);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(nrewLayout);
        final AlertDialog dialog = builder.show();
        // Touches outside are ignored, so the dialog closes through its two buttons or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onGightClick();
                }
            }
        });
    }

    public static void showTokenInvalid(Context context) {
        // Default access-denied message with no second title and no listener, which leaves only
        // the left button.
        showTokenInvalid(context, "您当前无权使用该服务", "", null);
    }

    public static void showTokenInvalid(final Context context, String title1, String title2, final DialogUtils.OnClickListener listener) {
        View nrewLayout = LayoutInflater.from(context).inflate(R.layout.dialog_time_out, null, false);
        TextView tv_title1 = nrewLayout.findViewById(R.id.tv_title1);
        TextView tv_title2 = nrewLayout.findViewById(R.id.tv_title2);
        View view_line_ver = nrewLayout.findViewById(R.id.view_line_ver);
        tv_title1.setText(title1);

        Button btn_left = nrewLayout.findViewById(R.id.btn_left);
        Button btn_right = nrewLayout.findViewById(R.id.btn_right);
        // The right button is offered only when there is both a second title and a listener;
        // otherwise it is hidden with its divider, and tv_title2 keeps the layout's text.
        if (TextUtils.isEmpty(title2) || listener == null) {
            btn_right.setVisibility(View.GONE);
            view_line_ver.setVisibility(View.GONE);
        } else {
            tv_title2.setText(title2);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(nrewLayout);
        final AlertDialog dialog = builder.show();
        // Not cancelable, so the back key and outside touches do nothing; only the buttons close
        // it.
        dialog.setCancelable(false);
        dialog.show();
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The left button also finishes the Activity that showed the dialog before the
                // listener runs; with any other context it only dismisses.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                if (listener != null)
                    listener.onLeftClick();
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onGightClick();
                }
            }
        });
    }


    /**
     * Callbacks for the dialogs' buttons; each dialog calls only some of them, e.g. only the error
     * dialog calls onClose.
     */
    public interface OnClickListener {
        void onLeftClick();

        void onGightClick();

        void onClose();
    }
}
