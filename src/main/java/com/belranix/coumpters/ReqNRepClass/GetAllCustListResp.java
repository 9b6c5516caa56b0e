/*
 * Gson envelope for a customer list call: status text, a message, and the "Customers" array mapped
 * to listGetAllCustListInfo, which stays null if that key is missing.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetAllCustListResp implements Serializable {

    @SerializedName("Status")
    public String Status;

    @SerializedName("StatusMsg")
    public String StatusMsg;

    @SerializedName("Customers")
    public List<GetAllCustListInfo> listGetAllCustListInfo;

}
