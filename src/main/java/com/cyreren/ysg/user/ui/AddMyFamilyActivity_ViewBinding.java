/*
 * Connects AddMyFamilyActivity's annotated fields and click handlers to views in its layout,
 * following the ButterKnife binding pattern. The constructor finds each required view under the
 * source view, stores it in the activity's field, and attaches debounced click listeners that call
 * the activity's edt_area, edt_relation and btn_confirm methods. unbind reverses this by clearing
 * the fields and listeners, and may run only once.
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

public class AddMyFamilyActivity_ViewBinding implements Unbinder {
  private AddMyFamilyActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View areaClickView;

  private View relationClickView;

  private View confirmClickView;

  @UiThread
  public AddMyFamilyActivity_ViewBinding(AddMyFamilyActivity target) {
    // Without an explicit source, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMyFamilyActivity_ViewBinding(final AddMyFamilyActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not of the requested type, so
    // layout mismatches fail at bind time.
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_id_card = Utils.findRequiredViewAsType(source, R.id.edt_id_card, "field 'edt_id_card'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.edt_area, "field 'edt_area' and method 'edt_area'");
    target.edt_area = Utils.castView(view, R.id.edt_area, "field 'edt_area'", TextView.class);
    areaClickView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls edt_area once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edt_area();
      }
    });
    target.edt_area_detail = Utils.findRequiredViewAsType(source, R.id.edt_area_detail, "field 'edt_area_detail'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edt_relation, "field 'edt_relation' and method 'edt_relation'");
    target.edt_relation = Utils.castView(view, R.id.edt_relation, "field 'edt_relation'", TextView.class);
    relationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edt_relation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'btn_confirm'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    confirmClickView = view;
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
    AddMyFamilyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call finds it null.
    this.target = null;

    target.edt_name = null;
    target.edt_id_card = null;
    target.edt_area = null;
    target.edt_area_detail = null;
    target.edt_phone = null;
    target.edt_relation = null;
    target.btn_confirm = null;

    // Removing the listeners drops the references from the views to the activity held by the
    // anonymous click classes.
    areaClickView.setOnClickListener(null);
    areaClickView = null;
    relationClickView.setOnClickListener(null);
    relationClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
