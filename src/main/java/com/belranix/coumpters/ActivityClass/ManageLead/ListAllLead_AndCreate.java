/*
 * Shows a paged grid of leads that the user can filter, page through and open for editing.
 * onCreate wires the views and asks ApiManager for page 1 under apiId 10. The GetAllLeadList
 * listener hands each response to a handler chosen by apiId: 10 refills the adapter, and 12 opens
 * Lead_Create_Update with one lead's details. Swiping the SwipyRefreshLayout moves Count and
 * requests that page, and typing in the filter box narrows the adapter against the list held in
 * getallLeadListResp. Returning from Lead_Create_Update with result code 1 reloads page 1.
 */
package com.belranix.coumpters.ActivityClass.ManageLead;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belranix.coumpters.Adapter.LeadsListAdapter;
import com.belranix.coumpters.CommanClass.AlertMessages;
import com.belranix.coumpters.CommanClass.ApiManager;
import com.belranix.coumpters.CommanClass.PreferenceClass;
import com.belranix.coumpters.R;
import com.belranix.coumpters.RefereshLib.SwipyRefreshLayout;
import com.belranix.coumpters.RefereshLib.SwipyRefreshLayoutDirection;
import com.belranix.coumpters.ReqNRepClass.getAllLeadListResp;
import com.belranix.coumpters.taptargetview.TapTarget;
import com.belranix.coumpters.taptargetview.TapTargetView;
import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ScrollDirectionListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the click, item-click, refresh and text-change listener, so each user event
 * on this screen lands in one of its own methods.
 */
public class ListAllLead_AndCreate extends AppCompatActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener, TextWatcher {

