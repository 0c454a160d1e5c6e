/*
 * Plain holder for one order's doctor, department, ids, evaluation and diagnosis text fields.
 */
package com.rest.response;

public class DiagnoseOrderDetailResponse {
    public String avatar;
    public String docName;

    public String docJobTitle;
    public String deptName;
    public String orderId;
    public String diagnoseId;

    /**
     * canEvaluate, isPrescription, businessType and canChat are ints that default to 0. score is a
     * String.
     */
    public int canEvaluate;
    public int isPrescription;
    public int businessType;// 2:图文咨询支付 3:视频问诊
    public int canChat; // 二次问诊

    public String score;
    public String endTime;
    public String comment;

    public String descriptionInfo;
    public String mainDiagnosis;
    public String patientInfo;
    public String docProposal;
    public String hosName;
    public String docId;
}
