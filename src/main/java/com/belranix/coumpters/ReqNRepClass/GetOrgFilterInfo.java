/*
 * One entry of the "Organization" array in GetFilterDataResp, pairing an int OrganizationId with
 * the organization name.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetOrgFilterInfo implements Serializable {

    @SerializedName("OrganizationId")
    public int OrganizationId;  // ": 0

    @SerializedName("OrganizationName")
    public String OrganizationName;  // ": ""

}
