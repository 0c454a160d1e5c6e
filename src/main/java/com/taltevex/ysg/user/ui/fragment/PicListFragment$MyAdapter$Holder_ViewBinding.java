/*
 * Binds the row views of a PicListFragment list item to its Holder. ButterKnife.bind in the Holder
 * constructor creates this binding. The constructor resolves twelve views from the inflated row by
 * id and stores them in the Holder's fields, and unbind releases them. Each binding may be unbound
 * once; a second call throws because the target reference is already cleared.
 */
package com.taltevex.ysg.user.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.user.R;

public class PicListFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
    private PicListFragment.MyAdapter.Holder target;

    /**
     * Runs once per Holder. If any id is missing from source, or its view is of the wrong class,
     * the matching lookup throws an exception naming the field, so the row layout must contain all
     * twelve ids.
     */
    public PicListFragment$MyAdapter$Holder_ViewBinding(PicListFragment.MyAdapter.Holder target, View source) {
        this.target = target;

        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        // These ids come from com.cyreren.ysg.user.R while the rest use com.taltevex.ysg.user.R;
        // both must resolve to views in the same inflated row.
        target.tvStatus = Utils.findRequiredViewAsType(source, com.cyreren.ysg.user.R.id.tv_status, "field 'tvStatus'", TextView.class);
        // line is fetched without a type check, so any View subclass is accepted here.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.tvDetailOne = Utils.findRequiredViewAsType(source, R.id.tv_detail_one, "field 'tvDetailOne'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.tvDetailTwo = Utils.findRequiredViewAsType(source, R.id.tv_detail_two, "field 'tvDetailTwo'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, com.cyreren.ysg.user.R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
        target.tv_patient = Utils.findRequiredViewAsType(source, com.cyreren.ysg.user.R.id.tv_patient, "field 'tv_patient'", TextView.class);
        target.tv_diagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'tv_diagnose'", TextView.class);
        target.btn_refund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'btn_refund'", TextView.class);
    }

    @Override
    public void unbind() {
        PicListFragment.MyAdapter.Holder target = this.target;
        // Guards against a repeated unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a second call reach the guard above
        // instead of silently nulling again.
        this.target = null;

        // Nulling each field drops the Holder's references to the row views.
        target.imgHead = null;
        target.tvName = null;
        target.tvDepartment = null;
        target.tvStatus = null;
        target.line = null;
        target.tvDetailOne = null;
        target.tvDetail = null;
        target.tvDetailTwo = null;
        target.btnConfirm = null;
        target.tv_patient = null;
        target.tv_diagnose = null;
        target.btn_refund = null;
    }
}
