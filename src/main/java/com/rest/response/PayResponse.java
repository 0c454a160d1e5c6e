/*
 * Holds payment parameters: nonce, package, signature, partner and prepay ids, app id, timestamp
 * and amount.
 */
package com.rest.response;

public class PayResponse {
    public int getType;

    public String noncestr;

    public String packageValue;

    public String sign;

    public String partnerid;

    public String prepayid;

    public String appid;

    public String timestamp;
    public String ownAmount;
}
