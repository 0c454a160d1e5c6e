/*
 * Connects ForgetActivity's view fields and its two click handlers to views in its layout by id,
 * and undoes this in unbind.
 */
package com.taltevex.ysg.user.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.user.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View btnCodeView;
  private View btnSaveView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type, naming the
    // field in the message.
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'btn_code'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", TextView.class);
    btnCodeView = view;
    // Debounced: repeat taps arriving before the listener re-enables itself on the main thread are
    // dropped, so one tap gives one btn_code call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_code();
      }
    });
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    target.edt_newPassword = Utils.findRequiredViewAsType(source, R.id.edt_newPassword, "field 'edt_newPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'btn_save'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_save();
      }
    });
  }

  /**
   * Works once, and a second call throws. It clears the target's fields and both listeners, so the
   * views no longer reference the activity.
   */
  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_phone = null;
    target.edt_password = null;
    target.btn_code = null;
    target.edt_code = null;
    target.edt_newPassword = null;

    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
