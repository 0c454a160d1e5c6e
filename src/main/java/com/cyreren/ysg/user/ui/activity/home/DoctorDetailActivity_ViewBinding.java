/*
 * Binds the views of DoctorDetailActivity's layout into that activity's fields, hooks click
 * handlers for seven of them, and later releases everything in unbind. Both constructors look
 * views up by id under a root view, so the activity's content must already be in place when the
 * binding is created. Views that get a listener are also kept in private fields here, because
 * unbind needs them to detach the listeners after the activity's own fields are nulled. The
 * binding is meant for one cycle: create it once, then call unbind once.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

/**
 * Implements Butter Knife's Unbinder so the activity can hold this object and call unbind when its
 * views go away.
 */
public class DoctorDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private DoctorDetailActivity activity;

  /**
   * Each of these seven View fields keeps a clicked view only so that unbind can remove its
   * listener, since the activity's fields are nulled first.
   */
  private View btnMoreView;

  private View ivDoctorPhotoView;

  private View ivDoctorCloudView;

  private View tvGoView;

  /**
   * Unlike the other clickable views, the schedule container's listener calls queryProtocol, which
   * takes no argument.
   */
  private View scheduleContainerView;

  private View tvCloudGoView;

  private View ivDoctorOfflineView;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * window, not just one subtree.
   */
  @UiThread
  public DoctorDetailActivity_ViewBinding(DoctorDetailActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Finds each view under source by id and assigns it to the matching activity field, wiring
   * clicks as it goes. If an id is missing or the view has the wrong type, the Butter Knife lookup
   * fails with an exception that quotes the field description string. When that happens, binding
   * stops partway, and the fields after it stay unset.
   */
  @UiThread
  public DoctorDetailActivity_ViewBinding(DoctorDetailActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    activity.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    activity.tv_hospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tv_hospital'", TextView.class);
    activity.tv_skill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tv_skill'", TextView.class);
    activity.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    activity.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    activity.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    activity.btn_tuwen = Utils.findRequiredViewAsType(source, R.id.btn_tuwen, "field 'btn_tuwen'", TextView.class);
    activity.btn_cloud = Utils.findRequiredViewAsType(source, R.id.btn_cloud, "field 'btn_cloud'", TextView.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The field name and the id differ: btnBack is read from R.id.btn_back.
    activity.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    // Clickable views are found as plain View first and cast in a separate step. The uncast
    // reference is then kept for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onViewClicked'");
    activity.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", TextView.class);
    btnMoreView = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so one onViewClicked method can tell the six views that
        // share it apart by their ids.
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_doctor_photo, "field 'ivDoctorPhoto' and method 'onViewClicked'");
    activity.ivDoctorPhoto = Utils.castView(view, R.id.iv_doctor_photo, "field 'ivDoctorPhoto'", ImageView.class);
    ivDoctorPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_doctor_cloud, "field 'ivDoctorCloud' and method 'onViewClicked'");
    activity.ivDoctorCloud = Utils.castView(view, R.id.iv_doctor_cloud, "field 'ivDoctorCloud'", ImageView.class);
    ivDoctorCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.tvShowOne = Utils.findRequiredViewAsType(source, R.id.tv_show_one, "field 'tvShowOne'", TextView.class);
    activity.tvShowTwo = Utils.findRequiredViewAsType(source, R.id.tv_show_two, "field 'tvShowTwo'", TextView.class);
    activity.tvShowThree = Utils.findRequiredViewAsType(source, R.id.tv_show_three, "field 'tvShowThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onViewClicked'");
    activity.tvGo = Utils.castView(view, R.id.tv_go, "field 'tvGo'", TextView.class);
    tvGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.schedule_container, "field 'schedule_container' and method 'queryProtocol'");
    activity.schedule_container = Utils.castView(view, R.id.schedule_container, "field 'schedule_container'", RelativeLayout.class);
    scheduleContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not forwarded here; queryProtocol runs the same way on every click.
        activity.queryProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cloud_go, "field 'tvCloudGo' and method 'onViewClicked'");
    activity.tvCloudGo = Utils.castView(view, R.id.tv_cloud_go, "field 'tvCloudGo'", TextView.class);
    tvCloudGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    activity.team_recyclerView = Utils.findRequiredViewAsType(source, R.id.team_recyclerView, "field 'team_recyclerView'", RecyclerView.class);
    activity.team_container = Utils.findRequiredViewAsType(source, R.id.team_container, "field 'team_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_doctor_offline, "field 'ivDoctorOffline' and method 'onViewClicked'");
    activity.ivDoctorOffline = Utils.castView(view, R.id.iv_doctor_offline, "field 'ivDoctorOffline'", ImageView.class);
    ivDoctorOfflineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.rvOffline = Utils.findRequiredViewAsType(source, R.id.rv_offline, "field 'rvOffline'", RecyclerView.class);
  }

  /**
   * Nulls every field the constructor set and detaches all seven click listeners. Call it only
   * once, after the views are no longer used.
   */
  @Override
  @CallSuper
  public void unbind() {
    DoctorDetailActivity target = activity;
    // A second call finds activity already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later step throws, the binding still
    // counts as unbound.
    activity = null;

    target.tv_name = null;
    target.tv_level = null;
    target.tv_hospital = null;
    target.tv_skill = null;
    target.tv_info = null;
    target.img_head = null;
    target.tv_star = null;
    target.btn_tuwen = null;
    target.btn_cloud = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvTitle = null;
    target.btnBack = null;
    target.btnMore = null;
    target.ivDoctorPhoto = null;
    target.ivDoctorCloud = null;
    target.tvShowOne = null;
    target.tvShowTwo = null;
    target.tvShowThree = null;
    target.tvGo = null;
    target.scrollView = null;
    target.schedule_container = null;
    target.tvCloudGo = null;
    target.ratingBar = null;
    target.team_recyclerView = null;
    target.team_container = null;
    target.ivDoctorOffline = null;
    target.rvOffline = null;

    // The listeners reference the activity, so leaving them on the views would keep the activity
    // reachable for as long as those views live.
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    ivDoctorPhotoView.setOnClickListener(null);
    ivDoctorPhotoView = null;
    ivDoctorCloudView.setOnClickListener(null);
    ivDoctorCloudView = null;
    tvGoView.setOnClickListener(null);
    tvGoView = null;
    scheduleContainerView.setOnClickListener(null);
    scheduleContainerView = null;
    tvCloudGoView.setOnClickListener(null);
    tvCloudGoView = null;
    ivDoctorOfflineView.setOnClickListener(null);
    ivDoctorOfflineView = null;
  }
}
