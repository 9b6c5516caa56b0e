/*
 * Shows a paged list of leads, filtered by status and, for admins, by executive, fetched from a
 * server, and exports them to an Excel file. Picking a status in the spinner copies it into
 * et_LeadType, whose text watcher resets the executive filter and requests page 1 with request
 * code 10; admins also request executive filter data with code 9 at startup. The single
 * GetAllLeadList listener routes each success by request code to a handler that parses the JSON,
 * replaces the grid adapter's contents and rewrites the local lead table. Swipe gestures move the
 * page counter Count, and the export button writes the local database to an .xls file on external
 * storage.
 */
package com.belranix.coumpters.ActivityClass.Reports;

import android.Manifest;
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

import com.google.gson.Gson;
import com.belranix.coumpters.Adapter.ExecutiveFilterAdapter;
import com.belranix.coumpters.Adapter.ReportLeadsListAdapter;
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
import com.belranix.coumpters.ReqNRepClass.GetFilterDataResp;
import com.belranix.coumpters.ReqNRepClass.getAllLeadListResp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, text watcher for the lead-type field and swipe-refresh listener,
 * so onClick, afterTextChanged and onRefresh all read and change the same filter fields below.
 */
public class LeadReport extends AppCompatActivity implements View.OnClickListener, TextWatcher, SwipyRefreshLayout.OnRefreshListener {

    TextView toolbar_title;
    AppCompatSpinner spin_LeadType;
    AlertMessages alertMessages;
    ApiManager apiManager;
    ImageView Img_Back, Img_Next;
    EditText et_LeadType, et_AssignedTo;
    /**
     * Order matters: index 1, "Pending", is the spinner's starting selection, and these three
     * strings are the exact values every request path compares against.
     */
    String[] LeadTypes = {"All", "Pending", "Resolved"};
    TextInputLayout Txt_AssignedTo;
    /**
     * The first three are the status codes sent for Resolved, Pending and All; Count is the
     * current page number, starting at 1 and never lowered below 1 by a top pull.
     */
    int ServiceCompleted = 6, ServiceUnCompleted = 7, ServiceDeceDateWise = 2, Count = 1;
    /**
     * selectedExecutiveID stays 0 until an executive is picked in the dialog, and goes back to 0
     * whenever the lead type text changes.
     */
    int selectedExecutivePos = -1, selectedExecutiveID = 0;
    /**
     * directory_path is set in FindControlsView and ends in a slash, so a file name can be
     * appended to it directly.
     */
    String selectedExecutiveName = "", directory_path;
    GridView lv_Lead;
    DataBase_Class dbQueries;
    ArrayList<LeadReport_Model> arrayListleadReport_models;
    LeadReport_Model leadReport_model;
    SwipyRefreshLayout swipyrefreshlayout;
    ReportLeadsListAdapter leadsListAdapter;
    ExecutiveFilterAdapter executiveFilterAdapter;
    SQLiteToExcel sqliteToExcel;
    TextView Txt_Path;
    /**
     * Last parsed lead response; the bottom pull and the export button both read it to decide
     * whether to act.
     */
    getAllLeadListResp getallLeadListResp;
    GetAllCustListResp getAllCustListResp;
    Display display;
    int DisplayWidth;
    /**
     * Filled by the code-9 response and null until it arrives, which is why the Assigned To click
     * checks it before opening the dialog.
     */
    GetFilterDataResp getFilterDataResp;

