/*
 * Serializable holder with top-level code, name and hospital fields plus a checkLists list. That
 * list has no initializer, so it is null until assigned.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

public class BaseListResponse  implements Serializable{

    public String code;
    public String num;

    public boolean flag;
    public String hosId;
    public String hosAddr;

    public String name;
    public String hosName;
    public List<checkLists> checkLists;

    /**
     * The nested class is static and Serializable, so its rows serialize with the outer object.
     * cardType and isBindingCard are ints that default to 0, while flag is a String.
     */
    public static class checkLists implements Serializable{
        /**
         * code : 110
         * id : a395cd60572a43d29014dcf44c6ef2ef,5f7002575eb64cf4aa911c1055c8c9c4
         * cardType : 1
         */

        public String code;
        public String name;
        public String id;
        public int cardType;
        public int isBindingCard;
        public String area;

        public String operator; // （默认操作员）
        public String flag;

    }
}
