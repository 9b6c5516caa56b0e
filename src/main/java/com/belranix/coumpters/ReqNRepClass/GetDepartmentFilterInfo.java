/*
 * One entry of the "Department" array in GetFilterDataResp, holding only a department name.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetDepartmentFilterInfo implements Serializable {

    @SerializedName("Department")
    public String Department;  // ": ""

}
