/*
 * Shows a paged pending-payment report in a grid, filtered by payment type and, for admins, by
 * executive, and can export the app's local database to a spreadsheet. Every server call goes
 * through one ApiManager whose single listener, GetAllLeadList, routes replies by request id: 10
 * for a list page, 21 for a credit save, 9 for the executive list. Each list reply replaces both
 * the grid contents and the local pending-payment table that the export reads. The page number
 * Count and the selectedFilterBy, selectedFilterData and selectedExecutiveID fields are shared by
 * the type watcher, the executive dialog, the swipe handler and the save confirmation.
 */
package com.belranix.coumpters.ActivityClass.Reports;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.belranix.coumpters.Adapter.ApidAmountListAdapter;
import com.belranix.coumpters.Adapter.ExecutiveFilterAdapter;
import com.belranix.coumpters.Adapter.SpinnerStringAdapter;
import com.belranix.coumpters.CommanClass.AlertMessages;
import com.belranix.coumpters.CommanClass.ApiManager;
import com.belranix.coumpters.CommanClass.DataBase_Class;
import com.belranix.coumpters.CommanClass.PreferenceClass;
import com.belranix.coumpters.ModelClass.LeadReport_Model;
import com.belranix.coumpters.R;
import com.belranix.coumpters.RefereshLib.SwipyRefreshLayout;
import com.belranix.coumpters.RefereshLib.SwipyRefreshLayoutDirection;
import com.belranix.coumpters.ReportLib.SQLiteToExcel;
import com.belranix.coumpters.ReqNRepClass.CommonResp;
import com.belranix.coumpters.ReqNRepClass.GetAllCustListResp;
import com.belranix.coumpters.ReqNRepClass.GetFilterDataResp;
import com.belranix.coumpters.ReqNRepClass.getAllLeadListResp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The text watcher this class implements is attached only to et_LeadType, so afterTextChanged runs
 * for lead-type changes alone and not for the executive field.
 */
public class PendingAmount_Report extends AppCompatActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener, TextWatcher {

    GridView lv_Lead;
    SwipyRefreshLayout swipyrefreshlayout;

    TextView toolbar_title;
    ApiManager apiManager;
    AlertMessages alertMessages;

    getAllLeadListResp getallLeadListResp;
    LeadReport_Model leadReport_model;
    ArrayList<LeadReport_Model> arrayListleadReport_models;
    /**
     * Each list reply clears this adapter and refills it with that one page, so paging replaces
     * the shown rows rather than appending to them.
     */
    ApidAmountListAdapter leadsListAdapter;
    ExecutiveFilterAdapter executiveFilterAdapter;
    int DisplayWidth;
    Display display;
    ImageView Img_Back, Img_Next;
    SQLiteToExcel sqliteToExcel;
    TextView Txt_Path;

    /**
     * The chosen entry is copied into et_LeadType and then matched by exact string in
     * afterTextChanged and in the executive dialog, so a renamed entry would match no branch and
     * send no request.
     */
    String[] LeadTypes = {"All", "Cash", "Credit", "Bill"};
    AppCompatSpinner spin_LeadType;

    DataBase_Class dbQueries;
    EditText et_LeadType, et_AssignedTo;
    /**
     * Folder under the external storage root, created at start-up and again before each export.
     */
    String directory_path;
    /**
     * Count is the 1-based page number sent with each list request. ServiceCreditamt (5) is the
     * filter-by code sent for Cash, Credit or Bill, while All sends 0.
     */
    int FullAmountPaid = 10, PendingBillAmount = 11, Count = 1, ServiceCreditamt = 5;

