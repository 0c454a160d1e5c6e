/*
 * Wires the views of one list row into a PicListFragment.MyAdapter.Holder and clears them again,
 * following ButterKnife's Unbinder contract. The Holder constructor's ButterKnife.bind call is
 * what creates it. The constructor looks up each of the thirteen row views in the inflated item
 * layout and stores it on the holder. unbind later nulls the same fields and then refuses a second
 * call.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class PicListFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * This is the holder being bound. unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private PicListFragment.MyAdapter.Holder holder;

  @UiThread
  public PicListFragment$MyAdapter$Holder_ViewBinding(PicListFragment.MyAdapter.Holder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws, naming the field, if the item layout has no view with that id or the
    // view is not of the requested type. The row layout must therefore contain all of these ids.
    holder.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    holder.tvConsultType = Utils.findRequiredViewAsType(source, R.id.tv_consult_type, "field 'tvConsultType'", TextView.class);
    holder.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // The divider is kept as a plain View, so only its presence is checked, not its type.
    holder.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    holder.tvDetailOne = Utils.findRequiredViewAsType(source, R.id.tv_detail_one, "field 'tvDetailOne'", TextView.class);
    holder.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    holder.tvDetailTwo = Utils.findRequiredViewAsType(source, R.id.tv_detail_two, "field 'tvDetailTwo'", TextView.class);
    holder.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    holder.tv_patient = Utils.findRequiredViewAsType(source, R.id.tv_patient, "field 'tv_patient'", TextView.class);
    holder.tv_diagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'tv_diagnose'", TextView.class);
    holder.btn_refund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'btn_refund'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicListFragment.MyAdapter.Holder holder = this.holder;
    // Unbinding twice throws instead of silently doing nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so any later unbind takes the
    // throwing branch.
    this.holder = null;

    holder.imgHead = null;
    holder.tvName = null;
    holder.tvDepartment = null;
    holder.tvConsultType = null;
    holder.tvStatus = null;
    holder.line = null;
    holder.tvDetailOne = null;
    holder.tvDetail = null;
    holder.tvDetailTwo = null;
    holder.btnConfirm = null;
    holder.tv_patient = null;
    holder.tv_diagnose = null;
    holder.btn_refund = null;
  }
}
