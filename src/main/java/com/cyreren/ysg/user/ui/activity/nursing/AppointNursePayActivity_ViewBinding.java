/*
 * Binds the views of AppointNursePayActivity's layout into the activity's fields and wires five
 * clickable views to handler methods on it. unbind undoes all of this. The constructor looks up
 * each id under one source view and stores the view straight into the matching activity field. For
 * the five clickable views it also keeps the view in a private field here and attaches a listener
 * that calls back into the activity. unbind must then run exactly once: it nulls the activity's
 * fields, detaches the listeners and drops its own references, and a second call throws
 * IllegalStateException.
 */
package com.cyreren.ysg.user.ui.activity.nursing;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class AppointNursePayActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; set in the constructor and nulled by unbind, which relies on
   * that null to detect a repeated unbind.
   */
  private AppointNursePayActivity targetActivity;

  /**
   * This and the next four fields exist only so unbind can remove click listeners later; each
   * holds the same view object that is also stored in the activity's field.
   */
  private View patientNameContainerView;

  private View agreeView;

  private View confirmView;

  private View moreView;

  private View doctorDetailView;

  @UiThread
  public AppointNursePayActivity_ViewBinding(AppointNursePayActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window; the content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointNursePayActivity_ViewBinding(final AppointNursePayActivity target, View source) {
    this.targetActivity = target;

    // Each required lookup throws IllegalStateException naming the field when the id is absent or
    // the view is of another class, so a layout change that drops or retypes one of these views
    // fails here at bind time.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_patient_name = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tv_patient_name'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edt_state = Utils.findRequiredViewAsType(source, R.id.edt_state, "field 'edt_state'", EditText.class);
    target.edt_past = Utils.findRequiredViewAsType(source, R.id.edt_past, "field 'edt_past'", EditText.class);
    target.edt_allergy = Utils.findRequiredViewAsType(source, R.id.edt_allergy, "field 'edt_allergy'", EditText.class);
    // Reused for each clickable view: found once, cast into the activity's field, kept in a
    // private field for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.patient_name_container, "field 'patient_name_container' and method 'patient_name_container'");
    target.patient_name_container = Utils.castView(view, R.id.patient_name_container, "field 'patient_name_container'", RelativeLayout.class);
    patientNameContainerView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a quick double tap calls patient_name_container once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.patient_name_container();
      }
    });
    target.tvConsultCount = Utils.findRequiredViewAsType(source, R.id.tv_consult_count, "field 'tvConsultCount'", TextView.class);
    target.tv_skill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tv_skill'", TextView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    // The field is named check while the layout id is checkbox; the error text uses the field
    // name.
    target.check = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'check'", CheckBox.class);
    target.tvDetailOneTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_one_title, "field 'tvDetailOneTitle'", TextView.class);
    target.tvRemainTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_remain_time_title, "field 'tvRemainTimeTitle'", TextView.class);
    target.tvDetailTwoTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_two_title, "field 'tvDetailTwoTitle'", TextView.class);
    target.payTitle = Utils.findRequiredViewAsType(source, R.id.pay_title, "field 'payTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    // Of the views bound here, only five get listeners: tv_agree calls agree(), btn_confirm calls
    // btn_confirm(), btn_more calls btn_more(), tv_doctor_detail calls onViewClicked(), and
    // patient_name_container calls its namesake above.
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'agree'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agree();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'btn_confirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_confirm();
      }
    });
    target.rlPayPhoto = Utils.findRequiredViewAsType(source, R.id.rl_pay_photo, "field 'rlPayPhoto'", RelativeLayout.class);
    target.btn_yes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btn_yes'", RadioButton.class);
    target.btn_no = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btn_no'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'btn_more'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_more();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_doctor_detail, "field 'tvDoctorDetail' and method 'onViewClicked'");
    target.tvDoctorDetail = Utils.castView(view, R.id.tv_doctor_detail, "field 'tvDoctorDetail'", TextView.class);
    doctorDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.info1 = Utils.findRequiredViewAsType(source, R.id.info1, "field 'info1'", LinearLayout.class);
    target.info2 = Utils.findRequiredViewAsType(source, R.id.info2, "field 'info2'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  /**
   * Clears the activity's view fields and detaches the five listeners, so neither the views nor
   * the anonymous listeners, which capture the activity, keep it reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    AppointNursePayActivity target = this.targetActivity;
    // targetActivity is nulled before anything else, so a repeat call stops here instead of
    // calling setOnClickListener on the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.targetActivity = null;

    target.tv_name = null;
    target.tv_level = null;
    target.tv_price = null;
    target.tv_patient_name = null;
    target.recyclerView = null;
    target.edt_state = null;
    target.edt_past = null;
    target.edt_allergy = null;
    target.patient_name_container = null;
    target.tvConsultCount = null;
    target.tv_skill = null;
    target.tv_star = null;
    target.ratingBar = null;
    target.img_head = null;
    target.check = null;
    target.tvDetailOneTitle = null;
    target.tvRemainTimeTitle = null;
    target.tvDetailTwoTitle = null;
    target.payTitle = null;
    target.tvTitle = null;
    target.btnBack = null;
    target.title = null;
    target.tvAgree = null;
    target.btnConfirm = null;
    target.rlPayPhoto = null;
    target.btn_yes = null;
    target.btn_no = null;
    target.btnMore = null;
    target.tvDoctorDetail = null;
    target.info1 = null;
    target.info2 = null;
    target.nestedScrollView = null;

    // Listeners are removed only after the activity fields are cleared; each private view field is
    // then nulled so this binder holds no views.
    patientNameContainerView.setOnClickListener(null);
    patientNameContainerView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    doctorDetailView.setOnClickListener(null);
    doctorDetailView = null;
  }
}
