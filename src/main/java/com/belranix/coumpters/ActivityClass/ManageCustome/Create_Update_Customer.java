/*
 * Drives one screen that creates, updates or deletes a customer record through ApiManager
 * requests. The launching intent supplies an update flag and a serialized customer list, and in
 * update mode the form is filled from that list's first entry. A single listener,
 * GetCustomerRegistration, routes each successful response by its code to the save (6), suggestion
 * (9) or delete (22) handler. Text watchers switch between an organization-plus-department path
 * and an address path, so filling one hides the other. The selected organization id is shared
 * state: the picker dialog, the suggestion handler and the save call all read or write it, and a
 * successful save or delete ends the screen with result 1.
 */
package com.belranix.coumpters.ActivityClass.ManageCustome;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.belranix.coumpters.ActivityClass.ManageOrganization.Create_Organization;
import com.belranix.coumpters.Adapter.DepartmentFilterAdapter;
import com.belranix.coumpters.Adapter.LeadOrganizationFilterAdapter;
import com.belranix.coumpters.CommanClass.AlertMessages;
import com.belranix.coumpters.CommanClass.ApiManager;
import com.belranix.coumpters.CommanClass.PreferenceClass;
import com.belranix.coumpters.CommanClass.Utils;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.CommonResp;
import com.belranix.coumpters.ReqNRepClass.GetAllCustListResp;
import com.belranix.coumpters.ReqNRepClass.GetFilterDataResp;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered as the click listener for every tappable view on the form; its own TextWatcher
 * methods are empty, and the real watchers are anonymous classes attached in FindControlsView.
 */
public class Create_Update_Customer extends AppCompatActivity implements View.OnClickListener,TextWatcher {

    RecyclerView Rcy_OrganizationName, Rcy_Area, Rcy_City, Rcy_Department;
    EditText et_Department;
    ImageView Img_Next, Img_Back, Img_AddOrg,Img_Delete;
    TextView toolbar_title;
    /**
     * Read from the "isUpdate" extra, defaulting to false; it picks the toolbar title, shows the
     * delete icon, chooses the update or create save path and enables matching the organization by
     * id when suggestions arrive.
     */
    boolean isUpdate;
    /**
     * Read from the "customerdetails" extra; only element 0 of its list is ever read, and only on
     * the update path.
     */
    GetAllCustListResp getAllCustListResp;
    CommonResp commonResp;
    AlertMessages alertMessages;
    ApiManager apiManager;
    /**
     * Request code for READ_CONTACTS, matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CONTACT = 99;

    //This is for Organization Spinner
    EditText et_PersonName, et_OrganizationName, et_MobileNo, et_Address, et_Area, et_City, et_Pincode, et_GstNO;
    LeadOrganizationFilterAdapter organizationFilterAdapter;
    DepartmentFilterAdapter departmentFilterAdapter;
    /**
     * Stays null until a code-9 response is parsed, so the department watcher and the organization
     * field click both check it before reading its lists.
     */
    GetFilterDataResp getFilterDataResp;
    String selectedOrganizationName = "";
    /**
     * Starts at 0 in create mode and is sent with every save; it is set from the customer entry,
     * from a picker choice or from a name match after an organization is added.
     */
    int selectedOrganizationId;
    /**
     * Set only by setCustomerDetails, so it holds a real id only in update mode, the only mode
     * where the delete icon is shown.
     */
    int selectedCustomerId;
    /**
     * -1 means no organization has been picked from the dialog yet.
     */
    int selectedOrganizationPos = -1;

