/*
 * Binds DoctorInfoFragment's annotated fields to views in its inflated layout. It routes taps on
 * the next button and on the title field to onClickViewed through debounced listeners. The
 * constructor does every lookup at once; unbind clears the fragment's fields, detaches both
 * listeners, and may run only once.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.ui.view.CheckProcessView;
import com.lib.uicomponent.roundview.RoundTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class DoctorInfoFragment_ViewBinding implements Unbinder {
  private DoctorInfoFragment target;

  private View tvMasterNextView;

  private View etApSelectJobView;

  public DoctorInfoFragment_ViewBinding(final DoctorInfoFragment target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBar.class);
    // A missing id throws IllegalStateException carrying this description, so the layout and the
    // fragment's bound ids must stay in step.
    view = Utils.findRequiredView(source, R.id.tv_masterNext, "field 'tv_masterNext' and method 'onClickViewed'");
    target.tv_masterNext = Utils.castView(view, R.id.tv_masterNext, "field 'tv_masterNext'", RoundTextView.class);
    tvMasterNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.mProcessView = Utils.findRequiredViewAsType(source, R.id.c_auth_process, "field 'mProcessView'", CheckProcessView.class);
    target.tv_drugStroeName = Utils.findRequiredViewAsType(source, R.id.tv_drugStroeName, "field 'tv_drugStroeName'", TextView.class);
    target.et_drugStorePhone = Utils.findRequiredViewAsType(source, R.id.et_drugStorePhone, "field 'et_drugStorePhone'", EditText.class);
    target.et_input_ap_name = Utils.findRequiredViewAsType(source, R.id.et_input_ap_name, "field 'et_input_ap_name'", EditText.class);
    target.et_ap_person_desc = Utils.findRequiredViewAsType(source, R.id.et_ap_person_desc, "field 'et_ap_person_desc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_ap_select_job, "field 'et_ap_select_job' and method 'onClickViewed'");
    // The title field is bound as a TextView; the fragment fills it from the bottom-sheet choice
    // rather than from typing.
    target.et_ap_select_job = Utils.castView(view, R.id.et_ap_select_job, "field 'et_ap_select_job'", TextView.class);
    etApSelectJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorInfoFragment target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tv_masterNext = null;
    target.mProcessView = null;
    target.tv_drugStroeName = null;
    target.et_drugStorePhone = null;
    target.et_input_ap_name = null;
    target.et_ap_person_desc = null;
    target.et_ap_select_job = null;

    // Clearing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer keep it reachable after unbind.
    tvMasterNextView.setOnClickListener(null);
    tvMasterNextView = null;
    etApSelectJobView.setOnClickListener(null);
    etApSelectJobView = null;
  }
}
