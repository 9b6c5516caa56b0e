/*
 * One operator record, read by Gson from the "Operators" array of GetAllEmpListResp, with each
 * field bound to its JSON key.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAllEmpListInfo implements Serializable {

    @SerializedName("Address")
    public String Address; //": ""

    @SerializedName("AdminId")
    public int AdminId; // ": 0

    @SerializedName("CreatedBy")
    public int CreatedBy; // ": 0

    @SerializedName("CreatedDateTime")
    public String CreatedDateTime; // ": ""

    @SerializedName("Name")
    public String Name; //": ""

    @SerializedName("Designation")
    public String Designation; // ": ""

    /**
     * IsAdmin and IsPasswordChange are primitive booleans, so a missing key reads as false rather
     * than null.
     */
    @SerializedName("IsAdmin")
    public boolean IsAdmin; // ": false

    @SerializedName("IsPasswordChange")
    public boolean IsPasswordChange; // ": false

    @SerializedName("MobileNo")
    public String MobileNo; // ": ""

    /**
     * Password and NewPassword are held as plain Strings in the same record as the rest of the
     * operator data.
     */
    @SerializedName("Password")
    public String Password; // ": ""

    @SerializedName("Status")
    public boolean Status; // ": true

    @SerializedName("NewPassword")
    public String NewPassword; // ": ""

}
