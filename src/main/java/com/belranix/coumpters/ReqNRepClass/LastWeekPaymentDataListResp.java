/*
 * Gson envelope for the weekly payment report: status text, a message, and the "Report" array of
 * per-date rows, which is null if the key is missing.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LastWeekPaymentDataListResp implements Serializable {

    @SerializedName("Status")
    public String Status;

    @SerializedName("StatusMsg")
    public String StatusMsg;

    @SerializedName("Report")
    public List<LastWeekPaymentDataListInfo> listLastWeekPaymentDataListInfo;

}
