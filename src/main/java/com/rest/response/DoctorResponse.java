/*
 * Holds one page of doctor results: current and pages give the paging position and records carries
 * one DoctorBean per doctor. Both classes implement Serializable, so a whole page can go through
 * Java serialization. The page wrapper keeps private fields behind plain getters and setters. The
 * static nested DoctorBean exposes its data as public fields with no accessors.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

public class DoctorResponse implements Serializable {
    private int current;
    private int pages;
    /**
     * Null until setRecords is called; getRecords returns that same reference, so edits through it
     * change this page.
     */
    private List<DoctorBean> records;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    public List<DoctorBean> getRecords() {
        return records;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<DoctorBean> records) {
        this.records = records;
    }

    public static class DoctorBean implements Serializable {
        public String id;
        public int diagType;
        public String docName;
        public String score;
        public String docGoodAt;
        public String docGoodAtNames;
        public String hospitalName;
        public String deptName;
        public String jobTitleName;
        public String deptId;
        public String thumbnailUrl;
        public String url;
        public int isPrescription;
        public int isSchedule;
        public int isRecommend;
        public int num;
        public String fee;
        public int bucket;//0:普通1、准分组2、一分组3、二分组4、三分组
    }
}
