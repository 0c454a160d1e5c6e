/*
 * Copies the check-record layout's add-person text, refresh layout and recycler view into
 * CheckRecordFragment's public fields, and each lookup throws if the id is missing or has another
 * type. No click listeners are bound, so unbind only nulls these fields.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CheckRecordFragment_ViewBinding implements Unbinder {
  private CheckRecordFragment target;

  @UiThread
  public CheckRecordFragment_ViewBinding(CheckRecordFragment target, View source) {
    this.target = target;

    target.tvAddPerson = Utils.findRequiredViewAsType(source, R.id.tv_add_person, "field 'tvAddPerson'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the IllegalStateException above.
    this.target = null;

    target.tvAddPerson = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
