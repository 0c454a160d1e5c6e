/*
 * Binds EyeDiDetailActivity's views with ButterKnife. The constructor finds each required id under
 * the source view and stores it in the activity's matching public field. It also attaches
 * debounced click listeners to the left image, the right image and the submit text, each calling
 * onViewClicked with the tapped view. unbind reverses this once, nulling the thirteen fields and
 * detaching the three listeners; a second call throws.
 */
package com.cyreren.ysg.user.ui.activity.eyecheck;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class EyeDiDetailActivity_ViewBinding implements Unbinder {
  private EyeDiDetailActivity target;

  /**
   * Each clickable view is also held here so unbind can remove its listener after the activity
   * fields are cleared.
   */
  private View ivEyeLeftView;

  private View ivEyeRightView;

  private View tvSubmitView;

  @UiThread
  public EyeDiDetailActivity_ViewBinding(EyeDiDetailActivity target) {
    // Defaults the search root to the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyeDiDetailActivity_ViewBinding(final EyeDiDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once when an id is missing or has the wrong type, naming the
    // field in its message, so layout changes break at bind time rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvEyeType = Utils.findRequiredViewAsType(source, R.id.tv_eye_type, "field 'tvEyeType'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvEyeLeft = Utils.findRequiredViewAsType(source, R.id.tv_eye_left, "field 'tvEyeLeft'", TextView.class);
    target.tvLookTime = Utils.findRequiredViewAsType(source, R.id.tv_look_time, "field 'tvLookTime'", TextView.class);
    target.tvEyeHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_eye_hospital_name, "field 'tvEyeHospitalName'", TextView.class);
    target.tvEyeDiLeft = Utils.findRequiredViewAsType(source, R.id.tv_eye_di_left, "field 'tvEyeDiLeft'", TextView.class);
    // Clickable views take a two-step path: they are found as a View, kept for the listener, then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_eye_left, "field 'ivEyeLeft' and method 'onViewClicked'");
    target.ivEyeLeft = Utils.castView(view, R.id.iv_eye_left, "field 'ivEyeLeft'", ImageView.class);
    ivEyeLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same handler, which switches on the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.tvEyeDiRight = Utils.findRequiredViewAsType(source, R.id.tv_eye_di_right, "field 'tvEyeDiRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_eye_right, "field 'ivEyeRight' and method 'onViewClicked'");
    target.ivEyeRight = Utils.castView(view, R.id.iv_eye_right, "field 'ivEyeRight'", ImageView.class);
    ivEyeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSaveEye = Utils.findRequiredViewAsType(source, R.id.tv_save_eye, "field 'tvSaveEye'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeDiDetailActivity target = this.target;
    // target is nulled on the first call, so this guard makes repeat unbinds fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.tvEyeType = null;
    target.tvPatientName = null;
    target.tvEyeLeft = null;
    target.tvLookTime = null;
    target.tvEyeHospitalName = null;
    target.tvEyeDiLeft = null;
    target.ivEyeLeft = null;
    target.tvEyeDiRight = null;
    target.ivEyeRight = null;
    target.tvSaveEye = null;
    target.tvSubmit = null;

    // Listeners are removed last, through the kept views, because the activity fields are already
    // null by this point.
    ivEyeLeftView.setOnClickListener(null);
    ivEyeLeftView = null;
    ivEyeRightView.setOnClickListener(null);
    ivEyeRightView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
