/*
 * Shows one prescription order. initViews sets up the medicine RecyclerView with a MedicineAdapter
 * wrapping the shared list, and initData reads orderId from the launching Intent and requests the
 * order detail. onNext copies the response fields into the bound TextViews and colours the status
 * through setStatusColor. It then replaces the list contents and notifies the adapter so the
 * medicine rows redraw. On failure only a toast is shown and the views keep their layout text.
 */
package com.cyreren.ysg.user.ui.activity.prescription;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.MedicineAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.PrescriptionResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.DpUtil;

public class AtyOrderMedicineDetail extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_chufang_number)
    TextView tvChufangNumber;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_patient_sex)
    TextView tvPatientSex;
    @BindView(R.id.tv_patient_age)
    TextView tvPatientAge;
    @BindView(R.id.tv_patient_no)
    TextView tvPatientNo;
    @BindView(R.id.tv_diagnose)
    TextView tvDiagnose;
    @BindView(R.id.tv_time_kaifeng)
    TextView tvTimeKaifeng;
    @BindView(R.id.rv_medicine)
    RecyclerView rvMedicine;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_doctorName)
    TextView tvDoctorName;
    @BindView(R.id.tv_compound_doctor_name)
    TextView tvCompoundDoctorName;
    @BindView(R.id.tv_distribute_doctor_name)
    TextView tvDistributeDoctorName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_style_name)
    TextView tvStyleName;
    @BindView(R.id.tv_receive_name)
    TextView tvReceiveName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.cl_address)
    ConstraintLayout clAddress;

    MedicineAdapter adapter;
    /**
     * Shared with MedicineAdapter by reference; it is refilled in place so the adapter sees the
     * new rows.
     */
    List<PrescriptionResponse.Prescription> list = new ArrayList<>();
    private String hospitalPhone;
    /**
     * Read from the Intent extra "orderId" and passed on as the query key.
     */
    private String orderId;
    private String receiverAddress;
    private String receiverPhone;

    @Override
    protected int getLayoutResource() {
        return R.layout.aty_medicine_detail;
    }

    @Override
    protected void initViews() {
        tvTitle.setText("订单详情");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvMedicine.setLayoutManager(manager);
        // Built before any data arrives, around the still-empty list.
        adapter = new MedicineAdapter(this, list);
        rvMedicine.setAdapter(adapter);
        rvMedicine.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1 dp gap below every medicine row, converted to pixels for the device's
                // density.
                outRect.bottom = DpUtil.dip2px(mContext, 1);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Draws nothing beyond the default, so the gap is left blank.
                super.onDraw(c, parent, state);
            }

        });
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        getMedicineOrderDetail(orderId);
    }

    /**
     * 处方订单详情
     */
    private void getMedicineOrderDetail(String orderId) {
        RestProxy.getInstance().getMedicineOrderDetail(orderId, new Observer<PrescriptionResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PrescriptionResponse response) {
                PrescriptionResponse.PrescriptionWrapper prescriptionWrapper = response.data;
                // Receive type "3" means pickup at the hospital, so the hospital name is shown;
                // any other value, null included, is treated as delivery and shows receiver name,
                // phone and address joined by commas.
                if ("3".equals(response.data.receiveType)) {
                    tvStyleName.setText("院内自取");
                    tvReceiveName.setText(prescriptionWrapper.hospitalName);
                } else {
                    tvStyleName.setText("物流配送");
                    // String concatenation renders a missing field as the text null, e.g. a null
                    // phone gives "name,null,address".
                    tvReceiveName.setText(prescriptionWrapper.receiverName + "," + prescriptionWrapper.receiverPhone + "," + prescriptionWrapper.receiverAddress);
                }
                tvDoctorName.setText("开方医师：" + response.data.doctorName);
                tvCompoundDoctorName.setText("调配：" + response.data.compoundDoctorName);
                tvDistributeDoctorName.setText("发药：" + response.data.distributeDoctorName);
                tvTimeKaifeng.setText("开方日期：" + response.data.preTime);
                tvAllPrice.setText(response.data.prescriptionAmount);
                hospitalPhone = response.data.hospitalPhone;
                tvPatientNo.setText("门诊病历号:" + response.data.medicalId);
                // setStatusColor switches on the status string, so a null status throws
                // NullPointerException before the status text is set.
                setStatusColor(tvStatus, prescriptionWrapper.status);
                tvStatus.setText(prescriptionWrapper.statusName);
                tvPatientName.setText("就诊人:" + prescriptionWrapper.patientName);
                tvPatientSex.setText("性别:" + prescriptionWrapper.patientSex);
                tvPatientAge.setText("年龄:" + prescriptionWrapper.patientAge + "岁");
                // Joins three diagnosis parts with hyphens: parts "A", "B" and "C" give
                // 主诊诊断:A-B-C.
                tvDiagnose.setText("主诊诊断:" + response.data.preAppend + "-" + response.data.icd + "-" + response.data.tailAppend);
                tvNumber.setText(prescriptionWrapper.orderId);
                tvCreateTime.setText(prescriptionWrapper.createTime);
                tvPayTime.setText(prescriptionWrapper.payTime);
                // Clear then addAll replaces rather than appends, so a repeated response does not
                // duplicate rows; addAll throws if westernNameDtoList is null.
                list.clear();
                list.addAll(response.data.westernNameDtoList);
                // The adapter holds this same list, so a full refresh is enough to show the new
                // rows.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Only a toast; the fields keep whatever they showed before.
                ToastUtil.onError(mContext, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 根据状态 显示不同颜色
     *
     * @param status
     */
    private void setStatusColor(TextView tvStatus, String status) {
        // Exact string match: "5", "7" and "11" get the ff999999 colour resource; every other
        // value, e.g. "05" or "1", gets fff54c4c.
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
     * 获取状态名称
     */
    private String getStatus(int msgId) {
        String string = "";
        switch (msgId) {
            case 401:
                string = "待支付";
                break;
            case 402:
                string = "未发货";
                break;
            case 403:
                string = "已发货";
                break;
            case 404:
                string = "已收货";
                break;
            case 405:
                string = "待领取";
                break;
        }
        return string;
    }
}
