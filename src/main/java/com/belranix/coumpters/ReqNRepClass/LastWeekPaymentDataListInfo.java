/*
 * One row of the "Report" array in LastWeekPaymentDataListResp: a nullable Double amount, a
 * scheduled date, and a service count kept as a String.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LastWeekPaymentDataListInfo implements Serializable {
    @SerializedName("Amount")
    public Double Amount;

    @SerializedName("ScheduledDate")
    public String ScheduledDate;

    @SerializedName("TotalServices")
    public String TotalServices;
}
