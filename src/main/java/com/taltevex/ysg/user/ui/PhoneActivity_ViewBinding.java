/*
 * Binds PhoneActivity's tv_name and img_head fields, and attaches debounced click listeners to the
 * accept and decline views that call btn_accept and btn_decline on the activity. The one-argument
 * constructor searches the window's decor view, so the layout must already be set. unbind clears
 * both fields and both listeners; calling it twice throws IllegalStateException.
 */
package com.taltevex.ysg.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.user.R;

public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  private View view2131231104;

  private View view2131231111;

  public PhoneActivity_ViewBinding(PhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_accept, "method 'btn_accept'");
    // The accept and decline views have no activity field, so they are kept here only for removing
    // their listeners in unbind.
    view2131231104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_accept();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_decline, "method 'btn_decline'");
    view2131231111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_decline();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneActivity target = this.target;
    // A null target means unbind already ran, and the listeners are not cleared a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.img_head = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131231104.setOnClickListener(null);
    view2131231104 = null;
    view2131231111.setOnClickListener(null);
    view2131231111 = null;
  }
}
