/*
 * Connects SearchDoctorActivity's fields and click handlers to a view tree, and undoes this in
 * unbind. The constructor assigns the refresh layout, doctor list, search field, four clickable
 * labels, back icon, title bar and four icons. Each of btn_zhichen, btn_keshi, tv_chufang and
 * tv_type gets a debouncing listener that calls the same-named method on the activity. Those four
 * views are kept so unbind can detach their listeners.
 */
package com.taltevex.ysg.user.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SearchDoctorActivity_ViewBinding implements Unbinder {
  private SearchDoctorActivity target;

  /**
   * These views carry click listeners and are kept only so unbind can remove them.
   */
  private View btnZhichenView;

  private View btnKeshiView;

  private View tvChufangView;

  private View tvTypeView;

  /**
   * Uses the activity window's decor view as the search root.
   */
  public SearchDoctorActivity_ViewBinding(SearchDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchDoctorActivity_ViewBinding(final SearchDoctorActivity target, View source) {
    this.target = target;

    View view;
    // refreshLayout and edt_search take their ids from the imported R class, while every other id
    // is read through the fully qualified R of this package.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    view = Utils.findRequiredView(source, com.taltevex.ysg.user.R.id.btn_zhichen, "field 'btn_zhichen' and method 'btn_zhichen'");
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
    // The field is tvChufang and the handler tv_chufang; the string only names the member in the
    // error thrown when the view is missing.
    view = Utils.findRequiredView(source, com.taltevex.ysg.user.R.id.tv_chufang, "field 'tvChufang' and method 'tv_chufang'");
    target.tvChufang = Utils.castView(view, com.taltevex.ysg.user.R.id.tv_chufang, "field 'tvChufang'", TextView.class);
    tvChufangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_chufang();
      }
    });
    view = Utils.findRequiredView(source, com.taltevex.ysg.user.R.id.tv_type, "field 'tvType' and method 'tv_type'");
    target.tvType = Utils.castView(view, com.taltevex.ysg.user.R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_type();
      }
    });
    // The back icon, title bar and four icons are bound as fields only; no listener is attached to
    // them here.
    target.btnBack = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.title, "field 'title'", RelativeLayout.class);
    target.icon1 = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.icon1, "field 'icon1'", ImageView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.icon2, "field 'icon2'", ImageView.class);
    target.icon3 = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.icon3, "field 'icon3'", ImageView.class);
    target.icon4 = Utils.findRequiredViewAsType(source, com.taltevex.ysg.user.R.id.icon4, "field 'icon4'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchDoctorActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen fields are nulled so the activity stops referencing views of the released
    // layout.
    target.refreshLayout = null;
    target.doctor_recyclerView = null;
    target.edt_search = null;
    target.btn_zhichen = null;
    target.btn_keshi = null;
    target.tvChufang = null;
    target.tvType = null;
    target.btnBack = null;
    target.title = null;
    target.icon1 = null;
    target.icon2 = null;
    target.icon3 = null;
    target.icon4 = null;

    // Only the four clickable views carry listeners, so only they are detached.
    btnZhichenView.setOnClickListener(null);
    btnZhichenView = null;
    btnKeshiView.setOnClickListener(null);
    btnKeshiView = null;
    tvChufangView.setOnClickListener(null);
    tvChufangView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
  }
}
