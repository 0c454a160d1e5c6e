/*
 * Assigns the activity's annotated view fields and routes clicks on the four filter rows to
 * onViewClicked, then clears all of it again in unbind.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

/**
 * Keeps the target and the four clickable rows so unbind can null the fields and detach the
 * listeners.
 */
public class SearchDoctorActivity_ViewBinding implements Unbinder {
  private SearchDoctorActivity target;

  private View keshiView;
  private View typeView;
  private View chufangView;
  private View zhichengView;

  @UiThread
  public SearchDoctorActivity_ViewBinding(SearchDoctorActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDoctorActivity_ViewBinding(final SearchDoctorActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name in its message if the id is missing or
    // the view has the wrong type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.chkKeshi = Utils.findRequiredViewAsType(source, R.id.chk_keshi, "field 'chkKeshi'", CheckBox.class);
    target.chkType = Utils.findRequiredViewAsType(source, R.id.chk_type, "field 'chkType'", CheckBox.class);
    target.chkchufang = Utils.findRequiredViewAsType(source, R.id.chk_chufang, "field 'chkchufang'", CheckBox.class);
    target.chkzhicheng = Utils.findRequiredViewAsType(source, R.id.chk_zhicheng, "field 'chkzhicheng'", CheckBox.class);
    // The view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.ll_keshi, "field 'llKeshi' and method 'onViewClicked'");
    target.llKeshi = Utils.castView(view, R.id.ll_keshi, "field 'llKeshi'", LinearLayout.class);
    keshiView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap opens the popup only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chufang, "field 'llChufang' and method 'onViewClicked'");
    target.llChufang = Utils.castView(view, R.id.ll_chufang, "field 'llChufang'", LinearLayout.class);
    chufangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhichen, "field 'llZhicheng' and method 'onViewClicked'");
    target.llZhicheng = Utils.castView(view, R.id.ll_zhichen, "field 'llZhicheng'", LinearLayout.class);
    zhichengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDoctorActivity target = this.target;
    // Calling unbind a second time throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.doctor_recyclerView = null;
    target.edt_search = null;
    target.btnBack = null;
    target.chkKeshi = null;
    target.chkType = null;
    target.chkchufang = null;
    target.chkzhicheng = null;
    target.llKeshi = null;
    target.llType = null;
    target.llChufang = null;
    target.llZhicheng = null;

    // Removing the listeners stops the row views from keeping the activity alive through the
    // anonymous listener classes.
    keshiView.setOnClickListener(null);
    keshiView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    chufangView.setOnClickListener(null);
    chufangView = null;
    zhichengView.setOnClickListener(null);
    zhichengView = null;
  }
}
