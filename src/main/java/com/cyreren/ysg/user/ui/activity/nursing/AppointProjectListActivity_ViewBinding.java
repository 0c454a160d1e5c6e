/*
 * Binds the title text and the project RecyclerView of AppointProjectListActivity into its fields
 * and clears them again in unbind. Each lookup throws IllegalStateException if its id is missing
 * or holds another view type. unbind may run only once, since it nulls activity and throws when
 * that is already null.
 */
package com.cyreren.ysg.user.ui.activity.nursing;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class AppointProjectListActivity_ViewBinding implements Unbinder {
  private AppointProjectListActivity activity;

  @UiThread
  public AppointProjectListActivity_ViewBinding(AppointProjectListActivity activity) {
    // Searches the decor view, so both ids are found anywhere in the activity window once its
    // content is set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AppointProjectListActivity_ViewBinding(AppointProjectListActivity activity, View source) {
    this.activity = activity;

    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_appoint_project, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointProjectListActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tvTitle = null;
    target.recyclerView = null;
  }
}
