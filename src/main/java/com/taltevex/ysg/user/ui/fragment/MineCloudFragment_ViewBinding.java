/*
 * Connects MineCloudFragment to its inflated view. The constructor looks up the four badge
 * TextViews and the four buttons by id, and routes each button's click to the matching handler on
 * the fragment; unbind undoes all of it. The constructor has to run before the fragment's handlers
 * or onNext touch the badges, and unbind can succeed only once per binding.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.user.R;

public class MineCloudFragment_ViewBinding implements Unbinder {
  private MineCloudFragment target;

  /**
   * Each clicked view is kept so unbind can detach its listener later.
   */
  private View viewDaizhifu;
  private View viewWeikaishi;
  private View viewJinxingzhong;
  private View viewDaipingjia;

  public MineCloudFragment_ViewBinding(final MineCloudFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from the layout or the view is not
    // a TextView, so a layout change shows up here instead of as a later null.
    target.tvUnreadCountDzf = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_dzf, "field 'tvUnreadCountDzf'", TextView.class);
    target.tvUnreadCountWks = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_wks, "field 'tvUnreadCountWks'", TextView.class);
    target.tvUnreadCountJxz = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_jxz, "field 'tvUnreadCountJxz'", TextView.class);
    target.tvUnreadCountDpj = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_dpj, "field 'tvUnreadCountDpj'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_daizhifu, "method 'btn_daizhifu'");
    viewDaizhifu = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a fast double
    // tap runs the handler once.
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
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException instead of working
    // on already-cleared fields.
    MineCloudFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnreadCountDzf = null;
    target.tvUnreadCountWks = null;
    target.tvUnreadCountJxz = null;
    target.tvUnreadCountDpj = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so the
    // detached views no longer keep it reachable.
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
