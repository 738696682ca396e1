/*
 * Connects ModifyPhoneNumActivity's fields to views found under a root view, and sends taps on the
 * confirm and send-code views to onClickView, which tells them apart by id. Each lookup requires
 * the view to exist, and castView checks its type, so a layout missing one of these ids fails at
 * bind time rather than later. unbind clears every bound field, detaches both listeners, and may
 * be called only once.
 */
package com.valdadex.shopassandroid.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.lib.uicomponent.roundview.RoundTextView;

public class ModifyPhoneNumActivity_ViewBinding implements Unbinder {
  private ModifyPhoneNumActivity target;

  private View view7f090306;

  private View view7f090400;

  public ModifyPhoneNumActivity_ViewBinding(ModifyPhoneNumActivity target) {
    // Searches the window's decor view, so the activity's content view has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPhoneNumActivity_ViewBinding(final ModifyPhoneNumActivity target, View source) {
    this.target = target;

    View view;
    target.tv_dector_phone = Utils.findRequiredViewAsType(source, R.id.tv_dector_phone, "field 'tv_dector_phone'", TextView.class);
    target.et_m_phoneNum = Utils.findRequiredViewAsType(source, R.id.et_m_phoneNum, "field 'et_m_phoneNum'", EditText.class);
    target.tv_mDector_Code = Utils.findRequiredViewAsType(source, R.id.tv_mDector_Code, "field 'tv_mDector_Code'", TextView.class);
    target.et_mFetchCode = Utils.findRequiredViewAsType(source, R.id.et_mFetchCode, "field 'et_mFetchCode'", EditText.class);
    // This view fills a field and also takes a click listener, so it is looked up with
    // findRequiredView and then cast, unlike the four plain fields above.
    view = Utils.findRequiredView(source, R.id.rtv_changeLogin, "field 'rtv_changeLogin' and method 'onClickView'");
    target.rtv_changeLogin = Utils.castView(view, R.id.rtv_changeLogin, "field 'rtv_changeLogin'", RoundTextView.class);
    view7f090306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mSendCode, "field 'tv_mSendCode' and method 'onClickView'");
    target.tv_mSendCode = Utils.castView(view, R.id.tv_mSendCode, "field 'tv_mSendCode'", TextView.class);
    view7f090400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPhoneNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dector_phone = null;
    target.et_m_phoneNum = null;
    target.tv_mDector_Code = null;
    target.et_mFetchCode = null;
    target.rtv_changeLogin = null;
    target.tv_mSendCode = null;

    // Removing the listeners drops their references to the activity along with the cleared fields.
    view7f090306.setOnClickListener(null);
    view7f090306 = null;
    view7f090400.setOnClickListener(null);
    view7f090400 = null;
  }
}
