package com.rest.response;

/**
 * id is held as text even though the sample shows a number.
 */
public class  AreaResponse{

    /**
     * id : 1
     * name : 广州市
     */

    public String id;
    public String name;
}
