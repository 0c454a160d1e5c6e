/*
 * Screen where the user types a courier company name and a return waybill number for one
 * prescription and submits them. initData takes the prescription id and a status from the
 * launching intent. Tapping confirm checks that both inputs are non-empty, shows a loading dialog
 * and sends the id, a fixed status and the waybill number through ApiClient.checkSignature. A true
 * result closes the screen; an error hides the dialog and shows a toast.
 */
package com.cyreren.ysg.user.ui.activity.prescription;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;

import app.api.ApiClient;

import lib.core.util.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AddExpressActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.edt_name)
    public EditText edtName;
    @BindView(R.id.edt_id_card)
    public EditText edtIdCard;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;

    /**
     * Read from the "prescriptionId" intent extra; it is null when the launcher did not supply it.
     */
    public String prescriptionId;
    public String status;

    @OnClick({R.id.tv_confirm})
    public void onViewClicked(View view) {
        // The handler is bound only to tv_confirm, so this check is the only branch it takes.
        if (view.getId() == R.id.tv_confirm) {
            updatePrescriptionStatus();
        }
    }


    @Override
    public int getLayoutResource() {
        return R.layout.aty_add_express;
    }

    @Override
    public void initData() {
        prescriptionId = getIntent().getStringExtra("prescriptionId");
        status = getIntent().getStringExtra("status");
    }

    @Override
    public void initViews() {
        tvTitle.setText("录入快递单");
    }

    private void updatePrescriptionStatus() {
        // Trimmed so input made only of spaces counts as empty in the checks below.
        String expressName = edtName.getText().toString().trim();
        String expressId = edtIdCard.getText().toString().trim();

        // Inputs are checked in order, and the first empty one shows its toast and returns before
        // any dialog or request.
        if (StringUtils.isEmpty(expressName)) {
            ToastUtils.showToast(mContext, "请录入快递公司名称");
            return;
        }
        if (StringUtils.isEmpty(expressId)) {
            ToastUtils.showToast(mContext, "请录入回寄的快递单号");
            return;
        }
        // The catch covers only exceptions thrown while building the request or subscribing;
        // failures during the request arrive in onError instead.
        try {
            showLoadingDialog(mContext);
            Map<String, Object> param = new HashMap<>();
            param.put("id", prescriptionId);
            // The status sent is always the fixed value "10".
            param.put("status", "10");
            param.put("backWaybillNo", expressId);

            ApiClient.getInstance().checkSignature(param, new Observer<Boolean>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean b) {
                    dismissLoadingDialog();
                    // A false result dismisses the dialog but leaves the screen open with no
                    // message.
                    if (b) {
                        finish();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissLoadingDialog();
                    ToastUtils.handleError(mContext, e);
                }

                @Override
                public void onComplete() {
                    dismissLoadingDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
