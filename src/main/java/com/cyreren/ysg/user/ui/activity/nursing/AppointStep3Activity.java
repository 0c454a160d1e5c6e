/*
 * Collects the last details of a nursing appointment and submits it as an AppointMentBean: the
 * patient, phone, address detail, service time and six eye-condition answers. initData reads the
 * chosen charge item and location from the Intent and starts getCarFee, which fetches fare tiers
 * and picks one by distance in the background. validate blocks submission until every field is
 * filled and that fare has arrived. Picking a family member returns through onActivityResult with
 * request code 1, which sets patientId, userId and cardType. On success the order detail screen
 * opens with the new appointment id, and a static weak reference lets clsoeSelf finish the live
 * instance.
 */
package com.cyreren.ysg.user.ui.activity.nursing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import app.common.library.core.util.DistanceUtils;
import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.MyFamilyActivity;
import com.cyreren.ysg.user.ui.dialog.Choose2Dialog;
import com.cyreren.ysg.user.ui.widget.ClearEditText;
import com.rest.response.AddOrderResponse;
import com.rest.response.AppointMentBean;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.NursingProjectResponse;

import tools.android.common.util.DateUtils;
import com.cyreren.ysg.user.util.CustomViewExtKt;
import lib.core.util.common.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

public class AppointStep3Activity extends BaseActivity {
    /**
     * Built on the first time-pick tap and reused after that, so the earliest selectable time
     * stays at the moment the picker was first opened.
     */
    private TimePickerView timePickerView = null;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_next)
    public TextView tvNext;
    @BindView(R.id.tv_card_type)
    public TextView tvCardtype;
    @BindView(R.id.tv_option1)
    public TextView tvOption1;
    @BindView(R.id.tv_option2)
    public TextView tvOption2;
    @BindView(R.id.tv_option3)
    public TextView tvOption3;
    @BindView(R.id.tv_option4)
    public TextView tvOption4;
    @BindView(R.id.tv_option5)
    public TextView tvOption5;
    @BindView(R.id.et_position)
    public ClearEditText etPosition;
    @BindView(R.id.tv_option7)
    public TextView tvOption7;
    @BindView(R.id.tv_patient_name)
    public TextView tvPatientName;
    @BindView(R.id.tv_dateTime)
    public TextView tvDateTime;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_address_detail)
    public EditText etAddressDetail;
    @BindView(R.id.ll_position)
    public LinearLayout llPosition;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    /**
     * These three are set only in onActivityResult. Until a patient is picked they hold null, 0
     * and 0, and validate then stops submission because the patient name is empty.
     */
    private String patientId;
    private long userId;
    private int cardType;
    private Choose2Dialog mChooseDialog;
    private NursingProjectResponse.ChargeItemsBean chargeItemsBean;
    private AppointMentBean appointMentBean;
    private MyFamilyListResponse myFamily;
    /**
     * All four come as strings from the Intent extras. getCarFee parses distance as a number and
     * divides it by 1000 before comparing it with the tier limits.
     */
    private String address, distance, longitude, latitude;

    /**
     * fareCoed and fare are set only by getCarFee, from the matching fare tier. fare stays null if
     * the request fails or no tier matches, and validate then refuses to submit.
     */
    private String fareCoed;
    private String fare;
    /**
     * Static so clsoeSelf can reach the instance without holding it. It is weak so the field alone
     * does not keep a finished activity in memory.
     */
    public static WeakReference<Activity> mActivity;

    /**
     * The picked Date is formatted by DateUtils.formatDateTime and v is ignored. This text is
     * later checked by validate and sent unchanged as appointmentTime.
     */
    private void setDateTime(Date date, View v) {
        tvDateTime.setText(DateUtils.formatDateTime(date));
    }

    /**
     * Finishes the instance stored in initData if it is still reachable. It does nothing after
     * onDestroy has cleared the reference.
     */
    public static void clsoeSelf() {
        if (mActivity != null && mActivity.get() != null) {
            mActivity.get().finish();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nursing_appoint_step3;
    }

    @Override
    public void initViews() {
        tvTitle.setText("护理预约");

    }


    @Override
    public void initData() {
        mActivity = new WeakReference<>(this);
        // The "item" extra is the chosen charge item; addNursingAppointment later reads its code,
        // name, unit and price.
        chargeItemsBean = (NursingProjectResponse.ChargeItemsBean) getIntent().getSerializableExtra("item");
        address = getIntent().getStringExtra("address");
        distance = getIntent().getStringExtra("distance");
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        tvAddress.setText(address);

        // Starts the fare lookup as soon as the screen opens, so the fare is usually known before
        // the user taps next.
        getCarFee();
    }

    /**
     * 新增预约
     */
    private void addNursingAppointment() {
        appointMentBean = new AppointMentBean();

        appointMentBean.setChargeItemCode(chargeItemsBean.getChargeItemCode());
        appointMentBean.setChargeItemName(chargeItemsBean.getChargeItemName());
        appointMentBean.setChargeItemType(1);
        appointMentBean.setUnit(chargeItemsBean.getUnit());
        // Converts the yuan price string to integer cents, rounding. For example, "12.50"
        // becomes 1250.
        int price = (int) Math.round(Double.parseDouble(chargeItemsBean.getPrice()) * 100);
        appointMentBean.setPrice(price + "");
        appointMentBean.setPatientId(patientId);
        appointMentBean.setMedicalCardId(cardType);
        appointMentBean.setPhone(etPhone.getText().toString());
        // The picked address and the typed detail are joined with one space, for example "A Road"
        // and "Room 3" give "A Road Room 3".
        appointMentBean.setAdress(address + " " + etAddressDetail.getText().toString());
        appointMentBean.setAppointmentTime(tvDateTime.getText().toString());
        // Each option compares against the second choice that showChooseDialog was given for it,
        // so 0 means that second choice (set by onCancel) and 1 means the first. For example,
        // "不通畅" on option4 sends 0 and "通畅" sends 1.
        appointMentBean.setIsEyeRed(tvOption1.getText().toString().equals("否") ? 0 : 1);
        appointMentBean.setIsSecretion(tvOption2.getText().toString().equals("无分泌物") ? 0 : 1);
        appointMentBean.setIsTrichiasis(tvOption3.getText().toString().equals("无倒睫") ? 0 : 1);
        appointMentBean.setIsUnobstructed(tvOption4.getText().toString().equals("不通畅") ? 0 : 1);
        appointMentBean.setIsSuture(tvOption5.getText().toString().equals("无缝线") ? 0 : 1);
        appointMentBean.setIsRemove(tvOption7.getText().toString().equals("否") ? 0 : 1);
        appointMentBean.setUserId(userId);
        appointMentBean.setSuturePosition(etPosition.getText().toString());

        appointMentBean.setHasFare(1);
        appointMentBean.setDistance(DistanceUtils.formatDistance(distance));
        // The fare goes from yuan to cents the same way as the price. With price 1250 and fare
        // "8.00", farePrice is 800 and orderAmount is 2050.
        int farePrice = (int) Math.round(Double.parseDouble(fare) * 100);
        appointMentBean.setFare(farePrice);
        appointMentBean.setOrderAmount(price + farePrice);
        appointMentBean.setFareItemCode(fareCoed);


        appointMentBean.setLatitude(latitude);
        appointMentBean.setLongitude(longitude);


        // Sends the bean. On success the order detail screen opens with the returned
        // appointmentId; on error the failure is shown through ToastUtils.handleError.
        ApiClient.getInstance().createAppointment(appointMentBean, new HttpCallback<AddOrderResponse>() {
            @Override
            public void onSuccess(AddOrderResponse data) {
                Bundle bundle = new Bundle();
                bundle.putString("appointmentId", data.getAppointmentId());
                startActivity(NursingOrderDetailActivity.class, bundle);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                ToastUtils.handleError(AppointStep3Activity.this, e);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the static reference so that clsoeSelf no longer reaches this destroyed instance.
        if (mActivity != null) {
            mActivity.clear();
            mActivity = null;
        }
    }

    private void getCarFee() {
        // Each charge item returned for "3" is treated as a fare tier: additionalInfo is its
        // distance limit and price is its fare.
        ApiClient.getInstance().getNursingProject("3", new HttpCallback<NursingProjectResponse>() {
            @Override
            public void onSuccess(NursingProjectResponse data) {
                // take the first fare tier whose distance limit (in km) exceeds the distance
                for (int i = 0; i < data.getChargeItems().size(); i++) {
                    // Tiers are checked in list order and the first whose limit exceeds the
                    // distance wins. For example, distance "4500" gives 4.5, so with limits 3, 5
                    // and 10 in that order the tier with limit 5 is chosen.
                    if ((Double.parseDouble(distance) / 1000) < Double.parseDouble(data.getChargeItems().get(i).getAdditionalInfo())) {
                        fare = data.getChargeItems().get(i).getPrice();
                        fareCoed = data.getChargeItems().get(i).getChargeItemCode();
                        break;
                    }
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request code 1 changes the patient. Any other result leaves
        // the current selection as it was.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        myFamily = (MyFamilyListResponse) data.getSerializableExtra("obj_MyFamilyListResponse");
                        // The family card code is inverted for the appointment: 1 becomes
                        // medicalCardId 2 (自费卡), and 2 becomes 1 (医保卡). With 0, the label is
                        // hidden and cardType is reset to 0.
                        if (myFamily.cardType != 0) {
                            tvCardtype.setVisibility(View.VISIBLE);
                            if (myFamily.cardType == 1) {
                                cardType = 2;
                                tvCardtype.setText("自费卡");
                            } else if (myFamily.cardType == 2) {
                                cardType = 1;
                                tvCardtype.setText("医保卡");
                            }
                        } else {
                            cardType = 0;
                            tvCardtype.setVisibility(View.GONE);
                        }

                        // The shown name is what validate checks, while patientId and the parsed
                        // family id are what addNursingAppointment sends.
                        tvPatientName.setText(myFamily.name);
                        patientId = myFamily.patientId;
                        userId = Long.parseLong(myFamily.id);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_next, R.id.rl_option1, R.id.rl_option2, R.id.rl_option3, R.id.rl_option4, R.id.rl_option5, R.id.rl_option7, R.id.rl_select_patient, R.id.rl_select_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // validate shows at most one toast; the appointment is created only when every
                // check passes.
                if (validate()) {
                    addNursingAppointment();
                }
                break;
            case R.id.rl_option1:
                // Each option row passes its question, then the choice set by confirm, then the
                // choice set by cancel.
                showChooseDialog(tvOption1, "眼睛是否红、肿、痛", "是", "否");

                break;
            case R.id.rl_option2:
                showChooseDialog(tvOption2, "有无分泌物", "有分泌物", "无分泌物");

                break;
            case R.id.rl_option3:
                showChooseDialog(tvOption3, "睫毛有无倒睫", "有倒睫", "无倒睫");

                break;
            case R.id.rl_option4:
                showChooseDialog(tvOption4, "泪道是否通畅", "通畅", "不通畅");

                break;
            case R.id.rl_option5:
                showChooseDialog(tvOption5, "眼部是否有缝线", "有缝线", "无缝线");


                break;

            case R.id.rl_option7:
                showChooseDialog(tvOption7, "是否需要拆线", "是", "否");
                break;
            case R.id.rl_select_patient:
                // Request code 1 is the code that onActivityResult handles.
                startActivityForResult(MyFamilyActivity.class, 1);
                break;
            case R.id.rl_select_time:
                // Hides the soft keyboard before the picker is shown.
                CustomViewExtKt.hideSoftInput(mContext);
                showTimePickerView();
                break;
        }
    }

    /**
     * A new dialog is made on every tap and given the current text. Confirm writes text1 and
     * cancel writes text2 into the given TextView.
     */
    private void showChooseDialog(TextView textView, String title, String text1, String text2) {
        String compareText = textView.getText().toString();
        mChooseDialog = Choose2Dialog.newInstance(compareText);
        mChooseDialog.show(getSupportFragmentManager(), "optionDialog");
        mChooseDialog.setText(title, text1, text2);
        mChooseDialog.setmListener(new Choose2Dialog.OnChooseListener() {
            @Override
            public void onConfirm() {
                textView.setText(text1);
                // Choosing "有缝线" clears option7 and shows the suture position row, so the user
                // must answer the removal question again.
                if ("有缝线".equals(text1)) {
                    tvOption7.setText("");
                    llPosition.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancel() {
                textView.setText(text2);
                // Choosing "无缝线" fixes option7 to "否" and hides the position row, so validate no
                // longer needs a position.
                if ("无缝线".equals(text2)) {
                    tvOption7.setText("否");
                    llPosition.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showTimePickerView() {
        if (timePickerView == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTimeInMillis(System.currentTimeMillis());
            //时间选择器
            timePickerView = new TimePickerBuilder(this, (date, v) -> {
                setDateTime(date, v);
            })
                    //年月日时分
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setLineSpacingMultiplier(2.0f)
                    .setRangDate(selectedDate, null)
                    .setSubmitColor(ContextCompat.getColor(mContext, R.color.mainGreen))
                    .setCancelColor(ContextCompat.getColor(mContext, R.color.mainGreen))
                    .build();
        }
        timePickerView.show();
    }

    /**
     * 验证
     */
    private Boolean validate() {
        // The checks run in order and stop at the first failure, so the user sees one message at a
        // time.
        Boolean passFlag = true;
        if (TextUtils.isEmpty(tvPatientName.getText().toString())) {
            ToastUtils.showTopToast(mContext, "请选择就诊人");
            passFlag = false;
        } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showTopToast(mContext, "请填写联系方式");
            passFlag = false;
        } else if (!((etPhone.getText().toString().trim().length() == 11) && StringUtils.isMobile(etPhone.getText().toString().trim()))) {
            ToastUtils.showTopToast(mContext, "请输入正确的联系方式");
            passFlag = false;
        } else if (TextUtils.isEmpty(etAddressDetail.getText().toString())) {
            ToastUtils.showTopToast(mContext, "请填写详细住址");
            passFlag = false;
        } else if (TextUtils.isEmpty(tvDateTime.getText().toString()) || "点击选择时间".equals(tvDateTime.getText().toString())) {
            ToastUtils.showTopToast(mContext, "请选择服务时间");
            passFlag = false;
        } else if (TextUtils.isEmpty(tvOption1.getText().toString())) {
            ToastUtils.showTopToast(mContext, "请选择眼睛眼睛是否红、肿、痛");
            passFlag = false;
        } else if (TextUtils.isEmpty(tvOption2.getText().toString())) {
            ToastUtils.showTopToast(mContext, "请选择有无分泌物");
            passFlag = false;
        } else if (TextUtils.isEmpty(tvOption3.getText().toString())) {
            ToastUtils.showTopToast(mContext, "请选择睫毛有无倒睫");
            passFlag = false;
        } else if (TextUtils.isEmpty(tvOption4.getText().toString())) {
            ToastUtils.showTopToast(mContext, "请选择泪道是否通畅");
            passFlag = false;
        } else if (TextUtils.isEmpty(tvOption5.getText().toString())) {
            ToastUtils.showTopToast(mContext, "请选择眼部是否有缝线");
            passFlag = false;
        } else if (tvOption5.getText().toString().equals("有缝线") && TextUtils.isEmpty(etPosition.getText().toString())) {
            ToastUtils.showTopToast(mContext, "请填写缝线位置");
            passFlag = false;
        } else if (TextUtils.isEmpty(tvOption7.getText().toString())) {
            ToastUtils.showTopToast(mContext, "请选择是否需要拆线");
            passFlag = false;
        } else if (TextUtils.isEmpty(fare)) {
            ToastUtils.showTopToast(mContext, "暂未获取到路费");
            passFlag = false;
        }
        return passFlag;
    }
}
