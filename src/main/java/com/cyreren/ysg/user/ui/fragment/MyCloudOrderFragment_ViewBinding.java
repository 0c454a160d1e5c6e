/*
 * Looks up the tab layout and view pager in MyCloudOrderFragment's inflated view and assigns them
 * to its fields, then sets them back to null in unbind. A second unbind throws
 * IllegalStateException, because the first call nulls the fragment reference.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyreren.ysg.user.R;

public class MyCloudOrderFragment_ViewBinding implements Unbinder {
  private MyCloudOrderFragment fragment;

  @UiThread
  public MyCloudOrderFragment_ViewBinding(MyCloudOrderFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain both views.
    fragment.mTabLayout = Utils.findRequiredViewAsType(source, R.id.timeline_tablayout, "field 'mTabLayout'", TabLayout.class);
    fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.timeline_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCloudOrderFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mTabLayout = null;
    fragment.mViewPager = null;
  }
}
