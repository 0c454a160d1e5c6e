/*
 * Extends BaseResponse and adds data, a list of medicine orders. Each MedicineOrder holds a subset
 * of the fields in MedicineListResponse.MedicineOrder.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

public class MedicineOrderResponse extends BaseResponse {

    public static class Wrapper {
    }

    /**
     * Not initialised, so it stays null unless assigned.
     */
    public List<MedicineOrder> data;

    public static class MedicineOrder implements Serializable {
        public String deptName;
        public String doctorName;
        public String url;
        public String prescriptionList;
        public String prescriptionId;
        public String prescriptionAmount;
        public int orderStatus; //0:待确认  1:待付款    2:已付款 3:待寄货(已接单  4:备货  5:已发货  6:配货失败  7:取消订单
        public String orderId;
        public String remainPayTime;
        /**
         * Boxed Boolean, so each can be null; unboxing a null one throws NullPointerException.
         */
        public Boolean canCancel;
        public Boolean canDelete;
        public String express;
        public String expressNum;
    }
}
