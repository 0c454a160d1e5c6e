/*
 * Fills a success page from the check order in the "createCheck" extra, then leads on to the check
 * record list. initViews reads the public view fields directly, so they must be assigned to the
 * layout's views before it runs.
 */
package com.cyreren.ysg.user.ui.activity.eyecheck;

import android.widget.ImageView;
import android.widget.TextView;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.rest.response.BaseJsonResponse;

/**
 * 预约检查提交成功：显示 createCheck 返回的检查单，完成后进入检测记录
 */
public class EyeBookResultActivity extends BaseActivity {
    public TextView tvTitle;
    public ImageView btnBack;
    public TextView btnAddFamily;
    public ImageView imgStatus;
    public TextView tvEyeOrderNum;
    public TextView tvPatientName;
    public TextView tvEyeLeft;
    public TextView tvEyeHospitalName;
    public TextView tvLookTime;
    public TextView tvSubmit;
    public TextView tvEyeCheckList;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_eye_book_result;
    }

    @Override
    public void initViews() {
        tvTitle.setText("预约成功");
        imgStatus.setImageResource(R.mipmap.succeed);
        // The extra must hold a BaseJsonResponse. If it is missing, check is null and the first
        // setText throws.
        BaseJsonResponse check = (BaseJsonResponse) getIntent().getSerializableExtra("createCheck");
        tvEyeOrderNum.setText(check.applyFormId);
        tvPatientName.setText(check.patientName);
        tvEyeLeft.setText(check.checkSeries);
        tvEyeHospitalName.setText(check.hosName);
        tvLookTime.setText(check.checkTime);
        tvEyeCheckList.setText(check.checkList);
    }

    @Override
    public void initData() {
    }

    /**
     * Opening the list and then finishing this screen means Back from the list skips the success
     * page.
     */
    public void onViewClicked() {
        startActivity(EyeBookListActivity.class);
        finish();
    }
}
