/*
 * Binds the three views of CloudDepartmentActivity by id into its fields and releases them again.
 * The one-argument constructor looks them up under the activity's window decor view; unbind nulls
 * the fields and may run only once.
 */
package com.taltevex.ysg.user.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CloudDepartmentActivity_ViewBinding implements Unbinder {
  private CloudDepartmentActivity target;

  @UiThread
  public CloudDepartmentActivity_ViewBinding(CloudDepartmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudDepartmentActivity_ViewBinding(CloudDepartmentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type, and names the field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudDepartmentActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails this check and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.edt_search = null;
  }
}
