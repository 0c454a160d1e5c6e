/*
 * Attaches HomeFragment's annotated fields and click handlers to an inflated layout, then releases
 * them in unbind. The constructor looks up each required view by id, assigns the fields the
 * fragment declares, and wraps each @OnClick method in a DebouncingOnClickListener that forwards
 * to the matching target method. It also keeps every clicked view so that unbind can detach its
 * listener. unbind works once only, because it nulls target first and throws on a second call.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.user.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These views are kept only so that unbind can remove their click listeners, one per click
   * handler.
   */
  private View edtSearchView;

  private View btnNewsView;

  private View btnMoreView;

  private View yuyueguahaoView;

  private View jisuwenzhenView;

  private View tuanduiwenzhenView;

  private View menzhenguahaoView;

  private View homeDirectView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the field's description if the id is missing or the view
    // has another type, so a layout mismatch shows up at bind time.
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    // edt_search is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and then given the listener.
    view = Utils.findRequiredView(source, com.cyreren.ysg.user.R.id.edt_search, "field 'edt_search' and method 'edt_search'");
    target.edt_search = Utils.castView(view, com.cyreren.ysg.user.R.id.edt_search, "field 'edt_search'", TextView.class);
    edtSearchView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edt_search();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_news, "field 'btn_news' and method 'btn_news'");
    target.btn_news = Utils.castView(view, R.id.btn_news, "field 'btn_news'", ImageView.class);
    btnNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_news();
      }
    });
    target.mMZBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mMZBanner'", MZBannerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.cyreren.ysg.user.R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // btn_more has a handler but no field, so the view is looked up and never cast.
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'btn_more'");
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_more();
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
    view = Utils.findRequiredView(source, R.id.home_direct, "method 'home_direct'");
    homeDirectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.home_direct();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind; target is nulled before anything else, so a repeat call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields releases the old view tree, since the fragment object
    // itself can outlive it.
    target.doctor_recyclerView = null;
    target.edt_search = null;
    target.btn_news = null;
    target.mMZBanner = null;
    target.refreshLayout = null;

    // Removing each listener breaks the reference from the view back to the fragment through
    // target.
    edtSearchView.setOnClickListener(null);
    edtSearchView = null;
    btnNewsView.setOnClickListener(null);
    btnNewsView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    yuyueguahaoView.setOnClickListener(null);
    yuyueguahaoView = null;
    jisuwenzhenView.setOnClickListener(null);
    jisuwenzhenView = null;
    tuanduiwenzhenView.setOnClickListener(null);
    tuanduiwenzhenView = null;
    menzhenguahaoView.setOnClickListener(null);
    menzhenguahaoView = null;
    homeDirectView.setOnClickListener(null);
    homeDirectView = null;
  }
}