    /**
     * Matched in onRequestPermissionsResult to pick out the answer to the storage request.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_report);
        // Any exception during setup is printed and swallowed, leaving the screen with whatever
        // was wired before the failure.
        try {
            FindControlsView();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void FindControlsView() {


        // Display.getWidth returns pixels, so the 600 cutoff below compares a pixel width: a
        // 540-pixel-wide screen gets 15-pixel padding, a 1080-pixel one gets 30.
        display = getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();
        dbQueries = new DataBase_Class(this);
        leadsListAdapter = new ReportLeadsListAdapter(this);
        executiveFilterAdapter = new ExecutiveFilterAdapter(this);
        arrayListleadReport_models = new ArrayList<>();
        arrayListleadReport_models.clear();
        leadReport_model = new LeadReport_Model();
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("Lead Reports");
        toolbar_title.setTextColor(Color.WHITE);
        alertMessages = new AlertMessages(this);
        apiManager = new ApiManager(this);
        // The listener must be set before the first request, GetDataFilter below or the lead list
        // started through LeadTypes, or those responses would not reach the handlers.
        apiManager.setListener(new GetAllLeadList());
        Img_Back = (ImageView) findViewById(R.id.Img_Back);
        Img_Next = (ImageView) findViewById(R.id.Img_Next);
        lv_Lead = (GridView) findViewById(R.id.lv_Lead);
        Txt_Path = (TextView) findViewById(R.id.Txt_Path);
        et_AssignedTo = (EditText) findViewById(R.id.et_AssignedTo);
        Txt_AssignedTo = (TextInputLayout) findViewById(R.id.Txt_AssignedTo);
        Img_Next.setVisibility(View.VISIBLE);
        Txt_Path.setVisibility(View.GONE);
        Img_Next.setImageDrawable(getResources().getDrawable(R.drawable.file));

        if (DisplayWidth <= 600) {
            Img_Next.setPadding(15, 15, 15, 15);
        } else {
            Img_Next.setPadding(30, 30, 30, 30);
        }

        spin_LeadType = (AppCompatSpinner) findViewById(R.id.spin_LeadType);
        et_LeadType = (EditText) findViewById(R.id.et_LeadType);

        Img_Back.setOnClickListener(this);
        Img_Next.setOnClickListener(this);
        et_LeadType.setOnClickListener(this);
        // Registered before LeadTypes runs, so the text the spinner writes into this field reaches
        // afterTextChanged and starts the first load.
        et_LeadType.addTextChangedListener(this);
        et_AssignedTo.setOnClickListener(this);
        // The user's answer arrives later in onRequestPermissionsResult, so the folder creation
        // below runs with whatever storage permission the app holds at this moment.
        initialPermission();
        directory_path = Environment.getExternalStorageDirectory() + "/" + "Report_AcmeShop/";
        File file = new File(directory_path);
        // mkdirs also creates any missing parent folders, so a first run builds the whole path in
        // one call.
        if (!file.exists()) {
            file.mkdirs();
        }


        // Only admins can filter leads by executive
        if (PreferenceClass.getIsAdmin()) {
            Txt_AssignedTo.setVisibility(View.VISIBLE);
            // Request code 9 sends the response to GetDataFilterResponseHandle, which fills the
            // executive list used by the Assigned To dialog.
            apiManager.GetDataFilter(9);
        } else {
            Txt_AssignedTo.setVisibility(View.GONE);
        }

        lv_Lead.setAdapter(leadsListAdapter);
        swipyrefreshlayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
        swipyrefreshlayout.setOnRefreshListener(this);

        // Runs last: setting the spinner adapter and selection leads to the first lead request
        // through et_LeadType's watcher.
        LeadTypes();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The EditText only shows the choice; tapping it opens the spinner's dropdown, and the
            // spinner's selection listener writes the picked text back.
            case R.id.et_LeadType:

                spin_LeadType.performClick();
                break;
            case R.id.et_AssignedTo:

                try {
                    // The dialog opens only once the code-9 response has arrived with at least one
                    // executive; otherwise the tap does nothing.
                    if (getFilterDataResp != null && getFilterDataResp.listGetExecutiveListFilterInfo != null) {
                        if (getFilterDataResp.listGetExecutiveListFilterInfo.size() > 0) {
                            showListViewDialog("Select Executive Name", et_AssignedTo, 1);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;

            case R.id.Img_Back:
                onBackPressed();
                break;

            // Export needs a parsed lead response with a non-null list and a non-null result from
            // the local lead table; that table holds only the last page received, because each
            // lead response truncates it first.
            case R.id.Img_Next:
                final String leadtype = et_LeadType.getText().toString().trim();
                if (getallLeadListResp != null && getallLeadListResp.listgetAllLeadInfo != null) {
                    if (dbQueries.getAllLeadList() != null) {

                        Date date = new Date();
                        // HH is the 24-hour clock, so morning and evening stamps differ. With "-",
                        // ":" and " " stripped, the stamp becomes twelve digits in ddMMyyHHmmss
                        // order.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
                        final String dateToStr = sdformat.format(date);


                        sqliteToExcel = new SQLiteToExcel(getApplicationContext(), DataBase_Class.DATABASE_NAME, directory_path);
                        // File name = lead type + "LeadReport" + stamp + ".xls", for example
                        // "PendingLeadReport" followed by the twelve digits. All tables of
                        // the app's database are written into directory_path.
                        sqliteToExcel.exportAllTables(leadtype + "LeadReport" + dateToStr.replace("-", "").replace(":", "").replace(" ", "") + ".xls", new SQLiteToExcel.ExportListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onCompleted(String filePath) {
                                Txt_Path.setVisibility(View.VISIBLE);
                                Toast.makeText(LeadReport.this, "Successfully Exported", Toast.LENGTH_LONG).show();
                                // The path shown is rebuilt from directory_path, the lead type and
                                // the same stamp, so it matches the name passed to
                                // exportAllTables.
                                Txt_Path.setText("Path: " + directory_path + leadtype + "LeadReport" + dateToStr.replace("-", "").replace(":", "").replace(" ", "") + ".xls");
                            }

                            @Override
                            public void onError(Exception e) {
                                // An export error shows only as a toast with the exception
                                // message; the path label keeps its previous state.
                                Toast.makeText(LeadReport.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });


                    }
                }


                break;
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Fires on any change to et_LeadType, including the spinner writing its selection; a new type
     * clears the executive choice and returns to page 1, so a new status never keeps an older
     * filter or page.
     */
    @Override
    public void afterTextChanged(Editable s) {

        String leadType = et_LeadType.getText().toString().trim();
        selectedExecutiveName = "";
        selectedExecutiveID = 0;
        // Setting et_AssignedTo does not re-enter this method, because the watcher is attached
        // only to et_LeadType.
        et_AssignedTo.setText(selectedExecutiveName);
        Count = 1;
        // Only the exact strings in LeadTypes send a request, for page 1: "All" → 2, "Pending" → 7,
        // "Resolved" → 6. Any other text sends nothing. The first argument, 10, is the request
        // code that onApiSuccess routes back to GetAllLeadListResponseHandle.
        if (leadType.equals("All")) {
            apiManager.GetAllLeadList(10, 0, ServiceDeceDateWise, 0, "", 1, 25, false, selectedExecutiveID, PreferenceClass.getIsAdmin());
        } else if (leadType.equals("Pending")) {
            apiManager.GetAllLeadList(10, 0, ServiceUnCompleted, 0, "", 1, 25, false, selectedExecutiveID, PreferenceClass.getIsAdmin());
        } else if (leadType.equals("Resolved")) {
            apiManager.GetAllLeadList(10, 0, ServiceCompleted, 0, "", 1, 25, false, selectedExecutiveID, PreferenceClass.getIsAdmin());
        }

    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        String leadType = et_LeadType.getText().toString().trim();

        // A top pull steps back one page and stops at 1, for example Count 3 → 2 → 1 → 1, then
        // reloads that page for the current type and executive.
        if (direction == SwipyRefreshLayoutDirection.TOP) {

            if (Count > 1) {
                Count--;
            }
            if (leadType.equals("All")) {
                apiManager.GetAllLeadList(10, 0, ServiceDeceDateWise, 0, "", Count, 25, false, selectedExecutiveID, PreferenceClass.getIsAdmin());
            } else if (leadType.equals("Pending")) {
                apiManager.GetAllLeadList(10, 0, ServiceUnCompleted, 0, "", Count, 25, false, selectedExecutiveID, PreferenceClass.getIsAdmin());
            } else if (leadType.equals("Resolved")) {
                apiManager.GetAllLeadList(10, 0, ServiceCompleted, 0, "", Count, 25, false, selectedExecutiveID, PreferenceClass.getIsAdmin());
            }

            // setRefreshing(false) runs right after the request call returns, not when its
            // response arrives.
            swipyrefreshlayout.setRefreshing(false);
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // A bottom pull moves on only while the last page had leads.
            if (getallLeadListResp != null && getallLeadListResp.listgetAllLeadInfo != null && getallLeadListResp.listgetAllLeadInfo.size() > 0) {
                // Example: after page 2 returned leads, a bottom pull sets Count to 3 and asks for
                // page 3. If page 3 comes back empty, the handler has already cleared the grid,
                // and further bottom pulls do nothing until a top pull or a type change loads a
                // non-empty page.
                Count++;
                if (leadType.equals("All")) {
                    apiManager.GetAllLeadList(10, 0, ServiceDeceDateWise, 0, "", Count, 25, false, selectedExecutiveID, PreferenceClass.getIsAdmin());
                } else if (leadType.equals("Pending")) {
                    apiManager.GetAllLeadList(10, 0, ServiceUnCompleted, 0, "", Count, 25, false, selectedExecutiveID, PreferenceClass.getIsAdmin());
                } else if (leadType.equals("Resolved")) {
                    apiManager.GetAllLeadList(10, 0, ServiceCompleted, 0, "", Count, 25, false, selectedExecutiveID, PreferenceClass.getIsAdmin());
                }
            }
            swipyrefreshlayout.setRefreshing(false);
        }

    }


