/*
 * Fills CheckRecordFragment's refreshLayout and recyclerView from a root view and clears them
 * again on unbind. There are no click bindings, so unbind only sets the two fields to null. It
 * clears target first, so a second call throws IllegalStateException.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CheckRecordFragment_ViewBinding implements Unbinder {
  private CheckRecordFragment target;

  @UiThread
  public CheckRecordFragment_ViewBinding(CheckRecordFragment target, View source) {
    this.target = target;

    // Both lookups are required, so a layout without either id fails at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
