/*
 * Gson envelope that bundles every filter option list in one reply: areas, cities, customers,
 * departments, executives, organizations, product types and service types, each read from its own
 * JSON key.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetFilterDataResp implements Serializable {

    @SerializedName("Status")
    public String Status;

    @SerializedName("StatusMsg")
    public String StatusMsg;

    /**
     * Each list stays null when its key is absent from the JSON, so callers need a null check
     * before iterating any of them.
     */
    @SerializedName("Area")
    public List<GetAreaFilterInfo> listGetAreaFilterInfo;

    @SerializedName("City")
    public List<GetCityFilterInfo> listGetCityFilterInfo;

    @SerializedName("Customers")
    public List<GetCustFilterInfo> listGetCustFilterInfo;

    @SerializedName("Department")
    public List<GetDepartmentFilterInfo> listGetDepartmentFilterInfo;

    @SerializedName("ExecutiveList")
    public List<GetExecutiveFilterInfo> listGetExecutiveListFilterInfo;

    @SerializedName("Organization")
    public List<GetOrgFilterInfo> listGetOrgFilterInfo;

    @SerializedName("ProductType")
    public List<GetProductTypeFilterInfo> listGetProductTypeListFilterInfo;

    @SerializedName("ServiceType")
    public List<GetServiceTypeFilterInfo> listGetServiceTypeListFilterInfo;

}
