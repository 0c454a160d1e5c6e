/*
 * Connects BookDoctorActivity's tab layout and pager fields to views in its layout and sends
 * debounced taps on the search button to btn_search. unbind clears both fields and removes that
 * listener, and a second unbind call throws.
 */
package com.taltevex.ysg.user.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.taltevex.ysg.user.R;

public class BookDoctorActivity_ViewBinding implements Unbinder {
  private BookDoctorActivity target;

  private View searchView;

  public BookDoctorActivity_ViewBinding(BookDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookDoctorActivity_ViewBinding(final BookDoctorActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.timeline_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.timeline_viewpager, "field 'mViewPager'", ViewPager.class);
    View view;
    // The search button is bound for its click only, so the activity gets no field for it; this
    // class keeps the view itself to detach the listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'btn_search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_search();
      }
    });
  }

  @Override
  public void unbind() {
    BookDoctorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
