/*
 * Looks up thirteen views of a SearchDoctorActivity by id and assigns them to the activity's
 * fields. Four of them are wired to click handlers on the activity. Those four clickable views are
 * also held in this object's fields, because unbind must detach their listeners after it nulls the
 * activity's fields. unbind may run only once: the cleared target makes a second call throw.
 */
package com.cyreren.ysg.user.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SearchDoctorActivity_ViewBinding implements Unbinder {
  private SearchDoctorActivity target;

  private View view7f09020e;

  private View view7f0901e2;

  private View view7f0909ab;

  private View view7f090a58;

  @UiThread
  public SearchDoctorActivity_ViewBinding(SearchDoctorActivity target) {
    // The decor view is the lookup root, so the activity's layout must be in place before this
    // binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDoctorActivity_ViewBinding(final SearchDoctorActivity target, View source) {
    this.target = target;

    View view;
    // RefreshLayout is an interface, so the type check accepts any view class at
    // R.id.refreshLayout that implements it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    // The description names both the field and the method, so if the view is missing, the error
    // message also points at the click handler.
    view = Utils.findRequiredView(source, R.id.btn_zhichen, "field 'btn_zhichen' and method 'btn_zhichen'");
    target.btn_zhichen = Utils.castView(view, R.id.btn_zhichen, "field 'btn_zhichen'", TextView.class);
    view7f09020e = view;
    // The listener calls through the final target parameter, which is why unbind must detach it to
    // let go of the activity.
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
    // Id, field and method names differ here: R.id.tv_chufang fills tvChufang, and clicks call
    // tv_chufang. Renaming any of them on the activity needs the matching change here.
    view = Utils.findRequiredView(source, R.id.tv_chufang, "field 'tvChufang' and method 'tv_chufang'");
    target.tvChufang = Utils.castView(view, R.id.tv_chufang, "field 'tvChufang'", TextView.class);
    view7f0909ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_chufang();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'tv_type'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    view7f090a58 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_type();
      }
    });
    // btnBack is bound as a field only; this binding attaches no click handler to it.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
    target.icon4 = Utils.findRequiredViewAsType(source, R.id.icon4, "field 'icon4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDoctorActivity target = this.target;
    // Reading and then nulling target first guarantees that a repeated unbind throws rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Each of the four stored views has its listener removed and its reference dropped, because
    // every listener captured the activity.
    view7f09020e.setOnClickListener(null);
    view7f09020e = null;
    view7f0901e2.setOnClickListener(null);
    view7f0901e2 = null;
    view7f0909ab.setOnClickListener(null);
    view7f0909ab = null;
    view7f090a58.setOnClickListener(null);
    view7f090a58 = null;
  }
}
