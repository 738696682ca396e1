/*
 * Wires a CommitSignatureActivity to its layout through ButterKnife. The constructor finds the top
 * bar, the signature image and four clickable views, stores them on the activity's fields, and
 * routes every click to the activity's onViewClicked, which tells the buttons apart by the view
 * passed in. unbind reverses all of this and may run only once, because a second call finds target
 * null and throws.
 */
package com.valdadex.shopassandroid.ui.activity.audit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class CommitSignatureActivity_ViewBinding implements Unbinder {
  private CommitSignatureActivity target;

  private View view2131296350;

  private View view2131296394;

  private View view2131296390;

  private View view2131296387;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity content.
   */
  public CommitSignatureActivity_ViewBinding(CommitSignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an exception naming the field if the id is missing from source or
   * the view has another type, so the layout must contain all six ids with these view types.
   */
  public CommitSignatureActivity_ViewBinding(final CommitSignatureActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    // The looked-up view is kept in view2131296350 as well as cast onto the field, so unbind can
    // later remove the listener from this exact view.
    view = Utils.findRequiredView(source, R.id.btn_look_certificate, "field 'btnLookCertificate' and method 'onViewClicked'");
    target.btnLookCertificate = Utils.castView(view, R.id.btn_look_certificate, "field 'btnLookCertificate'", LinearLayout.class);
    view2131296350 = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession, so a fast double
    // tap reaches onViewClicked once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgSign = Utils.findRequiredViewAsType(source, R.id.img_sign, "field 'imgSign'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", QMUIRoundButton.class);
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_re_sign, "field 'btnReSign' and method 'onViewClicked'");
    target.btnReSign = Utils.castView(view, R.id.btn_re_sign, "field 'btnReSign'", QMUIRoundButton.class);
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_re_certification, "field 'btnReCertification' and method 'onViewClicked'");
    target.btnReCertification = Utils.castView(view, R.id.btn_re_certification, "field 'btnReCertification'", QMUIRoundButton.class);
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommitSignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind call throw instead of
    // clearing a second time.
    this.target = null;

    target.topbar = null;
    target.btnLookCertificate = null;
    target.imgSign = null;
    target.btnCommit = null;
    target.btnReSign = null;
    target.btnReCertification = null;

    // Removing the listeners matters because each anonymous listener holds the activity, which
    // would otherwise stay reachable through these views.
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}
