/*
 * Connects EyeBookActivity's view fields to views found by id under a root view, and sends clicks
 * on five of those views to the activity's onViewClicked. The constructor looks up each required
 * view, casts it to the field's type and stores it on the activity. Each clickable view also gets
 * one shared debounced listener and is kept in this object. unbind may run once: it nulls the
 * activity's fields, then removes the listeners.
 */
package com.cyreren.ysg.user.ui.activity.eyecheck;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class EyeBookActivity_ViewBinding implements Unbinder {
  private EyeBookActivity target;

  /**
   * These fields hold the clickable views apart from the activity's fields, because unbind nulls
   * the activity's references first and still needs these to remove each listener.
   */
  private View llEyeHospitalView;

  private View rlPatientNameView;

  private View rlEyeLeftView;

  private View rlEyeTimeView;

  private View tvSubmitView;

  @UiThread
  public EyeBookActivity_ViewBinding(EyeBookActivity target) {
    // Searches from the window's decor view, so every bound id must already be in the activity's
    // inflated hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyeBookActivity_ViewBinding(final EyeBookActivity target, View source) {
    this.target = target;

    View view;
    // All five clickable views share this one DebouncingOnClickListener, so onViewClicked must
    // tell them apart by the view it receives. The debounce drops repeated clicks that arrive
    // before the first one is handled.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvEyeType = Utils.findRequiredViewAsType(source, R.id.rv_eye_type, "field 'rvEyeType'", RecyclerView.class);
    // The description string names both the field and the click method. It only appears in the
    // exception that findRequiredView throws when the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_eye_hospital, "field 'rlEyeHospital' and method 'onViewClicked'");
    target.rlEyeHospital = Utils.castView(view, R.id.ll_eye_hospital, "field 'rlEyeHospital'", LinearLayout.class);
    llEyeHospitalView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.rl_patient_name, "field 'rlPatientName' and method 'onViewClicked'");
    target.rlPatientName = Utils.castView(view, R.id.rl_patient_name, "field 'rlPatientName'", RelativeLayout.class);
    rlPatientNameView = view;
    view.setOnClickListener(click);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_eye_left, "field 'rlEyeLeft' and method 'onViewClicked'");
    target.rlEyeLeft = Utils.castView(view, R.id.rl_eye_left, "field 'rlEyeLeft'", RelativeLayout.class);
    rlEyeLeftView = view;
    view.setOnClickListener(click);
    target.tvEyeLeft = Utils.findRequiredViewAsType(source, R.id.tv_eye_left, "field 'tvEyeLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_eye_time, "field 'rlEyeTime' and method 'onViewClicked'");
    target.rlEyeTime = Utils.castView(view, R.id.rl_eye_time, "field 'rlEyeTime'", RelativeLayout.class);
    rlEyeTimeView = view;
    view.setOnClickListener(click);
    target.tvLookTime = Utils.findRequiredViewAsType(source, R.id.tv_look_time, "field 'tvLookTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(click);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.tvEyeHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_eye_hospital_name, "field 'tvEyeHospitalName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeBookActivity target = this.target;
    // A second call throws instead of doing nothing, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvEyeType = null;
    target.rlEyeHospital = null;
    target.rlPatientName = null;
    target.tvPatientName = null;
    target.rlEyeLeft = null;
    target.tvEyeLeft = null;
    target.rlEyeTime = null;
    target.tvLookTime = null;
    target.tvSubmit = null;
    target.tvProject = null;
    target.tvEyeHospitalName = null;

    // Removing the listeners stops the views from keeping a reference to the listener, which
    // captures the activity.
    llEyeHospitalView.setOnClickListener(null);
    llEyeHospitalView = null;
    rlPatientNameView.setOnClickListener(null);
    rlPatientNameView = null;
    rlEyeLeftView.setOnClickListener(null);
    rlEyeLeftView = null;
    rlEyeTimeView.setOnClickListener(null);
    rlEyeTimeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
