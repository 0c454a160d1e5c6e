/*
 * Fills DepartmentListActivity's four view fields from its layout and nulls them in unbind; there
 * are no click listeners to remove. With the one-argument constructor the lookup root is the
 * window's decor view, so the activity's content view must already be set.
 */
package com.cyreren.ysg.user.ui.activity.consult;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class DepartmentListActivity_ViewBinding implements Unbinder {
  private DepartmentListActivity target;

  @UiThread
  public DepartmentListActivity_ViewBinding(DepartmentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepartmentListActivity_ViewBinding(DepartmentListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // The layout id doctor_recyclerView goes into the field named recyclerView, so the activity's
    // plain recyclerView is the doctor list.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.department_recyclerView = Utils.findRequiredViewAsType(source, R.id.department_recyclerView, "field 'department_recyclerView'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentListActivity target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.department_recyclerView = null;
    target.edt_search = null;
  }
}
