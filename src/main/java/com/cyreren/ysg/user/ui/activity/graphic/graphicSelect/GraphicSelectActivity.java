/*
 * Reads the doctor passed as "obj_Doctor", uses the doctor's name as the page title and offers two
 * choices. Consult forwards the doctor, together with the incoming "type" and "checkDetailId"
 * extras, to PayActivity with graphic_type 1. Referral forwards only the doctor to
 * MyFamilyActivity.
 */
package com.cyreren.ysg.user.ui.activity.graphic.graphicSelect;

import android.os.Bundle;
import android.widget.TextView;

import com.cyreren.ysg.user.R;
import com.cyreren.ysg.user.base.BaseActivity;
import com.cyreren.ysg.user.ui.PayActivity;
import com.cyreren.ysg.user.ui.activity.userinfo.MyFamilyActivity;
import com.rest.response.Doctor;

/**
 * 图文问诊类型选择：问诊直接去支付页；复诊先选有就诊记录的就诊人（MyFamilyActivity type 2）
 */
public class GraphicSelectActivity extends BaseActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_graphic_select;
    }

    @Override
    public void initViews() {
        // The extra is required. If it is absent, doctor is null and reading docName throws.
        Doctor doctor = (Doctor) getIntent().getSerializableExtra("obj_Doctor");
        ((TextView) findViewById(R.id.tv_title)).setText(doctor.docName);
        TextView tvConsult = findViewById(R.id.tv_consult);
        TextView tvReferral = findViewById(R.id.tv_referral);
        tvConsult.setText(R.string.graphic_type_consult);
        tvReferral.setText(R.string.graphic_type_referral);
        tvConsult.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj_Doctor", doctor);
            // A missing "type" extra becomes 0, and a missing "checkDetailId" is passed on as
            // null.
            bundle.putInt("type", getIntent().getIntExtra("type", 0));
            bundle.putString("checkDetailId", getIntent().getStringExtra("checkDetailId"));
            bundle.putInt("graphic_type", 1);
            startActivity(PayActivity.class, bundle);
        });
        // Unlike consult, this path drops the incoming type and checkDetailId and sets type to 2.
        tvReferral.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj_Doctor", doctor);
            bundle.putInt("type", 2);
            startActivity(MyFamilyActivity.class, bundle);
        });
    }

    @Override
    public void initData() {
    }
}
