/*
 * Finds the list screen's title, back button, list, pull-to-refresh container and empty-state view
 * and stores them in the screen's fields, then clears them again on unbind. The one-argument
 * constructor searches the whole window, so the content view must already be set. The two-argument
 * constructor searches only under the given view.
 */
package com.cyreren.ysg.user.ui.activity.prescription;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyMedicineActivity_ViewBinding implements Unbinder {
    private MyMedicineActivity target;

    @UiThread
    public MyMedicineActivity_ViewBinding(MyMedicineActivity target) {
        // The decor view is the window's root, so any id in the screen's content is found beneath
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMedicineActivity_ViewBinding(MyMedicineActivity target, View source) {
        this.target = target;

        // Every lookup must succeed; a missing id or a wrong view type stops construction with an
        // error naming the field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.clEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'clEmpty'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMedicineActivity target = this.target;
        // Nulling target first makes a repeated unbind fail instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.btnBack = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.clEmpty = null;
    }
}
