/*
 * Looks up the notification screen's top bar and three switches from the source view and stores
 * them in SetNoticeActivity's fields. No click listeners are wired here, since the activity
 * attaches its own change listeners in initView. unbind nulls the four fields and clears the
 * target, and throws if called again.
 */
package com.valdadex.shopassandroid.ui.activity.me;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class SetNoticeActivity_ViewBinding implements Unbinder {
  private SetNoticeActivity target;

  /**
   * Searches the activity's decor view, so the layout must already be set when this runs.
   */
  public SetNoticeActivity_ViewBinding(SetNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetNoticeActivity_ViewBinding(SetNoticeActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.setNoticeSwitchNews = Utils.findRequiredViewAsType(source, R.id.set_notice_switch_news, "field 'setNoticeSwitchNews'", Switch.class);
    target.setNoticeSwitchSounds = Utils.findRequiredViewAsType(source, R.id.set_notice_switch_sounds, "field 'setNoticeSwitchSounds'", Switch.class);
    target.setNoticeSwitchVibration = Utils.findRequiredViewAsType(source, R.id.set_notice_switch_vibration, "field 'setNoticeSwitchVibration'", Switch.class);
  }

  @Override
  public void unbind() {
    SetNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.setNoticeSwitchNews = null;
    target.setNoticeSwitchSounds = null;
    target.setNoticeSwitchVibration = null;
  }
}
