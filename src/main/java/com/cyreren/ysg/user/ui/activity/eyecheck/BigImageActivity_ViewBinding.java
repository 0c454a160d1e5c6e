/*
 * Looks up the zoomable image view in the activity's window content and assigns it to the
 * activity's public field, then clears that field again on unbind.
 */
package com.cyreren.ysg.user.ui.activity.eyecheck;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

import me.panpf.sketch.SketchImageView;

public class BigImageActivity_ViewBinding implements Unbinder {
    private BigImageActivity target;

    @UiThread
    public BigImageActivity_ViewBinding(BigImageActivity target) {
        // The one-argument form searches the decor view, and findRequiredViewAsType throws if the
        // id is absent, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BigImageActivity_ViewBinding(BigImageActivity target, View source) {
        this.target = target;

        target.scaleview = Utils.findRequiredViewAsType(source, R.id.scaleview, "field 'scaleview'", SketchImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BigImageActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scaleview = null;
    }
}
