/*
 * Wraps a set of server calls behind one helper bound to an Activity. Each public request method
 * checks connectivity, builds a JSON body from its arguments (often adding the stored login id and
 * session code), and POSTs it with a new AsyncHttpClient to an endpoint constant; most of them
 * also put up a progress HUD first. A per-call handler object carries the caller's integer type
 * tag, and on reply passes the decoded body, or on failure the exception message, to the one
 * registered onApiListener together with that tag. The HUD field and the listener field are shared
 * by every request in flight, and the handlers read both when their callbacks fire, not when the
 * request was sent.
 */
package com.belranix.coumpters.CommanClass;

import android.app.Activity;
import android.util.Log;

import com.belranix.coumpters.ModelClass.CustomerInfoModel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONObject;

public class ApiManager {
    /**
     * The Activity is used three ways: for the connectivity check, as the window the HUD and alert
     * are shown on, and as the context argument handed to AsyncHttpClient.post.
     */
    Activity context;
    /**
     * A single HUD slot shared by all requests. Starting a request replaces it, and every
     * handler's onFinish dismisses whatever the slot holds at that moment, so a reply to an
     * earlier request can hide the spinner shown for a later one.
     */
    ProgressHUD mProgressHUD;
    /**
     * Built once in the constructor and used only on the offline path, where it shows the
     * connection error instead of sending anything.
     */
    AlertMessages messages;

    public ApiManager(Activity context) {
        this.context = context;
        messages = new AlertMessages(context);
    }

    /**
     * Callback contract for every request in this class. type is whatever integer the caller
     * passed to the request method, returned unchanged. code is 0 from every handler here, so it
     * carries no HTTP status. responseBody is the UTF-8 decoded reply on success and the
     * throwable's message on failure.
     */
    public interface onApiListener {
        void onApiSuccess(int type, int code, String responseBody);

        void onApiFailure(int type, int code, String responseBody);

        void onApiFinish(int type, int code, String responseBody);
    }

    /**
     * Null until a setListener overload runs; the send helpers check it, so requests made without
     * a listener still run and toggle the HUD, but their results are dropped. Handlers read this
     * field when the reply arrives, so a listener set after a request starts still receives that
     * request's result.
     */
    ApiManager.onApiListener apiListener;

    /**
     * Precondition: the Activity must implement onApiListener, otherwise the cast throws
     * ClassCastException here, at registration time, rather than later in a callback.
     */
    public void setListener(Activity listener) {
        apiListener = (ApiManager.onApiListener) listener;
    }

    /**
     * Replaces any previously registered listener; only one receives callbacks at a time, so two
     * screens sharing one ApiManager cannot both listen.
     */
    public void setListener(onApiListener listener) {
        apiListener = listener;
    }

    /**
     * The three send helpers share one pattern: drop the event when no listener is set, otherwise
     * forward the arguments unchanged.
     */
    private void sendSuccess(int type, int code, String responseBody) {
        if (apiListener != null) {
            apiListener.onApiSuccess(type, code, responseBody);
        }
    }

    private void sendFailure(int type, int code, String responseBody) {
        if (apiListener != null) {
            apiListener.onApiFailure(type, code, responseBody);
        }
    }

    private void sendFinish(int type, int code, String responseBody) {
        if (apiListener != null) {
            apiListener.onApiFinish(type, code, responseBody);
        }
    }

