/*
 * Binds JiuZhenFragment's tab layout and pager from the given root view by id, and clears both in
 * unbind.
 */
package com.taltevex.ysg.user.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.taltevex.ysg.user.R;

public class JiuZhenFragment_ViewBinding implements Unbinder {
  private JiuZhenFragment target;

  public JiuZhenFragment_ViewBinding(JiuZhenFragment target, View source) {
    this.target = target;

    // Both lookups are required and throw if the id is missing or has another type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.timeline_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.timeline_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  /**
   * Throws if called a second time, since the target reference is cleared on the first call.
   */
  @Override
  public void unbind() {
    JiuZhenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
