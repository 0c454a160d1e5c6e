/*
 * Attaches AddRegistrationActivity to its layout: it fills recyclerView and edt_state from the
 * view tree and sends clicks on btn_confirm to btn_confirm() through a debouncing listener. unbind
 * clears the fields and the click listener, and calling it a second time throws.
 */
package com.cyreren.ysg.user.ui;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class AddRegistrationActivity_ViewBinding implements Unbinder {
  private AddRegistrationActivity target;

  private View view2131296707;

  public AddRegistrationActivity_ViewBinding(AddRegistrationActivity target) {
    // The single-argument form uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public AddRegistrationActivity_ViewBinding(final AddRegistrationActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edt_state = Utils.findRequiredViewAsType(source, R.id.edt_state, "field 'edt_state'", EditText.class);
    View view;
    // findRequiredView fails here if the layout has no btn_confirm. The view is kept so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btn_confirm'");
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_confirm();
      }
    });
  }

  @Override
  public void unbind() {
    AddRegistrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.edt_state = null;

    view2131296707.setOnClickListener(null);
    view2131296707 = null;
  }
}
