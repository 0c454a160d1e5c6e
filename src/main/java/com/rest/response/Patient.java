/*
 * Holds a patient's record: identity and contact, eye measurements, referring and receiving
 * hospitals and doctors, medical history, and booking data, all as public fields. getAge derives a
 * whole-year age from the birth date text, and getHint turns the numeric flag into a status label.
 */
package com.rest.response;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Patient implements Serializable {

    public String curedEyesightLeft; // 左眼矫正视力
    public String curedEyesightRight; // 右眼矫正视力
    public String eyePressureLeft; // 左眼眼压
    public String eyePressureRight; // 右眼眼压
    public String nakedEyesightLeft; // 左眼裸眼视力
    public String nakedEyesightRight; // 右眼裸眼视力
    public String patientName; //  姓名
    public String patientId;
    public String patientSex; //  性别
    public String patientIdcard;
    public String patientBirth;
    public String patientPhone;
    public String initialHosAndDocNames; // 转诊医院及医生信息
    public String receiveHosAndDocNames; // 收诊医院及医生信息
    public String initiatorHosId; //  转诊医院id
    public String initiatorHosName; // 转诊医院
    public String initiatorDocId; //  转诊医生id
    public String initiatorDocName; //  申请医生
    public String diagnoseId; //  病历id
    public String diagnoseAdvice; //  诊断建议
    public String reason; //  转诊原因
    public String preDiagnose; //  初步诊断
    public String medhisXbs; //  现病史
    public String medhisGms; //  过敏史
    public String medhisZs; //  主诉
    public String medhisJws; //  既往史
    public int flag; //  转诊标识
    public String createDate; //  病历创建时间
    public String medhisId;
    public String patientAddr;
    public String bookDate; //  预约时间
    public String periodid; //  时间段id
    public String hint; // 转诊状态

    public String getAge() {
        // A null birth date gives "0" without any parsing.
        if (patientBirth == null) {
            return "0";
        } else {
            int age = 0;
            try {
                Calendar cal = Calendar.getInstance();
                int yearNow = cal.get(Calendar.YEAR);
                cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(patientBirth));
                int dateOfBirth = cal.get(Calendar.YEAR);
                // Counts calendar years only, ignoring month and day, so someone born in December
                // of last year is 1 all through January.
                age = yearNow - dateOfBirth;
            } catch (ParseException e) {
                // Text not in yyyy-MM-dd form lands here, leaving age at 0, so "0" is returned.
                e.printStackTrace();
            }
            return age + "";
        }
    }

    /**
     * Built from flag alone; the public hint field is not read here.
     */
    public String getHint() {
        String hint = "";
        // Flags 0 to 5 each map to a label; any other value returns an empty string.
        switch (flag) {
            case 5:
                hint = "未发起";
                break;
            case 4:
                hint = "待确认时间";
                break;
            case 3:
                hint = "已反馈";
                break;
            case 2:
                hint = "申请成功";
                break;
            case 1:
                hint = "未反馈";
                break;
            case 0:
                hint = "申请失败";
                break;
            default:
                break;
        }

        return hint;
    }

}
