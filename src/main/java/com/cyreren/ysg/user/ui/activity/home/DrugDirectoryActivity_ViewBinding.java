/*
 * Connects five view fields of DrugDirectoryActivity to views found by id under a root view, and
 * clears them again on unbind. No click listeners are attached, so unbind only nulls the fields.
 * Each lookup throws if its id is missing or the view has a different type.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DrugDirectoryActivity_ViewBinding implements Unbinder {
  private DrugDirectoryActivity target;

  @UiThread
  public DrugDirectoryActivity_ViewBinding(DrugDirectoryActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this is
    // constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugDirectoryActivity_ViewBinding(DrugDirectoryActivity target, View source) {
    this.target = target;

    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugDirectoryActivity target = this.target;
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmpty = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.edt_search = null;
  }
}
