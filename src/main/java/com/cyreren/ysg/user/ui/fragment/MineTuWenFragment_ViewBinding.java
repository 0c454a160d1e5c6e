/*
 * Connects MineTuWenFragment to its inflated view. The constructor looks up the four badge
 * TextViews and assigns them to the fragment's fields. It also attaches click listeners to four
 * buttons, and each listener calls the fragment handler with the same name. unbind reverses this,
 * and it can succeed only once, because it nulls the fragment reference that it checks on entry.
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

public class MineTuWenFragment_ViewBinding implements Unbinder {
  /**
   * Not null from construction until unbind. Null means the bindings were already cleared.
   */
  private MineTuWenFragment fragment;

  /**
   * Each button view is kept only so that unbind can detach its listener later.
   */
  private View daizhifuButton;

  private View weikaishiButton;

  private View jinxingzhongButton;

  private View daipingjiaButton;

  @UiThread
  public MineTuWenFragment_ViewBinding(final MineTuWenFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // findRequiredViewAsType throws if the id is missing from the view or is not a TextView. The
    // quoted text names the field in that error message.
    fragment.tvUnreadCountDzf = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_dzf, "field 'tvUnreadCountDzf'", TextView.class);
    fragment.tvUnreadCountJxz = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_jxz, "field 'tvUnreadCountJxz'", TextView.class);
    fragment.tvUnreadCountDpj = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_dpj, "field 'tvUnreadCountDpj'", TextView.class);
    fragment.tvUnreadCountYqx = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_yqx, "field 'tvUnreadCountYqx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_daizhifu, "method 'btn_daizhifu'");
    daizhifuButton = view;
    // DebouncingOnClickListener skips a click that comes while an earlier click is still being
    // handled. A quick double tap therefore calls btn_daizhifu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.btn_daizhifu();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weikaishi, "method 'btn_weikaishi'");
    weikaishiButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.btn_weikaishi();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jinxingzhong, "method 'btn_jinxingzhong'");
    jinxingzhongButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.btn_jinxingzhong();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_daipingjia, "method 'btn_daipingjia'");
    daipingjiaButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.btn_daipingjia();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTuWenFragment fragment = this.fragment;
    // The reference is copied to a local variable and checked first, so a second unbind fails
    // before it touches any field.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.tvUnreadCountDzf = null;
    fragment.tvUnreadCountJxz = null;
    fragment.tvUnreadCountDpj = null;
    fragment.tvUnreadCountYqx = null;

    // The listeners are removed before the references are dropped, so the button views stop
    // holding callbacks that point at the fragment.
    daizhifuButton.setOnClickListener(null);
    daizhifuButton = null;
    weikaishiButton.setOnClickListener(null);
    weikaishiButton = null;
    jinxingzhongButton.setOnClickListener(null);
    jinxingzhongButton = null;
    daipingjiaButton.setOnClickListener(null);
    daipingjiaButton = null;
  }
}
