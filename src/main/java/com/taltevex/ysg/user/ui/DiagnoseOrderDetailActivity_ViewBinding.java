/*
 * ButterKnife binding for DiagnoseOrderDetailActivity. It looks up thirteen views and assigns them
 * to the activity's fields. It also attaches debouncing click listeners to the chat and evaluate
 * containers that call the matching activity methods. unbind nulls every field and detaches both
 * listeners.
 */
package com.taltevex.ysg.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.user.R;

public class DiagnoseOrderDetailActivity_ViewBinding implements Unbinder {
  private DiagnoseOrderDetailActivity target;

  /**
   * These container views are kept only so unbind can remove their click listeners.
   */
  private View chatContainerView;

  private View evaluateContainerView;

  @UiThread
  public DiagnoseOrderDetailActivity_ViewBinding(DiagnoseOrderDetailActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiagnoseOrderDetailActivity_ViewBinding(final DiagnoseOrderDetailActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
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
    target.tvTime = Utils.findRequiredViewAsType(source, com.cyreren.ysg.user.R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    View view;
    // Click targets only need to exist, so their type is not checked; the text names the method in
    // the error.
    view = Utils.findRequiredView(source, R.id.chat_container, "method 'chat_container'");
    chatContainerView = view;
    // Butter Knife's debouncing listener drops a click that comes before the previous one is
    // re-enabled on the main thread, so a fast double tap calls chat_container only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter, so the click always goes to the activity this
        // binding was made for.
        target.chat_container();
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate_container, "method 'evaluate_container'");
    evaluateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.evaluate_container();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseOrderDetailActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listeners stops the container views from keeping the activity reachable through
    // the anonymous listener classes.
    chatContainerView.setOnClickListener(null);
    chatContainerView = null;
    evaluateContainerView.setOnClickListener(null);
    evaluateContainerView = null;
  }
}
