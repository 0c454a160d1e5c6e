/*
 * Binds EyeCheckActivity's three entry rows with ButterKnife and stores each in the activity's
 * fields. A click on any row goes to the single onViewClicked(View) with the clicked view, which
 * tells the rows apart by id. unbind, allowed once, nulls the fields and detaches the three
 * listeners.
 */
package com.cyreren.ysg.user.ui.activity.eyecheck;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class EyeCheckActivity_ViewBinding implements Unbinder {
  private EyeCheckActivity target;

  /**
   * Listener holders are kept separately from the activity fields so unbind can clear the
   * listeners on all three rows.
   */
  private View llEyeYuyueView;

  private View llEyeZbarView;

  private View llEyeJiluView;

  @UiThread
  public EyeCheckActivity_ViewBinding(EyeCheckActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyeCheckActivity_ViewBinding(final EyeCheckActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_eye_yuyue, "field 'llEyeYuyue' and method 'onViewClicked'");
    target.llEyeYuyue = Utils.castView(view, R.id.ll_eye_yuyue, "field 'llEyeYuyue'", LinearLayout.class);
    llEyeYuyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so the shared handler can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_eye_zbar, "field 'llEyeZbar' and method 'onViewClicked'");
    target.llEyeZbar = Utils.castView(view, R.id.ll_eye_zbar, "field 'llEyeZbar'", LinearLayout.class);
    llEyeZbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_eye_jilu, "field 'llEyeJilu' and method 'onViewClicked'");
    target.llEyeJilu = Utils.castView(view, R.id.ll_eye_jilu, "field 'llEyeJilu'", LinearLayout.class);
    llEyeJiluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeCheckActivity target = this.target;
    // Throws on a second unbind because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEyeYuyue = null;
    target.llEyeZbar = null;
    target.llEyeJilu = null;

    // Detaching the listeners drops the reference to the activity that the views hold through the
    // anonymous classes.
    llEyeYuyueView.setOnClickListener(null);
    llEyeYuyueView = null;
    llEyeZbarView.setOnClickListener(null);
    llEyeZbarView = null;
    llEyeJiluView.setOnClickListener(null);
    llEyeJiluView = null;
  }
}
