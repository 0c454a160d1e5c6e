/*
 * Looks up the by-date booking screen's views and assigns them to BookDoctorByDateActivity's
 * fields: a refresh layout, a doctor list, a date list, the title bar, three icons and four
 * clickable views. Debounced taps on the four clickable views go to handlers with the same names.
 * Each lookup fails immediately if the id is missing or the view has another type. The clickable
 * views are kept here so unbind can strip their listeners after nulling every field, and a second
 * unbind call throws.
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

public class BookDoctorByDateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses the null to detect a repeated
   * call.
   */
  private BookDoctorByDateActivity target;

  private View btnZhichenView;
  private View btnKeshiView;
  private View btnSearchView;
  private View tvChufangView;

  /**
   * Binds against the decor view, which covers the whole window, so ids anywhere in the activity's
   * layout are found.
   */
  public BookDoctorByDateActivity_ViewBinding(BookDoctorByDateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookDoctorByDateActivity_ViewBinding(final BookDoctorByDateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType checks that the view exists and casts it, throwing
    // IllegalStateException with the quoted description if it is missing or not a RefreshLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    target.date_recyclerView = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.date_recyclerView, "field 'date_recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, com.taltevex.ysg.user.R.id.btn_zhichen, "field 'btn_zhichen' and method 'btn_zhichen'");
    // castView reuses the view already found, so one lookup serves both the field and the click
    // binding.
    target.btn_zhichen = Utils.castView(view, com.taltevex.ysg.user.R.id.btn_zhichen, "field 'btn_zhichen'", TextView.class);
    btnZhichenView = view;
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
    // Bound after the icons; since each lookup throws on its own, this order only decides which
    // missing view is reported first.
    view = Utils.findRequiredView(source, com.taltevex.ysg.user.R.id.tv_chufang, "field 'tvChufang' and method 'tv_chufang'");
    target.tvChufang = Utils.castView(view, com.taltevex.ysg.user.R.id.tv_chufang, "field 'tvChufang'", TextView.class);
    tvChufangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_chufang();
      }
    });
  }

  @Override
  public void unbind() {
    BookDoctorByDateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object outlives its
    // layout.
    target.refreshLayout = null;
    target.doctor_recyclerView = null;
    target.date_recyclerView = null;
    target.btn_zhichen = null;
    target.btn_keshi = null;
    target.btnBack = null;
    target.btnSearch = null;
    target.tvTitle = null;
    target.title = null;
    target.icon1 = null;
    target.icon2 = null;
    target.icon3 = null;
    target.tvChufang = null;

    // Each stored view is non-null here, because the constructor throws before finishing if any
    // lookup fails.
    btnZhichenView.setOnClickListener(null);
    btnZhichenView = null;
    btnKeshiView.setOnClickListener(null);
    btnKeshiView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    tvChufangView.setOnClickListener(null);
    tvChufangView = null;
  }
}
