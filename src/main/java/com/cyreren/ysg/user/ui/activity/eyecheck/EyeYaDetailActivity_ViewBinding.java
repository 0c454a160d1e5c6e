/*
 * Connects EyeYaDetailActivity to its layout. The constructor looks up every annotated view by id
 * and assigns it to the activity's field. Four of those views get click listeners that all forward
 * to onViewClicked, which tells them apart by id. unbind reverses both steps and may run only once
 * per binding.
 */
package com.cyreren.ysg.user.ui.activity.eyecheck;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

/**
 * Keeps the target and the clickable views so unbind can clear the fields and remove the listeners
 * later.
 */
public class EyeYaDetailActivity_ViewBinding implements Unbinder {
  private EyeYaDetailActivity target;

  /**
   * Held separately from the target's fields, so the listeners can still be removed after those
   * fields are set to null.
   */
  private View llEyeAddView;
  private View tvSaveEyeView;
  private View tvSubmitView;
  private View ivEyeYaMinioView;

  @UiThread
  public EyeYaDetailActivity_ViewBinding(EyeYaDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyeYaDetailActivity_ViewBinding(final EyeYaDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the layout lacks the id or the view has another
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.btnAddFamily = Utils.findRequiredViewAsType(source, R.id.btn_add_family, "field 'btnAddFamily'", TextView.class);
    target.tvEyeType = Utils.findRequiredViewAsType(source, R.id.tv_eye_type, "field 'tvEyeType'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvEyeLeft = Utils.findRequiredViewAsType(source, R.id.tv_eye_left, "field 'tvEyeLeft'", TextView.class);
    target.tvLookTime = Utils.findRequiredViewAsType(source, R.id.tv_look_time, "field 'tvLookTime'", TextView.class);
    target.tvEyeHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_eye_hospital_name, "field 'tvEyeHospitalName'", TextView.class);
    target.rvEyeYa = Utils.findRequiredViewAsType(source, R.id.rv_eye_ya, "field 'rvEyeYa'", RecyclerView.class);
    // Clickable views are looked up first and cast afterwards, so one View reference can both fill
    // the field and receive the listener.
    view = Utils.findRequiredView(source, R.id.ll_eye_add, "field 'llEyeAdd' and method 'onViewClicked'");
    target.llEyeAdd = Utils.castView(view, R.id.ll_eye_add, "field 'llEyeAdd'", LinearLayout.class);
    llEyeAddView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not, for example, save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_eye, "field 'tvSaveEye' and method 'onViewClicked'");
    target.tvSaveEye = Utils.castView(view, R.id.tv_save_eye, "field 'tvSaveEye'", TextView.class);
    tvSaveEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etEyeYaLeft = Utils.findRequiredViewAsType(source, R.id.et_eye_ya_left, "field 'etEyeYaLeft'", EditText.class);
    target.tvEyeYaLeft = Utils.findRequiredViewAsType(source, R.id.tv_eye_ya_left, "field 'tvEyeYaLeft'", TextView.class);
    target.etEyeYaRight = Utils.findRequiredViewAsType(source, R.id.et_eye_ya_right, "field 'etEyeYaRight'", EditText.class);
    target.tvEyeYaRight = Utils.findRequiredViewAsType(source, R.id.tv_eye_ya_right, "field 'tvEyeYaRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_eye_ya_minio, "field 'ivEyeYaMinio' and method 'onViewClicked'");
    target.ivEyeYaMinio = Utils.castView(view, R.id.iv_eye_ya_minio, "field 'ivEyeYaMinio'", ImageView.class);
    ivEyeYaMinioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEyeYaMinio = Utils.findRequiredViewAsType(source, R.id.tv_eye_ya_minio, "field 'tvEyeYaMinio'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeYaDetailActivity target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.btnAddFamily = null;
    target.tvEyeType = null;
    target.tvPatientName = null;
    target.tvEyeLeft = null;
    target.tvLookTime = null;
    target.tvEyeHospitalName = null;
    target.rvEyeYa = null;
    target.llEyeAdd = null;
    target.tvSaveEye = null;
    target.tvSubmit = null;
    target.etEyeYaLeft = null;
    target.tvEyeYaLeft = null;
    target.etEyeYaRight = null;
    target.tvEyeYaRight = null;
    target.ivEyeYaMinio = null;
    target.tvEyeYaMinio = null;

    // Removing the listeners lets the views stop referring to the target activity.
    llEyeAddView.setOnClickListener(null);
    llEyeAddView = null;
    tvSaveEyeView.setOnClickListener(null);
    tvSaveEyeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    ivEyeYaMinioView.setOnClickListener(null);
    ivEyeYaMinioView = null;
  }
}