    GridView lv_Lead;
    AlertMessages alertMessages;
    ApiManager apiManager;
    SwipyRefreshLayout swipyrefreshlayout;
    /**
     * Holds the last list response under apiId 10, even one whose Status is ERROR; onRefresh
     * decides from it whether to page forward, and onTextChanged filters its list.
     */
    getAllLeadListResp getallLeadListResp;
    FloatingActionButton fabAdd;
    EditText et_Filter;
    /**
     * Feeds lv_Lead; the list handler clears and refills it, and onItemClick reads the clicked
     * lead's ServiceId from it.
     */
    LeadsListAdapter leadsListAdapter;
    TextView toolbar_title;
    ImageView Img_Back;
    /**
     * Page number sent to GetAllLeadList. It starts at 1 and each page holds 25 rows. onRefresh
     * changes it, and a reload after a returning screen sets it back to 1.
     */
    int Count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_all_lead__and_create);

        // An exception thrown while finding views or starting the first request ends setup at that
        // point and is caught here with no message.
        try {
            FindControlsView();

        } catch (Exception ex) {

        }
    }

    @SuppressLint("RestrictedApi")
    private void FindControlsView() {

        leadsListAdapter = new LeadsListAdapter(ListAllLead_AndCreate.this);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("All Leads");
        toolbar_title.setTextColor(Color.WHITE);

        alertMessages = new AlertMessages(ListAllLead_AndCreate.this);
        apiManager = new ApiManager(this);
        // The listener is set before the first GetAllLeadList call below, so every response, list
        // or detail, reaches GetAllLeadList.onApiSuccess.
        apiManager.setListener(new GetAllLeadList());
        fabAdd = findViewById(R.id.fabAdd);
        Img_Back = findViewById(R.id.Img_Back);
        lv_Lead = findViewById(R.id.lv_Lead);
        et_Filter = findViewById(R.id.et_Filter);
        swipyrefreshlayout =  findViewById(R.id.swipyrefreshlayout);
        swipyrefreshlayout.setOnRefreshListener(this);

        // apiId 10 tags this as a list request, which onApiSuccess routes to
        // GetAllLeadListResponseHandle; the 1 and 25 match the page and size that onRefresh and
        // onActivityResult send.
        apiManager.GetAllLeadList(10, 0, 0, 0, "", 1, 25, false, 0, PreferenceClass.getIsAdmin());
        lv_Lead.setOnItemClickListener(this);

        fabAdd.setVisibility(View.VISIBLE);
        fabAdd.setOnClickListener(this);
        Img_Back.setOnClickListener(this);

        lv_Lead.setAdapter(leadsListAdapter);

        // The call passes empty callbacks, so any reaction to scrolling is left to
        // attachToListView itself.
        fabAdd.attachToListView(lv_Lead, new ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrollUp() {
            }
        }, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        et_Filter.addTextChangedListener(this);
    }

    @Override
    public void onBackPressed() {
        // Sets result code 1 before closing, the same code this class's own onActivityResult
        // treats as a signal to reload.
        setResult(1);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.Img_Back:

                onBackPressed();

                break;
            case R.id.fabAdd:

                // Both this button and the tap target in the list handler open the editor without
                // the isUpdate extra that the detail handler adds when a lead is opened for
                // editing.
                startActivityForResult(new Intent(ListAllLead_AndCreate.this, Lead_Create_Update.class), 1);

                break;
        }

    }

    @SuppressLint("LongLogTag")
    private void GetAllLeadListResponseHandle(String response) {
        try {

            // The payload is a JSON string nested under the ServiceMasterSortFilterGetResult key,
            // so it is parsed a second time as an array below.
            String str_Response = new JSONObject(response.toString()).getString("ServiceMasterSortFilterGetResult");

            Log.e("onSuccess getallLeads resp:", "-" + str_Response.toString());

            // Clearing happens before the array is parsed, so a response that fails to parse
            // leaves the grid empty rather than showing the old page.
            leadsListAdapter.clearAll();

            JSONArray jsonArray = new JSONArray(str_Response.toString());

            // Only the first array element is read; it carries Status, StatusMsg and the lead
            // list.
            getallLeadListResp = new Gson().fromJson(jsonArray.get(0).toString(), getAllLeadListResp.class);

            // A non-ERROR response with an empty or null list leaves the grid cleared and shows
            // nothing; only an ERROR status brings up the tap target on fabAdd.
            if (getallLeadListResp != null && !getallLeadListResp.Status.equalsIgnoreCase("ERROR")) {

                if ((getallLeadListResp.listgetAllLeadInfo != null) && (getallLeadListResp.listgetAllLeadInfo.size() > 0)) {

                    leadsListAdapter.addAll((ArrayList) getallLeadListResp.listgetAllLeadInfo);

                }
            } else {

                SpannableString s = new SpannableString("Create A New Lead");
                // The underline covers the last 13 characters, the length of "TapTargetView": for
                // this 17-character text that is indices 4 to 17, "te A New Lead".
                s.setSpan(new UnderlineSpan(), s.length() - "TapTargetView".length(), s.length(), 0);

                TapTargetView.showFor(this,
                        TapTarget.forView(findViewById(R.id.fabAdd), "Manage Lead", s)
                                .cancelable(true)
                                .drawShadow(true)
                                .titleTextDimen(R.dimen.title_text_size)
                                .tintTarget(false),
                        new TapTargetView.Listener() {
                            @Override
                            public void onTargetClick(TapTargetView view) {
                                super.onTargetClick(view);

                                try {

                                    // Tapping the highlighted button opens the same create screen
                                    // as fabAdd, with request code 1.
                                    Intent intent = new Intent(ListAllLead_AndCreate.this, Lead_Create_Update.class);
                                    startActivityForResult(intent, 1);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onOuterCircleClick(TapTargetView view) {
                                super.onOuterCircleClick(view);
                                Toast.makeText(view.getContext(), "You clicked the outer circle!", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                                Log.d("TapTargetViewSample", "You dismissed me :(");
                            }
                        });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // apiId 12 asks for one lead by the clicked row's ServiceId; the reply goes to
        // GetLeadDetailResponseHandle, which opens the editor instead of touching the grid.
        apiManager.GetAllLeadList(12, leadsListAdapter.getItem(position).ServiceId, 0, 0, "", 1, 25, false,0, PreferenceClass.getIsAdmin());

    }

    /**
     * The single-lead result goes into a local of its own, so getallLeadListResp, which
     * onTextChanged and onRefresh read, keeps the list. The whole response object travels as the
     * "leaddetails" extra, with isUpdate set to true.
     */
    @SuppressLint("LongLogTag")
    private void GetLeadDetailResponseHandle(String response) {
        try {

            String str_Response = new JSONObject(response.toString()).getString("ServiceMasterSortFilterGetResult");

            Log.e("onSuccess getallLeads resp:", "-" + str_Response.toString());

            JSONArray jsonArray = new JSONArray(str_Response.toString());

            getAllLeadListResp getallLeadListResp = new Gson().fromJson(jsonArray.get(0).toString(), getAllLeadListResp.class);

            if (getallLeadListResp != null && !getallLeadListResp.Status.equalsIgnoreCase("ERROR")) {

                if ((getallLeadListResp.listgetAllLeadInfo != null) && (getallLeadListResp.listgetAllLeadInfo.size() > 0)) {

                    Intent intent = new Intent(ListAllLead_AndCreate.this, Lead_Create_Update.class);
                    intent.putExtra("isUpdate", true);
                    intent.putExtra("leaddetails", getallLeadListResp);
                    startActivityForResult(intent, 1);
                }
            } else {


                // On an ERROR status the server's StatusMsg is shown; appending "" turns a null
                // message into the text "null".
                String statusMsg = getallLeadListResp.StatusMsg + "";

                alertMessages.showErrorMessage(statusMsg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checks only the result code, not the request code. It reloads page 1 and sets Count
        // back to 1.
        if (resultCode == 1) {
            Count = 1;

            apiManager.GetAllLeadList(10, 0, 0, 0, "", 1, 25, false,0, PreferenceClass.getIsAdmin());
        }
    }

    /**
     * TOP steps back one page, or reloads page 1 when Count is already 1. BOTTOM steps forward
     * while the last page had leads: with Count at 3, it sends page 4. Before the first response,
     * getallLeadListResp is null and the dereference falls into the catch.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        try {
            if (direction == SwipyRefreshLayoutDirection.TOP) {

                if (Count > 1) {
                    Count--;
                }
                apiManager.GetAllLeadList(10, 0, 0, 0, "", Count, 25, false,0, PreferenceClass.getIsAdmin());
                swipyrefreshlayout.setRefreshing(false);

            } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {

                // Count goes up only when a request is sent.
                if (getallLeadListResp.listgetAllLeadInfo != null && getallLeadListResp.listgetAllLeadInfo.size() > 0) {

                    Count++;
                    apiManager.GetAllLeadList(10, 0, 0, 0, "", Count, 25, false,0, PreferenceClass.getIsAdmin());

                }
                swipyrefreshlayout.setRefreshing(false);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke against the list from the last response stored in
        // getallLeadListResp, once one holds a list.
        if (getallLeadListResp != null && getallLeadListResp.listgetAllLeadInfo != null) {
            leadsListAdapter.filter(s.toString(), (ArrayList) getallLeadListResp.listgetAllLeadInfo);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Routes replies by the apiId passed with each request: 10 refreshes the grid and 12 opens one
     * lead for editing; other ids are ignored.
     */
    public class GetAllLeadList implements ApiManager.onApiListener {

        @Override
        public void onApiSuccess(int apiId, int statusCode, String response) {

            if (apiId == 10) {

                GetAllLeadListResponseHandle(response);

            } else if (apiId == 12) {

                GetLeadDetailResponseHandle(response);

            }
        }

        /**
         * Failure and finish callbacks do nothing, so a failed request leaves the current grid as
         * it was and shows no message.
         */
        @Override
        public void onApiFailure(int apiId, int statusCode, String response) {

        }

        @Override
        public void onApiFinish(int apiId, int statusCode, String response) {

        }

    }

}
