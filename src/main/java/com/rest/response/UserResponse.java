/*
 * Holds a doctor-user profile: account ids, contact details, sex, birth, title, achievements,
 * hospital and department names, description and area.
 */
package com.rest.response;

public class UserResponse {

    public String userId;
    public String account;
    public String docId;
    public String hosType;
    public String phone;
    public String email;
    public String docSex;
    public String docBirth;
    public String achievement;
    public String jobTitle;
    public String name;
    public String hosSimpleName;
    public String hosName;
    public String deptName;
    public String docDesc;
    public String area;


}
