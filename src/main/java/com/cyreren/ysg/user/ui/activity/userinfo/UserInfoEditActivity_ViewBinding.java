/*
 * Looks up the user-info edit screen's title text, back button, submit text and edit field in a
 * root view and stores them in the activity's fields, then routes debounced clicks on the submit
 * view to the activity's onViewClicked. The one-argument constructor uses the window's decor view
 * as that root. unbind reverses this once and throws if it is called again.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
  private UserInfoEditActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after the activity's tvSubmit
   * field has been cleared.
   */
  private View submitView;

  @UiThread
  public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    View view;
    // A missing view throws here, and the message names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.edtUserinfo = Utils.findRequiredViewAsType(source, R.id.edt_userinfo, "field 'edtUserinfo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.tvSubmit = null;
    target.edtUserinfo = null;

    // Detaching the listener drops the activity reference that the anonymous click listener
    // captured.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
