/*
 * Gson envelope holding status, a message and a "Customers" array of GetCustFilterInfo, the same
 * customer list type that GetFilterDataResp also carries.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetFilterDataByOrganizationResp implements Serializable {

    @SerializedName("Status")
    public String Status;

    @SerializedName("StatusMsg")
    public String StatusMsg;

    @SerializedName("Customers")
    public List<GetCustFilterInfo> listGetCustFilterInfo;

}
