/*
 * Carries a list of drug entries, each a static Drug with public string fields.
 */
package com.rest.response;

import java.util.ArrayList;
import java.util.List;

public class DrugResponse {
    /**
     * Starts as an empty ArrayList, so reading it before any assignment never gives null.
     */
    public List<Drug> records = new ArrayList<>();

    public static class Drug {
        public String id;
        public String currencyName;
        public String manufacturer;
        public String name;
        public String drugSpecification;
    }
}
