/*
 * One entry of the "City" array in GetFilterDataResp, holding just a city name.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetCityFilterInfo implements Serializable {

    @SerializedName("City")
    public String City; // ": ""

}
