/*
 * Connects MineCloudFragment to its inflated layout. The constructor finds the four badge
 * TextViews and stores them in the fragment's public fields, then points the four buttons at the
 * fragment's handler methods. The button views are also kept in this object's fields, so unbind
 * can later detach their listeners and drop each reference the binding made.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class MineCloudFragment_ViewBinding implements Unbinder {
  private MineCloudFragment target;

  private View btnDaizhifu;

  private View btnWeikaishi;

  private View btnJinxingzhong;

  private View btnDaipingjia;

  @UiThread
  public MineCloudFragment_ViewBinding(final MineCloudFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the field text given here, when
    // the id is missing from source or the view found is not a TextView.
    target.tvUnreadCountDzf = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_dzf, "field 'tvUnreadCountDzf'", TextView.class);
    target.tvUnreadCountWks = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_wks, "field 'tvUnreadCountWks'", TextView.class);
    target.tvUnreadCountJxz = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_jxz, "field 'tvUnreadCountJxz'", TextView.class);
    target.tvUnreadCountDpj = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_dpj, "field 'tvUnreadCountDpj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_daizhifu, "method 'btn_daizhifu'");
    btnDaizhifu = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's posted
    // re-enable has run, so a fast double tap opens MyAskActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_daizhifu();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weikaishi, "method 'btn_weikaishi'");
    btnWeikaishi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_weikaishi();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jinxingzhong, "method 'btn_jinxingzhong'");
    btnJinxingzhong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_jinxingzhong();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_daipingjia, "method 'btn_daipingjia'");
    btnDaipingjia = view;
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
    MineCloudFragment target = this.target;
    // Clearing target first means a second unbind call fails with this exception instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnreadCountDzf = null;
    target.tvUnreadCountWks = null;
    target.tvUnreadCountJxz = null;
    target.tvUnreadCountDpj = null;

    // The anonymous listeners capture target. Removing them keeps a button that is still alive
    // from holding the fragment reachable after unbind.
    btnDaizhifu.setOnClickListener(null);
    btnDaizhifu = null;
    btnWeikaishi.setOnClickListener(null);
    btnWeikaishi = null;
    btnJinxingzhong.setOnClickListener(null);
    btnJinxingzhong = null;
    btnDaipingjia.setOnClickListener(null);
    btnDaipingjia = null;
  }
}
