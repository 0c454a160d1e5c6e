/*
 * ButterKnife binding for PhoneActivity: it fills tv_name and img_head from the root view and
 * attaches debounced click listeners to btn_accept and btn_decline that call the matching activity
 * methods. The two button views are stored only so unbind can remove their listeners.
 */
package com.cyreren.ysg.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  private View acceptView;
  private View declineView;

  /**
   * Looks views up in the window's decor view, so the activity's content view must already be set.
   */
  public PhoneActivity_ViewBinding(PhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_accept, "method 'btn_accept'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_accept();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_decline, "method 'btn_decline'");
    declineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_decline();
      }
    });
  }

  @Override
  public void unbind() {
    // Keeps a local copy and then clears target to mark the binding as released. It then nulls
    // both fields and detaches both listeners, so a second call throws IllegalStateException.
    PhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.img_head = null;

    acceptView.setOnClickListener(null);
    acceptView = null;
    declineView.setOnClickListener(null);
    declineView = null;
  }
}
