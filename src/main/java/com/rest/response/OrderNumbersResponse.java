/*
 * Holds an order type and a list of order counts per status.
 */
package com.rest.response;

import java.util.List;

public class OrderNumbersResponse {

    public int orderType;

    public List<OrderNumbers> orderNumbsers;

    public class OrderNumbers {

        public int orderStatus;

        public int number;
    }

}
