/*
 * Binds MyFamilyActivity's refresh layout and list view, and routes taps on the add-family button
 * to btn_add_family. Every lookup is required, so the view tree must already contain each id.
 * unbind clears the fields and the click listener, and throws if it is called again.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class MyFamilyActivity_ViewBinding implements Unbinder {
  private MyFamilyActivity target;

  private View addFamilyView;

  @UiThread
  public MyFamilyActivity_ViewBinding(MyFamilyActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFamilyActivity activity = this.target;
    if (activity != null) {
      this.target = null;
      activity.refreshLayout = null;
      activity.recyclerView = null;
      // The listener is removed before the reference is dropped, so the button no longer reaches
      // the activity through the captured listener.
      this.addFamilyView.setOnClickListener(null);
      this.addFamilyView = null;
    } else {
      throw new IllegalStateException("Bindings already cleared.");
    }
  }

  @UiThread
  public MyFamilyActivity_ViewBinding(final MyFamilyActivity activity, View view) {
    this.target = activity;
    activity.refreshLayout = Utils.findRequiredViewAsType(view, 2131231510, "field 'refreshLayout'", RefreshLayout.class);
    activity.recyclerView = Utils.findRequiredViewAsType(view, 2131231503, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(view, R.id.btn_add_family, "method 'btn_add_family'");
    this.addFamilyView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap opens only one
    // permission dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.btn_add_family();
      }
    });
  }
}
