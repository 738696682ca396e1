/*
 * Binds DoctorCheckContainerActivity's step container to the LinearLayout with id
 * ll_audits_container and clears it on unbind. Construction throws if that id is missing or has
 * another type, and a second unbind throws because target is already null.
 */
package com.valdadex.shopassandroid.ui.activity.audit;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;

public class DoctorCheckContainerActivity_ViewBinding implements Unbinder {
  private DoctorCheckContainerActivity target;

  /**
   * Looks up the container in the window's decor view.
   */
  public DoctorCheckContainerActivity_ViewBinding(DoctorCheckContainerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoctorCheckContainerActivity_ViewBinding(DoctorCheckContainerActivity target,
      View source) {
    this.target = target;

    target.ll_audits_container = Utils.findRequiredViewAsType(source, R.id.ll_audits_container, "field 'll_audits_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DoctorCheckContainerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_audits_container = null;
  }
}
