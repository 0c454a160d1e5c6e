/*
 * Connects an UpdatePasswordActivity to its layout: it finds the three password fields and the
 * title under a root view and stores them in the activity. It also makes the save button call
 * btn_save. unbind clears those fields and the button's listener exactly once; a second call
 * throws.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  private View btnSaveView;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with its description if the id is missing or the view is not an EditText.
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    target.edt_newPassword = Utils.findRequiredViewAsType(source, R.id.edt_newPassword, "field 'edt_newPassword'", EditText.class);
    target.edt_newPassword2 = Utils.findRequiredViewAsType(source, R.id.edt_newPassword2, "field 'edt_newPassword2'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The save button is kept only here for unbinding; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'btn_save'");
    btnSaveView = view;
    // Debounced so rapid repeat taps do not start several password change requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second unbind finds target already cleared and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_password = null;
    target.edt_newPassword = null;
    target.edt_newPassword2 = null;
    target.tvTitle = null;

    // Removing the listener stops a retained button from calling back into the released activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
