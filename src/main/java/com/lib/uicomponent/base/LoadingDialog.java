package com.lib.uicomponent.base;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.lib.uicomponent.R;

/**
 * The loading indicator of lib BaseActivity: a LoadDialog kept across configuration changes,
 * with an optional message under the image.
 */
public class LoadingDialog extends DialogFragment {
    private String mInformation = "";

    public void setLoadingInformation(String information) {
        mInformation = information == null ? "" : information;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LoadDialog dialog = new LoadDialog(requireActivity());
        TextView message = dialog.findViewById(R.id.tv_load_message);
        message.setText(mInformation);
        message.setVisibility(TextUtils.isEmpty(mInformation) ? View.GONE : View.VISIBLE);
        return dialog;
    }
}
