/*
 * Connects an AtyLogisticsActivity to its layout. Construction looks up five views by resource id
 * and stores each one in the matching activity field, and unbind clears those fields again. The
 * binding is meant to be unbound once; a second unbind call throws.
 */
package com.cyreren.ysg.user.ui.activity.prescription;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.ui.widget.StepView;

/**
 * A {@link Unbinder} for {@link AtyLogisticsActivity}.
 */
public class AtyLogisticsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, and that null marks the binding as already
   * cleared.
   */
  private AtyLogisticsActivity target;

  @UiThread
  public AtyLogisticsActivity_ViewBinding(AtyLogisticsActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLogisticsActivity_ViewBinding(AtyLogisticsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception carrying the quoted field description if the id is
    // absent or the view is of another class.
    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", StepView.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyLogisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so a repeated unbind reaches the check above instead
    // of clearing twice.
    this.target = null;

    target.stepView = null;
    target.activityMain = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvCode = null;
  }
}