    /**
     * Sends a full customer, service and billing record taken from the model. Unlike the other
     * requests it sends no AuthCode or login id, and it wraps its fields as a string (see below)
     * rather than as a nested object.
     */
    public void GetUserRegistration(int type, CustomerInfoModel modelClass) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                // The old HUD must be dismissed before the field is overwritten, since afterwards
                // nothing holds a reference to it and it would stay on screen. Every request
                // method that shows a HUD repeats this step.
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }
                // Shown before the request is built, so if building the body throws, the catch
                // below is reached with this HUD already up.
                mProgressHUD = ProgressHUD.show(context, "", true, true, null);

                AsyncHttpClient httpClient = new AsyncHttpClient();
                // TIMEOUT is in milliseconds, a 60 second limit. A new client is built per call, so
                // this setting applies to this request only.
                httpClient.setTimeout(Common_Api.TIMEOUT);

                // Android's JSONObject.put with a null value removes the key, so any model field
                // that is null is left out of the body entirely rather than sent as JSON null.
                JSONObject object = new JSONObject();
                object.put("PersonName", modelClass.PersonName);
                object.put("OrganizationName", modelClass.OrganizationName);
                object.put("MobileNo", modelClass.MobileNo);
                object.put("Address", modelClass.Address);
                object.put("Area", modelClass.Area);
                object.put("City", modelClass.City);
                object.put("Pincode", modelClass.Pincode);
                object.put("GSTNo", modelClass.GstNo);
                object.put("Department", modelClass.Department);
                object.put("ProductType", modelClass.ProductType);
                object.put("ServiceType", modelClass.ServiceType);
                object.put("sDateTime", modelClass.Datetime);
                object.put("AssignedTo", modelClass.AssignedTo);
                object.put("PriorityType", modelClass.PriorityType);
                object.put("DueDate", modelClass.DueDatetime);
                object.put("Remark", modelClass.Remark);
                object.put("IsServiceComplete", modelClass.IsServiceComplete);
                object.put("Amount", modelClass.Amount);
                object.put("BillNo", modelClass.BillNo);
                object.put("AmountPaid", modelClass.AmountPaid);

                // The inner object is stored as a string, not as an object, so the body becomes
                // one escaped JSON string inside requestData, e.g.
                // {"requestData":"{\"PersonName\":\"A\"}"}. The server must parse it twice; other
                // calls here nest objects directly.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("requestData", object.toString());

                // Encoded explicitly as UTF-8 bytes. The other calls hand a String and "UTF-8" to
                // StringEntity.
                ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
                // Both lines log at error level; the second writes the inner fields object, not
                // the wrapped body that is actually posted.
                Log.e("url", "registration:" + Common_Api.GetUserRegistration);
                Log.e("registration", "send req:" + object.toString());
                // The request is asynchronous: this returns at once and the result arrives only
                // through the handler, carrying the type given to this method.
                httpClient.post(context, Common_Api.GetUserRegistration, byteArrayEntity, "application/json",
                        new GetUserRegistrationResponseHandlers(type));

            } else {
                // Offline path: no HUD is shown, no handler is created and the listener is never
                // called, so a screen waiting on a callback gets none in this case.
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            // Any exception while building or sending (JSON or encoding) is printed and swallowed;
            // the listener receives no callback for it.
            e.printStackTrace();
        }
    }

    /**
     * Per-request handler that remembers the caller's type tag so the shared listener can tell
     * which request a reply belongs to. A new instance is made for each call, so concurrent
     * requests keep their own tags.
     */
    public class GetUserRegistrationResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public GetUserRegistrationResponseHandlers(int type) {
            this.type = type;
        }

        /**
         * The HTTP status code is not forwarded, and code is always 0. The body is decoded as UTF-8.
         * If bytes is null, new String throws; that is caught and the listener is not called.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The library calls onFinish after onSuccess or onFailure, so the listener's callback runs
         * while the spinner is still visible and the HUD is hidden only afterwards.
         * super.onFinish() runs first to keep the base class's handling.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        /**
         * Only the exception message is forwarded; the status code and any error body the server
         * returned in bytes are dropped, and the listener gets null when the throwable has no
         * message. The message is not decoded, so no catch is needed here.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }

    /**
     * Creates or updates a user account; the password change fields (IsPasswordChange,
     * NewPassword) travel in the same body as the profile fields.
     */
    public void CreateNewUser(int type, int AdminId, String Name, String MobileNo, String Address, String Designation, boolean IsAdmin, boolean Status, String Password, boolean IsPasswordChange, String NewPassword) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }
                mProgressHUD = ProgressHUD.show(context, "", true, true, null);

                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(Common_Api.TIMEOUT);

                JSONObject object = new JSONObject();
                object.put("AdminId", AdminId);
                object.put("Name", Name);
                object.put("Designation", Designation);
                object.put("MobileNo", MobileNo);
                object.put("Address", Address);
                // put(String, boolean) writes JSON true or false, not 1 or 0.
                object.put("Status", Status);
                object.put("IsAdmin", IsAdmin);
                // CreatedBy is filled from the stored login, not from the AdminId argument, so the
                // two may differ when one admin acts on another record.
                object.put("CreatedBy", PreferenceClass.getLoginUserId());
                object.put("Password", Password);
                object.put("IsPasswordChange", IsPasswordChange);
                object.put("NewPassword", NewPassword);
                // The session code is read from preferences at the moment the request is built; a
                // request started before login has stored it carries whatever value the preference
                // holds then.
                object.put("AuthCode", PreferenceClass.getSessionId());

                JSONObject jsonObject = new JSONObject();
                // Unlike registration, the fields are nested as a real object under
                // tblAdminRegistation, e.g. {"tblAdminRegistation":{"AdminId":3,...}}. The key is
                // spelled exactly as the server expects it here.
                jsonObject.put("tblAdminRegistation", object);

                // The body is encoded as UTF-8, as in the registration call, so that names and
                // remarks outside ISO-8859-1 (StringEntity's default) are carried over. The
                // "application/json" argument below sets only the header type. The same applies
                // to every call below built this way.
                StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
                // The reply goes to a CreateNewUserResponseHandlers carrying type; the decoded
                // body is not inspected here, so any success or error flag inside it is for the
                // listener to read.
                httpClient.post(context, Common_Api.CreateNewUser, stringEntity, "application/json",
                        new CreateNewUserResponseHandlers(type));

            } else {
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as the registration handler: it remembers type and forwards results through the
     * shared helpers.
     */
    public class CreateNewUserResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public CreateNewUserResponseHandlers(int type) {
            this.type = type;
        }

        /**
         * Any 2xx reply lands here and its body is decoded as UTF-8 text; a server-reported
         * failure inside a 2xx body still arrives as onApiSuccess.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Dismisses the shared HUD, which by now may belong to a request started after this one.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        /**
         * A failure reaches onApiFailure with code 0, the same code onApiSuccess uses, so
         * listeners must tell the two cases apart by which method is called, not by code.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }

    /**
     * Flat body with lower-case keys and no wrapper object, e.g.
     * {"adminid":1,"userid":0,"authcode":"..."}. The caller chooses both ids here, whereas several
     * calls below take adminid from the login instead.
     */
    public void GetUserDetailList(int type, int AdminId, int UserId) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }
                mProgressHUD = ProgressHUD.show(context, "", true, true, null);

                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(Common_Api.TIMEOUT);

                JSONObject object = new JSONObject();
                object.put("adminid", AdminId);
                object.put("userid", UserId);
                object.put("authcode", PreferenceClass.getSessionId());

                StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");
                httpClient.post(context, Common_Api.GetUserDetailList, stringEntity, "application/json",
                        new GetUserDetailListResponseHandlers(type));

            } else {
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for the user detail list; it passes the reply on undecoded apart from the UTF-8
     * conversion, leaving JSON parsing to the listener.
     */
    public class GetUserDetailListResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public GetUserDetailListResponseHandlers(int type) {
            this.type = type;
        }

        /**
         * A null bytes array makes new String throw; the catch swallows it, so the listener gets
         * no success call for that reply.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }

    /**
     * Posts to the CustomerList endpoint constant; the body pairs the caller's AdminId and
     * CustomerId with the session code, in the same flat form as the user list.
     */
    public void GetCustomerList(int type, int AdminId, int CustomerId) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }
                mProgressHUD = ProgressHUD.show(context, "", true, true, null);

                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(Common_Api.TIMEOUT);

                JSONObject object = new JSONObject();
                object.put("adminid", AdminId);
                object.put("customerid", CustomerId);
                object.put("authcode", PreferenceClass.getSessionId());

                StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");
                httpClient.post(context, Common_Api.CustomerList, stringEntity, "application/json",
                        new GetCustomerListResponseHandlers(type));

            } else {
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for the customer list request; it mirrors the others: it decodes on success and
     * forwards the throwable message on failure.
     */
    public class GetCustomerListResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public GetCustomerListResponseHandlers(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }

    /**
     * Only the organization id comes from the caller; adminid is taken from the stored login, so
     * the result depends on who is signed in.
     */
    public void GetCustomerDetailByOrganizationId(int type, int OrganizationId) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }
                mProgressHUD = ProgressHUD.show(context, "", true, true, null);

                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(Common_Api.TIMEOUT);

                JSONObject object = new JSONObject();
                object.put("adminid", PreferenceClass.getLoginUserId());
                object.put("organizationid", OrganizationId);
                object.put("authcode", PreferenceClass.getSessionId());

                StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");
                httpClient.post(context, Common_Api.GetCustomerDetailByOrganizationId, stringEntity, "application/json",
                        new GetCustomerDetailByOrganizationIdResponseHandlers(type));

            } else {
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for the per-organization customer lookup; it forwards results tagged with the type
     * given when the request was made.
     */
    public class GetCustomerDetailByOrganizationIdResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public GetCustomerDetailByOrganizationIdResponseHandlers(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }

    /**
     * Both ids come from the caller, so the screen decides whose organizations are listed; the
     * session code still comes from preferences.
     */
    public void GetAllOrganizationList(int type, int adminid, int OrganizationId) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }
                mProgressHUD = ProgressHUD.show(context, "", true, true, null);

                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(Common_Api.TIMEOUT);

                JSONObject object = new JSONObject();
                object.put("adminid", adminid);
                object.put("organizationid", OrganizationId);
                object.put("authcode", PreferenceClass.getSessionId());

                StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");
                httpClient.post(context, Common_Api.GetOrganizationList, stringEntity, "application/json",
                        new GetOrganizationListResponseHandlers(type));

            } else {
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles replies to GetAllOrganizationList despite the shorter class name; the name differs
     * from the method that creates it.
     */
    public class GetOrganizationListResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public GetOrganizationListResponseHandlers(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }

    /**
     * Creates or updates a customer record under tblCustomerRegistration. The caller supplies
     * identity, contact and organization fields; the rest are fixed here.
     */
    public void CreateNewCustomer(int type, int customerid, String personname, String mobileno, String department, String address, int organizationid, boolean status) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }
                mProgressHUD = ProgressHUD.show(context, "", true, true, null);

                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(Common_Api.TIMEOUT);

                JSONObject object = new JSONObject();
                object.put("CustomerId", customerid);
                object.put("PersonName", personname);
                object.put("MobileNo", mobileno);
                object.put("Department", department);
                object.put("Address", address);
                // Area, City, Pincode and GSTNo are sent as empty strings on every call, so
                // whatever the server does with them, this request never supplies real values for
                // those fields.
                object.put("Area", "");
                object.put("City", "");
                object.put("Pincode", "");
                object.put("GSTNo", "");
                object.put("OrganizationId", organizationid);
                object.put("Status", status);
                // CreatedBy and AdminLoggedId both get the stored login id, so the server receives
                // the same value twice.
                object.put("CreatedBy", PreferenceClass.getLoginUserId());
                object.put("AuthCode", PreferenceClass.getSessionId());
                object.put("AdminLoggedId", PreferenceClass.getLoginUserId());

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("tblCustomerRegistration", object);
                StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
                // Posts to the CreateAndCustomerList endpoint constant; the handler below receives
                // the reply.
                httpClient.post(context, Common_Api.CreateAndCustomerList, stringEntity, "application/json",
                        new CreateNewCustomerResponseHandlers(type));

            } else {
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for customer creation; it keeps type so the screen can tell this reply from other
     * requests sent by the same ApiManager.
     */
    public class CreateNewCustomerResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public CreateNewCustomerResponseHandlers(int type) {
            this.type = type;
        }

        /**
         * The reply body is forwarded as text; no field of it is checked before onApiSuccess
         * fires.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }

    /**
     * Creates or updates an organization from individual field arguments; organizationid decides
     * which record the server works on, and the stored login id is added as CreatedBy.
     */
    public void GetOrganizationCreate(int type, int organizationid, String mobileNo, String organizationname, String organizationcontactperson, String address, String area, String city, String pincode, String gstno) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }
                mProgressHUD = ProgressHUD.show(context, "", true, true, null);

                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(Common_Api.TIMEOUT);

                JSONObject object = new JSONObject();
                object.put("OrganizationId", organizationid);
                object.put("MobileNo", mobileNo);
                object.put("OrganizationName", organizationname);
                object.put("OrganizationContactPerson", organizationcontactperson);
                object.put("Address", address);
                object.put("Area", area);
                object.put("City", city);
                object.put("Pincode", pincode);
                object.put("GSTNo", gstno);
                object.put("CreatedBy", PreferenceClass.getLoginUserId());
                object.put("AuthCode", PreferenceClass.getSessionId());

                JSONObject jsonObject = new JSONObject();
                // Nested as an object under tblOrganization, the same pattern as user and customer
                // creation.
                jsonObject.put("tblOrganization", object);
                StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
                httpClient.post(context, Common_Api.GetOrganizationCreate, stringEntity, "application/json",
                        new GetOrganizationCreateResponseHandlers(type));

            } else {
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for organization create or update; results are forwarded through the shared listener
     * with the original type.
     */
    public class GetOrganizationCreateResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public GetOrganizationCreateResponseHandlers(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }

    /**
     * Creates or updates a service lead from the model, reading the fields with the 1 suffix for
     * several values and adding the stored login id and session code.
     */
    public void LeadCreateUpdate(int type, CustomerInfoModel modelclass) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }
                mProgressHUD = ProgressHUD.show(context, "", true, true, null);

                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(Common_Api.TIMEOUT);

                JSONObject object = new JSONObject();
                // Fields are copied as they are; a null string field in the model is dropped from
                // the body by JSONObject.put rather than sent empty.
                object.put("ServiceId", modelclass.ServiceId);
                object.put("CustomerId", modelclass.CustomerId);
                object.put("ProductType", modelclass.ProductType1);
                object.put("OrganizationId", modelclass.OrganizationId);
                object.put("ServiceType", modelclass.ServiceType1);
                object.put("ServiceScheduledDateTime", modelclass.ServiceScheduledDateTime);
                object.put("AssignedTo", modelclass.AssignedTo1);
                object.put("PriorityType", modelclass.PriorityType1);
                // DueDate falls back to the appointment when none was picked.
                object.put("DueDate", Utils.isNotEmpty(modelclass.DueDate) ? modelclass.DueDate : modelclass.ServiceScheduledDateTime);
                object.put("Remark", modelclass.Remark1);
                object.put("IsServiceComplete", modelclass.IsServiceComplete1);
                object.put("Amount", modelclass.Amount1);
                object.put("BillNo", modelclass.BillNo1);
                // IsAmountPaid and PaidAmount are separate model fields, sent under separate keys,
                // and neither is derived from the other here.
                object.put("IsAmountPaid", modelclass.IsAmountPaid);
                object.put("Status", modelclass.Status);
                // AdminId and AdminLoggedId both carry the stored login id; the model has no say
                // in either.
                object.put("AdminId", PreferenceClass.getLoginUserId());
                object.put("AuthCode", PreferenceClass.getSessionId());
                object.put("AdminLoggedId", PreferenceClass.getLoginUserId());
                object.put("PaidAmount", modelclass.PaidAmount);
                object.put("NextFollowDate", modelclass.NextFollowDate);

                JSONObject jsonObject = new JSONObject();
                // Wrapped under tblServiceMaster, so the server receives
                // {"tblServiceMaster":{...}}.
                jsonObject.put("tblServiceMaster", object);
                StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
                httpClient.post(context, Common_Api.LeadCreateUpdate, stringEntity, "application/json",
                        new LeadCreateUpdateResponseHandlers(type));

            } else {
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for lead create or update; on success the listener receives the server's text body
     * with code 0.
     */
    public class LeadCreateUpdateResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public LeadCreateUpdateResponseHandlers(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }

    /**
     * Updates payment and follow-up data on an existing lead identified by ServiceId. The money
     * fields arrive as Strings and are put as JSON strings, e.g. "paidamount":"500" rather than
     * 500; no number parsing or checking happens here.
     */
    public void ExecutiveLeadCreateUpdate(int type, int ServiceId, String PaidAmount, String BillNo, String ExecutiveRemark, String PaymentMode, String NextFollowDate) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }
                mProgressHUD = ProgressHUD.show(context, "", true, true, null);

                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(Common_Api.TIMEOUT);

                JSONObject object = new JSONObject();
                object.put("serviceid", ServiceId);
                object.put("paidamount", PaidAmount);
                object.put("billno", BillNo);
                object.put("nextfollowdate", NextFollowDate);
                object.put("executiveremark", ExecutiveRemark);
                object.put("paymentmode", PaymentMode);
                // adminid is always the stored login id, so the executive making the update is
                // identified by the session, not by an argument.
                object.put("adminid", PreferenceClass.getLoginUserId());
                object.put("authcode", PreferenceClass.getSessionId());

                StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");
                httpClient.post(context, Common_Api.ExecutiveLeadCreateUpdate, stringEntity, "application/json",
                        new ExecutiveLeadCreateUpdateResponseHandlers(type));

            } else {
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for the executive lead update; it is structured like every other handler in this
     * class.
     */
    public class ExecutiveLeadCreateUpdateResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public ExecutiveLeadCreateUpdateResponseHandlers(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }

    /**
     * Requests chart data with only the stored login id and session code; the caller can pass
     * nothing but the type tag.
     */
    public void GetPaymentChartData(int type) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }
                mProgressHUD = ProgressHUD.show(context, "", true, true, null);

                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(Common_Api.TIMEOUT);

                JSONObject object = new JSONObject();
                object.put("adminid", PreferenceClass.getLoginUserId());
                object.put("authcode", PreferenceClass.getSessionId());

                StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");
                // The endpoint constant is named GetPaymetChart and is used here as it stands.
                httpClient.post(context, Common_Api.GetPaymetChart, stringEntity, "application/json",
                        new GetPaymentChartDataResponseHandlers(type));

            } else {
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for payment chart data; the raw text reply is passed to the listener for parsing.
     */
    public class GetPaymentChartDataResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public GetPaymentChartDataResponseHandlers(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }

    /**
     * Same two identity fields as the admin chart call, plus userid.
     */
    public void GetExecutivePaymentChartData(int type) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }
                mProgressHUD = ProgressHUD.show(context, "", true, true, null);

                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(Common_Api.TIMEOUT);

                JSONObject object = new JSONObject();
                object.put("adminid", PreferenceClass.getLoginUserId());
                object.put("authcode", PreferenceClass.getSessionId());
                // userid is filled with the same stored login id as adminid, so an executive can
                // only request their own chart through this method.
                object.put("userid", PreferenceClass.getLoginUserId());

                StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");
                httpClient.post(context, Common_Api.GetExecutivePaymetChart, stringEntity, "application/json",
                        new GetExecutivePaymentChartDataResponseHandlers(type));

            } else {
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for the executive chart request; it forwards results with the caller's type tag.
     */
    public class GetExecutivePaymentChartDataResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public GetExecutivePaymentChartDataResponseHandlers(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }

    /**
     * The AdminId argument is the account whose password is reset; it is sent as userid, while
     * adminid is the signed-in user performing the reset.
     */
    public void ResetUserPassword(int type, int AdminId, String ResetPassword) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }
                mProgressHUD = ProgressHUD.show(context, "", true, true, null);

                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(Common_Api.TIMEOUT);

                JSONObject object = new JSONObject();
                object.put("adminid", PreferenceClass.getLoginUserId());
                object.put("authcode", PreferenceClass.getSessionId());
                object.put("userid", AdminId);
                // The new password is sent as given; nothing here checks length or content.
                object.put("resetpassword", ResetPassword);

                StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");
                httpClient.post(context, Common_Api.ResetUserPassword, stringEntity, "application/json",
                        new ResetUserPasswordResponseHandlers(type));

            } else {
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for the password reset; the listener learns the outcome only from the body text or
     * the failure message.
     */
    public class ResetUserPasswordResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public ResetUserPasswordResponseHandlers(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }

    /**
     * Sends only mobile number and password, with no session code or login id; along with
     * registration it is the only request here without AuthCode, so it can run before any session
     * is stored.
     */
    public void GetUserLogin(int type, String MobileNo, String Password) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }
                mProgressHUD = ProgressHUD.show(context, "", true, true, null);

                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(Common_Api.TIMEOUT);

                JSONObject object = new JSONObject();
                object.put("mobileno", MobileNo);
                object.put("password", Password);

                // As with the other calls, the credentials are encoded as UTF-8 before being
                // posted as JSON.
                StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");
                httpClient.post(context, Common_Api.GetUserLogin, stringEntity, "application/json",
                        new GetUserLoginResponseHandlers(type));

            } else {
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for login; whatever the screen does with a successful reply (such as storing a
     * session) happens in the listener, not here.
     */
    public class GetUserLoginResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public GetUserLoginResponseHandlers(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }

    /**
     * Fetches filter data for the signed-in admin; the body holds only the stored login id and
     * session code.
     */
    public void GetDataFilter(int type) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }
                mProgressHUD = ProgressHUD.show(context, "", true, true, null);

                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(Common_Api.TIMEOUT);

                JSONObject object = new JSONObject();
                object.put("adminid", PreferenceClass.getLoginUserId());
                object.put("authcode", PreferenceClass.getSessionId());

                StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");
                httpClient.post(context, Common_Api.GetDataFilter, stringEntity, "application/json",
                        new GetDataFilterResponseHandlers(type));

            } else {
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for the filter data request; results go to onApiSuccess or onApiFailure with code 0.
     */
    public class GetDataFilterResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public GetDataFilterResponseHandlers(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }

    /**
     * Paged, filtered lead query. All paging and filter values are passed through unchecked, e.g.
     * pageno 1 with pagesize 20 asks for the first 20 rows under whatever numbering the server
     * uses; sortby and filterby are sent as the integers given.
     */
    public void GetAllLeadList(int type, int serviceid, int sortby, int filterby, String filterdata, int pageno, int pagesize, boolean wanttodaydata, int executiveid, boolean isadmin) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }
                mProgressHUD = ProgressHUD.show(context, "", true, true, null);

                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(Common_Api.TIMEOUT);

                JSONObject object = new JSONObject();
                // adminid comes from the stored login while executiveid and isadmin come from the
                // caller, so a screen can ask for one executive's leads under the signed-in
                // admin's session.
                object.put("adminid", PreferenceClass.getLoginUserId());
                object.put("authcode", PreferenceClass.getSessionId());
                object.put("serviceid", serviceid);
                object.put("sortby", sortby);
                object.put("filterby", filterby);
                object.put("filterdata", filterdata);
                object.put("pageno", pageno);
                object.put("pagesize", pagesize);
                object.put("isadmin", isadmin);
                // wanttodaydata is a separate boolean flag sent beside the filters; this method
                // does not combine it with filterdata in any way.
                object.put("wanttodaydata", wanttodaydata);
                object.put("executiveid", executiveid);

                StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");
                httpClient.post(context, Common_Api.GetAllLeadList, stringEntity, "application/json",
                        new GetAllLeadListResponseHandlers(type));

            } else {
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for the lead list; each page arrives as a separate onApiSuccess carrying the same
     * type unless the caller varies it.
     */
    public class GetAllLeadListResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public GetAllLeadListResponseHandlers(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }

    /**
     * Marks credit for one service on behalf of the signed-in admin; only the service id comes
     * from the caller.
     */
    public void SaveCreditAmountsByAdmin(int type, int serviceid) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }
                mProgressHUD = ProgressHUD.show(context, "", true, true, null);

                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(Common_Api.TIMEOUT);

                JSONObject object = new JSONObject();
                object.put("adminid", PreferenceClass.getLoginUserId());
                object.put("authcode", PreferenceClass.getSessionId());
                // This key is spelled serviceId, camel case, unlike the lower-case serviceid used
                // by the lead list and lead delete calls.
                object.put("serviceId", serviceid);

                StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");
                httpClient.post(context, Common_Api.SaveCreditAmountsByAdmin, stringEntity, "application/json",
                        new SaveCreditAmountsByAdminResponseHandlers(type));

            } else {
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for the credit save; it forwards results through the shared listener.
     */
    public class SaveCreditAmountsByAdminResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public SaveCreditAmountsByAdminResponseHandlers(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }

    /**
     * Unlike the other requests, this one dismisses any visible HUD but shows no new one, so the
     * delete runs without a spinner; the handler's onFinish still dismisses whatever HUD is
     * current then.
     */
    public void GetDeleteOrganization(int type, int OrganizationId) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }

                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(Common_Api.TIMEOUT);

                JSONObject object = new JSONObject();
                object.put("adminid", PreferenceClass.getLoginUserId());
                object.put("authcode", PreferenceClass.getSessionId());
                // The organization is named only by id; no confirmation or check happens here
                // before the request is sent.
                object.put("organizationid", OrganizationId);

                StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");
                httpClient.post(context, Common_Api.GetDeleteOrganization, stringEntity, "application/json",
                        new GetDeleteOrganizationResponseHandlers(type));

            } else {
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for organization delete; since no HUD was shown for this call, its onFinish only
     * hides a HUD belonging to some other request.
     */
    public class GetDeleteOrganizationResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public GetDeleteOrganizationResponseHandlers(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }

    /**
     * Deletes a lead by service id, following the same no-HUD pattern as the organization delete.
     */
    public void GetDeleteLead(int type, int ServiceId) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }

                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(Common_Api.TIMEOUT);

                JSONObject object = new JSONObject();
                object.put("adminid", PreferenceClass.getLoginUserId());
                object.put("authcode", PreferenceClass.getSessionId());
                // Lower-case serviceid, matching the lead list call rather than the credit call's
                // serviceId.
                object.put("serviceid", ServiceId);

                StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");
                httpClient.post(context, Common_Api.GetDeleteLead, stringEntity, "application/json",
                        new GetDeleteLeadResponseHandlers(type));

            } else {
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for lead delete; the listener gets the body text on success and the throwable
     * message on failure.
     */
    public class GetDeleteLeadResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public GetDeleteLeadResponseHandlers(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }

    /**
     * Deletes a customer by id, again without showing a HUD of its own.
     */
    public void GetDeleteCustomer(int type, int CustomerId) {
        try {
            if (Common_Api.isNetworkAvailable(context)) {
                if (mProgressHUD != null && mProgressHUD.isShowing()) {
                    mProgressHUD.dismiss();
                }

                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(Common_Api.TIMEOUT);

                JSONObject object = new JSONObject();
                object.put("adminid", PreferenceClass.getLoginUserId());
                object.put("authcode", PreferenceClass.getSessionId());
                // Sent as customerId in camel case, while the customer list call uses customerid.
                object.put("customerId", CustomerId);

                StringEntity stringEntity = new StringEntity(object.toString(), "UTF-8");
                httpClient.post(context, Common_Api.GetDeleteCustomer, stringEntity, "application/json",
                        new GetDeleteCustomerResponseHandlers(type));

            } else {
                messages.showErrorInConnection();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for customer delete, the last of the per-request handlers; like the rest it reports
     * code 0 and leaves interpreting the reply to the listener.
     */
    public class GetDeleteCustomerResponseHandlers extends AsyncHttpResponseHandler {
        int type;

        public GetDeleteCustomerResponseHandlers(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                sendSuccess(type, 0, new String(bytes, "UTF-8"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        }

        /**
         * The failure path skips decoding entirely, so unlike onSuccess it needs no try block
         * around the listener call.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            sendFailure(type, 0, throwable.getMessage());
        }
    }
}
