package com.rest.response;

import java.util.ArrayList;
import java.util.List;

/** A page of the patient's nurse consultation orders (nurse/findPatientOrders). */
public class FindPatientOrdersResponse {

    public List<Records> records = new ArrayList<>();

    /** orderStatus 2: waiting for the nurse (may be cancelled); 4: finished, to be rated. */
    public static class Records {
        public String diagnoseId;
        public String orderId;
        public String doctorName;
        public String deptName;
        public String createTime;
        public int orderStatus;
        public String statusName;
    }
}
