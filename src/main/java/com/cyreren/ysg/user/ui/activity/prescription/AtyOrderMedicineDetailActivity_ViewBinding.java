/*
 * Connects an AtyOrderMedicineDetailActivity to its layout. Construction looks up 28 views by
 * resource id and stores each one in the matching public activity field, and unbind sets all 28
 * back to null. The single-argument constructor delegates to the two-argument one, rooting the
 * search at the window's decor view. The binding holds its activity only until unbind, and calling
 * unbind a second time throws.
 */
package com.cyreren.ysg.user.ui.activity.prescription;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

/**
 * A {@link Unbinder} for {@link AtyOrderMedicineDetailActivity}.
 */
public class AtyOrderMedicineDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check in unbind relies on this.
   */
  private AtyOrderMedicineDetailActivity target;

  @UiThread
  public AtyOrderMedicineDetailActivity_ViewBinding(AtyOrderMedicineDetailActivity target) {
    // The decor view is the top of the window's view tree, so any view in the activity's layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyOrderMedicineDetailActivity_ViewBinding(AtyOrderMedicineDetailActivity target,
      View source) {
    // Stored first, so unbind can later reach the activity and clear its fields.
    this.target = target;

    // Each lookup throws, with the quoted field description in its message, if no view has that id
    // or the view is not of the given class. The layout therefore has to contain all 28 ids with
    // matching view classes.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvChufangNumber = Utils.findRequiredViewAsType(source, R.id.tv_chufang_number, "field 'tvChufangNumber'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvPatientSex = Utils.findRequiredViewAsType(source, R.id.tv_patient_sex, "field 'tvPatientSex'", TextView.class);
    target.tvPatientAge = Utils.findRequiredViewAsType(source, R.id.tv_patient_age, "field 'tvPatientAge'", TextView.class);
    target.identityNum = Utils.findRequiredViewAsType(source, R.id.identity_num, "field 'identityNum'", TextView.class);
    target.tvPatientNo = Utils.findRequiredViewAsType(source, R.id.tv_patient_no, "field 'tvPatientNo'", TextView.class);
    target.tvDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'tvDiagnose'", TextView.class);
    target.ivOpenDoctorSignDate = Utils.findRequiredViewAsType(source, R.id.iv_openDoctorSign_date, "field 'ivOpenDoctorSignDate'", TextView.class);
    target.ivAuditorSignImgDate = Utils.findRequiredViewAsType(source, R.id.iv_auditorSignImg_date, "field 'ivAuditorSignImgDate'", TextView.class);
    target.tvTimeKaifeng = Utils.findRequiredViewAsType(source, R.id.tv_time_kaifeng, "field 'tvTimeKaifeng'", TextView.class);
    target.treatDepartment = Utils.findRequiredViewAsType(source, R.id.treat_department, "field 'treatDepartment'", TextView.class);
    // Bound as a RecyclerView, which the activity then configures with a layout manager and an
    // adapter.
    target.rvMedicine = Utils.findRequiredViewAsType(source, R.id.rv_medicine, "field 'rvMedicine'", RecyclerView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.tvCompoundDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_compound_doctor_name, "field 'tvCompoundDoctorName'", TextView.class);
    target.tvDistributeDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_distribute_doctor_name, "field 'tvDistributeDoctorName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStyleName = Utils.findRequiredViewAsType(source, R.id.tv_style_name, "field 'tvStyleName'", TextView.class);
    target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tvReceiveName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    // Typed as ConstraintLayout, so changing the element type behind cl_address in the layout
    // makes this lookup throw.
    target.clAddress = Utils.findRequiredViewAsType(source, R.id.cl_address, "field 'clAddress'", ConstraintLayout.class);
    // The two signature images are ImageView, while the date fields bound above with "iv" in their
    // names are TextView. The lookup checks the class, not the name.
    target.ivAuditorSignImg = Utils.findRequiredViewAsType(source, R.id.iv_auditorSignImg, "field 'ivAuditorSignImg'", ImageView.class);
    target.ivOpenDoctorSignImg = Utils.findRequiredViewAsType(source, R.id.iv_openDoctorSignImg, "field 'ivOpenDoctorSignImg'", ImageView.class);
    // The three action buttons are bound as TextView; the activity attaches click listeners to
    // them and toggles their visibility.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
    target.btnRefund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'btnRefund'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyOrderMedicineDetailActivity target = this.target;
    // A cleared binding cannot be unbound again; the message states the bindings were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so a repeated call stops at the check above.
    this.target = null;

    // Nulling each field releases the views, so the activity no longer refers to the old view tree
    // after unbinding.
    target.tvTitle = null;
    target.tvChufangNumber = null;
    target.tvPatientName = null;
    target.tvPatientSex = null;
    target.tvPatientAge = null;
    target.identityNum = null;
    target.tvPatientNo = null;
    target.tvDiagnose = null;
    target.ivOpenDoctorSignDate = null;
    target.ivAuditorSignImgDate = null;
    target.tvTimeKaifeng = null;
    target.treatDepartment = null;
    target.rvMedicine = null;
    target.tvAllPrice = null;
    target.tvCompoundDoctorName = null;
    target.tvDistributeDoctorName = null;
    target.tvStatus = null;
    target.tvStyleName = null;
    target.tvReceiveName = null;
    target.tvNumber = null;
    target.tvCreateTime = null;
    target.tvPayTime = null;
    target.clAddress = null;
    target.ivAuditorSignImg = null;
    target.ivOpenDoctorSignImg = null;
    target.btnCancel = null;
    target.btnPay = null;
    target.btnRefund = null;
  }
}
