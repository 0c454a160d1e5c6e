/*
 * Binds the fragment's pull-to-refresh container and its RecyclerView from the fragment layout,
 * and nulls both on unbind. A second unbind throws because target is already cleared.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PicListFragment_ViewBinding implements Unbinder {
  private PicListFragment target;

  @UiThread
  public PicListFragment_ViewBinding(PicListFragment target, View source) {
    this.target = target;

    // Both ids must exist in the layout with these exact types, or the lookup throws, naming the
    // field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any repeated unbind call take the throwing branch above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
