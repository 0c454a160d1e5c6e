/*
 * Binds the department background image and name text of a HomeDeptAdapter.ViewHolder from its row
 * view. Unbind releases both fields and the target, and throws IllegalStateException if it is
 * called again.
 */
package com.cyreren.ysg.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class HomeDeptAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeDeptAdapter.ViewHolder target;

  @UiThread
  public HomeDeptAdapter$ViewHolder_ViewBinding(HomeDeptAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws with the quoted field name if the row layout lacks this id or the view is not an
    // ImageView.
    target.ivDeptBg = Utils.findRequiredViewAsType(source, R.id.iv_dept_bg, "field 'ivDeptBg'", ImageView.class);
    target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'tvDeptName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDeptAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeptBg = null;
    target.tvDeptName = null;
  }
}
