/*
 * Builds a styled two-button dialog from a Builder. The Builder only collects the title, message,
 * button labels and click listener, and build passes itself to the private constructor. init then
 * inflates the layout and sets the width to 82% of the screen. It fills in only the texts that are
 * non-empty, so the layout's own values remain for the rest. Each button calls the listener and
 * then dismisses.
 */
package com.valdadex.shopassandroid.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.ui.font.PingTextView;
import com.lib.utils.CommonUtil;

public class CustomDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.build; the builder's fields are read once here
     * and later builder changes do not reach this dialog.
     */
    private CustomDialog(Context context, Builder builder) {
        super(context, R.style.Dialog);
        init(builder);
    }

    private void init(Builder builder) {
        View view = View.inflate(getContext(), R.layout.custom_dialog, null);
        setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Example: a 1080 px screen gives (int)(1080 * 0.82) = (int)885.6 = 885 px.
        lp.width = (int) (CommonUtil.getScreenWidth(getContext()) * 0.82);
        dialogWindow.setAttributes(lp);


        Button left = (Button) view.findViewById(R.id.dialog_btn_negative);
        Button right = (Button) view.findViewById(R.id.dialog_btn_positive);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_tv_title);
        PingTextView tvContent = (PingTextView) view.findViewById(R.id.dialog_tv_content);
        //使字体加粗
        tvContent.setTypeface(Typeface.DEFAULT_BOLD);
        // A null or empty title hides the view with GONE, so it takes no space.
        if (!TextUtils.isEmpty(builder.title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(builder.title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // With no message the visibility is not touched, so the layout's own setting decides
        // whether the content view shows.
        if (!TextUtils.isEmpty(builder.content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(builder.content);
        }
        // Empty labels leave whatever text the layout gives the buttons.
        if (!TextUtils.isEmpty(builder.leftButton)) {
            left.setText(builder.leftButton);
        }
        if (!TextUtils.isEmpty(builder.rightButton)) {
            right.setText(builder.rightButton);

        }
        // With no listener no click handler is set here, so a button click neither calls back nor
        // dismisses the dialog.
        if (builder.listener != null) {
            final OnDialogClickListener l = builder.listener;
            left.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    l.onLeftClick();
                    dismiss();
                }
            });

            right.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    l.onRightClick();
                    dismiss();
                }
            });
        }
    }

    public interface OnDialogClickListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Setters return the same builder for chaining; build may be called more than once, and each
     * call makes a new dialog from the current values.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String leftButton;
        private String rightButton;
        private String content;
        private OnDialogClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDialogClickListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftButton(String left) {
            this.leftButton = left;
            return this;
        }

        public Builder setRightButton(String right) {
            this.rightButton = right;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(context, this);
        }
    }
}
