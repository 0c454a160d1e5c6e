package com.rest.response;

/**
 * Same fields as the list item plus scheduleId. regFee is kept as text, such as "20.00".
 */
public class DailyRecordDetailResponse {


    /**
     * deptName : 眼科
     * scheduleTime : 07:30-11:30
     * scheduleDate : 2018-12-25
     * regFee : 20.00
     * subsidyFee : 30.00
     * outpId : 1543135466376018
     * flag : 0
     * status : 4
     * hosName : 浙一
     */

    public String docName;
    public String deptName;
    public String patientName;
    public String scheduleTime;
    public String scheduleDate;
    public String regFee;
    public String outpId;
    public int flag;
    public String flagName;
    public String scheduleId;
}
