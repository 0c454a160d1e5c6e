package com.rest.response;

import java.util.ArrayList;
import java.util.List;

public class RegistrationDetailResponse {

    public int flag;//标识
    /**
     * Held as an int flag rather than a boolean; flag, businessType and diagType are ints too.
     */
    public int isPrescription;//是否生成处方
    public String doctorPicture;//医生头像
    public int businessType;
    public String doctorUserId;//医生的用户Id
    public String jobTitle;//职称
    public String patientName;//病人名字
    public String patientSex;//病人性别
    public String patientAge;//病人年龄
    public String patientId;//病人Id
    public String  patientAvatar;//病人头像
    public String pastHistory;//查询的病史
    public String doctorName;//医生名字
    public int diagType;//是否急诊
    /**
     * A String, unlike the int diagType above.
     */
    public String oneselfState;  //是否加急
    public String cardType;
    public String doctorId;//医生Id
    /**
     * Starts as an empty list, so it is non-null unless something assigns null to it.
     */
    public List<Photo> resultList = new ArrayList<>();//查询的检查检验单图片列表
    public String allergyHistory;//备注信息
    public String createTime;//创建时间
    public String acceptTime;//接诊时间
    public String remainingTime;//剩余时间
}
