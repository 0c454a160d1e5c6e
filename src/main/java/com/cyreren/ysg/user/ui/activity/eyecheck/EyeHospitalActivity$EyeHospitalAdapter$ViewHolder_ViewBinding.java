/*
 * Binds the hospital name and address text views of one list row into that row's view holder,
 * searching only under the row view passed in. There is no window-based constructor, so the caller
 * must supply the row view. unbind sets both fields to null and throws if it is called a second
 * time.
 */
package com.cyreren.ysg.user.ui.activity.eyecheck;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class EyeHospitalActivity$EyeHospitalAdapter$ViewHolder_ViewBinding implements Unbinder {
    private EyeHospitalActivity.EyeHospitalAdapter.ViewHolder target;

    @UiThread
    public EyeHospitalActivity$EyeHospitalAdapter$ViewHolder_ViewBinding(EyeHospitalActivity.EyeHospitalAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
        target.tvHospitalAddress = Utils.findRequiredViewAsType(source, R.id.tv_hospital_address, "field 'tvHospitalAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EyeHospitalActivity.EyeHospitalAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHospitalName = null;
        target.tvHospitalAddress = null;
    }
}
