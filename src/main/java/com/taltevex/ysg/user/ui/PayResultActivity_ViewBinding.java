/*
 * Attaches a debounced click listener to the btn_confirm view that calls PayResultActivity's
 * btn_confirm method, and keeps that view so unbind can remove the listener. No activity fields
 * are set here. Calling unbind a second time throws IllegalStateException because the target is
 * already null.
 */
package com.taltevex.ysg.user.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View view2131231102;

  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btn_confirm'");
    // The view is kept only so unbind can clear its listener.
    view2131231102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_confirm();
      }
    });
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    // The target check guards against clearing the listener twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131231102.setOnClickListener(null);
    view2131231102 = null;
  }
}
