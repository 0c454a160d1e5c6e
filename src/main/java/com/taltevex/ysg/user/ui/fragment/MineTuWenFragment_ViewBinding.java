/*
 * Binds MineTuWenFragment's four badge TextViews and four buttons from a root view, then undoes
 * that binding. The constructor looks up each required view by id and assigns it to the fragment's
 * fields. It attaches a debouncing listener to each button that calls the matching fragment
 * method, and keeps the button views so unbind can detach those listeners. unbind clears
 * everything, and a second call throws.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.user.R;

public class MineTuWenFragment_ViewBinding implements Unbinder {
  private MineTuWenFragment target;

  private View viewDaizhifu;

  private View viewWeikaishi;

  private View viewJinxingzhong;

  private View viewDaipingjia;

  @UiThread
  public MineTuWenFragment_ViewBinding(final MineTuWenFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView. A layout change therefore fails here at bind time rather than later.
    target.tvUnreadCountDzf = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_dzf, "field 'tvUnreadCountDzf'", TextView.class);
    target.tvUnreadCountJxz = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_jxz, "field 'tvUnreadCountJxz'", TextView.class);
    target.tvUnreadCountDpj = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_dpj, "field 'tvUnreadCountDpj'", TextView.class);
    target.tvUnreadCountYqx = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_yqx, "field 'tvUnreadCountYqx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_daizhifu, "method 'btn_daizhifu'");
    viewDaizhifu = view;
    // DebouncingOnClickListener ignores clicks that arrive right after another, so a double tap
    // does not start MyAskActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_daizhifu();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weikaishi, "method 'btn_weikaishi'");
    viewWeikaishi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_weikaishi();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jinxingzhong, "method 'btn_jinxingzhong'");
    viewJinxingzhong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_jinxingzhong();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_daipingjia, "method 'btn_daipingjia'");
    viewDaipingjia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_daipingjia();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTuWenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the guard above and throws.
    this.target = null;

    target.tvUnreadCountDzf = null;
    target.tvUnreadCountJxz = null;
    target.tvUnreadCountDpj = null;
    target.tvUnreadCountYqx = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer hold a reference to it.
    viewDaizhifu.setOnClickListener(null);
    viewDaizhifu = null;
    viewWeikaishi.setOnClickListener(null);
    viewWeikaishi = null;
    viewJinxingzhong.setOnClickListener(null);
    viewJinxingzhong = null;
    viewDaipingjia.setOnClickListener(null);
    viewDaipingjia = null;
  }
}
