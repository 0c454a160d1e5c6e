/*
 * Connects DailyCheckDetailActivity's layout to the activity: it looks up twelve views by id into
 * the activity's fields and attaches click handlers that call btn_confirm, btn_family and
 * btn_must_know. The three clickable views are kept in fields of this object so that unbind can
 * detach their listeners, and unbind also nulls every bound field. It must be built after the
 * layout is in place, because every lookup is required and throws if the view is absent.
 */
package com.taltevex.ysg.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.user.R;

public class DailyCheckDetailActivity_ViewBinding implements Unbinder {
  private DailyCheckDetailActivity target;

  private View btnConfirmView;
  private View btnFamilyView;
  private View btnMustKnowView;

  @UiThread
  public DailyCheckDetailActivity_ViewBinding(DailyCheckDetailActivity target) {
    // With no explicit root, lookups run under the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyCheckDetailActivity_ViewBinding(final DailyCheckDetailActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup; its listener is set and its reference saved before
    // the next lookup overwrites it.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_deptName, "field 'tvDeptName'", TextView.class);
    target.tv_deptName2 = Utils.findRequiredViewAsType(source, com.cyreren.ysg.user.R.id.tv_deptName2, "field 'tv_deptName2'", TextView.class);
    target.tv_name2 = Utils.findRequiredViewAsType(source, com.cyreren.ysg.user.R.id.tv_name2, "field 'tv_name2'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, com.cyreren.ysg.user.R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, com.cyreren.ysg.user.R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, com.cyreren.ysg.user.R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_patient_name = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tv_patient_name'", TextView.class);
    // btn_confirm is looked up once and used twice: it is cast into the activity's field, which
    // userSchedule enables and disables, and it is given the click handler.
    view = Utils.findRequiredView(source, com.cyreren.ysg.user.R.id.btn_confirm,"field 'btn_confirm' and method 'btn_confirm'");
    target.btn_confirm = Utils.castView(view,
        com.cyreren.ysg.user.R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    btnConfirmView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled on the main thread, so a quick double tap calls btn_confirm only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_confirm();
      }
    });
    // btn_family has no field in the activity, so only its listener is wired; the view is still
    // kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_family,"method 'btn_family'");
    btnFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_family();
      }
    });
    view = Utils.findRequiredView(source, com.cyreren.ysg.user.R.id.btn_must_know,"method 'btn_must_know'");
    btnMustKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_must_know();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyCheckDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvDeptName = null;
    target.tv_deptName2 = null;
    target.tv_name2 = null;
    target.tv_date = null;
    target.tv_time = null;
    target.tv_price = null;
    target.tv_patient_name = null;
    target.btn_confirm = null;

    // Removing the listeners drops their references to the activity, so a view that outlives it
    // neither keeps it alive nor calls into it.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnFamilyView.setOnClickListener(null);
    btnFamilyView = null;
    btnMustKnowView.setOnClickListener(null);
    btnMustKnowView = null;
  }
}
