/*
 * Holds the web service endpoint strings and result constants shared across the app, plus two
 * checks of the device's network state. Each endpoint is built once, when the class is first
 * initialized, by appending a path to BASE_URL. The base must therefore be set through the system
 * property before any member of this class is touched.
 */
package com.belranix.coumpters.CommanClass;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Common_Api {

    // Settings (system properties) point these at another server, such as the stub server in stubs/.
    public  static String BASE_URL=System.getProperty("service.url", "http://api.service.example/service.svc/");
    public static String STORE_URL=System.getProperty("store.url", "https://play.google.com/store/apps/details?id=");
    /**
     * Endpoints are concatenated during class initialization, so assigning a new value to BASE_URL
     * later leaves every one of these strings pointing at the old base.
     */
    public static String GetUserLogin=BASE_URL+"userlogin";
    public static String GetUserRegistration=BASE_URL+"InsertCustomerRegistrationAndServiceData";
    public static String CreateNewUser=BASE_URL+"adminregistrationpost";
    public static String GetUserDetailList=BASE_URL+"getuserdetails";
    public static String CustomerList=BASE_URL+"getcustomerdetails";
    public static String CreateAndCustomerList=BASE_URL+"customerregistrationpost";
    public static String ResetUserPassword=BASE_URL+"resetexecutivepassword";
    public static String LeadCreateUpdate=BASE_URL+"servicemasterpost";
    public static String GetDataFilter=BASE_URL+"getautosuggestlist";
    public static String GetAllLeadList=BASE_URL+"servicemastersortfilterget";
    public static String ExecutiveLeadCreateUpdate=BASE_URL+"servicepaymentpost";
    public static String GetPaymetChart=BASE_URL+"getlastweekservicedetails";
    public static String GetExecutivePaymetChart=BASE_URL+"GetLastWeekServiceDetails";
    public static String GetOrganizationCreate=BASE_URL+"createorganization";
    public static String GetOrganizationList=BASE_URL+"getorganization";
    public static String GetCustomerDetailByOrganizationId=BASE_URL+"getcustomerbyorganization";
    public static String GetDeleteOrganization=BASE_URL+"deleteorganization";
    public static String SaveCreditAmountsByAdmin=BASE_URL+"updateserviceoncreditstatus";
    public static String GetDeleteCustomer=BASE_URL+"deletecustomer";
    public static String GetDeleteLead=BASE_URL+"servicemasterdelete";






    public static final String SUCCESS = "SUCCESS";
    /**
     * Replies are matched against the text ERROR here, not the word FAILURE, so a server reply
     * must carry ERROR to count as a failure.
     */
    public static final String FAILURE = "ERROR";
    public static final int TIMEOUT=60*1000;





    /*------------------------ CHECK INTERNET CONNECTION ---------------------------*/

    public static boolean isNetworkAvailable(Context context){
        // Returns true only when a default network exists and is connected. With no network,
        // getActiveNetworkInfo returns null, which gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @SuppressWarnings("deprecation")
    public static boolean isInternetConnected(Context context){
        try{
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            // Mobile and Wi-Fi are queried separately, and a link that is still connecting counts,
            // so this can return true before traffic can flow, unlike isNetworkAvailable.
            NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobileNetwork != null && mobileNetwork.isConnectedOrConnecting())
                    || (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting())) {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any exception while querying makes the method report a connection, so callers go on
            // to attempt the request instead of stopping.
            return true;
        }
        return false;
    }



}
