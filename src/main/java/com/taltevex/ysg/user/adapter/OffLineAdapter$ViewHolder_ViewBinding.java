/*
 * Assigns an offline slot row holder's two TextView fields from the row's root view, throwing if
 * either id is missing or of another type, and nulls them again in unbind.
 */
package com.taltevex.ysg.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.user.R;

public class OffLineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OffLineAdapter.ViewHolder target;

  public OffLineAdapter$ViewHolder_ViewBinding(OffLineAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_dateTime, "field 'tvDateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    OffLineAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.tvNumber = null;
    target.tvDateTime = null;
  }
}
