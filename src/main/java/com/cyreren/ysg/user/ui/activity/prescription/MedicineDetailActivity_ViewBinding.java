/*
 * Wires the prescription medicine-detail screen's views into a MedicineDetailActivity and later
 * unwires them. The constructor looks up each required view by id under a root view and stores it
 * in the activity's fields. It also attaches click handlers to three of those views, forwarding to
 * the activity's position_container() and onViewClicked(View) methods. The three clickable views
 * are kept in this object so that unbind() can null every activity field and detach those
 * listeners. Binding happens once per instance, and unbind() may be called only once afterwards.
 */
package com.cyreren.ysg.user.ui.activity.prescription;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

/**
 * Acts as the Unbinder the activity holds; it owns both the activity reference and the clickable
 * views until unbind() releases them.
 */
public class MedicineDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null value doubles as the marker that bindings
   * were already cleared.
   */
  private MedicineDetailActivity target;

  /**
   * The clickable views are kept here as plain View references, separate from the activity's typed
   * fields, so unbind() can still reach them to remove listeners after those fields are nulled.
   */
  private View positionContainerView;

  private View btnConfirmView;

  private View tvAlipayView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set; otherwise the required lookups below find nothing and throw.
   */
  @UiThread
  public MedicineDetailActivity_ViewBinding(MedicineDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id, or a view of the wrong class, raises an
   * IllegalStateException whose message includes the quoted field description. Binding therefore
   * fails fast instead of leaving a null field for later code to trip on.
   */
  @UiThread
  public MedicineDetailActivity_ViewBinding(final MedicineDetailActivity target, View source) {
    this.target = target;

    View view;
    // The requested class must match the layout's widget type. For example, express_container is
    // cast as ConstraintLayout while delivery_container is a LinearLayout, so changing either tag
    // in the layout requires changing the class here too.
    target.delivery_container = Utils.findRequiredViewAsType(source, R.id.delivery_container, "field 'delivery_container'", LinearLayout.class);
    target.express_container = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'express_container'", ConstraintLayout.class);
    target.pay_container = Utils.findRequiredViewAsType(source, R.id.pay_container, "field 'pay_container'", ConstraintLayout.class);
    target.tv_express_status = Utils.findRequiredViewAsType(source, R.id.tv_express_status, "field 'tv_express_status'", TextView.class);
    target.tv_express_no = Utils.findRequiredViewAsType(source, R.id.tv_express_no, "field 'tv_express_no'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_patient_name = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tv_patient_name'", TextView.class);
    target.tv_patient_detail = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail, "field 'tv_patient_detail'", TextView.class);
    target.tv_patient_no = Utils.findRequiredViewAsType(source, R.id.tv_patient_no, "field 'tv_patient_no'", TextView.class);
    target.tv_diagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'tv_diagnose'", TextView.class);
    target.tv_advice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tv_advice'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.tv_hospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tv_hospital'", TextView.class);
    target.tv_doctor = Utils.findRequiredViewAsType(source, R.id.tv_doctor, "field 'tv_doctor'", TextView.class);
    target.tvMedicineDoctor = Utils.findRequiredViewAsType(source, R.id.tv_medicine_doctor, "field 'tvMedicineDoctor'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_price2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tv_price2'", TextView.class);
    target.tv_remain_time = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tv_remain_time'", TextView.class);
    target.btn_express = Utils.findRequiredViewAsType(source, R.id.btn_express, "field 'btn_express'", RadioButton.class);
    target.btn_store_self = Utils.findRequiredViewAsType(source, R.id.btn_store_self, "field 'btn_store_self'", RadioButton.class);
    target.btn_hospital_self = Utils.findRequiredViewAsType(source, R.id.btn_hospital_self, "field 'btn_hospital_self'", RadioButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvDetailOne = Utils.findRequiredViewAsType(source, R.id.tv_detail_one, "field 'tvDetailOne'", TextView.class);
    target.tvDetailTwo = Utils.findRequiredViewAsType(source, R.id.tv_detail_two, "field 'tvDetailTwo'", TextView.class);
    // Views with handlers are fetched untyped first and cast separately, because the same View is
    // needed both for the typed field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.position_container, "field 'positionContainer' and method 'position_container'");
    target.positionContainer = Utils.castView(view, R.id.position_container, "field 'positionContainer'", ConstraintLayout.class);
    positionContainerView = view;
    // The debouncing listener drops a click that arrives before an earlier accepted click has been
    // re-enabled. A rapid double tap therefore calls position_container() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.position_container();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    // The description names both the field and the method, so a failure message identifies the
    // click binding as well as the field.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
    // The clicked view is passed to onViewClicked. That lets the activity tell btnConfirm and
    // tvAlipay apart, since both share this one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDetailOneTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_one_title, "field 'tvDetailOneTitle'", TextView.class);
    target.tvRemainTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_remain_time_title, "field 'tvRemainTimeTitle'", TextView.class);
    target.tvDetailTwoTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_two_title, "field 'tvDetailTwoTitle'", TextView.class);
    target.payTitle = Utils.findRequiredViewAsType(source, R.id.pay_title, "field 'payTitle'", RelativeLayout.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    // Like btnConfirm, this routes to onViewClicked. The shared handler must branch on the view's
    // id, so renaming either id means updating that branch.
    view = Utils.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onViewClicked'");
    target.tvAlipay = Utils.castView(view, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    tvAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor so the activity no longer keeps references to the view tree.
   * Subclasses overriding this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    MedicineDetailActivity target = this.target;
    // A second unbind() fails loudly here, before any field is touched, rather than dereferencing
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so even if a later step throws, a retry hits the check above
    // instead of repeating partial work.
    this.target = null;

    // Every field assigned in the constructor is reset to null. After this point the activity's
    // code must not use these views.
    target.delivery_container = null;
    target.express_container = null;
    target.pay_container = null;
    target.tv_express_status = null;
    target.tv_express_no = null;
    target.tv_name = null;
    target.tv_addr = null;
    target.tv_phone = null;
    target.tv_patient_name = null;
    target.tv_patient_detail = null;
    target.tv_patient_no = null;
    target.tv_diagnose = null;
    target.tv_advice = null;
    target.tv_notice = null;
    target.tv_hospital = null;
    target.tv_doctor = null;
    target.tvMedicineDoctor = null;
    target.tv_time = null;
    target.tv_phone_num = null;
    target.tv_price = null;
    target.tv_price2 = null;
    target.tv_remain_time = null;
    target.btn_express = null;
    target.btn_store_self = null;
    target.btn_hospital_self = null;
    target.recyclerView = null;
    target.tvDetailOne = null;
    target.tvDetailTwo = null;
    target.positionContainer = null;
    target.tvTitle = null;
    target.btnBack = null;
    target.title = null;
    target.iv1 = null;
    target.iv2 = null;
    target.tv1 = null;
    target.btnConfirm = null;
    target.tvDetailOneTitle = null;
    target.tvRemainTimeTitle = null;
    target.tvDetailTwoTitle = null;
    target.payTitle = null;
    target.radio_group = null;
    target.tvAlipay = null;

    // Listeners are detached through the retained references, because the activity fields were
    // nulled above. Removing them stops a late click on a still-attached view from reaching a
    // target whose fields are now null.
    positionContainerView.setOnClickListener(null);
    positionContainerView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    tvAlipayView.setOnClickListener(null);
    tvAlipayView = null;
  }
}
