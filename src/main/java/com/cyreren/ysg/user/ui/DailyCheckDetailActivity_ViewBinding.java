/*
 * Connects the views of a DailyCheckDetailActivity layout to that activity's fields, wires three
 * buttons to its handler methods, and undoes all of it on unbind. The constructor looks up each
 * view under a source view and stores it in the target. It also keeps the three clicked views in
 * its own fields so that unbind can detach their listeners later. unbind clears the target
 * reference first, so a second call throws. The click listeners are DebouncingOnClickListener
 * instances, which drop rapid repeated clicks before passing one on to the activity.
 */
package com.cyreren.ysg.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class DailyCheckDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bindings. It becomes null after unbind, which is how unbind
   * detects a repeat call.
   */
  private DailyCheckDetailActivity target;

  /**
   * The clicked views are kept here only so that unbind can remove their listeners.
   */
  private View view2131296707;

  private View view2131296726;

  private View view2131296744;

  @UiThread
  public DailyCheckDetailActivity_ViewBinding(DailyCheckDetailActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyCheckDetailActivity_ViewBinding(final DailyCheckDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_deptName, "field 'tvDeptName'", TextView.class);
    target.tv_deptName2 = Utils.findRequiredViewAsType(source, R.id.tv_deptName2, "field 'tv_deptName2'", TextView.class);
    target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_patient_name = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tv_patient_name'", TextView.class);
    // btn_confirm is both a field and a click target, so the view is found once, cast into the
    // field, and then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'btn_confirm'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_confirm();
      }
    });
    // btn_family and btn_must_know only get listeners; no target field holds them.
    view = Utils.findRequiredView(source, R.id.btn_family, "method 'btn_family'");
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_family();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_must_know, "method 'btn_must_know'");
    view2131296744 = view;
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
    // Cleared before the fields are touched, so a repeat call fails fast at the check above.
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

    // Removing the listeners drops their references to the activity, because each anonymous
    // listener captured target.
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296744.setOnClickListener(null);
    view2131296744 = null;
  }
}
