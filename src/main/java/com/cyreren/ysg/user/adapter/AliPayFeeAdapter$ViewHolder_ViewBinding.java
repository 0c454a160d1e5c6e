/*
 * Fills the three text-view fields of an AliPayFeeAdapter.ViewHolder from an inflated row and
 * clears them again on unbind.
 */
package com.cyreren.ysg.user.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class AliPayFeeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AliPayFeeAdapter.ViewHolder viewHolder;

  @UiThread
  public AliPayFeeAdapter$ViewHolder_ViewBinding(AliPayFeeAdapter.ViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;
    // Each lookup throws if the id is absent from the row or the view is not a TextView, and the
    // quoted field name appears in that error.
    viewHolder.tvMedicineName = Utils.findRequiredViewAsType(source, R.id.tv_medicine_name, "field 'tvMedicineName'", TextView.class);
    viewHolder.tvMedicineNum = Utils.findRequiredViewAsType(source, R.id.tv_medicine_num, "field 'tvMedicineNum'", TextView.class);
    viewHolder.tvMedicinePrice = Utils.findRequiredViewAsType(source, R.id.tv_medicine_price, "field 'tvMedicinePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AliPayFeeAdapter.ViewHolder viewHolder = this.viewHolder;
    // unbind works only once, because the holder reference is nulled below and a second call finds
    // it null.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.tvMedicineName = null;
    viewHolder.tvMedicineNum = null;
    viewHolder.tvMedicinePrice = null;
  }
}
