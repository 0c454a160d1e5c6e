/*
 * Connects MineFragment to its inflated view. The constructor fetches the name, head image, tab
 * layout, pager and four badges by id into the fragment's fields, then attaches a debounced click
 * listener to each of eight views that calls the matching handler. unbind clears those fields and
 * listeners. The fields have to be set before MineFragment.initView runs, because initView reads
 * tv_name, img_head, mViewPager and mTabLayout directly.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.taltevex.ysg.user.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks a binding that has already been released.
   */
  private MineFragment target;

  /**
   * Each clickable view is held only so unbind can remove its listener; these eight fields match
   * the eight setOnClickListener calls below.
   */
  private View viewDaizhfu2;
  private View viewDaifahuo;
  private View viewYifahuo;
  private View viewYishouhuo;
  private View viewFamily;
  private View viewAddress;
  private View viewSetting;
  private View viewDailyRecord;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type. For example, if
    // timeline_viewpager were not a ViewPager, binding would fail here rather than when initView
    // uses it.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.timeline_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.timeline_viewpager, "field 'mViewPager'", ViewPager.class);
    target.tvUnreadCountDzf = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_dzf, "field 'tvUnreadCountDzf'", TextView.class);
    target.tvUnreadCountDfh = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_dfh, "field 'tvUnreadCountDfh'", TextView.class);
    target.tvUnreadCountDsh = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_dsh, "field 'tvUnreadCountDsh'", TextView.class);
    target.tvUnreadCountYsh = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_ysh, "field 'tvUnreadCountYsh'", TextView.class);
    // One local is reused for all eight lookups; each result is copied to its own field before the
    // next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_daizhfu2, "method 'btn_daizhfu2'");
    viewDaizhfu2 = view;
    // The listener captures the final target parameter, not the field, so it calls the same
    // fragment until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_daizhfu2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_daifahuo, "method 'btn_daifahuo'");
    viewDaifahuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_daifahuo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yifahuo, "method 'btn_yifahuo'");
    viewYifahuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_yifahuo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yishouhuo, "method 'btn_yishouhuo'");
    viewYishouhuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_yishouhuo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_family, "method 'btn_family'");
    viewFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_family();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_address, "method 'btn_address'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_address();
      }
    });
    // The view id rl_setting is wired to btn_setting, so the id and the method names differ here.
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'btn_setting'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_daily_record, "method 'btn_daily_record'");
    viewDailyRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_daily_record();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and then nulls target first, so a repeated unbind throws IllegalStateException before
    // touching any field.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be collected while the
    // fragment object itself stays referenced, for example by its static newInstance cache.
    target.tv_name = null;
    target.img_head = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvUnreadCountDzf = null;
    target.tvUnreadCountDfh = null;
    target.tvUnreadCountDsh = null;
    target.tvUnreadCountYsh = null;

    // Listeners are removed before the view fields are dropped, because each field is this class's
    // only reference to its view.
    viewDaizhfu2.setOnClickListener(null);
    viewDaizhfu2 = null;
    viewDaifahuo.setOnClickListener(null);
    viewDaifahuo = null;
    viewYifahuo.setOnClickListener(null);
    viewYifahuo = null;
    viewYishouhuo.setOnClickListener(null);
    viewYishouhuo = null;
    viewFamily.setOnClickListener(null);
    viewFamily = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewDailyRecord.setOnClickListener(null);
    viewDailyRecord = null;
  }
}
