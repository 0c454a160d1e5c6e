/*
 * Serializable detail record of one family member. It holds identity, birth, contact, credential
 * and address fields as public strings, plus int flags for card binding and default patient.
 */
package com.rest.response;

import java.io.Serializable;

public class MyFamilyResponse implements Serializable {

    public String id;
    public String name;
    public String birth;
    public String phone;
    public String relation;
    public String sex;
    public String patientId;
    public String credentialTypeName;
    /**
     * An int, so it reads 0 whenever the source omits it.
     */
    public int cardType;
    public String idcard;
    public String addr;//身份certAddress
    public String area;//归属地
    public String relationName;
    public int isBindingCard;//1代表已绑定 0代表未绑定证件
    public int isDefault;//1是默认就诊人(本人）0.不是默认就诊人
}
