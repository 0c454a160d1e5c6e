package com.rest.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one visit record for a prescription: patient identity and demographics, complaint and
 * histories, diagnosis, department, doctor, hospital, status and signature, plus attached photos.
 */
public class PrescriptionMedhisDto implements Serializable {
    public String id;

    public String patientId;

    public String age;

    public String sex;

    public String orderId;

    public String name;

    public String eyeSpecial;

    public String medhisZs;

    public String medhisXbs;

    public String medhisJws;

    public String card;

    public String diagDate; // '就诊日期',

    public String diagNames; // '诊断结果',

    public String diagnoseAdvice; // '治疗意见',

    public String dept; // '就诊科室',
    public String deptName;

    public String doctorName; //'销售医生',

    public String hospitalId; //'医院id',

    public String content; //'数据来源医院集合',

    public String status;
    public String hospitalName;

    public String sign;

    /**
     * Initialized empty, so a new instance already has a usable Photo list.
     */
    public List<Photo> picList = new ArrayList<Photo>();
}
