/*
 * Binds the TabLayout and ViewPager of JiuZhenFragment to the views with the matching ids in the
 * given root view, and fails if either view is missing or has the wrong type. unbind clears both
 * fields and may run only once.
 */
package com.cyreren.ysg.user.ui.activity.consult;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyreren.ysg.user.R;

public class JiuZhenFragment_ViewBinding implements Unbinder {
  private JiuZhenFragment target;

  @UiThread
  public JiuZhenFragment_ViewBinding(JiuZhenFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.timeline_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.timeline_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiuZhenFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
