/*
 * Holds a page of medicine orders: records starts as an empty list and pages is kept as a string.
 * Each MedicineOrder carries prescription, amount, status, cancel and delete permissions, and
 * delivery fields for one order; both classes are Serializable.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MedicineListResponse implements Serializable {
    public List<MedicineOrder> records = new ArrayList<>();
    /**
     * A string, so page arithmetic needs parsing first.
     */
    public String pages;

    public static class MedicineOrder implements Serializable {
        public String deptName;
        public String doctorName;
        public String url;
        public String prescriptionList;
        public String prescriptionId;
        public String receiveType;
        public String prescriptionAmount;
        public int orderStatus; //0:待确认 1:待付款 2:已付款3:待寄货(已接单4:备货5:已发货 6:配货失败 7:取消订单 8:退款
        //9:通过(待审核有处方) 10:失败(待审核无处方) 12:完成 13:待提现 14:已提现 15:待审核 16:配送中 17:自取
        public String orderId;
        public String remainPayTime;
        public String statusName;
        public String status;
        /**
         * Boxed Boolean, so these can be null when unset; unboxing a null into a boolean throws
         * NullPointerException.
         */
        public Boolean canCancel;
        public Boolean canDelete;
        public String express;
        public String logistics;
        public String expressNum; //快递单号
        public String waybillNo; //EMS单号
    }
}
