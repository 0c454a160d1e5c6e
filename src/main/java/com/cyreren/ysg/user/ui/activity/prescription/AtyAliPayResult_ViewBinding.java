/*
 * Binds the views of the AtyAliPayResult layout into that activity's fields and sends taps on
 * tv_back to its onViewClicked method. The one-argument constructor searches the activity's window
 * decor view, while the two-argument constructor searches any root it is given. unbind undoes the
 * work: it nulls each bound field and detaches the click listener, and it may run only once per
 * binding.
 */
package com.cyreren.ysg.user.ui.activity.prescription;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.cyreren.ysg.user.R;

public class AtyAliPayResult_ViewBinding implements Unbinder {
  private AtyAliPayResult target;

  /**
   * Kept so that unbind can detach the click listener after the activity's own tvBack field has
   * been nulled.
   */
  private View viewTvBack;

  @UiThread
  public AtyAliPayResult_ViewBinding(AtyAliPayResult target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyAliPayResult_ViewBinding(final AtyAliPayResult target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing from the source
    // tree or the view is of another type. The layout must therefore contain every id listed here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.ivAlipayStatus = Utils.findRequiredViewAsType(source, R.id.iv_alipay_status, "field 'ivAlipayStatus'", ImageView.class);
    target.tvAlipayStatus = Utils.findRequiredViewAsType(source, R.id.tv_alipay_status, "field 'tvAlipayStatus'", TextView.class);
    target.slAlipayIng = Utils.findRequiredViewAsType(source, R.id.sl_alipay_ing, "field 'slAlipayIng'", ShapeLinearLayout.class);
    target.rvFeeDetail = Utils.findRequiredViewAsType(source, R.id.rv_fee_detail, "field 'rvFeeDetail'", RecyclerView.class);
    target.tvFeeTotal = Utils.findRequiredViewAsType(source, R.id.tv_fee_total, "field 'tvFeeTotal'", TextView.class);
    target.tvMedicalInsurance = Utils.findRequiredViewAsType(source, R.id.tv_medical_insurance, "field 'tvMedicalInsurance'", TextView.class);
    target.tvFeeOther = Utils.findRequiredViewAsType(source, R.id.tv_fee_other, "field 'tvFeeOther'", TextView.class);
    target.tvCashPay = Utils.findRequiredViewAsType(source, R.id.tv_cash_pay, "field 'tvCashPay'", TextView.class);
    target.slAlipaySuccess = Utils.findRequiredViewAsType(source, R.id.sl_alipay_success, "field 'slAlipaySuccess'", ShapeLinearLayout.class);
    // This view is fetched as a plain View first because it both fills a field and receives the
    // listener. The description names both uses so that a failure message points at each.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    // The debouncing listener ignores a second tap that arrives straight after the first, so
    // onViewClicked does not fire twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyAliPayResult target = this.target;
    // Clearing target first turns a second unbind into an exception instead of a silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.ivAlipayStatus = null;
    target.tvAlipayStatus = null;
    target.slAlipayIng = null;
    target.rvFeeDetail = null;
    target.tvFeeTotal = null;
    target.tvMedicalInsurance = null;
    target.tvFeeOther = null;
    target.tvCashPay = null;
    target.slAlipaySuccess = null;
    target.tvBack = null;

    // The listener's anonymous class holds the activity, so it has to be removed for the binding
    // to release it.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
