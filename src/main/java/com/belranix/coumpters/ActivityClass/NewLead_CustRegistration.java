/*
 * Collects the details of a service lead for a customer and posts them to the server through
 * ApiManager. Each request goes out with a numeric code, and the GetCreateUpdateLead listener uses
 * that code to pass the JSON reply to one of four handlers. Code 9 loads the customer, executive,
 * organization and product-type lists, 16 loads the customers of one organization, 5 looks up a
 * customer's organization, and 8 reports the outcome of the save. Search dialogs and date pickers
 * fill the form's EditTexts and the selected-ID fields, and the Next image validates the form and
 * copies it into a CustomerInfoModel. The count field decides which customer list the customer
 * field offers, and PreferenceClass flags carry a newly created organization or customer back into
 * the form.
 */
package com.belranix.coumpters.ActivityClass;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the one onClick switch handles every tappable view
 * registered in FindControls, by view id.
 */
public class NewLead_CustRegistration extends AppCompatActivity implements View.OnClickListener {

    ImageView Img_Next,Img_AddOrg,Img_AddPerson,Img_AddProductType,Img_Back;
    EditText et_OrganizationName,et_CustomerName,et_ProductType,et_Datetime,et_ServiceType,et_AssignedTo,et_Remark,et_Amount,et_BillNo,et_ServiceComplete,et_AmountPaid,et_PriorityType,et_DueDatetime;
    /**
     * The spinners are not the views the user taps: the matching EditTexts forward their clicks to
     * them, and each spinner's listener writes the chosen option back into its EditText.
     */
    AppCompatSpinner spin_PriorityType,spin_ServiceType,spin_ServiceComplete,spin_AmountPaid;
    AlertMessages alertMessages;
    TextView toolbar_title;
    ApiManager apiManager;
    View view;
    /**
     * IDs of the chosen organization, customer and executive. They start at 0, as int fields do,
     * and are what the saved model carries, while the EditTexts only show the matching names.
     */
    int selectedOrganizationID, selectedCustmerID, selectedExecutiveID;

    LeadOrganizationFilterAdapter organizationFilterAdapter;
    LeadProductTypeFilterAdapter leadProductTypeFilterAdapter;
    Lead_CustomerFilterAdapter customerFilterAdapter;
    Lead_CustomerFilterBy_OrganizationAdapter customerFilterBy_organizationAdapter;
    ExecutiveFilterAdapter executiveFilterAdapter;

    /**
     * Holds the latest reply to request 9 and is replaced on each refresh. It is also the full
     * source list that every search in showListViewDialog filters from.
     */
    GetFilterDataResp getFilterDataResp;
    /**
     * Set only by the reply to request 16, so it stays null until an organization has been picked.
     * That is why the customer field consults it only when count is 1.
     */
    GetFilterDataByOrganizationResp getFilterDataByOrganizationResp;
    /**
     * Reply to request 5. It is read only to take the organization of the customer just picked.
     */
    GetAllCustListResp getAllCustListResp;
    /**
     * One model object reused for every save; onClick overwrites each lead field on it before
     * posting.
     */
    CustomerInfoModel customerInfoModel;

    /**
     * Options for the four spinners. The chosen text is copied into the matching EditText, so
     * these exact strings are what the model receives. The two Yes/No spinners are read back by
     * comparing their text with "Yes".
     */
    String []PriorityType = {"Normal", "Urgent"};
    String []ServiceType = {"AMC", "Chargeable"};
    String []ConditionType = {"Yes", "No"};

    /**
     * List positions of the last pick in each dialog, with -1 meaning nothing picked yet. A
     * position indexes the adapter as it was filtered at the moment of the click.
     */
    int selectedCustmerPos = -1,selectedOrganizationPos = -1,selectedProductTypePos = -1,selectedExecutivePos = -1;
    String selectedOrganizationName = "",selectedProductTypeName = "",selectedCustmerName = "",selectedExecutiveName = "";

    /**
     * Formatter shared by both date pickers; it is built in FindControls.
     */
    SimpleDateFormat sdf;
    /**
     * Starts from the isUpdate intent extra and is also set to true when a customer is picked.
     * While it is true, the next filter reply fills the organization name from
     * selectedOrganizationID.
     */
    boolean isUpdate;
    // 0: customers come from the full list, 1: customers come from the selected organization
    int count = 0;

