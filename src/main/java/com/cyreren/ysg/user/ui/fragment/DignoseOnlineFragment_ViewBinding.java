/*
 * Connects DignoseOnlineFragment's annotated fields and its onViewClicked handler to views under
 * the given root. Every lookup is required, so a missing id or a wrong view type fails inside the
 * constructor. Both clickable views go through debouncing listeners to onViewClicked, and their
 * View references are kept so unbind can detach those listeners. unbind nulls every bound field on
 * the fragment and may run only once.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DignoseOnlineFragment_ViewBinding implements Unbinder {
  private DignoseOnlineFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View btnAddCloudView;

  private View ivEmptyView;

  @UiThread
  public DignoseOnlineFragment_ViewBinding(final DignoseOnlineFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.clEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'clEmpty'", ConstraintLayout.class);
    // Fetched untyped first so the same view serves as the typed field and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_add_cloud, "field 'btnAddCloud' and method 'onViewClicked'");
    target.btnAddCloud = Utils.castView(view, R.id.btn_add_cloud, "field 'btnAddCloud'", ConstraintLayout.class);
    btnAddCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty' and method 'onViewClicked'");
    target.ivEmpty = Utils.castView(view, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    ivEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DignoseOnlineFragment target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.title = null;
    target.iv1 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.clEmpty = null;
    target.btnAddCloud = null;
    target.ivEmpty = null;

    // Removing the listeners drops the anonymous classes' captured references to the fragment.
    btnAddCloudView.setOnClickListener(null);
    btnAddCloudView = null;
    ivEmptyView.setOnClickListener(null);
    ivEmptyView = null;
  }
}