    TextInputLayout Txt_LeadType, Txt_AssignedTo;
    /**
     * Matched in onRequestPermissionsResult so only this screen's storage request is handled
     * there.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    GetAllCustListResp getAllCustListResp;
    GetFilterDataResp getFilterDataResp;
    /**
     * selectedExecutiveID stays 0 until an executive is picked, and 0 is what list requests send
     * in that case; a lead-type change resets it to 0.
     */
    int selectedExecutivePos = -1, selectedExecutiveID = 0;
    String selectedExecutiveName = "";
    /**
     * The chosen lead type's filter, as afterTextChanged sends it; page pulls and the reload after
     * settling send it too.
     */
    int selectedFilterBy = 0;
    /**
     * Empty for All, otherwise the type name such as "Cash", sent alongside selectedFilterBy.
     */
    String selectedFilterData = "";

    /**
     * Set as the ApiManager listener in FindControlsView; the request id passed when a call is
     * made comes back here as apiId and picks the handler.
     */
    public class GetAllLeadList implements ApiManager.onApiListener {

        @Override
        public void onApiSuccess(int apiId, int success_code, String response) {
            if (apiId == 10) {
                GetAllLeadListResponseHandle(response);
            } else if (apiId == 21) {
                SaveCreditAmountsResponseHandle(response);
            } else if (apiId == 9) {
                GetDataFilterResponseHandle(response);
            }
        }

        /**
         * Failures and finish events are ignored, so a failed request leaves the grid and the
         * local table as they were.
         */
        @Override
        public void onApiFailure(int apiId, int failure_code, String failure_message) {

        }

        @Override
        public void onApiFinish(int apiId, int finish_code, String Message) {

        }

    }

    /**
     * Parses one page of results, rebuilds the local pending-payment table row by row, then shows
     * the same rows in the grid.
     */
    @SuppressLint("LongLogTag")
    private void GetAllLeadListResponseHandle(String response) {
        try {
            // The reply's result field is itself a JSON string holding an array, so it is parsed a
            // second time below.
            JSONObject json = new JSONObject(response.toString());
            String strgetAllLeadresult = json.getString("ServiceMasterSortFilterGetResult");
            Log.e("onSuccess getallLeads resp:", "-" + strgetAllLeadresult.toString());

            // Both the table and the grid are emptied before the status is checked, so an error
            // reply or an empty page leaves both empty.
            dbQueries.TableTruncatePendingPaymentList();
            leadsListAdapter.clearAll();

            Gson gson = new Gson();
            JSONArray jsonArray = new JSONArray(strgetAllLeadresult.toString());
            // Only the first array element is read; it carries the status and the row list.
            getallLeadListResp = gson.fromJson(jsonArray.get(0).toString(), getAllLeadListResp.class);

            if (getallLeadListResp != null && !getallLeadListResp.Status.equalsIgnoreCase("ERROR")) {
                if (getallLeadListResp.listgetAllLeadInfo != null && getallLeadListResp.listgetAllLeadInfo.size() > 0) {
                    StringBuilder builderservicecomplete, builderamountpaid;
                    for (int i = 0; i < getallLeadListResp.listgetAllLeadInfo.size(); i++) {
                        builderservicecomplete = new StringBuilder();
                        builderamountpaid = new StringBuilder();

                        // The two boolean flags are stored as the strings "Yes" or "No" so the
                        // exported sheet shows readable values.
                        if (getallLeadListResp.listgetAllLeadInfo.get(i).IsServiceComplete)
                            builderservicecomplete.append("").append("Yes");
                        else
                            builderservicecomplete.append("").append("No");

                        if (getallLeadListResp.listgetAllLeadInfo.get(i).isAmountPaid)
                            builderamountpaid.append("").append("Yes");
                        else
                            builderamountpaid.append("").append("No");

                        // One insert per row, in reply order; the export later reads these rows
                        // from the database.
                        dbQueries.GetPendingAmount(getallLeadListResp.listgetAllLeadInfo.get(i).CustomerName, getallLeadListResp.listgetAllLeadInfo.get(i).ProductType, getallLeadListResp.listgetAllLeadInfo.get(i).ServiceType, getallLeadListResp.listgetAllLeadInfo.get(i).ServiceScheduledDateTime, getallLeadListResp.listgetAllLeadInfo.get(i).ServiceCompleteDateTime, getallLeadListResp.listgetAllLeadInfo.get(i).ExecutiveName, getallLeadListResp.listgetAllLeadInfo.get(i).Address, getallLeadListResp.listgetAllLeadInfo.get(i).PriorityType, getallLeadListResp.listgetAllLeadInfo.get(i).DueDate, getallLeadListResp.listgetAllLeadInfo.get(i).Remark, builderservicecomplete.toString(), getallLeadListResp.listgetAllLeadInfo.get(i).Amount, getallLeadListResp.listgetAllLeadInfo.get(i).BillNo, builderamountpaid.toString(), getallLeadListResp.listgetAllLeadInfo.get(i).PaymentMode);
                    }

                    // The grid gets the whole page at once after all inserts are done.
                    leadsListAdapter.addAll((ArrayList) getallLeadListResp.listgetAllLeadInfo);
                }
            } else {
                // On an error status the server's message is shown and nothing is added.
                String Msg = getallLeadListResp.StatusMsg;
                alertMessages.showErrorMessage("" + Msg);
            }
        } catch (Exception e) {
            // Parse errors are only logged, so a malformed reply after the truncate leaves an
            // empty list.
            e.printStackTrace();
        }
    }

