/*
 * Shows an executive's home screen: four tappable cards that open other activities and a bar chart
 * of recent payment amounts. FindControls builds the ApiManager, registers a GetUserProfile
 * listener and starts two requests, ids 13 and 2. The listener routes each successful result by
 * that id, 13 to the chart parser and 2 to the user-details parser. Returning from any card's
 * activity re-requests id 13 only, so the chart is redrawn while the stored user details are not.
 */
package com.belranix.coumpters.Fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.belranix.coumpters.ActivityClass.Executive.Executive_todaty_Lead;
import com.belranix.coumpters.ActivityClass.Executive.ListAll_Executive_Lead;
import com.belranix.coumpters.ActivityClass.Reports.LeadReport;
import com.belranix.coumpters.ActivityClass.Reports.PendingAmount_Report;
import com.belranix.coumpters.CommanClass.AlertMessages;
import com.belranix.coumpters.CommanClass.ApiManager;
import com.belranix.coumpters.CommanClass.MyValueFormatter;
import com.belranix.coumpters.CommanClass.PreferenceClass;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.GetAllEmpListResp;
import com.belranix.coumpters.ReqNRepClass.LastWeekPaymentDataListResp;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class Executive_DashboardFragment extends Fragment implements View.OnClickListener {
    private Bitmap bitmap;
    private View containerView;
    protected int res;
    BarChart chart1;
    ApiManager apiManager;
    AlertMessages alertMessages;
    GetAllEmpListResp getAllEmpListResp;
    LinearLayout LL_Card_Todaylead,LL_Overdue,LL_AllLead,LL_Report;
    LastWeekPaymentDataListResp lastWeekPaymentDataListResp;
    /**
     * Builds the fragment with the given id stored in its arguments under the key
     * Integer.class.getName(); reading the arguments back must use that same key.
     */
    public static Executive_DashboardFragment newInstance(int id) {
        Executive_DashboardFragment fragment = new Executive_DashboardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Integer.class.getName(), id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Looks up the container inside the view inflated by onCreateView, which runs before this
        // method.
        containerView = v.findViewById(R.id.container);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.executive_dashboard_menus, container, false);
        FindControls(view);
        return view;
    }

    /**
     * The listener is set before the two requests are started, so both results reach
     * GetUserProfile; chart1 is also looked up before any result can arrive and draw into it.
     */
    private void FindControls(View view) {
        alertMessages=new AlertMessages(getActivity());
        apiManager = new ApiManager(getActivity());
        apiManager.setListener(new GetUserProfile());
        chart1 = (BarChart) view.findViewById(R.id.chart1);
        LL_Card_Todaylead=(LinearLayout)view.findViewById(R.id.LL_Card_Todaylead);
        LL_Overdue=(LinearLayout)view.findViewById(R.id.LL_Overdue);
        LL_AllLead=(LinearLayout)view.findViewById(R.id.LL_AllLead);
        LL_Report=(LinearLayout)view.findViewById(R.id.LL_Report);

        LL_Card_Todaylead.setOnClickListener(this);
        LL_Overdue.setOnClickListener(this);
        LL_AllLead.setOnClickListener(this);
        LL_Report.setOnClickListener(this);
        // Id 13 is the value GetUserProfile.onApiSuccess matches to send the result to
        // GetPaymentChartDataResponseHandle.
        apiManager.GetExecutivePaymentChartData(13);
        // Id 2 routes the result to GetUserProfileResponseHandle; the logged-in user id is passed
        // as both of the last two arguments.
        apiManager.GetUserDetailList(2, PreferenceClass.getLoginUserId(), PreferenceClass.getLoginUserId());
    }

    @Override
    public void onClick(View view) {
        // Every card uses request code 1, so returning from any of these activities triggers the
        // chart refresh in onActivityResult, whatever result code comes back.
        switch (view.getId()){
            case R.id.LL_Card_Todaylead:
                startActivityForResult(new Intent(getActivity(), Executive_todaty_Lead.class), 1);
                break;
            case R.id.LL_Overdue:
                startActivityForResult(new Intent(getActivity(), PendingAmount_Report.class), 1);
                break;
            case R.id.LL_AllLead:
                startActivityForResult(new Intent(getActivity(), ListAll_Executive_Lead.class), 1);
                break;
            case R.id.LL_Report:
                startActivityForResult(new Intent(getActivity(), LeadReport.class), 1);
                break;
        }
    }

    @SuppressLint("LongLogTag")
    private void GetPaymentChartDataResponseHandle(String result) {
        try {
            JSONObject responseObject = new JSONObject(result.toString());
            String val = responseObject.getString("GetLastWeekServiceDetailsResult");
            Log.e("onSuccess lastweekpaymentdata resp:", "-" + val.toString());
            Gson gS = new Gson();
            JSONArray jArray = new JSONArray(val.toString());
            lastWeekPaymentDataListResp = gS.fromJson(jArray.get(0).toString(), LastWeekPaymentDataListResp.class);
            // Any status other than "ERROR" (case-insensitive) counts as success; an empty or null
            // list then draws nothing and shows no message.
            if (lastWeekPaymentDataListResp != null && !lastWeekPaymentDataListResp.Status.equalsIgnoreCase("ERROR")) {
                if (lastWeekPaymentDataListResp.listLastWeekPaymentDataListInfo != null && lastWeekPaymentDataListResp.listLastWeekPaymentDataListInfo.size() > 0) {
                    ArrayList<BarEntry> entries = new ArrayList<>();
                    XAxis xAxis = chart1.getXAxis();
                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                    xAxis.setDrawGridLines(false);
                    MyValueFormatter formatter = new MyValueFormatter();
                    YAxis yAxis = chart1.getAxisLeft();
                    // The left axis gets eight labels formatted by MyValueFormatter and 15% free
                    // space above the tallest bar; the right axis is given the same settings but
                    // then disabled, so only the left labels show.
                    yAxis.setLabelCount(8);
                    yAxis.setValueFormatter(formatter);
                    yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
                    yAxis.setSpaceTop(15f);
                    YAxis rightAxis = chart1.getAxisRight();
                    rightAxis.setDrawGridLines(false);
                    rightAxis.setLabelCount(8);
                    rightAxis.setValueFormatter(formatter);
                    rightAxis.setSpaceTop(15f);
                    rightAxis.setEnabled(false);
                    final ArrayList<String> xVals = new ArrayList<>();
                    // Bar i gets x index i and label xVals[i]. Bar order therefore follows the
                    // list order, and both lists keep the same length.
                    for (int i = 0; i < lastWeekPaymentDataListResp.listLastWeekPaymentDataListInfo.size(); i++) {
                        // Amount goes through String.valueOf and then Float.parseFloat, so a null
                        // Amount becomes "null" and fails to parse, ending in the catch before any
                        // data is set.
                        String amount = String.valueOf(lastWeekPaymentDataListResp.listLastWeekPaymentDataListInfo.get(i).Amount);
                        entries.add(new BarEntry(Float.parseFloat(amount + ""), i));
                        // Each bar is labelled with the first '-' separated part of its scheduled date
                        String date = "" + lastWeekPaymentDataListResp.listLastWeekPaymentDataListInfo.get(i).ScheduledDate;
                        // For a date "A-B-C" the label is "A"; a date with no '-' keeps the whole
                        // string, and an empty date makes nextToken throw, ending in the catch.
                        StringTokenizer st1 = new StringTokenizer(date, "-");
                        String day = "" + st1.nextToken();
                        xVals.add(day + "");
                    }
                    BarDataSet bardataset = new BarDataSet(entries, "7 Day Payment");
                    // Bars grow upward over 5000 ms each time data is set.
                    chart1.animateY(5000);
                    BarData data = new BarData(xVals, bardataset);
                    data.setValueFormatter(new MyValueFormatter());
                    bardataset.setColors(ColorTemplate.COLORFUL_COLORS);
                    chart1.setData(data);
                    chart1.invalidate();
                    chart1.setDescription("");
                    chart1.setDescriptionTextSize(0f);
                }
            } else {
                    String status = lastWeekPaymentDataListResp.StatusMsg;
                alertMessages.showErrorMessage("" + status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("LongLogTag")
    private void GetUserProfileResponseHandle(String result) {
        try {
            JSONObject responseObject = new JSONObject(result.toString());
            String val = responseObject.getString("GetUserDetailsResult");
            Log.e("onSuccess userdetail resp:", "-" + val.toString());
            Gson gS = new Gson();
            JSONArray jArray = new JSONArray(val.toString());
            getAllEmpListResp = gS.fromJson(jArray.get(0).toString(), GetAllEmpListResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches every startActivityForResult call in onClick.
        if (requestCode == 1) {
            apiManager.GetExecutivePaymentChartData(13);
        }
    }

    /**
     * One listener serves both requests; ids other than 2 and 13 are ignored.
     */
    public class GetUserProfile implements ApiManager.onApiListener {
        @Override
        public void onApiSuccess(int apiID, int statusCode, String result) {
            if (apiID == 2) {
                GetUserProfileResponseHandle(result);
            }else if (apiID == 13) {
                GetPaymentChartDataResponseHandle(result);
            }
        }

        /**
         * Failure and finish callbacks do nothing, so a failed request leaves the chart empty or
         * unchanged with no message.
         */
        @Override
        public void onApiFailure(int apiID, int statusCode, String failureResponse) {
        }

        @Override
        public void onApiFinish(int apiID, int statusCode, String result) {
        }
    }
}
