/*
 * Connects BookDoctorByNameFragment's annotated fields and click methods to views inside a root
 * view, and undoes that connection. The constructor fills refreshLayout, doctor_recyclerView,
 * btn_zhichen and btn_keshi, and gives each button a listener that calls the fragment method of
 * the same name. The two view fields keep those buttons so that unbind can detach their listeners.
 * unbind clears the target before anything else, so a second call throws.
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

public class BookDoctorByNameFragment_ViewBinding implements Unbinder {
  private BookDoctorByNameFragment target;

  private View view7f0801bc;

  private View view7f080198;

  @UiThread
  public BookDoctorByNameFragment_ViewBinding(final BookDoctorByNameFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a view of another type fails here instead of leaving the
    // field null.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.taltevex.ysg.user.R.id.btn_zhichen, "field 'btn_zhichen' and method 'btn_zhichen'");
    target.btn_zhichen = Utils.castView(view, com.taltevex.ysg.user.R.id.btn_zhichen, "field 'btn_zhichen'", TextView.class);
    view7f0801bc = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so one quick double tap does not
    // open the drop-down twice.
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
    BookDoctorByNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.doctor_recyclerView = null;
    target.btn_zhichen = null;
    target.btn_keshi = null;

    // The listeners are removed so that the buttons keep no reference back to the fragment through
    // these callbacks.
    view7f0801bc.setOnClickListener(null);
    view7f0801bc = null;
    view7f080198.setOnClickListener(null);
    view7f080198 = null;
  }
}
