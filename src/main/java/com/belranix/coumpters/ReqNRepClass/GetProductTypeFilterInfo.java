/*
 * One entry of the "ProductType" array in GetFilterDataResp, holding a single product type name.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetProductTypeFilterInfo implements Serializable {

    @SerializedName("ProductType")
    public String ProductType;  // ": ""

}
