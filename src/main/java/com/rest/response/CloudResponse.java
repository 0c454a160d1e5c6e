package com.rest.response;

import java.io.Serializable;

/**
 * Serializable, so every field must remain a serializable type. All of them are currently strings,
 * ints or booleans.
 */
public class CloudResponse implements Serializable {
    /**
     * doctorName : 测试
     * orderId : b4861ca6c1662c3bb89d4b87cb48f530
     * hosName : 浙二
     * deptName : 耳骷科
     * jobTitleName : 主治医师
     * remainTime : 1
     * scheduleDate : 2018-12-26
     * scheduleTime : 07:00-12:00
     * timeInterval : 7:00-8:00
     * queueNum : P0004
     * orderStatus : 0
     * canCancel : true
     */
    public String doctorName;
    public String orderId;
    public String hosName;
    public String patientName;
    public String deptName;
    public String jobTitleName;
    public String remainTime;
    public String scheduleDate;
    public String scheduleTime;
    public String timeInterval;
    public String queueNum;
    public int orderStatus; // 订单状态：0等待支付；1等待就诊;2已退款；3已完成 ；4待面诊；5订单已完成
    public boolean canCancel;
    public int readyFlag;

    public String docName;

    public String relationId;

    public int flag;//0待呼叫，1已呼叫，2签到退号

    public int businessType;  // 模块类型 1:云门诊支付 2:图文咨询支付 3:视频问诊
    public String id;

    public String diagnoseId;

    /**
     * canRefund is an int, unlike the boolean canCancel, canSignIn and canDelete, and reads 0 when
     * absent.
     */
    public int canRefund;

    public boolean canSignIn;

    public boolean canDelete;



    public String remainPayTime;

    public String orderNumber;

    /**
     * orderAmount is text here, so it must be parsed before any arithmetic.
     */
    public String orderAmount;

    public String url;

    public String diagnoseName;//主诉

    public String hospitalName;

    public String endTime;

}
