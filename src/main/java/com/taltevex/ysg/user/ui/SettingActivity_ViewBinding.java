/*
 * Wires SettingActivity's logout and update-password views to its btn_logout and
 * btn_update_password methods through debouncing listeners, and detaches them in unbind.
 */
package com.taltevex.ysg.user.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.user.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View logoutView;

  private View updatePasswordView;

  /**
   * Searches from the activity window's decor view.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // No fields are assigned; the views are kept only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'btn_logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_password, "method 'btn_update_password'");
    updatePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_update_password();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws because target was already cleared; there are no activity fields to
    // null, only the two listeners to remove.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    logoutView.setOnClickListener(null);
    logoutView = null;
    updatePasswordView.setOnClickListener(null);
    updatePasswordView = null;
  }
}
