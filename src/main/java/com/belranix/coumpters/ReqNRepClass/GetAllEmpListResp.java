/*
 * Gson envelope for the operator list: status text, a message, and the "Operators" array kept in
 * listGetAllEmpListInfoInfo, which stays null if the key is absent.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetAllEmpListResp implements Serializable {

    @SerializedName("Status")
    public String Status;

    @SerializedName("StatusMsg")
    public String StatusMsg;

    @SerializedName("Operators")
    public List<GetAllEmpListInfo> listGetAllEmpListInfoInfo;

}
