/*
 * Name and code pair set by the only constructor, so no instance exists without both. id and flag
 * stay null and false until assigned.
 */
package com.rest.response;

public class DicResponse {

    public DicResponse(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String name;
    public String code;
    public String id;
    public boolean flag;
}
