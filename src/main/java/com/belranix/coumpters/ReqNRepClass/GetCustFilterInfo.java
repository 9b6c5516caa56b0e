/*
 * Customer record used by both GetFilterDataResp and GetFilterDataByOrganizationResp for their
 * "Customers" arrays; it maps the same keys as GetAllCustListInfo except OrganizationName, which
 * it lacks.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetCustFilterInfo implements Serializable {

    @SerializedName("Address")
    public String Address; //": ""

    @SerializedName("AdminLoggedId")
    public int AdminLoggedId; // ": 0

    @SerializedName("City")
    public String City;   // ": ""

    @SerializedName("Area")
    public String Area;   // ": ""

    @SerializedName("AuthCode")
    public String AuthCode;   // ": ""

    @SerializedName("CreatedBy")
    public int CreatedBy;   // ": 0

    @SerializedName("CreatedDateTime")
    public String CreatedDateTime;   // ": ""

    /**
     * CustomerId and OrganizationId are ints that default to 0 when the key is missing, so a 0
     * cannot be told apart from an absent id.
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

    @SerializedName("PersonName")
    public String PersonName;   // ": ""

    /**
     * Status is a primitive boolean and defaults to false when absent.
     */
    @SerializedName("Status")
    public boolean Status;   // ": true

    @SerializedName("Pincode")
    public String Pincode; // ": ""

}
