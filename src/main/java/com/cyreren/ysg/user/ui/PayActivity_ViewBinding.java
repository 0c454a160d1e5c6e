/*
 * Binds PayActivity's widgets from a view tree, wires seven of them to click methods on the
 * activity, and later releases all of it. The constructor looks up each id under source, checks
 * its class and stores it in the matching field of target. For each clickable view it also keeps
 * the view in a private field of its own. unbind uses those fields to remove the listeners. unbind
 * may run once per binding: it clears the activity's fields, and a second call throws.
 */
package com.cyreren.ysg.user.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; it is set to null in unbind, which is how a repeated unbind is
   * detected.
   */
  private PayActivity target;

  /**
   * The seven click targets are held here as well as in target's fields because unbind nulls
   * target's fields before it detaches the listeners.
   */
  private View dateTimeContainerView;

  private View cloudDateContainerView;

  private View patientNameContainerView;

  private View moreView;

  private View agreeView;

  private View confirmView;

  private View doctorDetailView;

  public PayActivity_ViewBinding(PayActivity target) {
    // With no source, the whole window's decor view is searched, so the activity's content view
    // must already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    // Reused for each clickable widget: it is found untyped first, so the same reference can be
    // cast into the activity's field, stored for unbind and given its listener.
    View view;
    // Each required lookup throws if the id is absent under source or the view has another class;
    // the quoted text only names the field in that exception's message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_patient_name = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tv_patient_name'", TextView.class);
    target.tv_scheduleTime = Utils.findRequiredViewAsType(source, R.id.tv_scheduleTime, "field 'tv_scheduleTime'", TextView.class);
    target.tv_dateTime = Utils.findRequiredViewAsType(source, R.id.tv_dateTime, "field 'tv_dateTime'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edt_state = Utils.findRequiredViewAsType(source, R.id.edt_state, "field 'edt_state'", EditText.class);
    target.edt_past = Utils.findRequiredViewAsType(source, R.id.edt_past, "field 'edt_past'", EditText.class);
    target.edt_allergy = Utils.findRequiredViewAsType(source, R.id.edt_allergy, "field 'edt_allergy'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dateTime_container, "field 'dateTime_container' and method 'dateTime_container'");
    target.dateTime_container = Utils.castView(view, R.id.dateTime_container, "field 'dateTime_container'", RelativeLayout.class);
    dateTimeContainerView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap calls dateTime_container once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateTime_container();
      }
    });
    // The cloud date row follows the same pattern: its field, its kept reference and its click
    // method share the row's name.
    view = Utils.findRequiredView(source, R.id.cloud_date_container, "field 'cloud_date_container' and method 'cloud_date_container'");
    target.cloud_date_container = Utils.castView(view, R.id.cloud_date_container, "field 'cloud_date_container'", RelativeLayout.class);
    cloudDateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cloud_date_container();
      }
    });
    view = Utils.findRequiredView(source, R.id.patient_name_container, "field 'patient_name_container' and method 'patient_name_container'");
    target.patient_name_container = Utils.castView(view, R.id.patient_name_container, "field 'patient_name_container'", RelativeLayout.class);
    patientNameContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.patient_name_container();
      }
    });
    target.tv_hospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tv_hospital'", TextView.class);
    target.tv_skill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tv_skill'", TextView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    // The id and the field differ here: the view with id checkbox is stored in the field check.
    target.check = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'check'", CheckBox.class);
    target.tvDetailOneTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_one_title, "field 'tvDetailOneTitle'", TextView.class);
    target.tvRemainTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_remain_time_title, "field 'tvRemainTimeTitle'", TextView.class);
    target.tvDetailTwoTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_two_title, "field 'tvDetailTwoTitle'", TextView.class);
    target.payTitle = Utils.findRequiredViewAsType(source, R.id.pay_title, "field 'payTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.experienceContainer = Utils.findRequiredViewAsType(source, R.id.experience_container, "field 'experienceContainer'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // The tv_agree text is both a field and a clickable control; a tap calls agree with no
    // argument.
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'agree'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
    // The confirm button is a TextView, not a Button, so its field is typed TextView and a tap
    // calls btn_confirm.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'btn_confirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_confirm();
      }
    });
    target.rlPayPhoto = Utils.findRequiredViewAsType(source, R.id.rl_pay_photo, "field 'rlPayPhoto'", RelativeLayout.class);
    target.btn_yes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btn_yes'", RadioButton.class);
    target.btn_no = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btn_no'", RadioButton.class);
    // The btn_more view is also a TextView; the field is btnMore and its click method is btn_more.
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'btn_more'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_more();
      }
    });
    // This view's tap goes to onViewClicked, which takes no view. Any other view wired to it later
    // could not be told apart from this one.
    view = Utils.findRequiredView(source, R.id.tv_doctor_detail, "field 'tvDoctorDetail' and method 'onViewClicked'");
    target.tvDoctorDetail = Utils.castView(view, R.id.tv_doctor_detail, "field 'tvDoctorDetail'", TextView.class);
    doctorDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The last two lookups bind info1 and info2 without listeners, so unbind only nulls them.
    target.info1 = Utils.findRequiredViewAsType(source, R.id.info1, "field 'info1'", LinearLayout.class);
    target.info2 = Utils.findRequiredViewAsType(source, R.id.info2, "field 'info2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // The target is read and cleared before anything else, so a second unbind throws at once
    // instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no references to its views, and code that uses these fields
    // after unbind would fail.
    target.tv_name = null;
    target.tv_level = null;
    target.tv_price = null;
    target.tv_patient_name = null;
    target.tv_scheduleTime = null;
    target.tv_dateTime = null;
    target.recyclerView = null;
    target.edt_state = null;
    target.edt_past = null;
    target.edt_allergy = null;
    target.dateTime_container = null;
    target.cloud_date_container = null;
    target.patient_name_container = null;
    target.tv_hospital = null;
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
    target.experienceContainer = null;
    target.nestedScrollView = null;
    target.tvAgree = null;
    target.btnConfirm = null;
    target.rlPayPhoto = null;
    target.btn_yes = null;
    target.btn_no = null;
    target.btnMore = null;
    target.tvDoctorDetail = null;
    target.info1 = null;
    target.info2 = null;

    // Each anonymous listener captures target. Removing the listeners drops the views' references
    // to the activity, and then the kept views are released.
    dateTimeContainerView.setOnClickListener(null);
    dateTimeContainerView = null;
    cloudDateContainerView.setOnClickListener(null);
    cloudDateContainerView = null;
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
