/*
 * Binds the activity's annotated view fields and click handler to views found under a root view,
 * and undoes this in unbind. The constructor looks up each required view by id, routes four
 * clickable views through DebouncingOnClickListener to onViewClicked, and keeps those views so
 * their listeners can be cleared later. unbind sets the target's fields to null, removes the
 * listeners, and can run only once.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class BookDoctorByDateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. The null check there turns a second unbind call into an error.
   */
  private BookDoctorByDateActivity target;

  private View btnSearchView;

  private View llKeshiView;

  private View llZhichenView;

  private View llChufangView;

  @UiThread
  public BookDoctorByDateActivity_ViewBinding(BookDoctorByDateActivity target) {
    // Uses the window's decor view as the root, so the activity's whole layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDoctorByDateActivity_ViewBinding(final BookDoctorByDateActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    target.date_recyclerView = Utils.findRequiredViewAsType(source, R.id.date_recyclerView, "field 'date_recyclerView'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    // btn_search needs both a field and a click handler, so it is found untyped first and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    btnSearchView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession before the
    // handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.chkKeshi = Utils.findRequiredViewAsType(source, R.id.chk_keshi, "field 'chkKeshi'", CheckBox.class);
    target.chkchufang = Utils.findRequiredViewAsType(source, R.id.chk_chufang, "field 'chkchufang'", CheckBox.class);
    target.chkzhicheng = Utils.findRequiredViewAsType(source, R.id.chk_zhicheng, "field 'chkzhicheng'", CheckBox.class);
    // The filter rows get only a click handler, with no field, so only a local reference is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ll_keshi, "method 'onViewClicked'");
    llKeshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhichen, "method 'onViewClicked'");
    llZhichenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chufang, "method 'onViewClicked'");
    llChufangView = view;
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
    BookDoctorByDateActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.doctor_recyclerView = null;
    target.date_recyclerView = null;
    target.btnBack = null;
    target.btnSearch = null;
    target.tvTitle = null;
    target.title = null;
    target.chkKeshi = null;
    target.chkchufang = null;
    target.chkzhicheng = null;

    // Clearing the listeners drops the anonymous listeners that reference the target activity.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    llKeshiView.setOnClickListener(null);
    llKeshiView = null;
    llZhichenView.setOnClickListener(null);
    llZhichenView = null;
    llChufangView.setOnClickListener(null);
    llChufangView = null;
  }
}
