/*
 * Copies the name-search layout's refresh layout, doctor recycler view and two filter buttons into
 * BookDoctorByNameFragment's public fields, and sends a click on either button to the fragment
 * method of the same name, which opens that button's popup. Utils throws when an id is missing or
 * the view has another type, so the layout must contain all four views. unbind clears all of this
 * and may run only once.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class BookDoctorByNameFragment_ViewBinding implements Unbinder {
  private BookDoctorByNameFragment target;

  /**
   * Kept so unbind can detach the listener, whose closure holds the fragment, after the fragment's
   * own field is cleared.
   */
  private View btnZhichenView;

  private View btnKeshiView;

  @UiThread
  public BookDoctorByNameFragment_ViewBinding(final BookDoctorByNameFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_zhichen, "field 'btn_zhichen' and method 'btn_zhichen'");
    target.btn_zhichen = Utils.castView(view, R.id.btn_zhichen, "field 'btn_zhichen'", TextView.class);
    btnZhichenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_zhichen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_keshi, "field 'btn_keshi' and method 'btn_keshi'");
    target.btn_keshi = Utils.castView(view, R.id.btn_keshi, "field 'btn_keshi'", TextView.class);
    btnKeshiView = view;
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
    BookDoctorByNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this first turns a repeated unbind into an IllegalStateException.
    this.target = null;

    target.refreshLayout = null;
    target.doctor_recyclerView = null;
    target.btn_zhichen = null;
    target.btn_keshi = null;

    btnZhichenView.setOnClickListener(null);
    btnZhichenView = null;
    btnKeshiView.setOnClickListener(null);
    btnKeshiView = null;
  }
}
