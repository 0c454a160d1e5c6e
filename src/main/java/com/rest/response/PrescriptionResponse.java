/*
 * Holds a prescription's full detail: the prescribing and auditing doctors, diagnosis codes,
 * amounts, status, patient, dispensing and delivery data, and a list of drug lines. Amounts, times
 * and status are kept as text, while orderStatus and type are ints.
 */
package com.rest.response;

import java.util.List;

public class PrescriptionResponse {

    public int orderStatus;

    public int type;

    public String preId; //  处方开立医生id',

    public String preTime; //  处方开立时间',

    public String diagnoseAdvice; //  病情诊断',

    public String icd; //  'icd诊断分类编码',

    public String medicalId; //  '就诊信息id',

    public String tailAppend; //  '剂尾附言(编辑版)',

    public String preAppend; //  '剂头附言(编辑版)',

    /**
     * Amounts here are strings, so summing or comparing them needs parsing first.
     */
    public String recPayAmout; // '处方应付款:保留某段时间',

    public String discountAmout; // '处方优惠款:保留某段时间',
    public String totalAmount; //  '处方总金额:保留某段时间',
    /**
     * Held as text, so compare it as a string rather than as a number.
     */
    public String status; //  '处方状态(0:无效,1:有效)',
    public String hospitalName;
    public String hospitalPhone;
    public String doctorName;
    public String prescriptionAmount; //  处方单金额;
    public String openDoctorDept; //  开方科室
    public String expressNum; //  物流单号
    public String statusName;

    public String patientAge; //  就诊人年龄',
    public String patientSex; //  就诊人性别

    public String preDiagnose; //  初步诊断

    public String payTime; //  支付时间',
    public String auditorSignImg; //  审核人签名',
    public String distributeDoctorName; //  开方医生姓名',
    public String distributeTime; //  开方时间',
    public String compoundDoctorName; //  调配人姓名',
    public String compoundTime; //  调配时间',
    public String express; //  快递名称',

    public String passTime;
    public String patientName;        //病人姓名
    public String patientIdcard;    //身份证
    public String prescriptionDocName;        //医生姓名
    public String openDoctorSignImg;        //医生签名url
    public String orderId;        //订单id
    public String createTime;
    public String receiveType;        //收货方式
    public String orderAmount;        //订单金额
    public String receiverId;        //收货人id
    public String receiverName;        //收货人姓名
    public String receiverPhone;        //收货人电话
    public String receiverAddress;        //收货人地址
    public String cardType;        //收货类型
    public String remainPayTime;        //剩余支付时间(用于待付款订单才有)
    public String remark;        //退货原因

    /**
     * Not initialized, so it stays null until it is set.
     */
    public List<Prescription> westernNameDtoList;

    /**
     * A separate static type from the Prescription nested in Prescription2Response despite the
     * same simple name; qualify it as PrescriptionResponse.Prescription when both classes are in
     * use.
     */
    public static class Prescription {
        public String westernId;

        public String name;

        public String dosageUnit;

        public String instructionUrl;

        public String drugChannel;

        public String expense;

        public String drugNumber;
        public String totalExpense;
        public String outPatientUnit;
        public String drugUsing;      //用法
        public String drugDose;     //用药
        public String drugFrequency;     //频次
    }




}