    /**
     * Builds a searchable single-choice dialog; type 1, the executive list, is the only type
     * handled. It reads getFilterDataResp directly, so callers must make sure it and its list are
     * non-null, as the Assigned To click does.
     */
    private void showListViewDialog(final String title, final EditText targetEditText, final int type) {
        View view = getLayoutInflater().inflate(R.layout.view_search_alert_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        // builder.show both creates and displays the dialog, returning the instance that the item
        // click later dismisses.
        final AlertDialog alertDialog = builder.show();
        final EditText searchEditText = (EditText) view.findViewById(R.id.etSearch);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        searchEditText.getText().clear();

        // The adapter is refilled from the full executive list each time the dialog opens, before
        // any search text narrows it.
        executiveFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetExecutiveListFilterInfo);

        if (type == 1) {
            listView.setAdapter(executiveFilterAdapter);
        }


        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (type == 1) {
                    if (getFilterDataResp.listGetExecutiveListFilterInfo != null) {
                        // Each keystroke hands the query together with the full response list to
                        // the adapter's filter.
                        executiveFilterAdapter.filter(s.toString(), (ArrayList) getFilterDataResp.listGetExecutiveListFilterInfo);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                if (type == 1) {
                    String leadType = et_LeadType.getText().toString().trim();
                    // position indexes the adapter's current, possibly filtered, rows, so the ID
                    // and name are read from the adapter rather than from the response list.
                    selectedExecutivePos = position;
                    selectedExecutiveID = executiveFilterAdapter.getItem(position).AdminId;
                    selectedExecutiveName = executiveFilterAdapter.getItem(position).Name;
                    setSelectedItem(targetEditText, selectedExecutiveName);
                    // Unlike a type change, picking an executive keeps the current page Count
                    // instead of returning to page 1.
                    if (leadType.equals("All")) {
                        apiManager.GetAllLeadList(10, 0, ServiceDeceDateWise, 0, "", Count, 25, false, selectedExecutiveID, PreferenceClass.getIsAdmin());
                    } else if (leadType.equals("Pending")) {
                        apiManager.GetAllLeadList(10, 0, ServiceUnCompleted, 0, "", Count, 25, false, selectedExecutiveID, PreferenceClass.getIsAdmin());
                    } else if (leadType.equals("Resolved")) {
                        apiManager.GetAllLeadList(10, 0, ServiceCompleted, 0, "", Count, 25, false, selectedExecutiveID, PreferenceClass.getIsAdmin());
                    }

                }

                alertDialog.dismiss();
                // The search field is emptied after the dialog closes; the next open clears it
                // again and refills the adapter.
                searchEditText.setText("");
            }
        });


    }

    private void setSelectedItem(EditText targetEditText, String item) {
        targetEditText.setText("" + item);
    }


    /**
     * LENGTH_INDEFINITE keeps the bar on screen until its action is tapped or another snackbar
     * replaces it.
     */
    public static void showSnackbar(final Activity context, final int mainTextStringId, final int actionStringId, View.OnClickListener listener) {
        Snackbar.make(context.findViewById(android.R.id.content), context.getString(mainTextStringId), Snackbar.LENGTH_INDEFINITE).setAction(context.getString(actionStringId), listener).show();
    }


    /**
     * One listener instance serves every ApiManager call of this screen, so the request code is
     * the only way to tell which response arrived; the finish and failure callbacks do nothing, so
     * a failed call leaves the list as it was.
     */
    public class GetAllLeadList implements ApiManager.onApiListener {
        @Override
        public void onApiFinish(int requestCode, int resultCode, String response) {

        }

        @Override
        public void onApiSuccess(int requestCode, int resultCode, String response) {
            // 10: lead list, 9: executive filter data
            if (requestCode == 10) {
                GetAllLeadListResponseHandle(response);
            } else if (requestCode == 9) {
                GetDataFilterResponseHandle(response);
            }
        }

        @Override
        public void onApiFailure(int requestCode, int resultCode, String response) {

        }
    }

    /**
     * Binds the status strings to the spinner and starts at index 1, Pending; each selection
     * copies the item text into et_LeadType, whose watcher then makes the request.
     */
    public void LeadTypes() {

        spin_LeadType.setAdapter(new SpinnerStringAdapter(this, R.layout.list_item_search_alert_dailog, LeadTypes));
        spin_LeadType.setSelection(1);
        spin_LeadType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    String Selected = "" + spin_LeadType.getSelectedItem();
                    et_LeadType.setText("" + Selected);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    private void initialPermission() {
        if (!checkPermissions()) {
            requestPermissions();
        }
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE, the permission that creating the report folder and
     * writing the export rely on.
     */
    public boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions() {

        // True when the user has denied the request before without blocking further prompts; then
        // a snackbar explains first and its OK action asks again.
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (shouldProvideRationale) {
            showSnackbar(this, R.string.allow_location_permission, android.R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(LeadReport.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_REQUEST_CODE);
                }
            });
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_REQUEST_CODE);

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            // An empty result array means the request was interrupted before the user answered.
            if (grantResults.length <= 0) {
                Toast.makeText(LeadReport.this, "Failed interaction " +
                        "was cancelled", Toast.LENGTH_SHORT).show();
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                Toast.makeText(LeadReport.this, "Success granted permission", Toast.LENGTH_SHORT).show();

            } else {
                // After a denial, the snackbar's action opens this app's details page in system
                // settings, where the permission can be granted by hand.
                showSnackbar(LeadReport.this, R.string.setting_permission, R.string.label_setting, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package name is written out as a literal rather than read from the
                        // context, so it must match the app's package for the right settings page
                        // to open.
                        Uri uri = Uri.fromParts("package", "com.belranix.coumpters",
                                null);
                        intent.setData(uri);
                        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });

            }
        }

    }


    /**
     * Expects a JSON object whose ServiceMasterSortFilterGetResult value is the text of a JSON
     * array, and deserializes only its first element with Gson. The local table and the grid are
     * cleared before that element is read, so each response replaces the previous page; if parsing
     * then fails, the catch leaves both empty.
     */
    @SuppressLint("LongLogTag")
    private void GetAllLeadListResponseHandle(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            String result = jsonObject.getString("ServiceMasterSortFilterGetResult");
            Log.e("onSuccess getallLeads resp:", "-" + result.toString());
            dbQueries.TableTruncateLeadList();
            leadsListAdapter.clearAll();
            Gson gson = new Gson();
            JSONArray jsonArray = new JSONArray(result.toString());
            getallLeadListResp = gson.fromJson(jsonArray.get(0).toString(), getAllLeadListResp.class);
            // Status is compared ignoring case, so "error" or "Error" also takes the error branch
            // and shows StatusMsg.
            if (getallLeadListResp != null && !getallLeadListResp.Status.equalsIgnoreCase("ERROR")) {
                if (getallLeadListResp.listgetAllLeadInfo != null) {
                    // An empty list leaves the cleared grid and table empty, which also makes the
                    // next bottom pull do nothing.
                    if (getallLeadListResp.listgetAllLeadInfo.size() > 0) {
                        leadsListAdapter.addAll((ArrayList) getallLeadListResp.listgetAllLeadInfo);
                        // Mirror the leads into the local table used for the Excel export
                        for (int loop = 0; loop < getallLeadListResp.listgetAllLeadInfo.size(); loop++) {
                            // Each lead is stored field by field in the argument order GetListLead
                            // takes; these rows are what the export writes for the current page.
                            dbQueries.GetListLead(getallLeadListResp.listgetAllLeadInfo.get(loop).CustomerName,
                                    getallLeadListResp.listgetAllLeadInfo.get(loop).ProductType,
                                    getallLeadListResp.listgetAllLeadInfo.get(loop).ServiceType,
                                    getallLeadListResp.listgetAllLeadInfo.get(loop).ServiceScheduledDateTime,
                                    getallLeadListResp.listgetAllLeadInfo.get(loop).ServiceCompleteDateTime,
                                    getallLeadListResp.listgetAllLeadInfo.get(loop).ExecutiveName,
                                    getallLeadListResp.listgetAllLeadInfo.get(loop).Address,
                                    getallLeadListResp.listgetAllLeadInfo.get(loop).PriorityType,
                                    getallLeadListResp.listgetAllLeadInfo.get(loop).DueDate,
                                    getallLeadListResp.listgetAllLeadInfo.get(loop).Remark,
                                    getallLeadListResp.listgetAllLeadInfo.get(loop).ExecutiveRemark,
                                    getallLeadListResp.listgetAllLeadInfo.get(loop).PaymentMode

                            );
                        }

                    }
                }
            } else {
                String msg = getallLeadListResp.StatusMsg;
                alertMessages.showErrorMessage("" + msg);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same parsing pattern as the lead handler, under the GetAutoSuggestListResult key; the parsed
     * object is kept in getFilterDataResp even on an error status, so the Assigned To click reads
     * whatever list that object carries.
     */
    @SuppressLint("LongLogTag")
    private void GetDataFilterResponseHandle(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            String result = jsonObject.getString("GetAutoSuggestListResult");
            Log.e("onSuccess getupdatelead resp:", "-" + result.toString());
            // Clearing first makes a repeated code-9 response replace the executive list rather
            // than add to it.
            executiveFilterAdapter.clearAll();
            Gson gson = new Gson();
            JSONArray jsonArray = new JSONArray(result.toString());
            getFilterDataResp = gson.fromJson(jsonArray.get(0).toString(), GetFilterDataResp.class);
            if (getFilterDataResp != null && !getFilterDataResp.Status.equalsIgnoreCase("ERROR")) {
                if (getFilterDataResp.listGetExecutiveListFilterInfo != null && getFilterDataResp.listGetExecutiveListFilterInfo.size() > 0) {
                    executiveFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetExecutiveListFilterInfo);
                }
            } else {
                String msg = getFilterDataResp.StatusMsg;
                alertMessages.showErrorMessage("" + msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
