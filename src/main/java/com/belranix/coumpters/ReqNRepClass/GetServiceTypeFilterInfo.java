/*
 * One entry of the "ServiceType" array in GetFilterDataResp, holding a single service type name.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetServiceTypeFilterInfo implements Serializable {

    @SerializedName("ServiceType")
    public String ServiceType;  // ": ""

}
