/*
 * Connects a SignatureInputActivity to its views. The constructor looks up five required views by
 * id, casts each one to its declared type and stores it in the activity's fields. For the three
 * buttons it also keeps the raw view and attaches a debouncing click listener that forwards to the
 * activity's onViewClicked. unbind reverses all of this once. The activity's fields are null
 * before binding and null again after unbind.
 */
package com.valdadex.shopassandroid.ui.activity.audit;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.ui.view.PaintView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class SignatureInputActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on the first unbind; a second unbind sees the null and throws.
   */
  private SignatureInputActivity target;

  /**
   * The clickable views are also held here because unbind nulls the activity's fields before it
   * detaches the listeners.
   */
  private View btnWriteAgainView;

  private View btnWriteBackView;

  private View btnCommitView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set when
   * this runs.
   */
  public SignatureInputActivity_ViewBinding(SignatureInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignatureInputActivity_ViewBinding(final SignatureInputActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.inputSignature = Utils.findRequiredViewAsType(source, R.id.input_signature, "field 'inputSignature'", PaintView.class);
    View view;
    // The description string goes into the exception raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_write_again, "field 'btnWriteAgain' and method 'onViewClicked'");
    target.btnWriteAgain = Utils.castView(view, R.id.btn_write_again, "field 'btnWriteAgain'", QMUIRoundButton.class);
    btnWriteAgainView = view;
    // All three buttons call the same onViewClicked, so the activity tells them apart by the View
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_write_back, "field 'btnWriteBack' and method 'onViewClicked'");
    target.btnWriteBack = Utils.castView(view, R.id.btn_write_back, "field 'btnWriteBack'", QMUIRoundButton.class);
    btnWriteBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    // Unlike the other two buttons, the commit button is cast to RadioButton, so the layout must
    // declare a RadioButton or a subclass under btn_commit.
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", RadioButton.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignatureInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.inputSignature = null;
    target.btnWriteAgain = null;
    target.btnWriteBack = null;
    target.btnCommit = null;

    // Clearing the listeners stops clicks from reaching the activity after unbind.
    btnWriteAgainView.setOnClickListener(null);
    btnWriteAgainView = null;
    btnWriteBackView.setOnClickListener(null);
    btnWriteBackView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
