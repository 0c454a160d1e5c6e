/*
 * Wires MineFragment to its inflated layout. The constructor stores twelve views in the fragment's
 * public fields and puts a click listener on ten views, seven of them among those fields. Every
 * listener forwards the tapped view to onViewClicked, where the view's id picks the action. Views
 * that are both a field and a click target are found once with findRequiredView, then cast with
 * castView. Each clicked view is also kept in a field here, which unbind needs in order to detach
 * the listeners and release the fragment.
 */
package com.cyreren.ysg.user.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View viewFamily;

  private View viewGraphicConsultation;

  private View viewCloudClinic;

  private View viewMyMedicine;

  private View viewConsultationRecord;

  private View viewHelpCenter;

  private View viewUpdateVersion;

  private View viewLlTop;

  private View viewMyNursing;

  private View viewDailyRecord;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // These views have no click handler, so one typed lookup is enough. A missing id or a wrong
    // view type throws IllegalStateException that quotes the description given here.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_family, "field 'tvFamily' and method 'onViewClicked'");
    // castView checks that the view already found is a TextView. The untyped reference is the one
    // that gets the listener and is kept in viewFamily for unbind.
    target.tvFamily = Utils.castView(view, R.id.tv_family, "field 'tvFamily'", TextView.class);
    viewFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, and onViewClicked switches on its id.
        // DebouncingOnClickListener ignores a click that comes before the previous click's
        // re-enable has been posted back, so a fast double tap starts only one activity or one
        // version check.
        target.onViewClicked(p0);
      }
    });
    target.myOrder = Utils.findRequiredViewAsType(source, R.id.my_order, "field 'myOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_graphic_consultation, "field 'tvGraphicConsultation' and method 'onViewClicked'");
    target.tvGraphicConsultation = Utils.castView(view, R.id.tv_graphic_consultation, "field 'tvGraphicConsultation'", TextView.class);
    viewGraphicConsultation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cloud_clinic, "field 'tvCloudClinic' and method 'onViewClicked'");
    target.tvCloudClinic = Utils.castView(view, R.id.tv_cloud_clinic, "field 'tvCloudClinic'", TextView.class);
    viewCloudClinic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_medicine, "field 'tvMyMedicine' and method 'onViewClicked'");
    target.tvMyMedicine = Utils.castView(view, R.id.tv_my_medicine, "field 'tvMyMedicine'", TextView.class);
    viewMyMedicine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consultation_record, "field 'tvConsultationRecord' and method 'onViewClicked'");
    target.tvConsultationRecord = Utils.castView(view, R.id.tv_consultation_record, "field 'tvConsultationRecord'", TextView.class);
    viewConsultationRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help_center, "field 'tvHelpCenter' and method 'onViewClicked'");
    target.tvHelpCenter = Utils.castView(view, R.id.tv_help_center, "field 'tvHelpCenter'", TextView.class);
    viewHelpCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_version, "field 'tvUpdateVersion' and method 'onViewClicked'");
    target.tvUpdateVersion = Utils.castView(view, R.id.tv_update_version, "field 'tvUpdateVersion'", TextView.class);
    viewUpdateVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // dot is declared as a plain View, so it is looked up without any cast.
    target.dot = Utils.findRequiredView(source, R.id.dot, "field 'dot'");
    // ll_top, tv_my_nursing and tv_daily_record have no field in the fragment. Only their listener
    // is set, and the view is kept here so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.ll_top, "method 'onViewClicked'");
    viewLlTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_nursing, "method 'onViewClicked'");
    viewMyNursing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daily_record, "method 'onViewClicked'");
    viewDailyRecord = view;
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
    MineFragment target = this.target;
    // Reading and clearing target first means a second call throws this exception instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding on to views from a layout that is
    // being discarded.
    target.tv_name = null;
    target.img_head = null;
    target.tvFamily = null;
    target.myOrder = null;
    target.tvGraphicConsultation = null;
    target.tvCloudClinic = null;
    target.tvMyMedicine = null;
    target.tvConsultationRecord = null;
    target.tvHelpCenter = null;
    target.tvUpdateVersion = null;
    target.tvVersion = null;
    target.dot = null;

    // Each listener captures the fragment as target. Detaching it stops a view that is still alive
    // from keeping the fragment reachable, and the view fields are nulled for the same reason.
    viewFamily.setOnClickListener(null);
    viewFamily = null;
    viewGraphicConsultation.setOnClickListener(null);
    viewGraphicConsultation = null;
    viewCloudClinic.setOnClickListener(null);
    viewCloudClinic = null;
    viewMyMedicine.setOnClickListener(null);
    viewMyMedicine = null;
    viewConsultationRecord.setOnClickListener(null);
    viewConsultationRecord = null;
    viewHelpCenter.setOnClickListener(null);
    viewHelpCenter = null;
    viewUpdateVersion.setOnClickListener(null);
    viewUpdateVersion = null;
    viewLlTop.setOnClickListener(null);
    viewLlTop = null;
    viewMyNursing.setOnClickListener(null);
    viewMyNursing = null;
    viewDailyRecord.setOnClickListener(null);
    viewDailyRecord = null;
  }
}
