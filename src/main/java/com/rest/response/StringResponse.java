/*
 * Holds a price and a schedule id, both as strings.
 */
package com.rest.response;

public class StringResponse {
    public String price;
    public String scheduleId;
}
