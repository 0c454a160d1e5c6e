/*
 * Connects BookDoctor2Activity's annotated fields to views in a layout and routes clicks on four
 * of them to the activity's handler methods. The constructor looks up each view, failing if one is
 * absent or of the wrong type, and keeps the four clickable views so unbind can detach their
 * listeners. unbind then clears every field and may run only once.
 */
package com.cyreren.ysg.user.ui;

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
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private BookDoctor2Activity target;

  /**
   * This and the next three fields keep the clickable views so unbind can remove their listeners.
   */
  private View view7f09020e;

  private View view7f0901e2;

  private View view7f0909ab;

  private View view7f0901f5;

  public BookDoctor2Activity_ViewBinding(BookDoctor2Activity target) {
    // With only an activity, the window's decor view is searched, so any view in the content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public BookDoctor2Activity_ViewBinding(final BookDoctor2Activity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    // A view that is both a field and a click target is fetched once, cast to the field's type and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_zhichen, "field 'btn_zhichen' and method 'btn_zhichen'");
    target.btn_zhichen = Utils.castView(view, R.id.btn_zhichen, "field 'btn_zhichen'", TextView.class);
    view7f09020e = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_zhichen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_keshi, "field 'btn_keshi' and method 'btn_keshi'");
    target.btn_keshi = Utils.castView(view, R.id.btn_keshi, "field 'btn_keshi'", TextView.class);
    view7f0901e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_keshi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chufang, "field 'tvChufang' and method 'tv_chufang'");
    target.tvChufang = Utils.castView(view, R.id.tv_chufang, "field 'tvChufang'", TextView.class);
    view7f0909ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_chufang();
      }
    });
    // btnBack, tvTitle, title and the three icons are only looked up; they get no listeners here.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'btn_search'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    view7f0901f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_search();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookDoctor2Activity target = this.target;
    // A second call throws because the first already cleared target.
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

    // Listeners are removed so the views no longer call into the activity after unbinding.
    view7f09020e.setOnClickListener(null);
    view7f09020e = null;
    view7f0901e2.setOnClickListener(null);
    view7f0901e2 = null;
    view7f0909ab.setOnClickListener(null);
    view7f0909ab = null;
    view7f0901f5.setOnClickListener(null);
    view7f0901f5 = null;
  }
}
