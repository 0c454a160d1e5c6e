/*
 * Binds ForgetActivity's fields and click handlers. The constructor finds each required view under
 * the source view, stores it in the activity, and attaches debounced listeners that call btn_code
 * and btn_save. It keeps its own references to those two clickable views so unbind can detach
 * their listeners. unbind clears the six fields and the listeners, and a second call throws.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class ForgetActivity_ViewBinding implements Unbinder {
    private ForgetActivity target;

    private View viewBtnSave;

    private View viewBtnCode;

    @UiThread
    public ForgetActivity_ViewBinding(ForgetActivity target) {
        // Looks up ids across the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
        this.target = target;

        View view;
        target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
        target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
        // The code button is both a field, so the countdown can change its text and enabled state,
        // and a click target.
        view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'btn_code'");
        target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", TextView.class);
        viewBtnCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_code();
            }
        });
        target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
        target.edt_newPassword = Utils.findRequiredViewAsType(source, R.id.edt_newPassword, "field 'edt_newPassword'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Save has no field; only the local reference keeps it for unbind.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'btn_save'");
        viewBtnSave = view;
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
        ForgetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_phone = null;
        target.edt_password = null;
        target.btn_code = null;
        target.edt_code = null;
        target.edt_newPassword = null;
        target.tvTitle = null;

        viewBtnCode.setOnClickListener(null);
        viewBtnCode = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
    }
}
