/*
 * Builds the screen that creates a new service lead or edits an existing one, then sends it to the
 * server and handles delete. On start it requests the shared pick lists (customers, executives,
 * organizations, product types) with request id 9. In edit mode it fills the form from the passed
 * lead record. All server replies come back through GetCreateUpdateLead, which routes on the
 * request id to one handler per reply. The count field, isUpdate and a flag kept in
 * PreferenceClass decide which follow-up request or name lookup runs after each pick-list reply,
 * so the form stays consistent with the selected organization and customer. Spinner choices are
 * copied into read-only EditTexts, and those texts are what the save step reads.
 */
package com.belranix.coumpters.ActivityClass.ManageLead;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.belranix.coumpters.ActivityClass.ManageCustome.Create_Update_Customer;
import com.belranix.coumpters.ActivityClass.ManageOrganization.Create_Organization;
import com.belranix.coumpters.Adapter.ExecutiveFilterAdapter;
import com.belranix.coumpters.Adapter.LeadOrganizationFilterAdapter;
import com.belranix.coumpters.Adapter.LeadProductTypeFilterAdapter;
import com.belranix.coumpters.Adapter.Lead_CustomerFilterAdapter;
import com.belranix.coumpters.Adapter.Lead_CustomerFilterBy_OrganizationAdapter;
import com.belranix.coumpters.Adapter.SpinnerStringAdapter;
import com.belranix.coumpters.CommanClass.AlertMessages;
import com.belranix.coumpters.CommanClass.ApiManager;
import com.belranix.coumpters.CommanClass.PreferenceClass;
import com.belranix.coumpters.CommanClass.Utils;
import com.belranix.coumpters.ModelClass.CustomerInfoModel;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.CommonResp;
import com.belranix.coumpters.ReqNRepClass.GetAllCustListResp;
import com.belranix.coumpters.ReqNRepClass.GetFilterDataByOrganizationResp;
import com.belranix.coumpters.ReqNRepClass.GetFilterDataResp;
import com.belranix.coumpters.ReqNRepClass.getAllLeadListResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Single activity that owns the form state. The selected IDs held here, not the visible names, are
 * what is sent for customer, executive and organization when saving.
 */
public class Lead_Create_Update extends AppCompatActivity implements View.OnClickListener {

    View view;
    TextView toolbar_title;
    ImageView Img_Next, Img_Back, Img_AddOrg, Img_AddPerson, Img_AddProductType, Img_Delete;
    AlertMessages alertMessages;
    /**
     * Most of these EditTexts act as display fields: clicking them opens a list dialog, a spinner
     * or a date picker instead of taking typed text; Remark, Amount, BillNo and MobilNo are read
     * as typed.
     */
    EditText et_Datetime, et_DueDatetime, et_PriorityType, et_ServiceType, et_ServiceComplete, et_AmountPaid, et_ProductType,
            et_AssignedTo, et_CustomerName, et_OrganizationName, et_Remark, et_Amount, et_BillNo,et_MobilNo;
    AppCompatSpinner spin_PriorityType, spin_ServiceType, spin_ServiceComplete, spin_AmountPaid;
    /**
     * Spinner choices. Index 0 of ConditionType is "Yes" and index 1 is "No"; setAllData and the
     * default selections depend on this order.
     */
    String[] PriorityType = {"Normal", "Urgent"};
    String[] ServiceType = {"AMC", "Chargeable"};
    String[] ConditionType = {"Yes", "No"};

