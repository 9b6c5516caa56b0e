/*
 * One organization record, decoded by Gson from the "Organizations" array of
 * GetAllOrganizationListResp, with each field bound to the JSON key of the same name.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAllOrganizationInfo implements Serializable {

    @SerializedName("Address")
    public String Address; //": ""

    @SerializedName("Area")
    public String Area; // ": ""

    @SerializedName("AuthCode")
    public String AuthCode; // ": ""

    @SerializedName("City")
    public String City; //": ""

    @SerializedName("CreatedBy")
    public int CreatedBy; // ": 0

    @SerializedName("CreatedDateTime")
    public String CreatedDateTime; // ": ""

    @SerializedName("GSTNo")
    public String GSTNo; // ": ""

    @SerializedName("MobileNo")
    public String MobileNo; // ": ""

    @SerializedName("OrganizationContactPerson")
    public String OrganizationContactPerson; // ": ""

    /**
     * OrganizationId is an int here, while GetAllLeadsInfo stores the same key as a String.
     */
    @SerializedName("OrganizationId")
    public int OrganizationId; // ": 0

    @SerializedName("OrganizationName")
    public String OrganizationName; // ": ""

    @SerializedName("Pincode")
    public String Pincode; // ": ""

    /**
     * Status is a primitive boolean, so a record without this key reads as false.
     */
    @SerializedName("Status")
    public boolean Status; // ": true

}
