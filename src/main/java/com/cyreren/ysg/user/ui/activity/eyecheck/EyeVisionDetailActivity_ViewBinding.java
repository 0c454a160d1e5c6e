/*
 * Connects EyeVisionDetailActivity's view fields to views found by ID under a source view, and
 * sends clicks on the image, save and submit views to its onViewClicked. The constructor does
 * every lookup at once, and unbind undoes them; unbind may run only once per binding.
 */
package com.cyreren.ysg.user.ui.activity.eyecheck;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class EyeVisionDetailActivity_ViewBinding implements Unbinder {
  private EyeVisionDetailActivity target;

  private View ivEyeVisionMinioView;

  private View tvSaveEyeView;

  private View tvSubmitView;

  @UiThread
  public EyeVisionDetailActivity_ViewBinding(EyeVisionDetailActivity target) {
    // Uses the window's decor view as the root, so the search covers the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyeVisionDetailActivity_ViewBinding(final EyeVisionDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has another type, so a layout
    // that drops any of these views fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEyeType = Utils.findRequiredViewAsType(source, R.id.tv_eye_type, "field 'tvEyeType'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvEyeLeft = Utils.findRequiredViewAsType(source, R.id.tv_eye_left, "field 'tvEyeLeft'", TextView.class);
    target.tvLookTime = Utils.findRequiredViewAsType(source, R.id.tv_look_time, "field 'tvLookTime'", TextView.class);
    target.tvEyeHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_eye_hospital_name, "field 'tvEyeHospitalName'", TextView.class);
    target.etVisionLeft = Utils.findRequiredViewAsType(source, R.id.et_vision_left, "field 'etVisionLeft'", EditText.class);
    target.tvVisionLeft = Utils.findRequiredViewAsType(source, R.id.tv_vision_left, "field 'tvVisionLeft'", TextView.class);
    target.etVisionRight = Utils.findRequiredViewAsType(source, R.id.et_vision_right, "field 'etVisionRight'", EditText.class);
    target.tvVisionRight = Utils.findRequiredViewAsType(source, R.id.tv_vision_right, "field 'tvVisionRight'", TextView.class);
    target.rvEyeYa = Utils.findRequiredViewAsType(source, R.id.rv_eye_ya, "field 'rvEyeYa'", RecyclerView.class);
    // The same view is stored on the target and kept in ivEyeVisionMinioView so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_eye_vision_minio, "field 'ivEyeVisionMinio' and method 'onViewClicked'");
    target.ivEyeVisionMinio = Utils.castView(view, R.id.iv_eye_vision_minio, "field 'ivEyeVisionMinio'", ImageView.class);
    ivEyeVisionMinioView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
    // with the previous one, so a fast double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_eye, "field 'tvSaveEye' and method 'onViewClicked'");
    target.tvSaveEye = Utils.castView(view, R.id.tv_save_eye, "field 'tvSaveEye'", TextView.class);
    tvSaveEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEyeVisionMinio = Utils.findRequiredViewAsType(source, R.id.tv_eye_vision_minio, "field 'tvEyeVisionMinio'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeVisionDetailActivity target = this.target;
    // A second unbind throws instead of clearing again; target is nulled before its fields, so the
    // binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEyeType = null;
    target.tvPatientName = null;
    target.tvEyeLeft = null;
    target.tvLookTime = null;
    target.tvEyeHospitalName = null;
    target.etVisionLeft = null;
    target.tvVisionLeft = null;
    target.etVisionRight = null;
    target.tvVisionRight = null;
    target.rvEyeYa = null;
    target.ivEyeVisionMinio = null;
    target.tvSaveEye = null;
    target.tvSubmit = null;
    target.tvEyeVisionMinio = null;

    // Listeners are removed through the kept view references, since the target's fields are
    // already null at this point.
    ivEyeVisionMinioView.setOnClickListener(null);
    ivEyeVisionMinioView = null;
    tvSaveEyeView.setOnClickListener(null);
    tvSaveEyeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
