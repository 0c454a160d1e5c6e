/*
 * Wires BookDoctorActivity's mTabLayout and mViewPager fields to their layout views. It also sends
 * clicks on btn_search, through a debouncing listener, to the activity's btn_search method. The
 * button view is kept so unbind can remove its listener. unbind clears the fields and may run only
 * once; a second call throws IllegalStateException.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyreren.ysg.user.R;

public class BookDoctorActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private BookDoctorActivity target;

  private View viewBtnSearch;

  @UiThread
  public BookDoctorActivity_ViewBinding(BookDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDoctorActivity_ViewBinding(final BookDoctorActivity target, View source) {
    this.target = target;

    View view;
    // Throws if either view is missing or is not of the declared type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.timeline_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.timeline_viewpager, "field 'mViewPager'", ViewPager.class);
    // btn_search has no field in the activity; it is found only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'btn_search'");
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDoctorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // The listener captures target, so it is detached to release the activity.
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
