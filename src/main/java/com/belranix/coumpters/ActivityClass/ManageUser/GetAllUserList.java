/*
 * Shows every employee in a grid and lets the admin add users, open one for editing, suspend one
 * or reset a password. Each request goes through one ApiManager with a numeric request code, and
 * GetAllEmployeeList routes each reply to its handler by that code: 2 loads the full list, 3 loads
 * one user, 1 saves a user and 7 resets a password. Code 3 opens New_User in update mode, and the
 * FAB or the empty-list hint opens it in create mode. When New_User comes back with result code 1,
 * the list is requested again. The list from the last code 2 reply is kept in getAllEmpListResp,
 * and UserSuspend reads rows from it by position.
 */
package com.belranix.coumpters.ActivityClass.ManageUser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.belranix.coumpters.Adapter.EmployeeListAdapter;
import com.belranix.coumpters.CommanClass.AlertMessages;
import com.belranix.coumpters.CommanClass.ApiManager;
import com.belranix.coumpters.CommanClass.PreferenceClass;
import com.belranix.coumpters.CommanClass.Utils;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.CommonResp;
import com.belranix.coumpters.ReqNRepClass.GetAllEmpListInfo;
import com.belranix.coumpters.ReqNRepClass.GetAllEmpListResp;
import com.belranix.coumpters.taptargetview.TapTarget;
import com.belranix.coumpters.taptargetview.TapTargetView;
import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ScrollDirectionListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllUserList extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    GridView lvUsers;
    TextView toolbar_title;
    FloatingActionButton fabAdd;
    ImageView Img_Back;
    ApiManager apiManager;
    EmployeeListAdapter employeeListAdapter;
    AlertMessages alertMessages;
    /**
     * Holds the parsed reply of the last full-list load (request code 2). Its list is the same one
     * handed to the adapter, so a grid position indexes the same user here.
     */
    GetAllEmpListResp getAllEmpListResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_all_user_list);
        try {
            FindControlsView();
        } catch (Exception e) {
        }
    }

    /**
     * Binds the views, wires the API listener and the click handlers, and starts the first list
     * load.
     */
    private void FindControlsView() {
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Employees List");
        toolbar_title.setTextColor(Color.WHITE);
        alertMessages = new AlertMessages(this);
        apiManager = new ApiManager(this);
        // The listener is attached before the first request so that the list reply is routed to
        // GetAllEmployeeList.
        apiManager.setListener(new GetAllEmployeeList());
        employeeListAdapter = new EmployeeListAdapter(this);
        fabAdd = findViewById(R.id.fabAdd);
        Img_Back = findViewById(R.id.Img_Back);
        lvUsers = findViewById(R.id.lvUsers);

        // Request code 2 with 0 as the last argument loads the full list; onItemClick passes a
        // row's AdminId in that slot under request code 3 instead.
        apiManager.GetUserDetailList(2, PreferenceClass.getLoginUserId(),0);

        lvUsers.setAdapter(employeeListAdapter);
        fabAdd.setOnClickListener(this);
        Img_Back.setOnClickListener(this);
        lvUsers.setOnItemClickListener(this);

        // Ties the FAB's show and hide behaviour to the grid's scrolling; the listeners passed
        // here add no behaviour of their own.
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
    }

    @Override
    public void onClick(View view) {
        // The FAB starts New_User in create mode (no extras). onActivityResult decides whether to
        // reload by the result code, not by this request code 1.
        switch (view.getId()) {
            case R.id.fabAdd:
                startActivityForResult(new Intent(this, New_User.class), 1);
                break;
            case R.id.Img_Back:
               onBackPressed();
                break;
        }
    }

    /**
     * Handles a request code 2 reply. The body is a JSON object whose "GetUserDetailsResult" value
     * is a string holding a JSON array, and only element 0 is parsed with Gson into
     * GetAllEmpListResp.
     */
    @SuppressLint("LongLogTag")
    private void GetAllEmployeeListResponseHandle(String apiResponse) {
        try {
            JSONObject resObj = new JSONObject(apiResponse.toString());
            String responseString = resObj.getString("GetUserDetailsResult");
            // The response carries user passwords, so only its size is logged
            Log.e("onSuccess getallemplist resp:", "-" + responseString.length());
            // The grid is emptied before parsing, so a reply that fails to parse leaves no stale
            // rows behind.
            employeeListAdapter.clearAll();
            JSONArray array = new JSONArray(responseString.toString());
            Gson gson = new Gson();
            getAllEmpListResp = gson.fromJson(
                    array.get(0).toString(),
                    GetAllEmpListResp.class);
            // Status is compared to "ERROR" ignoring case. A non-error reply with a null or empty
            // list leaves the grid empty and shows no hint.
            if (getAllEmpListResp != null && !getAllEmpListResp.Status.equalsIgnoreCase("ERROR")) {
                if (getAllEmpListResp.listGetAllEmpListInfoInfo != null && getAllEmpListResp.listGetAllEmpListInfoInfo.size() > 0) {
                    employeeListAdapter.addAll((ArrayList<GetAllEmpListInfo>) getAllEmpListResp.listGetAllEmpListInfoInfo);
                }
            } else {
                SpannableString spanStr = new SpannableString("Create A New User");
                // The underline starts at 17 - 13 = 4 ("Create A New User" has 17 characters,
                // "TapTargetView" has 13), so it covers from the fifth character to the end.
                spanStr.setSpan(new UnderlineSpan(), spanStr.length() - "TapTargetView".length(), spanStr.length(), 0);
                // On an error status, a tap-target highlight is drawn around the FAB to point the
                // admin at creating a user.
                TapTargetView.showFor(this, TapTarget.forView(findViewById(R.id.fabAdd), "Manage User", spanStr).cancelable(true).drawShadow(true)
                        .titleTextDimen(R.dimen.title_text_size).tintTarget(false), new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
                        try {
                            // Tapping the highlighted target does the same as tapping the FAB: it
                            // opens New_User with request code 1.
                            Intent intent = new Intent(GetAllUserList.this, New_User.class);
                            startActivityForResult(intent, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a request code 3 reply for one user. It parses it the same way as the list reply,
     * then passes the whole parsed object to New_User so the form can be filled in.
     */
    @SuppressLint("LongLogTag")
    private void GetEmployeeDetailResponseHandle(String apiResponse) {
        try {
            JSONObject resObj = new JSONObject(apiResponse.toString());
            String responseString = resObj.getString("GetUserDetailsResult");
            // The response carries user passwords, so only its size is logged
            Log.e("onSuccess getallemplist resp:", "-" + responseString.length());
            JSONArray array = new JSONArray(responseString.toString());
            Gson gson = new Gson();
            // A local of its own, so the saved list that UserSuspend reads keeps every user.
            GetAllEmpListResp getAllEmpListResp = gson.fromJson(
                    array.get(0).toString(),
                    GetAllEmpListResp.class);

            if (getAllEmpListResp != null && !getAllEmpListResp.Status.equalsIgnoreCase("ERROR")) {

                if (getAllEmpListResp.listGetAllEmpListInfoInfo != null && getAllEmpListResp.listGetAllEmpListInfoInfo.size() > 0) {
                    Intent intent = new Intent(GetAllUserList.this, New_User.class);
                    // "isUpdate" switches New_User to edit mode, and "userdetails" carries the
                    // serialized reply, of which New_User reads only the first list entry.
                    intent.putExtra("isUpdate", true);
                    intent.putExtra("userdetails", getAllEmpListResp);
                    startActivityForResult(intent, 1);
                }
            } else {

                // An error status shows the server's StatusMsg; the "" prefix turns a null message
                // into the text "null" rather than failing.
                String statusMessage = "" + getAllEmpListResp.StatusMsg;
                alertMessages.showErrorMessage("" + statusMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the user's stored details back through the save call (request code 1) with only the
     * status flag replaced by isSuspend. A successful reply reloads the list.
     */
    public void UserSuspend(int position, GetAllEmpListInfo item, boolean isSuspend) {
        try {
            // The arguments are the request code, the id, name, mobile, address, designation,
            // admin flag, the status flag, password, a password-change flag and a new password.
            // Apart from the id and isSuspend, each is read from getAllEmpListResp at the given
            // position.
            apiManager.CreateNewUser(1,
                    item.AdminId,
                    getAllEmpListResp.listGetAllEmpListInfoInfo.get(position).Name,
                    getAllEmpListResp.listGetAllEmpListInfoInfo.get(position).MobileNo,
                    getAllEmpListResp.listGetAllEmpListInfoInfo.get(position).Address,
                    getAllEmpListResp.listGetAllEmpListInfoInfo.get(position).Designation,
                    getAllEmpListResp.listGetAllEmpListInfoInfo.get(position).IsAdmin,
                    isSuspend,
                    getAllEmpListResp.listGetAllEmpListInfoInfo.get(position).Password,
                    getAllEmpListResp.listGetAllEmpListInfoInfo.get(position).IsPasswordChange,
                    getAllEmpListResp.listGetAllEmpListInfoInfo.get(position).NewPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates the two password entries and, only when every check passes, closes the dialog and
     * sends a reset under request code 7 for item's AdminId.
     */
    public void ChangePassword(int position, GetAllEmpListInfo item, String newpas, String confpas, final AlertDialog alertDialogue) {
        int newPasswordLength = newpas.length();
        int confPasswordLength = confpas.length();
        boolean isNPValid = false;
        boolean isCPValid = false;
        // Both lengths must fall in 4 to 10 inclusive. For example, "abc" (3) fails and
        // "abcdefghijk" (11) fails.
        if (newPasswordLength >= 4 && newpas.length() <= 10) {
            isNPValid = true;
        }
        if (confPasswordLength >= 4 && confpas.length() <= 10) {
            isCPValid = true;
        }
        // The empty check comes first. An empty entry also fails the length rule, so this order
        // makes it get the "Enter ..." message rather than the length message.
        if (Utils.isEmpty(newpas)) {
            alertMessages.showWarningMessage("Enter New Password!");
        } else if (!isNPValid) {
            alertMessages.showWarningMessage("New Password Characters Length Should be 4 to 10");
        } else if (Utils.isEmpty(confpas)) {
            alertMessages.showWarningMessage("Enter Confirm Password!");
        } else if (!isCPValid) {
            alertMessages.showWarningMessage("Confirm Password Characters Length Should be 4 to 10");
        } else if (!newpas.equals(confpas)) {
            alertMessages.showWarningMessage("Confirm password dose not match!");
        } else {
            // The dialog stays open on any warning, so the admin can correct the input without
            // reopening it.
            alertDialogue.dismiss();
            apiManager.ResetUserPassword(7,
                    item.AdminId,
                    newpas);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        apiManager.GetUserDetailList(3, PreferenceClass.getLoginUserId(), employeeListAdapter.getItem(position).AdminId);
    }

    /**
     * Routes each successful reply by request code: 2 full list, 1 save result, 3 single user, 7
     * password reset. Other codes are ignored.
     */
    public class GetAllEmployeeList implements ApiManager.onApiListener {
        @Override
        public void onApiSuccess(int requestCode, int responseCode, String responseString) {
            if (requestCode == 2) {
                GetAllEmployeeListResponseHandle(responseString);
            } else if (requestCode == 1) {
                GetUserRegistrationResponseHandle(responseString);
            } else if (requestCode == 3) {
                GetEmployeeDetailResponseHandle(responseString);
            } else if (requestCode == 7) {
                GetResetEmployeePasswordResponseHandle(responseString);
            }
        }

        @Override
        public void onApiFailure(int requestCode, int responseCode, String responseString) {

        }

        @Override
        public void onApiFinish(int requestCode, int responseCode, String responseString) {

        }
    }

    /**
     * Handles a save reply (request code 1) from a suspend or activate change. It reads
     * "AdminRegistrationPostResult", which is a string holding a JSON array whose first element is
     * a CommonResp.
     */
    @SuppressLint("LongLogTag")
    private void GetUserRegistrationResponseHandle(String apiResponse) {
        try {
            JSONObject resObj = new JSONObject(apiResponse.toString());
            String responseString = resObj.getString("AdminRegistrationPostResult");
            Log.e("onSuccess getlocationDetailsList resp:", "-" + responseString.toString());
            JSONArray array = new JSONArray(responseString.toString());
            Gson gson = new Gson();
            CommonResp commonResp = gson.fromJson(
                    array.get(0).toString(),
                    CommonResp.class);

            if (commonResp == null || commonResp.Status.equalsIgnoreCase("ERROR")) {
                String statusMessage = "" + commonResp.StatusMsg;
                alertMessages.showErrorMessage("" + statusMessage);
            } else {
                // The list is reloaded so that each row's switch shows the status the server took.
                apiManager.GetUserDetailList(2, PreferenceClass.getLoginUserId(),0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a password reset reply (request code 7). It reads "ResetExecutivePasswordResult" in
     * the same string-wrapped array form and shows a success dialog or the server's error message.
     */
    @SuppressLint("LongLogTag")
    private void GetResetEmployeePasswordResponseHandle(String apiResponse) {
        try {
            JSONObject resObj = new JSONObject(apiResponse.toString());
            String responseString = resObj.getString("ResetExecutivePasswordResult");
            Log.e("onSuccess custchangepass resp:", "-" + responseString.toString());
            JSONArray array = new JSONArray(responseString.toString());
            Gson gson = new Gson();
            CommonResp commonResp = gson.fromJson(
                    array.get(0).toString(),
                    CommonResp.class);
            if (commonResp != null && !commonResp.Status.equalsIgnoreCase("ERROR")) {
                showSuccessMessage(commonResp.StatusMsg);
            } else {
                String statusMessage = "" + commonResp.StatusMsg;
                alertMessages.showErrorMessage("" + statusMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's message in a success dialog whose confirm button runs ResultOk.
     */
    private void showSuccessMessage(String message) {
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(message)
                .setConfirmClickListener(new ResultOk())
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            apiManager.GetUserDetailList(2, PreferenceClass.getLoginUserId(),0);
        }
    }

    /**
     * Sets result 1 for whichever screen started this one and closes the dialog. This screen
     * itself stays open.
     */
    class ResultOk implements SweetAlertDialog.OnSweetClickListener {
        @Override
        public void onClick(SweetAlertDialog sDialog) {
            setResult(1);
            sDialog.dismissWithAnimation();
        }
    }
}
