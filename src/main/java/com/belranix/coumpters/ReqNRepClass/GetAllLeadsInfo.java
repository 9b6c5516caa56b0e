/*
 * One lead entry, as Gson maps it from each element of the "Leads" array in getAllLeadListResp,
 * combining customer, organization, executive, product, service and payment fields in one flat
 * record.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAllLeadsInfo implements Serializable {

    @SerializedName("Address")
    public String Address;

    /**
     * Amount is a boxed Double, so it is null when the key is missing or null, and unboxing it
     * without a check throws NullPointerException.
     */
    @SerializedName("Amount")
    public Double Amount;

    @SerializedName("Area")
    public String Area;

    @SerializedName("BillNo")
    public String BillNo;

    @SerializedName("City")
    public String City;

    @SerializedName("CreatedDateTime")
    public String CreatedDateTime;

    /**
     * CustomerId, ExecutiveAdminId and ServiceId are primitive ints and read as 0 when absent.
     */
    @SerializedName("CustomerId")
    public int CustomerId;

    @SerializedName("CustomerName")
    public String CustomerName;

    @SerializedName("DueDate")
    public String DueDate;

    @SerializedName("ExecutiveAdminId")
    public int ExecutiveAdminId;

    @SerializedName("ExecutiveName")
    public String ExecutiveName;

    @SerializedName("ExecutiveRemark")
    public String ExecutiveRemark;

    @SerializedName("OrganizationAddress")
    public String OrganizationAddress;

    @SerializedName("OrganizationArea")
    public String OrganizationArea;

    @SerializedName("OrganizationCity")
    public String OrganizationCity;

    @SerializedName("OrganizationGSTNo")
    public String OrganizationGSTNo;

    /**
     * OrganizationId is a String here, whereas GetAllOrganizationInfo and GetOrgFilterInfo declare
     * it as int, so comparing ids across these classes needs a conversion.
     */
    @SerializedName("OrganizationId")
    public String OrganizationId;

    @SerializedName("OrganizationMobileNo")
    public String OrganizationMobileNo;

    @SerializedName("OrganizationName")
    public String OrganizationName;

    @SerializedName("OrganizationPincode")
    public String OrganizationPincode;

    @SerializedName("PaymentMode")
    public String PaymentMode;

    @SerializedName("Pincode")
    public String Pincode;

    @SerializedName("PriorityType")
    public String PriorityType;

    @SerializedName("ProductType")
    public String ProductType;

    @SerializedName("Remark")
    public String Remark;

    @SerializedName("ServiceCompleteDateTime")
    public String ServiceCompleteDateTime;

    @SerializedName("ServiceId")
    public int ServiceId;

    @SerializedName("ServiceScheduledDateTime")
    public String ServiceScheduledDateTime;

    @SerializedName("ServiceType")
    public String ServiceType;

    @SerializedName("Status")
    public boolean Status;

    @SerializedName("IsServiceComplete")
    public boolean IsServiceComplete;

    /**
     * The JSON key isAmountPaid starts lower-case, unlike the other keys; the annotation value
     * must match the payload exactly for Gson to bind it.
     */
    @SerializedName("isAmountPaid")
    public boolean isAmountPaid;

}
