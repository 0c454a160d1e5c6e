/*
 * Wraps a single Patient inside a data object, on top of BaseResponse.
 */
package com.rest.response;

public class PatientResponse extends BaseResponse {

    public PatientWrapper data;

    public class PatientWrapper {

        public Patient patient;
    }

}