    /**
     * Handles the reply to a credit-status save; success opens a dialog whose confirm button
     * reloads the list.
     */
    @SuppressLint("LongLogTag")
    private void SaveCreditAmountsResponseHandle(String response) {
        try {
            JSONObject json = new JSONObject(response.toString());
            String strsavecreditresult = json.getString("Update_Service_OnCredit_StatusResult");
            Log.e("onSuccess savecreditamt resp:", "-" + strsavecreditresult.toString());

            Gson gson = new Gson();
            JSONArray jsonArray = new JSONArray(strsavecreditresult.toString());
            CommonResp leadamountresp = gson.fromJson(jsonArray.get(0).toString(), CommonResp.class);

            if (leadamountresp != null && !leadamountresp.Status.equalsIgnoreCase("ERROR")) {
                // The list is not refreshed here; that waits for the user to confirm the dialog.
                showSuccessMessage(leadamountresp.StatusMsg);

            } else {
                String Msg = leadamountresp.StatusMsg;
                alertMessages.showErrorMessage("" + Msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success dialog titled with the server message; ResultOk handles its confirm button.
     */
    private void showSuccessMessage(String msg) {

        SweetAlertDialog dialog = new SweetAlertDialog(PendingAmount_Report.this, SweetAlertDialog.SUCCESS_TYPE);

        dialog.setTitleText(msg);

        dialog.setConfirmClickListener(new ResultOk());
        dialog.show();
    }

    /**
     * The reload it sends comes back through GetAllLeadList with id 10 and replaces the current
     * page.
     */
    class ResultOk implements SweetAlertDialog.OnSweetClickListener {

        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            // After a successful save the result code is set for the caller and the list is
            // reloaded from the first page with the chosen type and executive.
            setResult(1);
            Count = 1;
            apiManager.GetAllLeadList(10, 0, 0, selectedFilterBy, selectedFilterData, 1, 25, false,selectedExecutiveID,PreferenceClass.getIsAdmin());
            sweetAlertDialog.dismissWithAnimation();
        }
    }


    /**
     * Fills the executive picker from the id 9 reply; only admins send that request.
     */
    @SuppressLint("LongLogTag")
    private void GetDataFilterResponseHandle(String response) {
        try {
            JSONObject json = new JSONObject(response.toString());
            String strgetlookuplistresult = json.getString("GetAutoSuggestListResult");
            Log.e("onSuccess getupdatelead resp:", "-" + strgetlookuplistresult.toString());

            // Cleared first so a repeated reply does not stack entries.
            executiveFilterAdapter.clearAll();
            Gson gsonCheck = new Gson();
            JSONArray jsonArray2 = new JSONArray(strgetlookuplistresult.toString());
            getFilterDataResp = gsonCheck.fromJson(jsonArray2.get(0).toString(), GetFilterDataResp.class);
            if (getFilterDataResp != null && !getFilterDataResp.Status.equalsIgnoreCase("ERROR")) {
                if (getFilterDataResp.listGetExecutiveListFilterInfo != null && getFilterDataResp.listGetExecutiveListFilterInfo.size() > 0) {
                    executiveFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetExecutiveListFilterInfo);
                }

            } else {
                // An error status shows the server message and leaves the picker empty, so the
                // executive dialog will not open.
                String Msg = getFilterDataResp.StatusMsg;
                alertMessages.showErrorMessage("" + Msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * All view setup runs inside one try, so an exception partway through leaves the later steps,
     * such as listeners and the first load, undone.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paidamt_report);
        try {
            FindControlsView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here: the API listener is set before any request, the grid adapter before any
     * reply, and the lead-type watcher before the spinner is filled, so the spinner's first
     * selection reaches afterTextChanged and starts the first load.
     */
    private void FindControlsView() {
        display = getWindowManager().getDefaultDisplay();
        // Raw pixel width of the default display, used only to size the export icon's padding.
        DisplayWidth = display.getWidth();

        dbQueries = new DataBase_Class(this);
        leadsListAdapter = new ApidAmountListAdapter(this);
        executiveFilterAdapter = new ExecutiveFilterAdapter(this);
        arrayListleadReport_models = new ArrayList<>();
        arrayListleadReport_models.clear();
        leadReport_model = new LeadReport_Model();

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("Pending Payment");
        toolbar_title.setTextColor(Color.WHITE);

        alertMessages = new AlertMessages(this);
        apiManager = new ApiManager(this);
        // Must precede GetDataFilter below, or that reply would have no listener.
        apiManager.setListener(new GetAllLeadList());

        Img_Back = (ImageView) findViewById(R.id.Img_Back);
        Img_Next = (ImageView) findViewById(R.id.Img_Next);
        lv_Lead = (GridView) findViewById(R.id.lv_Lead);
        Txt_Path = (TextView) findViewById(R.id.Txt_Path);

        Txt_LeadType = (TextInputLayout) findViewById(R.id.Txt_LeadType);
        et_AssignedTo = (EditText) findViewById(R.id.et_AssignedTo);
        Txt_AssignedTo = (TextInputLayout) findViewById(R.id.Txt_AssignedTo);

        Img_Next.setVisibility(View.VISIBLE);
        Txt_Path.setVisibility(View.GONE);
        Img_Next.setImageDrawable(getResources().getDrawable(R.drawable.file));

        // A display 600 pixels wide or less gets 15 pixels of padding on each side of the export
        // icon; wider ones get 30.
        if (DisplayWidth <= 600)
            Img_Next.setPadding(15, 15, 15, 15);
        else
            Img_Next.setPadding(30, 30, 30, 30);

        spin_LeadType = (AppCompatSpinner) findViewById(R.id.spin_LeadType);
        et_LeadType = (EditText) findViewById(R.id.et_LeadType);

        Img_Back.setOnClickListener(this);
        et_LeadType.setOnClickListener(this);
        Img_Next.setOnClickListener(this);
        et_AssignedTo.setOnClickListener(this);

        // Asks for storage write access at start-up; the export below depends on it.
        initialPermission();

        directory_path = Environment.getExternalStorageDirectory() + "/Report_ExampleShop/";
        File file1 = new File(directory_path);
        if (!file1.exists())
            file1.mkdirs();

        // Non-admins never request the executive list, so getFilterDataResp stays null for them
        // and the hidden executive field cannot open its dialog.
        if (!PreferenceClass.getIsAdmin()) {
            Txt_AssignedTo.setVisibility(View.GONE);
        } else {
            Txt_AssignedTo.setVisibility(View.VISIBLE);
            apiManager.GetDataFilter(9);
        }

        lv_Lead.setAdapter(leadsListAdapter);

        swipyrefreshlayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
        swipyrefreshlayout.setOnRefreshListener(this);

        et_LeadType.addTextChangedListener(this);

        LeadTypes();
    }

    /**
     * Routes taps: back, opening the type spinner from its text field, the executive picker, and
     * the export icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Img_Back:
                onBackPressed();
                break;
            case R.id.et_LeadType:
                spin_LeadType.performClick();
                break;
            case R.id.et_AssignedTo:
                try {
                    // The picker opens only after a successful executive reply with at least one
                    // entry.
                    if (getFilterDataResp != null && getFilterDataResp.listGetExecutiveListFilterInfo != null && getFilterDataResp.listGetExecutiveListFilterInfo.size() > 0) {
                        showListViewDialog("Select Executive Name", et_AssignedTo, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.Img_Next:
                File file = new File(directory_path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Export runs only after a list reply with a non-null row list has been parsed and
                // the local pending-payment query returns a result.
                if (getallLeadListResp != null && getallLeadListResp.listgetAllLeadInfo != null && dbQueries.getAllPendingAmountList() != null) {
                    Date c = new Date();
                    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
                    final String dateToStr = df.format(c);

                    // Reads the app's database by name and writes into the report folder.
                    sqliteToExcel = new SQLiteToExcel(getApplicationContext(), DataBase_Class.DATABASE_NAME, directory_path);

                    // The timestamp has its separators stripped, so the pattern dd-MM-yy HH:mm:ss
                    // becomes ddMMyyHHmmss and the file is named CreditedPaymentReport followed by
                    // those twelve digits and ".xls". Every table of the app's database goes into it,
                    // not only the pending-payment rows.
                    sqliteToExcel.exportAllTables("CreditedPaymentReport" + dateToStr.replace("-", "").replace(":", "").replace(" ", "") + ".xls", new SQLiteToExcel.ExportListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onCompleted(String filePath) {
                            Txt_Path.setVisibility(View.VISIBLE);
                            Toast.makeText(PendingAmount_Report.this, "Successfully Exported", Toast.LENGTH_LONG).show();
                            // Rebuilt from the same dateToStr as the export name, so the shown
                            // path matches the written file.
                            Txt_Path.setText("Path: " + directory_path + "CreditedPaymentReport" + dateToStr.replace("-", "").replace(":", "").replace(" ", "") + ".xls");
                        }

                        @Override
                        public void onError(Exception e) {
                            // Only the exception message is shown; the path line keeps its earlier
                            // state.
                            Toast.makeText(PendingAmount_Report.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Fills the spinner with the four lead types and mirrors each selection into et_LeadType,
     * where the text watcher turns it into a request.
     */
    public void LeadTypes() {
        SpinnerStringAdapter spinnerStringAdapter = new SpinnerStringAdapter(this, R.layout.list_item_search_alert_dailog, LeadTypes);
        spin_LeadType.setAdapter(spinnerStringAdapter);
        // Starts at "All"; when the spinner reports that selection, the listener writes "All" into
        // et_LeadType and the first load follows.
        spin_LeadType.setSelection(0);
        spin_LeadType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Setting this text fires afterTextChanged, which resets the executive and
                    // page and sends the filtered request.
                    et_LeadType.setText("" + spin_LeadType.getSelectedItem());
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
     * Requests storage write access only when it is not already granted.
     */
    private void initialPermission() {

        // Check if the WRITE_EXTERNAL_STORAGE permission is already available.
        if (!checkPermissions()) {
            // Permission was not granted
            requestPermissions();
        }

    }

    /**
     * Return the current state of the permissions needed.
     */
    public boolean checkPermissions() {
        // Compared with PERMISSION_GRANTED; any other state counts as not granted.
        int permissionState = ActivityCompat.checkSelfPermission(PendingAmount_Report.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(PendingAmount_Report.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        if (shouldProvideRationale) {
            showSnackbar(this, R.string.allow_location_permission, android.R.string.ok,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request permission
                            ActivityCompat.requestPermissions(PendingAmount_Report.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    REQUEST_PERMISSIONS_REQUEST_CODE);

                        }
                    });
        } else {
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the request previously
            // but didn't check the "Don't ask again" checkbox.
            ActivityCompat.requestPermissions(PendingAmount_Report.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Indefinite length, so the message stays on screen until its action is tapped or it is
     * dismissed; it is anchored to the activity's content root.
     */
    public static void showSnackbar(final Activity activity, final int mainTextStringId, final int actionStringId, View.OnClickListener listener) {
        Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(mainTextStringId), Snackbar.LENGTH_INDEFINITE).setAction(activity.getString(actionStringId), listener).show();
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, since each request here asks for the single
        // storage permission.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Toast.makeText(PendingAmount_Report.this, "Failed interaction was cancelled", Toast.LENGTH_SHORT).show();
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                /* Permission was granted. */
                Toast.makeText(PendingAmount_Report.this, "Success granted permission", Toast.LENGTH_SHORT).show();
            } else {
                // Permission denied; offer a shortcut to the app's settings screen.
                showSnackbar(this, R.string.setting_permission, R.string.label_setting, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The settings screen is opened for the app's package name, given here as
                        // a literal.
                        intent.setData(Uri.fromParts("package", "com.belranix.coumpters", null));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });

            }

        }
    }


    /**
     * A top pull steps back one page and a bottom pull steps forward, each replacing the grid with
     * that page and reusing the current type and executive filters.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // Count never drops below 1: on page 3 a top pull requests page 2, while on page 1 it
            // requests page 1 again.
            if (Count > 1) {
                Count--;
            }
            apiManager.GetAllLeadList(10, 0, 0, selectedFilterBy, selectedFilterData, Count, 25, false, selectedExecutiveID,PreferenceClass.getIsAdmin());

            // The spinner is stopped at once; the reply arrives later through GetAllLeadList.
            swipyrefreshlayout.setRefreshing(false);

        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // A bottom pull advances Count only when a request is sent, while the last reply held
            // rows.
            if (getallLeadListResp != null && getallLeadListResp.listgetAllLeadInfo != null && getallLeadListResp.listgetAllLeadInfo.size() > 0) {
                Count++;
                apiManager.GetAllLeadList(10, 0, 0, selectedFilterBy, selectedFilterData, Count, 25, false, selectedExecutiveID,PreferenceClass.getIsAdmin());
            }

            // As with a top pull, the spinner is stopped at once, even when no request was sent.
            swipyrefreshlayout.setRefreshing(false);

        }
    }

    /**
     * Sends the credit-status save for one lead with request id 21; its reply goes to
     * SaveCreditAmountsResponseHandle.
     */
    public void SaveCreditAmounts(int LeaadId) {
        apiManager.SaveCreditAmountsByAdmin(21, LeaadId);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Turns the chosen lead type into filter settings and loads page 1 with no executive selected.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String leadType = et_LeadType.getText().toString().trim();

        // A type change drops any chosen executive, clearing both the id sent with requests and
        // the visible name.
        selectedExecutiveName = "";
        selectedExecutiveID = 0;
        et_AssignedTo.setText(selectedExecutiveName);
        // For "Cash" this gives filter-by 5 with data "Cash"; for "All" it gives 0 with an empty
        // string. Pulls and the post-save reload reuse these values.
        selectedFilterBy = leadType.equals("All") ? 0 : ServiceCreditamt;
        selectedFilterData = leadType.equals("All") ? "" : leadType;
        Count = 1;

        // Text that matches none of the four types sends no request, though the filter fields
        // above are still updated.
        if (leadType.equals("All"))
            apiManager.GetAllLeadList(10, 0, 0, 0, "", 1, 25, false, selectedExecutiveID,PreferenceClass.getIsAdmin());
        else if (leadType.equals("Cash"))
            apiManager.GetAllLeadList(10, 0, 0, ServiceCreditamt, "Cash", 1, 25, false, selectedExecutiveID,PreferenceClass.getIsAdmin());
        else if (leadType.equals("Credit"))
            apiManager.GetAllLeadList(10, 0, 0, ServiceCreditamt, "Credit", 1, 25, false, selectedExecutiveID,PreferenceClass.getIsAdmin());
        else if (leadType.equals("Bill"))
            apiManager.GetAllLeadList(10, 0, 0, ServiceCreditamt, "Bill", 1, 25, false, selectedExecutiveID,PreferenceClass.getIsAdmin());
    }

    /**
     * Builds a searchable pick list; type 1, the only one used, is the executive list, and a pick
     * reloads page 1 with that executive.
     */
    private void showListViewDialog(String tvTitle, final EditText target, final int type) {
        View dialogView = getLayoutInflater().inflate(R.layout.view_search_alert_dialog, null);
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
        dialogbuilder.setView(dialogView);
        final AlertDialog merchantDialog = dialogbuilder.show();
        final EditText searchText = (EditText) dialogView.findViewById(R.id.etSearch);
        final ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        TextView title = (TextView) dialogView.findViewById(R.id.tvTitle);
        title.setText(tvTitle);


        searchText.getText().clear();

        // The full executive list is added each time the dialog opens, so a previous search's
        // narrowing does not carry over.
        executiveFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetExecutiveListFilterInfo);

        // Only type 1 sets an adapter; any other type shows an empty list.
        if (type == 1)
            listView.setAdapter(executiveFilterAdapter);


        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke narrows the adapter against the full executive list from the last
                // filter reply.
                if (type == 1 && getFilterDataResp.listGetExecutiveListFilterInfo != null) {
                    executiveFilterAdapter.filter(s.toString(), (ArrayList) getFilterDataResp.listGetExecutiveListFilterInfo);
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
                    String leadType = et_LeadType.getText().toString().trim();

                    selectedExecutivePos = position;
                    // getItem reads from the adapter's current, possibly search-narrowed,
                    // contents, so position matches the row the user tapped.
                    selectedExecutiveID = executiveFilterAdapter.getItem(position).AdminId;
                    selectedExecutiveName = executiveFilterAdapter.getItem(position).Name;

                    setSelectedItem(target, selectedExecutiveName);

                    // Picking an executive keeps the lead type but restarts at page 1; the request
                    // mirrors the values afterTextChanged stored for that type.
                    Count = 1;
                    if (leadType.equals("All"))
                        apiManager.GetAllLeadList(10, 0, 0, 0, "", 1, 25, false, selectedExecutiveID,PreferenceClass.getIsAdmin());
                    else if (leadType.equals("Cash"))
                        apiManager.GetAllLeadList(10, 0, 0, ServiceCreditamt, "Cash", 1, 25, false, selectedExecutiveID,PreferenceClass.getIsAdmin());
                    else if (leadType.equals("Credit"))
                        apiManager.GetAllLeadList(10, 0, 0, ServiceCreditamt, "Credit", 1, 25, false, selectedExecutiveID,PreferenceClass.getIsAdmin());
                    else if (leadType.equals("Bill"))
                        apiManager.GetAllLeadList(10, 0, 0, ServiceCreditamt, "Bill", 1, 25, false, selectedExecutiveID,PreferenceClass.getIsAdmin());
                }


                // The dialog closes after any tap, even one that sent no request.
                merchantDialog.dismiss();
                searchText.setText("");
            }
        });
    }

    private void setSelectedItem(EditText target, String selectedItem) {
        target.setText("" + selectedItem);
    }
}
