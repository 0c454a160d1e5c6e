/*
 * Holds a list of Doctor records that starts null. The inner Detail class keeps its own list,
 * which starts empty.
 */
package com.rest.response;

import java.util.ArrayList;
import java.util.List;

public class CloudDoctorResponse {

    public List<Doctor> records;

    public class Detail{

        public List<Doctor> records = new ArrayList<>();

    }
}
