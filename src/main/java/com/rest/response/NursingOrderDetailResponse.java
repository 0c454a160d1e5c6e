/*
 * Holds the full detail of one nursing order: patient and appointment data, billing fields, a
 * block of int check fields, nurse assignment and comment fields, and the consumables used, listed
 * as NursingOrderResponse.ConsumeMaterialsBean entries. Every field is private and read or written
 * only through a matching getter and setter that copy the value as is, with no checks. It repeats
 * most fields of NursingOrderResponse.NursingOrder and adds chargeItemCode and fare. It types the
 * time fields as Object and has no leftMin or cancelReason.
 */
package com.rest.response;

import java.util.List;

public class NursingOrderDetailResponse {

    private String orderNumber;
    private String patientName;
    private String patientPhone;
    private String projectTitle;
    private String appointmentTime;
    /**
     * Spelled adress, and getAdress and setAdress keep that spelling, so bean-style property
     * access uses the name adress.
     */
    private String adress;
    private String chargeItemCode;
    /**
     * fare and orderAmount are both strings; combining them needs parsing first, since + on two
     * strings concatenates, turning "10" and "20" into "1020" rather than 30.
     */
    private String fare;
    private String orderAmount;
    /**
     * orderStatus, payWay and appointmentStatus are int codes that stay 0 when never set; this
     * class gives no meaning to their values.
     */
    private int orderStatus;
    private int payWay;
    private int appointmentStatus;
    /**
     * Typed Object, so whatever value is set comes back unchanged from getSendPayTime and callers
     * must check its runtime type before use; createTime, nurseReceivingTime and nurseCompleteTime
     * follow the same pattern.
     */
    private Object sendPayTime;
    private String orderId;
    /**
     * The seven is* fields from isRemove to isSuture are ints that default to 0; suturePosition is
     * a separate string kept next to isSuture.
     */
    private int isRemove;
    private int isSetOut;
    private int isEyeRed;
    private int isSecretion;
    private int isUnobstructed;
    private int isTrichiasis;
    private int isSuture;
    private String suturePosition;
    private Object createTime;
    private String sex;
    private String appointmentId;
    /**
     * Stored apart from birth; nothing here derives one from the other, so the two can disagree.
     */
    private int age;
    private String birth;
    private Object nurseReceivingTime;
    private Object nurseCompleteTime;
    private String nurseName;
    private String nursePhone;
    private String commentScore;
    private String commentContent;
    private int nurseStatus;
    /**
     * Reuses the static nested ConsumeMaterialsBean from NursingOrderResponse, so the detail and
     * the list share one consumable type; null until setConsumeMaterials is called.
     */
    private List<NursingOrderResponse.ConsumeMaterialsBean> consumeMaterials;

    public String getAdress() {
        return adress;
    }

    public int getAge() {
        return age;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public int getAppointmentStatus() {
        return appointmentStatus;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getBirth() {
        return birth;
    }

    public String getChargeItemCode() {
        return chargeItemCode;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentScore() {
        return commentScore;
    }

    /**
     * Returns the stored list itself, so edits through it change this object's consumables.
     */
    public List<NursingOrderResponse.ConsumeMaterialsBean> getConsumeMaterials() {
        return consumeMaterials;
    }

    /**
     * Returns the stored Object as is; callers cast it to whatever type the source actually
     * supplied.
     */
    public Object getCreateTime() {
        return createTime;
    }

    public String getFare() {
        return fare;
    }

    public int getIsEyeRed() {
        return isEyeRed;
    }

    public int getIsRemove() {
        return isRemove;
    }

    public int getIsSecretion() {
        return isSecretion;
    }

    public int getIsSetOut() {
        return isSetOut;
    }

    public int getIsSuture() {
        return isSuture;
    }

    public int getIsTrichiasis() {
        return isTrichiasis;
    }

    public int getIsUnobstructed() {
        return isUnobstructed;
    }

    public Object getNurseCompleteTime() {
        return nurseCompleteTime;
    }

    public String getNurseName() {
        return nurseName;
    }

    public String getNursePhone() {
        return nursePhone;
    }

    public Object getNurseReceivingTime() {
        return nurseReceivingTime;
    }

    public int getNurseStatus() {
        return nurseStatus;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public Object getSendPayTime() {
        return sendPayTime;
    }

    public String getSex() {
        return sex;
    }

    public String getSuturePosition() {
        return suturePosition;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    /**
     * No range check, so a zero or negative age is stored as given.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setAppointmentStatus(int appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setChargeItemCode(String chargeItemCode) {
        this.chargeItemCode = chargeItemCode;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    /**
     * Stores the reference passed in without copying it, so later changes to that list show up
     * here.
     */
    public void setConsumeMaterials(List<NursingOrderResponse.ConsumeMaterialsBean> consumeMaterials) {
        this.consumeMaterials = consumeMaterials;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    /**
     * Accepts any int; values are not limited to 0 and 1.
     */
    public void setIsEyeRed(int isEyeRed) {
        this.isEyeRed = isEyeRed;
    }

    public void setIsRemove(int isRemove) {
        this.isRemove = isRemove;
    }

    public void setIsSecretion(int isSecretion) {
        this.isSecretion = isSecretion;
    }

    public void setIsSetOut(int isSetOut) {
        this.isSetOut = isSetOut;
    }

    public void setIsSuture(int isSuture) {
        this.isSuture = isSuture;
    }

    public void setIsTrichiasis(int isTrichiasis) {
        this.isTrichiasis = isTrichiasis;
    }

    public void setIsUnobstructed(int isUnobstructed) {
        this.isUnobstructed = isUnobstructed;
    }

    public void setNurseCompleteTime(Object nurseCompleteTime) {
        this.nurseCompleteTime = nurseCompleteTime;
    }

    public void setNurseName(String nurseName) {
        this.nurseName = nurseName;
    }

    public void setNursePhone(String nursePhone) {
        this.nursePhone = nursePhone;
    }

    public void setNurseReceivingTime(Object nurseReceivingTime) {
        this.nurseReceivingTime = nurseReceivingTime;
    }

    public void setNurseStatus(int nurseStatus) {
        this.nurseStatus = nurseStatus;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    /**
     * Accepts any object, including null, and replaces the previous value.
     */
    public void setSendPayTime(Object sendPayTime) {
        this.sendPayTime = sendPayTime;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSuturePosition(String suturePosition) {
        this.suturePosition = suturePosition;
    }
}
