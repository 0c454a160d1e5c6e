/*
 * Looks up the fragment's five bound views in the inflated layout, stores them in its fields and
 * wires the two filter buttons to their click methods through debouncing listeners. unbind undoes
 * every one of these steps.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class BookDoctorByDateFragment_ViewBinding implements Unbinder {
  private BookDoctorByDateFragment target;

  /**
   * Keeps the two button views so unbind can remove the click listeners it attached.
   */
  private View view7f0801bc;

  private View view7f080198;

  @UiThread
  public BookDoctorByDateFragment_ViewBinding(final BookDoctorByDateFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the id is missing or the view has another type, so
    // the layout must contain every one of these ids.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    target.date_recyclerView = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.date_recyclerView, "field 'date_recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.taltevex.ysg.user.R.id.btn_zhichen, "field 'btn_zhichen' and method 'btn_zhichen'");
    target.btn_zhichen = Utils.castView(view, com.taltevex.ysg.user.R.id.btn_zhichen, "field 'btn_zhichen'", TextView.class);
    view7f0801bc = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, so a quick double tap opens only one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_zhichen();
      }
    });
    view = Utils.findRequiredView(source, com.taltevex.ysg.user.R.id.btn_keshi, "field 'btn_keshi' and method 'btn_keshi'");
    target.btn_keshi = Utils.castView(view, com.taltevex.ysg.user.R.id.btn_keshi, "field 'btn_keshi'", TextView.class);
    view7f080198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_keshi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDoctorByDateFragment target = this.target;
    // Throws if unbind runs twice, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.doctor_recyclerView = null;
    target.date_recyclerView = null;
    target.btn_zhichen = null;
    target.btn_keshi = null;

    // Detaches the listeners so the buttons stop holding the fragment, then drops the view
    // references.
    view7f0801bc.setOnClickListener(null);
    view7f0801bc = null;
    view7f080198.setOnClickListener(null);
    view7f080198 = null;
  }
}
