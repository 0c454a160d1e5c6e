/*
 * Binds the activity's annotated view fields by looking up each one by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. Each lookup checks both the view's presence and its type. After unbind, the fields are
 * null, and a second unbind call throws.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class BookDailyDoctorByDateActivity_ViewBinding implements Unbinder {
  private BookDailyDoctorByDateActivity target;

  @UiThread
  public BookDailyDoctorByDateActivity_ViewBinding(BookDailyDoctorByDateActivity target) {
    // Binding from the decor view means setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDailyDoctorByDateActivity_ViewBinding(BookDailyDoctorByDateActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, if the id is missing from the
    // layout or the view is not of the given type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    target.date_recyclerView = Utils.findRequiredViewAsType(source, R.id.date_recyclerView, "field 'date_recyclerView'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDailyDoctorByDateActivity target = this.target;
    // Clearing target before the fields are nulled makes any later unbind call throw instead of
    // repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.doctor_recyclerView = null;
    target.date_recyclerView = null;
    target.btnBack = null;
    target.tvTitle = null;
  }
}
