/*
 * Shows the executive's home screen. It puts Executive_DashboardFragment into content_frame and
 * wires a navigation drawer whose rows open the lead, report and profile screens. It also fetches
 * the logged-in user's details with request code 2. ApiManager reports back through
 * GetUserProfile, which sends code 2 to GetUserProfileResponseHandle; the parsed GetAllEmpListResp
 * is kept in a field and passed to the profile screen. Every screen opened from here uses request
 * code 1, and onActivityResult reloads the user details whenever one of them returns. At start-up,
 * ForceUpdateAsync compares the installed versionName with a version scraped from a store page and
 * shows a non-cancelable update dialog when they differ.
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
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belranix.coumpters.ActivityClass.Executive.Executive_Profile;
import com.belranix.coumpters.ActivityClass.Executive.Executive_todaty_Lead;
import com.belranix.coumpters.ActivityClass.Executive.ListAll_Executive_Lead;
import com.belranix.coumpters.ActivityClass.Reports.LeadReport;
import com.belranix.coumpters.ActivityClass.Reports.PendingAmount_Report;
import com.belranix.coumpters.CommanClass.AlertMessages;
import com.belranix.coumpters.CommanClass.ApiManager;
import com.belranix.coumpters.CommanClass.Common_Api;
import com.belranix.coumpters.CommanClass.PreferenceClass;
import com.belranix.coumpters.Fragments.Executive_DashboardFragment;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.GetAllEmpListResp;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * The activity is its own click listener, so one switch in onClick serves all six drawer rows.
 */
public class Executive_Dashboard extends AppCompatActivity implements View.OnClickListener {
    ActionBar actionBar;
    DrawerLayout drawer;
    Toolbar toolbar;
    TextView toolbar_title, tvDesignation, tv_UserName,Txt_Version_Code;
    LinearLayout LL_Logout, LL_MyProfile,LL_TDayLead,LL_TotLead,LL_OverDue,LL_Report;

    AlertMessages alertMessages;
    ApiManager apiManager;

    /**
     * Set only by GetUserProfileResponseHandle, so it stays null until the first code 2 reply is
     * parsed. My Profile passes on whatever it holds at the moment of the tap.
     */
    GetAllEmpListResp getAllEmpListResp;

