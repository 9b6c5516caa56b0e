/*
 * Collects a customer's contact details and passes them to the service details form.
 * FindControlsView binds the nine text fields and the submit button once the layout is inflated.
 * Each click on submit reads every field again and runs the required-field checks in order. When
 * they pass, the values are written into the fragment's one customerInfoModel. That same model
 * object is then handed to a new ServiceDetailsFragment, which replaces this fragment in its
 * container.
 */
package com.belranix.coumpters.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.belranix.coumpters.CommanClass.AlertMessages;
import com.belranix.coumpters.CommanClass.Utils;
import com.belranix.coumpters.ModelClass.CustomerInfoModel;
import com.belranix.coumpters.R;

import java.util.regex.Pattern;

/**
 * Form for a customer's basic details. Submit checks the required fields, copies every field into
 * customerInfoModel and hands it on to the service details form.
 */
public class BasicDetailsFragment extends Fragment implements View.OnClickListener {



    AlertMessages alertMessages;

    EditText et_PersonName, et_OrganizationName, et_MobileNo, et_Address, et_Area, et_City, et_Pincode, et_GstNO, et_Department;
    Button Btn_Submit;

    /**
     * One model per fragment instance. Submitting twice overwrites the same object rather than
     * building a new one, and the next fragment receives that reference.
     */
    CustomerInfoModel customerInfoModel = new CustomerInfoModel();

    View view;

    public static BasicDetailsFragment newInstance() {

        BasicDetailsFragment basicDetailsFragment = new BasicDetailsFragment();
        Bundle bundle = new Bundle();

        basicDetailsFragment.setArguments(bundle);
        return basicDetailsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_basic_details, container, false);
        // If binding throws, the trace is printed and the inflated view is still returned. Any
        // fields bound before the failure stay set, and the rest stay null.
        try {

            FindControlsView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private void FindControlsView(View view) {
        // AlertMessages is built from the host activity here, so the warnings in onClick depend on
        // this method having run first.
        alertMessages=new AlertMessages(getActivity());

        et_PersonName = view.findViewById(R.id.et_PersonName);
        et_OrganizationName = view.findViewById(R.id.et_OrganizationName);
        et_MobileNo = view.findViewById(R.id.et_MobileNo);
        et_Address = view.findViewById(R.id.et_Address);
        et_Area = view.findViewById(R.id.et_Area);
        et_City = view.findViewById(R.id.et_City);
        et_Pincode = view.findViewById(R.id.et_Pincode);
        et_GstNO = view.findViewById(R.id.et_GstNO);
        et_Department = view.findViewById(R.id.et_Department);


        Btn_Submit = (Button) view.findViewById(R.id.Btn_Submit);

        // The fragment itself is the listener, so onClick must check the view id.
        Btn_Submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {


        // Only the submit button is routed here. The checks run in order, and the first one that
        // fails shows its warning and stops, so one tap shows at most one message.
        if (v.getId() == R.id.Btn_Submit) {
            String PersonName = et_PersonName.getText().toString();
            String OrganizationName = et_OrganizationName.getText().toString();
            String MobileNo = et_MobileNo.getText().toString();
            String Address = et_Address.getText().toString();
            String Area = et_Area.getText().toString();
            String City = et_City.getText().toString();
            String Pincode = et_Pincode.getText().toString();
            String GstNo = et_GstNO.getText().toString();
            String Department = et_Department.getText().toString();

            // Only the person name, organization name and mobile number are required. Address,
            // area, city, pincode, GST number and department may be empty and are copied as
            // entered.
            if (Utils.isEmpty(PersonName)) {
                alertMessages.showWarningMessage("Enter Persion Name!");

            } else if (Utils.isEmpty(OrganizationName)) {
                alertMessages.showWarningMessage("Enter Organization Name!");

            } else if (Utils.isEmpty(MobileNo)) {
                alertMessages.showWarningMessage("Enter Mobile Number!");

            } else if (!isValidMobile(MobileNo)) {
                alertMessages.showWarningMessage("Enter 10 digit Number !");
            } else {
                // Every field is copied only after all checks pass, so a rejected submit leaves
                // the model as it was.
                customerInfoModel.PersonName = PersonName;
                customerInfoModel.OrganizationName = OrganizationName;
                customerInfoModel.MobileNo = MobileNo;
                customerInfoModel.Address = Address;
                customerInfoModel.Area = Area;
                customerInfoModel.City = City;
                customerInfoModel.Pincode = Pincode;
                customerInfoModel.GstNo = GstNo;
                customerInfoModel.Department = Department;
                // The service form takes this one's place in the host's container and sends the same model.
                ServiceDetailsFragment serviceDetailsFragment = ServiceDetailsFragment.newInstance();
                serviceDetailsFragment.customerInfoModel = customerInfoModel;
                getFragmentManager().beginTransaction().replace(getId(), serviceDetailsFragment).commit();

            }
        }

    }


    /**
     * A number is accepted when it is exactly 10 characters long and is not made up only of
     * letters. For example, 9876543210 returns true, 12345 returns false on length, and abcdefghij
     * returns false because it is all letters.
     */
    private boolean isValidMobile(String phone) {
        boolean check;
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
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
}
