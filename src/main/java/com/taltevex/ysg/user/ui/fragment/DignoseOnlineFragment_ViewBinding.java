/*
 * Connects DignoseOnlineFragment's bound fields and its add button's click handler to views found
 * in the source view, and reverses that in unbind. The constructor must run before the fragment
 * touches refreshLayout or recyclerView; unbind may run only once.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class DignoseOnlineFragment_ViewBinding implements Unbinder {
  private DignoseOnlineFragment target;

  private View btnAddCloudView;

  @UiThread
  public DignoseOnlineFragment_ViewBinding(final DignoseOnlineFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.taltevex.ysg.user.R.id.btn_add_cloud, "method 'btn_add_cloud'");
    btnAddCloudView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap opens
    // CloudDepartmentActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_add_cloud();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DignoseOnlineFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    btnAddCloudView.setOnClickListener(null);
    btnAddCloudView = null;
  }
}
