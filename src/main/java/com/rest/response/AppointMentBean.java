/*
 * Serializable bean for the inputs of an appointment: place, time, charge item, optional fare
 * item, yes/no flags, location, patient and contact details, and amounts. Every field is private
 * and reached only through its getter and setter. These copy the value without checks or
 * conversion, so the bean holds exactly what was last set.
 */
package com.rest.response;

import java.io.Serializable;

public class AppointMentBean implements Serializable {

    /**
     * String fields start as null and number fields as 0. A bean whose setters were never called
     * reports 0 for every flag and amount.
     */
    private String adress;
    private String appointmentTime;
    private String chargeItemCode;
    private String chargeItemName;
    private int chargeItemType;
    private String distance;

    /**
     * fare is an int while price is a String. Both are kept as set and never combined here.
     */
    private int fare;
    private String fareItemCode;
    /**
     * hasFare and the is-prefixed fields are ints rather than booleans. Nothing here limits them
     * to 0 or 1, so callers decide which values count as set.
     */
    private int hasFare;
    private int isEyeRed;
    private int isRemove;
    private int isSecretion;
    private int isSuture;
    private int isTrichiasis;
    private int isUnobstructed;
    /**
     * Coordinates are kept as strings, so no parsing or range check happens here. distance is also
     * text.
     */
    private String latitude;
    private String longitude;
    /**
     * medicalCardId is numeric while patientId is a String. A card id that was never set reads as
     * 0.
     */
    private int medicalCardId;
    private int orderAmount;
    private String patientId;
    private String phone;


    private String price;
    private String suturePosition;
    private String unit;
    /**
     * userId is the only long field, and its getter and setter keep the full 64-bit value.
     */
    private long userId;


    /**
     * Getters return their field directly with no fallback. Doctor, by contrast, substitutes other
     * fields.
     */
    public String getAdress() {
        return adress;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getChargeItemCode() {
        return chargeItemCode;
    }

    public String getChargeItemName() {
        return chargeItemName;
    }

    public int getChargeItemType() {
        return chargeItemType;
    }

    public String getDistance() {
        return distance;
    }


    public int getFare() {
        return fare;
    }

    public String getFareItemCode() {
        return fareItemCode;
    }

    public int getHasFare() {
        return hasFare;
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

    public int getIsSuture() {
        return isSuture;
    }

    public int getIsTrichiasis() {
        return isTrichiasis;
    }

    public int getIsUnobstructed() {
        return isUnobstructed;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getMedicalCardId() {
        return medicalCardId;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrice() {
        return price;
    }

    public String getSuturePosition() {
        return suturePosition;
    }

    public String getUnit() {
        return unit;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Setters store the argument as given, including null for the string fields.
     */
    public void setAdress(String adress) {
        this.adress = adress;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setChargeItemCode(String chargeItemCode) {
        this.chargeItemCode = chargeItemCode;
    }

    public void setChargeItemName(String chargeItemName) {
        this.chargeItemName = chargeItemName;
    }

    public void setChargeItemType(int chargeItemType) {
        this.chargeItemType = chargeItemType;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFare(int fare) {
        this.fare = fare;
    }

    public void setFareItemCode(String fareItemCode) {
        this.fareItemCode = fareItemCode;
    }

    public void setHasFare(int hasFare) {
        this.hasFare = hasFare;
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

    public void setIsSuture(int isSuture) {
        this.isSuture = isSuture;
    }

    public void setIsTrichiasis(int isTrichiasis) {
        this.isTrichiasis = isTrichiasis;
    }

    public void setIsUnobstructed(int isUnobstructed) {
        this.isUnobstructed = isUnobstructed;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMedicalCardId(int medicalCardId) {
        this.medicalCardId = medicalCardId;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSuturePosition(String suturePosition) {
        this.suturePosition = suturePosition;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
