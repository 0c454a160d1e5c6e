/*
 * Fills CloudDepartmentActivity's four view fields from its layout and clears them again in
 * unbind. No click listeners are installed, so unbinding only nulls fields. The one-argument
 * constructor searches the window's decor view, so the content view must already be set.
 */
package com.cyreren.ysg.user.ui.activity.consult;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CloudDepartmentActivity_ViewBinding implements Unbinder {
  private CloudDepartmentActivity target;

  @UiThread
  public CloudDepartmentActivity_ViewBinding(CloudDepartmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudDepartmentActivity_ViewBinding(CloudDepartmentActivity target, View source) {
    this.target = target;

    // A missing or differently typed view throws IllegalStateException naming the quoted field.
    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitile'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudDepartmentActivity target = this.target;
    // Unbinding twice fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitile = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.edt_search = null;
  }
}
