/*
 * Shows the leads of one type (All, Pending or Resolved) from the server in a grid, 25 rows a
 * page, and posts service payments. The chosen spinner item is written into et_LeadType. This
 * activity watches that field and, in afterTextChanged, maps the name to a sortby and requests
 * page 1. GetAllLeadList routes tag 10 list replies into the adapter and tag 12 payment replies
 * into a success dialog whose confirm reloads the list. The activity keeps three pieces of state:
 * Count (current page), selectedSortBy, and getallLeadListResp (the last list reply). The text
 * filter and bottom paging both read that last reply.
 */
package com.belranix.coumpters.ActivityClass.Executive;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.belranix.coumpters.Adapter.Executive_LeadsListAdapter;
import com.belranix.coumpters.Adapter.SpinnerStringAdapter;
import com.belranix.coumpters.CommanClass.AlertMessages;
import com.belranix.coumpters.CommanClass.ApiManager;
import com.belranix.coumpters.CommanClass.Utils;
import com.belranix.coumpters.R;
import com.belranix.coumpters.RefereshLib.SwipyRefreshLayout;
import com.belranix.coumpters.RefereshLib.SwipyRefreshLayoutDirection;
import com.belranix.coumpters.ReqNRepClass.CommonResp;
import com.belranix.coumpters.ReqNRepClass.GetAllLeadsInfo;
import com.belranix.coumpters.ReqNRepClass.getAllLeadListResp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListAll_Executive_Lead extends AppCompatActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener, TextWatcher {
    ImageView Img_Back;
    AlertMessages alertMessages;
    ApiManager apiManager;
    EditText et_Filter;
    EditText et_LeadType;
    getAllLeadListResp getallLeadListResp;
    Executive_LeadsListAdapter leadsListAdapter;
    GridView lv_Lead;
    AppCompatSpinner spin_LeadType;
    SwipyRefreshLayout swipyrefreshlayout;
    String titleName;
    TextView toolbar_title;

    /**
     * Current page number sent with every paged request. It is reset to 1 whenever the type
     * changes or a reload runs, and top pulls never take it below 1.
     */
    int Count = 1;


    /**
     * Spinner items, matched as literal strings in afterTextChanged. Renaming one here without
     * changing those comparisons stops that type from loading.
     */
    String[] LeadTypes = {"All", "Pending", "Resolved"};

    /**
     * Sortby sent for "Resolved", while ServiceUnCompleted below is sent for "Pending"; "All"
     * sends 0.
     */
    int ServiceCompleted = 6;
    int ServiceUnCompleted = 7;
    /**
     * The chosen type's sortby, set in afterTextChanged; paging and the reloads send it too.
     */
    int selectedSortBy = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_all_executive);
        // A failure during setup is only printed, so the screen can stay partly wired with no list
        // loaded.
        try {
            FindControlsView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("RestrictedApi")
    private void FindControlsView() {
        this.titleName = getIntent().getStringExtra("mylead");
        this.leadsListAdapter = new Executive_LeadsListAdapter(this);
        this.toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        // A missing or empty "mylead" extra falls back to the fixed "All Leads" title.
        if (Utils.isEmpty(this.titleName)) {
            this.toolbar_title.setText("All Leads");
        } else {
            this.toolbar_title.setText(this.titleName);
        }
        this.toolbar_title.setTextColor(Color.WHITE);
        this.alertMessages = new AlertMessages(this);
        this.apiManager = new ApiManager(this);
        // The listener is set before LeadTypes() runs, because the spinner's first selection leads
        // to the first list request.
        this.apiManager.setListener(new GetAllLeadList());
        this.Img_Back = (ImageView) findViewById(R.id.Img_Back);
        this.lv_Lead = (GridView) findViewById(R.id.lv_Lead);
        this.et_Filter = (EditText) findViewById(R.id.et_Filter);
        this.swipyrefreshlayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
        this.swipyrefreshlayout.setOnRefreshListener(this);
        this.spin_LeadType = (AppCompatSpinner) findViewById(R.id.spin_LeadType);
        this.et_LeadType = (EditText) findViewById(R.id.et_LeadType);
        this.et_LeadType.setOnClickListener(this);
        // The activity is its own watcher here, so every setText on et_LeadType, including the
        // ones from the spinner, runs afterTextChanged and sends a request.
        this.et_LeadType.addTextChangedListener(this);
        this.Img_Back.setOnClickListener(this);
        this.lv_Lead.setAdapter(this.leadsListAdapter);
        // This wires the spinner. When the spinner lays out it reports its initial selection,
        // which loads the first page of "Pending".
        LeadTypes();
        this.et_Filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters against the full list from the last lead-list response,
                // not against rows an earlier filter already narrowed. Before a response that
                // holds a list there is nothing to filter.
                if (ListAll_Executive_Lead.this.getallLeadListResp != null && ListAll_Executive_Lead.this.getallLeadListResp.listgetAllLeadInfo != null) {
                    ListAll_Executive_Lead.this.leadsListAdapter.filter(s.toString(), (ArrayList) ListAll_Executive_Lead.this.getallLeadListResp.listgetAllLeadInfo);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void onBackPressed() {
        setResult(1);
        finish();
        super.onBackPressed();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Img_Back:
                onBackPressed();
                return;
            case R.id.et_LeadType:
                // et_LeadType only displays the type; tapping it opens the spinner's dropdown.
                this.spin_LeadType.performClick();
                return;
            default:
                return;
        }
    }


    public void LeadTypes() {
        this.spin_LeadType.setAdapter(new SpinnerStringAdapter(this, R.layout.list_item_search_alert_dailog, this.LeadTypes));
        // Index 1 of LeadTypes is "Pending", so the screen opens on pending leads.
        this.spin_LeadType.setSelection(1);
        this.spin_LeadType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // Copies the item's text into et_LeadType, which triggers afterTextChanged and
                    // the reload for that type.
                    ListAll_Executive_Lead.this.et_LeadType.setText("" + ListAll_Executive_Lead.this.spin_LeadType.getSelectedItem());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @SuppressLint({"LongLogTag"})
    private void GetAllLeadListResponseHandle(String response) {
        try {
            // The reply is a JSON object whose "ServiceMasterSortFilterGetResult" value is a
            // string holding a JSON array. Only the first element of that array is parsed as the
            // list reply.
            String jsonArrayString = new JSONObject(response.toString()).getString("ServiceMasterSortFilterGetResult");
            Log.e("onSuccess getallLeads resp:", "-" + jsonArrayString.toString());
            // The grid is cleared before parsing. After this point, an error status or a parse
            // exception leaves an empty grid rather than the previous page.
            this.leadsListAdapter.clearAll();
            this.getallLeadListResp = new Gson().fromJson(new JSONArray(jsonArrayString.toString()).get(0).toString(), getAllLeadListResp.class);
            if (this.getallLeadListResp == null || this.getallLeadListResp.Status.equalsIgnoreCase("ERROR")) {

                this.alertMessages.showErrorMessage("" + this.getallLeadListResp.StatusMsg);
                return;
            }
            // An empty page leaves the grid empty but still replaces getallLeadListResp, so a
            // later bottom pull sends no request.
            if (this.getallLeadListResp.listgetAllLeadInfo != null && this.getallLeadListResp.listgetAllLeadInfo.size() > 0) {
                this.leadsListAdapter.addAll((ArrayList) this.getallLeadListResp.listgetAllLeadInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes replies by the tag each request was sent with: 10 for lead lists, 12 for payment
     * posts. Failures and finishes do nothing, so after a failed page request the grid keeps its
     * rows while Count already holds the new page.
     */
    public class GetAllLeadList implements ApiManager.onApiListener {
        public void onApiSuccess(int tag, int code, String response) {
            if (tag == 10) {
                ListAll_Executive_Lead.this.GetAllLeadListResponseHandle(response);
            } else if (tag == 12) {
                ListAll_Executive_Lead.this.LeadCreateUpdateResponseHandle(response);
            }
        }

        public void onApiFailure(int tag, int code, String message) {

        }

        public void onApiFinish(int tag, int code, String message) {

        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code of 1 reloads page 1 of the chosen type, whatever the request code.
        if (resultCode == 1) {
            this.Count = 1;
            this.apiManager.GetAllLeadList(10, 0, this.selectedSortBy, 0, "", 1, 25, false, 0, false);
        }
    }


    /**
     * Needs a non-empty Amount and Remark, and billNo and paymentMode are not checked. On any
     * warning the dialog stays open so the user can correct it, and it is dismissed only after the
     * tag 12 request is sent for the lead's ServiceId.
     */
    public void SaveServiceDone(int position, GetAllLeadsInfo getAllLeadsInfo, String Amount, String billNo, String Remark, String paymentMode, final AlertDialog alertDialog) {
        if (Utils.isEmpty(Amount)) {
            this.alertMessages.showWarningMessage("Enter Amount!");
        } else if (Utils.isEmpty(Remark)) {
            this.alertMessages.showWarningMessage("Enter Remark!");
        } else {
            // rejects an amount that is not a whole int, such as "12.50" or "3000000000" (above
            // 2147483647), before the request is sent and before the dialog is dismissed.
            try {
                Integer.parseInt(Amount);
            } catch (NumberFormatException e) {
                this.alertMessages.showWarningMessage("Enter valid Amount!");
                return;
            }
            apiManager.ExecutiveLeadCreateUpdate(12, getAllLeadsInfo.ServiceId, Amount, billNo, Remark, paymentMode, "null");
            alertDialog.dismiss();
        }
    }


    @SuppressLint({"LongLogTag"})
    private void LeadCreateUpdateResponseHandle(String response) {
        try {
            String jsonArrayString = new JSONObject(response.toString()).getString("ServicePaymentPostResult");
            Log.e("onSuccess getupdatelead resp:", "-" + jsonArrayString.toString());

            CommonResp commonResp = new Gson().fromJson(new JSONArray(jsonArrayString.toString()).get(0).toString(), CommonResp.class);
            if (commonResp != null && !commonResp.Status.equalsIgnoreCase("ERROR")) {
                showSuccessMessage(commonResp.StatusMsg);
            } else {
                this.alertMessages.showErrorMessage("" + commonResp.StatusMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm handler for the success dialog. It sets result 1 so the calling screen also reloads,
     * then reloads page 1 of the chosen type here.
     */
    class ResultOk implements SweetAlertDialog.OnSweetClickListener {
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            ListAll_Executive_Lead.this.setResult(1);
            ListAll_Executive_Lead.this.Count = 1;
            ListAll_Executive_Lead.this.apiManager.GetAllLeadList(10, 0, ListAll_Executive_Lead.this.selectedSortBy, 0, "", 1, 25, false, 0, false);
            sweetAlertDialog.dismissWithAnimation();
        }
    }

    /**
     * The dialog's confirm button runs ResultOk, so nothing reloads until the user taps it.
     */
    private void showSuccessMessage(String msg) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.setTitleText(msg);
        sweetAlertDialog.setConfirmClickListener(new ResultOk());
        sweetAlertDialog.show();
    }

    /**
     * Top pulls step back one page and bottom pulls step forward one page, 25 rows each, of the
     * chosen type. A bottom pull is sent only while the last response had rows.
     */
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // At page 1 a top pull sends nothing. At Count 3 it sends page 2.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            if (this.Count > 1) {
                this.Count--;
                this.apiManager.GetAllLeadList(10, 0, this.selectedSortBy, 0, "", this.Count, 25, false, 0, false);
            }
            // The indicator is stopped right away rather than when the reply arrives.
            this.swipyrefreshlayout.setRefreshing(false);
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // Count rises only when a request follows, so not after a page that came back empty.
            if (this.getallLeadListResp != null && this.getallLeadListResp.listgetAllLeadInfo != null && this.getallLeadListResp.listgetAllLeadInfo.size() > 0) {
                this.Count++;
                this.apiManager.GetAllLeadList(10, 0, this.selectedSortBy, 0, "", this.Count, 25, false, 0, false);
            }
            this.swipyrefreshlayout.setRefreshing(false);
        }
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Runs after every change to et_LeadType. "Pending" gives sortby 7 and "Resolved" gives 6. Any
     * other text, "All" included, gives 0.
     */
    public void afterTextChanged(Editable editable) {
        String leadTypes = this.et_LeadType.getText().toString().trim();
        this.selectedSortBy = leadTypes.equals("Pending") ? this.ServiceUnCompleted : leadTypes.equals("Resolved") ? this.ServiceCompleted : 0;
        // Every type change restarts paging at page 1, so a bottom pull after switching from page
        // 4 of Pending asks for page 2 of the new type.
        this.Count = 1;

        // Each branch sends the same sortby just stored in selectedSortBy. Text matching none of
        // the three names still resets Count but sends no request.
        if (leadTypes.equals("All")) {
            this.apiManager.GetAllLeadList(10, 0, 0, 0, "", 1, 25, false, 0, false);
        } else if (leadTypes.equals("Pending")) {
            this.apiManager.GetAllLeadList(10, 0, this.ServiceUnCompleted, 0, "", 1, 25, false, 0, false);
        } else if (leadTypes.equals("Resolved")) {
            this.apiManager.GetAllLeadList(10, 0, this.ServiceCompleted, 0, "", 1, 25, false, 0, false);
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
}
