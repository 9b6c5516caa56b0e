/*
 * Lists today's leads in a grid page by page and records payments against them. Setup requests
 * page 1 under code 10. Swiping up or down moves the page number Count and requests again, and
 * each reply replaces the grid's contents. SaveServiceDone sends a payment under code 12, and
 * confirming the success dialog reloads page 1. The GetAllLeadList listener dispatches both codes,
 * and leaving the screen returns result 1 to the caller.
 */
package com.belranix.coumpters.ActivityClass.Executive;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.belranix.coumpters.Adapter.Executive_TodayLeadsListAdapter;
import com.belranix.coumpters.CommanClass.AlertMessages;
import com.belranix.coumpters.CommanClass.ApiManager;
import com.belranix.coumpters.CommanClass.PreferenceClass;
import com.belranix.coumpters.CommanClass.Utils;
import com.belranix.coumpters.R;
import com.belranix.coumpters.RefereshLib.SwipyRefreshLayout;
import com.belranix.coumpters.RefereshLib.SwipyRefreshLayoutDirection;
import com.belranix.coumpters.ReqNRepClass.CommonResp;
import com.belranix.coumpters.ReqNRepClass.GetAllLeadsInfo;
import com.belranix.coumpters.ReqNRepClass.getAllLeadListResp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Executive_todaty_Lead extends AppCompatActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    ImageView Img_Back;
    AlertMessages alertMessages;
    ApiManager apiManager;
    GridView lv_Lead;
    Executive_TodayLeadsListAdapter leadsListAdapter;
    /**
     * Holds the most recent list reply; onRefresh reads it to decide whether a bottom pull may
     * move to the next page.
     */
    getAllLeadListResp getallLeadListResp;
    SwipyRefreshLayout swipyrefreshlayout;
    TextView toolbar_title;
    /**
     * Current page number, starting at 1; it is sent as the sixth argument of each list request
     * and reset to 1 on every full reload.
     */
    int Count=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_executive_todaty__lead);
        try {
            FindControlsView();
        }catch (Exception e){}
    }

    /**
     * FindControlsView
     * use for Find view and initialize the useful fullclasses
     * */
    @SuppressLint("RestrictedApi")
    private void FindControlsView() {

        // The adapter exists before the first request is sent, since the reply handler clears and
        // fills it.
        leadsListAdapter = new Executive_TodayLeadsListAdapter(Executive_todaty_Lead.this);

        toolbar_title=(TextView)findViewById(R.id.toolbar_title);
        toolbar_title.setText("Today Leads");
        toolbar_title.setTextColor(Color.WHITE);

        alertMessages =new AlertMessages(Executive_todaty_Lead.this);
        apiManager =new ApiManager(Executive_todaty_Lead.this);
        // Set before the first request so that replies to codes 10 and 12 reach this screen's
        // handlers.
        apiManager.setListener(new GetAllLeadList());

        Img_Back =(ImageView)findViewById(R.id.Img_Back);

        lv_Lead =(GridView) findViewById(R.id.lv_Lead);

        /*swip refrsh layout*/
        swipyrefreshlayout =(SwipyRefreshLayout)findViewById(R.id.swipyrefreshlayout);
        swipyrefreshlayout.setOnRefreshListener(this);

        /* get Lead data*/
        apiManager.GetAllLeadList(10,0,0,0,"",1,25,true,0, PreferenceClass.getIsAdmin());

        Img_Back.setOnClickListener(this);
        lv_Lead.setAdapter(leadsListAdapter);
    }

    @Override
    public void onBackPressed() {
        // Result 1 is set before finishing, and Img_Back also routes here, so the caller receives
        // 1 from either the back icon or the system back key.
        setResult(1);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.Img_Back:
                onBackPressed();
                break;

        }
    }

    /**
     * GetAllLeadListResponseHandle
     * use for parsing the lead list Response and filling the adapter
     *
     * */
    @SuppressLint("LongLogTag")
    private void GetAllLeadListResponseHandle(String responseString){
        try {
            JSONObject resp=new JSONObject(responseString.toString());
            String result=resp.getString("ServiceMasterSortFilterGetResult");
            Log.e("onSuccess getallLeads resp:","-"+result.toString());

            // The grid is cleared before the list is parsed, so an error reply or an empty page
            // leaves it empty; only a failure to read the result key keeps the old rows.
            leadsListAdapter.clearAll();

            // This is stored before the status check, so an empty page also stops onRefresh from
            // moving further forward.
            getallLeadListResp= new Gson().fromJson(new JSONArray(result.toString()).get(0)+"",getAllLeadListResp.class);

            if (getallLeadListResp!=null && !getallLeadListResp.Status.equalsIgnoreCase("ERROR")){

                if (getallLeadListResp.listgetAllLeadInfo!=null && getallLeadListResp.listgetAllLeadInfo.size()>0){
                    /*set available leads using this adapter leadListAdapter*/
                    leadsListAdapter.addAll((ArrayList<GetAllLeadsInfo>) getallLeadListResp.listgetAllLeadInfo);

                }

            }else {
                String errmsg=getallLeadListResp.StatusMsg;
                alertMessages.showErrorMessage(""+errmsg);

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any child screen that finishes with result 1 resets paging and reloads page 1, whatever
        // the request code; other result codes leave the grid as it is.
        if (resultCode==1){
            Count=1;
            apiManager.GetAllLeadList(10,0,0,0,"",1,25,true,0, PreferenceClass.getIsAdmin());

        }
    }

    /**
     * GetAllLeadList
     * use for Response And Request of All Lead list
     * */
    public  class GetAllLeadList implements ApiManager.onApiListener{

        @Override
        public void onApiFailure(int request_code, int statusCode, String response) {

        }

        @Override
        public void onApiSuccess(int request_code, int statusCode, String response) {
            // Code 10 is a list reply and code 12 a payment reply; any other code is ignored.
            if (request_code == 10) {
                GetAllLeadListResponseHandle(response);
            }else  if (request_code == 12) {
                LeadCreateUpdateResponseHandle(response);
            }
        }

        @Override
        public void onApiFinish(int request_code, int statusCode, String response) {

        }
    }

    /**
     * SaveServiceDone
     * use for Send Service Done Status
     * */
    public void SaveServiceDone(int pos,GetAllLeadsInfo model,String edit_amount,String billNo,String edt_remark,String paymentMode,AlertDialog alertDialog){
        // Amount is checked first, then remark; bill number and payment mode are sent without
        // checks, even when empty.
        if (Utils.isEmpty(edit_amount)){
            alertMessages.showWarningMessage("Enter Amount!");
        }else if (Utils.isEmpty(edt_remark)){
            alertMessages.showWarningMessage("Enter Remark!");
        }else {
            // An amount that is not a whole int, such as "12.5", is refused and the dialog stays
            // open. The amount is still passed on as text.
            try {
                // Parsing uses the int range, so "-5" passes, while "3000000000" is refused as too
                // large.
                Integer.parseInt(edit_amount);
            }catch (NumberFormatException e){
                alertMessages.showWarningMessage("Enter valid Amount!");
                return;
            }
            // Code 12 routes the reply to LeadCreateUpdateResponseHandle; the last argument is the
            // text "null", not a null reference.
            apiManager.ExecutiveLeadCreateUpdate(12,model.ServiceId,edit_amount,billNo,edt_remark,paymentMode,"null");

            // The dialog closes right after the request is handed to ApiManager, without waiting
            // here for its result; failed checks return earlier and leave it open.
            alertDialog.dismiss();
        }
    }

    /**
     * LeadCreateUpdateResponseHandle
     * use for parsing the service payment Response
     *
     *
     * */
    @SuppressLint("LongLogTag")
    private void LeadCreateUpdateResponseHandle(String responseString){
        try {
            JSONObject resp=new JSONObject(responseString.toString());
            // The reply has the same shape as the list reply, read from
            // "ServicePaymentPostResult": a string holding a JSON array whose first element maps
            // to CommonResp. "ERROR" in any case shows StatusMsg as an error.
            String result=resp.getString("ServicePaymentPostResult");
            Log.e("onSuccess getupdatelead resp:","-"+result.toString());

            CommonResp commonResp= new Gson().fromJson(new JSONArray(result.toString()).get(0)+"",CommonResp.class);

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

    class ResultOk implements SweetAlertDialog.OnSweetClickListener{
        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            // Unlike the back path, this keeps the screen open: it sets result 1, resets to page 1
            // and reloads the list.
            setResult(1);
            Count=1;
            apiManager.GetAllLeadList(10,0,0,0,"",1,25,true,0,PreferenceClass.getIsAdmin());
            sweetAlertDialog.dismissWithAnimation();
        }
    }
    private void showSuccessMessage(String msg){
        new SweetAlertDialog(Executive_todaty_Lead.this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(msg)
                .setConfirmClickListener(new Executive_todaty_Lead.ResultOk())
                .show();

    }

    /**
     * onRefresh
     * use for refresh the Search and show Next page result
     * */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {


        // Pulling from the top goes back one page but never below 1; pulling from the bottom goes
        // forward only if the last response had leads. Example: at page 3, pulling from the top
        // loads page 2.
        if (direction== SwipyRefreshLayoutDirection.TOP){

            if (Count>1){

                --Count;
                apiManager.GetAllLeadList(10,0,0,0,"",Count,25,true,0,PreferenceClass.getIsAdmin());


            }
            // The refresh indicator is stopped at once rather than when the reply arrives,
            // including when Count is already 1 and no request is sent.
            swipyrefreshlayout.setRefreshing(false);


        }else if (direction== SwipyRefreshLayoutDirection.BOTTOM){
            // The decision uses the last reply: if page 3 came back empty, Count stays at 3 and
            // further bottom pulls do nothing until a top pull goes back to page 2.
            if (getallLeadListResp!=null && getallLeadListResp.listgetAllLeadInfo!=null && getallLeadListResp.listgetAllLeadInfo.size()>0){
                ++Count;
                apiManager.GetAllLeadList(10,0,0,0,"",Count,25,true,0,PreferenceClass.getIsAdmin());
            }
            swipyrefreshlayout.setRefreshing(false);
        }

    }
}
