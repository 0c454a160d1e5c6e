/*
 * Binds the views of NursingOrderDetailActivity's layout into that activity's fields and attaches
 * one click handler, then undoes both in unbind. The constructor looks up each view by id in the
 * given root, checks its type, and writes it into the activity field of the same name. The pay
 * button at tv_bottom_pay gets no field; its view is kept here only so unbind can detach its
 * listener. unbind may run only once: it clears the target reference first and throws on any later
 * call.
 */
package com.cyreren.ysg.user.ui.activity.nursing;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NursingOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled and later cleared; it becomes null after unbind, and that
   * null is what marks the bindings as already cleared.
   */
  private NursingOrderDetailActivity target;

  /**
   * Kept here because no activity field holds tv_bottom_pay, yet unbind needs the view to remove
   * its click listener.
   */
  private View viewTvBottomPay;

  @UiThread
  public NursingOrderDetailActivity_ViewBinding(NursingOrderDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have set its
    // content view, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NursingOrderDetailActivity_ViewBinding(final NursingOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is absent from the root or the view is
    // not of the given class; the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvPatientSex = Utils.findRequiredViewAsType(source, R.id.tv_patient_sex, "field 'tvPatientSex'", TextView.class);
    target.tvPatientAge = Utils.findRequiredViewAsType(source, R.id.tv_patient_age, "field 'tvPatientAge'", TextView.class);
    target.tvPatientPhone = Utils.findRequiredViewAsType(source, R.id.tv_patient_phone, "field 'tvPatientPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_dateTime, "field 'tvDateTime'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tvOption1'", TextView.class);
    target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tvOption2'", TextView.class);
    target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.tv_option3, "field 'tvOption3'", TextView.class);
    target.tvOption4 = Utils.findRequiredViewAsType(source, R.id.tv_option4, "field 'tvOption4'", TextView.class);
    target.tvOption5 = Utils.findRequiredViewAsType(source, R.id.tv_option5, "field 'tvOption5'", TextView.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
    target.clNurseLayout = Utils.findRequiredViewAsType(source, R.id.cl_nurse_layout, "field 'clNurseLayout'", ConstraintLayout.class);
    target.llConsumables = Utils.findRequiredViewAsType(source, R.id.ll_consumables, "field 'llConsumables'", LinearLayout.class);
    target.llEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
    target.llPayLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_layout, "field 'llPayLayout'", LinearLayout.class);
    target.clBottomPay = Utils.findRequiredViewAsType(source, R.id.cl_bottom_pay, "field 'clBottomPay'", ConstraintLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTraffic = Utils.findRequiredViewAsType(source, R.id.tv_traffic, "field 'tvTraffic'", TextView.class);
    target.llMiddleTotal = Utils.findRequiredViewAsType(source, R.id.ll_middle_total, "field 'llMiddleTotal'", LinearLayout.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvNursePhone = Utils.findRequiredViewAsType(source, R.id.tv_nurse_phone, "field 'tvNursePhone'", TextView.class);
    target.recyclerViewConsumeMaterial = Utils.findRequiredViewAsType(source, R.id.recyclerView_consume_material, "field 'recyclerViewConsumeMaterial'", RecyclerView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.tvWaitPay = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'tvWaitPay'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Found only to attach the click handler; the description names the bound method so a missing
    // view points at onViewClicked in the error.
    view = Utils.findRequiredView(source, R.id.tv_bottom_pay, "method 'onViewClicked'");
    viewTvBottomPay = view;
    // The debouncing listener ignores a second click that arrives before the main thread
    // re-enables clicks, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NursingOrderDetailActivity target = this.target;
    // A second call to unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind fails at the check above rather than
    // nulling fields again.
    this.target = null;

    // Nulling every field drops the activity's references to the destroyed view hierarchy.
    target.tvTitle = null;
    target.tvPatientName = null;
    target.tvPatientSex = null;
    target.tvPatientAge = null;
    target.tvPatientPhone = null;
    target.tvAddress = null;
    target.tvDateTime = null;
    target.tvProject = null;
    target.cbAgree = null;
    target.tvOption1 = null;
    target.tvOption2 = null;
    target.tvOption3 = null;
    target.tvOption4 = null;
    target.tvOption5 = null;
    target.llWait = null;
    target.clNurseLayout = null;
    target.llConsumables = null;
    target.llEvaluate = null;
    target.llPayLayout = null;
    target.clBottomPay = null;
    target.tvTotal = null;
    target.tvTraffic = null;
    target.llMiddleTotal = null;
    target.tvEvaluate = null;
    target.ratingBar = null;
    target.tvNursePhone = null;
    target.recyclerViewConsumeMaterial = null;
    target.tvTotalAmount = null;
    target.tvWaitPay = null;
    target.tvName = null;
    target.tvAgree = null;
    target.refreshLayout = null;

    // Removing the listener drops the anonymous class's hold on the activity through the captured
    // target.
    viewTvBottomPay.setOnClickListener(null);
    viewTvBottomPay = null;
  }
}
