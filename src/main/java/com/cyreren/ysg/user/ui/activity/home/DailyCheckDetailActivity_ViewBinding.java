/*
 * Wires DailyCheckDetailActivity's annotated view fields and click handlers to views found by id,
 * and clears them again on unbind. The constructor looks up each required view under the source
 * view, stores it into the activity's public field, and attaches a DebouncingOnClickListener that
 * forwards to the activity's matching method. The three clickable views are also kept here so
 * unbind can detach their listeners. After unbind the activity's view fields are all null, so it
 * must not touch them.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class DailyCheckDetailActivity_ViewBinding implements Unbinder {

    /**
     * Non-null between construction and unbind; unbind uses null here to detect a second call.
     */
    private DailyCheckDetailActivity target;

    /**
     * Kept only so unbind can remove the listener from this view.
     */
    private View btnConfirmView;

    private View btnFamilyView;
    private View btnMustKnowView;

    @UiThread
    public DailyCheckDetailActivity_ViewBinding(DailyCheckDetailActivity target) {
        // Binding against the window's decor view lets the ids resolve anywhere in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DailyCheckDetailActivity_ViewBinding(final DailyCheckDetailActivity target, View source) {
        this.target = target;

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
        // The confirm button is both a bound field and a click target, so it is looked up once and
        // then cast to TextView.
        View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'btn_confirm'");
        target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
        btnConfirmView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before they reach the
        // activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_confirm();
            }
        });
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
        // The family and notice buttons have no field in the activity; they are looked up only to
        // attach their click handlers.
        view = Utils.findRequiredView(source, R.id.btn_family, "method 'btn_family'");
        btnFamilyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_family();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_must_know, "method 'btn_must_know'");
        btnMustKnowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_must_know();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyCheckDetailActivity target = this.target;
        // Calling unbind twice fails fast instead of dereferencing cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call hits the check above.
        this.target = null;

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
        target.checkBox = null;

        // Detaching the listeners stops them from holding a reference to the activity after
        // unbind.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        btnFamilyView.setOnClickListener(null);
        btnFamilyView = null;
        btnMustKnowView.setOnClickListener(null);
        btnMustKnowView = null;
    }
}
