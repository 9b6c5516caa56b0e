/*
 * Gson-mapped response holding a customer id plus the status and message strings returned by a
 * call.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonResp implements Serializable {

    @SerializedName("CustomerId")
    public int CustomerId;

    @SerializedName("Status")
    public String Status;

    @SerializedName("StatusMsg")
    public String StatusMsg;

}
