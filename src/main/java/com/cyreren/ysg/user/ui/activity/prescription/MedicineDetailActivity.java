/*
 * Shows a prescription medicine order fetched from the server and lets the user choose how to
 * receive it and then pay. initData reads the order from the launching intent, picks the payment
 * or delivery layout and requests the detail. The detail callback fills the views, stores the
 * receiver, hospital, amount and card-type fields, starts a payment countdown and then queries the
 * Alipay switch. The radio group, the address picker result and the detail response all write the
 * same receiver fields, which createWXOrder and the Alipay click read when placing the order. A
 * server payment-type code decides whether a WeChat Pay request is sent or a pickup notice is
 * shown, and an Alipay success event received over EventBus closes the screen.
 */
package com.cyreren.ysg.user.ui.activity.prescription;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.adapter.MedicineAdapter;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.eventbus.AlipaySuccessEvent;
import com.cyreren.ysg.user.ui.activity.userinfo.MyAddressActivity;
import com.cyreren.ysg.user.ui.dialog.ALiPayDialog;
import com.rest.response.AddressResponse;
import com.rest.response.MedicineListResponse;
import com.rest.response.PayResponse;
import com.rest.response.PrescriptionResponse;
import com.rest.response.SwitchResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.core.util.common.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedicineDetailActivity extends BaseActivity {

    @BindView(R.id.tv1)
    public TextView tv1;
    @BindView(R.id.iv1)
    public ImageView iv1;
    @BindView(R.id.title)
    public RelativeLayout title;
    @BindView(R.id.pay_title)
    public RelativeLayout payTitle;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.iv2)
    public ImageView iv2;
    @BindView(R.id.tv2)
    public TextView tvTitle;
    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.tv_remain_time)
    public TextView tv_remain_time;
    @BindView(R.id.tv_remain_time_title)
    public TextView tvRemainTimeTitle;
    @BindView(R.id.tv_hospital)
    public TextView tv_hospital;
    @BindView(R.id.tv_medicine_doctor)
    public TextView tvMedicineDoctor;
    @BindView(R.id.tv_doctor)
    public TextView tv_doctor;
    @BindView(R.id.tv_phone_num)
    public TextView tv_phone_num;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.tv_price2)
    public TextView tv_price2;
    @BindView(R.id.tv_notice)
    public TextView tv_notice;
    @BindView(R.id.express_container)
    public ConstraintLayout express_container;
    @BindView(R.id.pay_container)
    public ConstraintLayout pay_container;
    @BindView(R.id.delivery_container)
    public LinearLayout delivery_container;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    @BindView(R.id.tv_addr)
    public TextView tv_addr;
    @BindView(R.id.tv_express_no)
    public TextView tv_express_no;
    @BindView(R.id.tv_express_status)
    public TextView tv_express_status;
    @BindView(R.id.tv_patient_no)
    public TextView tv_patient_no;
    @BindView(R.id.btn_hospital_self)
    public RadioButton btn_hospital_self;
    @BindView(R.id.btn_store_self)
    public RadioButton btn_store_self;
    @BindView(R.id.btn_express)
    public RadioButton btn_express;
    @BindView(R.id.radio_group)
    public RadioGroup radio_group;
    @BindView(R.id.tv_patient_name)
    public TextView tv_patient_name;
    @BindView(R.id.tv_patient_detail)
    public TextView tv_patient_detail;
    @BindView(R.id.tv_advice)
    public TextView tv_advice;
    @BindView(R.id.tv_diagnose)
    public TextView tv_diagnose;
    @BindView(R.id.tv_detail_one)
    public TextView tvDetailOne;
    @BindView(R.id.tv_detail_two)
    public TextView tvDetailTwo;
    @BindView(R.id.tv_detail_one_title)
    public TextView tvDetailOneTitle;
    @BindView(R.id.tv_detail_two_title)
    public TextView tvDetailTwoTitle;
    @BindView(R.id.position_container)
    public ConstraintLayout positionContainer;
    @BindView(R.id.tv_alipay)
    public TextView tvAlipay;

    @BindView(R.id.btnConfirm)
    public TextView btnConfirm;

    /**
     * Set from the "obj" extra. When it is null, orderId from the "orderId" extra identifies the
     * order instead, and each later branch checks order first.
     */
    public MedicineListResponse.MedicineOrder order;
    public String orderId;
    /**
     * Created only once the detail arrives, so it stays null until then; onDestroy cancels it when
     * it is set.
     */
    private CountDownTimer timer;
    /**
     * The receiver fields are filled from the order detail or from the address picker, and are put
     * back onto the views when express is chosen again.
     */
    private String receiverName;
    private String receiverAddress;
    private String receiverPhone;
    /**
     * Starts as an empty string so StringUtils.isEmpty reads it as no address chosen. The pickup
     * modes clear it back to empty before the order request.
     */
    private String receiverId = "";
    private String hospitalName;
    private String hospitalPhone;
    /**
     * Kept as the server's string and passed unchanged to getOrderId.
     */
    private String prescriptionAmount;
    /**
     * Read only by getAlipaySwitch, where "2" or "3" permits the Alipay entry.
     */
    private String cardType;

    public AddressResponse address;

    /**
     * True while express delivery is selected. Pickup modes set it false, so position_container
     * opens the address picker only for express.
     */
    private Boolean isChooseAddress = true;

    /**
     * Created for each WeChat order with the app id from the pay response.
     */
    private IWXAPI api;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_medicine_detail;
    }

    /**
     * Shared with MedicineAdapter and refilled in place, so the adapter keeps seeing the same list
     * object.
     */
    public List<PrescriptionResponse.Prescription> list = new ArrayList<>();
    public MedicineAdapter adapter;

    @Override
    public void initData() {
        // Paired with unregister in onDestroy. While registered, any AlipaySuccessEvent finishes
        // this screen on the main thread.
        EventBus.getDefault().register(this);

        order = (MedicineListResponse.MedicineOrder) getIntent().getSerializableExtra("obj");
        orderId = getIntent().getStringExtra("orderId");
        if (order != null) {
            getMedicineOrderDetail(order.orderId);
            // Status 401 is the awaiting-payment state (see getStatus): show the delivery choice
            // and pay bar. Any other status shows the express tracking block instead.
            if (order.orderStatus == 401) {
                delivery_container.setVisibility(View.VISIBLE);
                express_container.setVisibility(View.GONE);
                pay_container.setVisibility(View.VISIBLE);
            } else {
                delivery_container.setVisibility(View.GONE);
                express_container.setVisibility(View.VISIBLE);
                pay_container.setVisibility(View.GONE);
            }
        } else {
            // Without the serialized order only the id is known, so the payment layout is shown
            // whatever the order status.
            getMedicineOrderDetail(orderId);
            delivery_container.setVisibility(View.VISIBLE);
            express_container.setVisibility(View.GONE);
            pay_container.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter = new MedicineAdapter(this, list);
        recyclerView.setAdapter(adapter);


        // 添加监听事件
        radio_group.setOnCheckedChangeListener((RadioGroup radioGroup, int i) -> onReceiveModeChanged(radioGroup, i));
    }

    /**
     * Each mode sets the confirm label, the name/address/phone rows and isChooseAddress. Express
     * restores the stored receiver, or blanks the rows when none exists. Hospital pickup shows
     * hospitalName and hospitalPhone from the detail with the phone row hidden. Store pickup shows
     * fixed text.
     */
    private void onReceiveModeChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.btn_express: {
                btnConfirm.setText("支付");
                if (!StringUtils.isEmpty(receiverId)) {
                    tv_addr.setVisibility(View.VISIBLE);
                    tv_phone.setVisibility(View.VISIBLE);
                    tv_phone.setText(receiverPhone);
                    tv_name.setText(receiverName);
                    tv_addr.setText(receiverAddress);
                } else {
                    tv_addr.setVisibility(View.VISIBLE);
                    tv_phone.setVisibility(View.VISIBLE);
                    tv_phone.setText("");
                    tv_name.setText("");
                    tv_addr.setText("");
                }
                isChooseAddress = true;
                // Shown on each switch to express, as a reminder that postage is paid on delivery.
                ToastUtils.showToast(mContext, "配送邮费将在收货时到付");
                break;
            }

            case R.id.btn_hospital_self: {
                btnConfirm.setText("下单");
                tv_phone.setVisibility(View.INVISIBLE);
                tv_addr.setVisibility(View.VISIBLE);
                tv_addr.setText(hospitalPhone);
                tv_name.setText(hospitalName);
                isChooseAddress = false;
                break;
            }

            case R.id.btn_store_self: {
                btnConfirm.setText("下单");
                tv_addr.setVisibility(View.VISIBLE);
                tv_phone.setVisibility(View.INVISIBLE);
                tv_name.setText("药店");
                tv_addr.setText("示例市示例区示例路100号");
                isChooseAddress = false;
                break;
            }

        }
    }

    /**
     * 判断是否安装了支付宝
     *
     * @param context
     * @return true 为已经安装
     */
    public static boolean checkAliPayInstalled(Context context) {

        // An ACTION_VIEW intent for the alipays scheme resolves only when some installed app
        // handles that scheme, so a null component means none does.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current receiver unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Request code 1 is the one position_container uses, and the result is read as an
        // AddressResponse under "obj".
        if (requestCode == 1) {
            address = (AddressResponse) data.getSerializableExtra("obj");
            // Storing the fields, not just the view text, lets createWXOrder send receiverId and
            // lets the express mode restore them later.
            receiverId = address.id;
            receiverAddress = address.addr;
            receiverName = address.consigneeName;
            receiverPhone = address.consigneePhone;

            tv_name.setText(receiverName);
            tv_addr.setText(address.addr);
            tv_phone.setText(address.consigneePhone);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlipaySuccessEvent(AlipaySuccessEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // timer is still null if the detail never arrived.
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btnConfirm, R.id.tv_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                if (order != null) {
                    // Kept in the static BaseApplication.currentOrderId, which outlives this
                    // activity once it finishes after the order request.
                    BaseApplication.currentOrderId = order.orderId;
                    createWXOrder(order.orderId);
                } else {
                    BaseApplication.currentOrderId = orderId;
                    createWXOrder(orderId);
                }
                break;

            case R.id.tv_alipay:
                Boolean isInstalled = checkAliPayInstalled(mContext);
                if (isInstalled) {
                    // getCheckedRadioButtonId returns -1 when no receive mode has been selected
                    // yet.
                    if (radio_group.getCheckedRadioButtonId() == -1) {
                        ToastUtils.showToast(this, "请先选择收货方式");
                        return;
                    }
                    if (btn_express.isChecked() && StringUtils.isEmpty(receiverId)) {
                        ToastUtils.showToast(mContext, "请选择收货地址");
                        return;
                    }
                    Intent intent = new Intent(mContext, AtyAliPayResult.class);
                    if (order != null) {
                        intent.putExtra("orderId", order.orderId);
                    } else {
                        intent.putExtra("orderId", orderId);
                    }
                    intent.putExtra("receiveId", receiverId);
                    // getType is "1" for express and "3" for any other checked mode. receiveId
                    // carries whatever receiverId currently holds.
                    intent.putExtra("getType", btn_express.isChecked() ? "1" : "3");

                    startActivity(intent);
                }
                else {
                    // With no app for the scheme, a dialog is shown instead of starting payment.
                    ALiPayDialog.newInstance().show(getSupportFragmentManager(), "aLiPayDialog");
                }
                break;
        }
    }

    @OnClick({R.id.position_container})
    public void position_container() {
        if (isChooseAddress) {
            Intent intent = new Intent(this, MyAddressActivity.class);
            intent.putExtra("isFromMine", false);
            startActivityForResult(intent, 1);
        }
    }


    /**
     * 创建微信订单
     */
    private void createWXOrder(String orderId) {
        // isExpress is sent as "" for express, "2" for store pickup and "3" for hospital pickup,
        // and the pickup modes also clear receiverId. For example, hospital pickup calls
        // getOrderId(id, amount, "", "3", ...).
        String isExpress = "";
        if (btn_express.isChecked()) {

            if (StringUtils.isEmpty(receiverId)) {
                ToastUtils.showToast(mContext, "请选择收货地址");
                return;
            }

        } else if (btn_store_self.isChecked()) {
            receiverId = "";
            isExpress = "2";
        } else if (btn_hospital_self.isChecked()) {
            receiverId = "";
            isExpress = "3";
        } else {
            ToastUtils.showToast(this, "请先选择收货方式");
            return;
        }

        // The loading dialog is dismissed in both onSuccess and onError.
        showLoadingDialog(mContext);
        ApiClient.getInstance().getOrderId(orderId, prescriptionAmount, receiverId, isExpress, new HttpCallback<PayResponse>() {
            @Override
            public void onSuccess(PayResponse response) {
                dismissLoadingDialog();
                // 1 builds a WeChat Pay request from the signed fields the server returns, 2 and 3
                // are pickup notices, and 4 means insurance covered the full amount. Any other
                // value shows nothing but still finishes.
                switch (response.getType) {
                    case 1:
                        BaseApplication.diagnoseType = -1;
                        // 微信下单
                        BaseApplication.currentWXId = response.appid;
                        api = WXAPIFactory.createWXAPI(mContext, response.appid);
                        PayReq req = new PayReq();
                        req.appId = response.appid;
                        req.partnerId = response.partnerid;
                        req.prepayId = response.prepayid;
                        // "Sign=WXPay" is the fixed package value of the WeChat app-pay request.
                        // The other fields are copied unchanged from the response because its sign
                        // covers them.
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = response.noncestr;
                        req.timeStamp = response.timestamp;
                        req.sign = response.sign;
                        api.sendReq(req);
                        break;

                    case 2: {
                        ToastUtils.showTopToast(mContext, "请到药店自取");
                        break;
                    }
                    case 3: {
                        ToastUtils.showTopToast(mContext, "请到医院自取");
                        break;
                    }

                    case 4: {
                        ToastUtils.showTopToast(mContext, "医保已全额报销");
                        break;
                    }

                }
                // Each success path, including the hand-off to WeChat, ends with RESULT_OK and
                // closes the screen, so payment completion is not awaited here.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtils.handleError(mContext, e);
            }
        });

    }

    /**
     * 判断是否开启支付宝支付功能
     */
    private void getAlipaySwitch() {
        // Called only at the end of the detail callback, after cardType is stored.
        ApiClient.getInstance().getSwitch(new HttpCallback<SwitchResponse>() {
            @Override
            public void onSuccess(SwitchResponse response) {
                if (response.isFlag()) {
                    // The Alipay entry is shown only when the server switch is on and cardType is
                    // "2" or "3". It depends on cardType, which is set just before getAlipaySwitch
                    // runs after the detail loads. Once the pay time is up (confirm hidden) it stays
                    // hidden.
                    if (("2".equals(cardType) || "3".equals(cardType)) && btnConfirm.getVisibility() == View.VISIBLE) {
                        tvAlipay.setVisibility(View.VISIBLE);
                    } else {
                        tvAlipay.setVisibility(View.GONE);
                    }
                } else {
                    tvAlipay.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取处方单基本信息
     */
    private void getMedicineOrderDetail(String orderId) {
        // Uses an RxJava Observer in which only onNext and onError act, and each dismisses the
        // loading dialog.
        showLoadingDialog(mContext);
        ApiClient.getInstance().getPrescription(orderId, new Observer<PrescriptionResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(PrescriptionResponse result) {
                dismissLoadingDialog();

                // receiveType "2" and "3" are the pickup modes and show their fixed or hospital
                // text. Any other value is treated as express.
                if ("2".equals(result.receiveType)) { // 到药店取
                    tv_addr.setVisibility(View.VISIBLE);
                    tv_phone.setVisibility(View.INVISIBLE);
                    tv_name.setText("药店");
                    tv_addr.setText("示例市示例区示例路100号");
                } else if ("3".equals(result.receiveType)) { // 到医院取
                    tv_phone.setVisibility(View.INVISIBLE);
                    tv_addr.setVisibility(View.VISIBLE);
                    tv_addr.setText(result.hospitalPhone);
                    tv_name.setText(result.hospitalName);
                } else {
                    // Only the express branch stores the receiver, so a later switch to express
                    // restores it. An empty server value keeps the current text.
                    receiverName = result.receiverName;
                    receiverAddress = result.receiverAddress;
                    receiverPhone = result.receiverPhone;
                    receiverId = result.receiverId;
                    if (!StringUtils.isEmpty(result.receiverName))
                        tv_name.setText(result.receiverName);

                    if (!StringUtils.isEmpty(result.receiverAddress))
                        tv_addr.setText(result.receiverAddress);

                    if (!StringUtils.isEmpty(result.receiverPhone))
                        tv_phone.setText(result.receiverPhone);
                }

                tv_notice.setText("用药嘱托:" + result.remark);

                tv_hospital.setText(result.hospitalName);
                tv_doctor.setText("医师：" + result.doctorName);
                tvMedicineDoctor.setText("药师：" + result.prescriptionDocName);
                tv_time.setText(result.preTime);
                tv_phone_num.setText(result.hospitalPhone);
                // prescriptionAmount is stored for createWXOrder, and hospitalName and
                // hospitalPhone are stored for the hospital-pickup mode.
                prescriptionAmount = result.prescriptionAmount;
                tv_price.setText("¥" + result.prescriptionAmount);
                tv_price2.setText("合计：¥" + result.prescriptionAmount);

                hospitalName = result.hospitalName;
                hospitalPhone = result.hospitalPhone;

                tv_patient_no.setText("病历号:" + result.medicalId);
                tv_express_status.setText(getStatus(result.orderStatus));
                tv_patient_name.setText(result.patientName);
                tv_patient_detail.setText(result.patientSex + "  " + result.patientAge);
                tv_diagnose.setText("主诊诊断:" + result.preAppend + "-" + result.icd + "-" + result.tailAppend);
                tv_advice.setText("医生建议:" + result.diagnoseAdvice);
                // remainPayTime is a string of seconds. For example, "3600" gives a 3,600,000 ms
                // timer that ticks once per second.
                int time = Integer.parseInt(result.remainPayTime);
                timer = new CountDownTimer(time * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // second holds whole minutes. For example, 3,725,000 ms gives second = 62,
                        // shown as 1时2分5秒: 62/60 hours, 62%60 minutes and 3725%60 seconds. Both
                        // labels get the same text.
                        long second = millisUntilFinished / (1000 * 60);
                        String remainTime = (second / 60) + "时" + (second % 60) + "分" + (millisUntilFinished / 1000) % 60 + "秒";
                        tv_remain_time.setText(remainTime);
                        tvRemainTimeTitle.setText(remainTime);
                    }

                    @Override
                    public void onFinish() {
                        tv_remain_time.setText("已超时");
                        tvRemainTimeTitle.setText("已超时");
                        // Besides the expiry text, the confirm button, Alipay entry and detail rows
                        // are hidden, so no payment path can be started once time is up.
                        timer.cancel();
                        tvDetailOne.setVisibility(View.GONE);
                        tvDetailTwo.setVisibility(View.GONE);
                        tvDetailOneTitle.setVisibility(View.GONE);
                        tvDetailTwoTitle.setVisibility(View.GONE);
                        btnConfirm.setVisibility(View.GONE);
                        tvAlipay.setVisibility(View.GONE);
                    }
                };
                timer.start();

                // Clearing and refilling keeps the list reference the adapter holds.
                list.clear();
                list.addAll(result.westernNameDtoList);
                adapter.notifyDataSetChanged();

                // Only orders awaiting payment (401) keep the address row enabled.
                if (result.orderStatus != 401) {
                    positionContainer.setEnabled(false);
                }

                // The store-pickup option is hidden after each load, so only express and hospital
                // pickup stay selectable.
                btn_store_self.setVisibility(View.GONE);

                cardType = result.cardType;

                getAlipaySwitch();

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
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
     * Maps status codes 401 to 405 to display labels, and any other code yields an empty string.
     */
    private String getStatus(int status) {
        switch (status) {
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
        }
        return "";
    }

}
