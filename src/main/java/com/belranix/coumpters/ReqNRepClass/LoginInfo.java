/*
 * One user record from the "User" array of LoginResp, mapped by Gson, with the operator fields of
 * GetAllEmpListInfo plus an AuthCode.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginInfo implements Serializable {

    @SerializedName("Address")
    public String Address;

    @SerializedName("AdminId")
    public int AdminId;

    @SerializedName("AuthCode")
    public String AuthCode;

    @SerializedName("CreatedBy")
    public int CreatedBy;

    @SerializedName("CreatedDateTime")
    public String CreatedDateTime;

    @SerializedName("Designation")
    public String Designation;

    /**
     * IsAdmin is a boxed Boolean, unlike the primitive in GetAllEmpListInfo, so it can be null and
     * must be checked before it is unboxed in a condition.
     */
    @SerializedName("IsAdmin")
    public Boolean IsAdmin;

    @SerializedName("IsPasswordChange")
    public boolean IsPasswordChange;

    @SerializedName("MobileNo")
    public String MobileNo;

    @SerializedName("Name")
    public String Name;

    @SerializedName("NewPassword")
    public String NewPassword;

    @SerializedName("Password")
    public String Password;

    @SerializedName("Status")
    public boolean Status;

}
