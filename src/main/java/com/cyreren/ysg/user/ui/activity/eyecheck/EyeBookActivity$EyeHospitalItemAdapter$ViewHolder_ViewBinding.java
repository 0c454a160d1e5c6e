/*
 * Fills a list row holder's name text and check icon fields from the inflated row view, and nulls
 * them on unbind. It keeps a reference to the holder only between those two calls.
 */
package com.cyreren.ysg.user.ui.activity.eyecheck;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class EyeBookActivity$EyeHospitalItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private EyeBookActivity.EyeHospitalItemAdapter.ViewHolder target;

    @UiThread
    public EyeBookActivity$EyeHospitalItemAdapter$ViewHolder_ViewBinding(EyeBookActivity.EyeHospitalItemAdapter.ViewHolder target, View source) {
        this.target = target;
        target.tvEyeItemName = Utils.findRequiredViewAsType(source, R.id.tv_eye_item_name, "field 'tvEyeItemName'", TextView.class);
        target.ivEyeItemCheck = Utils.findRequiredViewAsType(source, R.id.iv_eye_item_check, "field 'ivEyeItemCheck'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EyeBookActivity.EyeHospitalItemAdapter.ViewHolder target = this.target;
        // target is cleared before the fields are, so unbinding twice throws rather than
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEyeItemName = null;
        target.ivEyeItemCheck = null;
    }
}
