/*
 * Serializable holder that mixes the top-level fields of one check record with two lists: Records
 * rows and Impression entries. All scalar fields are strings, so dates, times and codes stay as
 * text. Both lists start empty rather than null.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseJsonResponse implements Serializable{

    public String pages;
    public String url;
    public String checkFormDetailId;

    /**
     * checkList is a single string, separate from the records list below.
     */
    public String checkList;
    /**
     * checkFormDetailId : 123456
     * checkDate : 2018-12-26
     * checkItem : 裂隙灯
     */

    public String applyFormId;
    public String checkTime;
    public String hosName;
    public String checkSeries;
    public String patientId;
    public String checkItem;
    public String checkItemCode;
    public String patientName;

    /**
     * oD and oS are kept as raw strings with no parsing.
     */
    public String oD;
    public String oS;
    public String resourceId;
    public String checkFlag;
    public String checkDate;

    public List<Records> records = new ArrayList<>();
    public List<Impression> impression = new ArrayList<>();

    /**
     * Impression values such as eyeVision and axis stay as unparsed text. As the sample shows, the
     * pressure fields include their unit.
     */
    public static class Impression {
        /**
         * title : 角膜
         * eyeVision : 1.5
         * odEyePressure : O/D 10mmHg
         * osEyePressure : O/S 9mmHg
         * ballDegree : 20
         * columnDegree : 120
         * axis : 70
         */

        public String title;
        public String eyeVision;
        public String odEyePressure;
        public String osEyePressure;
        public String ballDegree;
        public String columnDegree;
        public String axis;
    }

    /**
     * Records repeats most of the top-level fields and adds cancelFlag and checkDetailFlag, both
     * as strings.
     */
    public static class Records {
        public String checkFormDetailId;
        public String patientName;
        public String checkSeries;
        public String patientId;
        public String checkItem;
        public String checkItemCode;
        public String checkTime;
        public String hosName;
        public String applyFormId;
        public String cancelFlag;
        public String checkDetailFlag;

    }
}
