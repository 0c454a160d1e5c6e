/*
 * Generated ButterKnife binding that finds the twenty views of AtyOrderMedicineDetail under a root
 * view and stores them in the activity's fields; unbind nulls the same fields so the activity
 * stops holding them.
 */
package com.cyreren.ysg.user.ui.activity.prescription;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class AtyOrderMedicineDetail_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  private AtyOrderMedicineDetail target;

  public AtyOrderMedicineDetail_ViewBinding(AtyOrderMedicineDetail target) {
    // Uses the window's decor view as root, so every id below must be present somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public AtyOrderMedicineDetail_ViewBinding(AtyOrderMedicineDetail target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is absent or the view is of another type, naming the
    // field from the quoted text, so a layout change surfaces here rather than as a later null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvChufangNumber = Utils.findRequiredViewAsType(source, R.id.tv_chufang_number, "field 'tvChufangNumber'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvPatientSex = Utils.findRequiredViewAsType(source, R.id.tv_patient_sex, "field 'tvPatientSex'", TextView.class);
    target.tvPatientAge = Utils.findRequiredViewAsType(source, R.id.tv_patient_age, "field 'tvPatientAge'", TextView.class);
    target.tvPatientNo = Utils.findRequiredViewAsType(source, R.id.tv_patient_no, "field 'tvPatientNo'", TextView.class);
    target.tvDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'tvDiagnose'", TextView.class);
    target.tvTimeKaifeng = Utils.findRequiredViewAsType(source, R.id.tv_time_kaifeng, "field 'tvTimeKaifeng'", TextView.class);
    // Looked up as a RecyclerView, so the layout must declare that type for rv_medicine.
    target.rvMedicine = Utils.findRequiredViewAsType(source, R.id.rv_medicine, "field 'rvMedicine'", RecyclerView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctorName, "field 'tvDoctorName'", TextView.class);
    target.tvCompoundDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_compound_doctor_name, "field 'tvCompoundDoctorName'", TextView.class);
    target.tvDistributeDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_distribute_doctor_name, "field 'tvDistributeDoctorName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStyleName = Utils.findRequiredViewAsType(source, R.id.tv_style_name, "field 'tvStyleName'", TextView.class);
    target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tvReceiveName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    // Bound as a ConstraintLayout; a different container type in the layout fails this type check.
    target.clAddress = Utils.findRequiredViewAsType(source, R.id.cl_address, "field 'clAddress'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AtyOrderMedicineDetail target = this.target;
    // Thrown on a second unbind, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind takes the throwing branch above.
    this.target = null;

    // Nulls exactly the fields assigned in the constructor, in the same order, so the activity no
    // longer references the views.
    target.tvTitle = null;
    target.tvChufangNumber = null;
    target.tvPatientName = null;
    target.tvPatientSex = null;
    target.tvPatientAge = null;
    target.tvPatientNo = null;
    target.tvDiagnose = null;
    target.tvTimeKaifeng = null;
    target.rvMedicine = null;
    target.tvAllPrice = null;
    target.tvDoctorName = null;
    target.tvCompoundDoctorName = null;
    target.tvDistributeDoctorName = null;
    target.tvStatus = null;
    target.tvStyleName = null;
    target.tvReceiveName = null;
    target.tvNumber = null;
    target.tvCreateTime = null;
    target.tvPayTime = null;
    target.clAddress = null;
  }
}
