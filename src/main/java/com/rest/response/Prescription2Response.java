package com.rest.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a prescription with its audit and order data, plus a list of western-drug entries. Each
 * entry gives name, channel, dose, unit, frequency, quantity, expense and specification.
 */
public class Prescription2Response {
    public String prescriptionId;
    public String auditorId;
    public String auditor;
    public String diagnoseId;
    public String patientCondition;
    public String orderId;
    public int flag;
    public String diagnoseResult;
    public String remark;
    public String pFlagStr;
    public String reject;
    public int orderStatus;
    public int status;
    public String passTime;

    /**
     * Initialized empty, so a newly built instance can be iterated without a null check.
     */
    public List<Prescription> westernList = new ArrayList<Prescription>();

    public static class Prescription {

        public String westernId;
        public String name;
        public String drugChannel;
        public String dosageUnit;
        public String drugDose;
        public String drugFrequency;
        public String drugNumber;
        public String expense;
        public String drugSpecification;
    }

}
