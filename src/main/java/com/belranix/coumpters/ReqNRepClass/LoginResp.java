/*
 * Gson envelope for a login reply: an AUTH_Code string, status text, a message, and the "User"
 * array of LoginInfo records, which is null if absent.
 */
package com.belranix.coumpters.ReqNRepClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoginResp implements Serializable {

    @SerializedName("AUTH_Code")
    public String AUTH_Code;

    @SerializedName("Status")
    public String Status;

    @SerializedName("StatusMsg")
    public String StatusMsg;

    @SerializedName("User")
    public List<LoginInfo> listLoginInfo;

}
