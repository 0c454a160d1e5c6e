/*
 * Finds the three views that CloudDepartmentActivity declares with @BindView and assigns them to
 * its fields, failing at once if an id is missing or has another type. unbind nulls them again and
 * can succeed only once. No listeners are attached, so there is nothing else to detach.
 */
package com.cyreren.ysg.user.ui;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CloudDepartmentActivity_ViewBinding implements Unbinder {
  private CloudDepartmentActivity target;

  public CloudDepartmentActivity_ViewBinding(CloudDepartmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudDepartmentActivity_ViewBinding(CloudDepartmentActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
  }

  @Override
  public void unbind() {
    CloudDepartmentActivity target = this.target;
    // A second unbind throws instead of writing to a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.edt_search = null;
  }
}
