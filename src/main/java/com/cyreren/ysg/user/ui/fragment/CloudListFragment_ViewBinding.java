/*
 * Connects the fragment's refresh layout and recycler view fields to the inflated views, and
 * clears both fields on unbind.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreren.ysg.user.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CloudListFragment_ViewBinding implements Unbinder {
  private CloudListFragment target;

  @UiThread
  public CloudListFragment_ViewBinding(CloudListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if a view id is missing or has the wrong type, and
    // names the field in its message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudListFragment target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
