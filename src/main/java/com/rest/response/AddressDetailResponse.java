/*
 * Plain address record with public string fields, split into province, city, area and region
 * parts. isDefault is held as text, not as a boolean.
 */
package com.rest.response;

public class AddressDetailResponse {

    public String consigneeName;
    public String addr;
    public String consigneePhone;
    public String region;
    public String id;
    public String isDefault;
    public String area;
    public String city;
    public String province;
}
