/*
 * Shows a doctor's schedule slot for confirmation and submits a registration for it. Slot details
 * arrive as intent extras in initData, which also fetches the slot price; initViews fills the
 * doctor fields from the same extras. The user picks a patient through MyFamilyActivity, whose
 * result sets myFamily and the shared BaseApplication.currentFamilyId. The confirm button submits
 * only after a patient is chosen and the notice checkbox is ticked; on success it opens
 * DailyDetailActivity and closes itself.
 */
package com.cyreren.ysg.user.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import app.utils.ImageManager;
import app.utils.ToastUtils;
import app.api.ApiClient;
import app.callback.HttpCallback;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.base.BaseApplication;
import com.cyreren.ysg.user.ui.activity.userinfo.MyFamilyActivity;
import com.cyreren.ysg.user.ui.dialog.RulesDialogFragment;
import com.cyreren.ysg.user.ui.kotlin.DailyDetailActivity;
import com.rest.response.Doctor;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.StringResponse;

public class DailyCheckDetailActivity extends BaseActivity {

    @BindView(R.id.checkbox)
    public CheckBox checkBox;
    @BindView(R.id.img_head)
    public ImageView imgHead;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_level)
    public TextView tvLevel;
    @BindView(R.id.tv_deptName)
    public TextView tvDeptName;
    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.tv_deptName2)
    public TextView tv_deptName2;
    @BindView(R.id.tv_name2)
    public TextView tv_name2;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.tv_patient_name)
    public TextView tv_patient_name;
    @BindView(R.id.btn_confirm)
    public TextView btn_confirm;
    /**
     * Set only from the family-picker result; stays null until the user has picked a patient.
     */
    private MyFamilyListResponse myFamily;
    public String timeId;
    public String time;
    public String scheduleTime;
    public String price;
    public String deptName;
    /**
     * Read from the "obj" extra in initData and dereferenced without a null check in initViews and
     * userSchedule, so the launching intent must carry it.
     */
    public Doctor doc;
    private RulesDialogFragment mRulesDialogFragment;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_daily_check;
    }

    @Override
    public void doBeforeSetcontentView() {
        // Status bar and navigation bar styling
        ImmersionBar.with(this).keyboardEnable(true).fitsSystemWindows(true).statusBarColor(R.color.mainGreen).navigationBarColor(R.color.black).autoStatusBarDarkModeEnable(true).init();
    }


    @Override
    public void initData() {
        // initViews reads doc, so this assignment must run before initViews.
        doc = (Doctor) getIntent().getSerializableExtra("obj");
        timeId = getIntent().getStringExtra("timeId");
        time = getIntent().getStringExtra("time");
        scheduleTime = getIntent().getStringExtra("scheduleTime");
        price = getIntent().getStringExtra("price");
        deptName = getIntent().getStringExtra("deptName");
        tv_date.setText(scheduleTime);
        tv_time.setText(time);
        // The displayed price comes from this server call for timeId rather than from the "price"
        // extra read above.
        getResourcePrice(timeId);

    }

    @Override
    public void initViews() {
        tvName.setText(doc.docName);
        tvDeptName.setText(deptName);
        tvLevel.setText(doc.jobTitleName);
        tv_deptName2.setText(deptName);
        tv_name2.setText(doc.docName);
        ImageManager.getInstance().loadImage(this, doc.thumbnailUrl, imgHead);
    }

    private void getResourcePrice(String timeId) {
        ApiClient.getInstance().loadPrice(timeId, new HttpCallback<StringResponse>() {
            @Override
            public void onSuccess(StringResponse response) {
                // The unit is appended to the server value, e.g. a price of "50" is shown as
                // "50元".
                tv_price.setText(response.price + "元");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous patient selection unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 1 matches the one passed in btn_family; data is assumed to be non-null
        // whenever the result is OK.
        if (requestCode == 1) {
            myFamily = (MyFamilyListResponse) data.getSerializableExtra("obj_MyFamilyListResponse");
            tv_patient_name.setText(myFamily.name);
            // Stores the choice in application-wide state, so other screens reading
            // currentFamilyId see this patient.
            BaseApplication.currentFamilyId = myFamily.patientId;
        }
    }

    @OnClick(R.id.btn_family)
    public void btn_family() {
        startActivityForResult(MyFamilyActivity.class, 1);
    }

    @OnClick(R.id.btn_must_know)
    public void btn_must_know() {
        showRulesDialogFragment();
    }

    private void showRulesDialogFragment() {
        // A fresh dialog is created on every tap; the field keeps only the latest one for
        // dismissRulesDialog.
        mRulesDialogFragment = RulesDialogFragment.newInstance("8");
        mRulesDialogFragment.setmListener(() -> dismissRulesDialog());
        mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }

    private void dismissRulesDialog() {
        mRulesDialogFragment.dismiss();
    }

    @OnClick(R.id.btn_confirm)
    public void btn_confirm() {
        userSchedule();
    }

    private void userSchedule() {
        // The name text is filled in the same step that sets myFamily, so a non-empty name is what
        // guards the myFamily.patientId dereference below.
        if (TextUtils.isEmpty(tv_patient_name.getText().toString())) {
            ToastUtils.showToast(mContext, "请先选择就诊人");
            return;
        }
        if (!checkBox.isChecked()) {
            ToastUtils.showToast(mContext, "请先阅读并勾选挂号须知");
            return;
        }
        // Sends the slot, chosen patient and doctor's id and department; the Observer callbacks
        // below manage the button state around the request.
        ApiClient.getInstance().createRegistration(timeId, myFamily.patientId, doc.id, doc.deptId, "3", new Observer<StringResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Disabling the button while the request is in flight keeps repeated taps from
                // submitting duplicate registrations.
                btn_confirm.setClickable(false);
            }

            @Override
            public void onNext(StringResponse s) {
                Bundle bundle = new Bundle();
                bundle.putString("outpId", s.scheduleId);
                // The returned scheduleId is passed on under the key "outpId", and finish() drops
                // this screen from the back stack.
                startActivity(DailyDetailActivity.class, bundle);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleError(DailyCheckDetailActivity.this, e);
                // Re-enabled so the user can retry after a failed submission.
                btn_confirm.setClickable(true);
            }

            @Override
            public void onComplete() {
                btn_confirm.setClickable(true);
            }
        });
    }
}
