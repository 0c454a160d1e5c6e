/*
 * Serializable doctor record whose getters combine alternate field names from different replies.
 * getId falls back to doctorId, getScore to evaluate, and getThumbnailUrl to doctorPicture, each
 * only when the first field is null. Schedules and teams are kept in lists that start null.
 */
package com.rest.response;

import lib.core.util.common.StringUtils;

import java.io.Serializable;
import java.util.List;

public class Doctor implements Serializable{

    /**
     * jobTitleName : 眼科主任医师
     * num: 上午 10:00-11：00
     * hospitalName : 浙二
     * id : 825861a8b0bf7ca0e9760b20ebdba0bf
     * isRecommend : 1
     */

    public String docName;
    public String name;
    public String jobTitleName;
    public String introduction;
    public String num;
    public String hospitalName;
    public String doctorId;
    public String id;
    public String isRecommend;
    public String fee;
    public String evaluate;
    public String score;

    public int diagType;
    public int bucket;

    public String doctorPicture;
    public String thumbnailUrl;

    public String deptId;
    public String deptName;
    public int consultCount; //咨询人数

    public int isPrescription;

    public String docGoodAtNames;

    public int isSchedule;  //1:是，0:否

    public List<TeamDetailResponse> doctorTeamListDto;

    public List<Schedule> scheduleInfoDtoList;

    public List<GeneralSchedule> generalScheduleList; // 综合

    /**
     * Formats consultCount as a decimal string, for example 12 gives "12".
     */
    public String getNumWithconsult() {
        return String.format("%d", consultCount);
    }

    /**
     * doctorPicture is used only when thumbnailUrl is null. An empty thumbnailUrl is returned as
     * it is.
     */
    public String getThumbnailUrl() {
        if (thumbnailUrl==null)
            return doctorPicture;

        return thumbnailUrl;
    }

    /**
     * Falls back to the raw evaluate field, not getEvaluate, so the result can still be null.
     */
    public String getScore() {
        if (score==null)
            return evaluate;
        return score;
    }

    /**
     * Returns the fixed text "0.00" whenever StringUtils.isEmpty reports evaluate as empty.
     */
    public String getEvaluate() {

        if (!StringUtils.isEmpty(evaluate)) return evaluate;
        return "0.00";
    }

    /**
     * Uses doctorId only when id is null.
     */
    public String getId() {
        if (id==null)
            return doctorId;
        return id;
    }


    /**
     * Schedule and GeneralSchedule are non-static inner classes with identical fields, so each
     * instance needs an enclosing Doctor.
     */
    public class Schedule implements Serializable {
        public String scheduledata;  // 加号
        public String scheduleTime;
        public String regFee;
        public String dateTime;
        public String timeInterval;
        public int isSchedule; //是否号源  0：无 1：有
        public String deptId;
        public String deptName;

    }
    public class GeneralSchedule implements Serializable {
        public String scheduledata;  // 加号
        public String scheduleTime;
        public String regFee;
        public String dateTime;
        public String timeInterval;
        public int isSchedule; //是否号源  0：无 1：有
        public String deptId;
        public String deptName;

    }


}
