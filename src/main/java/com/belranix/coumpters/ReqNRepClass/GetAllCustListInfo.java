/*
 * One customer record, decoded by Gson from each element of the "Customers" array in
 * GetAllCustListResp; every field is public and filled from the JSON key of the same name, with no
 * logic of its own.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAllCustListInfo implements Serializable {

    @SerializedName("Address")
    public String Address; //": ""

    @SerializedName("AdminLoggedId")
    public int AdminLoggedId; // ": 0

    @SerializedName("Area")
    public String Area;   // ": ""

    @SerializedName("AuthCode")
    public String AuthCode;   // ": ""

    @SerializedName("City")
    public String City;   // ": ""

    @SerializedName("CreatedBy")
    public int CreatedBy;   // ": 0

    @SerializedName("CreatedDateTime")
    public String CreatedDateTime;   // ": ""

    /**
     * Int fields such as CustomerId stay 0 when their key is absent, because Gson only sets the
     * fields present in the JSON.
     */
    @SerializedName("CustomerId")
    public int CustomerId;   // ": 0

    @SerializedName("Department")
    public String Department;   // ": ""

    @SerializedName("GSTNo")
    public String GSTNo;   // ": ""

    @SerializedName("MobileNo")
    public String MobileNo;   // ": ""

    @SerializedName("OrganizationId")
    public int OrganizationId;   // ": 0

    @SerializedName("OrganizationName")
    public String OrganizationName;   // ": ""

    @SerializedName("PersonName")
    public String PersonName;   // ": ""

    @SerializedName("Pincode")
    public String Pincode;   // ": ""

    /**
     * Status is a boolean here while the wrapping list response's Status is a String, so the two
     * must not be confused when checking success.
     */
    @SerializedName("Status")
    public boolean Status;   // ": true


}
