/*
 * Binds the activity's five view fields to views found by id in its layout, failing if any is
 * missing, and clears them again on unbind.
 */
package com.taltevex.ysg.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class BookDailyDoctorByDateActivity_ViewBinding implements Unbinder {
  private BookDailyDoctorByDateActivity target;

  /**
   * Looks views up in the window's decor view, so the content view must already be set.
   */
  public BookDailyDoctorByDateActivity_ViewBinding(BookDailyDoctorByDateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookDailyDoctorByDateActivity_ViewBinding(BookDailyDoctorByDateActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // the wrong type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    target.date_recyclerView = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.date_recyclerView, "field 'date_recyclerView'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BookDailyDoctorByDateActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.doctor_recyclerView = null;
    target.date_recyclerView = null;
    target.btnBack = null;
    target.tvTitle = null;
  }
}
