/*
 * Binds the hospital picker screen's title, back button, list and refresh layout into the
 * activity's fields. By default it searches the window's decor view. No listeners are attached
 * here, so unbind only nulls the four fields, and it throws if the binding has already been
 * cleared.
 */
package com.cyreren.ysg.user.ui.activity.eyecheck;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EyeHospitalActivity_ViewBinding implements Unbinder {
    private EyeHospitalActivity target;

    @UiThread
    public EyeHospitalActivity_ViewBinding(EyeHospitalActivity target) {
        // The content view must already be set so that the decor view contains these ids. A
        // missing view, or one of the wrong type, fails the lookup at once.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EyeHospitalActivity_ViewBinding(final EyeHospitalActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EyeHospitalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.btnBack = null;
        target.rvList = null;
        target.refreshLayout = null;
    }
}
