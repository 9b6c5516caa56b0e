/*
 * Runs a service-entry form: text fields, three Yes/No or priority spinners, and two date-time
 * fields filled by chained date and time pickers. Each spinner writes its chosen text into a
 * matching EditText, and tapping that EditText opens the spinner, so the submitted values are
 * always read from the EditTexts. Submit checks three required fields, copies all values into one
 * CustomerInfoModel and sends it as request id 1. The GetUserRegistration listener routes id 1 to
 * a parser that shows either an error or a success dialog. Confirming the success dialog sets
 * result 1 on the host activity and finishes it.
 */
package com.belranix.coumpters.Fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.belranix.coumpters.Adapter.SpinnerStringAdapter;
import com.belranix.coumpters.CommanClass.AlertMessages;
import com.belranix.coumpters.CommanClass.ApiManager;
import com.belranix.coumpters.CommanClass.Utils;
import com.belranix.coumpters.ModelClass.CustomerInfoModel;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.CommonResp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceDetailsFragment extends Fragment implements View.OnClickListener {
    Button Btn_Submit;
    View view;
    AlertMessages alertMessages;
    ApiManager apiManager;
    SimpleDateFormat sdf;
    /**
     * A single model instance is reused, and each submit overwrites all of its fields it sets.
     */
    CustomerInfoModel customerInfoModel = new CustomerInfoModel();
    EditText et_Datetime,et_Remark,et_Amount,et_BillNo,et_DueDatetime,et_PriorityType,et_ServiceComplete,et_AmountPaid,et_ProductType,et_ServiceType,et_AssignedTo;
    AppCompatSpinner spin_PriorityType,spin_ServiceComplete,spin_AmountPaid;
    /**
     * The spinners show these strings, and their text is stored as is; ConditionType backs both
     * the Yes/No spinners, and submit compares against "Yes".
     */
    String PriorityType[] = {"Normal","Urgent"};
    String ConditionType[] = {"Yes","No"};
    int PriorityTypes=-1;
    String selectedprototypeTypeID = "";
    public static ServiceDetailsFragment newInstance() {
        ServiceDetailsFragment fragment = new ServiceDetailsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_details, container, false);
        try{
            FindControls(view);
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }
    /**
     * sdf is created here and used by both date pickers, so it must exist before either field can
     * be tapped; the listener is registered before any request is sent.
     */
    private void FindControls(View view) {
        // 12-hour time with AM/PM, as the lead screens write it.
        sdf=new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa",Locale.ENGLISH);
        alertMessages = new AlertMessages(getActivity());
        apiManager = new ApiManager(getActivity());
        apiManager.setListener(new GetUserRegistration());
        et_Datetime = (EditText) view.findViewById(R.id.et_Datetime);
        et_DueDatetime = (EditText) view.findViewById(R.id.et_DueDatetime);
        et_PriorityType = (EditText) view.findViewById(R.id.et_PriorityType);
        et_ServiceComplete = (EditText) view.findViewById(R.id.et_ServiceComplete);
        et_AmountPaid = (EditText) view.findViewById(R.id.et_AmountPaid);
        spin_PriorityType = (AppCompatSpinner) view.findViewById(R.id.spin_PriorityType);
        spin_ServiceComplete = (AppCompatSpinner) view.findViewById(R.id.spin_ServiceComplete);
        spin_AmountPaid = (AppCompatSpinner) view.findViewById(R.id.spin_AmountPaid);
        et_ProductType=(EditText)view.findViewById(R.id.et_ProductType);
        et_ServiceType=(EditText)view.findViewById(R.id.et_ServiceType);
        et_AssignedTo=(EditText)view.findViewById(R.id.et_AssignedTo);
        et_Remark=(EditText)view.findViewById(R.id.et_Remark);
        et_Amount=(EditText)view.findViewById(R.id.et_Amount);
        et_BillNo=(EditText)view.findViewById(R.id.et_BillNo);
        Btn_Submit=(Button)view.findViewById(R.id.Btn_Submit);

        et_Datetime.setOnClickListener(this);
        et_DueDatetime.setOnClickListener(this);
        et_PriorityType.setOnClickListener(this);
        et_ServiceComplete.setOnClickListener(this);
        et_AmountPaid.setOnClickListener(this);
        Btn_Submit.setOnClickListener(this);
        // The spinners are filled only after the EditTexts they write into have been looked up,
        // since each selection handler writes straight into its field.
        PriorityTypeData();
        ServiceCompleteCondition();
        PaidAmountCondition();
    }

    /**
     * Fills the priority spinner and copies each selection's text into et_PriorityType; the
     * spinner normally reports its initial selection once laid out, so the field starts at
     * "Normal".
     */
    public void PriorityTypeData() {
        spin_PriorityType.setAdapter(new SpinnerStringAdapter(getActivity(), R.layout.list_item_search_alert_dailog, PriorityType));
        spin_PriorityType.setSelection(0);
        spin_PriorityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    et_PriorityType.setText(spin_PriorityType.getSelectedItem() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    /**
     * Same mirroring as PriorityTypeData, writing "Yes" or "No" into et_ServiceComplete.
     */
    public void ServiceCompleteCondition() {
        spin_ServiceComplete.setAdapter(new SpinnerStringAdapter(getActivity(), R.layout.list_item_search_alert_dailog, ConditionType));
        spin_ServiceComplete.setSelection(0);
        spin_ServiceComplete.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    et_ServiceComplete.setText(spin_ServiceComplete.getSelectedItem() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    /**
     * Same mirroring as PriorityTypeData, writing "Yes" or "No" into et_AmountPaid.
     */
    public void PaidAmountCondition() {
        spin_AmountPaid.setAdapter(new SpinnerStringAdapter(getActivity(), R.layout.list_item_search_alert_dailog, ConditionType));
        spin_AmountPaid.setSelection(0);
        spin_AmountPaid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    et_AmountPaid.setText(spin_AmountPaid.getSelectedItem() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    @Override
    public void onClick(View view) {
        // The date fields open picker dialogs, and the three spinner-backed fields open their
        // spinner's dropdown instead of taking typed input.
        switch (view.getId()) {
            case R.id.et_Datetime:
                showDatePickerDialog();
                break;
            case R.id.et_PriorityType:
                spin_PriorityType.performClick();
                break;
            case R.id.et_ServiceComplete:
                spin_ServiceComplete.performClick();
                break;
            case R.id.et_AmountPaid:
                spin_AmountPaid.performClick();
                break;
            case R.id.et_DueDatetime:
                showDueDatePickerDialog();
                break;
            case R.id.Btn_Submit:
                String ProductType = et_ProductType.getText().toString();
                String ServiceType = et_ServiceType.getText().toString();
                String Datetime = et_Datetime.getText().toString();
                String AssignedTo = et_AssignedTo.getText().toString();
                // This local PriorityType string shadows the PriorityType array field inside this
                // case.
                String PriorityType = et_PriorityType.getText().toString();
                String DueDatetime = et_DueDatetime.getText().toString();
                String Remark = et_Remark.getText().toString();
                String ServiceComplete = et_ServiceComplete.getText().toString();
                String Amount = et_Amount.getText().toString();
                String BillNo = et_BillNo.getText().toString();
                String AmountPaid = et_AmountPaid.getText().toString();
                // Checks run in this order and stop at the first empty required field, showing one
                // warning; assigned-to, due date, remark, amount and bill number may be empty.
                if (Utils.isEmpty(ProductType)) {
                    alertMessages.showWarningMessage("Enter Product Type!");
                    return;
                } else if (Utils.isEmpty(ServiceType)) {
                    alertMessages.showWarningMessage("Enter Service Type!");
                    return;
                } else if (Utils.isEmpty(Datetime)) {
                    alertMessages.showWarningMessage("Select Appointment Date!");
                    return;
                } else {
                    customerInfoModel.ProductType = ProductType;
                    customerInfoModel.ServiceType = ServiceType;
                    customerInfoModel.Datetime = Datetime;
                    customerInfoModel.AssignedTo = AssignedTo;
                    customerInfoModel.PriorityType = PriorityType;
                    customerInfoModel.DueDatetime = DueDatetime;
                    customerInfoModel.Remark = Remark;
                    // The spinners offer "Yes"/"No"
                    customerInfoModel.IsServiceComplete = "Yes".equalsIgnoreCase(ServiceComplete);
                    customerInfoModel.Amount = Amount;
                    customerInfoModel.BillNo = BillNo;
                    customerInfoModel.AmountPaid = "Yes".equalsIgnoreCase(AmountPaid);
                    // Id 1 is the only id GetUserRegistration handles, so the reply goes to
                    // GetUserRegistrationResponseHandle.
                    apiManager.GetUserRegistration(1,customerInfoModel);
                }
                break;
        }
    }
    /**
     * Opens a date picker seeded with today, then a time picker, and writes the combined result
     * into et_DueDatetime; cancelling either dialog leaves the field unchanged.
     */
    private void showDueDatePickerDialog() {
        try {
            Calendar cal = Calendar.getInstance();
            DatePickerDialog datePicker = new DatePickerDialog(getActivity(), R.style.DatePickerDialogTheme,
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            final Calendar newDate = Calendar.getInstance();
                            // The picker's month is 0-based, which matches Calendar.set. Hour and
                            // minute are kept from the current moment until the time picker
                            // replaces them.
                            newDate.set(year, month, day);
                            TimePickerDialog timePicker = new TimePickerDialog(getActivity(), R.style.DatePickerDialogTheme,
                                    new TimePickerDialog.OnTimeSetListener() {
                                        @Override
                                        public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                            // Seconds keep the value from when newDate was
                                            // created, because only the hour and minute are set.
                                            // Choosing 14:05 with sdf's "hh ... aa" pattern gives
                                            // "02:05:ss PM" after the date.
                                            newDate.set(Calendar.HOUR_OF_DAY, hour);
                                            newDate.set(Calendar.MINUTE, minute);
                                            String formattedDate = sdf.format(newDate.getTime());
                                            et_DueDatetime.setText(formattedDate + "");
                                        }
                                    }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false);
                            timePicker.show();
                        }
                    }, cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH)
            );
            datePicker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same chain as showDueDatePickerDialog, but writes into et_Datetime, the appointment date
     * checked on submit.
     */
    private void showDatePickerDialog() {
        try {
            Calendar cal = Calendar.getInstance();
            DatePickerDialog datePicker = new DatePickerDialog(getActivity(), R.style.DatePickerDialogTheme,
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            final Calendar newDate = Calendar.getInstance();
                            newDate.set(year, month, day);
                            TimePickerDialog timePicker = new TimePickerDialog(getActivity(), R.style.DatePickerDialogTheme,
                                    new TimePickerDialog.OnTimeSetListener() {
                                        @Override
                                        public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                            newDate.set(Calendar.HOUR_OF_DAY, hour);
                                            newDate.set(Calendar.MINUTE, minute);
                                            String formattedDate = sdf.format(newDate.getTime());
                                            et_Datetime.setText(formattedDate + "");
                                        }
                                    }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false);
                            timePicker.show();
                        }
                    }, cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH)
            );
            datePicker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @SuppressLint("LongLogTag")
    private void GetUserRegistrationResponseHandle(String result) {
        try {
            JSONObject responseObject = new JSONObject(result.toString());
            String val = responseObject.getString("InsertCustomerRegistrationAndServiceDataResult");
            Log.e("onSuccess getlocationDetailsList resp:", "-" + val.toString());
            Gson gS = new Gson();
            JSONArray jArray = new JSONArray(val.toString());
            CommonResp commonResp = gS.fromJson(jArray.get(0).toString(), CommonResp.class);

            // Any status other than "ERROR" (case-insensitive) is treated as success, and
            // StatusMsg becomes the success dialog's title.
            if (commonResp != null && !commonResp.Status.equalsIgnoreCase("ERROR"))
            {
                showSuccessMessage(commonResp.StatusMsg);
            }
            else
                {
                String status = commonResp.StatusMsg;
                alertMessages.showErrorMessage("" + status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows the server message in a success dialog; the host activity stays open until the user
     * confirms it.
     */
    private void showSuccessMessage(String message) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(message)
                .setConfirmClickListener(new ResultOk())
                .show();
    }
    class ResultOk implements SweetAlertDialog.OnSweetClickListener {
        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            // The result is set before finish so the activity that launched this one receives
            // result code 1.
            getActivity().setResult(1);
            getActivity().finish();
            sweetAlertDialog.dismissWithAnimation();
        }
    }
    /**
     * Handles only request id 1; onApiFailure and onApiFinish do nothing, so a failed submit shows
     * no message.
     */
    public class GetUserRegistration implements ApiManager.onApiListener {
        @Override
        public void onApiSuccess(int apiID, int statusCode, String result) {
            if (apiID == 1) {
                GetUserRegistrationResponseHandle(result);
            }
        }

        @Override
        public void onApiFailure(int apiID, int statusCode, String failureResponse) {
        }

        @Override
        public void onApiFinish(int apiID, int statusCode, String result) {
        }
    }
}
