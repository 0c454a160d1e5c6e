/*
 * Holds what a login returns: user id, token and profile fields, plus a nested VideoAccountDTO
 * with an account and password.
 */
package com.rest.response;

public class LoginResponse {

    public String userId;
    public String token;
    public String avatar;
    public String easyPassword;
    public String name;
    public String sex;//	性别 1 男 2 女
    public int hosType;//是否为东莞地区，1表示东莞，其余非东莞
    public VideoAccountDTO videoAccountDTO;

    /**
     * MobileToken and VideoAccountDTO are non-static inner classes, so creating one needs an
     * enclosing LoginResponse instance.
     */
    public class MobileToken {
        public String token;
    }

    public class VideoAccountDTO {
        public String account;
        public String password;
    }
}
