/*
 * Connects AppointStep3Activity's annotated fields and its onViewClicked handler to real views.
 * The constructor looks up each required view in source and stores it in the activity's matching
 * field. For the nine clickable views it attaches a DebouncingOnClickListener that passes the
 * click to onViewClicked. The clickable views are also kept here so unbind can remove their
 * listeners, and unbind then nulls the activity's view fields.
 */
package com.cyreren.ysg.user.ui.activity.nursing;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.ui.widget.ClearEditText;

public class AppointStep3Activity_ViewBinding implements Unbinder {
    /**
     * Stays set until unbind; a null value means the bindings were already cleared.
     */
    private AppointStep3Activity target;

    /**
     * These views are kept only so that unbind can detach their click listeners.
     */
    private View viewNext;
    private View viewOption1;
    private View viewOption2;
    private View viewOption3;
    private View viewOption4;
    private View viewOption5;
    private View viewSelectPatient;
    private View viewOption7;
    private View viewSelectTime;

    @UiThread
    public AppointStep3Activity_ViewBinding(AppointStep3Activity target) {
        // Uses the window's decor view as the source, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppointStep3Activity_ViewBinding(final AppointStep3Activity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // string describes the field in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tv_next is both a field and a click target, so it is found once, cast for the field, and
        // then given its listener.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        viewNext = view;
        // The debouncing listener ignores clicks that come too soon after the previous one before
        // calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvCardtype = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardtype'", TextView.class);
        target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tvOption1'", TextView.class);
        target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tvOption2'", TextView.class);
        target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.tv_option3, "field 'tvOption3'", TextView.class);
        target.tvOption4 = Utils.findRequiredViewAsType(source, R.id.tv_option4, "field 'tvOption4'", TextView.class);
        target.tvOption5 = Utils.findRequiredViewAsType(source, R.id.tv_option5, "field 'tvOption5'", TextView.class);
        target.etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'etPosition'", ClearEditText.class);
        target.tvOption7 = Utils.findRequiredViewAsType(source, R.id.tv_option7, "field 'tvOption7'", TextView.class);
        target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
        target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_dateTime, "field 'tvDateTime'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
        target.llPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'llPosition'", LinearLayout.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        // The rl_ rows are click targets only, with no field in the activity, so the lookup
        // message names just the method.
        view = Utils.findRequiredView(source, R.id.rl_option1, "method 'onViewClicked'");
        viewOption1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_option2, "method 'onViewClicked'");
        viewOption2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_option3, "method 'onViewClicked'");
        viewOption3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_option4, "method 'onViewClicked'");
        viewOption4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_option5, "method 'onViewClicked'");
        viewOption5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_option7, "method 'onViewClicked'");
        viewOption7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Patient selection and time selection go through the same onViewClicked switch as the
        // option rows.
        view = Utils.findRequiredView(source, R.id.rl_select_patient, "method 'onViewClicked'");
        viewSelectPatient = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_time, "method 'onViewClicked'");
        viewSelectTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppointStep3Activity target = this.target;
        // A second unbind fails right away instead of clearing an activity that was already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any later call hits the exception above.
        this.target = null;

        target.tvTitle = null;
        target.tvNext = null;
        target.tvCardtype = null;
        target.tvOption1 = null;
        target.tvOption2 = null;
        target.tvOption3 = null;
        target.tvOption4 = null;
        target.tvOption5 = null;
        target.etPosition = null;
        target.tvOption7 = null;
        target.tvPatientName = null;
        target.tvDateTime = null;
        target.etPhone = null;
        target.etAddressDetail = null;
        target.llPosition = null;
        target.tvAddress = null;

        // Removing each listener drops its reference to the activity before the stored view is
        // released.
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewOption1.setOnClickListener(null);
        viewOption1 = null;
        viewOption2.setOnClickListener(null);
        viewOption2 = null;
        viewOption3.setOnClickListener(null);
        viewOption3 = null;
        viewOption4.setOnClickListener(null);
        viewOption4 = null;
        viewOption5.setOnClickListener(null);
        viewOption5 = null;
        viewOption7.setOnClickListener(null);
        viewOption7 = null;
        viewSelectPatient.setOnClickListener(null);
        viewSelectPatient = null;
        viewSelectTime.setOnClickListener(null);
        viewSelectTime = null;
    }
}
