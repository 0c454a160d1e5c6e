/*
 * Serializable holder for three string identifiers of an order: appointment id, order id and order
 * number. Each accessor reads or writes its field directly with no checks, so any of them may be
 * null.
 */
package com.rest.response;

import java.io.Serializable;

public class AddOrderResponse implements Serializable {
    private  String appointmentId;
    private  String orderId;
    private  String orderNumber;

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
