package com.rest.response;

/** Whether the medical-insurance payment is switched on. */
public class SwitchResponse {

    private boolean flag;

    public boolean isFlag() {
        return flag;
    }
}
