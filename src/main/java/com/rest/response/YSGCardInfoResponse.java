package com.rest.response;

public class YSGCardInfoResponse {

    public String name; //  '姓名',
    public String patientId; //  '患者唯一标识',
    public String socialSecurityNum; //  '社保卡号',
    public String phone;//手机号
    public String ownExpenseNum; //  '自费卡号',
    public String hosPhoneNo; //  '就诊卡号'
    /**
     * Values outside the listed codes pass through unchecked.
     */
    public int operationType; //  操作类型  1 增加 2删除 3担保 4取消担保 5修改'

}
