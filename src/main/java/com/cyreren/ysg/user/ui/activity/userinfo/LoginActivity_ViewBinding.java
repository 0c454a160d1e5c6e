/*
 * Connects LoginActivity's view fields and click handlers to the layout. The constructor looks up
 * each required view by id, casts it into the target's field, and attaches a
 * DebouncingOnClickListener that forwards the click to the matching target method. Every clickable
 * view is also kept in a field so that unbind can detach its listener. unbind clears the fields
 * and listeners once; a second call throws IllegalStateException.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings have been cleared.
   */
  private LoginActivity target;

  private View viewPasswordHide;

  private View viewLogin;

  private View viewRegister;

  private View viewForgetPassword;

  private View viewCheckContainer;

  private View viewAgree;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error that is thrown when the id is not found
    // or the view has the wrong type.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    // This view is both a field and a click target, so it is found once, cast for the field and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_password_hide, "field 'ivPasswordHide' and method 'showPassword'");
    target.ivPasswordHide = Utils.castView(view, R.id.iv_password_hide, "field 'ivPasswordHide'", ImageView.class);
    viewPasswordHide = view;
    // Each click goes through a debouncing listener that filters rapid repeated clicks before
    // calling showPassword.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassword();
      }
    });
    // The login button has no field in the activity; it is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'btn_login'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'btn_register'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_register();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_password, "method 'btn_forget_password'");
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_forget_password();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_container, "method 'check_container'");
    viewCheckContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check_container();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'tv_agree'");
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_agree();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind: the target is taken and cleared first, so a repeat call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds views from the released layout.
    target.username = null;
    target.password = null;
    target.checkbox = null;
    target.cbAgree = null;
    target.ivPasswordHide = null;

    // Removing each listener drops the views' references to the target through the anonymous
    // classes.
    viewPasswordHide.setOnClickListener(null);
    viewPasswordHide = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewCheckContainer.setOnClickListener(null);
    viewCheckContainer = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
