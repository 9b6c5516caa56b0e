/*
 * Gson envelope for the lead list: status text, a message, and the "Leads" array of
 * GetAllLeadsInfo, which is null when that key is missing.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class getAllLeadListResp implements Serializable {

    @SerializedName("Status")
    public String Status;

    @SerializedName("StatusMsg")
    public String StatusMsg;

    @SerializedName("Leads")
    public List<GetAllLeadsInfo> listgetAllLeadInfo;

}
