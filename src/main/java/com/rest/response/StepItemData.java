package com.rest.response;

/** One step of a parcel's tracking: what happened and when. */
public class StepItemData {

    private String date;
    private String msg;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
