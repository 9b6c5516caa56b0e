/*
 * Runs the main screen after login. It places a ContentFragment in the content frame, wires the
 * navigation drawer entries to other screens, loads the logged-in user's profile and checks
 * whether a different app version is published. The profile request goes through ApiManager, whose
 * listener GetUserProfile passes request id 2 results to GetUserProfileResponseHandle, which
 * stores the parsed record in getAllEmpListResp for the profile entry to hand on. The version
 * check runs in ForceUpdateAsync, which reads the store page on a background thread and shows a
 * non-cancelable update dialog when the versions differ.
 */
package com.belranix.coumpters.ActivityClass;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belranix.coumpters.ActivityClass.Executive.Executive_Profile;
import com.belranix.coumpters.ActivityClass.Executive.ListAll_Executive_Lead;
import com.belranix.coumpters.ActivityClass.ManageCustome.All_Customer_List;
import com.belranix.coumpters.ActivityClass.ManageCustome.Create_Update_Customer;
import com.belranix.coumpters.ActivityClass.ManageLead.ListAllLead_AndCreate;
import com.belranix.coumpters.ActivityClass.ManageOrganization.List_All_Organization;
import com.belranix.coumpters.ActivityClass.ManageUser.GetAllUserList;
import com.belranix.coumpters.ActivityClass.Reports.PaidAmount_Report;
import com.belranix.coumpters.CommanClass.AlertMessages;
import com.belranix.coumpters.CommanClass.ApiManager;
import com.belranix.coumpters.CommanClass.Common_Api;
import com.belranix.coumpters.CommanClass.PreferenceClass;
import com.belranix.coumpters.Fragments.ContentFragment;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.GetAllEmpListResp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * The activity is its own click listener for every drawer entry; onClick picks the action by the
 * clicked view's id.
 */
