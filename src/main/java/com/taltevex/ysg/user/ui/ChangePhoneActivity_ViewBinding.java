/*
 * Connects ChangePhoneActivity's annotated fields to views found under a root view and routes
 * clicks on the three image views and the save button to the activity's handler methods. unbind
 * reverses this: it nulls the target's fields and removes the four click listeners. It may be
 * called only once.
 */
package com.taltevex.ysg.user.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.user.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null is how a second unbind is detected.
   */
  private ChangePhoneActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener even after the target's
   * fields are cleared.
   */
  private View shenfenzheng1ClickView;

  private View shenfenzheng2ClickView;

  private View shenfenzheng3ClickView;

  private View btnSaveClickView;

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Searches the window's decor view, so the activity's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using the description string in the message.
    // castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.shenfenzheng1, "field 'shenfenzheng1' and method 'shenfenzheng1'");
    target.shenfenzheng1 = Utils.castView(view, R.id.shenfenzheng1, "field 'shenfenzheng1'", ImageView.class);
    shenfenzheng1ClickView = view;
    // The debouncing listener drops repeat clicks that arrive before the pending one has run, so a
    // quick double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shenfenzheng1();
      }
    });
    view = Utils.findRequiredView(source, R.id.shenfenzheng2, "field 'shenfenzheng2' and method 'shenfenzheng2'");
    target.shenfenzheng2 = Utils.castView(view, R.id.shenfenzheng2, "field 'shenfenzheng2'", ImageView.class);
    shenfenzheng2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shenfenzheng2();
      }
    });
    view = Utils.findRequiredView(source, R.id.shenfenzheng3, "field 'shenfenzheng3' and method 'shenfenzheng3'");
    target.shenfenzheng3 = Utils.castView(view, R.id.shenfenzheng3, "field 'shenfenzheng3'", ImageView.class);
    shenfenzheng3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shenfenzheng3();
      }
    });
    // Plain lookups with a type check and no listener.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id_card = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tv_id_card'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_pre_phone = Utils.findRequiredViewAsType(source, R.id.tv_pre_phone, "field 'tv_pre_phone'", TextView.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    // The save button is not stored on the activity; only its click view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'btn_save'");
    btnSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_save();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A second unbind fails fast instead of touching views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shenfenzheng1 = null;
    target.shenfenzheng2 = null;
    target.shenfenzheng3 = null;
    target.tv_name = null;
    target.tv_id_card = null;
    target.tv_area = null;
    target.tv_address = null;
    target.tv_pre_phone = null;
    target.edt_phone = null;

    // Removing the listeners drops their references to the activity.
    shenfenzheng1ClickView.setOnClickListener(null);
    shenfenzheng1ClickView = null;
    shenfenzheng2ClickView.setOnClickListener(null);
    shenfenzheng2ClickView = null;
    shenfenzheng3ClickView.setOnClickListener(null);
    shenfenzheng3ClickView = null;
    btnSaveClickView.setOnClickListener(null);
    btnSaveClickView = null;
  }
}
