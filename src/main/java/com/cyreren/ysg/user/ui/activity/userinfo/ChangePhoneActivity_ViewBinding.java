/*
 * Binds ChangePhoneActivity's views and click handlers. The constructor finds each required view
 * under the source view, assigns it to the activity's public field, and attaches debounced
 * listeners that call the activity's method of the same name. It keeps its own references to the
 * four clickable views so unbind can still detach their listeners after the activity fields are
 * nulled. unbind clears everything, and a second call throws.
 */
package com.cyreren.ysg.user.ui.activity.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;

    private View viewShenfenzheng1;

    private View viewShenfenzheng2;

    private View viewShenfenzheng3;

    private View viewBtnSave;

    /**
     * Uses the window's decor view as the root, so the ids are looked up across the whole activity
     * layout.
     */
    @UiThread
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.shenfenzheng1, "field 'shenfenzheng1' and method 'shenfenzheng1'");
        // castView checks that the found view really is an ImageView before it is stored in the
        // activity.
        target.shenfenzheng1 = Utils.castView(view, R.id.shenfenzheng1, "field 'shenfenzheng1'", ImageView.class);
        viewShenfenzheng1 = view;
        // Butter Knife's debouncing listener ignores a second click that arrives in quick
        // succession, so a double tap starts only one picker flow.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shenfenzheng1();
            }
        });
        view = Utils.findRequiredView(source, R.id.shenfenzheng2, "field 'shenfenzheng2' and method 'shenfenzheng2'");
        target.shenfenzheng2 = Utils.castView(view, R.id.shenfenzheng2, "field 'shenfenzheng2'", ImageView.class);
        viewShenfenzheng2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shenfenzheng2();
            }
        });
        view = Utils.findRequiredView(source, R.id.shenfenzheng3, "field 'shenfenzheng3' and method 'shenfenzheng3'");
        target.shenfenzheng3 = Utils.castView(view, R.id.shenfenzheng3, "field 'shenfenzheng3'", ImageView.class);
        viewShenfenzheng3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shenfenzheng3();
            }
        });
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_id_card = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tv_id_card'", TextView.class);
        target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_pre_phone = Utils.findRequiredViewAsType(source, R.id.tv_pre_phone, "field 'tv_pre_phone'", TextView.class);
        target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
        // The save button has only a click method and no field, so only the local reference keeps
        // it for unbind.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'btn_save'");
        viewBtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_save();
            }
        });
    }

    /**
     * Nulls target first, which makes a repeated call fail with IllegalStateException, then clears
     * the activity's view fields and removes the listeners so the views stop referencing the
     * activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shenfenzheng1 = null;
        target.shenfenzheng2 = null;
        target.shenfenzheng3 = null;
        target.tv_name = null;
        target.tv_id_card = null;
        target.tv_area = null;
        target.tv_address = null;
        target.tv_pre_phone = null;
        target.edt_phone = null;

        viewShenfenzheng1.setOnClickListener(null);
        viewShenfenzheng1 = null;
        viewShenfenzheng2.setOnClickListener(null);
        viewShenfenzheng2 = null;
        viewShenfenzheng3.setOnClickListener(null);
        viewShenfenzheng3 = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
    }
}
