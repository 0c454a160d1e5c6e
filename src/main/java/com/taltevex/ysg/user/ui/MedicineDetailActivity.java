/*
 * Shows one medicine order, lets the user choose how the drugs are received, and submits the order
 * for payment. initData reads either a serialized order or a bare order id from the Intent and
 * calls getMedicineOrderDetail. That callback fills the prescription, patient and price views,
 * starts the payment countdown and decides which receive options are shown. The radio listener set
 * up in initViews and the address picker result both write the receiver fields and the
 * isChooseAddress flag. createWXOrder later reads the checked radio button, the picked address and
 * the stored prescriptionAmount to send the order, then either hands a payment request to the
 * WXAPI or shows a notice and closes the screen.
 */
package com.taltevex.ysg.user.ui;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltevex.ysg.user.R;
import com.taltevex.ysg.user.adapter.MedicineAdapter;
import com.taltevex.ysg.user.base.BaseActivity;
import com.taltevex.ysg.user.base.BaseApplication;
import com.taltevex.ysg.user.util.DpUtil;
import com.taltevex.ysg.user.util.ToastUtil;
import com.taltevex.ysg.user.util.UtilString;
import com.rest.business.RestProxy;
import com.rest.response.AddressResponse;
import com.rest.response.MedicineOrderResponse;
import com.rest.response.PayResponse;
import com.rest.response.PrescriptionResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MedicineDetailActivity extends BaseActivity {
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.pay_title) RelativeLayout payTitle;
	@BindView(com.cyreren.ysg.user.R.id.recyclerView) RecyclerView recyclerView;
	@BindView(com.cyreren.ysg.user.R.id.tv_price) TextView tv_price;
	@BindView(R.id.tv_price2) TextView tv_price2;
	@BindView(R.id.tv_hospital) TextView tv_hospital;
	@BindView(R.id.tv_doctor) TextView tv_doctor;
	@BindView(com.cyreren.ysg.user.R.id.tv_time) TextView tv_time;
	@BindView(R.id.tv_notice) TextView tv_notice;
	@BindView(R.id.radio_group) RadioGroup radio_group;
	@BindView(R.id.tv_medicine_doctor) TextView tvMedicineDoctor;
	@BindView(R.id.tv_phone_num) TextView tv_phone_num;
	@BindView(R.id.position_container) ConstraintLayout positionContainer;
	//物流信息
	@BindView(R.id.tv_express_no) TextView tv_express_no;
	@BindView(R.id.tv_express_status) TextView tv_express_status;
	@BindView(R.id.express_container) ConstraintLayout express_container;
	@BindView(R.id.delivery_container) LinearLayout delivery_container;
	@BindView(R.id.tv_remain_time_title) TextView tvRemainTimeTitle;
	@BindView(R.id.tv_detail_one_title) TextView tvDetailOneTitle;
	@BindView(R.id.tv_detail_two_title) TextView tvDetailTwoTitle;
	@BindView(R.id.btn_back) ImageView btnBack;

	@BindView(com.cyreren.ysg.user.R.id.btn_confirm) TextView btnConfirm;
	@BindView(R.id.title) RelativeLayout title;
	@BindView(R.id.pay_container) ConstraintLayout pay_container;
	@BindView(R.id.btn_express) RadioButton btn_express;
	@BindView(R.id.btn_hospital_self) RadioButton btn_hospital_self;
	@BindView(R.id.btn_store_self) RadioButton btn_store_self;
	//病例信息
	@BindView(R.id.tv_patient_no) TextView tv_patient_no;
	@BindView(R.id.tv_patient_name) TextView tv_patient_name;
	@BindView(R.id.tv_patient_detail) TextView tv_patient_detail;
	@BindView(R.id.tv_diagnose) TextView tv_diagnose;
	@BindView(R.id.tv_advice) TextView tv_advice;
	@BindView(R.id.tv_name)  TextView tv_name;
	@BindView(R.id.tv_addr)  TextView tv_addr;
	@BindView(R.id.tv_phone) TextView tv_phone;
	@BindView(R.id.tv_remain_time) TextView tv_remain_time;
	@BindView(R.id.tv_detail_one) TextView tvDetailOne;
	@BindView(R.id.tv_detail_two) TextView tvDetailTwo;
	@BindView(R.id.iv1) ImageView iv1;
	@BindView(R.id.iv2) ImageView iv2;
	@BindView(R.id.tv1) TextView tv1;
	/**
	 * The adapter holds this same list instance, so the detail callback refills it in place and
	 * only notifies; the reference is never replaced.
	 */
	MedicineAdapter adapter;
	List<PrescriptionResponse.Prescription> list = new ArrayList<>();
	/**
	 * Set only when the launching Intent carries a serialized order under "obj"; otherwise orderId
	 * is used, and btn_confirm chooses between them the same way.
	 */
	MedicineOrderResponse.MedicineOrder order;
	String orderId;
	private String hospitalName;
	/**
	 * Cached from the detail response so createWXOrder can send the amount; it stays null until a
	 * detail response arrives.
	 */
	private String prescriptionAmount;
	private String hospitalPhone;
	/**
	 * Non-null only after the address picker has returned a result; createWXOrder refuses the
	 * express option while it is null.
	 */
	AddressResponse.Address address;
	/**
	 * Boxed and initially null, so the address picker stays closed before any radio choice; it is
	 * true only while the express option is selected.
	 */
	private Boolean isChooseAddress;
	/**
	 * Created anew on each detail response and cancelled in onDestroy.
	 */
	private CountDownTimer timer;
	@Override protected int getLayoutResource() {
		return R.layout.activity_medicine_detail;
	}

	@Override protected void initViews() {
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		adapter =new MedicineAdapter(this,list);
		recyclerView.setAdapter(adapter);
		// Adds a 1dp bottom gap under every medicine row; onDraw only defers to the default, so no
		// divider is painted.
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
					@NonNull RecyclerView.State state) {
				super.onDraw(c, parent, state);
			}

			@Override public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
					@NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				outRect.bottom= DpUtil.dip2px(MedicineDetailActivity.this,1);
			}
		});
		// Starting with nothing checked means createWXOrder's last branch catches a user who never
		// chose, unless the detail response later checks the hospital option.
		radio_group.clearCheck();
		// Each branch sets the confirm label, the receiver views and isChooseAddress. The store
		// and hospital layouts are repeated in the detail callback, so a change to one of them
		// needs the same change there.
		radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(RadioGroup radioGroup, int i) {
				switch (i) {
					case R.id.btn_express:
						btnConfirm.setText("支付");
						// The receiver fields are only filled once an address has been picked
						// through MyAddressActivity. Until then the views are blanked, even if the
						// order detail filled the receiver fields.
						if (address != null) {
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
						// Only this option lets taps on position_container open the address
						// picker.
						isChooseAddress=true;
						Toast.makeText(MedicineDetailActivity.this, "配送邮费将在收货时到付", Toast.LENGTH_SHORT).show();
						break;
					// Store pickup shows a fixed name and address and hides the phone; INVISIBLE
					// rather than GONE keeps the row's space.
					case R.id.btn_store_self:
						btnConfirm.setText("下单");
						tv_addr.setVisibility(View.VISIBLE);
						tv_phone.setVisibility(View.INVISIBLE);
						tv_name.setText("药店");
						tv_addr.setText("示例市示范区样板路1号");
						isChooseAddress=false;
						break;
					case R.id.btn_hospital_self:
						btnConfirm.setText("下单");
						tv_phone.setVisibility(View.INVISIBLE);
						tv_addr.setVisibility(View.VISIBLE);
						// For hospital pickup the address line shows the hospital phone cached
						// from the detail response; both values are null until that response
						// arrives.
						tv_addr.setText(hospitalPhone);
						tv_name.setText(hospitalName);
						isChooseAddress=false;
						break;
					default:
						break;
				}
			}
		});
	}

	@Override protected void initData() {
		// The order object takes precedence; orderId is always read but is only used when no order
		// was passed.
		order = (MedicineOrderResponse.MedicineOrder) getIntent().getSerializableExtra("obj");
		orderId = getIntent().getStringExtra("orderId");
		if (order != null) {
			getMedicineOrderDetail(order.orderId);
			// 401 is the status that getStatus labels as awaiting payment. Only that status shows
			// the delivery choices and the pay bar; any other status shows the express panel
			// instead.
			if(order.orderStatus==401){
				tvTitle.setVisibility(View.GONE);
				payTitle.setVisibility(View.VISIBLE);
				delivery_container.setVisibility(View.VISIBLE);
				express_container.setVisibility(View.GONE);
				pay_container.setVisibility(View.VISIBLE);
			}else{
				tvTitle.setVisibility(View.VISIBLE);
				payTitle.setVisibility(View.GONE);
				delivery_container.setVisibility(View.GONE);
				express_container.setVisibility(View.VISIBLE);
				pay_container.setVisibility(View.GONE);
			}
		} else {
			// Without an order object the status is unknown here, so the screen is laid out as
			// unpaid, and the title views keep their layout defaults.
			getMedicineOrderDetail(orderId);
			delivery_container.setVisibility(View.VISIBLE);
			express_container.setVisibility(View.GONE);
			pay_container.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fetches the full prescription for one order and updates the views in the callback; an error
	 * only shows a toast and leaves the fields as they were.
	 */
	private void getMedicineOrderDetail(String orderId) {
		RestProxy.getInstance().getMedicineOrderDetail(orderId, new Observer<PrescriptionResponse>() {
			@Override public void onSubscribe(Disposable d) {
			}

			@Override public void onNext(final PrescriptionResponse response) {

				tv_notice.setText("用药嘱托:"+response.data.remark);
				tv_hospital.setText(response.data.hospitalName);
				tv_doctor.setText("医师："+response.data.doctorName);
				tvMedicineDoctor.setText("药师："+response.data.prescriptionDocName);
				tv_time.setText(response.data.preTime);
				tv_phone_num.setText(response.data.hospitalPhone);
				tv_price.setText("¥"+response.data.prescriptionAmount);
				tv_price2.setText("合计¥"+response.data.prescriptionAmount);
				// These three values are kept for later use by the radio listener and
				// createWXOrder.
				hospitalName=response.data.hospitalName;
				prescriptionAmount=response.data.prescriptionAmount;
				hospitalPhone=response.data.hospitalPhone;
				tv_patient_no.setText("病例号:"+response.data.medicalId);
				tv_express_status.setText(getStatus(response.data.orderStatus));
				tv_patient_name.setText(response.data.patientName);
				tv_patient_detail.setText(response.data.patientSex+"  "+ response.data.patientAge);
				tv_diagnose.setText("主诊诊断:"+response.data.preAppend+"-"+response.data.icd+"-"+response.data.tailAppend);
				tv_advice.setText("医生建议:"+response.data.diagnoseAdvice);
				// remainPayTime is parsed as whole seconds from a string; a non-numeric value
				// throws here, after the views above have already been filled.
				int time=Integer.parseInt(response.data.remainPayTime);
				// The timer ticks once per second; for example, remainPayTime "3725" gives
				// 3,725,000 ms.
				timer=new CountDownTimer((time) * 1000, 1000) {
					@Override public void onTick(long millisUntilFinished) {
						// Integer division splits the remaining time: at 3,725,000 ms,
						// 3,725,000/60,000 = 62 minutes, 62/60 = 1 hour, 62%60 = 2 minutes and
						// 3,725%60 = 5 seconds, shown as 1时2分5秒. The same text goes to both the
						// body and the title label.
						tv_remain_time.setText(
								(millisUntilFinished / (1000 * 60) / 60) + "时" + ((millisUntilFinished / (1000 * 60)) % 60) + "分" + (((millisUntilFinished / 1000) % 60) + "秒"));
						tvRemainTimeTitle.setText(
								(millisUntilFinished / (1000 * 60) / 60) + "时" + ((millisUntilFinished / (1000 * 60)) % 60) + "分" + (((millisUntilFinished / 1000) % 60) + "秒"));
					}

					// On expiry the detail rows and the confirm button are hidden, so an overdue
					// order can no longer be submitted from this screen.
					@Override public void onFinish() {
						tv_remain_time.setText("已超时");
						tvRemainTimeTitle.setText("已超时");
						timer.cancel();
						tvDetailOne.setVisibility(View.GONE);
						tvDetailTwo.setVisibility(View.GONE);
						tvDetailOneTitle.setVisibility(View.GONE);
						tvDetailTwoTitle.setVisibility(View.GONE);
						btnConfirm.setVisibility(View.GONE);
					}
				};
				timer.start();
				// Clearing and then adding keeps the adapter's list reference; the new medicine
				// rows appear after the notify.
				list.clear();
				list.addAll(response.data.westernNameDtoList);
				adapter.notifyDataSetChanged();
				//订单已支付后配送方式不可改，显示已选的配送方式
				if (response.data.orderStatus != 401) {
					positionContainer.setEnabled(false);
					if ("2".equals(response.data.receiveType)) {
						tv_addr.setVisibility(View.VISIBLE);
						tv_phone.setVisibility(View.INVISIBLE);
						tv_name.setText("药店");
						tv_addr.setText("示例市示范区样板路1号");
					} else if ("3".equals(response.data.receiveType)) {

						tv_phone.setVisibility(View.INVISIBLE);
						tv_addr.setVisibility(View.VISIBLE);
						tv_addr.setText(hospitalPhone);
						tv_name.setText(hospitalName);
					} else {
						// The receiver fields are copied even when empty, but a view is only
						// overwritten by a non-empty value; otherwise it keeps its current text.
						receiverName = response.data.receiverName;
						receiverAddress=response.data.receiverAddress;
						receiverPhone = response.data.receiverPhone;
						if (!UtilString.isEmpty(response.data.receiverName)) {
							tv_name.setText(response.data.receiverName);
						}
						if (!UtilString.isEmpty(response.data.receiverAddress)) {
							tv_addr.setText(response.data.receiverAddress);
						}
						if (!UtilString.isEmpty(response.data.receiverPhone)) {
							tv_phone.setText(response.data.receiverPhone);
						}
					}
				}
				//医院设置显示哪几种配送方式
				if (response.data.type == 0) {
					btn_express.setVisibility(View.GONE);
					btn_store_self.setVisibility(View.GONE);
					btn_hospital_self.setChecked(true);
					tv_phone.setVisibility(View.INVISIBLE);
					tv_addr.setVisibility(View.VISIBLE);
					tv_addr.setText(hospitalPhone);
					tv_name.setText(hospitalName);
					isChooseAddress=false;
				} else if (response.data.type == 1) {
					btn_hospital_self.setVisibility(View.GONE);

				}
			}

			@Override public void onError(Throwable e) {
				ToastUtil.onError(MedicineDetailActivity.this, e);
			}

			@Override public void onComplete() {
			}
		});
	}
	/**
	 * Opens the address list with request code 1, which onActivityResult matches, and passes
	 * isFromMine as false to that screen.
	 */
	@OnClick(R.id.position_container) void position_container(){
		if(Boolean.TRUE.equals(isChooseAddress)) {
			Intent intent = new Intent(this, MyAddressActivity.class);
			intent.putExtra("isFromMine",false);
			startActivityForResult(intent,1);
		}
	}
	/**
	 * Only a RESULT_OK reply to request code 1 is handled; a cancelled picker leaves the previous
	 * address in place.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if(requestCode==1){
				// The picked address updates both the receiver fields read by the radio listener
				// and the visible text, so switching away from express and back restores it.
				address = (AddressResponse.Address) data.getSerializableExtra("obj");
				receiverAddress=address.addr;
				receiverName=address.consigneeName;
				receiverPhone=address.consigneePhone;
				tv_name.setText(address.consigneeName);
				tv_addr.setText(address.addr);
				tv_phone.setText(address.consigneePhone);
			}
		}
	}
	private IWXAPI api;
	/**
	 * Uses the same order-or-id choice as initData, so the detail shown and the order submitted
	 * refer to the same id.
	 */
	@OnClick(R.id.btn_confirm) void btn_confirm(){
		if(order!=null){
			createWXOrder(order.orderId);
		}else{
			createWXOrder(orderId);
		}
	}

	/**
	 * Checks the receive option, then sends one create-order request. Express sends the picked
	 * address id with an empty receiveType; store and hospital pickup send "2" or "3" with an
	 * empty address id.
	 */
	private void createWXOrder(String orderId) {
		String receiveType="";
		String addressId="";

		if(btn_express.isChecked()){
			if(address==null){
				Toast.makeText(MedicineDetailActivity.this,"请选择收货地址",Toast.LENGTH_SHORT).show();
				return;
			}
			addressId=address.id;

		}else if(btn_store_self.isChecked()){
			receiveType = "2";
		}else if(btn_hospital_self.isChecked()){
			receiveType = "3";
		}else{
			// Reached when no option is checked, for example after clearCheck when the hospital
			// did not force a choice.
			Toast.makeText(MedicineDetailActivity.this,"请先选择收货方式",Toast.LENGTH_LONG).show();
			return;
		}
		// The amount is the order's own prescriptionAmount, without the "¥" that the price view shows.
		RestProxy.getInstance().createOrder(orderId, prescriptionAmount,addressId,
				receiveType, new Observer<PayResponse>() {
					@Override public void onSubscribe(Disposable d) {

					}

					@Override public void onNext(PayResponse response) {

						// getType decides the next step: 1 builds a signed payment request from
						// the response fields and hands it to the WXAPI, 2 to 4 only show a
						// notice, and any other value shows nothing.
						switch (response.data.getType){
							case 1:
								// These statics on BaseApplication are set before the request goes
								// out; this screen does not read them back.
								BaseApplication.diagnoseType = -1;
								BaseApplication.currentWXId=response.data.appid;
								api=WXAPIFactory.createWXAPI(MedicineDetailActivity.this,response.data.appid);
								PayReq request = new PayReq();
								request.appId = response.data.appid;
								request.partnerId = response.data.partnerid;
								request.prepayId= response.data.prepayid;
								// The package value is a fixed literal; every other request field
								// is copied from the server's reply.
								request.packageValue = "Sign=WXPay";
								request.nonceStr= response.data.noncestr;
								request.timeStamp= response.data.timestamp;
								request.sign= response.data.sign;
								api.sendReq(request);
								break;
							case 2:
								Toast.makeText(MedicineDetailActivity.this, "请到药店自取",Toast.LENGTH_SHORT).show();
								break;
							case 3:
								Toast.makeText(MedicineDetailActivity.this, "请到医院自取",Toast.LENGTH_SHORT).show();
								break;
							case 4:
								Toast.makeText(MedicineDetailActivity.this, "医保已全额报销",Toast.LENGTH_SHORT).show();
								break;
						}
						// Every successful reply, whatever its type, returns RESULT_OK and closes
						// the screen right after the request or notice.
						setResult(RESULT_OK);
						finish();
					}

					@Override public void onError(Throwable e) {
						ToastUtil.onError(MedicineDetailActivity.this,e);
					}

					@Override public void onComplete() {

					}
				});
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
	/**
	 * Stops the countdown so its ticks no longer write to views after the screen is gone; timer is
	 * still null if no detail response arrived.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		if(timer!=null){
			timer.cancel();

		}
	}
	private String receiverAddress;
	private String receiverName;
	private String receiverPhone;
	/**
	 * Maps an order status code to its label for the express panel; codes 401 to 405 have labels,
	 * and any other code gives an empty string.
	 */
	private String getStatus(int status){
		String strStatus="";
		switch (status){
			case 401:
				strStatus="待支付";
				break;
			case 402:
				strStatus="未发货";
				break;
			case 403:
				strStatus="已发货";
				break;
			case 404:
				strStatus="已收货";
				break;
			case 405:
				strStatus="待领取";
				break;
		}
		return  strStatus;
	}

}