    TextInputLayout Txt_OrganizationName, Txt_Department,Txt_Address;
    RelativeLayout Rl_Contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create__update__customer);

        // Any exception thrown during setup is only printed, so the screen stays up with whatever
        // views were bound before the failure.
        try {
            FindControlsView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void FindControlsView() {

        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        getAllCustListResp = (GetAllCustListResp) getIntent().getSerializableExtra("customerdetails");

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        departmentFilterAdapter = new DepartmentFilterAdapter(Create_Update_Customer.this);
        organizationFilterAdapter = new LeadOrganizationFilterAdapter(Create_Update_Customer.this);
        toolbar_title.setText(isUpdate ? "Update Customer" : "Create Customer");
        toolbar_title.setTextColor(Color.WHITE);
        alertMessages = new AlertMessages(Create_Update_Customer.this);
        apiManager = new ApiManager(Create_Update_Customer.this);
        // The listener must be set before the first request at the end of this method, or the
        // suggestion response would not reach its handler.
        apiManager.setListener(new GetCustomerRegistration());
        Img_Next = (ImageView) findViewById(R.id.Img_Next);
        Img_Back = (ImageView) findViewById(R.id.Img_Back);
        Img_Delete = (ImageView) findViewById(R.id.Img_Delete);
        Img_Next.setVisibility(View.VISIBLE);

        Img_Next.setImageDrawable(getResources().getDrawable(R.drawable.ic_true));

        et_PersonName = (EditText) findViewById(R.id.et_PersonName);
        et_OrganizationName = (EditText) findViewById(R.id.et_OrganizationName);
        et_MobileNo = (EditText) findViewById(R.id.et_MobileNo);
        et_Address = (EditText) findViewById(R.id.et_Address);
        et_Area = (EditText) findViewById(R.id.et_Area);
        et_City = (EditText) findViewById(R.id.et_City);
        et_Pincode = (EditText) findViewById(R.id.et_Pincode);
        et_GstNO = (EditText) findViewById(R.id.et_GstNO);
        et_Department = (EditText) findViewById(R.id.et_Department);
        Rcy_OrganizationName = findViewById(R.id.Rcy_OrganizationName);
        Rcy_Area = findViewById(R.id.Rcy_Area);
        Rcy_City = findViewById(R.id.Rcy_City);
        Rcy_Department = findViewById(R.id.Rcy_Department);
        Img_AddOrg = (ImageView) findViewById(R.id.Img_AddOrg);
        Txt_OrganizationName = (TextInputLayout) findViewById(R.id.Txt_OrganizationName);
        Txt_Department = (TextInputLayout) findViewById(R.id.Txt_Department);
        Txt_Address = (TextInputLayout) findViewById(R.id.Txt_Address);
        Rl_Contact = (RelativeLayout) findViewById(R.id.Rl_Contact);


        Img_Next.setOnClickListener(this);
        Img_Back.setOnClickListener(this);
        Img_AddOrg.setOnClickListener(this);
        et_OrganizationName.setOnClickListener(this);
        Img_Delete.setOnClickListener(this);
        Rl_Contact.setOnClickListener(this);

        // Only the department list gets a layout manager and adapter here; organization
        // suggestions are shown in a dialog ListView instead.
        LinearLayoutManager manager = new LinearLayoutManager(Create_Update_Customer.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        Rcy_Department.setLayoutManager(manager);
        Rcy_Department.setAdapter(departmentFilterAdapter);

        // Filling the fields happens before the watchers below are attached, so those setText
        // calls fire no watcher and setCustomerDetails sets the field visibility itself.
        if (isUpdate) {
            Img_Delete.setVisibility(View.VISIBLE);
            setCustomerDetails();
        }

        // Requests the suggestion lists with code 9; the result arrives later in
        // GetDataFilterResponseHandle, and until then getFilterDataResp is null.
        apiManager.GetDataFilter(9);

        et_Department.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Does nothing until suggestions with at least one department have loaded. Empty
                // text hides the list; any other text shows it and filters the full department
                // list by what was typed.
                if (getFilterDataResp != null && getFilterDataResp.listGetDepartmentFilterInfo != null && getFilterDataResp.listGetDepartmentFilterInfo.size() > 0) {
                    if (Utils.isEmpty(String.valueOf(s))) {
                        Rcy_Department.setVisibility(View.GONE);
                    } else {
                        Rcy_Department.setVisibility(View.VISIBLE);
                        departmentFilterAdapter.filter(s.toString(), (ArrayList) getFilterDataResp.listGetDepartmentFilterInfo);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_OrganizationName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty organization shows the department field and hides the address field,
                // and an empty one does the reverse. Since the address watcher also toggles the
                // department field, the field edited last decides its visibility.
                if (s.toString().equals("")) {
                    Txt_Department.setVisibility(View.GONE);
                    Txt_Address.setVisibility(View.VISIBLE);
                } else {
                    Txt_Department.setVisibility(View.VISIBLE);
                    Txt_Address.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_Address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s,int start, int before, int count) {
                // Typing an address, for example "12 Main St", hides the department and
                // organization fields and the add-organization button; clearing it shows all three
                // again.
                if (Utils.isEmpty(s.toString())) {
                    Txt_Department.setVisibility(View.VISIBLE);
                    Txt_OrganizationName.setVisibility(View.VISIBLE);
                    Img_AddOrg.setVisibility(View.VISIBLE);
                } else {
                    Txt_Department.setVisibility(View.GONE);
                    Txt_OrganizationName.setVisibility(View.GONE);
                    Img_AddOrg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Precondition: the customer list has at least one entry, because get(0) is read without a
     * size check; an exception here is caught by onCreate. Each field falls back to "" when
     * Utils.isNotEmpty rejects the value, and the organization name may later be replaced by the
     * name matched by id in the suggestion handler.
     */
    private void setCustomerDetails() {
        selectedOrganizationId=getAllCustListResp.listGetAllCustListInfo.get(0).OrganizationId;
        selectedCustomerId=getAllCustListResp.listGetAllCustListInfo.get(0).CustomerId;
        et_PersonName.setText(Utils.isNotEmpty(getAllCustListResp.listGetAllCustListInfo.get(0).PersonName) ? getAllCustListResp.listGetAllCustListInfo.get(0).PersonName : "");
        et_OrganizationName.setText(Utils.isNotEmpty(getAllCustListResp.listGetAllCustListInfo.get(0).OrganizationName) ? getAllCustListResp.listGetAllCustListInfo.get(0).OrganizationName : "");
        et_MobileNo.setText(Utils.isNotEmpty(getAllCustListResp.listGetAllCustListInfo.get(0).MobileNo) ? getAllCustListResp.listGetAllCustListInfo.get(0).MobileNo : "");
        et_Department.setText(Utils.isNotEmpty(getAllCustListResp.listGetAllCustListInfo.get(0).Department)? getAllCustListResp.listGetAllCustListInfo.get(0).Department:"");
        et_Address.setText(Utils.isNotEmpty(getAllCustListResp.listGetAllCustListInfo.get(0).Address)? getAllCustListResp.listGetAllCustListInfo.get(0).Address:"");

        // Mirrors the address watcher's rule by hand, because that watcher is not attached yet
        // when this runs.
        if (Utils.isEmpty(et_Address.getText().toString())) {
            Txt_Department.setVisibility(View.VISIBLE);
            Txt_OrganizationName.setVisibility(View.VISIBLE);
            Img_AddOrg.setVisibility(View.VISIBLE);
        } else {
            Txt_Department.setVisibility(View.GONE);
            Txt_OrganizationName.setVisibility(View.GONE);
            Img_AddOrg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the contact request is handled. A denial shows a toast, and a grant does nothing
        // more, so the user must tap the contact row again to open the picker.
        switch (requestCode) {
            case PERMISSION_REQUEST_CONTACT: {
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "No Permissions ", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Img_Back:
                onBackPressed();
                break;
            case R.id.Img_Next:
                // All five inputs are trimmed, so a value of only spaces counts as empty in the
                // checks below.
                String ContactNo = et_MobileNo.getText().toString().trim();
                String ContactName = et_PersonName.getText().toString().trim();
                String OrganizationName = et_OrganizationName.getText().toString().trim();
                String Department = et_Department.getText().toString().trim();
                String Address = et_Address.getText().toString().trim();

                // Both modes check in the same order: mobile present, name present, mobile format.
                // Then a non-empty organization name skips the address check, and otherwise an
                // address is required. For example, a valid name and number with both organization
                // and address blank gives "Enter Address!". Update sends the stored customer id
                // and status; create sends id 0 and false.
                if (isUpdate) {
                    if (Utils.isEmpty(ContactNo)) {
                        alertMessages.showWarningMessage("Enter Mobile Number!");
                    } else if (Utils.isEmpty(ContactName)) {
                        alertMessages.showWarningMessage("Enter Customer Name!");
                    } else if (!isValidMobile(ContactNo)) {
                        alertMessages.showWarningMessage("Enter 10 digit Number!");
                    } else if (!Utils.isEmpty(OrganizationName)) {
                        apiManager.CreateNewCustomer(6, getAllCustListResp.listGetAllCustListInfo.get(0).CustomerId, ContactName, ContactNo, Department, Address, selectedOrganizationId, getAllCustListResp.listGetAllCustListInfo.get(0).Status);
                    } else {
                        if (Utils.isEmpty(Address)) {
                            alertMessages.showWarningMessage("Enter Address!");
                        } else {
                            apiManager.CreateNewCustomer(6, getAllCustListResp.listGetAllCustListInfo.get(0).CustomerId, ContactName, ContactNo, Department, Address, selectedOrganizationId, getAllCustListResp.listGetAllCustListInfo.get(0).Status);
                        }
                    }
                } else {
                    if (Utils.isEmpty(ContactNo)) {
                        alertMessages.showWarningMessage("Enter Mobile Number!");
                    } else if (Utils.isEmpty(ContactName)) {
                        alertMessages.showWarningMessage("Enter Customer Name!");
                    } else if (!isValidMobile(ContactNo)) {
                        alertMessages.showWarningMessage("Enter 10 digit Number!");
                    } else {
                        if (!Utils.isEmpty(OrganizationName)) {
                            // On create, the contact name is written to preferences before the
                            // request goes out, whatever the response turns out to be.
                            PreferenceClass.putUserName(ContactName);
                            apiManager.CreateNewCustomer(6, 0, ContactName, ContactNo, Department, Address, selectedOrganizationId, false);
                        } else {
                            if (Utils.isEmpty(Address)) {
                                alertMessages.showWarningMessage("Enter Address!");
                            } else {
                                PreferenceClass.putUserName(ContactName);
                                apiManager.CreateNewCustomer(6, 0, ContactName, ContactNo, Department, Address, selectedOrganizationId, false);
                            }
                        }
                    }
                }
                break;
            case R.id.Img_Delete:
                showDeleteConfirmation("Are you sure you want to delete this Customer?");
                break;
            // Tapping the organization field opens the picker only once organization suggestions
            // have loaded and are non-empty; before that, the tap does nothing.
            case R.id.et_OrganizationName:
                try {
                    if(getFilterDataResp!=null && getFilterDataResp.listGetOrgFilterInfo!=null && getFilterDataResp.listGetOrgFilterInfo.size()>0) {
                        showListViewDialog("Select Organization Name", et_OrganizationName, 1);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                break;
            // Sets the "CreateOrganization" marker before launching with request code 1. On return
            // the suggestions are reloaded, and the reload uses that marker to select the
            // organization whose name equals the stored lead value.
            case R.id.Img_AddOrg:
                PreferenceClass.putGenerateLead("CreateOrganization");
                startActivityForResult(new Intent(Create_Update_Customer.this, Create_Organization.class), 1);
                break;
            case R.id.Rl_Contact:
                // On API 23 and up, a granted permission opens ContactClass with request code 2.
                // If a rationale is due, a dialog asks for permission when it is dismissed;
                // otherwise the permission is requested directly. Below 23, the picker opens
                // without any check.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(Create_Update_Customer.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.READ_CONTACTS)) {

                            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                            alertBuilder.setTitle("Contacts access needed");
                            alertBuilder.setPositiveButton(android.R.string.ok, null);
                            alertBuilder.setMessage("please confirm Contacts access");
                            alertBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                // Activity.requestPermissions exists from API 23; this dialog is
                                // built only inside the SDK_INT >= 23 branch.
                                @TargetApi(Build.VERSION_CODES.M)
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    requestPermissions(
                                            new String[]
                                                    {Manifest.permission.READ_CONTACTS}
                                            , PERMISSION_REQUEST_CONTACT);
                                }
                            });
                            alertBuilder.show();

                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                                    PERMISSION_REQUEST_CONTACT);
                        }
                    } else {
                        startActivityForResult(new Intent(Create_Update_Customer.this, ContactClass.class), 2);
                    }
                } else {
                    startActivityForResult(new Intent(Create_Update_Customer.this, ContactClass.class), 2);
                }
                break;
        }
    }

    /**
     * Neither back nor a touch outside closes the dialog, so the user must pick Yes or No. Yes
     * sends a code-22 request for selectedCustomerId, and its reply goes to
     * GetDeleteCustomerResponseHandle.
     */
    private void showDeleteConfirmation(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Create_Update_Customer.this);
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        apiManager.GetDeleteCustomer(22, selectedCustomerId);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog alert = builder.create();
        // The animation style is set on the window's attributes before show(), so it applies when
        // the dialog first appears.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    @SuppressLint("LongLogTag")
    private void GetCustomerRegistrationResponseHandle(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            String CustomerResult = jsonObject.getString("CustomerRegistrationPostResult");
            Log.e("onSuccess getupdatecust resp:", "-" + CustomerResult.toString());
            JSONArray jsonArray = new JSONArray(CustomerResult.toString());
            commonResp = new Gson().fromJson(jsonArray.get(0).toString(), CommonResp.class);
            if (commonResp != null && !commonResp.Status.equalsIgnoreCase("ERROR")) {
                showSuccessMessage(commonResp.StatusMsg);
            } else {
                String errorMessage = commonResp.StatusMsg;
                alertMessages.showErrorMessage("" + errorMessage);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("LongLogTag")
    private void GetDeleteCustomerResponseHandle(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            String CustomerResult = jsonObject.getString("Delete_CustomerResult");
            Log.e("onSuccess DeleteCustomer resp:", "-" + CustomerResult.toString());
            JSONArray jsonArray = new JSONArray(CustomerResult.toString());
            commonResp = new Gson().fromJson(jsonArray.get(0).toString(), CommonResp.class);
            if (commonResp != null && !commonResp.Status.equalsIgnoreCase("ERROR")) {
                showSuccessMessage(commonResp.StatusMsg);
            } else {
                String errorMessage = commonResp.StatusMsg;
                alertMessages.showErrorMessage("" + errorMessage);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //Display success message
    private void showSuccessMessage(String msg) {
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(msg)
                .setConfirmClickListener(new ResultOk())
                .show();
    }

    /**
     * When the marker preference is "GenerateCustomer" or "CreateLeadCustomer", stores the person
     * name as the lead value for the caller to read. It then sets result code 1 and finishes, the
     * same way after a save or a delete.
     */
    class ResultOk implements SweetAlertDialog.OnSweetClickListener {
        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            if (PreferenceClass.getGenerateLead().equalsIgnoreCase("GenerateCustomer")) {
                PreferenceClass.putGenerateLeadValue(et_PersonName.getText().toString());
            } else if (PreferenceClass.getGenerateLead().equalsIgnoreCase("CreateLeadCustomer")) {
                PreferenceClass.putGenerateLeadValue(et_PersonName.getText().toString());
            }
            setResult(1);
            finish();
            sweetAlertDialog.dismissWithAnimation();
        }
    }

    /**
     * A string made only of letters is rejected at once; any other string passes if its length is
     * 10 to 20. For example, "9876543210" has length 10 and passes, "abcdefghij" fails the letter
     * check, and "98765" fails on length.
     */
    private boolean isValidMobile(String phone) {
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            return phone.length() >= 10 && phone.length() <= 20;
        }
        return false;
    }

    /*##Below Spinner Value Set##*/
    @SuppressLint("LongLogTag")
    private void GetDataFilterResponseHandle(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            String FilterResult = jsonObject.getString("GetAutoSuggestListResult");
            Log.e("onSuccess getupdatelead resp:", "-" + FilterResult.toString());
            departmentFilterAdapter.clearAll();
            organizationFilterAdapter.clearAll();

            Gson gson = new Gson();
            JSONArray jsonArray = new JSONArray(FilterResult.toString());
            getFilterDataResp = gson.fromJson(jsonArray.get(0).toString(), GetFilterDataResp.class);

            if (getFilterDataResp != null && !getFilterDataResp.Status.equalsIgnoreCase("ERROR")) {

                // The department and organization adapters are filled only when the customer
                // filter list is non-empty; otherwise they stay cleared, although
                // getFilterDataResp is still kept.
                if (getFilterDataResp.listGetCustFilterInfo != null && getFilterDataResp.listGetCustFilterInfo.size() > 0) {

                    departmentFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetDepartmentFilterInfo);
                    organizationFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetOrgFilterInfo);

                    // In update mode, looks up the saved organization id in the suggestions and
                    // puts the matching name in the field; if several entries share the id, the
                    // last match wins.
                    if(isUpdate) {
                        for (int i = 0; i < getFilterDataResp.listGetOrgFilterInfo.size(); i++) {
                            if (getFilterDataResp.listGetOrgFilterInfo.get(i).OrganizationId == selectedOrganizationId) {
                                selectedOrganizationName = getFilterDataResp.listGetOrgFilterInfo.get(i).OrganizationName;
                                et_OrganizationName.setText(selectedOrganizationName);
                            }
                        }
                    }

                    // Runs only after Create_Organization was launched from this screen. It picks
                    // the suggestion whose name equals the stored lead value, taking both its id
                    // and its name.
                    if(PreferenceClass.getGenerateLead().equalsIgnoreCase("CreateOrganization")){
                        for (int i = 0; i < getFilterDataResp.listGetOrgFilterInfo.size(); i++) {
                            if (getFilterDataResp.listGetOrgFilterInfo.get(i).OrganizationName != null
                                    && getFilterDataResp.listGetOrgFilterInfo.get(i).OrganizationName.equals(PreferenceClass.getGenerateLeadValue())){
                                selectedOrganizationId = getFilterDataResp.listGetOrgFilterInfo.get(i).OrganizationId;
                                selectedOrganizationName = PreferenceClass.getGenerateLeadValue();
                                et_OrganizationName.setText(selectedOrganizationName);
                            }
                        }
                        // Clears the marker so a later reload does not match the organization
                        // again.
                        PreferenceClass.putGenerateLead("");

                    }
                }
            } else {
                String errorMessage = getFilterDataResp.StatusMsg;
                alertMessages.showErrorMessage("" + errorMessage);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only success replies are acted on; the failure and finish callbacks are empty, so a failed
     * request shows nothing to the user.
     */
    public class GetCustomerRegistration implements ApiManager.onApiListener {
        @Override
        public void onApiSuccess(int apiCode, int responseCode, String response) {
            // These codes match the ones passed to CreateNewCustomer (6), GetDataFilter (9) and
            // GetDeleteCustomer (22).
            if (apiCode == 6) {
                GetCustomerRegistrationResponseHandle(response);
            } else if (apiCode == 9) {
                GetDataFilterResponseHandle(response);
            } else if (apiCode == 22) {
                GetDeleteCustomerResponseHandle(response);
            }
        }

        @Override
        public void onApiFailure(int apiCode, int responseCode, String response) {

        }

        @Override
        public void onApiFinish(int apiCode, int responseCode, String response) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Empty TextWatcher methods required by the interface the activity implements.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void setOrgData(String _Org) {

    }

    /**
     * Puts the chosen city in its field and hides the city suggestion list.
     */
    public void setCityData(String _City) {
        et_City.setText(_City);
        Rcy_City.setVisibility(View.GONE);
    }

    /**
     * Puts the chosen area in its field and hides the area suggestion list.
     */
    public void setAreaData(String _Area) {
        et_Area.setText(_Area);
        Rcy_Area.setVisibility(View.GONE);
    }

    /**
     * The list must be hidden after setText, because setText fires the department watcher, which
     * shows the list again for non-empty text.
     */
    public void setDepartmentData(String _Dept) {
        et_Department.setText(_Dept);
        Rcy_Department.setVisibility(View.GONE);
    }

    /**
     * Builds a search dialog each time it is called. It fills the organization adapter with the
     * full list, filters it as the user types and writes the tapped name into the given field.
     * Only type 1 (organization) is handled; any other type leaves the list without an adapter.
     */
    private void showListViewDialog(String heading, EditText editText, int type) {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.view_search_alert_dialog, null);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.show();

        final EditText etSearch = (EditText) dialogView.findViewById(R.id.etSearch);
        final ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        tvTitle.setText(heading);

        // Callers reach this only after checking that getFilterDataResp and its organization list
        // are non-empty.
        organizationFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetOrgFilterInfo);

        if (type == 1) {
            listView.setAdapter(organizationFilterAdapter);
        }

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters from the full organization list, not from the previous
                // result, so deleting characters widens the results again.
                if (type == 1 && getFilterDataResp.listGetOrgFilterInfo != null) {
                    organizationFilterAdapter.filter(s.toString(), (ArrayList) getFilterDataResp.listGetOrgFilterInfo);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 1) {
                    selectedOrganizationPos = position;
                    // The position refers to the adapter's current, possibly filtered, rows, so
                    // the id and name come from getItem rather than from the full list.
                    selectedOrganizationId = organizationFilterAdapter.getItem(position).OrganizationId;
                    selectedOrganizationName = organizationFilterAdapter.getItem(position).OrganizationName;
                    setSelectedItem(editText, selectedOrganizationName);

                }
                alertDialog.dismiss();
                // Clearing the search text after dismissing fires the watcher with an empty query,
                // so the shared adapter is filtered against "" before the next opening.
                etSearch.setText("");
            }
        });
    }

    private void setSelectedItem(EditText editText, String value) {
        editText.setText("" + value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes back from Create_Organization and reloads the suggestions. Request
        // code 2 comes back from ContactClass and, only when a contact was chosen, reads it from
        // preferences.
        if (requestCode == 1) {
            // The reload clears both adapters and, while the "CreateOrganization" marker is set,
            // selects the newly added organization by name.
            apiManager.GetDataFilter(9);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            et_MobileNo.setText(PreferenceClass.getContactNumber());
            et_PersonName.setText(PreferenceClass.getContactName());
        }
    }

}