public class Dashboard extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used by the toolbar navigation click to open the drawer, by onBackPressed to close it, and
     * by each drawer entry in onClick to close it before leaving.
     */
    DrawerLayout drawer;
    TextView toolbar_title, Txt_Version_Code, tvDesignation, tv_UserName;
    AlertMessages alertMessages;
    ActionBar mActionBar;

    Menu mMenu;
    LinearLayout left_drawer;

    Toolbar mToolbar;
    /**
     * Holds the update dialog returned by show in showForceUpdateDialog.
     */
    Dialog mDialog;
    LinearLayout LL_Logout, LL_PaymentPaid, LL_MyLead, LL_MgmtLead, LL_Mgmtcutomer, LL_MgmtUser, LL_GenMgmtLead,
            LL_MgmtOrganization, LL_MyProfile;

    ApiManager apiManager;
    /**
     * Stays null until the first profile response parses, so the My Profile entry hands on null if
     * tapped before then; each later reload replaces it.
     */
    public GetAllEmpListResp getAllEmpListResp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // One try covers all setup, so an exception in any step skips the rest; a failure inside
        // FindControls, for example, leaves the version label unset and the update check
        // unstarted.
        try {
            ContentFragment contentFragment = new ContentFragment();

            // replace swaps whatever sits in content_frame for a fresh ContentFragment; commit
            // schedules the change rather than running it at once.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contentFragment).commit();
            FindControls();
            AppVersionCode();
            forceUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run after setContentView, since every findViewById here looks in that layout; it binds
     * views, sets up the toolbar, attaches the listeners and finally starts the profile request.
     */
    private void FindControls() {

        alertMessages = new AlertMessages(this);
        apiManager = new ApiManager(this);
        // The listener is set before GetUserDetailList runs below, so its response reaches
        // GetUserProfile.
        apiManager.setListener(new GetUserProfile());
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        Txt_Version_Code = (TextView) findViewById(R.id.Txt_Version_Code);

        tvDesignation = (TextView) findViewById(R.id.tvDesignation);
        tv_UserName = (TextView) findViewById(R.id.tv_UserName);

        LL_Logout = (LinearLayout) findViewById(R.id.LL_Logout);
        LL_MyLead = (LinearLayout) findViewById(R.id.LL_MyLead);
        LL_MyProfile = (LinearLayout) findViewById(R.id.LL_MyProfile);

        LL_MgmtLead = (LinearLayout) findViewById(R.id.LL_MgmtLead);
        LL_MgmtUser = (LinearLayout) findViewById(R.id.LL_MgmtUser);
        LL_Mgmtcutomer = (LinearLayout) findViewById(R.id.LL_Mgmtcutomer);

        LL_GenMgmtLead = (LinearLayout) findViewById(R.id.LL_GenMgmtLead);
        LL_MgmtOrganization = (LinearLayout) findViewById(R.id.LL_MgmtOrganization);
        LL_PaymentPaid = (LinearLayout) findViewById(R.id.LL_PaymentPaid);


        // The built-in title is blanked so only the custom toolbar_title text shows.
        mToolbar.setTitle("");

        toolbar_title.setText("Dashboard");
        toolbar_title.setTextColor(Color.WHITE);

        // Shows the login name saved in preferences at login time.
        tvDesignation.setText(PreferenceClass.getLoginName());
        setSupportActionBar(mToolbar);
        mActionBar = getSupportActionBar();
        // Enabling the home button and swapping its indicator for the menu drawable makes the
        // toolbar's navigation icon the drawer toggle handled just below.
        mActionBar.setDisplayHomeAsUpEnabled(true);

        mActionBar.setHomeAsUpIndicator(R.drawable.menu);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        LL_MgmtOrganization.setOnClickListener(this);
        LL_MyProfile.setOnClickListener(this);
        LL_MgmtLead.setOnClickListener(this);
        LL_Mgmtcutomer.setOnClickListener(this);
        LL_MgmtUser.setOnClickListener(this);
        LL_GenMgmtLead.setOnClickListener(this);
        LL_PaymentPaid.setOnClickListener(this);
        LL_MyLead.setOnClickListener(this);
        LL_Logout.setOnClickListener(this);
        // Request id 2 must match the check in GetUserProfile.onApiSuccess, or the response is
        // dropped. The login user id is passed for both user arguments.
        apiManager.GetUserDetailList(2, PreferenceClass.getLoginUserId(), PreferenceClass.getLoginUserId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from any screen, started here or by a tile, reloads the profile that both
        // profile entries hand on.
        apiManager.GetUserDetailList(2, PreferenceClass.getLoginUserId(), PreferenceClass.getLoginUserId());
    }

    /**
     * Reads versionName from the package manager; a versionName of "1.4" shows "V : 1.4". On any
     * failure the stack trace is printed and the label keeps its layout text.
     */
    public void AppVersionCode() {
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            Txt_Version_Code.setText("V : " + version);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a press with the drawer closed leaves the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Every entry starts its screen with request code 1; onActivityResult ignores the code and
        // the result, so all of them reload the profile on return.
        switch (v.getId()) {

            case R.id.LL_MgmtOrganization:
                drawer.closeDrawer(GravityCompat.START);
                startActivityForResult(new Intent(Dashboard.this, List_All_Organization.class), 1);

                break;
            case R.id.LL_GenMgmtLead:
                drawer.closeDrawer(GravityCompat.START);
                // This entry and the Yes button in showCreateLeadDialog open the same screen and
                // differ only by the flag stored here, "CreateUser" against "CreateLead".
                PreferenceClass.putCreateLead("CreateUser");
                startActivityForResult(new Intent(Dashboard.this, NewLead_CustRegistration.class), 1);
                break;
            case R.id.LL_PaymentPaid:
                drawer.closeDrawer(GravityCompat.START);
                startActivityForResult(new Intent(Dashboard.this, PaidAmount_Report.class), 1);
                break;
            case R.id.LL_MgmtLead:
                drawer.closeDrawer(GravityCompat.START);
                startActivityForResult(new Intent(Dashboard.this, ListAllLead_AndCreate.class), 1);

                break;
            case R.id.LL_MgmtUser:
                drawer.closeDrawer(GravityCompat.START);
                startActivityForResult(new Intent(Dashboard.this, GetAllUserList.class), 1);
                break;
            case R.id.LL_MyLead:
                drawer.closeDrawer(GravityCompat.START);
                Intent mylead = new Intent(Dashboard.this, ListAll_Executive_Lead.class);
                // The extra key "mylead" carries the text "My Lead" to the executive lead list.
                mylead.putExtra("mylead", "My Lead");
                startActivityForResult(mylead, 1);
                break;
            case R.id.LL_MyProfile:
                drawer.closeDrawer(GravityCompat.START);
                Intent profile = new Intent(Dashboard.this, Executive_Profile.class);
                // Hands on the last parsed profile record, or null if none has arrived yet.
                profile.putExtra("profiledetaile", getAllEmpListResp);
                startActivityForResult(profile, 1);
                break;
            case R.id.LL_Logout:
                drawer.closeDrawer(GravityCompat.START);
                // Logout finishes this screen, opens the login screen and then clears both
                // preference stores; the menu item in onOptionsItemSelected runs the same steps.
                finish();
                startActivityForResult(new Intent(Dashboard.this, LoginActivity.class), 1);
                PreferenceClass.clearAllData();
                PreferenceClass.clearAllData1();
                break;
            case R.id.LL_Mgmtcutomer:
                drawer.closeDrawer(GravityCompat.START);
                startActivityForResult(new Intent(Dashboard.this, All_Customer_List.class), 1);
                break;
            default:
                break;
        }

    }


    /**
     * Expects a JSON object whose GetUserDetailsResult field is a string holding a JSON array, and
     * parses only its first element with Gson. A body like
     * {"GetUserDetailsResult":"[{\"Status\":\"OK\"}]"} yields a record with Status "OK" and no
     * message. Any parse error is caught and printed.
     */
    @SuppressLint("LongLogTag")
    private void GetUserProfileResponseHandle(String Result) {

        try {

            JSONObject jo = new JSONObject(Result.toString());
            String mResponse = jo.getString("GetUserDetailsResult");
            Log.e("onSuccess userdetail resp:", "-" + mResponse.toString());
            // An empty array makes get(0) throw, and bad JSON makes a parse step throw; either way
            // the assignment never happens and the previous record is kept.
            getAllEmpListResp = new Gson().fromJson(new JSONArray(mResponse.toString()).get(0).toString(),
                    GetAllEmpListResp.class);

            String Msg = "";
            // Status "ERROR" in any letter case shows the record's StatusMsg through
            // alertMessages; other statuses are accepted silently.
            if (getAllEmpListResp == null || getAllEmpListResp.Status.equalsIgnoreCase("ERROR")) {

                Msg = "" + getAllEmpListResp.StatusMsg;
                alertMessages.showErrorMessage(Msg);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a dialog from lead_alert_dialog with three buttons: Yes stores "CreateLead" and opens
     * NewLead_CustRegistration, No stores "CreateUser" and opens Create_Update_Customer, and close
     * only dismisses.
     */
    public void showCreateLeadDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.lead_alert_dialog, null);
        mBuilder.setView(view);
        final AlertDialog alertDialog = mBuilder.create();

        RelativeLayout Rl_Yes = (RelativeLayout) view.findViewById(R.id.Rl_Submit);
        RelativeLayout Rl_No = (RelativeLayout) view.findViewById(R.id.Rl_Reject);
        RelativeLayout Img_close = (RelativeLayout) view.findViewById(R.id.Img_Close);

        // The animation style is set on the window attributes before show so it applies when the
        // dialog appears.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        // Touching outside does not dismiss the dialog, so one of its buttons or back is needed to
        // leave it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show(); // for showing the dialog box

        Rl_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceClass.putCreateLead("CreateLead");
                startActivityForResult(new Intent(Dashboard.this, NewLead_CustRegistration.class), 1);
                alertDialog.dismiss();
            }
        });
        Rl_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceClass.putCreateLead("CreateUser");
                startActivityForResult(new Intent(Dashboard.this, Create_Update_Customer.class), 1);
                alertDialog.dismiss();
            }
        });

        Img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }


    /**
     * Reads the installed versionName and hands it to ForceUpdateAsync, which is started with no
     * parameters.
     */
    public void forceUpdate() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String currentVersion = packageInfo.versionName;
        Log.e("currentVersion", currentVersion);
        new ForceUpdateAsync(currentVersion, this).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the inflated menu in mMenu.
        mMenu = menu;
        getMenuInflater().inflate(R.menu.meun_logout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The menu_notification item performs the same logout as the drawer entry.
        if (menuItem.getItemId() == R.id.menu_notification) {

            finish();
            startActivityForResult(new Intent(Dashboard.this, LoginActivity.class), 1);
            PreferenceClass.clearAllData();
            PreferenceClass.clearAllData1();
        }
        // Returning true for every item marks all selections as handled, including ones not
        // matched above.
        return true;
    }

    /**
     * The declared params are unused and the task result is always an empty JSONObject; the real
     * output is the latestVersion field written in doInBackground and read in onPostExecute.
     */
    public class ForceUpdateAsync extends AsyncTask<String, String, JSONObject> {

        private String latestVersion;
        private String currentVersion;
        private Context context;

        public ForceUpdateAsync(String currentVersion, Context context) {
            this.currentVersion = currentVersion;
            this.context = context;
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                // Loads the store page for this package with a 30 second timeout, takes the last
                // div containing "Current Version", moves to its parent and reads the own text of
                // the last span inside it as the published version.
                latestVersion = Jsoup.connect(Common_Api.STORE_URL + context.getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div:contains(Current Version)")
                        .last()
                        .parent()
                        .select("span")
                        .last()
                        .ownText();

            } catch (Exception e) {
                // also covers a store page without the expected version element
                e.printStackTrace();
            }

            // The returned object carries nothing; onPostExecute relies on latestVersion instead.
            return new JSONObject();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // latestVersion stays null when the fetch or lookup failed, so no dialog appears then.
            if (latestVersion != null) {
                // Versions are compared as strings ignoring case, so any difference prompts the
                // dialog: installed "1.4" against published "1.5" does, and so does "1.6" against
                // "1.5".
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                    Log.e("latestversion", "---" + latestVersion);
                    try {
                        showForceUpdateDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            super.onPostExecute(jsonObject);
        }

        /**
         * The dialog has a single Update button and is not cancelable, so back cannot dismiss it;
         * Update opens the store details page for this package through a market URI and then
         * dismisses the dialog.
         */
        public void showForceUpdateDialog() {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Dashboard.this);

            alertDialogBuilder.setTitle("A New Update is Available");
            alertDialogBuilder.setPositiveButton("Update", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.setCancelable(false);

            mDialog = alertDialogBuilder.show();
            alertDialogBuilder.setCancelable(false);

        }
    }

    /**
     * Only request id 2 is handled; failure and finish callbacks do nothing, so a failed request
     * leaves the previous profile in getAllEmpListResp and shows no message.
     */
    public class GetUserProfile implements ApiManager.onApiListener {

        @Override
        public void onApiSuccess(int requestId, int ResultCode, String Result) {
            //userdetail
            if (requestId == 2) {
                GetUserProfileResponseHandle(Result);
            }

        }

        @Override
        public void onApiFailure(int requestId, int errorCode, String message) {

        }

        @Override
        public void onApiFinish(int requestId, int errorCode, String message) {

        }
    }

}
