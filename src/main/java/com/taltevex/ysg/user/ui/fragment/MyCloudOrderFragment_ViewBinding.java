/*
 * Binds MyCloudOrderFragment's TabLayout and ViewPager from a root view, and clears them again in
 * unbind.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.taltevex.ysg.user.R;

public class MyCloudOrderFragment_ViewBinding implements Unbinder {
  private MyCloudOrderFragment target;

  @UiThread
  public MyCloudOrderFragment_ViewBinding(MyCloudOrderFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.timeline_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.timeline_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCloudOrderFragment target = this.target;
    // Because target is nulled on the first call, unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
