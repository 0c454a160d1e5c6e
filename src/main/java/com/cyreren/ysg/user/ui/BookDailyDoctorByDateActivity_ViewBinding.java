/*
 * Connects BookDailyDoctorByDateActivity's five view fields to the views with matching ids, and
 * clears them again on unbind.
 */
package com.cyreren.ysg.user.ui;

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
   * Uses the activity window's decor view as the root to search.
   */
  public BookDailyDoctorByDateActivity_ViewBinding(BookDailyDoctorByDateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookDailyDoctorByDateActivity_ViewBinding(BookDailyDoctorByDateActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    target.date_recyclerView = Utils.findRequiredViewAsType(source, R.id.date_recyclerView, "field 'date_recyclerView'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BookDailyDoctorByDateActivity target = this.target;
    // A second unbind throws, since the first one nulls target; nulling the fields drops the
    // activity's view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.doctor_recyclerView = null;
    target.date_recyclerView = null;
    target.btnBack = null;
    target.tvTitle = null;
  }
}
