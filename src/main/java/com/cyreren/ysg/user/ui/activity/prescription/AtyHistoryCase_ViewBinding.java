/*
 * Binds the medical record screen's fourteen text views, one image view and the photo RecyclerView
 * to the activity's fields by id, with no click handlers. Each lookup fails with an error naming
 * the field if the id is missing from the layout or the view is of another type. unbind sets every
 * field back to null once and throws on a second call.
 */
package com.cyreren.ysg.user.ui.activity.prescription;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class AtyHistoryCase_ViewBinding implements Unbinder {
  private AtyHistoryCase target;

  @UiThread
  public AtyHistoryCase_ViewBinding(AtyHistoryCase target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyHistoryCase_ViewBinding(AtyHistoryCase target, View source) {
    this.target = target;

    // Lookups run in this order. The first missing or mistyped view throws and leaves the fields
    // after it unset.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHospitaName = Utils.findRequiredViewAsType(source, R.id.tv_hospita_name, "field 'tvHospitaName'", TextView.class);
    target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'tvDeptName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvPatientSex = Utils.findRequiredViewAsType(source, R.id.tv_patient_sex, "field 'tvPatientSex'", TextView.class);
    target.tvPatientAge = Utils.findRequiredViewAsType(source, R.id.tv_patient_age, "field 'tvPatientAge'", TextView.class);
    target.tvMedhiszs = Utils.findRequiredViewAsType(source, R.id.tv_medhiszs, "field 'tvMedhiszs'", TextView.class);
    // rvPhotos is typed as RecyclerView, so the layout must use that class or a subclass of it.
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.tvMedhisxbs = Utils.findRequiredViewAsType(source, R.id.tv_medhisxbs, "field 'tvMedhisxbs'", TextView.class);
    target.tvMedhisjws = Utils.findRequiredViewAsType(source, R.id.tv_medhisjws, "field 'tvMedhisjws'", TextView.class);
    target.tvEyespecial = Utils.findRequiredViewAsType(source, R.id.tv_eyespecial, "field 'tvEyespecial'", TextView.class);
    target.tvDiagnames = Utils.findRequiredViewAsType(source, R.id.tv_diagnames, "field 'tvDiagnames'", TextView.class);
    target.tvDiagnoseadvice = Utils.findRequiredViewAsType(source, R.id.tv_diagnoseadvice, "field 'tvDiagnoseadvice'", TextView.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyHistoryCase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind throws instead of running again.
    this.target = null;

    // Every bound field is reset to null, so nothing in the activity may touch these views after
    // unbind.
    target.tvTitle = null;
    target.tvHospitaName = null;
    target.tvDeptName = null;
    target.tvIdCard = null;
    target.tvPatientName = null;
    target.tvPatientSex = null;
    target.tvPatientAge = null;
    target.tvMedhiszs = null;
    target.rvPhotos = null;
    target.tvMedhisxbs = null;
    target.tvMedhisjws = null;
    target.tvEyespecial = null;
    target.tvDiagnames = null;
    target.tvDiagnoseadvice = null;
    target.ivSign = null;
    target.tvTime = null;
  }
}
