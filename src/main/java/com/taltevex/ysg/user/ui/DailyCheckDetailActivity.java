/*
 * Confirms a booking for one doctor's time slot. initData takes the doctor, the slot id and
 * display strings from the launching intent and asks the server for the slot's price. initViews
 * fills the doctor header from doc and deptName, so it relies on those fields already being set
 * from the intent. The user picks a patient through MyFamilyActivity, which returns to
 * onActivityResult with request code 1 and sets myFamily. Confirming then sends userSchedule and,
 * on success, opens the booking detail and closes this screen.
 */
package com.taltevex.ysg.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.user.base.BaseActivity;
import com.taltevex.ysg.user.base.BaseApplication;
import com.taltevex.ysg.user.ui.dialog.RulesDialogFragment;
import com.taltevex.ysg.user.ui.kotlin.DailyDetailActivity;
import com.taltevex.ysg.user.util.ImageLoaderHelper;
import com.taltevex.ysg.user.util.ToastUtil;
import com.cyreren.ysg.user.R;
import com.rest.business.RestProxy;
import com.rest.response.Doctor;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.StringResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DailyCheckDetailActivity extends BaseActivity {
  @BindView(com.taltevex.ysg.user.R.id.title)
  RelativeLayout title;
  @BindView(com.taltevex.ysg.user.R.id.img_head)
  ImageView imgHead;
  @BindView(com.taltevex.ysg.user.R.id.tv_name)
  TextView tvName;
  @BindView(com.taltevex.ysg.user.R.id.tv_level)
  TextView tvLevel;
  @BindView(com.taltevex.ysg.user.R.id.tv_deptName)
  TextView tvDeptName;
  @BindView(R.id.tv_deptName2)
  TextView tv_deptName2;
  @BindView(R.id.tv_name2)
  TextView tv_name2;
  @BindView(R.id.tv_date)
  TextView tv_date;
  @BindView(R.id.tv_time)
  TextView tv_time;
  @BindView(R.id.tv_price)
  TextView tv_price;
  @BindView(com.taltevex.ysg.user.R.id.tv_patient_name)
  TextView tv_patient_name;
  @BindView(R.id.btn_confirm)
  TextView btn_confirm;

  private RulesDialogFragment mRulesDialogFragment;

  /**
   * Set only by a successful family pick; userSchedule reads its patientId when booking.
   */
  private MyFamilyListResponse.MyFamily myFamily;
  Doctor doc;
  String timeId, time, scheduleTime;
  String price, deptName;

  @Override
  protected int getLayoutResource() {
    return com.taltevex.ysg.user.R.layout.activity_daily_check;
  }

  @Override
  protected void initViews() {
    tvName.setText(doc.docName);
    tvDeptName.setText(deptName);
    tvLevel.setText(doc.jobTitleName);
    tv_deptName2.setText(deptName);
    tv_name2.setText(doc.docName);
    ImageLoaderHelper.getInstance().GlideImageLoader(this, doc.thumbnailUrl, imgHead, com.taltevex.ysg.user.R.mipmap.img_default);
  }

  @Override
  protected void initData() {
    // The doctor arrives as a Serializable under obj; the slot and label values arrive as plain
    // string extras.
    doc = (Doctor) getIntent().getSerializableExtra("obj");
    timeId = getIntent().getStringExtra("timeId");
    time = getIntent().getStringExtra("time");
    scheduleTime = getIntent().getStringExtra("scheduleTime");
    price = getIntent().getStringExtra("price");
    deptName = getIntent().getStringExtra("deptName");
    tv_date.setText(scheduleTime);
    tv_time.setText(time);
    // The price shown on screen comes from this request, not from the price extra.
    getResourcePrice(timeId);
  }

  @OnClick(com.taltevex.ysg.user.R.id.btn_family)
  void btn_family() {
    startActivityForResult(MyFamilyActivity.class,1);
  }

  @OnClick(R.id.btn_confirm)
  void btn_confirm() {
    userSchedule();
  }

  @OnClick(R.id.btn_must_know)
  void btn_must_know() {
    showRulesDialogFragment();
  }

  private void showRulesDialogFragment() {
    // A new dialog is made on each tap and kept in the field, so the confirm callback can dismiss
    // that same instance.
    mRulesDialogFragment = RulesDialogFragment.newInstance("8");
    mRulesDialogFragment.setmListener(new RulesDialogFragment.OnItemClickListener() {
      @Override
      public void onConfirm() {
        mRulesDialogFragment.dismiss();
      }
    });

    mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or failed pick returns early, so any patient chosen earlier stays selected.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      // Request code 1 is the one btn_family passes; the chosen member is also stored app-wide in
      // BaseApplication.currentFamilyId.
      case 1:
        myFamily = (MyFamilyListResponse.MyFamily) data.getSerializableExtra("obj");
        tv_patient_name.setText(myFamily.name);
        BaseApplication.currentFamilyId=myFamily.patientId;
        break;
    }
  }

  private void userSchedule() {
    // The guard checks the patient name text, which onActivityResult fills when a family member is
    // picked; if no name is shown, no request is sent.
    if(TextUtils.isEmpty(tv_patient_name.getText().toString())){
      Toast.makeText(this,"请先选择就诊人",Toast.LENGTH_SHORT).show();
      return;
    }
    RestProxy.getInstance().userSchedule(timeId, myFamily.patientId, doc.id, doc.deptId, "3", new Observer<StringResponse>() {
      @Override
      public void onSubscribe(Disposable d) {
        // The confirm button stops taking clicks while the booking is pending, so repeat taps
        // cannot send a second request; onError and onComplete re-enable it.
        btn_confirm.setClickable(false);
      }

      @Override
      public void onNext(StringResponse response) {
        Bundle bundle = new Bundle();
        // The new schedule id goes to the detail screen under outpId, and finish removes this
        // screen so Back does not return to the booked form.
        bundle.putString("outpId", response.data.scheduleId);
        startActivity(DailyDetailActivity.class, bundle);
        finish();
      }

      @Override
      public void onError(Throwable e) {
        ToastUtil.onError(DailyCheckDetailActivity.this, e);
        btn_confirm.setClickable(true);
      }

      @Override
      public void onComplete() {
        btn_confirm.setClickable(true);
      }
    });
  }

  private void getResourcePrice(String timeId) {
    RestProxy.getInstance().getResourcePrice(timeId, new Observer<StringResponse>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(StringResponse response) {
        // The server's price is shown with 元 appended, so 50 becomes 50元; on error the label keeps
        // its previous text.
        tv_price.setText(response.data.price + "元");
      }

      @Override
      public void onError(Throwable e) {
        ToastUtil.onError(DailyCheckDetailActivity.this, e);
      }

      @Override
      public void onComplete() {

      }
    });
  }

}
