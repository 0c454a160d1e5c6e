/*
 * Assigns the number and time TextViews of an OffLineAdapter.ViewHolder from its row view, and
 * clears them again in unbind. Unbind also nulls the target, so running it twice throws
 * IllegalStateException.
 */
package com.cyreren.ysg.user.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class OffLineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OffLineAdapter.ViewHolder target;

  @UiThread
  public OffLineAdapter$ViewHolder_ViewBinding(OffLineAdapter.ViewHolder target, View source) {
    this.target = target;

    // If the id is missing or the view is not a TextView, the lookup fails with an exception
    // naming the field.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_dateTime, "field 'tvDateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffLineAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvDateTime = null;
  }
}
