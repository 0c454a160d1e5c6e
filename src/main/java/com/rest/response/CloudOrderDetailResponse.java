/*
 * Extends the raw BaseResponse and declares its own data field typed CloudResponse, which hides
 * the inherited data field.
 */
package com.rest.response;

public class CloudOrderDetailResponse extends BaseResponse {

    public  CloudResponse data;

}
