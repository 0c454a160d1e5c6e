/*
 * Holds a list of schedule time slots, each with an id, flag, slot time and price.
 */
package com.rest.response;

import java.util.List;

public class ScheduleListResponse {

    public List<Schedule> times;


    public class Schedule {
        public String scheduleId; //  号源调度记录ID
        public int flag; //  标记
        public String schTime; //  具体时段
        public String price; //  预约费
    }

}
