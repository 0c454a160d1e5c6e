/*
 * Describes a consumables order: order identifiers, status and type, an amount held as a string,
 * and a list of Item rows, each a consumable name with its count. All state is private and reached
 * only through plain getters and setters that store and return values with no checks. Its fields
 * match those of NursingOrderResponse.ConsumeMaterialsBean, split here into one order header and
 * many item rows.
 */
package com.rest.response;

import java.util.ArrayList;

public class MaterialBean {

    private int type;
    private String orderNumber;
    private int orderStatus;
    /**
     * Kept as a string, so arithmetic on the amount needs parsing first.
     */
    private String orderAmount;
    /**
     * orderId, consumeId and appointmentId are longs and stay 0 when never set.
     */
    private long orderId;
    private long consumeId;
    private long appointmentId;
    /**
     * Null until setItems is called; getItems hands back the same list object, so changes through
     * it reach this bean.
     */
    private ArrayList<Item> items;

    /**
     * Static, so an Item can be built without a MaterialBean instance.
     */
    public static class Item {

        private String consumables;
        private int number;

        public String getConsumables() {
            return consumables;
        }

        public int getNumber() {
            return number;
        }

        public void setConsumables(String consumables) {
            this.consumables = consumables;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }

    public long getAppointmentId() {
        return appointmentId;
    }

    public long getConsumeId() {
        return consumeId;
    }

    public ArrayList<Item> getItems() {
        return items;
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

    public int getType() {
        return type;
    }

    public void setAppointmentId(long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setConsumeId(long consumeId) {
        this.consumeId = consumeId;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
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

    public void setType(int type) {
        this.type = type;
    }
}
