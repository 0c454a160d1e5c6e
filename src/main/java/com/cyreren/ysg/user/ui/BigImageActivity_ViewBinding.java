/*
 * Finds the scaleview in BigImageActivity's layout, failing if it is missing or of another type.
 * The one-argument constructor searches from the window's decor view. unbind drops the field and
 * the target, and calling it a second time throws IllegalStateException.
 */
package com.cyreren.ysg.user.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

import me.panpf.sketch.SketchImageView;

public class BigImageActivity_ViewBinding implements Unbinder {
  private BigImageActivity target;

  public BigImageActivity_ViewBinding(BigImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigImageActivity_ViewBinding(BigImageActivity target, View source) {
    this.target = target;

    target.scaleview = Utils.findRequiredViewAsType(source, R.id.scaleview, "field 'scaleview'", SketchImageView.class);
  }

  @Override
  public void unbind() {
    BigImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scaleview = null;
  }
}
