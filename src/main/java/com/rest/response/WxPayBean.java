/*
 * A read-only set of WeChat pay parameters from the server. Each getter returns its field
 * unchanged, and every field is a string, including the timestamp.
 */
package com.rest.response;

/** The WeChat pay parameters the server answers for a nursing order. */
public class WxPayBean {

    private String appid;
    private String noncestr;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
