/*
 * Wraps a list of message records, each holding message content, send time and type together with
 * doctor details, business type and an unread count.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

public class IMListResponse {

    public List<IMItem> records;

    /**
     * Declared as a non-static inner class, so each IMItem needs an enclosing IMListResponse
     * instance to be created.
     */
    public class IMItem implements Serializable {

        public String diagnoseId;
        public String doctorId;
        public String fromType; //fromType == 1 是AI
        public String picture;
        public String flag;
        public String content;
        public String sendTime;
        public int messageType;
        public String doctorName;
        public int doctorIsTop;
        public String deptName;
        public String jobTitle;
        public String pictureId;
        public int businessType;
        public int unreadCount;
    }
}
