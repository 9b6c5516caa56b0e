/*
 * Form that creates a user or edits an existing one, depending on the "isUpdate" extra.
 * FindControlsView reads the extras and binds the views, Designation fills the role spinner, and
 * in edit mode setUserDetails prefills the fields from the first entry of the passed reply. The
 * tick image validates the input and sends a save with request code 1. GetUserRegistration routes
 * the reply to the handler, which on success shows a dialog whose ResultOk sets result 1 and
 * finishes, so the list screen reloads.
 */
package com.belranix.coumpters.ActivityClass.ManageUser;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.belranix.coumpters.Adapter.SpinnerStringAdapter;
import com.belranix.coumpters.CommanClass.AlertMessages;
import com.belranix.coumpters.CommanClass.ApiManager;
import com.belranix.coumpters.CommanClass.Utils;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.CommonResp;
import com.belranix.coumpters.ReqNRepClass.GetAllEmpListResp;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class New_User extends AppCompatActivity implements View.OnClickListener {
    /**
     * Spinner choices. Index 0 is "Executive" and index 1 is "Admin", and setUserDetails relies on
     * that order.
     */
    String[] Designation;
    ImageView  Img_Next, Img_Back;
    Button btn_registration;
    EditText et_Name, et_Designation, et_MobileNo, et_Address,et_Password;
    TextView toolbar_title;
    TextInputLayout InPassword;
    AppCompatSpinner spin_Designation;
    ApiManager apiManager;
    AlertMessages alertMessages;
    /**
     * The single-user reply passed in by the list screen; only listGetAllEmpListInfoInfo.get(0) is
     * read. It is null in create mode.
     */
    GetAllEmpListResp getAllEmpListResp;
    /**
     * True only when the starter put "isUpdate" as true; it selects the edit path in the toolbar
     * title, the prefill and the validation.
     */
    boolean isUpdate=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__user);
        try {
            FindControlsView();
        } catch (Exception e) {

        }
    }

    /**
     * Reads the extras first, because the title, the prefill and later validation all depend on
     * isUpdate.
     */
    private void FindControlsView() {
        Designation = new String[]{"Executive", "Admin"};
        isUpdate=getIntent().getBooleanExtra("isUpdate",false);
        getAllEmpListResp= (GetAllEmpListResp) getIntent().getSerializableExtra("userdetails");
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(isUpdate ?"Update User":"Create User");
        toolbar_title.setTextColor(Color.WHITE);
        alertMessages = new AlertMessages(this);
        apiManager = new ApiManager(this);
        apiManager.setListener(new GetUserRegistration());
        et_Name = (EditText) findViewById(R.id.et_Name);
        et_Designation = (EditText) findViewById(R.id.et_Designation);
        et_MobileNo = (EditText) findViewById(R.id.et_MobileNo);
        et_Address = (EditText) findViewById(R.id.et_Address);
        et_Password = (EditText) findViewById(R.id.et_Password);
        spin_Designation = (AppCompatSpinner) findViewById(R.id.spin_Designation);
        btn_registration = (Button) findViewById(R.id.btn_registration);
        Img_Next = (ImageView) findViewById(R.id.Img_Next);
        Img_Back = (ImageView) findViewById(R.id.Img_Back);
        InPassword = (TextInputLayout) findViewById(R.id.InPassword);

        Img_Next.setVisibility(View.VISIBLE);
        // The tick image in the toolbar is the submit control; the registration button below is
        // hidden and its click does nothing.
        Img_Next.setImageDrawable(getResources().getDrawable(R.drawable.ic_true));
        btn_registration.setOnClickListener(this);
        et_Designation.setOnClickListener(this);
        Img_Next.setOnClickListener(this);
        Img_Back.setOnClickListener(this);
        btn_registration.setVisibility(View.GONE);
        // The spinner gets its adapter before setUserDetails runs, because setting a selection
        // needs the adapter's items.
        Designation();
        if (isUpdate){
            setUserDetails();
        }
    }
    /**
     * Copies the first user's fields into the form, using "" where a field is empty. The password
     * input is hidden because edits send no password.
     */
    private void setUserDetails() {

        InPassword.setVisibility(View.GONE);
        et_Name.setText(Utils.isNotEmpty( getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Name)? getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Name:"");
        et_Designation.setText(Utils.isNotEmpty( getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Designation)? getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Designation:"");
        et_MobileNo.setText(Utils.isNotEmpty( getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).MobileNo)? getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).MobileNo:"");
        et_Address.setText(Utils.isNotEmpty( getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Address)? getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Address:"");
        et_Password.setText(Utils.isNotEmpty( getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Password)? getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Password:"");

        // "Executive", compared ignoring case, selects index 0. Any other designation selects
        // index 1, "Admin".
        if (getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Designation.equalsIgnoreCase("Executive")){
            spin_Designation.setSelection(0);
        }else {
            spin_Designation.setSelection(1);
        }

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_registration:
                break;
            case R.id.Img_Next:
                String name =  et_Name.getText().toString().trim();
                String designation = et_Designation.getText().toString().trim();
                String mobno = et_MobileNo.getText().toString().trim();
                String address =  et_Address.getText().toString().trim();
                String password = et_Password.getText().toString().trim();
                boolean isPassValid = false;
                // A password is accepted at 4 to 10 characters after trimming. For example, "  abc
                // " trims to 3 and is rejected.
                int PassLength = password.length();
                if (PassLength >= 4 && password.length() <= 10) {
                    isPassValid = true;
                }
                // Edit mode checks only name, mobile and address, since the password input is
                // hidden.
                if (isUpdate){
                    if (Utils.isEmpty(name)) {
                        alertMessages.showWarningMessage("Enter Name!");
                    } else if (Utils.isEmpty(mobno)) {
                        alertMessages.showWarningMessage("Enter Mobile Number!");
                    } else if (!isValidMobile(mobno)) {
                        alertMessages.showWarningMessage("Enter 10 digit Number!");
                    } else if (Utils.isEmpty(address)) {
                        alertMessages.showWarningMessage("Enter Address!");
                    } else if (designation.equalsIgnoreCase("Admin")){
                        apiManager.CreateNewUser(1,
                                getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).AdminId,
                                et_Name.getText().toString().trim(),
                                et_MobileNo.getText().toString().trim(),
                                et_Address.getText().toString().trim(),
                                designation,
                                true,
                                getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Status,
                                "",
                                false,
                                ""
                        );
                    } else {
                        apiManager.CreateNewUser(1,
                                getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).AdminId,
                                et_Name.getText().toString().trim(),
                                et_MobileNo.getText().toString().trim(),
                                et_Address.getText().toString().trim(),
                                designation,
                                false,
                                getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Status,
                                "",
                                false,
                                ""
                        );
                    }
                }else {
                    if (Utils.isEmpty(name)) {
                        alertMessages.showWarningMessage("Enter Name!");
                    } else if (Utils.isEmpty(mobno)) {
                        alertMessages.showWarningMessage("Enter Mobile Number!");
                    } else if (!isValidMobile(mobno)) {
                        alertMessages.showWarningMessage("Enter 10 digit Number!");
                    } else if (Utils.isEmpty(address)) {
                        alertMessages.showWarningMessage("Enter Address!");
                    } else if (Utils.isEmpty(password)) {
                        alertMessages.showWarningMessage("Enter Password!");
                    } else if (!isPassValid) {
                        alertMessages.showWarningMessage("Password Characters Length Should be 4 to 10");
                    } else if (designation.equalsIgnoreCase("Admin")){
                        apiManager.CreateNewUser(1,
                                0,
                                et_Name.getText().toString().trim(),
                                et_MobileNo.getText().toString().trim(),
                                et_Address.getText().toString().trim(),
                                designation,
                                true,
                                true,
                                et_Password.getText().toString().trim(),
                                false,
                                ""
                        );
                    } else {
                        apiManager.CreateNewUser(1,
                                0,
                                et_Name.getText().toString().trim(),
                                et_MobileNo.getText().toString().trim(),
                                et_Address.getText().toString().trim(),
                                designation,
                                false,
                                true,
                                et_Password.getText().toString().trim(),
                                false,
                                ""
                        );
                    }
                }

                break;
            case R.id.Img_Back:
                onBackPressed();
                break;
            // The designation field only opens the spinner; the text it shows comes from the
            // spinner's selection listener.
            case R.id.et_Designation:
                spin_Designation.performClick();
                break;
        }
    }


    /**
     * Fills the spinner from the Designation array with index 0 preselected, and copies every
     * selection into et_Designation. That field's text is what onClick reads as the designation.
     */
    public void Designation() {

        spin_Designation.setAdapter(new SpinnerStringAdapter(New_User.this, R.layout.list_item_search_alert_dailog, Designation));
        spin_Designation.setSelection(0);
        spin_Designation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    et_Designation.setText("" + spin_Designation.getSelectedItem());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Accepts only digits with a length of exactly 10. For example, "98765 43210" fails the digit
     * pattern and "123456789" fails the length.
     */
    private boolean isValidMobile(String phone) {
        boolean check = false;
        if (Pattern.matches("[0-9]+", phone)) {
            if (phone.length() < 10 || phone.length() > 10) {
                check = false;
            } else {
                check = true;
            }
        } else {
            check = false;
        }
        return check;
    }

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
     * Only request code 1, the save call, is handled on success.
     */
    public class GetUserRegistration implements ApiManager.onApiListener {
        @Override
        public void onApiSuccess(int requestCode, int responseCode, String responseString) {

            if (requestCode == 1) {
                GetUserRegistrationResponseHandle(responseString);
            }

        }

        @Override
        public void onApiFailure(int requestCode, int responseCode, String responseString) {

        }

        @Override
        public void onApiFinish(int requestCode, int responseCode, String responseString) {

        }
    }

    private void showSuccessMessage(String message) {
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(message)
                .setConfirmClickListener(new ResultOk())
                .show();
    }

    /**
     * Returns result 1 so the list screen reloads, then finishes this screen and closes the
     * dialog.
     */
    class ResultOk implements SweetAlertDialog.OnSweetClickListener {
        @Override
        public void onClick(SweetAlertDialog sDialog) {
            setResult(1);
            finish();
            sDialog.dismissWithAnimation();
        }
    }
    @Override
    public void onBackPressed() {
        // The result has to be set before finishing, otherwise it is not delivered
        setResult(1);
        super.onBackPressed();
        finish();
    }
}
