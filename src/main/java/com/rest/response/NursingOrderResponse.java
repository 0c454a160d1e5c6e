/*
 * Holds a list of nursing orders plus an end flag. The flag is a boolean that is false unless
 * setEnd changes it and is read through isEnd. NursingOrder keeps each order's patient,
 * appointment, check, status, nurse and comment data plus a list of ConsumeMaterialsBean rows for
 * consumables. ConsumeMaterialsBean is also the element type in NursingOrderDetailResponse, so
 * changing it affects both classes. All three classes keep private fields behind plain getters and
 * setters that store and return values without checks.
 */
package com.rest.response;

import java.util.List;

public class NursingOrderResponse {

    /**
     * Defaults to false; the getter is isEnd under the boolean bean naming rule, so the property
     * name is end.
     */
    private boolean end;

    /**
     * Null until setList is called; getList returns that same reference.
     */
    private List<NursingOrder> list;

    /**
     * Static nested class, so entries can be created without a NursingOrderResponse instance.
     */
    public static class NursingOrder {

        private String orderNumber;
        private String patientName;
        private String patientPhone;
        private String projectTitle;
        private String appointmentTime;
        private String adress;
        /**
         * The is* fields are ints defaulting to 0; nothing here restricts them to 0 or 1.
         */
        private int isRemove;
        private int isSetOut;
        private int isEyeRed;
        private int isSecretion;
        private int isUnobstructed;
        private int isTrichiasis;
        private int isSuture;
        private String suturePosition;
        private String orderAmount;
        /**
         * orderStatus, appointmentStatus and nurseStatus are int codes with no meanings defined in
         * this class.
         */
        private int orderStatus;
        private int appointmentStatus;
        private String orderId;
        /**
         * Kept as a string, so numeric use needs parsing and any text is accepted.
         */
        private String leftMin;
        private int nurseStatus;
        /**
         * The time fields here are strings, but getSendPayTime, getCreateTime,
         * getNurseReceivingTime and getNurseCompleteTime return them widened to Object. Callers
         * that need the text cast back to String, which succeeds for any stored value, null
         * included.
         */
        private String sendPayTime;
        private String createTime;
        private String sex;
        private String birth;
        private String nurseReceivingTime;
        private String nurseCompleteTime;
        private String nurseName;
        private String nursePhone;
        private String commentScore;
        private String commentContent;
        /**
         * Null until set; the setter stores the caller's list without copying it.
         */
        private List<ConsumeMaterialsBean> consumeMaterials;
        /**
         * Stored apart from birth; nothing here keeps the two consistent.
         */
        private int age;
        /**
         * cancelReason and leftMin exist only on this list entry, not on
         * NursingOrderDetailResponse.
         */
        private String cancelReason;

        public String getAdress() {
            return adress;
        }

        public int getAge() {
            return age;
        }

        /**
         * Reads appointmentId, which is declared after the methods; Java resolves fields
         * regardless of where they sit in the class body.
         */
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

        public String getCancelReason() {
            return cancelReason;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getCommentScore() {
            return commentScore;
        }

        /**
         * Returns the stored list itself, so edits through it change this order.
         */
        public List<ConsumeMaterialsBean> getConsumeMaterials() {
            return consumeMaterials;
        }

        /**
         * Returns the String field as Object, so a cast back to String cannot fail.
         */
        public Object getCreateTime() {
            return createTime;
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

        public String getLeftMin() {
            return leftMin;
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

        /**
         * Reads payWay, an int declared after the setters that stays 0 when never set.
         */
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

        public void setCancelReason(String cancelReason) {
            this.cancelReason = cancelReason;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public void setCommentScore(String commentScore) {
            this.commentScore = commentScore;
        }

        public void setConsumeMaterials(List<ConsumeMaterialsBean> consumeMaterials) {
            this.consumeMaterials = consumeMaterials;
        }

        /**
         * Takes a String although getCreateTime returns Object, so a set-then-get round trip
         * yields the same String reference typed as Object.
         */
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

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

        /**
         * Any string is kept, including null or non-numeric text.
         */
        public void setLeftMin(String leftMin) {
            this.leftMin = leftMin;
        }

        public void setNurseCompleteTime(String nurseCompleteTime) {
            this.nurseCompleteTime = nurseCompleteTime;
        }

        public void setNurseName(String nurseName) {
            this.nurseName = nurseName;
        }

        public void setNursePhone(String nursePhone) {
            this.nursePhone = nursePhone;
        }

        public void setNurseReceivingTime(String nurseReceivingTime) {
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
         * Takes a String matching the field type, while getSendPayTime hands it back as Object.
         */
        public void setSendPayTime(String sendPayTime) {
            this.sendPayTime = sendPayTime;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSuturePosition(String suturePosition) {
            this.suturePosition = suturePosition;
        }

        /**
         * No code here limits which int values payWay may hold.
         */
        private int payWay;

        /**
         * A String here but a long in ConsumeMaterialsBean, so matching an order to its
         * consumables needs a conversion such as Long.parseLong or String.valueOf.
         */
        private String appointmentId;
    }

    /**
     * Static nested class, also used by NursingOrderDetailResponse; each row pairs order
     * identifiers with one consumable's name, count, price and code.
     */
    public static class ConsumeMaterialsBean {

        private String orderNumber;
        private int orderStatus;
        private String orderAmount;
        /**
         * orderId, consumeId and appointmentId are longs defaulting to 0, while NursingOrder keeps
         * orderId and appointmentId as strings, so the two never compare equal without conversion.
         */
        private long orderId;
        private long consumeId;
        private long appointmentId;
        private int type;
        private String consumables;
        /**
         * number is an int count and price a string, so a line total needs price parsed first: 2
         * at "15.50" gives 31.00.
         */
        private int number;
        private String price;
        private String consumablesCode;
        /**
         * A plain String getter here, unlike the Object-typed getters on NursingOrder for similar
         * time values.
         */
        private String sendPayTime;

        public long getAppointmentId() {
            return appointmentId;
        }

        public String getConsumables() {
            return consumables;
        }

        public String getConsumablesCode() {
            return consumablesCode;
        }

        public long getConsumeId() {
            return consumeId;
        }

        public int getNumber() {
            return number;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public long getOrderId() {
            return orderId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getPrice() {
            return price;
        }

        public String getSendPayTime() {
            return sendPayTime;
        }

        public int getType() {
            return type;
        }

        public void setAppointmentId(long appointmentId) {
            this.appointmentId = appointmentId;
        }

        public void setConsumables(String consumables) {
            this.consumables = consumables;
        }

        public void setConsumablesCode(String consumablesCode) {
            this.consumablesCode = consumablesCode;
        }

        public void setConsumeId(long consumeId) {
            this.consumeId = consumeId;
        }

        /**
         * No check on the count; zero or negative numbers are stored as given.
         */
        public void setNumber(int number) {
            this.number = number;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        /**
         * Price text is stored unparsed, so "15.5" and "15.50" remain different strings even
         * though they name the same amount.
         */
        public void setPrice(String price) {
            this.price = price;
        }

        public void setSendPayTime(String sendPayTime) {
            this.sendPayTime = sendPayTime;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public List<NursingOrder> getList() {
        return list;
    }

    /**
     * Boolean getter named isEnd rather than getEnd, following the bean rule for boolean
     * properties.
     */
    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    /**
     * Stores the given list reference as is; passing null makes getList return null.
     */
    public void setList(List<NursingOrder> list) {
        this.list = list;
    }
}
