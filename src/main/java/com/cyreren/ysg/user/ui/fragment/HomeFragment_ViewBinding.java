/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up each required view by
 * id in the source view and stores the typed views in the fragment's fields. It also attaches
 * debouncing click listeners that call the fragment's handler methods. Every view that gets a
 * click listener is also kept in this object's own fields, so unbind can detach it later. unbind
 * may run at most once after construction: it clears the fragment's view fields and every
 * listener, and a second call throws IllegalStateException.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.cyreren.ysg.user.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views. unbind sets it to null, and that null is how a
   * repeated unbind call is detected.
   */
  private HomeFragment target;

  /**
   * Each View field below holds a view that was given a click listener. Only unbind reads these
   * fields, to remove the listeners.
   */
  private View edtSearchView;

  private View llLanmuView;

  private View homeDirectView;

  private View btnMoreView;

  private View clAppointView;

  private View btnDeptMoreView;

  private View btnNewsOneView;

  private View tvDrugDirectoryView;

  private View yuyueguahaoView;

  private View jisuwenzhenView;

  private View tuanduiwenzhenView;

  private View menzhenguahaoView;

  /**
   * Runs on the UI thread because it touches views. The Utils lookups throw if an id is missing
   * from source or the view has another type, so the layout must contain every id listed here. The
   * description strings only go into that error message.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    View view;
    // edt_search is both a field and a click target, so the view is found once, cast for the
    // fragment field, and then kept for listener removal.
    view = Utils.findRequiredView(source, R.id.edt_search, "field 'edt_search' and method 'edt_search'");
    target.edt_search = Utils.castView(view, R.id.edt_search, "field 'edt_search'", TextView.class);
    edtSearchView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's re-enable has
    // been posted, so rapid taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edt_search();
      }
    });
    target.rpvBanner = Utils.findRequiredViewAsType(source, R.id.rpv_banner, "field 'rpvBanner'", RollPagerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rvHomeDept = Utils.findRequiredViewAsType(source, R.id.rv_home_dept, "field 'rvHomeDept'", RecyclerView.class);
    target.rpvBannerMiddle = Utils.findRequiredViewAsType(source, R.id.rpv_banner_middle, "field 'rpvBannerMiddle'", RollPagerView.class);
    // ll_lanmu, home_direct and tv_drug_directory all route to onViewClicked with the clicked
    // view, so that method must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.ll_lanmu, "field 'llLanmu' and method 'onViewClicked'");
    target.llLanmu = Utils.castView(view, R.id.ll_lanmu, "field 'llLanmu'", LinearLayout.class);
    llLanmuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_direct, "field 'homeDirect' and method 'onViewClicked'");
    target.homeDirect = Utils.castView(view, R.id.home_direct, "field 'homeDirect'", ImageView.class);
    homeDirectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are click targets only: no fragment field is set, and only the local
    // reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'btn_more'");
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_more();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_appoint, "method 'toAppoint'");
    clAppointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAppoint();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dept_more, "method 'btn_dept_more'");
    btnDeptMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_dept_more();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_news_one, "method 'btn_news_one'");
    btnNewsOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_news_one();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_drug_directory, "method 'onViewClicked'");
    tvDrugDirectoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yuyueguahao, "method 'yuyueguahao'");
    yuyueguahaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yuyueguahao();
      }
    });
    view = Utils.findRequiredView(source, R.id.jisuwenzhen, "method 'jisuwenzhen'");
    jisuwenzhenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jisuwenzhen();
      }
    });
    view = Utils.findRequiredView(source, R.id.tuanduiwenzhen, "method 'tuanduiwenzhen'");
    tuanduiwenzhenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tuanduiwenzhen();
      }
    });
    view = Utils.findRequiredView(source, R.id.menzhenguahao, "method 'menzhenguahao'");
    menzhenguahaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menzhenguahao();
      }
    });
  }

  /**
   * Copies target into a local before nulling the field, so the check above fails fast on any
   * repeat call.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eight fragment fields assigned in the constructor are cleared; views that only had
    // a click handler have no fragment field.
    target.doctor_recyclerView = null;
    target.edt_search = null;
    target.rpvBanner = null;
    target.refreshLayout = null;
    target.rvHomeDept = null;
    target.rpvBannerMiddle = null;
    target.llLanmu = null;
    target.homeDirect = null;

    // Detaching the listeners stops these views from holding the anonymous listeners, which
    // reference the fragment through the captured target.
    edtSearchView.setOnClickListener(null);
    edtSearchView = null;
    llLanmuView.setOnClickListener(null);
    llLanmuView = null;
    homeDirectView.setOnClickListener(null);
    homeDirectView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    clAppointView.setOnClickListener(null);
    clAppointView = null;
    btnDeptMoreView.setOnClickListener(null);
    btnDeptMoreView = null;
    btnNewsOneView.setOnClickListener(null);
    btnNewsOneView = null;
    tvDrugDirectoryView.setOnClickListener(null);
    tvDrugDirectoryView = null;
    yuyueguahaoView.setOnClickListener(null);
    yuyueguahaoView = null;
    jisuwenzhenView.setOnClickListener(null);
    jisuwenzhenView = null;
    tuanduiwenzhenView.setOnClickListener(null);
    tuanduiwenzhenView = null;
    menzhenguahaoView.setOnClickListener(null);
    menzhenguahaoView = null;
  }
}
