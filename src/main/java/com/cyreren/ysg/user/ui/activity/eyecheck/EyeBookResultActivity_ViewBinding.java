/*
 * Connects an EyeBookResultActivity to its layout through ButterKnife. The constructor looks up
 * each required view by id, casts it and stores it in the activity's public fields. It also wires
 * the submit text to the activity's no-argument onViewClicked. unbind may run only once after use;
 * it clears those fields and the listener, so the view tree no longer holds the activity.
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

public class EyeBookResultActivity_ViewBinding implements Unbinder {
  private EyeBookResultActivity target;

  /**
   * Kept apart from target.tvSubmit so unbind can still detach the click listener after the
   * activity field has been nulled.
   */
  private View tvSubmitView;

  @UiThread
  public EyeBookResultActivity_ViewBinding(EyeBookResultActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyeBookResultActivity_ViewBinding(final EyeBookResultActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.btnAddFamily = Utils.findRequiredViewAsType(source, R.id.btn_add_family, "field 'btnAddFamily'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.tvEyeOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_eye_order_num, "field 'tvEyeOrderNum'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvEyeLeft = Utils.findRequiredViewAsType(source, R.id.tv_eye_left, "field 'tvEyeLeft'", TextView.class);
    target.tvEyeHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_eye_hospital_name, "field 'tvEyeHospitalName'", TextView.class);
    target.tvLookTime = Utils.findRequiredViewAsType(source, R.id.tv_look_time, "field 'tvLookTime'", TextView.class);
    // Found first as a plain View so the same reference can take the listener. castView then
    // fails, naming the field in its message, if the id points to a view that is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // The debouncing listener drops repeat clicks that arrive too fast, so rapid taps trigger
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvEyeCheckList = Utils.findRequiredViewAsType(source, R.id.tv_eye_checkList, "field 'tvEyeCheckList'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeBookResultActivity target = this.target;
    // A second call throws, because target is nulled below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.btnAddFamily = null;
    target.imgStatus = null;
    target.tvEyeOrderNum = null;
    target.tvPatientName = null;
    target.tvEyeLeft = null;
    target.tvEyeHospitalName = null;
    target.tvLookTime = null;
    target.tvSubmit = null;
    target.tvEyeCheckList = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
