/*
 * Shows one medicine order. initData reads the "orderId" intent extra and requests the
 * prescription for it, and initViews creates the list adapter and wires three buttons. The adapter
 * must exist before a response arrives, because onNext calls notifyDataSetChanged on it. When the
 * response lands, the callback fills the text views, decodes two Base64 signature images, chooses
 * which action buttons to show from the status code and replaces the medicine list. Cancel and
 * refund each post a new status for the stored preId and, when the server answers true, reload the
 * same order; pay opens MedicineDetailActivity with that orderId.
 */
package com.cyreren.ysg.user.ui.activity.prescription;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ToastUtils;
import app.api.ApiClient;

import butterknife.BindView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.AtyMedicineAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.rest.response.PrescriptionResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Medicine order details page.
 */
public class AtyOrderMedicineDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_chufang_number) public TextView tvChufangNumber;
    @BindView(R.id.tv_patient_name) public TextView tvPatientName;
    @BindView(R.id.tv_patient_sex) public TextView tvPatientSex;
    @BindView(R.id.tv_patient_age) public TextView tvPatientAge;
    @BindView(R.id.identity_num) public TextView identityNum;
    @BindView(R.id.tv_patient_no) public TextView tvPatientNo;
    @BindView(R.id.tv_diagnose) public TextView tvDiagnose;
    @BindView(R.id.iv_openDoctorSign_date) public TextView ivOpenDoctorSignDate;
    @BindView(R.id.iv_auditorSignImg_date) public TextView ivAuditorSignImgDate;
    @BindView(R.id.tv_time_kaifeng) public TextView tvTimeKaifeng;
    @BindView(R.id.treat_department) public TextView treatDepartment;
    @BindView(R.id.rv_medicine) public RecyclerView rvMedicine;
    @BindView(R.id.tv_all_price) public TextView tvAllPrice;
    @BindView(R.id.tv_compound_doctor_name) public TextView tvCompoundDoctorName;
    @BindView(R.id.tv_distribute_doctor_name) public TextView tvDistributeDoctorName;
    @BindView(R.id.tv_status) public TextView tvStatus;
    @BindView(R.id.tv_style_name) public TextView tvStyleName;
    @BindView(R.id.tv_receive_name) public TextView tvReceiveName;
    @BindView(R.id.tv_number) public TextView tvNumber;
    @BindView(R.id.tv_create_time) public TextView tvCreateTime;
    @BindView(R.id.tv_pay_time) public TextView tvPayTime;
    @BindView(R.id.cl_address) public ConstraintLayout clAddress;
    @BindView(R.id.iv_auditorSignImg) public ImageView ivAuditorSignImg;
    @BindView(R.id.iv_openDoctorSignImg) public ImageView ivOpenDoctorSignImg;
    @BindView(R.id.btn_cancel) public TextView btnCancel;
    @BindView(R.id.btn_pay) public TextView btnPay;
    @BindView(R.id.btn_refund) public TextView btnRefund;

    /**
     * Handed to the adapter at construction. Each load clears and refills this same instance
     * instead of replacing it, then notifies the adapter.
     */
    public List<PrescriptionResponse.Prescription> list = new ArrayList<>();
    public AtyMedicineAdapter adapter;

    /**
     * orderId comes from the intent and is reused for every reload after a status change.
     */
    private String orderId, receiverPhone, receiverAddress;
    private String hospitalPhone;
    // Prescription ID
    private String preId;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_medicine_detail;
    }

    @Override
    public void initData() {
        // Null if the extra is missing; the value is passed straight to the request.
        orderId = getIntent().getStringExtra("orderId");
        // Starts the asynchronous load; the views are filled later, in the observer's onNext.
        getMedicineOrderDetail(orderId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        tvTitle.setText("订单详情");

        // Prescription details
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Vertical list with one row per entry of westernNameDtoList after a load.
        manager.setOrientation(RecyclerView.VERTICAL);
        rvMedicine.setLayoutManager(manager);

        adapter = new AtyMedicineAdapter(this, list);
        rvMedicine.setAdapter(adapter);

        // Method references route clicks to the private handlers; each receives the clicked view
        // but does not use it.
        btnCancel.setOnClickListener(this::cancelOrder);
        btnPay.setOnClickListener(this::openMedicineDetail);
        btnRefund.setOnClickListener(this::refundOrder);
    }

    private void cancelOrder(View view) {
        // Posts status "7" for preId. preId is only set inside onNext, so it holds whatever the
        // most recent successful load returned.
        updatePrescriptionStatus(preId, "7");
    }

    private void openMedicineDetail(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        // Passes the order id, not the prescription id, under the key "orderId".
        startActivity(MedicineDetailActivity.class, bundle);
    }

    private void refundOrder(View view) {
        // Same path as cancel, but with status "8".
        updatePrescriptionStatus(preId, "8");
    }

    /**
     * Order details
     *
     * @param orderId order Id
     */
    private void getMedicineOrderDetail(String orderId) {
        // The dialog shown here is dismissed in onNext or in onError.
        showLoadingDialog(mContext);
        ApiClient.getInstance().getPrescription(orderId, new Observer<PrescriptionResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(PrescriptionResponse prescriptionResponse) {
                dismissLoadingDialog();
                // Distribution method
                if ("3".equals(prescriptionResponse.receiveType)) {
                    tvStyleName.setText("院内自取");
                    tvReceiveName.setText(prescriptionResponse.hospitalName);
                } else if ("0".equals(prescriptionResponse.receiveType)) {
                    tvStyleName.setText("");
                    tvReceiveName.setText("");
                } else {
                    tvStyleName.setText("物流配送");
                    tvReceiveName.setText(prescriptionResponse.receiverName
                            + "," + prescriptionResponse.receiverPhone
                            + "," + prescriptionResponse.receiverAddress);
                }

                // Prescription ID
                tvChufangNumber.setText("处方编号：" + prescriptionResponse.preId);

                // Base64 text is decoded to bytes and then to a bitmap. If the bytes are not a
                // recognised image, decodeByteArray returns null and the view shows no image.
                byte[] auditorSign = Base64.decode(prescriptionResponse.openDoctorSignImg, Base64.DEFAULT);
                Bitmap openDoctor = BitmapFactory.decodeByteArray(auditorSign, 0, auditorSign.length);
                ivOpenDoctorSignImg.setImageBitmap(openDoctor);

                // Same two-step decoding, applied to the auditor's signature image.
                byte[] patientSign = Base64.decode(prescriptionResponse.auditorSignImg, Base64.DEFAULT);
                Bitmap auditorSignImg = BitmapFactory.decodeByteArray(patientSign, 0, patientSign.length);
                ivAuditorSignImg.setImageBitmap(auditorSignImg);

                // Name and time are joined with one space; a null field appears as the text
                // "null", because Java string concatenation turns null into that text.
                tvCompoundDoctorName.setText("调配：" + prescriptionResponse.compoundDoctorName + " " + prescriptionResponse.compoundTime);
                tvDistributeDoctorName.setText("发药：" + prescriptionResponse.distributeDoctorName + " " + prescriptionResponse.distributeTime);

                tvTimeKaifeng.setText("开方日期：" + prescriptionResponse.preTime);
                tvAllPrice.setText(prescriptionResponse.prescriptionAmount);

                hospitalPhone = prescriptionResponse.hospitalPhone;
                tvPatientNo.setText("门诊病历号：" + prescriptionResponse.medicalId);
                // The colour comes from the status code, while the label text comes from
                // statusName, a separate field of the response.
                setStatusColor(tvStatus, prescriptionResponse.status);
                tvStatus.setText(prescriptionResponse.statusName);
                tvPatientName.setText("就诊人：" + prescriptionResponse.patientName);
                tvPatientSex.setText("性别：" + prescriptionResponse.patientSex);
                tvPatientAge.setText("年龄：" + prescriptionResponse.patientAge + "岁");
                identityNum.setText("身份证："+prescriptionResponse.patientIdcard);
                treatDepartment.setText("就诊科室：" + prescriptionResponse.openDoctorDept);
                ivOpenDoctorSignDate.setText(prescriptionResponse.createTime);
                ivAuditorSignImgDate.setText(prescriptionResponse.passTime);
                // Joins preAppend, icd and tailAppend with hyphens; for example "A", "B", "C"
                // yields "主诊诊断：A-B-C".
                tvDiagnose.setText("主诊诊断：" + prescriptionResponse.preAppend + "-" + prescriptionResponse.icd + "-" + prescriptionResponse.tailAppend);
                tvNumber.setText(prescriptionResponse.orderId);
                tvCreateTime.setText(prescriptionResponse.createTime);
                tvPayTime.setText(prescriptionResponse.payTime);
                // Saved for the cancel and refund handlers, which send it as the "id" key.
                preId = prescriptionResponse.preId;
                // Status "1" shows cancel and pay, and "3" or "6" shows refund. Any other status
                // hides all three. The first two branches set no visibility for the buttons they
                // do not name.
                if ("1".equals(prescriptionResponse.status)) {
                    btnCancel.setVisibility(View.VISIBLE);
                    btnPay.setVisibility(View.VISIBLE);
                } else if ("3".equals(prescriptionResponse.status) || "6".equals(prescriptionResponse.status)) {
                    btnRefund.setVisibility(View.VISIBLE);
                } else {
                    btnCancel.setVisibility(View.GONE);
                    btnPay.setVisibility(View.GONE);
                    btnRefund.setVisibility(View.GONE);
                }
                // Clears and refills in place, then notifies the adapter so the RecyclerView
                // redraws its rows.
                list.clear();
                list.addAll(prescriptionResponse.westernNameDtoList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                // Error reporting is left to ToastUtils.handleError, called with the activity
                // context.
                ToastUtils.handleError(mContext, e);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * Status "5", "7" or "11" gets colour ff999999, and every other status, for example "1", gets
     * fff54c4c. A switch on a String compares cases with equals.
     */
    private void setStatusColor(TextView tvStatus, String status) {
        switch (status) {
            case "5":
            case "7":
            case "11":
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.ff999999));
                break;
            default:
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.fff54c4c));
                break;
        }
    }

    /**
     * Update prescription status
     *
     * @param id      prescription ID
     * @param status  new status
     */
    private void updatePrescriptionStatus(String id, String status) {
        showLoadingDialog(mContext);
        // The request body carries two string values, under the keys "id" and "status".
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("status", status);
        // Sent through checkSignature; the Boolean answer decides whether the page reloads.
        ApiClient.getInstance().checkSignature(map, new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean result) {
                dismissLoadingDialog();
                // On true, the same order is fetched again so the status text, colour and buttons
                // refresh. On false, only the dialog closes.
                if (result) {
                    getMedicineOrderDetail(orderId);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtils.handleError(mContext, e);
            }

            @Override
            public void onComplete() {
                // Dismisses the dialog again on completion, after onNext has already dismissed it.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Maps the codes 401 to 405 to fixed status labels; any other code returns an empty string.
     */
    private String getStatus(int code) {
        switch (code) {
            case 401:
                return "待支付";
            case 402:
                return "未发货";
            case 403:
                return "已发货";
            case 404:
                return "已收货";
            case 405:
                return "待领取";
            default:
                return "";
        }
    }
}
