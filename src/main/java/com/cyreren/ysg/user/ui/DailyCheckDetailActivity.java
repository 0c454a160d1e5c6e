/*
 * Confirms a booking for one doctor's time slot. It reads the doctor, slot and department from the
 * starting Intent, shows them along with a price fetched for the slot, lets the user pick a family
 * member as the patient, and submits the booking. The patient is chosen through MyFamilyActivity.
 * onActivityResult then sets myFamily and the patient name shown on screen. userSchedule checks
 * that name before sending myFamily.patientId. On success it opens DailyDetailActivity with the
 * returned scheduleId and finishes this screen.
 */
package com.cyreren.ysg.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.ui.dialog.RulesDialogFragment;
import com.cyreren.ysg.user.ui.kotlin.DailyDetailActivity;
import com.cyreren.ysg.user.util.ImageLoaderHelper;
import com.cyreren.ysg.user.util.ToastUtil;
import com.rest.business.RestProxy;
import com.rest.response.Doctor;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.StringResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DailyCheckDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_deptName)
    TextView tvDeptName;
    @BindView(R.id.tv_patient_name)
    TextView tv_patient_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_deptName2)
    TextView tv_deptName2;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.tv_price)
    TextView tv_price;
    /**
     * Filled from the Intent extras in initData. doc arrives as a Serializable under the key obj.
     */
    Doctor doc;
    String timeId;
    String time;
    String scheduleTime;
    String price;
    String deptName;
    /**
     * Null until a family member comes back from MyFamilyActivity in onActivityResult.
     */
    private MyFamilyListResponse.MyFamily myFamily;
    private RulesDialogFragment mRulesDialogFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_daily_check;
    }

    @Override
    protected void initViews() {
        tvName.setText(doc.docName);
        tvDeptName.setText(deptName);
        tvLevel.setText(doc.jobTitleName);
        tv_deptName2.setText(deptName);
        tv_name2.setText(doc.docName);
        ImageLoaderHelper.getInstance().GlideImageLoader(this,doc.thumbnailUrl,imgHead,R.mipmap.img_default);
    }

    @Override
    protected void initData() {
        doc = (Doctor) getIntent().getSerializableExtra("obj");
        timeId = getIntent().getStringExtra("timeId");
        time = getIntent().getStringExtra("time");
        scheduleTime = getIntent().getStringExtra("scheduleTime");
        price = getIntent().getStringExtra("price");
        deptName = getIntent().getStringExtra("deptName");
        // The date and time labels show the extras exactly as passed. Only the price is fetched
        // from the server.
        tv_date.setText(scheduleTime);
        tv_time.setText(time);
        // The price label is filled by this request for timeId. The price extra is stored but not
        // displayed.
        getResourcePrice(timeId);

    }

    @OnClick(R.id.btn_family)
    void btn_family() {
        // Request code 1 is the case onActivityResult handles to receive the chosen family member.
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
        // The argument is passed as given, and confirming in the dialog simply dismisses it.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current patient and name unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The result carries the chosen member under obj. Its patientId is also written to
                // BaseApplication.currentFamilyId, which is visible app-wide.
                myFamily = (MyFamilyListResponse.MyFamily) data.getSerializableExtra("obj");
                tv_patient_name.setText(myFamily.name);
                BaseApplication.currentFamilyId = myFamily.patientId;
                break;
        }
    }
    private void userSchedule() {
        // This screen fills the name only in onActivityResult, together with myFamily, so passing
        // this check means myFamily.patientId can be read below.
        if(TextUtils.isEmpty(tv_patient_name.getText().toString())){
            Toast.makeText(DailyCheckDetailActivity.this,"请先选择就诊人",Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the slot, patient, doctor and doctor's department. The literal 3 is passed as
        // given.
        RestProxy.getInstance().userSchedule(timeId, myFamily.patientId, doc.id, doc.deptId, "3", new Observer<StringResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The button is disabled as soon as the request starts, so a second tap cannot
                // submit twice. onError and onComplete enable it again.
                btn_confirm.setClickable(false);
            }

            @Override
            public void onNext(StringResponse response) {
                Bundle bundle = new Bundle();
                // The new booking's scheduleId is passed on under the key outpId.
                bundle.putString("outpId",response.data.scheduleId);
                startActivity(DailyDetailActivity.class,bundle);
                // Finishing this screen means Back from the detail view does not return to the
                // confirmation form.
                finish();
            }


            @Override
            public void onError(Throwable e) {
                ToastUtil.onError(DailyCheckDetailActivity.this,e);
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
                // The returned price gets the unit suffix, so a price of 50 is shown as 50元. On
                // error the label keeps whatever text it had.
                tv_price.setText(response.data.price+"元");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
