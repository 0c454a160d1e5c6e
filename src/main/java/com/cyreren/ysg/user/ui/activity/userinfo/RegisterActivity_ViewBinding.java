/*
 * Butter Knife binding for RegisterActivity. The constructor looks up each annotated view in
 * source, casts it and assigns it to the activity's field. It also wires four clickable views to
 * the activity's btn_code, edt_area, tv_agree and btn_save handlers. Those clickable views are
 * kept here so unbind can detach their listeners after clearing the activity's fields. unbind may
 * run only once: a second call finds target null and throws.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View btnCodeView;
    private View edtAreaView;
    private View tvAgreeView;
    private View btnSaveView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, quoting the description string,
        // when the id is missing or the view has another type.
        target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
        target.edt_id_card = Utils.findRequiredViewAsType(source, R.id.edt_id_card, "field 'edt_id_card'", EditText.class);
        target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
        target.edt_newPassword = Utils.findRequiredViewAsType(source, R.id.edt_newPassword, "field 'edt_newPassword'", EditText.class);
        // btn_code is both a field and a click target, so the view is found once, cast for the
        // field and kept in btnCodeView for unbind.
        view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'btn_code'");
        target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", TextView.class);
        btnCodeView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a quick double tap calls btn_code once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_code();
            }
        });
        target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
        target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.edt_area, "field 'edt_area' and method 'edt_area'");
        target.edt_area = Utils.castView(view, R.id.edt_area, "field 'edt_area'", TextView.class);
        edtAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.edt_area();
            }
        });
        target.edt_area_detail = Utils.findRequiredViewAsType(source, R.id.edt_area_detail, "field 'edt_area_detail'", EditText.class);
        // tv_agree and btn_save have only a handler and no bound field, so they are found with
        // findRequiredView and kept only for unbind.
        view = Utils.findRequiredView(source, R.id.tv_agree, "method 'tv_agree'");
        tvAgreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_agree();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'btn_save'");
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_save();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind call throws.
        this.target = null;

        target.edt_name = null;
        target.tvTitle = null;
        target.edt_phone = null;
        target.edt_id_card = null;
        target.edt_password = null;
        target.edt_newPassword = null;
        target.btn_code = null;
        target.edt_code = null;
        target.cb_agree = null;
        target.edt_area = null;
        target.edt_area_detail = null;

        // Detaching the listeners stops the stored views from holding references to this binding
        // and the activity.
        btnCodeView.setOnClickListener(null);
        btnCodeView = null;
        edtAreaView.setOnClickListener(null);
        edtAreaView = null;
        tvAgreeView.setOnClickListener(null);
        tvAgreeView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
