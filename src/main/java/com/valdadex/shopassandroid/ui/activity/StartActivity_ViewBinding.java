/*
 * Fills StartActivity's countdown text and cover image from the view tree and clears them on
 * unbind.
 */
package com.valdadex.shopassandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  public StartActivity_ViewBinding(StartActivity target) {
    // Uses the window's decor view as the search root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is the wrong class.
    target.tv_countDownT = Utils.findRequiredViewAsType(source, R.id.tv_countDownT, "field 'tv_countDownT'", TextView.class);
    target.iv_coverAds = Utils.findRequiredViewAsType(source, R.id.iv_coverAds, "field 'iv_coverAds'", ImageView.class);
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_countDownT = null;
    target.iv_coverAds = null;
  }
}
