/*
 * One entry of the "ExecutiveList" array in GetFilterDataResp: an executive's AdminId with name
 * and mobile number; AdminId reads 0 if absent.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetExecutiveFilterInfo implements Serializable {

    @SerializedName("AdminId")
    public int AdminId;  // ": 0

    @SerializedName("MobileNo")
    public String MobileNo;  // ": ""

    @SerializedName("Name")
    public String Name;  // ": ""

}
