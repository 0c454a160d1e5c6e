/*
 * Connects an UpdatePasswordActivity's three password fields to views found by id, and routes
 * clicks on the save button to its btn_save method. The button reference is kept so unbind can
 * detach the listener. unbind clears every bound field and may run only once; a second call throws
 * IllegalStateException.
 */
package com.cyreren.ysg.user.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  private View btnSaveView;

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    target.edt_newPassword = Utils.findRequiredViewAsType(source, R.id.edt_newPassword, "field 'edt_newPassword'", EditText.class);
    target.edt_newPassword2 = Utils.findRequiredViewAsType(source, R.id.edt_newPassword2, "field 'edt_newPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'btn_save'");
    btnSaveView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so rapid taps on
    // save do not start several requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_save();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_password = null;
    target.edt_newPassword = null;
    target.edt_newPassword2 = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the unbound activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
