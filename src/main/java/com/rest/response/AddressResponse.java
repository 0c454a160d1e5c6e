/*
 * Serializable address record without the region parts, using the same names as
 * AddressDetailResponse for the fields they share.
 */
package com.rest.response;

import java.io.Serializable;

public class AddressResponse implements Serializable {

    public String consigneeName;
    public String addr;
    public String consigneePhone;
    public String id;
    public String isDefault;
}
