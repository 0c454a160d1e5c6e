/*
 * Holds a named, coded result with a list of tracking events, each an operation time, city and
 * description.
 */
package com.rest.response;

import java.util.List;

public class EMSResponse {
    public String name;
    public String code;
    public List<Logistics> list;

    public static class Logistics {
        public String opTime;
        public String opOrgCity;
        public String opDesc;
    }
}
