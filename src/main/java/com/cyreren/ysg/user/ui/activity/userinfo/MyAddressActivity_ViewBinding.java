/*
 * Binds MyAddressActivity's seven view fields from the layout and sends add-button clicks through
 * a debouncing listener to btn_add_family. unbind nulls the fields, detaches that one listener and
 * throws if the bindings were already cleared.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyAddressActivity_ViewBinding implements Unbinder {
  private MyAddressActivity target;

  /**
   * Only the add button has a listener, so it is the only view kept for unbind.
   */
  private View viewAddFamily;

  @UiThread
  public MyAddressActivity_ViewBinding(MyAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The add button is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_add_family, "field 'btnAddFamily' and method 'btn_add_family'");
    target.btnAddFamily = Utils.castView(view, R.id.btn_add_family, "field 'btnAddFamily'", TextView.class);
    viewAddFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_add_family();
      }
    });
    target.clEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'clEmpty'", ConstraintLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tvEmptyTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.btnAddFamily = null;
    target.clEmpty = null;
    target.ivEmpty = null;
    target.tvEmptyTip = null;

    // Detaching the listener drops the button's reference to the activity.
    viewAddFamily.setOnClickListener(null);
    viewAddFamily = null;
  }
}
