/*
 * Connects MedicineListFragment's refreshLayout and recyclerView fields to the inflated layout's
 * views by id, throwing if either is missing or of another type. unbind nulls both fields, and a
 * second call throws because target is already cleared.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MedicineListFragment_ViewBinding implements Unbinder {
  private MedicineListFragment target;

  public MedicineListFragment_ViewBinding(MedicineListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