    /**
     * Assigned by showForceUpdateDialog with the dialog that show() returns.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.executive_activity_main);
        // The order inside this try matters: FindControls must run before AppVersionCode, which
        // writes into Txt_Version_Code found there. An exception in any step skips the steps after
        // it.
        try {
            Executive_DashboardFragment exefrag = new Executive_DashboardFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, exefrag).commit();

            FindControls();
            forceUpdate();
            AppVersionCode();
        } catch (Exception ex){ex.printStackTrace();}
    }

    private void FindControls() {
        alertMessages = new AlertMessages(this);

        apiManager = new ApiManager(this);
        // The listener is registered before the GetUserDetailList call at the end of this method,
        // so its reply reaches GetUserProfile.onApiSuccess.
        apiManager.setListener(new GetUserProfile());

        drawer = (DrawerLayout) findViewById(R.id.drawer);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        Txt_Version_Code = (TextView) findViewById(R.id.Txt_Version_Code);
        tvDesignation = (TextView) findViewById(R.id.tvDesignation);
        tv_UserName = (TextView) findViewById(R.id.tv_UserName);
        LL_Logout = (LinearLayout) findViewById(R.id.LL_Logout);
        LL_MyProfile = (LinearLayout) findViewById(R.id.LL_MyProfile);
        LL_TDayLead = (LinearLayout) findViewById(R.id.LL_TDayLead);
        LL_TotLead = (LinearLayout) findViewById(R.id.LL_TotLead);
        LL_OverDue = (LinearLayout) findViewById(R.id.LL_OverDue);
        LL_Report = (LinearLayout) findViewById(R.id.LL_Report);

        // Shows the login name that LoginActivity saved in PreferenceClass after a successful
        // login.
        tvDesignation.setText(PreferenceClass.getLoginName());
        // The toolbar's built-in title is blanked; the visible heading comes from toolbar_title
        // instead.
        toolbar.setTitle("");
        toolbar_title.setText("Dashboard");
        toolbar_title.setTextColor(Color.WHITE);

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        // The up slot shows the menu drawable, and the navigation listener below opens the drawer
        // from the start edge instead of navigating up.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });

        LL_MyProfile.setOnClickListener(this);
        LL_TDayLead.setOnClickListener(this);
        LL_Logout.setOnClickListener(this);
        LL_TotLead.setOnClickListener(this);
        LL_OverDue.setOnClickListener(this);
        LL_Report.setOnClickListener(this);

        // Request code 2 is the only code GetUserProfile acts on. The logged-in user id saved at
        // login is passed for both id arguments.
        apiManager.GetUserDetailList(2,PreferenceClass.getLoginUserId(),PreferenceClass.getLoginUserId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from a screen started here reloads the profile that My Profile hands on.
        if (requestCode == 1) {
            apiManager.GetUserDetailList(2,PreferenceClass.getLoginUserId(),PreferenceClass.getLoginUserId());
        }
    }

    @Override
    public void onClick(View view) {
        // Every branch except logout closes the drawer and starts its screen with request code 1,
        // so its return triggers the reload in onActivityResult.
        switch (view.getId()) {
            case R.id.LL_Logout:
                // Logout clears both preference stores, finishes this activity and opens
                // LoginActivity.
                PreferenceClass.clearAllData();
                PreferenceClass.clearAllData1();

                finish();
                Intent intent = new Intent(this,LoginActivity.class);
                startActivityForResult(intent,1);
                drawer.closeDrawer(Gravity.START);
                break;

            case R.id.LL_MyProfile:
                try {
                    drawer.closeDrawer(Gravity.START);
                    Intent intent1 = new Intent(this,Executive_Profile.class);
                    // Passes the cached profile reply under the key "profiledetaile" for the
                    // profile screen to read.
                    intent1.putExtra("profiledetaile",getAllEmpListResp);
                    startActivityForResult(intent1,1);
                } catch (Exception a){a.printStackTrace();}
                break;

            case R.id.LL_TDayLead:
                drawer.closeDrawer(Gravity.START);
                Intent intent3 = new Intent(this,Executive_todaty_Lead.class);
                startActivityForResult(intent3,1);
                break;

            case R.id.LL_TotLead:
                drawer.closeDrawer(Gravity.START);
                Intent intent2 = new Intent(this,ListAll_Executive_Lead.class);
                startActivityForResult(intent2,1);
                break;

            case R.id.LL_OverDue:
                drawer.closeDrawer(Gravity.START);
                Intent intent4 = new Intent(this,PendingAmount_Report.class);
                startActivityForResult(intent4,1);
                break;

            case R.id.LL_Report:
                drawer.closeDrawer(Gravity.START);
                Intent intent5 = new Intent(this,LeadReport.class);
                startActivityForResult(intent5,1);
                break;
        }
    }

    public class GetUserProfile implements ApiManager.onApiListener {
        @Override
        public void onApiSuccess(int requestCode, int responseCode, String result) {
            // Only code 2 is handled. The failure and finish callbacks are empty, so a failed
            // fetch leaves getAllEmpListResp unchanged and shows nothing.
            switch (requestCode) {
                case 2:
                    GetUserProfileResponseHandle(result);
                    break;
            }
        }

        @Override
        public void onApiFailure(int requestCode, int responseCode, String result) {
        }

        @Override
        public void onApiFinish(int requestCode, int responseCode, String result) {
        }
    }

    @SuppressLint("LongLogTag")
    private void GetUserProfileResponseHandle(String result1) {
        try {
            // GetUserDetailsResult holds a JSON array encoded as a string, for example
            // {"GetUserDetailsResult":"[{...}]"}. Only element 0 is mapped by Gson. Parse errors
            // are only printed; unlike the login screen, no message is shown.
            String result = new JSONObject(result1.toString()).getString("GetUserDetailsResult");
            Log.e("onSuccess userdetail resp:", "-" + result.toString());

            Gson gson = new Gson();
            getAllEmpListResp = gson.fromJson(new JSONArray(result.toString()).get(0).toString(), GetAllEmpListResp.class);

            // A Status of "ERROR", in any letter case, shows StatusMsg. Any other status keeps the
            // parsed object without showing anything.
            if (getAllEmpListResp == null || getAllEmpListResp.Status.equalsIgnoreCase("ERROR")) {
                String Message = getAllEmpListResp.StatusMsg;
                alertMessages.showErrorMessage("" + Message);
            }
        } catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a press with the drawer closed leaves the
        // activity.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.meun_logout, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu_notification item acts as a second logout. It does the same steps as LL_Logout
        // but finishes before clearing preferences. The method returns true for every item.
        if (item.getItemId() == R.id.menu_notification) {
            finish();
            Intent intent = new Intent(this,LoginActivity.class);
            startActivityForResult(intent,1);
            PreferenceClass.clearAllData();
            PreferenceClass.clearAllData1();
        }
        return true;
    }

    /**
     * Runs on the UI thread and only reads versionName. The network work happens in
     * doInBackground, and the dialog is shown in onPostExecute back on the UI thread.
     */
    public void forceUpdate() {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // For example, versionName "1.4" is handed on as text and later compared with the scraped
        // string.
        String currentVersion = info.versionName;
        Log.e("currentVersion", currentVersion);
        new ForceUpdateAsync(currentVersion, Executive_Dashboard.this).execute();
    }

    // Reads the latest published version from the Play Store page and asks for an update if it differs.
    public class ForceUpdateAsync extends AsyncTask<String, String, JSONObject> {

        /**
         * Written on the background thread and read in onPostExecute. It stays null when the page
         * fetch throws IOException, and then no dialog is shown.
         */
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
                // The URL is STORE_URL followed by the package name and "&hl=en", with a 30 second
                // timeout. The selector takes the last div whose text contains "Current Version",
                // moves to its parent, and reads the own text of that parent's last span.
                latestVersion = Jsoup.connect(Common_Api.STORE_URL + context.getPackageName() + "&hl=en")
                        .timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com").get().select("div:contains(Current Version)").last().parent().select("span")
                        .last().ownText();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The empty JSONObject carries nothing; the result travels through the latestVersion
            // field.
            return new JSONObject();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            if (latestVersion != null) {
                // This is a case-insensitive text comparison, not an ordering. Any difference
                // shows the dialog, including an installed build newer than the scraped one; for
                // example, "1.10" against "1.9" still shows it.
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

        public void showForceUpdateDialog() {

            // Built on the activity rather than the stored context, so the dialog attaches to this
            // screen.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Executive_Dashboard.this);
            alertDialogBuilder.setTitle("A New Update is Available");
            alertDialogBuilder.setPositiveButton("Update",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                            dialog.dismiss();
                        }
                    });
            alertDialogBuilder.setCancelable(false);
            dialog = alertDialogBuilder.show();
            alertDialogBuilder.setCancelable(false);
        }
    }

    /**
     * Builds the label from versionName; for example, "2.1" becomes "V : 2.1". It needs
     * Txt_Version_Code to be set by FindControls first.
     */
    public void AppVersionCode() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            String val = "V : " + version;
            Txt_Version_Code.setText(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
