/*
 * Connects LoginActivity's three input views and five click handlers to views in its layout by id,
 * and detaches them in unbind.
 */
package com.taltevex.ysg.user.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.user.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;
  private View btnRegisterView;
  private View btnForgetPasswordView;
  private View checkContainerView;
  private View tvAgreeView;

  /**
   * Searches from the decor view, so the activity's content view must already be set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the field name when an id is missing or has another type. The
    // five clickable views are kept only so unbind can remove their listeners.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'btn_login'");
    btnLoginView = view;
    // Debounced: taps arriving before the listener re-enables itself on the main thread are
    // dropped, so a double tap sends one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'btn_register'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_register();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_password, "method 'btn_forget_password'");
    btnForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_forget_password();
      }
    });
    // The toggle is bound on its container, so a tap anywhere in the container flips the state,
    // not only a tap on the checkbox image.
    view = Utils.findRequiredView(source, R.id.check_container, "method 'check_container'");
    checkContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check_container();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'tv_agree'");
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_agree();
      }
    });
  }

  /**
   * Allowed once, and a second call throws. Clearing the activity's fields and all five listeners
   * leaves the views with no path back to the activity.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.password = null;
    target.checkbox = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnForgetPasswordView.setOnClickListener(null);
    btnForgetPasswordView = null;
    checkContainerView.setOnClickListener(null);
    checkContainerView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
  }
}
