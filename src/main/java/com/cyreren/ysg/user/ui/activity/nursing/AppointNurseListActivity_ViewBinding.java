/*
 * Fills the four view fields of AppointNurseListActivity from a view tree and clears them again
 * later. The one-argument constructor uses the activity window's decor view as that tree. unbind
 * nulls every field and forgets the activity, so it can succeed only once per binding.
 */
package com.cyreren.ysg.user.ui.activity.nursing;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class AppointNurseListActivity_ViewBinding implements Unbinder {
  private AppointNurseListActivity activity;

  @UiThread
  public AppointNurseListActivity_ViewBinding(AppointNurseListActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AppointNurseListActivity_ViewBinding(AppointNurseListActivity activity, View source) {
    this.activity = activity;

    // Each lookup requires the view to exist with the given type, and the quoted field name
    // identifies which one failed if it does not.
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    activity.doctor_recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    activity.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    activity.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointNurseListActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the stored activity first makes any second unbind call hit the check above and
    // throw.
    this.activity = null;

    activity.refreshLayout = null;
    activity.doctor_recyclerView = null;
    activity.edt_search = null;
    activity.btnBack = null;
  }
}
