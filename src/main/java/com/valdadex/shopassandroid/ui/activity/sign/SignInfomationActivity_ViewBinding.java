/*
 * Binds SignInfomationActivity's views by id and wires four certificate rows to its onClickViewed.
 * The constructor looks up each required view, stores it in the activity's field, and gives the
 * four clickable rows a debouncing listener. unbind clears those fields and listeners, and it may
 * run once only.
 */
package com.valdadex.shopassandroid.ui.activity.sign;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Binding for SignInfomationActivity, in the form of the other bindings: the four certificate rows
 * route to onClickViewed.
 */
public class SignInfomationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private SignInfomationActivity target;

  /**
   * Holds the four clickable rows so unbind can remove exactly the listeners the constructor
   * added.
   */
  private View[] clicked;

  public SignInfomationActivity_ViewBinding(SignInfomationActivity target) {
    // With no source view given, lookups search the whole window starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SignInfomationActivity_ViewBinding(final SignInfomationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBar.class);
    target.tv_sign_id = Utils.findRequiredViewAsType(source, R.id.tv_sign_id, "field 'tv_sign_id' and method 'onClickViewed'", TextView.class);
    target.tv_sign_drugBook = Utils.findRequiredViewAsType(source, R.id.tv_sign_drugBook, "field 'tv_sign_drugBook' and method 'onClickViewed'", TextView.class);
    target.tv_sign_certificationBook = Utils.findRequiredViewAsType(source, R.id.tv_sign_certificationBook, "field 'tv_sign_certificationBook' and method 'onClickViewed'", TextView.class);
    target.tv_sign_jobBook = Utils.findRequiredViewAsType(source, R.id.tv_sign_jobBook, "field 'tv_sign_jobBook' and method 'onClickViewed'", TextView.class);
    target.tv_matchStoreName = Utils.findRequiredViewAsType(source, R.id.tv_matchStoreName, "field 'tv_matchStoreName'", TextView.class);
    target.tv_signPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_signPeopleName, "field 'tv_signPeopleName'", TextView.class);
    target.tv_signIdNo = Utils.findRequiredViewAsType(source, R.id.tv_signIdNo, "field 'tv_signIdNo'", TextView.class);
    target.tv_signPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_signPhoneNum, "field 'tv_signPhoneNum'", TextView.class);
    target.tv_signRank = Utils.findRequiredViewAsType(source, R.id.tv_signRank, "field 'tv_signRank'", TextView.class);
    // Only the ID, drug, certification and job rows get clicks; the five text fields below them
    // are display only.
    clicked = new View[]{target.tv_sign_id, target.tv_sign_drugBook, target.tv_sign_certificationBook, target.tv_sign_jobBook};
    for (View view : clicked) {
      // The debouncing listener drops a second tap that arrives in quick succession, so
      // onClickViewed does not run twice for one press.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The tapped view is passed on, so onClickViewed tells the rows apart by its id.
          target.onClickViewed(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    SignInfomationActivity target = this.target;
    // A second call finds target already null and fails rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected even if the activity object lives on.
    target.topBar = null;
    target.tv_sign_id = null;
    target.tv_sign_drugBook = null;
    target.tv_sign_certificationBook = null;
    target.tv_sign_jobBook = null;
    target.tv_matchStoreName = null;
    target.tv_signPeopleName = null;
    target.tv_signIdNo = null;
    target.tv_signPhoneNum = null;
    target.tv_signRank = null;

    // Listeners are removed before the array is dropped, so no row still calls back into a
    // finished activity.
    for (View view : clicked) {
      view.setOnClickListener(null);
    }
    clicked = null;
  }
}
