/*
 * Holds the diagnosis id, order id and order number for one order.
 */
package com.rest.response;

public class OrderResponse {
    public String diagnoseId;
    public String orderId;
    public String orderNumber;

}
