/*
 * Binds MyAskActivity's tab strip and page pager to views found by id, and clears those references
 * on unbind. The one-argument constructor searches the window's decor view, so it must run after
 * the activity has set its content view. Each binding can be unbound once.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyreren.ysg.user.R;

public class MyAskActivity_ViewBinding implements Unbinder {
  private MyAskActivity target;

  @UiThread
  public MyAskActivity_ViewBinding(MyAskActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAskActivity activity = this.target;
    if (activity != null) {
      this.target = null;
      activity.mTabLayout = null;
      activity.mViewPager = null;
    } else {
      // A second unbind call ends up here because the first call already nulled target.
      throw new IllegalStateException("Bindings already cleared.");
    }
  }

  @UiThread
  public MyAskActivity_ViewBinding(MyAskActivity activity, View view) {
    this.target = activity;
    activity.mTabLayout = Utils.findRequiredViewAsType(view, R.id.timeline_tablayout, "field 'mTabLayout'", TabLayout.class);
    activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.timeline_viewpager, "field 'mViewPager'", ViewPager.class);
  }
}
