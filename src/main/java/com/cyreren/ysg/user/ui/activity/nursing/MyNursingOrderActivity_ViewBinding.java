/*
 * Links MyNursingOrderActivity's three view fields to views in its layout by id, and clears them
 * again. The two-argument constructor takes any root view and throws if an id is missing or the
 * view has the wrong type. unbind nulls the fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.cyreren.ysg.user.ui.activity.nursing;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyreren.ysg.user.R;

public class MyNursingOrderActivity_ViewBinding implements Unbinder {
  private MyNursingOrderActivity target;

  @UiThread
  public MyNursingOrderActivity_ViewBinding(MyNursingOrderActivity target) {
    // Uses the window's decor view as the root, so an id anywhere in the activity's window is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNursingOrderActivity_ViewBinding(MyNursingOrderActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.timeline_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.timeline_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNursingOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
