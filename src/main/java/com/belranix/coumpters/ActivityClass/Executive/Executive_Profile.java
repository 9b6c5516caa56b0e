/*
 * Shows one employee's profile, lets the user edit name, mobile number, address and designation,
 * and sends the changes to the server. The profile comes in through the launching intent. Setup
 * fills the fields from the first entry of the passed list, and a two-item spinner writes the
 * chosen designation label into the designation field. The profile save and the password dialog
 * send the same CreateNewUser request under code 1, differing only in the password arguments. The
 * SaveProfile listener routes that reply to a parser, and confirming its success dialog closes the
 * screen with result 1.
 */
package com.belranix.coumpters.ActivityClass.Executive;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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

public class Executive_Profile extends AppCompatActivity implements View.OnClickListener {

    ImageView Img_Back;
    ImageView Img_Next;
    EditText et_Name;
    EditText et_Designation;
    EditText et_MobileNo;
    EditText et_Address;
    AppCompatSpinner spin_Designation;
    /**
     * Index order matters: 0 is Executive and 1 is Admin, which setProfileData relies on when it
     * maps the stored designation to a spinner position.
     */
    String[] Designation ={"Executive","Admin"};
    TextView Txt_ChangePassword;
    AlertMessages alertMessages;
    ApiManager apiManager;
    /**
     * Read from the intent extra "profiledetaile"; each use in this class reads only the element
     * at index 0 of its list.
     */
    GetAllEmpListResp getAllEmpListResp;
    TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_executive__profile);
        try {
            FindControlsView();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * FindControlsView
     * use for Find view and initialize the useful fullclasses
     * */
    private void FindControlsView() {
        try {
            getAllEmpListResp= (GetAllEmpListResp) getIntent().getSerializableExtra("profiledetaile");

            toolbar_title=(TextView)findViewById(R.id.toolbar_title);
            toolbar_title.setText("Profile");
            toolbar_title.setTextColor(Color.WHITE);

            alertMessages =new AlertMessages(Executive_Profile.this);
            apiManager =new ApiManager(Executive_Profile.this);
            // The listener is set before any request can be sent, so a reply under code 1 reaches
            // GetUserRegistrationResponseHandle.
            apiManager.setListener(new SaveProfile());

            Img_Back =(ImageView)findViewById(R.id.Img_Back);
            Img_Next =(ImageView)findViewById(R.id.Img_Next);
            Img_Next.setImageDrawable(getResources().getDrawable(R.drawable.ic_true));

            et_Name=(EditText)findViewById(R.id.et_Name);
            et_Designation=(EditText)findViewById(R.id.et_Designation);
            et_MobileNo=(EditText)findViewById(R.id.et_MobileNo);
            et_Address=(EditText)findViewById(R.id.et_Address);
            spin_Designation=(AppCompatSpinner)findViewById(R.id.spin_Designation);
            Txt_ChangePassword=(TextView)findViewById(R.id.Txt_ChangePassword);
            Img_Next.setVisibility(View.VISIBLE);

            Img_Back.setOnClickListener(this);
            Img_Next.setOnClickListener(this);
            Txt_ChangePassword.setOnClickListener(this);

            // Designation must run before setProfileData, because the adapter has to hold both
            // entries before index 1 can be selected. setProfileData runs last, so if it throws,
            // for example when the extra is absent and getSerializableExtra returns null, the
            // catch below prints the exception after every view and listener is already wired.
            Designation();
            setProfileData();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void setProfileData(){
        // Each field falls back to an empty string when Utils.isNotEmpty returns false for the
        // stored value.
        et_Name.setText(Utils.isNotEmpty(getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Name)?getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Name:"");
        et_Designation.setText(Utils.isNotEmpty(getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Designation)?getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Designation:"");
        et_MobileNo .setText(Utils.isNotEmpty(getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).MobileNo)?getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).MobileNo:"");
        et_Address.setText(Utils.isNotEmpty(getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Address)?getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Address:"");

        // The comparison ignores case, so "executive" or "EXECUTIVE" selects index 0, and any
        // other value, such as "Manager", selects index 1 (Admin). Once the spinner reports its
        // selection, its listener replaces the designation text set just above with the spinner
        // label.
        if (getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Designation.equalsIgnoreCase("Executive")){
            spin_Designation.setSelection(0);
        }else {
            spin_Designation.setSelection(1);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.Img_Back:
                onBackPressed();
                break;
            case R.id.Img_Next:
                // All four values are trimmed, but designation is sent without any check.
                String name =et_Name.getText().toString().trim();
                String designation =et_Designation.getText().toString().trim();
                String mobileno =et_MobileNo.getText().toString().trim();
                String Address =et_Address.getText().toString().trim();

                 // Checks run in order and only the first failure is shown; an empty name together
                 // with a bad number reports only "Enter Name!".
                 if(Utils.isEmpty(name)){
                    alertMessages.showWarningMessage("Enter Name!");
                }else if(Utils.isEmpty(mobileno)){
                    alertMessages.showWarningMessage("Enter Mobile Number!");
                }else if(!isValidMobile(mobileno)){
                    alertMessages.showWarningMessage("Enter 10 digit Number!");
                }else if(Utils.isEmpty(Address)){
                    alertMessages.showWarningMessage("Enter Address!");
                }else{

                    // Code 1 is the request code that SaveProfile matches. A profile-only save
                    // passes an empty old password, false, and an empty new password, and it
                    // copies admin id, admin flag and status unchanged from the passed record.
                    apiManager.CreateNewUser(1,getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).AdminId,name,mobileno,Address,designation,getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).IsAdmin,getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Status,"",false,"");
                }

                break;
            case R.id.Txt_ChangePassword:

                ChangePassword();
                break;
        }
    }

    /**
     * Change Password
     * use for change the Password
     * */
    public void ChangePassword(){
        AlertDialog.Builder builder = new AlertDialog.Builder(Executive_Profile.this);
        final View layoutView = getLayoutInflater().inflate(R.layout.user_changpasswrod_dialog, null);
        builder.setView(layoutView);
        final AlertDialog alertDialog = builder.create();

        ImageView Img_Close =(ImageView)layoutView.findViewById(R.id.Img_Close);
        ImageView Img_Save =(ImageView)layoutView.findViewById(R.id.Img_Save);
        final EditText editTextOldPassword=(EditText)layoutView.findViewById(R.id.editTextOldPassword);
        final EditText editTextNewPassword=(EditText)layoutView.findViewById(R.id.editTextNewPassword);
        final EditText editTextConfirmPassword=(EditText)layoutView.findViewById(R.id.editTextConfirmPassword);
        TextInputLayout textInputOldPassword =(TextInputLayout)layoutView.findViewById(R.id.textInputOldPassword);
        // The old-password input is made visible because the save handler below refuses to send
        // without an old password.
        textInputOldPassword.setVisibility(View.VISIBLE);

        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        Img_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        Img_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Profile fields are read when Save is tapped, so edits made on the screen are
                // sent together with the new password; the mobile number is not re-validated on
                // this path.
                String name =et_Name.getText().toString().trim();
                String designation =et_Designation.getText().toString().trim();
                String mobileno =et_MobileNo.getText().toString().trim();
                String Address =et_Address.getText().toString().trim();

                // Passwords are not trimmed and are compared with equals, so "abc " does not match
                // "abc".
                String newPwd=editTextNewPassword.getText().toString();
                String ConfirmPwd=editTextConfirmPassword.getText().toString();
                String OldPwd=editTextOldPassword.getText().toString();
                 if(Utils.isEmpty(OldPwd)){
                    alertMessages.showWarningMessage("Enter Old Password!");
                }else if(Utils.isEmpty(newPwd)){
                    alertMessages.showWarningMessage("Enter New Password!");
                }else if(Utils.isEmpty(ConfirmPwd)){
                    alertMessages.showWarningMessage("Enter Confirm Password!");
                }else if(!newPwd.equals(ConfirmPwd)){
                    alertMessages.showWarningMessage("Confirm password dose not match!");
                }else{

                    // This is the same request as a plain save, but with the old password, true,
                    // and the new password; on success, ResultOk finishes the whole screen.
                    apiManager.CreateNewUser(1,getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).AdminId,name,mobileno,Address,designation,getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).IsAdmin,getAllEmpListResp.listGetAllEmpListInfoInfo.get(0).Status,OldPwd,true,newPwd);
                }

            }
        });
    }

    /**
     * Designation
     * use for show Desigantion of Employe
     * */
    public void Designation() {

        spin_Designation.setAdapter(new SpinnerStringAdapter(Executive_Profile.this, R.layout.list_item_search_alert_dailog, Designation));
        spin_Designation.setSelection(0);

        spin_Designation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The label is copied as text, so after any selection et_Designation holds
                    // "Executive" or "Admin", whatever was loaded from the profile.
                    et_Designation.setText(""+spin_Designation.getSelectedItem());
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
     * Only ten digits pass. For example, "9876543210" passes, "12345" fails on length, and
     * "98765abcde" fails for its letters.
     */
    private boolean isValidMobile(String phone) {
        // Pattern.matches must match the whole string, and "+" needs at least one digit, so "" and
        // "+919876543210" both fail here.
        boolean check=false;
        if(Pattern.matches("[0-9]+", phone)) {
            if(phone.length() < 10 || phone.length() > 10) {
                check = false;
            } else {
                check = true;
            }
        } else {
            check=false;
        }
        return check;
    }

    class ResultOk implements SweetAlertDialog.OnSweetClickListener{
        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            // Confirming the success dialog closes this screen with result 1.
            setResult(1);
            finish();
            sweetAlertDialog.dismissWithAnimation();
        }
    }

    /**
     * The confirm button runs ResultOk, so the screen closes only after the user acknowledges the
     * success message.
     */
    private void showSuccessMessage(String msg){
        new SweetAlertDialog(Executive_Profile.this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(msg)
                .setConfirmClickListener(new Executive_Profile.ResultOk())
                .show();

    }

    /*user registration resp handler*/
    @SuppressLint("LongLogTag")
    private void GetUserRegistrationResponseHandle(String responseString){
        try {
            // The reply is a JSON object whose "AdminRegistrationPostResult" value is itself a
            // string holding a JSON array; only the first element is mapped to CommonResp. A
            // missing key or a malformed array throws, and the catch below only prints it.
            JSONObject resp=new JSONObject(responseString.toString());
            String result=resp.getString("AdminRegistrationPostResult");
            Log.e("onSuccess getlocationDetailsList resp:","-"+result.toString());

            CommonResp  commonResp = new Gson().fromJson(new JSONArray(result.toString()).get(0)+"", CommonResp.class);
            // Status is compared ignoring case, so "error" also counts as failure and shows
            // StatusMsg as an error; any other status shows the success dialog with StatusMsg.
            if (commonResp!=null && !commonResp.Status.equalsIgnoreCase("ERROR")){
                showSuccessMessage(commonResp.StatusMsg);

            }else {
                String errmsg=commonResp.StatusMsg;
                alertMessages.showErrorMessage(""+errmsg);
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /* get user registration request and response listener*/
    public class SaveProfile implements ApiManager.onApiListener {
        @Override
        public void onApiFailure(int request_code, int statusCode, String response) {


        }

        @Override
        public void onApiSuccess(int request_code, int statusCode, String response) {
            // Only code 1 is handled; replies under other codes, and failures, have no visible
            // effect in this listener.
            if (request_code == 1) {
                GetUserRegistrationResponseHandle(response);
            }


        }

        @Override
        public void onApiFinish(int request_code, int statusCode, String response) {

        }
    }
}
