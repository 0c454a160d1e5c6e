/*
 * Shows one check record fetched by the id passed in the intent extra checkDetailId. initData
 * reads the id, and queryCheckDetail loads the record, filling the text views and the two image
 * URLs. Each eye image and its label are shown only when its URL is non-empty. Taps on either
 * image open BigImageActivity with that URL, and the submit button opens BookDoctor2Activity
 * carrying the same checkDetailId.
 */
package com.cyreren.ysg.user.ui.activity.eyecheck;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiClient;
import app.callback.HttpCallback;
import app.utils.ImageManager;
import app.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.activity.home.BookDoctor2Activity;
import com.rest.response.BaseJsonResponse;

import lib.core.util.common.StringUtils;

/**
 * 眼底检查详情
 */
public class EyeDiDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.tv_eye_type)
    public TextView tvEyeType;
    @BindView(R.id.tv_patient_name)
    public TextView tvPatientName;
    @BindView(R.id.tv_eye_left)
    public TextView tvEyeLeft;
    @BindView(R.id.tv_look_time)
    public TextView tvLookTime;
    @BindView(R.id.tv_eye_hospital_name)
    public TextView tvEyeHospitalName;
    @BindView(R.id.tv_eye_di_left)
    public TextView tvEyeDiLeft;
    @BindView(R.id.iv_eye_left)
    public ImageView ivEyeLeft;
    @BindView(R.id.tv_eye_di_right)
    public TextView tvEyeDiRight;
    @BindView(R.id.iv_eye_right)
    public ImageView ivEyeRight;
    @BindView(R.id.tv_save_eye)
    public TextView tvSaveEye;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;

    /**
     * Read from the intent in initData; it may be null if the extra is absent, and it is reused by
     * the submit click.
     */
    public String checkDetailId;
    public String url;
    /**
     * Filled from the response in onSuccess and read again by the image clicks to pass the
     * full-size URL.
     */
    public String osUrl, oDUrl;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_eye_di_detail;
    }

    @Override
    public void initViews() {
        tvTitle.setText("检查记录");
    }

    @Override
    public void initData() {
        checkDetailId = getIntent().getStringExtra("checkDetailId");
        // The request is made on every initData call, and results arrive through the callback
        // below rather than as a return value.
        queryCheckDetail();
    }

    private void queryCheckDetail() {
        ApiClient.getInstance().getCheckDetail(checkDetailId, new HttpCallback<BaseJsonResponse>() {
            @Override
            public void onSuccess(BaseJsonResponse response) {
                Log.e("checkDetailId333---", String.valueOf(response.checkItem));
                // Any exception while filling views is only printed, so a partial update may
                // remain on screen.
                try {
                    tvEyeType.setText(response.checkItem);
                    tvPatientName.setText(response.patientName);
                    tvEyeHospitalName.setText(response.hosName);
                    tvLookTime.setText(response.checkTime);
                    tvEyeLeft.setText(response.checkSeries);
                    osUrl = response.oS;
                    oDUrl = response.oD;
                    // An empty URL hides both the label and the image. A view set to GONE receives
                    // no taps, so onViewClicked cannot send an empty URL for that eye.
                    if (!StringUtils.isEmpty(osUrl)) {
                        tvEyeDiLeft.setVisibility(View.VISIBLE);
                        ivEyeLeft.setVisibility(View.VISIBLE);
                        // icon_eye_error is passed as the placeholder resource for this load.
                        ImageManager.getInstance().loadImageArgbWithPlaceholder(mContext, osUrl, ivEyeLeft, R.mipmap.icon_eye_error);
                    } else {
                        tvEyeDiLeft.setVisibility(View.GONE);
                        ivEyeLeft.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(oDUrl)) {
                        tvEyeDiRight.setVisibility(View.VISIBLE);
                        ivEyeRight.setVisibility(View.VISIBLE);
                        ImageManager.getInstance().loadImageArgbWithPlaceholder(mContext, oDUrl, ivEyeRight, R.mipmap.icon_eye_error);
                    } else {
                        tvEyeDiRight.setVisibility(View.GONE);
                        ivEyeRight.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Request failures are handed to ToastUtils.handleError, and the views keep their
                // layout defaults.
                ToastUtils.handleError(mContext, e);
            }
        });

    }

    @OnClick({R.id.iv_eye_left, R.id.iv_eye_right, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_eye_left://左眼底相
                // Both image cases send type 1 with the URL of the tapped eye. bundle is declared
                // in the first case and reassigned in the later ones, since all cases share the
                // switch scope.
                Bundle bundle = new Bundle();
                bundle.putString("url", osUrl);
                bundle.putInt("type", 1);
                startActivity(BigImageActivity.class, bundle);
                break;
            case R.id.iv_eye_right://右眼底相
                bundle = new Bundle();
                bundle.putString("url", oDUrl);
                bundle.putInt("type", 1);
                startActivity(BigImageActivity.class, bundle);
                break;
            case R.id.tv_submit://预约医生
                bundle = new Bundle();
                bundle.putInt("type", 1);
                // The booking screen gets the record id rather than the fetched fields, plus the
                // same type 1 flag.
                bundle.putString("checkDetailId", checkDetailId);
                startActivity(BookDoctor2Activity.class, bundle);
                break;
        }
    }


}
