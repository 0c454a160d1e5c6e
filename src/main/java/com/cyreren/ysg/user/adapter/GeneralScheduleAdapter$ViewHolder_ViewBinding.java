/*
 * Finds the four TextViews of a GeneralScheduleAdapter.ViewHolder in its row view and stores them
 * on the holder, and unbind clears them again. Unbind works once per binding object: it nulls its
 * own target, so a second call throws IllegalStateException.
 */
package com.cyreren.ysg.user.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class GeneralScheduleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private GeneralScheduleAdapter.ViewHolder target;

  @UiThread
  public GeneralScheduleAdapter$ViewHolder_ViewBinding(GeneralScheduleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name goes into the exception raised if the row layout lacks this id or the
    // view is not a TextView.
    target.tvScheduleTime = Utils.findRequiredViewAsType(source, R.id.tv_scheduleTime, "field 'tvScheduleTime'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_dateTime, "field 'tvDateTime'", TextView.class);
    target.tvRegFee = Utils.findRequiredViewAsType(source, R.id.tv_regFee, "field 'tvRegFee'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralScheduleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScheduleTime = null;
    target.tvDateTime = null;
    target.tvRegFee = null;
    target.btnConfirm = null;
  }
}
