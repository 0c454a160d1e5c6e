/*
 * Binds the views of a doctor-list screen into BookDoctor2Activity's fields and sends taps on four
 * of them to the activity's handler methods. unbind undoes all of this. The constructor looks up
 * each view by id under the given root and fails at once if a view is absent or has the wrong
 * type. It keeps every clickable view in its own field so unbind can later detach that view's
 * listener. unbind must run only once; a second call throws.
 */
package com.taltevex.ysg.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class BookDoctor2Activity_ViewBinding implements Unbinder {
  /**
   * Set only until unbind runs; a null here marks the binding as already cleared.
   */
  private BookDoctor2Activity target;

  private View btnZhichenView;
  private View btnKeshiView;
  private View tvChufangView;
  private View btnSearchView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set, or every
   * required lookup fails.
   */
  public BookDoctor2Activity_ViewBinding(BookDoctor2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookDoctor2Activity_ViewBinding(final BookDoctor2Activity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    View view;
    // findRequiredView throws IllegalStateException naming this description when the id is absent,
    // so a layout without this button fails at bind time rather than later through a null field.
    view = Utils.findRequiredView(source, com.taltevex.ysg.user.R.id.btn_zhichen, "field 'btn_zhichen' and method 'btn_zhichen'");
    target.btn_zhichen = Utils.castView(view, com.taltevex.ysg.user.R.id.btn_zhichen, "field 'btn_zhichen'", TextView.class);
    btnZhichenView = view;
    // Debounced listener: after a tap, further taps on any debouncing listener are ignored until a
    // task posted to the main thread re-enables clicks, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_zhichen();
      }
    });
    view = Utils.findRequiredView(source, com.taltevex.ysg.user.R.id.btn_keshi, "field 'btn_keshi' and method 'btn_keshi'");
    target.btn_keshi = Utils.castView(view, com.taltevex.ysg.user.R.id.btn_keshi, "field 'btn_keshi'", TextView.class);
    btnKeshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_keshi();
      }
    });
    view = Utils.findRequiredView(source, com.taltevex.ysg.user.R.id.tv_chufang, "field 'tvChufang' and method 'tv_chufang'");
    target.tvChufang = Utils.castView(view, com.taltevex.ysg.user.R.id.tv_chufang, "field 'tvChufang'", TextView.class);
    tvChufangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_chufang();
      }
    });
    // The back button is bound as a field only; no click handler is attached to it here.
    target.btnBack = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.btn_back, "field 'btnBack'", ImageView.class);
    view = Utils.findRequiredView(source, com.taltevex.ysg.user.R.id.btn_search, "field 'btnSearch' and method 'btn_search'");
    target.btnSearch = Utils.castView(view, com.taltevex.ysg.user.R.id.btn_search, "field 'btnSearch'", ImageView.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_search();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.title, "field 'title'", RelativeLayout.class);
    target.icon1 = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.icon1, "field 'icon1'", ImageView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.icon2, "field 'icon2'", ImageView.class);
    target.icon3 = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.icon3, "field 'icon3'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookDoctor2Activity target = this.target;
    // The target is read once and this.target is cleared before anything else, so a second call
    // finds null and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.doctor_recyclerView = null;
    target.btn_zhichen = null;
    target.btn_keshi = null;
    target.tvChufang = null;
    target.btnBack = null;
    target.btnSearch = null;
    target.tvTitle = null;
    target.title = null;
    target.icon1 = null;
    target.icon2 = null;
    target.icon3 = null;

    // The anonymous listeners hold the target, so removing them stops a retained view from keeping
    // the activity alive or calling into it after unbind.
    btnZhichenView.setOnClickListener(null);
    btnZhichenView = null;
    btnKeshiView.setOnClickListener(null);
    btnKeshiView = null;
    tvChufangView.setOnClickListener(null);
    tvChufangView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
