/*
 * Looks up each view of one prescription-order row by resource id inside the row view, stores it
 * in the matching public field of the row holder, and later clears those fields again. The
 * constructor does every lookup at once, so each listed id must exist in the row layout with the
 * stated view type. unbind is the only way back, and it may run once.
 */
package com.cyreren.ysg.user.ui.activity.prescription;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreren.ysg.user.R;

public class MyMedicineActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. unbind sets this to null, which marks the binding as
     * cleared.
     */
    private MyMedicineActivity.MyAdapter.ViewHolder target;

    @UiThread
    public MyMedicineActivity$MyAdapter$ViewHolder_ViewBinding(MyMedicineActivity.MyAdapter.ViewHolder target,
                                                               View source) {
        // Kept so that unbind can later null the same fields on the same holder.
        this.target = target;

        // The quoted string names the field in the error raised when the id is missing or the view
        // has another type.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.llPayTime = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'llPayTime'", LinearLayout.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvLookWuliu = Utils.findRequiredViewAsType(source, R.id.tv_look_wuliu, "field 'tvLookWuliu'", TextView.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
        // Looked up as a plain View because the holder field is typed View, so no type check is
        // made.
        target.lineTwo = Utils.findRequiredView(source, R.id.line_two, "field 'lineTwo'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMedicineActivity.MyAdapter.ViewHolder target = this.target;
        // A second call stops here, because the first call nulled target before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgHead = null;
        target.tvName = null;
        target.tvDepartment = null;
        target.tvStatus = null;
        target.tvTime = null;
        target.tvPrice = null;
        target.tvExpress = null;
        target.tvDetail = null;
        target.llPayTime = null;
        target.tvCancel = null;
        target.tvLookWuliu = null;
        target.tvPay = null;
        target.lineTwo = null;
    }
}
