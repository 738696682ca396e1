/*
 * Binds the fragment's line chart and list view to its fields. The constructor finds each view by
 * id in the given root and casts it to the field's type, and unbind clears both fields so the
 * fragment stops holding the views.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.valdadex.shopassandroid.R;

public class RegisterNumFragment_ViewBinding implements Unbinder {
  private RegisterNumFragment target;

  public RegisterNumFragment_ViewBinding(RegisterNumFragment target, View source) {
    this.target = target;

    target.registerChart = Utils.findRequiredViewAsType(source, R.id.register_chart, "field 'registerChart'", LineChart.class);
    target.registerListInfo = Utils.findRequiredViewAsType(source, R.id.register_list_info, "field 'registerListInfo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RegisterNumFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here; callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerChart = null;
    target.registerListInfo = null;
  }
}
