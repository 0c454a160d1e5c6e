/*
 * Binds the title, the two input fields and the confirm button of AddExpressActivity, sends
 * confirm clicks to onViewClicked(View), and clears every binding in unbind.
 */
package com.cyreren.ysg.user.ui.activity.prescription;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class AddExpressActivity_ViewBinding implements Unbinder {
  private AddExpressActivity target;

  private View viewTvConfirm;

  @UiThread
  public AddExpressActivity_ViewBinding(AddExpressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddExpressActivity_ViewBinding(final AddExpressActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtIdCard = Utils.findRequiredViewAsType(source, R.id.edt_id_card, "field 'edtIdCard'", EditText.class);
    // tv_confirm is both a field and a click target, so it is found once as a plain View and then
    // cast for the field; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on so onViewClicked can check its id.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddExpressActivity target = this.target;
    // Calling unbind a second time throws here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edtName = null;
    target.edtIdCard = null;
    target.tvConfirm = null;

    // Detaching the listener releases the anonymous class's reference to the activity.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
