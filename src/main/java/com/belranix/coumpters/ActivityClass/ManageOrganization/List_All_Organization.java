/*
 * Lists the organizations for the logged-in user in a grid, with a search box and a button to
 * create one. onCreate wires the views and requests the list under apiId 13 with the login user id
 * and organization id 0. The GetAllOrganizationList listener routes apiId 13 replies to the list
 * handler, which refills the adapter, and apiId 15 replies to the detail handler, which opens
 * Create_Organization for editing. Typing filters the adapter against the list kept in
 * getAllOrganizationListResp. Every return from a screen started with request code 1 reloads the
 * whole list; there is no paging.
 */
package com.belranix.coumpters.ActivityClass.ManageOrganization;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belranix.coumpters.Adapter.OrganizationListAdapter;
import com.belranix.coumpters.CommanClass.AlertMessages;
import com.belranix.coumpters.CommanClass.ApiManager;
import com.belranix.coumpters.CommanClass.PreferenceClass;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.GetAllOrganizationListResp;
import com.belranix.coumpters.taptargetview.TapTarget;
import com.belranix.coumpters.taptargetview.TapTargetView;
import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ScrollDirectionListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks, grid taps and search text itself; unlike the lead list it has no
 * pull-to-refresh.
 */
public class List_All_Organization extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {

