/*
 * Binds AddRegistrationActivity's views and confirm click through ButterKnife. The constructor
 * looks up the grid and text field by id, failing if either is missing, and attaches a debounced
 * listener that calls btn_confirm. unbind clears these once.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class AddRegistrationActivity_ViewBinding implements Unbinder {
  private AddRegistrationActivity target;

  private View confirmButton;

  @UiThread
  public AddRegistrationActivity_ViewBinding(AddRegistrationActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRegistrationActivity_ViewBinding(final AddRegistrationActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edt_state = Utils.findRequiredViewAsType(source, R.id.edt_state, "field 'edt_state'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btn_confirm'");
    confirmButton = view;
    // DebouncingOnClickListener ignores taps that arrive too close together, so rapid taps reach
    // btn_confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRegistrationActivity target = this.target;
    // Clearing the target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.edt_state = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
