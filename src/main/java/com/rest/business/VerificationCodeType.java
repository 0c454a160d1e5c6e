/*
 * Lint-checked set of int values for verification code types; CLASS retention keeps the annotation
 * in class files for tools but not at runtime.
 */
package com.rest.business;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({VerificationCodeType.TYPE_REGISTER,
        VerificationCodeType.TYPE_FIND_PWD,
        VerificationCodeType.TYPE_VALIDATE_OLD_PHONE_NUM,
        VerificationCodeType.TYPE_MODIFY_PHONE_NUM,
        VerificationCodeType.TYPE_QUICK_LOGIN,
        VerificationCodeType.TYPE_VALIDATE_PHONE_NUM
})
@Retention(RetentionPolicy.CLASS)
public @interface VerificationCodeType {
    //验证码类型：(0注册 1找回密码 2修改手机号 3验证旧手机号 4快捷登录 5验证手机号）
    int TYPE_REGISTER = 0;
    int TYPE_FIND_PWD = 1;
    // The values do not follow declaration order: this one is 3 and the next is 2.
    int TYPE_VALIDATE_OLD_PHONE_NUM = 3;
    int TYPE_MODIFY_PHONE_NUM = 2;
    int TYPE_QUICK_LOGIN = 4;
    int TYPE_VALIDATE_PHONE_NUM = 5;
}
