/*
 * Handles login. It checks that both fields are filled, then sends the credentials through
 * ApiManager with request code 3. On a non-error reply with at least one login entry, it saves the
 * user id, session code, admin flag and name in PreferenceClass. It then opens Dashboard for
 * admins or Executive_Dashboard otherwise, and finishes so the login screen leaves the back stack.
 */
package com.belranix.coumpters.ActivityClass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.belranix.coumpters.CommanClass.AlertMessages;
import com.belranix.coumpters.CommanClass.ApiManager;
import com.belranix.coumpters.CommanClass.PreferenceClass;
import com.belranix.coumpters.CommanClass.Utils;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.LoginResp;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener{
    EditText editTextEmail,editTextPassword;
    Button cirLoginButton;
    CardView crd_Login;

    /**
     * Holds the last parsed login reply; it is replaced on every code 3 response.
     */
    LoginResp loginResp;
    AlertMessages alertMessages;
    ApiManager apiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login1);

        try {
            FindControls();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void FindControls() {
        alertMessages = new AlertMessages(this);

        apiManager = new ApiManager(this);
        // The listener is set before the button can be tapped, so every code 3 reply reaches
        // GetValidUserLogin.
        apiManager.setListener(new GetValidUserLogin());

        cirLoginButton = (Button)findViewById(R.id.cirLoginButton);
        crd_Login = (CardView)findViewById(R.id.crd_Login);
        editTextEmail = (EditText)findViewById(R.id.editTextEmail);
        editTextPassword = (EditText)findViewById(R.id.editTextPassword);

        Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.login_modal_in);
        crd_Login.setAnimation(anim1);

        cirLoginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cirLoginButton:
                String UName = editTextEmail.getText().toString();
                String PWD = editTextPassword.getText().toString();

                // The fields are checked in order, so with both empty only the mobile-number
                // warning appears. Nothing is sent until both pass Utils.isEmpty.
                if(Utils.isEmpty(UName)){
                    alertMessages.showWarningMessage("Enter Your Register Mobile Number!");
                } else if(Utils.isEmpty(PWD)){
                    alertMessages.showWarningMessage("Enter Remember Password!");
                }else {
                    // Request code 3 matches the only case GetValidUserLogin handles.
                    apiManager.GetUserLogin(3, UName, PWD);
                }
                break;
        }
    }

    public class GetValidUserLogin implements ApiManager.onApiListener {
        @Override
        public void onApiSuccess(int requestCode, int responseCode, String result) {
            // The failure and finish callbacks are empty, so a failed request leaves the user on
            // this screen with no message from this class.
            switch (requestCode) {
                case 3:
                    GetValidUserLoginResponseHandle(result);
                    break;
            }
        }

        @Override
        public void onApiFailure(int requestCode,int responseCode,String result){
        }

        @Override
        public void onApiFinish(int requestCode,int resultCode,String result){
        }
    }

    @SuppressLint("LongLogTag")
    private void GetValidUserLoginResponseHandle(String result1) {
        try {
            // UserLoginResult holds a JSON array as a string, and only element 0 is mapped. Parse
            // errors are logged and shown, and the user stays on this screen.
            String result = new JSONObject(result1.toString()).getString("UserLoginResult");
            Log.e("onSuccess getallemplist resp:", "-" + result.toString());

            Gson gson = new Gson();

            loginResp = gson.fromJson(new JSONArray(result.toString()).get(0).toString(), LoginResp.class);

            // A Status of "ERROR", in any letter case, shows the server's StatusMsg, and the user
            // stays on this screen.
            if (loginResp == null || loginResp.Status.equalsIgnoreCase("ERROR")) {
                String Message = loginResp.StatusMsg;
                alertMessages.showErrorMessage(""+Message);
            } else if (loginResp.listLoginInfo != null) {
                int size = loginResp.listLoginInfo.size();
                if (size > 0) {
                    // Only the first entry is used. AdminId becomes the login user id that
                    // Executive_Dashboard later sends with its profile request.
                    PreferenceClass.putLoginUserId(loginResp.listLoginInfo.get(0).AdminId);
                    PreferenceClass.putSessionId(loginResp.AUTH_Code);
                    PreferenceClass.putIsAdmin(loginResp.listLoginInfo.get(0).IsAdmin);
                    PreferenceClass.putLoginName(loginResp.listLoginInfo.get(0).Name);

                    // The saved IsAdmin flag chooses the dashboard. Both branches store
                    // "FirstTime", and Splash treats any non-empty value as a saved session on the
                    // next launch.
                    if(loginResp.listLoginInfo.get(0).IsAdmin){
                        Intent intent = new Intent(LoginActivity.this, Dashboard.class);
                        startActivityForResult(intent, 1);

                        PreferenceClass.putFirstTimeLogin("FirstTime");
                        finish();
                    }else{
                        Intent intent = new Intent(LoginActivity.this, Executive_Dashboard.class);
                        startActivityForResult(intent, 1);

                        PreferenceClass.putFirstTimeLogin("FirstTime");
                        finish();
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showErrorMessage("Login failed, please try again!");
        }
    }
}
