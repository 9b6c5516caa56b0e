/*
 * One area option in the "Area" array of GetFilterDataResp, carrying the area name with its city
 * and pincode as Strings.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetAreaFilterInfo implements Serializable {

    @SerializedName("Area")
    public String Area; //": ""

    @SerializedName("City")
    public String City; // ": ""

    @SerializedName("Pincode")
    public String Pincode; // ": ""

}