    /**
     * Shared by both date pickers so the schedule and due fields are written in the same pattern.
     */
    SimpleDateFormat sdf;
    ApiManager apiManager;
    CustomerInfoModel customerInfoModel;
    GetFilterDataResp getFilterDataResp;
    Lead_CustomerFilterAdapter customerFilterAdapter;
    LeadOrganizationFilterAdapter organizationFilterAdapter;
    LeadProductTypeFilterAdapter leadProductTypeFilterAdapter;
    Lead_CustomerFilterBy_OrganizationAdapter customerFilterBy_organizationAdapter;
    ExecutiveFilterAdapter executiveFilterAdapter;
    /**
     * -1 marks that nothing has been picked from the matching list dialog yet; a pick stores the
     * row position in the filtered adapter.
     */
    int selectedCustmerPos = -1, selectedExecutivePos = -1, selectedOrganizationPos = -1, selectedProductTypePos = -1;
    String selectedCustmerName = "", selectedExecutiveName = "", selectedOrganizationName = "", selectedProductTypeName = "";
    /**
     * Primitive ints start at 0, so a lead saved without picking an organization is sent with
     * OrganizationId 0; serviceId stays 0 for a new lead.
     */
    int selectedCustmerID, selectedExecutiveID, selectedOrganizationID, serviceId;
    /**
     * Read from the launching Intent, but also set to true when a customer is picked from the full
     * list, which routes later pick-list replies into the organization lookup branch.
     */
    boolean isUpdate;
    getAllLeadListResp getallLeadListResp;
    GetAllCustListResp getAllCustListResp;
    GetFilterDataByOrganizationResp getFilterDataByOrganizationResp;
    /**
     * Tracks which customer list the customer field should show: 2 before any follow-up request, 1
     * after an organization-filtered customer list was requested (customer field then uses type
     * 5), 0 after a customer was picked from the full list (type 1).
     */
    int count=2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead__create__update);
        // Reset before the views load so a new lead carries ServiceId 0 unless setAllData replaces
        // it.
        serviceId = 0;

        try{
            FindControlsView();

        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Creates the adapters and the ApiManager, binds every view, wires clicks to onClick, starts
     * the pick-list request and sets spinner defaults. Any exception is only printed, so a failure
     * partway leaves later views unbound.
     */
    private void FindControlsView() {
        try{
            getFilterDataResp = new GetFilterDataResp();
            customerInfoModel=new CustomerInfoModel();
            customerFilterAdapter = new Lead_CustomerFilterAdapter(Lead_Create_Update.this);
            executiveFilterAdapter = new ExecutiveFilterAdapter(Lead_Create_Update.this);
            customerFilterBy_organizationAdapter = new Lead_CustomerFilterBy_OrganizationAdapter(Lead_Create_Update.this);
            organizationFilterAdapter = new LeadOrganizationFilterAdapter(Lead_Create_Update.this);
            leadProductTypeFilterAdapter = new LeadProductTypeFilterAdapter(Lead_Create_Update.this);

            // The "isUpdate" flag and the "leaddetails" record both come from the caller;
            // setAllData reads the record only when the flag is true.
            isUpdate = getIntent().getBooleanExtra("isUpdate", false);
            getallLeadListResp = (getAllLeadListResp)getIntent().getSerializableExtra("leaddetails");
            // Example: a chosen time of 14:05 is written as 02:05 followed by PM; Locale.ENGLISH
            // keeps the AM/PM marker in English whatever the device language is.
            sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa", Locale.ENGLISH);
            toolbar_title = (TextView) findViewById(R.id.toolbar_title);
            toolbar_title.setText(isUpdate ? "Update Lead" : "Create Lead");
            toolbar_title.setTextColor(Color.WHITE);

            alertMessages = new AlertMessages(this);
            apiManager = new ApiManager(Lead_Create_Update.this);
            // The listener must be set before any request is sent, since every reply of this
            // screen is dispatched through it by request id.
            apiManager.setListener(new GetCreateUpdateLead());
            Img_Next = (ImageView) findViewById(R.id.Img_Next);
            Img_Back = (ImageView) findViewById(R.id.Img_Back);
            Img_Delete = (ImageView) findViewById(R.id.Img_Delete);

            Img_Next.setVisibility(View.VISIBLE);
            Img_Next.setImageDrawable(getResources().getDrawable(R.drawable.ic_true));

            et_Datetime = (EditText) findViewById(R.id.et_Datetime);
            et_DueDatetime = (EditText) findViewById(R.id.et_DueDatetime);
            et_PriorityType = (EditText) findViewById(R.id.et_PriorityType);
            et_ServiceComplete = (EditText) findViewById(R.id.et_ServiceComplete);
            et_AmountPaid = (EditText) findViewById(R.id.et_AmountPaid);

            spin_PriorityType = (AppCompatSpinner) findViewById(R.id.spin_PriorityType);
            spin_ServiceComplete = (AppCompatSpinner) findViewById(R.id.spin_ServiceComplete);
            spin_AmountPaid = (AppCompatSpinner) findViewById(R.id.spin_AmountPaid);
            spin_ServiceType = (AppCompatSpinner) findViewById(R.id.spin_ServiceType);

            et_ProductType = (EditText) findViewById(R.id.et_ProductType);
            et_ServiceType = (EditText) findViewById(R.id.et_ServiceType);
            et_AssignedTo = (EditText) findViewById(R.id.et_AssignedTo);
            et_CustomerName = (EditText) findViewById(R.id.et_CustomerName);
            et_Remark = (EditText) findViewById(R.id.et_Remark);
            et_Amount = (EditText) findViewById(R.id.et_Amount);
            et_BillNo = (EditText) findViewById(R.id.et_BillNo);
            et_OrganizationName = (EditText) findViewById(R.id.et_OrganizationName);

            Img_AddOrg = (ImageView) findViewById(R.id.Img_AddOrg);
            Img_AddPerson = (ImageView) findViewById(R.id.Img_AddPerson);
            Img_AddProductType = (ImageView) findViewById(R.id.Img_AddProductType);

            et_MobilNo=(EditText)findViewById(R.id.et_MobilNo);
            Txt_LeadMsg = (TextView) findViewById(R.id.Txt_LeadMsg);
            Img_Next.setOnClickListener(this);
            Img_Back.setOnClickListener(this);
            et_Datetime.setOnClickListener(this);
            et_DueDatetime.setOnClickListener(this);
            et_PriorityType.setOnClickListener(this);
            et_ServiceComplete.setOnClickListener(this);
            et_AmountPaid.setOnClickListener(this);
            et_CustomerName.setOnClickListener(this);
            et_AssignedTo.setOnClickListener(this);
            et_ServiceType.setOnClickListener(this);
            Img_AddOrg.setOnClickListener(this);
            Img_AddPerson.setOnClickListener(this);
            Img_AddProductType.setOnClickListener(this);
            et_OrganizationName.setOnClickListener(this);
            et_ProductType.setOnClickListener(this);
            Img_Delete.setOnClickListener(this);

            // The listener set above receives this response in GetCreateUpdateLead. ServiceData
            // runs before setAllData, so the loaded lead values are applied after the spinner
            // defaults.
            apiManager.GetDataFilter(9);
            ServiceData();
            PriorityTypeData();
            ServiceCompleteCondition();
            PaidAmountCondition();

            // Runs after the spinners have their adapters, because setAllData calls setSelection
            // on them.
            if (isUpdate) {
                setAllData();
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies the first entry of listgetAllLeadInfo into the form and the selection fields; the
     * record must hold at least one entry or get(0) throws, which the caller's try block catches
     * and prints.
     */
    private void setAllData() {
        serviceId = getallLeadListResp.listgetAllLeadInfo.get(0).ServiceId;
        selectedCustmerID=getallLeadListResp.listgetAllLeadInfo.get(0).CustomerId;
        selectedExecutiveID = getallLeadListResp.listgetAllLeadInfo.get(0).ExecutiveAdminId;
        // OrganizationId arrives as text; when Utils.isNotEmpty rejects it, "0" is parsed instead,
        // giving selectedOrganizationID 0.
        selectedOrganizationID = Integer.parseInt(Utils.isNotEmpty(getallLeadListResp.listgetAllLeadInfo.get(0).OrganizationId) ? getallLeadListResp.listgetAllLeadInfo.get(0).OrganizationId : "0");

        et_CustomerName.setText(getallLeadListResp.listgetAllLeadInfo.get(0).CustomerName);
        et_ProductType.setText(getallLeadListResp.listgetAllLeadInfo.get(0).ProductType);
        et_ServiceType.setText(getallLeadListResp.listgetAllLeadInfo.get(0).ServiceType);
        // Dashes are turned into slashes so stored dates look like the dd/MM/yyyy text the pickers
        // write.
        et_Datetime.setText(getallLeadListResp.listgetAllLeadInfo.get(0).ServiceScheduledDateTime.replace("-","/"));
        et_AssignedTo.setText(getallLeadListResp.listgetAllLeadInfo.get(0).ExecutiveName);
        et_DueDatetime.setText(getallLeadListResp.listgetAllLeadInfo.get(0).DueDate.replace("-","/"));
        et_OrganizationName.setText(getallLeadListResp.listgetAllLeadInfo.get(0).OrganizationName);
        et_Remark.setText(getallLeadListResp.listgetAllLeadInfo.get(0).Remark);
        // Matches case-insensitively against the two spinner labels; a service type that matches
        // neither leaves the ServiceData default (index 1, "Chargeable") in place.
        if(getallLeadListResp.listgetAllLeadInfo.get(0).ServiceType.equalsIgnoreCase(ServiceType[0])){
            spin_ServiceType.setSelection(0);
        }else if(getallLeadListResp.listgetAllLeadInfo.get(0).ServiceType.equalsIgnoreCase(ServiceType[1])){
            spin_ServiceType.setSelection(1);
        }
        // Priority and paid are matched the same way, so saving again keeps the stored values.
        spin_PriorityType.setSelection(PriorityType[1].equalsIgnoreCase(getallLeadListResp.listgetAllLeadInfo.get(0).PriorityType) ? 1 : 0);
        spin_AmountPaid.setSelection(getallLeadListResp.listgetAllLeadInfo.get(0).isAmountPaid ? 0 : 1);
        et_Amount.setText("" + getallLeadListResp.listgetAllLeadInfo.get(0).Amount);
        et_BillNo.setText(getallLeadListResp.listgetAllLeadInfo.get(0).BillNo);

        // A lead already marked complete shows the message text and hides both save and delete, so
        // it cannot be changed or removed from this screen.
        if(getallLeadListResp.listgetAllLeadInfo.get(0).IsServiceComplete){
            Txt_LeadMsg.setVisibility(View.VISIBLE);
            Img_Next.setVisibility(View.GONE);
            Img_Delete.setVisibility(View.GONE);
        }else {
            Txt_LeadMsg.setVisibility(View.GONE);
            Img_Next.setVisibility(View.VISIBLE);
            Img_Delete.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Sets up the priority spinner with "Normal" as default. Its selection listener copies the
     * chosen label into et_PriorityType, which is the value read on save.
     */
    public void PriorityTypeData() {
        spin_PriorityType.setAdapter(new SpinnerStringAdapter(Lead_Create_Update.this, R.layout.list_item_search_alert_dailog, PriorityType));
        spin_PriorityType.setSelection(0);
        spin_PriorityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // getSelectedItem returns the label string, so the field text is exactly
                    // "Normal" or "Urgent".
                    et_PriorityType.setText("" + spin_PriorityType.getSelectedItem());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same as PriorityTypeData for service completion, defaulting to "No".
     */
    public void ServiceCompleteCondition() {
        spin_ServiceComplete.setAdapter(new SpinnerStringAdapter(Lead_Create_Update.this, R.layout.list_item_search_alert_dailog, ConditionType));
        spin_ServiceComplete.setSelection(1);
        spin_ServiceComplete.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    et_ServiceComplete.setText("" + spin_ServiceComplete.getSelectedItem());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same as PriorityTypeData for amount paid, defaulting to "No".
     */
    public void PaidAmountCondition() {
        spin_AmountPaid.setAdapter(new SpinnerStringAdapter(Lead_Create_Update.this, R.layout.list_item_search_alert_dailog, ConditionType));
        spin_AmountPaid.setSelection(1);
        spin_AmountPaid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    et_AmountPaid.setText("" + spin_AmountPaid.getSelectedItem());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shown only by setAllData when the loaded lead is complete.
     */
    TextView Txt_LeadMsg;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Img_Back:
                onBackPressed();
                break;

            case R.id.Img_Delete:
                // Request id 20 is answered in GetDeleteLeadResponseHandle. serviceId is the
                // loaded lead's id in edit mode and 0 for a new lead.
                apiManager.GetDeleteLead(20, serviceId);
                break;

            case R.id.Img_Next:
                try {
                    // All fields are read before validation so the model can be filled in one pass
                    // when the checks pass.
                    String Mobile=et_MobilNo.getText().toString();
                    String Organizationname=et_OrganizationName.getText().toString();
                    String CustName = et_CustomerName.getText().toString();
                    String producttype = et_ProductType.getText().toString();
                    String servicetype = et_ServiceType.getText().toString();
                    String scheduleddate = et_Datetime.getText().toString();
                    String executivename = et_AssignedTo.getText().toString();
                    String remark = et_Remark.getText().toString();

                    // Checks run in form order and stop at the first empty field, so only one
                    // warning is shown per tap. Mobile number, remark, due date and bill number
                    // are not checked.
                    if (Utils.isEmpty(CustName)) {
                        alertMessages.showWarningMessage("Select Customer Name!");
                        return;
                    } else if (Utils.isEmpty(producttype)) {
                        alertMessages.showWarningMessage("Enter Product Type!");
                        return;
                    } else if (Utils.isEmpty(servicetype)) {
                        alertMessages.showWarningMessage("Enter Service Type!");
                        return;
                    } else if (Utils.isEmpty(scheduleddate)) {
                        alertMessages.showWarningMessage("Select Appointment Date!");
                        return;
                    } else if (Utils.isEmpty(executivename)) {
                        alertMessages.showWarningMessage("Select Executive Name!");
                        return;
                    } else {
                        // The same customerInfoModel instance is reused across taps, so fields set
                        // on an earlier attempt stay until overwritten.
                        customerInfoModel.MobileNo=Mobile;
                        customerInfoModel.ProductType1=producttype;
                        customerInfoModel.ServiceType1=servicetype;
                        customerInfoModel.ServiceScheduledDateTime=scheduleddate;
                        // Executive, customer and organization are sent as the IDs stored by the
                        // list dialogs, setAllData or the pick-list handlers, not as the names
                        // shown.
                        customerInfoModel.AssignedTo1=selectedExecutiveID;
                        customerInfoModel.CustomerId=selectedCustmerID;
                        customerInfoModel.OrganizationId=selectedOrganizationID;
                        customerInfoModel.Remark1=remark;
                        customerInfoModel.PriorityType1=et_PriorityType.getText().toString();
                        customerInfoModel.DueDate=et_DueDatetime.getText().toString();
                        // The spinners offer "Yes"/"No"; an empty amount is sent as 0.
                        customerInfoModel.IsServiceComplete1="Yes".equalsIgnoreCase(et_ServiceComplete.getText().toString());
                        customerInfoModel.IsAmountPaid="Yes".equalsIgnoreCase(et_AmountPaid.getText().toString());
                        customerInfoModel.Amount1=Utils.isEmpty(et_Amount.getText().toString()) ? 0.0 : Double.parseDouble(et_Amount.getText().toString());
                        customerInfoModel.BillNo1=et_BillNo.getText().toString();
                        // Both branches send request id 8; only the update branch copies serviceId
                        // into the model before sending.
                        if(isUpdate)
                        {
                            customerInfoModel.ServiceId=serviceId;
                            apiManager.LeadCreateUpdate(8, customerInfoModel);
                        }
                        else
                        {
                            apiManager.LeadCreateUpdate(8, customerInfoModel);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;

            case R.id.et_Datetime:
                showDatePickerDialog();
                break;

            case R.id.et_DueDatetime:
                showDueDatePickerDialog();
                break;

            case R.id.Img_AddOrg:

                // The flag tells GetDataFilterResponseHandle, after the pick lists reload on
                // return, to select the newly created organization by name.
                PreferenceClass.putGenerateLead("CreateLeadOrganization");
                Intent intent1=new Intent(this,Create_Organization.class);
                startActivityForResult(intent1,1);
                break;

            case R.id.Img_AddPerson:

                PreferenceClass.putGenerateLead("CreateLeadCustomer");
                // Same pattern as adding an organization, but the reload then selects the new
                // customer by PersonName.
                Intent intent=new Intent(this,Create_Update_Customer.class);
                startActivityForResult(intent,1);
                break;

            case R.id.Img_AddProductType:
                // Opens a small dialog whose entered text becomes the product type directly,
                // without using the product type list.
                showCreateLeadDialog();
                break;

            case R.id.et_CustomerName:
                try{
                    // count 1 means an organization was chosen (or resolved in edit mode), so the
                    // customer list is limited to that organization's customers (type 5);
                    // otherwise the full customer list is used (type 1). Nothing opens while the
                    // chosen list is empty.
                    if(count==1)
                    {
                        if(getFilterDataByOrganizationResp != null && getFilterDataByOrganizationResp.listGetCustFilterInfo != null && getFilterDataByOrganizationResp.listGetCustFilterInfo.size()>0)
                        {
                            showListViewDialog("Select Person Name",et_CustomerName,5);
                        }
                    }
                    else
                    {
                        if(getFilterDataResp != null && getFilterDataResp.listGetCustFilterInfo != null && getFilterDataResp.listGetCustFilterInfo.size()>0)
                        {
                            showListViewDialog("Select Person Name",et_CustomerName,1);
                        }
                    }

                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.et_AssignedTo:
                try{
                    // Each list dialog opens only after the pick-list reply has filled the
                    // matching list; before that, the tap does nothing.
                    if(getFilterDataResp != null && getFilterDataResp.listGetExecutiveListFilterInfo != null && getFilterDataResp.listGetExecutiveListFilterInfo.size()>0)
                    {
                        showListViewDialog("Select Executive Name",et_AssignedTo,2);
                    }

                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.et_OrganizationName:
                try{
                    if(getFilterDataResp != null && getFilterDataResp.listGetOrgFilterInfo != null && getFilterDataResp.listGetOrgFilterInfo.size()>0)
                    {
                        showListViewDialog("Select Organization Name",et_OrganizationName,3);
                    }

                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.et_ProductType:
                try{
                    if(getFilterDataResp != null && getFilterDataResp.listGetProductTypeListFilterInfo != null && getFilterDataResp.listGetProductTypeListFilterInfo.size()>0)
                    {
                        showListViewDialog("Select Product Type",et_ProductType,4);
                    }

                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;

            // These fields proxy their hidden spinners: the tap opens the spinner, and its
            // selection listener writes the chosen label back into the field.
            case R.id.et_PriorityType:
                spin_PriorityType.performClick();
                break;

            case R.id.et_ServiceComplete:
                spin_ServiceComplete.performClick();
                break;

            case R.id.et_ServiceType:
                spin_ServiceType.performClick();
                break;

            case R.id.et_AmountPaid:
                spin_AmountPaid.performClick();
                break;

        }
    }

    /**
     * Two-step picker for the due date: a date dialog, then a time dialog, then the combined value
     * is formatted with sdf into et_DueDatetime.
     */
    private void showDueDatePickerDialog() {

        try {
            // The current moment supplies the dialogs' starting date and time and the earliest
            // selectable day.
            final Calendar calFromDate = Calendar.getInstance();
            DatePickerDialog datePickerDialog = new DatePickerDialog(Lead_Create_Update.this, R.style.DatePickerDialogTheme,new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    final Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    // The final false argument asks for a 12-hour clock, matching the hh and aa
                    // parts of sdf.
                    TimePickerDialog timePickerDialog = new TimePickerDialog(Lead_Create_Update.this, R.style.DatePickerDialogTheme,
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    newDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    newDate.set(Calendar.MINUTE, minute);
                                    // Only year, month, day, hour and minute are set, so the
                                    // seconds in the text are taken from the moment newDate was
                                    // created.
                                    String formattedDate = sdf.format(newDate.getTime());
                                    et_DueDatetime.setText("" + formattedDate);
                                }
                            }, calFromDate.get(Calendar.HOUR_OF_DAY), calFromDate.get(Calendar.MINUTE), false);
                    timePickerDialog.show();
                }
            }, calFromDate.get(Calendar.YEAR), calFromDate.get(Calendar.MONTH), calFromDate.get(Calendar.DAY_OF_MONTH));
            // Days before today cannot be chosen in the date dialog.
            datePickerDialog.getDatePicker().setMinDate(calFromDate.getTimeInMillis());
            datePickerDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same two-step flow as showDueDatePickerDialog, writing the scheduled date into et_Datetime
     * instead.
     */
    private void showDatePickerDialog() {

        try {
            final Calendar calFromDate = Calendar.getInstance();
            DatePickerDialog datePickerDialog = new DatePickerDialog(Lead_Create_Update.this, R.style.DatePickerDialogTheme,new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    final Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    TimePickerDialog timePickerDialog = new TimePickerDialog(Lead_Create_Update.this, R.style.DatePickerDialogTheme,
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    newDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    newDate.set(Calendar.MINUTE, minute);
                                    String formattedDate = sdf.format(newDate.getTime());
                                    et_Datetime.setText("" + formattedDate);
                                }
                            }, calFromDate.get(Calendar.HOUR_OF_DAY), calFromDate.get(Calendar.MINUTE), false);
                    timePickerDialog.show();
                }
            }, calFromDate.get(Calendar.YEAR), calFromDate.get(Calendar.MONTH), calFromDate.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(calFromDate.getTimeInMillis());
            datePickerDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isValidMobile(String phone) {
        return !Pattern.matches("[a-zA-Z]+", phone) && phone.length() >= 10 && phone.length() <= 10;
    }
    /**
     * Confirm handler of the success dialog after a save or delete.
     */
    class ResultOk implements SweetAlertDialog.OnSweetClickListener {

        @Override
        public void onClick(SweetAlertDialog sDialog) {
            // Result code 1 tells the calling screen to act on the finished save or delete;
            // PreferenceClass.clearAllData1 runs after finish is requested, still within this
            // click.
            setResult(1);
            finish();
            PreferenceClass.clearAllData1();
            sDialog.dismissWithAnimation();
        }
    }

    private void showSuccessMessage(String message) {
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(message)
                .setConfirmClickListener(new ResultOk())
                .show();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed so the caller receives code 1 even when the
        // user leaves without saving.
        setResult(1);
        super.onBackPressed();
        finish();
    }

    /**
     * Routes every ApiManager reply by request id: 8 save, 9 pick lists, 16 customers of an
     * organization, 5 details of one customer, 20 delete. Other ids are ignored.
     */
    public class GetCreateUpdateLead implements ApiManager.onApiListener {

        @Override
        public void onApiSuccess(int apiID, int resultCode, String response) {
            if (apiID == 8) {
                LeadCreateUpdateResponseHandle(response);

            } else if (apiID == 9) {
                GetDataFilterResponseHandle(response);
            }
            else if (apiID == 16) {
                GetCustomerDetailByOrganizationIdResponseHandle(response);
            }else if (apiID == 5) {
                GetAllCustomerListResponseHandle(response);
            }
            else if (apiID == 20) {

                GetDeleteLeadResponseHandle(response);

            }


        }

        @Override
        public void onApiFailure(int apiID, int resultCode, String error) {

        }

        @Override
        public void onApiFinish(int apiID, int resultCode, String message) {

        }
    }



    /**
     * Save reply: the server wraps the result as a JSON string under "ServiceMasterPostResult",
     * which is itself a JSON array whose first element maps to CommonResp.
     */
    @SuppressLint("LongLogTag")
    private void LeadCreateUpdateResponseHandle(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            // getString returns the array as text, which is why it is parsed a second time with
            // JSONArray.
            String GetResponse = jsonObject.getString("ServiceMasterPostResult");
            Log.e("onSuccess getupdatelead resp:", "-" + GetResponse.toString() + "");

            CommonResp commonResp =  new Gson().fromJson(new JSONArray(GetResponse.toString()).get(0).toString(), CommonResp.class);

            // Any Status other than "ERROR" (case-insensitive) counts as success and shows
            // StatusMsg in the success dialog, whose confirm closes this screen.
            if (commonResp != null && !commonResp.Status.equalsIgnoreCase("ERROR")) {
                showSuccessMessage(commonResp.StatusMsg);
            } else {
                String msg = commonResp.StatusMsg;
                alertMessages.showErrorMessage("" + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delete reply: same layout and success rule as the save reply, read from
     * "ServiceMasterDeleteResult".
     */
    @SuppressLint("LongLogTag")
    private void GetDeleteLeadResponseHandle(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            String GetResponse1 = jsonObject.getString("ServiceMasterDeleteResult");
            Log.e("onSuccess delete lead resp:", "-" + GetResponse1.toString() + "");

            CommonResp commonResp =  new Gson().fromJson(new JSONArray(GetResponse1.toString()).get(0).toString(), CommonResp.class);

            if (commonResp != null && !commonResp.Status.equalsIgnoreCase("ERROR")) {
                showSuccessMessage(commonResp.StatusMsg);
            } else {
                String msg = commonResp.StatusMsg;
                alertMessages.showErrorMessage("" + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pick-list reply: replaces the four adapters' contents and getFilterDataResp, then, depending
     * on isUpdate, count and the PreferenceClass flag, resolves names for stored IDs or IDs for
     * newly created names.
     */
    @SuppressLint("LongLogTag")
    private void GetDataFilterResponseHandle(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            String GetResponse1 = jsonObject.getString("GetAutoSuggestListResult");
            Log.e("onSuccess getupdatelead resp:", "-" + GetResponse1.toString() + "");
            // Adapters are emptied before parsing, so a reply that fails to parse leaves all four
            // lists empty.
            customerFilterAdapter.clearAll();
            executiveFilterAdapter.clearAll();
            organizationFilterAdapter.clearAll();
            leadProductTypeFilterAdapter.clearAll();

            Gson gson = new Gson();
            JSONArray jsonArray = new JSONArray(GetResponse1.toString());
            getFilterDataResp = gson.fromJson(jsonArray.get(0).toString(), GetFilterDataResp.class);


            if (getFilterDataResp != null && !getFilterDataResp.Status.equalsIgnoreCase("ERROR")) {
                if (getFilterDataResp.listGetCustFilterInfo != null && getFilterDataResp.listGetCustFilterInfo.size() > 0) {
                    // All four adapters are filled only when the customer list has entries; with
                    // an empty customer list the other lists stay empty too.
                    customerFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetCustFilterInfo);
                    executiveFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetExecutiveListFilterInfo);
                    organizationFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetOrgFilterInfo);
                    leadProductTypeFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetProductTypeListFilterInfo);

                    // Edit mode, and also the flow after a customer is picked from the full list,
                    // since that pick sets isUpdate to true.
                    if(isUpdate)
                    {
                        // First pass (count 2): asks for the customers of the stored organization
                        // (id 16), whose reply fills in the customer name, and moves count to 1 so
                        // later reloads take the else branch.
                        if(count==2)
                        {
                            apiManager.GetCustomerDetailByOrganizationId(16,selectedOrganizationID);
                            count=1;
                        }
                        else
                        {
                            // Later passes: looks up selectedOrganizationID in the organization
                            // list and shows its name; if no entry matches, the field keeps its
                            // current text. Example: after a customer pick sets the ID from that
                            // customer's details, this fills the organization field.
                            for(int i=0;i<getFilterDataResp.listGetOrgFilterInfo.size();i++)
                            {
                                if(getFilterDataResp.listGetOrgFilterInfo.get(i).OrganizationId==selectedOrganizationID)
                                {
                                    selectedOrganizationName=getFilterDataResp.listGetOrgFilterInfo.get(i).OrganizationName;
                                    et_OrganizationName.setText(selectedOrganizationName);
                                }
                            }
                        }

                    }
                    // Runs once after returning from the create screens: the new item is found by
                    // exact name match with the stored value, and on duplicate names the last
                    // match wins.
                    if(PreferenceClass.getGenerateLead().equalsIgnoreCase("CreateLeadOrganization"))
                    {
                        for(int i=0;i<getFilterDataResp.listGetOrgFilterInfo.size();i++)
                        {
                            if(TextUtils.equals(getFilterDataResp.listGetOrgFilterInfo.get(i).OrganizationName, PreferenceClass.getGenerateLeadValue()))
                            {
                                selectedOrganizationID=getFilterDataResp.listGetOrgFilterInfo.get(i).OrganizationId;
                                selectedOrganizationName=PreferenceClass.getGenerateLeadValue();
                                et_OrganizationName.setText(selectedOrganizationName);
                            }
                        }
                        // The flag is cleared after the search, matched or not, so a later reload
                        // does not repeat it.
                        PreferenceClass.putGenerateLead("");
                    }else if(PreferenceClass.getGenerateLead().equalsIgnoreCase("CreateLeadCustomer"))
                    {
                        for(int i=0;i<getFilterDataResp.listGetCustFilterInfo.size();i++)
                        {
                            if(TextUtils.equals(getFilterDataResp.listGetCustFilterInfo.get(i).PersonName, PreferenceClass.getGenerateLeadValue()))
                            {
                                selectedCustmerID=getFilterDataResp.listGetCustFilterInfo.get(i).CustomerId;
                                selectedCustmerName=PreferenceClass.getGenerateLeadValue();
                                et_CustomerName.setText(selectedCustmerName);
                            }
                        }
                        PreferenceClass.putGenerateLead("");
                    }
                }


            } else {

                String msg = getFilterDataResp.StatusMsg;
                alertMessages.showErrorMessage("" + msg);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Details reply for one picked customer: takes the organization ID of the first entry and
     * reloads the pick lists, where the isUpdate branch then shows that organization's name.
     */
    @SuppressLint("LongLogTag")
    private void GetAllCustomerListResponseHandle(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            String GetResponse = jsonObject.getString("GetCustomerDetailsResult");
            Log.e("onSuccess getallemplist resp:", "-" + GetResponse.toString() + "");
            organizationFilterAdapter.clearAll();
            Gson gson = new Gson();
            JSONArray jsonArray = new JSONArray(GetResponse.toString());
            getAllCustListResp = gson.fromJson(jsonArray.get(0).toString(), GetAllCustListResp.class);
            if (getAllCustListResp != null && !getAllCustListResp.Status.equalsIgnoreCase("ERROR")) {
                if (getAllCustListResp.listGetAllCustListInfo != null && getAllCustListResp.listGetAllCustListInfo.size()>0) {

                    // Only the first entry is used; a reply with no entries leaves
                    // selectedOrganizationID and the organization field unchanged.
                    selectedOrganizationID=getAllCustListResp.listGetAllCustListInfo.get(0).OrganizationId;
                    apiManager.GetDataFilter(9);

                }

            } else {

                String msg = "" + getAllCustListResp.StatusMsg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reply listing the customers of one organization: fills the type 5 adapter and shows the name
     * of the customer whose ID equals selectedCustmerID.
     */
    @SuppressLint("LongLogTag")
    private void GetCustomerDetailByOrganizationIdResponseHandle(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            String GetResponse = jsonObject.getString("Get_Customer_By_OrganizationResult");
            Log.e("onSuccess getupdatelead resp:", "-" + GetResponse.toString() + "");
            // The customer name is cleared first, so after choosing an organization the field
            // stays empty unless the previously selected customer belongs to it.
            customerFilterBy_organizationAdapter.clearAll();
            selectedCustmerName = "";
            et_CustomerName.setText("");
            Gson gson = new Gson();
            JSONArray jsonArray = new JSONArray(GetResponse.toString());
            getFilterDataByOrganizationResp = gson.fromJson(jsonArray.get(0).toString(), GetFilterDataByOrganizationResp.class);


            if (getFilterDataByOrganizationResp != null && !getFilterDataByOrganizationResp.Status.equalsIgnoreCase("ERROR")) {
                if (getFilterDataByOrganizationResp.listGetCustFilterInfo != null && getFilterDataByOrganizationResp.listGetCustFilterInfo.size() > 0) {
                    customerFilterBy_organizationAdapter.addAll((ArrayList) getFilterDataByOrganizationResp.listGetCustFilterInfo);

                    for(int i=0;i<getFilterDataByOrganizationResp.listGetCustFilterInfo.size();i++)
                    {
                        // Matches by ID; if several entries share the ID, the last one's name is
                        // shown.
                        if(getFilterDataByOrganizationResp.listGetCustFilterInfo.get(i).CustomerId==selectedCustmerID)
                        {
                            selectedCustmerName=getFilterDataByOrganizationResp.listGetCustFilterInfo.get(i).PersonName;
                            et_CustomerName.setText(selectedCustmerName);
                        }
                    }

                }


            } else {

                String msg = "" + getFilterDataByOrganizationResp.StatusMsg;
                alertMessages.showErrorMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a searchable list dialog. type picks the adapter and source list: 1 all customers, 2
     * executives, 3 organizations, 4 product types, 5 customers of the chosen organization. A row
     * click stores the selection and writes it into editText.
     */
    private void showListViewDialog(String DialogTitle, EditText editText, int type) {

        View dialogView = getLayoutInflater().inflate(R.layout.view_search_alert_dialog, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Lead_Create_Update.this);
        alertDialog.setView(dialogView);
        AlertDialog dialog = alertDialog.show();

        EditText etSearch = (EditText) dialogView.findViewById(R.id.etSearch);
        ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        tvTitle.setText(DialogTitle);
        etSearch.getText().clear();

        // The four general adapters are refilled from getFilterDataResp each time a dialog opens,
        // so a previous search filter does not carry over into the new dialog.
        organizationFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetOrgFilterInfo);
        executiveFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetExecutiveListFilterInfo);
        leadProductTypeFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetProductTypeListFilterInfo);
        customerFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetCustFilterInfo);
        // An unknown type leaves the ListView without an adapter.
        if (type == 1)
            listView.setAdapter(customerFilterAdapter);
        else if (type == 2)
            listView.setAdapter(executiveFilterAdapter);
        else if (type == 3)
            listView.setAdapter(organizationFilterAdapter);
        else if (type == 4)
            listView.setAdapter(leadProductTypeFilterAdapter);
        else if (type == 5)
        listView.setAdapter(customerFilterBy_organizationAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count2, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count2) {
                // Each keystroke filters the adapter of this type against its full source list,
                // passed in so the filter can start from every entry again.
                if (type == 1) {
                    if ( getFilterDataResp.listGetCustFilterInfo != null)
                        customerFilterAdapter.filter(s.toString(), (ArrayList) getFilterDataResp.listGetCustFilterInfo);
                } else if (type == 2) {
                    if (getFilterDataResp.listGetExecutiveListFilterInfo != null)
                        executiveFilterAdapter.filter(s.toString(), (ArrayList) getFilterDataResp.listGetExecutiveListFilterInfo);
                } else if (type == 3) {
                    if (getFilterDataResp.listGetOrgFilterInfo != null)
                        organizationFilterAdapter.filter(s.toString(), (ArrayList) getFilterDataResp.listGetOrgFilterInfo);
                } else if (type == 4) {
                    if (getFilterDataResp.listGetProductTypeListFilterInfo != null)
                        leadProductTypeFilterAdapter.filter(s.toString(), (ArrayList) getFilterDataResp.listGetProductTypeListFilterInfo);
                } else if (type == 5) {
                    if (getFilterDataByOrganizationResp.listGetCustFilterInfo != null)
                        customerFilterBy_organizationAdapter.filter(s.toString(), (ArrayList) getFilterDataByOrganizationResp.listGetCustFilterInfo);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking from the full customer list clears the organization and asks for this
                // customer's details (id 5); that reply sets the organization ID and reloads the
                // pick lists to show its name.
                if (type == 1) {
                    selectedCustmerPos = position;
                    selectedCustmerID = customerFilterAdapter.getItem(position).CustomerId;
                    selectedCustmerName = customerFilterAdapter.getItem(position).PersonName;
                    setSelectedItem(editText, selectedCustmerName);
                    et_OrganizationName.setText("");
                    // Forces the isUpdate branch of GetDataFilterResponseHandle on the reload; it
                    // also makes a later save copy serviceId into the model.
                    isUpdate=true;
                    apiManager.GetCustomerList(5, PreferenceClass.getLoginUserId(),selectedCustmerID);
                    // count 0 sends that reload to the name lookup branch, and keeps the customer
                    // field on the full list (type 1).
                    count=0;
                } else if (type == 2) {
                    selectedExecutivePos = position;
                    selectedExecutiveID = executiveFilterAdapter.getItem(position).AdminId;
                    selectedExecutiveName = executiveFilterAdapter.getItem(position).Name;
                    setSelectedItem(editText, selectedExecutiveName);
                } else if (type == 3) {
                    selectedOrganizationPos = position;
                    selectedOrganizationID = organizationFilterAdapter.getItem(position).OrganizationId;
                    selectedOrganizationName = organizationFilterAdapter.getItem(position).OrganizationName;
                    setSelectedItem(editText, selectedOrganizationName);
                    // Choosing an organization asks for its customers (id 16); count 1 makes the
                    // customer field open that filtered list next.
                    apiManager.GetCustomerDetailByOrganizationId(16,selectedOrganizationID);
                    count=1;
                } else if (type == 4) {
                    selectedProductTypePos = position;
                    selectedProductTypeName = leadProductTypeFilterAdapter.getItem(position).ProductType;
                    setSelectedItem(editText, selectedProductTypeName);
                }else if (type == 5) {
                    selectedCustmerPos = position;
                    selectedCustmerID = customerFilterBy_organizationAdapter.getItem(position).CustomerId;
                    selectedCustmerName = customerFilterBy_organizationAdapter.getItem(position).PersonName;
                    setSelectedItem(editText, selectedCustmerName);
                }
                // The search text is cleared after dismissing so the next dialog starts
                // unfiltered.
                dialog.dismiss();
                etSearch.setText("");

            }
        });

    }

    /**
     * Prefixing with "" turns a null value into the text "null" instead of throwing.
     */
    private void setSelectedItem(EditText editText, String value) {
        editText.setText("" + value);

    }
    /**
     * Service type spinner with "Chargeable" (index 1) as default; setAllData may override this in
     * edit mode.
     */
    public void ServiceData() {
        spin_ServiceType.setAdapter(new SpinnerStringAdapter(Lead_Create_Update.this, R.layout.list_item_search_alert_dailog, ServiceType));
        spin_ServiceType.setSelection(1);
        spin_ServiceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    et_ServiceType.setText("" + spin_ServiceType.getSelectedItem());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Free-text product type dialog: Submit copies the typed text into et_ProductType and closes;
     * Reject clears both the dialog field and et_ProductType but leaves the dialog open; Close
     * only dismisses.
     */
    public void showCreateLeadDialog() {
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(Lead_Create_Update.this);
        View dialogView = getLayoutInflater().inflate(R.layout.lead_producttype_dialog, null);
        dialogBuilder.setView(dialogView);
        final android.support.v7.app.AlertDialog alertDialog1 = dialogBuilder.create();
        RelativeLayout Img_Close = (RelativeLayout) dialogView.findViewById(R.id.Img_Close);
        RelativeLayout Rl_Submit = (RelativeLayout) dialogView.findViewById(R.id.Rl_Submit);
        RelativeLayout Rl_Reject= (RelativeLayout) dialogView.findViewById(R.id.Rl_Reject);
        final EditText dialogproducttype=(EditText)dialogView.findViewById(R.id.et_ProductType);
        // Animation and outside-touch settings are applied before show so they take effect on the
        // first display.
        alertDialog1.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        alertDialog1.setCanceledOnTouchOutside(false);
        alertDialog1.show();

        Img_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });

        Rl_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No check is made here, so an empty submit clears the product type, which the
                // save validation then reports.
                selectedProductTypeName=dialogproducttype.getText().toString();
                et_ProductType.setText(selectedProductTypeName);
                alertDialog1.dismiss();
            }
        });

        Rl_Reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedProductTypeName="";
                dialogproducttype.setText("");
                et_ProductType.setText(selectedProductTypeName);
            }
        });
    }


    /**
     * Both create screens are started with request code 1; any return from them reloads the pick
     * lists so a newly added organization or customer appears, and the PreferenceClass flag then
     * selects it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            apiManager.GetDataFilter(9);

        }

    }


}
