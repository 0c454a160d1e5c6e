/*
 * Fills a schedule row holder's four TextView fields from the row's root view in the constructor,
 * and nulls them again in unbind, which can run only once per instance.
 */
package com.taltevex.ysg.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.user.R;

public class GeneralScheduleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GeneralScheduleAdapter.ViewHolder target;

  public GeneralScheduleAdapter$ViewHolder_ViewBinding(GeneralScheduleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not a TextView, and the quoted
    // field name goes into that error message.
    target.tvScheduleTime = Utils.findRequiredViewAsType(source, R.id.tv_scheduleTime, "field 'tvScheduleTime'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_dateTime, "field 'tvDateTime'", TextView.class);
    target.tvRegFee = Utils.findRequiredViewAsType(source, R.id.tv_regFee, "field 'tvRegFee'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, com.cyreren.ysg.user.R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    GeneralScheduleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail the check above instead of
    // nulling again.
    this.target = null;

    target.tvScheduleTime = null;
    target.tvDateTime = null;
    target.tvRegFee = null;
    target.btnConfirm = null;
  }
}
