/*
 * Connects the activity's view fields and click handlers to views found by id, and can later undo
 * this. The constructor looks up each required view in the source view, writes it into the
 * activity's public fields, and routes taps on the area field and the confirm button to the
 * activity's edt_area and btn_confirm methods. unbind clears those fields and listeners, and it
 * may run only once.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity activity;

  /**
   * Keeps the two clickable views so that unbind can detach their listeners.
   */
  private View areaView, confirmView;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity activity) {
    // The default source is the window's decor view, so the activity's layout must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity activity, View source) {
    this.activity = activity;

    activity.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    View view;
    // The description string appears in the exception thrown when the required view is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.edt_area, "field 'edt_area' and method 'edt_area'");
    activity.edt_area = Utils.castView(view, R.id.edt_area, "field 'edt_area'", TextView.class);
    areaView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens the picker only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.edt_area();
      }
    });
    activity.edt_area_detail = Utils.findRequiredViewAsType(source, R.id.edt_area_detail, "field 'edt_area_detail'", EditText.class);
    activity.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'btn_confirm'");
    activity.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.btn_confirm();
      }
    });
    activity.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity activity = this.activity;
    // A second call fails here, because the first call already set the activity reference to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.edt_name = null;
    activity.edt_area = null;
    activity.edt_area_detail = null;
    activity.edt_phone = null;
    activity.tvTitle = null;
    activity.btnConfirm = null;
    activity.checkbox = null;

    // Removing the listeners drops their hold on the activity, since each anonymous listener
    // captures it.
    areaView.setOnClickListener(null);
    areaView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
