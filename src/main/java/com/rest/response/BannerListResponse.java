/*
 * Page holder with current and pages counters and three lists: header, middle and records. Each
 * list starts empty, so a new instance has no null list until one is assigned.
 */
package com.rest.response;

import java.util.ArrayList;
import java.util.List;

public class BannerListResponse  {

    /**
     * current : 1
     * pages : 1
     * records : [{"content":"{\"content\":\"<p\",\"title\":\"反反复复放开\"}]
     */

    public int current;
    public int pages;
    /**
     * Header and Middle have the same four string fields. columnType and jumpMode are kept as
     * text, not parsed into numbers.
     */
    public List<Header> header = new ArrayList<>();

    public static class Header {
        /**
         * columnType : 1
         * jumpMode : 2
         */

        public String columnType;
        public String content;
        public String jumpMode;
        public String target;
    }

    public List<Middle> middle = new ArrayList<>();

    public static class Middle {
        /**
         * columnType : 1
         * jumpMode : 3
         * target : /diagnose/listV2.html
         */

        public String columnType;
        public String content;
        public String jumpMode;
        public String target;
    }


    /**
     * Records holds only content and title. As the sample above shows, content may itself contain
     * a JSON-like string.
     */
    public List<Records> records = new ArrayList<>();

    public static class Records{
        /**
         * content : {"content":"<p","title":"反反复复放开"}
         */

        public String content;
        public String title;

    }

}
