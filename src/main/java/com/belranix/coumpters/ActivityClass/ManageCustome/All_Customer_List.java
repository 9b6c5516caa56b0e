/*
 * Lists the logged-in user's customers in a grid that filters as the search box changes. The add
 * button opens the create form, and a row click opens the edit form. A row click sends a tag 6
 * request for one customer. GetAllCustomerList routes tag 5 replies (the full list, kept in
 * getAllCustListResp for search) and tag 6 replies (which open Create_Update_Customer with the
 * customer attached). An error or empty list reply shows a tap-target highlight on the add button
 * instead of a message. Any started screen that returns result code 1 triggers a reload of the
 * list.
 */
package com.belranix.coumpters.ActivityClass.ManageCustome;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belranix.coumpters.Adapter.CustomerListAdapter;
import com.belranix.coumpters.CommanClass.AlertMessages;
import com.belranix.coumpters.CommanClass.ApiManager;
import com.belranix.coumpters.CommanClass.PreferenceClass;
import com.belranix.coumpters.FilePickerLib.MaterialFilePicker;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.CommonResp;
import com.belranix.coumpters.ReqNRepClass.GetAllCustListResp;
import com.belranix.coumpters.taptargetview.TapTarget;
import com.belranix.coumpters.taptargetview.TapTargetView;
import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ScrollDirectionListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class All_Customer_List extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {
    /**
     * Passed to requestPermissions and checked in onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 0;
    /**
     * Width of the default display in pixels, read once in FindControlsView to size Img_Next's
     * padding.
     */
    int DisplayWidth;
    ImageView Img_Back;
    ImageView Img_Next;
    AppCompatEditText Search_CustomerList;
    AlertMessages alertMessages;
    ApiManager apiManager;
    CustomerListAdapter customerListAdapter;
    Display display;
    FloatingActionButton fabAdd;
    GetAllCustListResp getAllCustListResp;
    GridView lvUsers;
    TextView toolbar_title;
    /**
     * The same request code 1 is used to start Create_Update_Customer. onActivityResult tells the
     * two apart by result code: RESULT_OK (-1) for a picked file, 1 for a list reload.
     */
    public static final int FILE_PICKER_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__customer__list);
        try {
            FindControlsView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void FindControlsView() {
        // Get Display Width
        display = getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();
        this.toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        this.toolbar_title.setText("Customer List");
        this.toolbar_title.setTextColor(Color.WHITE);
        this.alertMessages = new AlertMessages(this);
        this.apiManager = new ApiManager(this);
        this.apiManager.setListener(new GetAllCustomerList());
        this.customerListAdapter = new CustomerListAdapter(this);
        this.fabAdd = (FloatingActionButton) findViewById(R.id.fabAdd);
        this.Img_Back = (ImageView) findViewById(R.id.Img_Back);
        this.lvUsers = (GridView) findViewById(R.id.lvUsers);
        this.Img_Next = (ImageView) findViewById(R.id.Img_Next);
        this.Search_CustomerList = (AppCompatEditText) findViewById(R.id.Search_CustomerList);
        this.Img_Next.setVisibility(View.GONE);
        this.Img_Next.setImageDrawable(getResources().getDrawable(R.drawable.uploadfile));
        // Screens up to 600 pixels wide get 15 pixels of padding on each side; wider ones get 30.
        if (DisplayWidth <= 600) {
            this.Img_Next.setPadding(15, 15, 15, 15);
        } else {
            this.Img_Next.setPadding(30, 30, 30, 30);
        }
        // Tag 5 asks for the whole customer list of the logged-in user, and its reply fills the
        // adapter set just below.
        this.apiManager.GetCustomerList(5, PreferenceClass.getLoginUserId(), 0);
        this.lvUsers.setAdapter(this.customerListAdapter);
        this.fabAdd.setOnClickListener(this);
        this.Img_Back.setOnClickListener(this);
        this.Img_Next.setOnClickListener(this);
        this.lvUsers.setOnItemClickListener(this);
        this.Search_CustomerList.addTextChangedListener(this);
        this.fabAdd.attachToListView(this.lvUsers, new ScrollDirectionListener() {
            public void onScrollDown() {
            }

            public void onScrollUp() {
            }
        }, new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Img_Back:
                onBackPressed();
                return;
            case R.id.Img_Next:
                checkPermissionsAndOpenFilePicker();
                return;
            case R.id.fabAdd:
                // The stored contact number is cleared before a new customer is created. Request
                // code 1 means a result of 1 from that screen reloads the list.
                PreferenceClass.putContactNumber("");
                startActivityForResult(new Intent(this, Create_Update_Customer.class), 1);
                return;
            default:
                return;
        }
    }

    private void showError() {
        this.alertMessages.showWarningMessage("Allow external storage reading");
    }

    /**
     * There are three outcomes. With permission granted the picker opens. If the system wants a
     * rationale, only the warning shows and nothing is requested. Otherwise the system permission
     * dialog is shown.
     */
    private void checkPermissionsAndOpenFilePicker() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showError();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CODE);
            }
        } else {
            openFilePicker();
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // An empty grantResults, as when the request is cancelled, counts as a denial and
            // shows the warning.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showError();
            } else {
                openFilePicker();
            }
        }
    }

    private void openFilePicker() {
        new MaterialFilePicker().withActivity(this).withRequestCode(FILE_PICKER_REQUEST_CODE).withHiddenFiles(true).withTitle("Sample title").start();
    }


    @SuppressLint({"LongLogTag"})
    private void GetAllCustomerListResponseHandle(String response) {
        try {
            String jsonArrayString = new JSONObject(response.toString()).getString("GetCustomerDetailsResult");
            Log.e("onSuccess getallemplist resp:", "-" + jsonArrayString.toString());
            this.customerListAdapter.clearAll();
            this.getAllCustListResp = new Gson().fromJson(new JSONArray(jsonArrayString.toString()).get(0).toString(), GetAllCustListResp.class);
            if (this.getAllCustListResp == null || this.getAllCustListResp.Status.equalsIgnoreCase("ERROR")) {
                SpannableString spanStr = new SpannableString("Create A New Customer");
                // The span covers the last 13 characters, the length of "TapTargetView". In the
                // 21-character text that starts at index 8, underlining " New Customer".
                spanStr.setSpan(new UnderlineSpan(), spanStr.length() - "TapTargetView".length(), spanStr.length(), 0);


                TapTargetView.showFor(this,                 // `this` is an Activity
                        TapTarget.forView(findViewById(R.id.fabAdd), "Manage Customer", spanStr)
                                .cancelable(true)
                                .drawShadow(true)
                                .titleTextDimen(R.dimen.title_text_size)
                                .tintTarget(false),
                        new TapTargetView.Listener() {
                            @Override
                            public void onTargetClick(TapTargetView view) {
                                super.onTargetClick(view);


                                try {
                                    Intent intent = new Intent(All_Customer_List.this, Create_Update_Customer.class);
                                    startActivityForResult(intent, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onOuterCircleClick(TapTargetView view) {
                                super.onOuterCircleClick(view);
                                // A tap outside the target only shows a toast; the highlight
                                // closes because it is cancelable.
                                Toast.makeText(view.getContext(), "You clicked the outer circle!", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                                Log.d("TapTargetViewSample", "You dismissed me :(");
                            }
                        });

                return;
            }
            if (this.getAllCustListResp.listGetAllCustListInfo != null && this.getAllCustListResp.listGetAllCustListInfo.size() > 0) {
                this.customerListAdapter.addAll((ArrayList) this.getAllCustListResp.listGetAllCustListInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"LongLogTag"})
    private void GetCustomerDetailsResponseHandle(String response) {
        try {
            String jsonArrayString = new JSONObject(response.toString()).getString("GetCustomerDetailsResult");
            Log.e("onSuccess getallemplist resp:", "-" + jsonArrayString.toString());
            // The one-customer reply is kept apart from the full list that searches filter.
            GetAllCustListResp customerResp = new Gson().fromJson(new JSONArray(jsonArrayString.toString()).get(0).toString(), GetAllCustListResp.class);
            if (customerResp == null || customerResp.Status.equalsIgnoreCase("ERROR")) {
                this.alertMessages.showErrorMessage("" + customerResp.StatusMsg);
                return;
            }
            if (customerResp.listGetAllCustListInfo != null && customerResp.listGetAllCustListInfo.size() > 0) {
                Intent intent = new Intent(this, Create_Update_Customer.class);
                intent.putExtra("isUpdate", true);
                intent.putExtra("customerdetails", customerResp);
                startActivityForResult(intent, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Tag 6 fetches one customer by the CustomerId of the row at position. Its response
        // opens the edit form.
        this.apiManager.GetCustomerList(6, PreferenceClass.getLoginUserId(), this.customerListAdapter.getItem(position).CustomerId);
    }

    @SuppressLint({"LongLogTag"})
    private void GetUserRegistrationResponseHandle(String response) {
        try {
            String jsonArrayString = new JSONObject(response.toString()).getString("AdminRegistrationPostResult");
            Log.e("onSuccess getlocationDetailsList resp:", "-" + jsonArrayString.toString());
            CommonResp commonResp = new Gson().fromJson(new JSONArray(jsonArrayString.toString()).get(0).toString(), CommonResp.class);
            if (commonResp == null || commonResp.Status.equalsIgnoreCase("ERROR")) {
                this.alertMessages.showErrorMessage("" + commonResp.StatusMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only tags 5 and 6 are handled, and every other tag is ignored. Failures and finishes do
     * nothing, so a failed request leaves the grid as it was.
     */
    public class GetAllCustomerList implements ApiManager.onApiListener {
        public void onApiSuccess(int tag, int code, String response) {
            if (tag == 5) {
                All_Customer_List.this.GetAllCustomerListResponseHandle(response);
            } else if (tag == 6) {
                All_Customer_List.this.GetCustomerDetailsResponseHandle(response);
            }
        }

        public void onApiFailure(int tag, int code, String message) {

        }

        public void onApiFinish(int tag, int code, String message) {

        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the chosen path under "result_file_path". Here it is only logged and
        // shown in a toast.
        if (requestCode == FILE_PICKER_REQUEST_CODE && resultCode == RESULT_OK) {
            String filePath = data.getStringExtra("result_file_path");
            if (filePath != null) {
                Log.d("Path: ", filePath);
                Toast.makeText(this, "Picked file: " + filePath, Toast.LENGTH_LONG).show();
            }

        }
        // Checked apart from the picker result, so any screen finishing with code 1 reloads the
        // full list with tag 5.
        if (resultCode == 1) {
            this.apiManager.GetCustomerList(5, PreferenceClass.getLoginUserId(), 0);
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Filters against the full list from the last tag 5 reply, not against rows already
            // narrowed. Before that reply arrives, getAllCustListResp is null, and the exception
            // is caught and printed.
            this.customerListAdapter.filter(s.toString(), (ArrayList) this.getAllCustListResp.listGetAllCustListInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
