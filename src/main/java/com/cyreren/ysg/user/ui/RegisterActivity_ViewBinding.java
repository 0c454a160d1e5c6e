/*
 * Connects a RegisterActivity's form widgets to the views in its layout and sends three clicks to
 * the activity's handlers. The constructor looks up each view by id and stores it on the
 * activity's fields. It also keeps the three clickable views in its own fields. unbind later nulls
 * the activity's fields and detaches those listeners. The binding is single use: once unbind has
 * run, a second call throws.
 */
package com.cyreren.ysg.user.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view7f0901c0;

  private View view7f09036f;

  private View view7f0901f3;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the given description, if the
    // id is absent under source or if the view is not an EditText.
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_id_card = Utils.findRequiredViewAsType(source, R.id.edt_id_card, "field 'edt_id_card'", EditText.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    target.edt_newPassword = Utils.findRequiredViewAsType(source, R.id.edt_newPassword, "field 'edt_newPassword'", EditText.class);
    // The view goes into a local because it is used twice: it is cast into btn_code, and it gets
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'btn_code'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", TextView.class);
    // Kept only so that unbind can remove this listener later.
    view7f0901c0 = view;
    // The debouncing listener ignores a click that follows the previous one too closely, so a
    // quick double tap runs btn_code once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_code();
      }
    });
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edt_area, "field 'edt_area' and method 'edt_area'");
    target.edt_area = Utils.castView(view, R.id.edt_area, "field 'edt_area'", TextView.class);
    view7f09036f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edt_area();
      }
    });
    target.edt_area_detail = Utils.findRequiredViewAsType(source, R.id.edt_area_detail, "field 'edt_area_detail'", EditText.class);
    // btn_save has no field on the activity, so view7f0901f3 is the only reference to this view
    // that the binding keeps.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'btn_save'");
    view7f0901f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing this.target on the next line makes any later unbind call fail here instead of
    // touching nulled fields.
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

    // The anonymous listeners capture target, so clearing them stops these views from keeping the
    // activity reachable after unbind.
    view7f0901c0.setOnClickListener(null);
    view7f0901c0 = null;
    view7f09036f.setOnClickListener(null);
    view7f09036f = null;
    view7f0901f3.setOnClickListener(null);
    view7f0901f3 = null;
  }
}
