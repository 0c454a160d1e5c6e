/*
 * Serializable entry with five public string fields: id, url, name, flag and code.
 */
package com.rest.response;

import java.io.Serializable;

public class HomeDeptResponse implements Serializable {
    public String id;
    public String url;
    public String name;
    public String flag;
    public String code;
}
