/*
 * Binds the top bar and the process view of DoctorESignatureFragment from its layout and clears
 * them again in unbind. The constructor throws if either ID is missing or has the wrong type.
 * unbind nulls the target, so a second call throws.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.ui.view.CheckProcessView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class DoctorESignatureFragment_ViewBinding implements Unbinder {
    private DoctorESignatureFragment target;

    public DoctorESignatureFragment_ViewBinding(DoctorESignatureFragment target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBar.class);
        target.mProcessView = Utils.findRequiredViewAsType(source, R.id.c_auth_process, "field 'mProcessView'", CheckProcessView.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the fragment reachable after this.target is cleared, so its two
        // fields can still be set to null.
        DoctorESignatureFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topBar = null;
        target.mProcessView = null;
    }
}
