/*
 * Butter Knife view binding for DiagnoseOrderDetailActivity: the constructor looks up each
 * required view in the source hierarchy, stores it in the activity's fields, and attaches
 * debounced click listeners. Those listeners send clicks on five views to the activity's single
 * onViewClicked handler. The binding keeps its own references to the clickable views so that
 * unbind can detach the listeners later. Unbind nulls every field it set and can run only once.
 */
package com.cyreren.ysg.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class DiagnoseOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared, which is what makes a
   * second unbind fail.
   */
  private DiagnoseOrderDetailActivity target;

  /**
   * These View fields exist only so unbind can remove the click listeners. viewMyPrescription is
   * the only reference to its view, since the activity has no field for it.
   */
  private View viewBtnBack;

  private View viewChatContainer;

  private View viewHistoryCase;

  private View viewEvaluateContainer;

  private View viewMyPrescription;

  public DiagnoseOrderDetailActivity_ViewBinding(DiagnoseOrderDetailActivity target) {
    // Binds against the window's decor view, so the layout must already be in the window.
    // Otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public DiagnoseOrderDetailActivity_ViewBinding(final DiagnoseOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // string names the field in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvRecipel = Utils.findRequiredViewAsType(source, R.id.tv_recipel, "field 'tvRecipel'", TextView.class);
    target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_deptName, "field 'tvDeptName'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvOneselfState = Utils.findRequiredViewAsType(source, R.id.tv_oneselfState, "field 'tvOneselfState'", TextView.class);
    target.tvMain = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tvMain'", TextView.class);
    target.tvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
    // The field name and the layout id differ here: tvTime is bound to tv_end_time.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvTime'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is looked up once and used twice: cast for the activity field, and kept uncast for
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    viewBtnBack = view;
    // A debounced listener ignores a click that arrives while an earlier debounced click is still
    // pending, so rapid double taps do not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through, so one handler on the activity serves all five
        // clickable views.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_container, "field 'chatContainer' and method 'onViewClicked'");
    target.chatContainer = Utils.castView(view, R.id.chat_container, "field 'chatContainer'", RelativeLayout.class);
    viewChatContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history_case, "field 'rlHistoryCase' and method 'onViewClicked'");
    target.rlHistoryCase = Utils.castView(view, R.id.rl_history_case, "field 'rlHistoryCase'", RelativeLayout.class);
    viewHistoryCase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate_container, "field 'evaluateContainer' and method 'onViewClicked'");
    target.evaluateContainer = Utils.castView(view, R.id.evaluate_container, "field 'evaluateContainer'", RelativeLayout.class);
    viewEvaluateContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view only gets a click listener; it is not assigned to any field on the activity.
    view = Utils.findRequiredView(source, R.id.rl_my_prescription, "method 'onViewClicked'");
    viewMyPrescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DiagnoseOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call hits the check above instead
    // of running again.
    this.target = null;

    target.title = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvRecipel = null;
    target.tvDeptName = null;
    target.tvDetail = null;
    target.tvOneselfState = null;
    target.tvMain = null;
    target.tvAdvice = null;
    target.tvTime = null;
    target.ratingBar = null;
    target.more = null;
    target.tvTitle = null;
    target.btnBack = null;
    target.chatContainer = null;
    target.rlHistoryCase = null;
    target.evaluateContainer = null;

    // The anonymous listeners capture the activity, so they are removed to stop the views from
    // keeping it reachable.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewChatContainer.setOnClickListener(null);
    viewChatContainer = null;
    viewHistoryCase.setOnClickListener(null);
    viewHistoryCase = null;
    viewEvaluateContainer.setOnClickListener(null);
    viewEvaluateContainer = null;
    viewMyPrescription.setOnClickListener(null);
    viewMyPrescription = null;
  }
}
