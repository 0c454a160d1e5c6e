/*
 * Binds PhoneActivity's name TextView and head ImageView, and wires the accept and decline buttons
 * to btn_accept and btn_decline. It fails at once if a required view is missing or has the wrong
 * type. unbind clears the view fields, detaches both click listeners and may run only once.
 */
package com.cyreren.ysg.user.ui.activity.consult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity activity;

  /**
   * Each button view is kept so that unbind can remove its listener later.
   */
  private View view2131230855;

  private View view2131230879;

  @UiThread
  public PhoneActivity_ViewBinding(PhoneActivity activity) {
    // Uses the window's decor view as the root for finding every view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PhoneActivity_ViewBinding(PhoneActivity activity, View source) {
    this.activity = activity;
    View view;

    activity.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    activity.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_accept, "method 'btn_accept'");
    view2131230855 = view;
    // Butter Knife's debouncing listener drops a click that arrives right after another, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.btn_accept();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_decline, "method 'btn_decline'");
    view2131230879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.btn_decline();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneActivity target = this.activity;
    // A second unbind throws, because the activity reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tv_name = null;
    target.img_head = null;

    // Removing the listeners stops the buttons from keeping a reference to the activity through
    // the anonymous classes.
    view2131230855.setOnClickListener(null);
    view2131230855 = null;
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
  }
}
