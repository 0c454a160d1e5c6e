/*
 * A read-only page of nurses. The fields have getters only, so their values come from whatever
 * populates the object.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

/** A page of nurses one can consult. */
public class NurseListResponse {

    /**
     * No default is assigned, so getRecords returns null when the reply has no records.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Serializable, so one nurse can be passed whole as an Intent or Bundle extra.
     */
    public static class RecordsBean implements Serializable {

        /**
         * Counts and scores arrive as text. StringUtils.toRating turns a score into a float and
         * gives 0 when it is empty or not a number.
         */
        private String consultCount;
        private String deptName;
        private String doctorId;
        private String doctorPicture;
        private String introduction;
        private String jobTitle;
        private String name;
        private String score;
        private String tbUserId;

        public String getConsultCount() {
            return consultCount;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public String getDoctorPicture() {
            return doctorPicture;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public String getTbUserId() {
            return tbUserId;
        }
    }
}
