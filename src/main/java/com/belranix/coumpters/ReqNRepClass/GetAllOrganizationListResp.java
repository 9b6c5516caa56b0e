/*
 * Gson envelope for the organization list: status text, a message, and the "Organizations" array
 * mapped to listAllOrganizationListInfo, which is null if that key is missing.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetAllOrganizationListResp implements Serializable {

    @SerializedName("Status")
    public String Status;

    @SerializedName("StatusMsg")
    public String StatusMsg;

    @SerializedName("Organizations")
    public List<GetAllOrganizationInfo> listAllOrganizationListInfo;

}
