/*
 * Binds the welcome activity's image and skip text to its fields, and sends clicks on either one
 * to onViewClicked along with the tapped view, which the activity uses to tell them apart. Each
 * view is kept so that unbind can detach its listener. unbind clears the fields and listeners once
 * and throws if it is called again.
 */
package com.cyreren.ysg.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View ivWelcomeView;

  private View tvInView;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_welcome, "field 'ivWelcome' and method 'onViewClicked'");
    target.ivWelcome = Utils.castView(view, R.id.iv_welcome, "field 'ivWelcome'", ImageView.class);
    ivWelcomeView = view;
    // Passing p0 along lets the single handler branch on the id of the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local view is reused for the second lookup. The first listener does not read it, because
    // it works only with target and the clicked p0.
    view = Utils.findRequiredView(source, R.id.tv_in, "field 'tvIn' and method 'onViewClicked'");
    target.tvIn = Utils.castView(view, R.id.tv_in, "field 'tvIn'", TextView.class);
    tvInView = view;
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
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind fails the check above.
    this.target = null;

    target.ivWelcome = null;
    target.tvIn = null;

    // Listeners are removed from the kept views, since the activity's own fields were nulled
    // above.
    ivWelcomeView.setOnClickListener(null);
    ivWelcomeView = null;
    tvInView.setOnClickListener(null);
    tvInView = null;
  }
}