    /**
     * onCreate Method......
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead__create__update);
        // Any exception while wiring the views is only printed, so the screen still opens with
        // whatever was set up before the failure.
        try{
            FindControls();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * FindControls Intialization...
     */
    private void FindControls() {
        try{

            // Starts as an empty response object so the null checks in onClick pass before request
            // 9 answers. Its lists stay null until then, so the picker dialogs don't open.
            getFilterDataResp = new GetFilterDataResp();
            customerInfoModel = new CustomerInfoModel();
            customerFilterAdapter = new Lead_CustomerFilterAdapter(this);
            customerFilterBy_organizationAdapter = new Lead_CustomerFilterBy_OrganizationAdapter(this);
            executiveFilterAdapter = new ExecutiveFilterAdapter(this);
            organizationFilterAdapter = new LeadOrganizationFilterAdapter(this);
            leadProductTypeFilterAdapter = new LeadProductTypeFilterAdapter(this);

            // Defaults to false when the caller passes no extra; it also picks the toolbar title.
            isUpdate = getIntent().getBooleanExtra("isUpdate", false);

            // Uses a 12-hour clock with an AM/PM marker in the English locale. For example, hour
            // 14 and minute 5 print as 02:05, then seconds, then PM. The text is sent unchanged in
            // the model.
            sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa", Locale.ENGLISH);

            toolbar_title = findViewById(R.id.toolbar_title);
            toolbar_title.setText(isUpdate ? "Update Lead" : "Create Lead");
            toolbar_title.setTextColor(Color.WHITE);
            alertMessages = new AlertMessages(this);
            apiManager = new ApiManager(this);
            // Registered before the first request below, so every reply is routed through
            // GetCreateUpdateLead.
            apiManager.setListener(new GetCreateUpdateLead());

            Img_Next = findViewById(R.id.Img_Next);
            Img_Back = findViewById(R.id.Img_Back);
            Img_Next.setVisibility(View.VISIBLE);
            // The tick image acts as the save button handled under R.id.Img_Next in onClick.
            Img_Next.setImageDrawable(getResources().getDrawable(R.drawable.ic_true));

            et_Datetime = findViewById(R.id.et_Datetime);
            et_DueDatetime = findViewById(R.id.et_DueDatetime);
            et_PriorityType = findViewById(R.id.et_PriorityType);
            et_ServiceComplete = findViewById(R.id.et_ServiceComplete);
            et_AmountPaid = findViewById(R.id.et_AmountPaid);

            spin_PriorityType = findViewById(R.id.spin_PriorityType);
            spin_ServiceComplete = findViewById(R.id.spin_ServiceComplete);
            spin_AmountPaid = findViewById(R.id.spin_AmountPaid);
            spin_ServiceType = findViewById(R.id.spin_ServiceType);

            et_ProductType = findViewById(R.id.et_ProductType);
            et_ServiceType = findViewById(R.id.et_ServiceType);
            et_AssignedTo = findViewById(R.id.et_AssignedTo);
            et_CustomerName = findViewById(R.id.et_CustomerName);
            et_Remark = findViewById(R.id.et_Remark);
            et_Amount = findViewById(R.id.et_Amount);
            et_BillNo = findViewById(R.id.et_BillNo);
            et_OrganizationName = findViewById(R.id.et_OrganizationName);

            Img_AddOrg = findViewById(R.id.Img_AddOrg);
            Img_AddPerson = findViewById(R.id.Img_AddPerson);
            Img_AddProductType = findViewById(R.id.Img_AddProductType);

            Img_Next.setOnClickListener(this);
            Img_Back.setOnClickListener(this);
            et_Datetime.setOnClickListener(this);
            et_DueDatetime.setOnClickListener(this);
            et_PriorityType.setOnClickListener(this);
            et_ServiceComplete.setOnClickListener(this);
            et_AmountPaid.setOnClickListener(this);
            et_AssignedTo.setOnClickListener(this);
            et_ServiceType.setOnClickListener(this);
            Img_AddOrg.setOnClickListener(this);
            Img_AddPerson.setOnClickListener(this);
            Img_AddProductType.setOnClickListener(this);
            et_OrganizationName.setOnClickListener(this);
            et_ProductType.setOnClickListener(this);
            et_CustomerName.setOnClickListener(this);

            // Code 9 asks for the filter lists. The reply lands in GetDataFilterResponseHandle,
            // and until it arrives the organization, customer, executive and product pickers do
            // not open.
            apiManager.GetDataFilter(9);

            // Each of these fills one spinner and selects its default: Chargeable, Normal, No and
            // No respectively.
            ServiceData();
            PriorityTypeData();
            ServiceCompleteCondition();
            PaidAmountCondition();


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Override onBackPressed Method.......
     */
    @Override
    public void onBackPressed() {
        // Clears the return flags read by GetDataFilterResponseHandle, so a later filter reply
        // does not pick an organization or customer by the stored name.
        super.onBackPressed();
        PreferenceClass.putGenerateLead("");
        PreferenceClass.putGenerateLeadValue("");
    }

    /**
     * PriorityTypeData Method....
     */
    public void PriorityTypeData(){
        // The spinner listener below copies the chosen option into et_PriorityType, and onClick
        // reads only that EditText. So a spinner value reaches the model only through this
        // listener.
        spin_PriorityType.setAdapter(new SpinnerStringAdapter(this, R.layout.list_item_search_alert_dailog, PriorityType));
        // Index 0 is "Normal".
        spin_PriorityType.setSelection(0);

        spin_PriorityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try{
                    et_PriorityType.setText(""+ spin_PriorityType.getSelectedItem());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * ServiceData Method....
     */
    public void ServiceData(){
        spin_ServiceType.setAdapter(new SpinnerStringAdapter(this, R.layout.list_item_search_alert_dailog, ServiceType));
        // Index 1 is "Chargeable".
        spin_ServiceType.setSelection(1);

        spin_ServiceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try{
                    et_ServiceType.setText(""+ spin_ServiceType.getSelectedItem());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * ServiceCompleteCondition Method....
     */
    public void ServiceCompleteCondition(){
        spin_ServiceComplete.setAdapter(new SpinnerStringAdapter(this, R.layout.list_item_search_alert_dailog, ConditionType));
        // Index 1 is "No", so the model gets false for service completion unless the user changes
        // it.
        spin_ServiceComplete.setSelection(1);

        spin_ServiceComplete.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try{
                    et_ServiceComplete.setText(""+ spin_ServiceComplete.getSelectedItem());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * PaidAmountCondition Method...
     */
    public void PaidAmountCondition(){
        spin_AmountPaid.setAdapter(new SpinnerStringAdapter(this, R.layout.list_item_search_alert_dailog, ConditionType));
        // Index 1 is "No", so the model gets false for amount paid by default.
        spin_AmountPaid.setSelection(1);

        spin_AmountPaid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try{
                    et_AmountPaid.setText(""+ spin_AmountPaid.getSelectedItem());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * OnClick Listener...
     */
    @Override
    public void onClick(View v) {
        // Picker fields open a search dialog only when the list they need has arrived; otherwise
        // the tap does nothing.
        switch (v.getId()){

            case R.id.Img_AddOrg:
                // This flag tells GetDataFilterResponseHandle to select the organization whose
                // name matches the stored lead value. That happens on the refresh started by
                // onActivityResult.
                PreferenceClass.putGenerateLead("GenerateLead");
                Intent intent = new Intent(this, Create_Organization.class);
                // Request code 1 makes onActivityResult reload the filter lists, whatever the
                // result code.
                startActivityForResult(intent ,1);
                break;

            case R.id.Img_AddPerson:
                // Same flow as for the organization, but the flag makes the filter reply select a
                // customer by PersonName.
                PreferenceClass.putGenerateLead("GenerateCustomer");
                Intent intent1 = new Intent(this, Create_Update_Customer.class);
                startActivityForResult(intent1 ,1);
                break;

            case R.id.Img_AddProductType:
                // Product types can also be typed freely instead of picked from the fetched list.
                showCreateLeadDialog();
                break;

            case R.id.Img_Back:
                onBackPressed();
                break;

            case R.id.Img_Next:

                try{

                    String custmerName = et_CustomerName.getText().toString();
                    String productype = et_ProductType.getText().toString();
                    String Servicetype = et_ServiceType.getText().toString();
                    String appointmentdatetime = et_Datetime.getText().toString();
                    String assignedTo = et_AssignedTo.getText().toString();
                    String remark = et_Remark.getText().toString();

                    // The checks run in this order and stop at the first empty field: customer,
                    // product type, service type, appointment date, executive. Organization, due
                    // date, amount and bill number are not checked here.
                    if (Utils.isEmpty(custmerName)){
                        alertMessages.showWarningMessage("Select Customer Name!");
                        return;
                    }
                    if (Utils.isEmpty(productype)){
                        alertMessages.showWarningMessage("Enter Product Type!");
                        return;
                    }
                    if (Utils.isEmpty(Servicetype)){
                        alertMessages.showWarningMessage("Enter Service Type!");
                        return;
                    }
                    if (Utils.isEmpty(appointmentdatetime)){
                        alertMessages.showWarningMessage("Select Appointment Date!");
                        return;
                    }
                    if (Utils.isEmpty(assignedTo)){
                        alertMessages.showWarningMessage("Select Executive Name!");
                        return;
                    }

                    // IDs come from the picker fields, not the visible text. For example, an
                    // executive shown by name is sent as the AdminId stored when it was picked.
                    customerInfoModel.ProductType1 = productype;
                    customerInfoModel.ServiceType1 = Servicetype;
                    customerInfoModel.ServiceScheduledDateTime = appointmentdatetime;
                    customerInfoModel.AssignedTo1 = selectedExecutiveID;
                    customerInfoModel.CustomerId = selectedCustmerID;
                    customerInfoModel.OrganizationId = selectedOrganizationID;
                    customerInfoModel.Remark1 = remark;
                    customerInfoModel.PriorityType1 = et_PriorityType.getText().toString();
                    customerInfoModel.DueDate = et_DueDatetime.getText().toString();
                    // The spinners offer "Yes"/"No"; an empty amount is sent as 0.
                    customerInfoModel.IsServiceComplete1 = "Yes".equalsIgnoreCase(et_ServiceComplete.getText().toString());
                    customerInfoModel.IsAmountPaid = "Yes".equalsIgnoreCase(et_AmountPaid.getText().toString());
                    // Text that Double.parseDouble rejects throws here. The catch below prints it,
                    // and the save request is never made.
                    customerInfoModel.Amount1 = Utils.isEmpty(et_Amount.getText().toString()) ? 0.0 : Double.parseDouble(et_Amount.getText().toString());
                    customerInfoModel.BillNo1 = et_BillNo.getText().toString();

                    // Code 8 sends the lead and its reply goes to LeadCreateUpdateResponseHandle.
                    // The screen closes only after the user confirms the success dialog.
                    apiManager.LeadCreateUpdate(8, customerInfoModel);

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.et_AssignedTo:
                    try{
                        // Type 2 is the executive list.
                        if (getFilterDataResp != null && getFilterDataResp.listGetExecutiveListFilterInfo != null && getFilterDataResp.listGetExecutiveListFilterInfo.size() > 0){
                            showListViewDialog("Select Executive Name", et_AssignedTo, 2);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                break;

            case R.id.et_CustomerName:

                try{
                    // After an organization is picked, the person list is limited to that
                    // organization's customers (type 5); otherwise all customers are offered (type
                    // 1).
                    if (count == 1){
                        if (getFilterDataByOrganizationResp != null && getFilterDataByOrganizationResp.listGetCustFilterInfo != null && getFilterDataByOrganizationResp.listGetCustFilterInfo.size() > 0){
                            showListViewDialog("Select Person Name", et_CustomerName, 5);
                        }
                    }else {
                        if (getFilterDataResp != null && getFilterDataResp.listGetCustFilterInfo != null && getFilterDataResp.listGetCustFilterInfo.size() > 0){
                            showListViewDialog("Select Person Name", et_CustomerName, 1);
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

            case R.id.et_OrganizationName:

                try{
                    if (getFilterDataResp != null && getFilterDataResp.listGetOrgFilterInfo != null && getFilterDataResp.listGetOrgFilterInfo.size() > 0){
                        // Type 3 is the organization list. Picking one starts request 16 and
                        // switches count to 1.
                        showListViewDialog("Select Organization Name", et_OrganizationName, 3);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.et_PriorityType:
                // Tapping the text field opens the spinner's dropdown; the spinner's listener then
                // writes the choice back.
                spin_PriorityType.performClick();
                break;

            case R.id.et_ProductType:
                try{
                    if (getFilterDataResp != null && getFilterDataResp.listGetProductTypeListFilterInfo != null && getFilterDataResp.listGetProductTypeListFilterInfo.size() > 0){
                        // Type 4 is the product-type list; only the name is kept.
                        showListViewDialog("Select Product Type", et_ProductType, 4);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.et_ServiceComplete:
                spin_ServiceComplete.performClick();
                break;

            case R.id.et_AmountPaid:
                spin_AmountPaid.performClick();
                break;

            case R.id.et_ServiceType:
                spin_ServiceType.performClick();
                break;
        }
    }

    /**
     * showDatePicker Dialog for DueDatetime Appointment....
     */
    private void showDueDatePickerDialog() {

        try{
            // The current moment is both the initial date and time shown and the earliest date the
            // picker allows.
            final Calendar calFromDate = Calendar.getInstance();

            DatePickerDialog dialog = new DatePickerDialog(this, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // set date to dialog picker
                    final Calendar newDate = Calendar.getInstance();
                    // Setting year, month and day keeps the current hour, minute and second in
                    // newDate. The time picker then replaces only hour and minute, so the seconds
                    // printed come from the moment the date was confirmed.
                    newDate.set(year, month, dayOfMonth);

                    // The time dialog opens only after a date is confirmed, and cancelling it
                    // leaves the field unchanged. Passing false selects a 12-hour time picker.
                    new TimePickerDialog(NewLead_CustRegistration.this, R.style.DatePickerDialogTheme, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            newDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            newDate.set(Calendar.MINUTE, minute);

                            String date = sdf.format(newDate.getTime());
                            et_DueDatetime.setText("" + date);

                        }
                    }, calFromDate.get(Calendar.HOUR_OF_DAY), calFromDate.get(Calendar.MINUTE), false).show();
                }
            }, calFromDate.get(Calendar.YEAR), calFromDate.get(Calendar.MONTH), calFromDate.get(Calendar.DAY_OF_MONTH));

            // Only the date is bounded: earlier days are disabled, while earlier hours of today
            // can still be chosen in the time dialog.
            dialog.getDatePicker().setMinDate(calFromDate.getTimeInMillis());
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * showDatePicker Dialog for Appointment....
     */
    private void showDatePickerDialog() {

        try{
            // Same flow as the due-date picker, but it writes to the appointment field, which
            // onClick requires before saving.
            final Calendar calFromDate = Calendar.getInstance();

            DatePickerDialog dialog = new DatePickerDialog(this, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // set date to dialog picker
                    final Calendar newDate = Calendar.getInstance();
                    newDate.set(year, month, dayOfMonth);

                    new TimePickerDialog(NewLead_CustRegistration.this, R.style.DatePickerDialogTheme, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            newDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            newDate.set(Calendar.MINUTE, minute);

                            String date = sdf.format(newDate.getTime());
                            et_Datetime.setText("" + date);
                        }
                    }, calFromDate.get(Calendar.HOUR_OF_DAY), calFromDate.get(Calendar.MINUTE), false).show();
                }
            }, calFromDate.get(Calendar.YEAR), calFromDate.get(Calendar.MONTH), calFromDate.get(Calendar.DAY_OF_MONTH));

            dialog.getDatePicker().setMinDate(calFromDate.getTimeInMillis());
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setProductTypeData(String s){
    }

    public void setServiceTypeData(String s){
    }

    /**
     * API response handle for LeadUpdate for LeadUpdateUpdate
     */
    @SuppressLint("LongLogTag")
    private void LeadCreateUpdateResponseHandle(String response) {

        try {
            // The reply is a JSON object whose ServiceMasterPostResult value is itself a JSON
            // array held as a string. Only its first element is read and mapped to CommonResp.
            JSONObject jsonObject = new JSONObject(response.toString());
            String serviceMasterPostResult = jsonObject.getString("ServiceMasterPostResult");
            Log.e("onSuccess getupdatelead resp:", "-" + serviceMasterPostResult.toString());

            JSONArray jsonArray = new JSONArray(serviceMasterPostResult.toString());
            Gson gson = new Gson();
            CommonResp getLeadUpdateResp = gson.fromJson(jsonArray.get(0).toString(), CommonResp.class);
            // Any Status other than ERROR, compared without case, counts as success. The message
            // then shows in a dialog whose confirm button closes the screen.
            if (getLeadUpdateResp != null && !getLeadUpdateResp.Status.equalsIgnoreCase("ERROR")) {
              showSuccessMessage(getLeadUpdateResp.StatusMsg);
            } else {
                String message = getLeadUpdateResp.StatusMsg;
                alertMessages.showErrorMessage("" + message);
            }
        }catch (Exception e){
            // A missing key, an empty array or malformed JSON ends here, printed but with no
            // message to the user.
            e.printStackTrace();
        }


    }

    /**
     * API response handle getFilterData...
     */
    @SuppressLint("LongLogTag")
    private void GetDataFilterResponseHandle(String response) {

        try{
            JSONObject jsonObject = new JSONObject(response.toString());
            // Same nested form: the GetAutoSuggestListResult value is a JSON array string, and its
            // first element holds all four lists.
            String getAutoSuggestListResult = jsonObject.getString("GetAutoSuggestListResult");
            Log.e("onSuccess getupdatelead resp:", "-" + getAutoSuggestListResult.toString());

            // The adapters are emptied before parsing, so they stay empty if the reply fails or
            // carries no customers.
            customerFilterAdapter.clearAll();
            executiveFilterAdapter.clearAll();
            organizationFilterAdapter.clearAll();
            leadProductTypeFilterAdapter.clearAll();

            Gson gson = new Gson();
            JSONArray jsonArray = new JSONArray(getAutoSuggestListResult.toString());
            getFilterDataResp = gson.fromJson(jsonArray.get(0).toString(), GetFilterDataResp.class);
            if (getFilterDataResp != null && !getFilterDataResp.Status.equalsIgnoreCase("ERROR")) {

                // The four adapters are filled only when the customer list is non-empty. With no
                // customers, the organization, executive and product adapters stay empty too,
                // though getFilterDataResp still holds those lists.
                if (getFilterDataResp.listGetCustFilterInfo != null && getFilterDataResp.listGetCustFilterInfo.size() > 0){

                    customerFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetCustFilterInfo);
                    executiveFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetExecutiveListFilterInfo);
                    organizationFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetOrgFilterInfo);
                    leadProductTypeFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetProductTypeListFilterInfo);

                    // When isUpdate is set, by the intent or by picking a customer, the
                    // organization name is looked up by selectedOrganizationID. For example, ID 7
                    // shows the name of the entry whose OrganizationId is 7; no match leaves the
                    // field's text unchanged.
                    if (isUpdate){
                        for (int j = 0; j < getFilterDataResp.listGetOrgFilterInfo.size(); j++){

                            if (getFilterDataResp.listGetOrgFilterInfo.get(j).OrganizationId == selectedOrganizationID){
                                selectedOrganizationName = getFilterDataResp.listGetOrgFilterInfo.get(j).OrganizationName;
                                et_OrganizationName.setText(selectedOrganizationName);
                            }
                        }
                    }

                    // onClick sets this flag before opening Create_Organization. The organization
                    // whose name equals the stored value, ignoring case, becomes the selection. If
                    // several share that name, the last one wins because the loop does not stop at
                    // a match.
                    if (PreferenceClass.getGenerateLead().equalsIgnoreCase("GenerateLead")){

                        for (int k = 0; k < getFilterDataResp.listGetOrgFilterInfo.size(); k++){
                            if (getFilterDataResp.listGetOrgFilterInfo.get(k).OrganizationName.equalsIgnoreCase(PreferenceClass.getGenerateLeadValue())){
                                selectedOrganizationID = getFilterDataResp.listGetOrgFilterInfo.get(k).OrganizationId;
                                selectedOrganizationName = PreferenceClass.getGenerateLeadValue();
                                et_OrganizationName.setText(selectedOrganizationName);
                            }
                        }
                        // Cleared so that the next filter refresh does not repeat this selection.
                        // The stored name itself stays until the back press clears it.
                        PreferenceClass.putGenerateLead("");

                    }else if (PreferenceClass.getGenerateLead().equalsIgnoreCase("GenerateCustomer")){

                        // Same name match for a customer created from Img_AddPerson, setting
                        // selectedCustmerID and the customer field.
                        for (int j = 0; j < getFilterDataResp.listGetCustFilterInfo.size(); j++){
                            if (getFilterDataResp.listGetCustFilterInfo.get(j).PersonName.equalsIgnoreCase(PreferenceClass.getGenerateLeadValue())){
                                selectedCustmerID = getFilterDataResp.listGetCustFilterInfo.get(j).CustomerId;
                                selectedCustmerName = PreferenceClass.getGenerateLeadValue();
                                et_CustomerName.setText(selectedCustmerName);
                            }
                        }
                        PreferenceClass.putGenerateLead("");
                    }

                }
            } else {
                // Reached when Status is ERROR; the server's StatusMsg is shown as an error.
                String message = getFilterDataResp.StatusMsg;
                alertMessages.showErrorMessage("" + message);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * API response handle for GetCustomerDetailByOrganizationId...
     */
    @SuppressLint("LongLogTag")
    private void GetCustomerDetailByOrganizationIdResponseHandle(String response) {

        try{
            JSONObject jsonObject = new JSONObject(response.toString());
            // Same nested form under the Get_Customer_By_OrganizationResult key.
            String getCustomerByOrganizationResult = jsonObject.getString("Get_Customer_By_OrganizationResult");
            Log.e("onSuccess getupdatelead resp:", "-" + getCustomerByOrganizationResult.toString());

            customerFilterBy_organizationAdapter.clearAll();

            Gson gson = new Gson();
            // The customer name is wiped as soon as the reply arrives, since a person picked
            // before may not belong to the newly chosen organization.
            selectedCustmerName = "";
            et_CustomerName.setText("");

            JSONArray jsonArray = new JSONArray(getCustomerByOrganizationResult.toString());
            getFilterDataByOrganizationResp = gson.fromJson(jsonArray.get(0).toString(), GetFilterDataByOrganizationResp.class);
            if (getFilterDataByOrganizationResp != null && !getFilterDataByOrganizationResp.Status.equalsIgnoreCase("ERROR")) {

                if (getFilterDataByOrganizationResp.listGetCustFilterInfo != null && getFilterDataByOrganizationResp.listGetCustFilterInfo.size() > 0){
                    // Fills only the by-organization adapter; the full customer list from request
                    // 9 stays as it was.
                    customerFilterBy_organizationAdapter.addAll((ArrayList) getFilterDataByOrganizationResp.listGetCustFilterInfo);
                }
            } else {
                String message = "" + getFilterDataByOrganizationResp.StatusMsg;
                alertMessages.showErrorMessage(message);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * ResultOk for onClick Method...
     */
    class ResultOk implements SweetAlertDialog.OnSweetClickListener {

        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            // Result code 1 is set before finish, so the calling activity receives it.
            setResult(1);
            finish();
            sweetAlertDialog.dismissWithAnimation();
        }
    }

    /**
     * showSuccessMessage Method method...
     */
    private void showSuccessMessage(String message) {

        // Confirming this dialog runs ResultOk, which ends the screen.
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(message)
                .setConfirmClickListener(new ResultOk());
        sweetAlertDialog.show();
    }

    /**
     * showListViewDialog Method for show data in ListView Dialog...
     */
    private void showListViewDialog(String title, final EditText appCompatEditText, int type) {

        // One method serves all five pickers. The type value selects the adapter, the source list
        // for searching and what a click stores: 1 all customers, 2 executives, 3 organizations, 4
        // product types, 5 customers of the chosen organization.
        View view = getLayoutInflater().inflate(R.layout.view_search_alert_dialog, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // builder.show() creates and displays the dialog at once; the title and list are filled
        // into the already visible view.
        final AlertDialog alertDialog = builder.show();
        final EditText editText = view.findViewById(R.id.etSearch);
        ListView listView = view.findViewById(R.id.listView);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        // Each time a dialog opens, all four adapters get the lists from the latest filter reply,
        // whichever type is asked for.
        organizationFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetOrgFilterInfo);
        executiveFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetExecutiveListFilterInfo);
        leadProductTypeFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetProductTypeListFilterInfo);
        customerFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetCustFilterInfo);

        if (type == 1){

            listView.setAdapter(customerFilterAdapter);

        }else if (type == 2){

            listView.setAdapter(executiveFilterAdapter);

        }else if (type == 3){

            listView.setAdapter(organizationFilterAdapter);

        }else if (type == 4){

            listView.setAdapter(leadProductTypeFilterAdapter);

        }else if (type == 5){

            // Type 5 reads getFilterDataByOrganizationResp. onClick requests this type only when
            // count is 1 and that reply holds customers.
            customerFilterBy_organizationAdapter.addAll((ArrayList) getFilterDataByOrganizationResp.listGetCustFilterInfo);
            listView.setAdapter(customerFilterBy_organizationAdapter);
        }


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                // Each keystroke filters against the full source list from the stored reply, not
                // the adapter's current contents. So deleting characters widens the results again.
                if (type == 1){

                    if (getFilterDataResp.listGetCustFilterInfo != null){
                        customerFilterAdapter.filter(s.toString(), (ArrayList) getFilterDataResp.listGetCustFilterInfo);
                    }
                }else  if (type == 2){

                    if (getFilterDataResp.listGetExecutiveListFilterInfo != null){
                        executiveFilterAdapter.filter(s.toString(), (ArrayList) getFilterDataResp.listGetExecutiveListFilterInfo);
                    }

                }else  if (type == 3){

                    if (getFilterDataResp.listGetOrgFilterInfo != null){
                        organizationFilterAdapter.filter(s.toString(), (ArrayList) getFilterDataResp.listGetOrgFilterInfo);
                    }

                }else  if (type == 4){
                    if (getFilterDataResp.listGetProductTypeListFilterInfo != null){
                        leadProductTypeFilterAdapter.filter(s.toString(), (ArrayList) getFilterDataResp.listGetProductTypeListFilterInfo);
                    }

                }else  if (type == 5){

                    if (getFilterDataByOrganizationResp.listGetCustFilterInfo != null){
                        customerFilterBy_organizationAdapter.filter(s.toString(), (ArrayList) getFilterDataByOrganizationResp.listGetCustFilterInfo);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view1, int pos, long id) {

                // pos indexes the adapter as currently filtered, so getItem returns the entry
                // shown at the tapped row.
                if (type == 1){

                    selectedCustmerPos = pos;
                    selectedCustmerID = customerFilterAdapter.getItem(pos).CustomerId;
                    selectedCustmerName = customerFilterAdapter.getItem(pos).PersonName;
                    setSelectedItem(appCompatEditText, selectedCustmerName);

                    // Picking from the full customer list clears the organization and sends
                    // request 5 for that customer. Its reply takes the first entry's
                    // OrganizationId and reloads the filter lists. Because isUpdate is now true,
                    // that reload writes the organization name back. Setting count to 0 makes the
                    // next customer tap offer the full list.
                    et_OrganizationName.setText("");
                    isUpdate = true;
                    apiManager.GetCustomerList(5, PreferenceClass.getLoginUserId(), selectedCustmerID);
                    count = 0;

                }else if (type == 2){

                    selectedExecutivePos = pos;
                    selectedExecutiveID = executiveFilterAdapter.getItem(pos).AdminId;
                    selectedExecutiveName = executiveFilterAdapter.getItem(pos).Name;
                    setSelectedItem(appCompatEditText, selectedExecutiveName);

                }else if (type == 3){

                    selectedOrganizationPos = pos;
                    selectedOrganizationID = organizationFilterAdapter.getItem(pos).OrganizationId;
                    selectedOrganizationName = organizationFilterAdapter.getItem(pos).OrganizationName;
                    setSelectedItem(appCompatEditText, selectedOrganizationName);
                    // Request 16 loads this organization's customers and its reply clears the
                    // customer field. Setting count to 1 switches the next customer tap to type 5.
                    apiManager.GetCustomerDetailByOrganizationId(16, selectedOrganizationID);
                    count = 1;
                }else if (type == 4){

                    selectedProductTypePos = pos;
                    // Only the name is stored for a product type; there is no ID field for it.
                    selectedProductTypeName = leadProductTypeFilterAdapter.getItem(pos).ProductType;
                    setSelectedItem(appCompatEditText, selectedProductTypeName);

                }else if (type == 5){

                    selectedCustmerPos = pos;
                    selectedCustmerID = customerFilterBy_organizationAdapter.getItem(pos).CustomerId;
                    selectedCustmerName = customerFilterBy_organizationAdapter.getItem(pos).PersonName;
                    setSelectedItem(appCompatEditText, selectedCustmerName);
                }
                // Clearing the search text after dismissing triggers the watcher once more with an
                // empty query.
                alertDialog.dismiss();
                editText.setText("");
            }
        });
    }

    /**
     * setSelectedItem to Edittext........
     */
    private void setSelectedItem(EditText editText, String s) {
        // Concatenating with "" turns a null name into the text "null" rather than throwing.
        editText.setText("" + s);
    }

    /**
     * Method for show Lead CreateUpdate Dialog...
     */
    public void showCreateLeadDialog(){
        // Lets the user type a product type that is not in the fetched list; the text goes
        // straight into the form field.
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.lead_producttype_dialog, null);
        dialogBuilder.setView(dialogView);
        final android.support.v7.app.AlertDialog alertDialog = dialogBuilder.create();

        RelativeLayout Img_Close = (RelativeLayout)dialogView.findViewById(R.id.Img_Close);
        RelativeLayout Rl_Submit = dialogView.findViewById(R.id.Rl_Submit);
        RelativeLayout Rl_Reject = dialogView.findViewById(R.id.Rl_Reject);
        // This local shadows the activity's et_ProductType field. That is why the handlers below
        // reach the form field through NewLead_CustRegistration.this.
        EditText et_ProductType = dialogView.findViewById(R.id.et_ProductType);

        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        // Touching outside the dialog does not close it, so a half-typed entry is kept.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        Img_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        Rl_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedProductTypeName = et_ProductType.getText().toString();
                NewLead_CustRegistration.this.et_ProductType.setText(selectedProductTypeName);
                alertDialog.dismiss();
            }
        });

        Rl_Reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reject empties both the dialog input and the form's product type but leaves the
                // dialog open; Close or Submit dismisses it.
                selectedProductTypeName = "";
                et_ProductType.setText("");
                NewLead_CustRegistration.this.et_ProductType.setText(selectedProductTypeName);
            }
        });
    }

    /**
     * onActivityResult Method....
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The organization and customer creation screens are both started with request code 1.
        // Returning from either, with any result code, refetches the filter lists so
        // GetDataFilterResponseHandle can select the new entry by name.
        if (requestCode == 1){
            apiManager.GetDataFilter(9);
        }
    }

    /**
     * API response handler Customer List...
     */
    @SuppressLint("LongLogTag")
    private void GetAllCustomerListResponseHandle(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            // Same nested form under the GetCustomerDetailsResult key.
            String getCustomerList = jsonObject.getString("GetCustomerDetailsResult");
            Log.e("onSuccess getallemplist resp:", "-" + getCustomerList.toString());

            // The organization adapter is emptied here and refilled by the request 9 reply started
            // below.
            organizationFilterAdapter.clearAll();
            Gson gson = new Gson();
            JSONArray jsonArray = new JSONArray(getCustomerList.toString());
            getAllCustListResp = gson.fromJson(jsonArray.get(0).toString(), GetAllCustListResp.class);
            if (getAllCustListResp != null && !getAllCustListResp.Status.equalsIgnoreCase("ERROR")) {

                if (getAllCustListResp.listGetAllCustListInfo != null && getAllCustListResp.listGetAllCustListInfo.size() > 0){
                    // Only the first entry is used. Its OrganizationId is what the filter reload
                    // matches against, since isUpdate was set when the customer was picked.
                    selectedOrganizationID = getAllCustListResp.listGetAllCustListInfo.get(0).OrganizationId;
                    apiManager.GetDataFilter(9);
                }

             } else {
                String message = "" + getAllCustListResp.StatusMsg;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * GetCreateUpdateLead Class for APi Intergration...
     */
    public class GetCreateUpdateLead implements ApiManager.onApiListener {
        /**
         * statusCode here is the code given when the request was made (8, 9, 16 or 5); any other
         * code is ignored.
         */
        @Override
        public void onApiSuccess(int statusCode, int responseCode, String response) {

            if (statusCode == 8){
                LeadCreateUpdateResponseHandle(response);

            }else if (statusCode == 9){
                GetDataFilterResponseHandle(response);

            }else if (statusCode == 16){
                GetCustomerDetailByOrganizationIdResponseHandle(response);

            }else if (statusCode == 5){
                GetAllCustomerListResponseHandle(response);

            }
        }

        @Override
        public void onApiFailure(int statusCode, int responseCode, String response) {

        }

        @Override
        public void onApiFinish(int statusCode, int responseCode, String response) {

        }

    }

}
