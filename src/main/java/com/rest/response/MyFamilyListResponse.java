/*
 * Serializable record of one family member for a list. Every field is public and also has a
 * matching getter and setter. The accessors add no checks or conversion, and writes made straight
 * to the fields skip them entirely.
 */
package com.rest.response;

import java.io.Serializable;

public class MyFamilyListResponse implements Serializable {
    public String id;
    public int cardType; //0身份证 1护照
    public String name; //患者名称
    public String area; //归属地
    public String phone; //联系方式
    public String patientId; //就诊人ID
    /**
     * Held as an int, so any value other than 1 or 0 is stored as given and returned unchanged by
     * getIsBindingCard.
     */
    public int isBindingCard; //1已绑定 0未绑定
    /**
     * Free text, unlike cardType and isBindingCard, which are int codes.
     */
    public String relation;

    public String getArea() {
        return area;
    }

    public int getCardType() {
        return cardType;
    }

    public String getId() {
        return id;
    }

    public int getIsBindingCard() {
        return isBindingCard;
    }

    public String getName() {
        return name;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPhone() {
        return phone;
    }

    public String getRelation() {
        return relation;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsBindingCard(int isBindingCard) {
        this.isBindingCard = isBindingCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
