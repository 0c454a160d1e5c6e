/*
 * Generated ButterKnife binding that looks up the five views of AtyLogistics under a root view,
 * assigns them to its fields, and clears them again in unbind.
 */
package com.cyreren.ysg.user.ui.activity.prescription;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.ui.widget.StepView;

public class AtyLogistics_ViewBinding implements Unbinder {
  private AtyLogistics target;

  public AtyLogistics_ViewBinding(AtyLogistics target) {
    // With no root given, the activity window's decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public AtyLogistics_ViewBinding(AtyLogistics target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that message.
    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", StepView.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
  }

  @Override
  public void unbind() {
    AtyLogistics target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepView = null;
    target.activityMain = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvCode = null;
  }
}
