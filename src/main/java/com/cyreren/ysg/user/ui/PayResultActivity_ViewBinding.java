/*
 * ButterKnife binding for PayResultActivity: it finds btn_confirm in the root view, attaches a
 * debounced listener that calls btn_confirm() on the activity, and keeps the view so unbind can
 * detach it. No fields are bound, so unbind only clears the listener, and calling it twice throws
 * IllegalStateException.
 */
package com.cyreren.ysg.user.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View confirmView;

  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btn_confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_confirm();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
