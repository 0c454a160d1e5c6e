/*
 * Connects RegisterActivity's view fields and click handlers to a view tree, and undoes this in
 * unbind. The constructor looks up each id under source, assigns the typed views to the activity's
 * fields and attaches debouncing listeners that call btn_code, edt_area and btn_save. The three
 * clicked views are kept so unbind can detach their listeners after nulling the fields.
 */
package com.taltevex.ysg.user.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.user.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View btnCodeView;

  private View edtAreaView;

  private View btnSaveView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_id_card = Utils.findRequiredViewAsType(source, R.id.edt_id_card, "field 'edt_id_card'", EditText.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    target.edt_newPassword = Utils.findRequiredViewAsType(source, R.id.edt_newPassword, "field 'edt_newPassword'", EditText.class);
    // A required lookup throws if the id is missing from the layout, so every bound id must exist
    // in activity_register.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'btn_code'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", TextView.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_code();
      }
    });
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edt_area, "field 'edt_area' and method 'edt_area'");
    target.edt_area = Utils.castView(view, R.id.edt_area, "field 'edt_area'", TextView.class);
    edtAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edt_area();
      }
    });
    target.edt_area_detail = Utils.findRequiredViewAsType(source, R.id.edt_area_detail, "field 'edt_area_detail'", EditText.class);
    // btn_save has a click handler but no field, so only its view reference is stored.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'btn_save'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_save();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_name = null;
    target.edt_phone = null;
    target.edt_id_card = null;
    target.edt_password = null;
    target.edt_newPassword = null;
    target.btn_code = null;
    target.edt_code = null;
    target.edt_area = null;
    target.edt_area_detail = null;

    // Removing the listeners drops the views' references to the activity.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    edtAreaView.setOnClickListener(null);
    edtAreaView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
