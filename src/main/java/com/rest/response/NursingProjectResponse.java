/*
 * Holds a response with a result code, an error message and a list of charge items. Each item
 * carries a code, name, price, unit, numeric type and extra info, all read and written through
 * getters and setters.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

/**
 *
 * "resultCode", "010571",
 * "errMsg", "",
 * "chargeItems", [
 *
 *                 "chargeItemCode", "570b",,
 *                 "chargeItemName", "测试3",
 *                 "price", "100",
 *                 "unit", "",
 *                 "chargeItemType", "6",
 *                 "additionalInfo": "12"
 */

public class NursingProjectResponse {



    /**
     * Kept as text, so leading zeros in a code such as the sample above survive.
     */
    private String resultCode;
    private String errMsg;
    /**
     * Null until setChargeItems runs; the getter returns this same list, so changes made to it
     * show up in the response.
     */
    private List<ChargeItemsBean> chargeItems;

    public List<ChargeItemsBean> getChargeItems() {
        return chargeItems;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setChargeItems(List<ChargeItemsBean> chargeItems) {
        this.chargeItems = chargeItems;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Static, so items can be created without an outer response, and Serializable, unlike the
     * enclosing class.
     */
    public static class ChargeItemsBean implements Serializable{
        /**
         * chargeItemCode : 570b,
         * chargeItemName : 测试3
         * price : 100
         * unit :
         * chargeItemType : 6
         * additionalInfo : 12
         */

        private String chargeItemCode;
        private String chargeItemName;
        /**
         * Price is text, so any arithmetic on it needs parsing first.
         */
        private String price;
        private String unit;
        /**
         * The only item field held as an int; all the others are strings, so a value here must be
         * a whole number.
         */
        private int chargeItemType;
        private String additionalInfo;

        public String getAdditionalInfo() {
            return additionalInfo;
        }

        public String getChargeItemCode() {
            return chargeItemCode;
        }

        public String getChargeItemName() {
            return chargeItemName;
        }

        public int getChargeItemType() {
            return chargeItemType;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public void setAdditionalInfo(String additionalInfo) {
            this.additionalInfo = additionalInfo;
        }

        public void setChargeItemCode(String chargeItemCode) {
            this.chargeItemCode = chargeItemCode;
        }

        public void setChargeItemName(String chargeItemName) {
            this.chargeItemName = chargeItemName;
        }

        public void setChargeItemType(int chargeItemType) {
            this.chargeItemType = chargeItemType;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
