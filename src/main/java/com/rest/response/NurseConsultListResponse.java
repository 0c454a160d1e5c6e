/*
 * A read-only page of the patient's nurse consultations. The fields have getters only, so their
 * values come from whatever populates the object from the server's reply.
 */
package com.rest.response;

import java.util.List;

/** A page of the patient's nurse consultations, newest message first. */
public class NurseConsultListResponse {

    /**
     * No default is assigned, so getRecords returns null when the reply carries no records.
     */
    private List<RecordsBran> records;

    public List<RecordsBran> getRecords() {
        return records;
    }

    /**
     * One consultation row with the nurse's name and department, the diagnoseId, and the message
     * content, type, picture and send time. It also holds an unread count.
     */
    public static class RecordsBran {

        private String content;
        private String deptName;
        private String diagnoseId;
        private int doctorIsTop;
        private String doctorName;
        private int messageType;
        private String picture;
        private String sendTime;
        private int unreadCount;

        public String getContent() {
            return content;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getDiagnoseId() {
            return diagnoseId;
        }

        public int getDoctorIsTop() {
            return doctorIsTop;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public int getMessageType() {
            return messageType;
        }

        public String getPicture() {
            return picture;
        }

        public String getSendTime() {
            return sendTime;
        }

        public int getUnreadCount() {
            return unreadCount;
        }
    }
}
