/*
 * Dashboard screen that shows navigation tiles and a bar chart of recent payment amounts.
 * FindControls binds the tiles, registers a GetDashboardData listener on an ApiManager, and then
 * starts two requests. The chart request uses code 12 and the user-detail request uses code 2.
 * When a response arrives, GetDashboardData routes it by request code to a handler. Each handler
 * takes the first element of the result array and parses it with Gson into a response object kept
 * on the fragment. Every tile opens its screen with request code 1. On return, onActivityResult
 * reloads only the chart.
 */
package com.belranix.coumpters.Fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.belranix.coumpters.ActivityClass.Dashboard;
import com.belranix.coumpters.ActivityClass.Executive.Executive_Profile;
import com.belranix.coumpters.ActivityClass.LoginActivity;
import com.belranix.coumpters.ActivityClass.ManageCustome.All_Customer_List;
import com.belranix.coumpters.ActivityClass.ManageLead.ListAllLead_AndCreate;
import com.belranix.coumpters.ActivityClass.ManageOrganization.List_All_Organization;
import com.belranix.coumpters.ActivityClass.NewLead_CustRegistration;
import com.belranix.coumpters.ActivityClass.Reports.LeadReport;
import com.belranix.coumpters.ActivityClass.Reports.PendingAmount_Report;
import com.belranix.coumpters.CommanClass.AlertMessages;
import com.belranix.coumpters.CommanClass.ApiManager;
import com.belranix.coumpters.CommanClass.MyValueFormatter;
import com.belranix.coumpters.CommanClass.PreferenceClass;
import com.belranix.coumpters.CommanClass.Utils;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.GetAllEmpListResp;
import com.belranix.coumpters.ReqNRepClass.GetAreaFilterInfo;
import com.belranix.coumpters.ReqNRepClass.GetCityFilterInfo;
import com.belranix.coumpters.ReqNRepClass.GetDepartmentFilterInfo;
import com.belranix.coumpters.ReqNRepClass.GetFilterDataResp;
import com.belranix.coumpters.ReqNRepClass.LastWeekPaymentDataListResp;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentFragment extends Fragment implements View.OnClickListener {

    LinearLayout LL_Logouts, LL_ManageLead, LL_ManageCustomer, LL_Card_Totallead, LL_Card_NewLead, LL_LeadReport, LL_PendingPay, LL_Profile;


    protected int res;
    private Bitmap bitmap;

    GetFilterDataResp getFilterDataResp;
    LastWeekPaymentDataListResp lastWeekPaymentDataListResp;
    GetAllEmpListResp getAllEmpListResp;
    AlertMessages alertMessages;
    ApiManager apiManager;

    public static ContentFragment newInstance(int sectionNumber) {
        ContentFragment fragmentFirst = new ContentFragment();
        Bundle args = new Bundle();
        // The section number is stored under the Integer class name as its key.
        args.putInt(Integer.class.getName(), sectionNumber);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    BarChart chart1;
    private View containerView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up the view with the container id once the layout exists.
        containerView = view.findViewById(R.id.container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard_menus, container, false);

        FindControls(view);


        return view;
    }


    private void FindControls(View view) {
        alertMessages = new AlertMessages(getActivity());
        apiManager = new ApiManager(getActivity());
        // The listener is registered before the requests below, so their responses reach
        // GetDashboardData.
        apiManager.setListener(new GetDashboardData());
        LL_LeadReport = (LinearLayout) view.findViewById(R.id.LL_LeadReport);
        LL_PendingPay = (LinearLayout) view.findViewById(R.id.LL_PendingPay);
        LL_Profile = (LinearLayout) view.findViewById(R.id.LL_Profile);
        chart1 = (BarChart) view.findViewById(R.id.chart1);
        LL_Card_NewLead = (LinearLayout) view.findViewById(R.id.LL_Card_NewLead);
        LL_Card_Totallead = (LinearLayout) view.findViewById(R.id.LL_Card_Totallead);

        LL_ManageCustomer = (LinearLayout) view.findViewById(R.id.LL_ManageCustomer);
        LL_ManageLead = (LinearLayout) view.findViewById(R.id.LL_ManageLead);
        LL_Logouts = (LinearLayout) view.findViewById(R.id.LL_Logouts);


        LL_Card_NewLead.setOnClickListener(this);
        LL_Card_Totallead.setOnClickListener(this);
        LL_ManageCustomer.setOnClickListener(this);
        LL_ManageLead.setOnClickListener(this);
        LL_Logouts.setOnClickListener(this);
        LL_LeadReport.setOnClickListener(this);
        LL_PendingPay.setOnClickListener(this);
        LL_Profile.setOnClickListener(this);


        // The request codes 12 and 2 must match the apicode branches in
        // GetDashboardData.onApiSuccess, or the responses are dropped.
        apiManager.GetPaymentChartData(12);
        apiManager.GetUserDetailList(2, PreferenceClass.getLoginUserId(),PreferenceClass.getLoginUserId());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LL_Logouts:
               // Logout finishes the host activity and then opens the login screen. After that it
               // clears both stored preference sets, so the login screen is launched before the
               // stored data is gone.
               getActivity().finish();

                startActivityForResult(new Intent(getActivity(),LoginActivity.class), 1);

                PreferenceClass.clearAllData();
                PreferenceClass.clearAllData1();
                break;
            case R.id.LL_Card_NewLead:
                startActivityForResult(new Intent(getActivity(), List_All_Organization.class), 1);
                break;
            case R.id.LL_Card_Totallead:
                // Stores CreateUser in preferences before opening the registration screen. The
                // dialog below opens that same screen after storing CreateLead instead.
                PreferenceClass.putCreateLead("CreateUser");
                startActivityForResult(new Intent(getActivity(), NewLead_CustRegistration.class), 1);
                break;
            case R.id.LL_LeadReport:
                startActivityForResult(new Intent(getActivity(), LeadReport.class), 1);
                break;
            case R.id.LL_PendingPay:
                startActivityForResult(new Intent(getActivity(), PendingAmount_Report.class), 1);
                break;

            case R.id.LL_ManageLead:
                startActivityForResult(new Intent(getActivity(), ListAllLead_AndCreate.class), 1);
                break;

            case R.id.LL_ManageCustomer:
                startActivityForResult(new Intent(getActivity(), All_Customer_List.class), 1);
                break;
            case R.id.LL_Profile:
                Intent i = new Intent(getActivity(), Executive_Profile.class);
                // Hands on the dashboard's profile, which stays null until its response has been
                // parsed, so a tap before then sends a null extra.
                i.putExtra("profiledetaile", ((Dashboard) getActivity()).getAllEmpListResp);
                startActivityForResult(i, 1);

                break;


            default:
        }
    }


    /**
     * Shows a modal dialog with submit, reject and close controls. Only submit leads anywhere: it
     * opens lead registration. The other two only dismiss the dialog.
     */
    public void showCreateLeadDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View customView = getLayoutInflater().inflate(R.layout.lead_alert_dialog, null);

        alertDialogBuilder.setView(customView);

        final AlertDialog alertDialog1 = alertDialogBuilder.create();
        RelativeLayout Rl_Submit = (RelativeLayout) customView.findViewById(R.id.Rl_Submit);
        RelativeLayout Rl_Reject = (RelativeLayout) customView.findViewById(R.id.Rl_Reject);
        RelativeLayout Img_Close = (RelativeLayout) customView.findViewById(R.id.Img_Close);

        // The animation style is set on the window attributes before show(), so it applies when
        // the dialog first appears.
        alertDialog1.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;

        // A tap outside the dialog does not close it, so the user must use one of its controls.
        alertDialog1.setCanceledOnTouchOutside(false);
        alertDialog1.show();
        Rl_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the total-lead tile, this launch uses request code 1, so coming back also
                // reloads the chart.
                PreferenceClass.putCreateLead("CreateLead");

                startActivityForResult(new Intent(getActivity(), NewLead_CustRegistration.class), 1);

                alertDialog1.dismiss();

            }
        });
        Rl_Reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });
        Img_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog1.dismiss();
            }
        });

    }

    @SuppressLint("LongLogTag")
    private void GetDataFilterResponseHandle(String data) {
        try {

            JSONObject jobject = new JSONObject(data.toString());
            String JsonResult = jobject.getString("GetAutoSuggestListResult");

            Log.e("onSuccess getupdatelead resp:", "-" + JsonResult.toString());

            // The four shared filter lists in Utils are cleared before parsing. A response that
            // fails later, or has no entries, therefore leaves them empty rather than stale.
            Utils.organization.clear();
            Utils.department.clear();
            Utils.area.clear();
            Utils.city.clear();

            JSONArray resultArray = new JSONArray(JsonResult.toString());
            // An empty result array makes get(0) throw. The catch below swallows it, so nothing is
            // shown to the user.
            Object firstResult = resultArray.get(0);
            getFilterDataResp = new Gson().fromJson(firstResult.toString(), GetFilterDataResp.class);

            // Anything other than a Status of ERROR (compared ignoring case) counts as success.
            // The lists are filled only when listGetCustFilterInfo has at least one entry.
            if (getFilterDataResp != null && !getFilterDataResp.Status.equalsIgnoreCase("ERROR")) {


                if (getFilterDataResp.listGetCustFilterInfo != null && getFilterDataResp.listGetCustFilterInfo.size() > 0) {
                    Utils.organization.add((ArrayList) getFilterDataResp.listGetOrgFilterInfo);

                    Utils.department.add((GetDepartmentFilterInfo) getFilterDataResp.listGetDepartmentFilterInfo);

                    Utils.area.add((GetAreaFilterInfo) getFilterDataResp.listGetAreaFilterInfo);

                    Utils.city.add((GetCityFilterInfo) getFilterDataResp.listGetCityFilterInfo);


                }
            } else {
                // On an ERROR status, the server's StatusMsg is shown as an error alert.
                String msg = getFilterDataResp.StatusMsg;
                alertMessages.showErrorMessage("" + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("LongLogTag")
    private void GetPaymentChartDataResponseHandle(String data) {
        try {

            JSONObject jobject = new JSONObject(data.toString());
            String JsonResult = jobject.getString("GetLastWeekServiceDetailsResult");

            Log.e("onSuccess lastweekpaymentdata resp:", "-" + JsonResult.toString());

            JSONArray resultArray = new JSONArray(JsonResult.toString());
            Object firstResult = resultArray.get(0);
            // The parsed response is kept on the fragment, so each reload replaces the previous
            // one.
            lastWeekPaymentDataListResp = new Gson().fromJson(firstResult.toString(), LastWeekPaymentDataListResp.class);

            if (lastWeekPaymentDataListResp != null && !lastWeekPaymentDataListResp.Status.equalsIgnoreCase("ERROR")) {

                if (lastWeekPaymentDataListResp.listLastWeekPaymentDataListInfo != null && lastWeekPaymentDataListResp.listLastWeekPaymentDataListInfo.size() > 0) {


                    // One bar per list entry. Its x index is the entry's position in the list,
                    // which matches its label's position in xVals.
                    ArrayList<BarEntry> vals1 = new ArrayList<BarEntry>();

                    XAxis xl = chart1.getXAxis();
                    xl.setPosition(XAxis.XAxisPosition.BOTTOM);

                    xl.setDrawGridLines(false);


                    MyValueFormatter yValueFormatter = new MyValueFormatter();

                    YAxis axisLeft = chart1.getAxisLeft();
                    // Eight labels on the left axis, formatted with MyValueFormatter.
                    // setSpaceTop(15f) leaves 15 percent headroom above the tallest bar.
                    axisLeft.setLabelCount(8);
                    axisLeft.setValueFormatter(yValueFormatter);
                    axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
                    axisLeft.setSpaceTop(15f);

                    YAxis axisRight = chart1.getAxisRight();
                    axisRight.setDrawGridLines(false);
                    axisRight.setLabelCount(8);
                    axisRight.setValueFormatter(yValueFormatter);
                    axisRight.setSpaceTop(15f);
                    // The right axis is configured like the left one but then disabled, so only
                    // the left axis is drawn.
                    axisRight.setEnabled(false);


                    ArrayList<String> xVals = new ArrayList<String>();

                    for (int i = 0; i < lastWeekPaymentDataListResp.listLastWeekPaymentDataListInfo.size(); i++) {
                        // Each amount goes through a string and then a float. For example, an
                        // Amount of 1500 becomes "1500" and then the bar height 1500.0. A value
                        // that does not parse throws, and the outer catch leaves the chart as it
                        // was.
                        String amount = String.valueOf(lastWeekPaymentDataListResp.listLastWeekPaymentDataListInfo.get(i).Amount);

                        float val = Float.parseFloat("" + amount);
                        vals1.add(new BarEntry(val, i));

                        // X label is the part of the scheduled date before the first '-'
                        xVals.add(new StringTokenizer("" + lastWeekPaymentDataListResp.listLastWeekPaymentDataListInfo.get(i).ScheduledDate, "-").nextToken());


                    }

                    BarDataSet set = new BarDataSet(vals1, "7 Day Payment");


                    // The bars rise over 5000 ms when the chart is drawn.
                    chart1.animateY(5000);
                    // This is the chart API that pairs a list of x labels with a data set, so
                    // xVals and vals1 must have the same length and order.
                    BarData data1 = new BarData(xVals, set);
                    data1.setValueFormatter(new MyValueFormatter());

                    set.setColors(ColorTemplate.COLORFUL_COLORS);

                    // New data replaces any earlier data, so each reload in onActivityResult
                    // redraws rather than adds bars.
                    chart1.setData(data1);
                    chart1.invalidate();
                    chart1.setDescription("");
                    chart1.setDescriptionTextSize(0);


                }
            } else {
                String msg = lastWeekPaymentDataListResp.StatusMsg;
                alertMessages.showErrorMessage("" + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("LongLogTag")
    private void GetUserProfileResponseHandle(String data) {
        try {

            JSONObject jobject = new JSONObject(data.toString());
            String JsonResult = jobject.getString("GetUserDetailsResult");

            Log.e("onSuccess userdetail resp:", "-" + JsonResult.toString());

            JSONArray resultArray = new JSONArray(JsonResult.toString());
            Object firstResult = resultArray.get(0);
            getAllEmpListResp = new Gson().fromJson(firstResult.toString(), GetAllEmpListResp.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every activity started from this fragment uses request code 1, so returning from any of them
     * refetches the chart under code 12. The user details are not requested again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            apiManager.GetPaymentChartData(12);

        }
    }

    /**
     * Inner class, so its callbacks can call this fragment's private handlers. The handler is
     * chosen only by the request code passed to ApiManager, and an unmatched code is ignored.
     */
    public class GetDashboardData implements ApiManager.onApiListener {

        @Override
        public void onApiSuccess(int apicode, int statuscode, String data) {
            // Code 9 routes to the filter handler. The requests made in this file use only codes
            // 12 and 2.
            if (apicode == 9) {
                GetDataFilterResponseHandle(data);
            } else if (apicode == 2) {
                GetUserProfileResponseHandle(data);
            } else if (apicode == 12) {

                GetPaymentChartDataResponseHandle(data);
            }
        }

        @Override
        public void onApiFailure(int apicode, int statuscode, String data) {

        }

        @Override
        public void onApiFinish(int apicode, int statuscode, String data) {

        }


    }


}