    GridView lvUsers;
    AlertMessages alertMessages;
    ApiManager apiManager;
    FloatingActionButton fabAdd;
    TextView toolbar_title;
    ImageView Img_Back;
    OrganizationListAdapter organizationListAdapter;
    AppCompatEditText Search_Organization;
    /**
     * Last list reply under apiId 13, kept even when its Status is ERROR; onTextChanged filters
     * its list, and the detail reply never overwrites it.
     */
    GetAllOrganizationListResp getAllOrganizationListResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list__all__organization);
        // An exception during setup stops the rest of FindControlsView and is caught here with no
        // message.
        try {

            FindControlsView();

        } catch (Exception ex) {

        }
    }

    private void FindControlsView() {

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Organization List");
        toolbar_title.setTextColor(Color.WHITE);

        alertMessages = new AlertMessages(List_All_Organization.this);
        apiManager = new ApiManager(List_All_Organization.this);
        // Set before the first request so the reply reaches GetAllOrganizationList.
        apiManager.setListener(new GetAllOrganizationList());
        organizationListAdapter = new OrganizationListAdapter(List_All_Organization.this);

        fabAdd = findViewById(R.id.fabAdd);
        Img_Back = findViewById(R.id.Img_Back);
        lvUsers = findViewById(R.id.lvUsers);
        Search_Organization = findViewById(R.id.Search_Organization);

        // apiId 13 routes the reply to the list handler; the third argument is 0 here, while
        // onItemClick passes a row's OrganizationId under apiId 15.
        apiManager.GetAllOrganizationList(13, PreferenceClass.getLoginUserId(), 0);

        lvUsers.setAdapter(organizationListAdapter);

        fabAdd.setOnClickListener(this);
        Img_Back.setOnClickListener(this);

        lvUsers.setOnItemClickListener(this);

        fabAdd.attachToListView(lvUsers, new ScrollDirectionListener() {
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

        Search_Organization.addTextChangedListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Img_Back:

                onBackPressed();

                break;
            case R.id.fabAdd:

                // Clears the contact number held in PreferenceClass, then opens
                // Create_Organization without the isUpdate extra that the detail handler adds.
                PreferenceClass.putContactNumber("");
                startActivityForResult(new Intent(List_All_Organization.this, Create_Organization.class), 1);

                break;

        }
    }

    @SuppressLint("LongLogTag")
    private void GetAllOrganizationListResponseHandle(String response)
    {
        try {

            // The organization data sits as a JSON string under Get_OrganizationResult and is
            // parsed again as an array below.
            String str_Response = new JSONObject(response.toString()).getString("Get_OrganizationResult");

            Log.e("onSuccess getlistorganization resp:", "-" + str_Response.toString());

            // Emptied before parsing, so a reply that fails to parse leaves the grid blank.
            organizationListAdapter.clearAll();

            JSONArray jsonArray = new JSONArray(str_Response.toString());

            // Only element 0 is read; it carries Status, StatusMsg and the organization list.
            getAllOrganizationListResp = new Gson().fromJson(jsonArray.get(0).toString(), GetAllOrganizationListResp.class);

            // A non-ERROR reply with a null or empty list just leaves the grid empty; the tap
            // target on fabAdd appears only when Status is ERROR.
            if (getAllOrganizationListResp != null && !getAllOrganizationListResp.Status.equalsIgnoreCase("ERROR")) {

                if ((getAllOrganizationListResp.listAllOrganizationListInfo != null) && (getAllOrganizationListResp.listAllOrganizationListInfo.size() > 0))
                {

                        organizationListAdapter.addAll((ArrayList) getAllOrganizationListResp.listAllOrganizationListInfo);

                }
            }else {

                SpannableString s = new SpannableString("Create A New Organization");
                // The underline spans the last 13 characters, the length of "TapTargetView": in
                // this 25-character text that is indices 12 to 25, the space and "Organization".
                s.setSpan(new UnderlineSpan(), s.length() - "TapTargetView".length(), s.length(), 0);

                TapTargetView.showFor(this,
                        TapTarget.forView(findViewById(R.id.fabAdd), "Manage Organization", s)
                                .cancelable(true)
                                .drawShadow(true)
                                .titleTextDimen(R.dimen.title_text_size)
                                .tintTarget(false),
                        new TapTargetView.Listener() {
                            @Override
                            public void onTargetClick(TapTargetView view) {
                                super.onTargetClick(view);

                                try {

                                    Intent intent = new Intent(List_All_Organization.this, Create_Organization.class);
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

    /**
     * The detail goes into a local of its own, so getAllOrganizationListResp, which onTextChanged
     * filters on, keeps the full list. The whole response is passed as "organizationdetail", with
     * isUpdate set to true.
     */
    @SuppressLint("LongLogTag")
    private void GetOrganizationDetailResponseHandle(String response)
    {
        try {

            String str_Response = new JSONObject(response.toString()).getString("Get_OrganizationResult");

            Log.e("onSuccess getlistorganization resp:", "-" + str_Response.toString());

            JSONArray jsonArray = new JSONArray(str_Response.toString());

            GetAllOrganizationListResp getAllOrganizationListResp = new Gson().fromJson(jsonArray.get(0).toString(), GetAllOrganizationListResp.class);

            if (getAllOrganizationListResp != null && !getAllOrganizationListResp.Status.equalsIgnoreCase("ERROR")) {

                if ((getAllOrganizationListResp.listAllOrganizationListInfo != null) && (getAllOrganizationListResp.listAllOrganizationListInfo.size() > 0))
                {

                    Intent intent = new Intent(List_All_Organization.this, Create_Organization.class);
                    intent.putExtra("isUpdate", true);
                    intent.putExtra("organizationdetail", getAllOrganizationListResp);
                    startActivityForResult(intent, 1);
                }
            }else {


                // On an ERROR status the server's StatusMsg is shown; appending "" turns a null
                // message into the text "null".
                String statusMsg=getAllOrganizationListResp.StatusMsg+"";

                alertMessages.showErrorMessage(statusMsg);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // apiId 15 fetches one organization by the tapped row's OrganizationId;
        // GetOrganizationDetailResponseHandle then opens it for editing.
        apiManager.GetAllOrganizationList(15,PreferenceClass.getLoginUserId(),organizationListAdapter.getItem(position).OrganizationId);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code is checked, and all three launches here use 1, so any return from
        // Create_Organization, whatever its result code, reloads the list.
        if (requestCode == 1) {

            apiManager.GetAllOrganizationList(13, PreferenceClass.getLoginUserId(), 0);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Before a response that holds a list there is nothing to filter.
        if (getAllOrganizationListResp != null && getAllOrganizationListResp.listAllOrganizationListInfo != null) {
            // Each keystroke passes the whole search text and the full list from the last apiId 13
            // reply to the adapter's filter.
            organizationListAdapter.filter(s.toString(), (ArrayList) getAllOrganizationListResp.listAllOrganizationListInfo);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Dispatches replies by apiId: 13 to the list handler, 15 to the detail handler; any other id
     * is ignored.
     */
    public class GetAllOrganizationList implements ApiManager.onApiListener {

        @Override
        public void onApiSuccess(int apiId, int statusCode, String response) {

            if (apiId == 13) {

                GetAllOrganizationListResponseHandle(response);

            }else if (apiId == 15) {

                GetOrganizationDetailResponseHandle(response);

            }
        }

        /**
         * Failure and finish are empty, so a failed request leaves the grid as it was and shows no
         * message.
         */
        @Override
        public void onApiFailure(int apiId, int statusCode, String response) {

        }

        @Override
        public void onApiFinish(int apiId, int statusCode, String response) {

        }

    }
}
