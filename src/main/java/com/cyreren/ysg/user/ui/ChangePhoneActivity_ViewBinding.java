/*
 * Binds the views of ChangePhoneActivity's layout to the activity's fields and routes clicks on
 * three image views and the save button to the activity's methods of the same names. The
 * constructor looks up each view by id under a source root and throws if one is missing or has the
 * wrong type. unbind then nulls those fields and detaches the listeners. It can succeed only once
 * per instance, because it clears target.
 */
package com.cyreren.ysg.user.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null here means unbind has already run.
   */
  private ChangePhoneActivity target;

  /**
   * Held only so unbind can remove the click listener. The save button has no field on the
   * activity, so btnSaveView is its only reference in this class.
   */
  private View shenfenzheng1View;
  private View shenfenzheng2View;
  private View shenfenzheng3View;
  private View btnSaveView;

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Uses the window's decor view as the root, so each id is searched for in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in its message, when the id is absent, so a
    // missing view fails binding at once rather than at first use.
    view = Utils.findRequiredView(source, R.id.shenfenzheng1, "field 'shenfenzheng1' and method 'shenfenzheng1'");
    target.shenfenzheng1 = Utils.castView(view, R.id.shenfenzheng1, "field 'shenfenzheng1'", ImageView.class);
    shenfenzheng1View = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a fast double
    // tap does not call shenfenzheng1 twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shenfenzheng1();
      }
    });
    view = Utils.findRequiredView(source, R.id.shenfenzheng2, "field 'shenfenzheng2' and method 'shenfenzheng2'");
    target.shenfenzheng2 = Utils.castView(view, R.id.shenfenzheng2, "field 'shenfenzheng2'", ImageView.class);
    shenfenzheng2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shenfenzheng2();
      }
    });
    view = Utils.findRequiredView(source, R.id.shenfenzheng3, "field 'shenfenzheng3' and method 'shenfenzheng3'");
    target.shenfenzheng3 = Utils.castView(view, R.id.shenfenzheng3, "field 'shenfenzheng3'", ImageView.class);
    shenfenzheng3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shenfenzheng3();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id_card = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tv_id_card'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_pre_phone = Utils.findRequiredViewAsType(source, R.id.tv_pre_phone, "field 'tv_pre_phone'", TextView.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    // Only a click handler is bound for this id and no field, hence the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'btn_save'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_save();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A second call fails loudly instead of writing to the fields of an activity that has already
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding keeps no reference to the activity
    // afterwards.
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

    // The anonymous listeners capture target, so they are removed from the views; nulling only
    // these references would leave the activity reachable through each view.
    shenfenzheng1View.setOnClickListener(null);
    shenfenzheng1View = null;
    shenfenzheng2View.setOnClickListener(null);
    shenfenzheng2View = null;
    shenfenzheng3View.setOnClickListener(null);
    shenfenzheng3View = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
