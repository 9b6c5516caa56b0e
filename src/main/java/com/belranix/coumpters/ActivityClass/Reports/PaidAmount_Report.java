/*
 * Shows a paged list of paid leads fetched from the server, keeps a local copy of each page, and
 * exports the app's SQLite database to an .xls file. ApiManager sends every request with id 10,
 * and the inner GetAllLeadList listener passes each reply to GetAllLeadListResponseHandle. That
 * handler parses the JSON, refills the local pending payment table row by row and hands the rows
 * to the grid adapter. Swipe gestures move the page counter Count, and choosing "Cash" in the
 * spinner resets it to 1. The last parsed reply, getallLeadListResp, is shared state: it decides
 * whether a bottom swipe loads the next page and whether the export button does anything.
 */
package com.belranix.coumpters.ActivityClass.Reports;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belranix.coumpters.Adapter.ApidAmountListAdapter;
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
import com.belranix.coumpters.ReqNRepClass.GetAllCustListResp;
import com.belranix.coumpters.ReqNRepClass.getAllLeadListResp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click, swipe-refresh and text-change listener, so each of those
 * callbacks below is registered by passing this.
 */
public class PaidAmount_Report extends AppCompatActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener, TextWatcher {
    /**
     * Sent with every permission request and matched in onRequestPermissionsResult, so results
     * carrying any other code are ignored.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Width of the default display in pixels, read once in FindControlsView; 600 or less gives
     * Img_Next a padding of 15, anything wider gives 30.
     */
    int DisplayWidth;
    ApiManager apiManager;
    AlertMessages alertMessages;
    /**
     * Spinner entries; index 0, "Cash", is selected at start, and afterTextChanged compares the
     * field text with these exact strings.
     */
    String[] LeadTypes={"Cash","Credit","Bill"};
    DataBase_Class dbQueries;
    ImageView Img_Back,Img_Next;
    GridView lv_Lead;
    TextView toolbar_title,Txt_Path;
    TextInputLayout Txt_LeadType;
    AppCompatSpinner spin_LeadType;
    EditText et_LeadType;
    ArrayList<LeadReport_Model> arrayListleadReport_models;
    LeadReport_Model leadReport_model;
    ApidAmountListAdapter leadsListAdapter;
    int FullAmountPaid=10;
    int PendingBillAmount=11;
    SQLiteToExcel sqliteToExcel;
    /**
     * Ends with a separator, so file names are appended directly when exporting and when showing
     * the path.
     */
    String directory_path;
    Display display;
    SwipyRefreshLayout swipyrefreshlayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paidamt_report);
        try {

            // All setup runs here; an exception is only printed, so the activity stays open with
            // whatever was set up before it.
            FindControlsView();

        }catch (Exception er){
            er.printStackTrace();
        }
    }
    /**
     * Current page number sent to the server, starting at 1; onRefresh moves it and
     * afterTextChanged resets it.
     */
    int Count=1;
    /**
     * Null until the first successful reply is parsed; replaced by each later reply.
     */
    getAllLeadListResp getallLeadListResp;
    GetAllCustListResp getAllCustListResp;
    private void FindControlsView() {
        display = getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();
        dbQueries = new DataBase_Class(this);
        arrayListleadReport_models=new ArrayList<>();
        arrayListleadReport_models.clear();
        leadReport_model=new LeadReport_Model();
        toolbar_title=(TextView)findViewById(R.id.toolbar_title);
        toolbar_title.setText("Payment Reports");
        toolbar_title.setTextColor(Color.WHITE);

        alertMessages = new AlertMessages(this);
        apiManager = new ApiManager(this);
        // The listener is set before the first request below, so that reply is routed to
        // GetAllLeadList.
        apiManager.setListener(new GetAllLeadList());
        Img_Back=(ImageView)findViewById(R.id.Img_Back);
        Img_Next=(ImageView)findViewById(R.id.Img_Next);
        lv_Lead=(GridView)findViewById(R.id.lv_Lead);
        Txt_Path=(TextView)findViewById(R.id.Txt_Path);
        Txt_LeadType = (TextInputLayout) findViewById(R.id.Txt_LeadType);
        Txt_LeadType.setVisibility(View.GONE);
        Img_Next.setVisibility(View.VISIBLE);
        Txt_Path.setVisibility(View.GONE);
        // Img_Next serves as the export button and shows a file icon.
        Img_Next.setImageDrawable(getResources().getDrawable(R.drawable.file));
        if (DisplayWidth <= 600){
            Img_Next.setPadding(15, 15, 15, 15);
        }
        else {
            Img_Next.setPadding(30, 30, 30, 30);
        }
        spin_LeadType= (AppCompatSpinner)findViewById(R.id.spin_LeadType);
        et_LeadType= (EditText)findViewById(R.id.et_LeadType);
        Img_Back.setOnClickListener(this);
        // Loads page 1 with 25 rows of paid leads: request id 10, sortby FullAmountPaid.
        // onRefresh and afterTextChanged repeat this argument list, so keep them in step.
        apiManager.GetAllLeadList(10, 0,FullAmountPaid,0,"",1,25,false,0,PreferenceClass.getIsAdmin());
        et_LeadType.setOnClickListener(this);
        Img_Next.setOnClickListener(this);
        // The permission request is answered asynchronously, so the folder creation just below can
        // run before the user responds; the export click also creates the folder if it is missing.
        initialPermission();
        directory_path =Environment.getExternalStorageDirectory()+"/"+"Report_DemoComputer"+"/";
        File file = new File(directory_path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The adapter is attached here and is cleared and refilled by the response handler on each
        // reply.
        leadsListAdapter = new ApidAmountListAdapter(this);
        lv_Lead.setAdapter(leadsListAdapter);
        swipyrefreshlayout=(SwipyRefreshLayout)findViewById(R.id.swipyrefreshlayout);
        swipyrefreshlayout.setOnRefreshListener(this);
        LeadTypes();
        // The watcher is added after the spinner is set up; when onItemSelected writes the chosen
        // type into et_LeadType, afterTextChanged runs and, for "Cash", requests page 1.
        et_LeadType.addTextChangedListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Img_Back:
                onBackPressed();
                break;

            case R.id.et_LeadType:
                // Tapping the text field opens the spinner's dropdown, so the field displays the
                // spinner's choice.
                spin_LeadType.performClick();
                break;
            case R.id.Img_Next:
                File file = new File(directory_path);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Export runs only after a reply with a lead list has been parsed and the local
                // pending-amount query returns non-null; otherwise the click does nothing and
                // shows no message.
                if (getallLeadListResp != null && getallLeadListResp.listgetAllLeadInfo != null && dbQueries.getAllPendingAmountList() != null) {
                    Date d = new Date();
                    // Once '-', ':' and spaces are stripped, the ddMMyyHHmmss digits (12 in all)
                    // give each export a file name of the form PendingPaymentReport plus those
                    // digits plus .xls.
                    final String dateStr = new SimpleDateFormat("dd-MM-yy HH:mm:ss").format(d);
                    sqliteToExcel = new SQLiteToExcel(getApplicationContext(), DataBase_Class.DATABASE_NAME,directory_path);
                    // exportAllTables writes every table of the app's database into this one
                    // workbook, not just the pending payment rows.
                    sqliteToExcel.exportAllTables("PendingPaymentReport"+dateStr.toString().replace("-", "").replace(":", "").replace(" ", "")+".xls" , new SQLiteToExcel.ExportListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onCompleted(String filePath) {
                            Txt_Path.setVisibility(View.VISIBLE);

                            Toast.makeText(PaidAmount_Report.this, "Successfully Exported", Toast.LENGTH_LONG).show();
                            // The path is rebuilt from the same dateStr, so it names the same file
                            // the export was given.
                            Txt_Path.setText("Path: "+directory_path+"PendingPaymentReport"+dateStr.toString().replace("-", "").replace(":", "").replace(" ", "")+".xls");
                        }

                        @Override
                        public void onError(Exception e) {
                            // On failure only the exception message is shown; Txt_Path keeps its
                            // earlier state.
                            Toast.makeText(PaidAmount_Report.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }

                break;
        }
    }
    /**
     * The snackbar is indefinite and attached to the content root, so it stays until its action is
     * pressed or it is dismissed; both messages are string resource ids.
     */
    public static void showSnackbar(final Activity activity, final int errorMessage, final int actionMessage, final View.OnClickListener listener) {
        Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(errorMessage), Snackbar.LENGTH_INDEFINITE).setAction(activity.getString(actionMessage), listener).show();
    }
    /**
     * Fills the spinner from LeadTypes, selects "Cash" and copies each selection into et_LeadType,
     * which in turn triggers afterTextChanged.
     */
    public void LeadTypes(){

        spin_LeadType.setAdapter(new SpinnerStringAdapter(PaidAmount_Report.this,R.layout.list_item_search_alert_dailog, LeadTypes));

        spin_LeadType.setSelection(0);

        spin_LeadType
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        try{
                            // Concatenating with "" turns the selected item into its string form.
                            et_LeadType.setText(""+spin_LeadType.getSelectedItem());

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
    }

    /**
     * Asks for storage access only when it is not already granted.
     */
    private void initialPermission() {
        if (!checkPermissions()){
            requestPermissions();
        }
    }

    public boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions() {
        // When this is true, the snackbar's OK action sends the request; otherwise the request
        // goes out at once.
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (shouldProvideRationale) {
            showSnackbar(PaidAmount_Report.this, R.string.allow_location_permission, android.R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request permission
                    ActivityCompat.requestPermissions(PaidAmount_Report.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_REQUEST_CODE);
                }
            });
        } else {
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Toast.makeText(this, "Failed interaction was cancelled", Toast.LENGTH_SHORT).show();
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Success granted permission", Toast.LENGTH_SHORT).show();

            } else {
                // Permission denied: offer to open the app settings.
                showSnackbar(PaidAmount_Report.this, R.string.setting_permission, R.string.label_setting,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens this app's details page in system settings so the user can
                                // grant storage access by hand.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", "com.belranix.coumpters", null);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
            }
        }
    }

    @SuppressLint("LongLogTag")
    private void GetAllLeadListResponseHandle(String response){
        try {
            JSONObject jsonobject = new JSONObject(response.toString());
            String result=jsonobject.getString("ServiceMasterSortFilterGetResult");
            Log.e("onSuccess getallLeads resp:", "-" + result.toString());
            // The table and grid are emptied before the status check, so a reply that reports an
            // error leaves both empty.
            dbQueries.TableTruncatePendingPaymentList();
            leadsListAdapter.clearAll();
            Gson gson = new Gson();
            JSONArray jsonarray = new JSONArray(result.toString());
            getallLeadListResp = gson.fromJson(jsonarray.get(0).toString(), getAllLeadListResp.class);
            if (getallLeadListResp ==null || getallLeadListResp.Status.equalsIgnoreCase("ERROR")){
                String err = getallLeadListResp.StatusMsg;
                alertMessages.showErrorMessage(""+err);
            }else {
                // An empty or missing list adds nothing, so after the clearing above the grid
                // stays empty.
                if (getallLeadListResp.listgetAllLeadInfo != null && getallLeadListResp.listgetAllLeadInfo.size() > 0) {
                    for (int i = 0; i <getallLeadListResp.listgetAllLeadInfo.size(); i++) {
                        // The booleans are stored as the strings "Yes" or "No" in the local table.
                        StringBuilder IsServiceComplete=new StringBuilder();
                        StringBuilder IsAmountPaid=new StringBuilder();
                        if(getallLeadListResp.listgetAllLeadInfo.get(i).IsServiceComplete)
                            IsServiceComplete.append("Yes");
                        else
                            IsServiceComplete.append("No");
                        if(getallLeadListResp.listgetAllLeadInfo.get(i).isAmountPaid)
                            IsAmountPaid.append("Yes");
                        else
                            IsAmountPaid.append("No");
                        // One local row per lead; the export writes this table together with every
                        // other table in the database.
                        dbQueries.GetPendingAmount(getallLeadListResp.listgetAllLeadInfo.get(i).CustomerName, getallLeadListResp.listgetAllLeadInfo.get(i).ProductType,getallLeadListResp.listgetAllLeadInfo.get(i).ServiceType, getallLeadListResp.listgetAllLeadInfo.get(i).ServiceScheduledDateTime, getallLeadListResp.listgetAllLeadInfo.get(i).ServiceCompleteDateTime, getallLeadListResp.listgetAllLeadInfo.get(i).ExecutiveName, getallLeadListResp.listgetAllLeadInfo.get(i).Address, getallLeadListResp.listgetAllLeadInfo.get(i).PriorityType, getallLeadListResp.listgetAllLeadInfo.get(i).DueDate,getallLeadListResp.listgetAllLeadInfo.get(i).Remark,IsServiceComplete.toString(),getallLeadListResp.listgetAllLeadInfo.get(i).Amount,getallLeadListResp.listgetAllLeadInfo.get(i).BillNo,IsAmountPaid.toString(),getallLeadListResp.listgetAllLeadInfo.get(i).PaymentMode);

                    }
                    // The whole page is passed in one call once every row has been stored locally.
                    leadsListAdapter.addAll((ArrayList)getallLeadListResp.listgetAllLeadInfo);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {

        // A top swipe goes back one page but never below 1: with Count 3 it requests page 2, and
        // with Count 1 it reloads page 1.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            if (Count > 1) {
                Count--;
            }
            apiManager.GetAllLeadList(10, 0,FullAmountPaid,0,"",Count,25,false,0,PreferenceClass.getIsAdmin());
            // The refresh indicator is hidden as soon as the request is sent, not when the reply
            // arrives.
            swipyrefreshlayout.setRefreshing(false);
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // Count goes up only when a request is sent, while the last response had rows.
            if (getallLeadListResp != null && getallLeadListResp.listgetAllLeadInfo != null && getallLeadListResp.listgetAllLeadInfo.size() > 0) {
                // For example, Count 2 with a non-empty last reply becomes 3 and page 3 is
                // requested; if the last reply was empty, Count stays at 2.
                Count++;
                apiManager.GetAllLeadList(10, 0,FullAmountPaid,0,"",Count,25,false,0,PreferenceClass.getIsAdmin());
            }
            swipyrefreshlayout.setRefreshing(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only "Cash" sends a request: page 1 of the paid leads, as on opening. "Credit" and
        // "Bill" leave the list as it is. "Cash" sets Count back to 1.
        final String leadType=et_LeadType.getText().toString().trim();
        // The comparison is exact and case-sensitive, after trimming spaces from both ends.
        if(leadType.equals("Cash")){
            Count = 1;
            apiManager.GetAllLeadList(10, 0,FullAmountPaid,0,"",1,25,false,0,PreferenceClass.getIsAdmin());
        }else if (leadType.equals("Credit")){
        }
        else if(leadType.equals("Bill")){
        }
    }

    /**
     * Only replies with id 10 are handled; failures and finish events do nothing, so a failed
     * request leaves the grid and local table unchanged.
     */
    public class GetAllLeadList implements ApiManager.onApiListener{
        @Override
        public void onApiSuccess(int id, int statusCode, String response) {
            // Id 10 is the first argument of every GetAllLeadList call in this activity.
            if(id==10) {
                GetAllLeadListResponseHandle(response);
            }
        }
        @Override
        public void onApiFailure(int id, int statusCode, String response) {
        }
        @Override
        public void onApiFinish(int id, int statusCode, String response) {
        }
    }
}
