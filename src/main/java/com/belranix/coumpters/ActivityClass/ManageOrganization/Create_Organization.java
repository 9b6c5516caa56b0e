/*
 * Activity form that creates, updates or deletes an organization record through ApiManager, and
 * also holds static helpers that check a GSTIN's format and mod-36 check character. On start it
 * reads the intent to pick create or update mode and prefill the fields, registers one listener,
 * and asks for area and city suggestion data with request type 9. The area and city fields open
 * searchable pick lists built from that data, and the plus icons let the user type a new name
 * instead. Saving sends request 14 and deleting sends request 20; every reply comes back to the
 * same listener, which routes by request type. A successful save or delete shows a dialog whose
 * confirm button may store the organization name in PreferenceClass and then closes the screen
 * with result 1.
 */
package com.belranix.coumpters.ActivityClass.ManageOrganization;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.belranix.coumpters.ActivityClass.ManageCustome.ContactClass;
import com.belranix.coumpters.Adapter.Org_AreaFilterAdapter;
import com.belranix.coumpters.Adapter.Org_CityFilterAdapter;
import com.belranix.coumpters.CommanClass.AlertMessages;
import com.belranix.coumpters.CommanClass.ApiManager;
import com.belranix.coumpters.CommanClass.PreferenceClass;
import com.belranix.coumpters.CommanClass.Utils;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.CommonResp;
import com.belranix.coumpters.ReqNRepClass.GetAllOrganizationListResp;
import com.belranix.coumpters.ReqNRepClass.GetFilterDataResp;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class Create_Organization extends AppCompatActivity implements View.OnClickListener {
    ImageView Img_Next, Img_Back, Img_AddArea, Img_AddCity,Img_Delete;
    /**
     * Request code passed with the READ_CONTACTS permission request in onClick.
     */
    private static final int PERMISSION_REQUEST_CONTACT = 99;
    RelativeLayout Rl_Contact;
    EditText et_ContactPersonName, et_GstNO, et_MobileNo, et_PersonName, et_Address, et_Area, et_City, et_Pincode;
    Org_AreaFilterAdapter areaFilterAdapter;
    Org_CityFilterAdapter cityFilterAdapter;
    GetFilterDataResp getFilterDataResp;
    AlertMessages alertMessages;
    ApiManager apiManager;
    /**
     * -1 means nothing picked yet; otherwise it is a position in the filtered adapter at the
     * moment of the click, not an index into the server list.
     */
    int selectedAreaPos = -1, selectedCityPos = -1;
    /**
     * Set both by picks from the lists and by the add dialogs; an area pick also overwrites the
     * city and pincode.
     */
    String selectedAreaName = "", selectedCityName = "", selectedPincode = "";
    TextView toolbar_title;
    boolean isUpdate;
    int selectedCustmerID;
    String selectedCustmerName = "";
    /**
     * Stays 0 in create mode, and 0 is what request 14 sends for a new record; setAllData replaces
     * it with the loaded ID in update mode.
     */
    int Organizationid = 0;
    GetAllOrganizationListResp getAllOrganizationListResp;

    /**
     * Because String.matches must cover the whole input, this accepts exactly 15 characters: 2
     * digits, 5 letters, 4 digits, 1 letter, one character from 1-9 or a letter, a literal
     * uppercase Z, and one final letter or digit.
     */
    public static final String GSTINFORMAT_REGEX = "[0-9]{2}[a-zA-Z]{5}[0-9]{4}[a-zA-Z]{1}[1-9A-Za-z]{1}[Z]{1}[0-9a-zA-Z]{1}";
    /**
     * A character's index in this string is its code point (0-9 are 0-9, A is 10, Z is 35), and
     * the string's length of 36 is the modulus used by the check-character calculation.
     */
    public static final String GSTN_CODEPOINT_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    // CHECK PATERN FOR GSTNO
    private static boolean validGSTIN(String gstin) throws Exception {
        if (!checkPattern(gstin, GSTINFORMAT_REGEX)) {
        } else {
            return verifyCheckDigit(gstin);
        }
        return false;
    }

    /**
     * Trims only the local copy, so surrounding spaces are ignored for the match, but the caller's
     * string keeps them.
     */
    public static boolean checkPattern(String gstinWthCheckDigit, String pattern) {
        gstinWthCheckDigit = gstinWthCheckDigit.trim();
        return gstinWthCheckDigit.matches(pattern);
    }

    private static boolean verifyCheckDigit(String gstinWithCheckDigit) throws Exception {
        String newGstnWithCheckDigit = getGSTINWithCheckDigit(gstinWithCheckDigit.substring(0, gstinWithCheckDigit.length() - 1));
        return gstinWithCheckDigit.trim().equals(newGstnWithCheckDigit);
    }

    /**
     * Appends the check character to the given prefix and returns the result; the input is trimmed
     * and upper-cased for the calculation, but the untrimmed original is what gets returned with
     * the character added.
     */
    public static String getGSTINWithCheckDigit(String gstinWthoutCheckDigit) throws Exception {
        int factor = 2;
        int sum = 0;
        int checkCodePoint = 0;
        char[] cpChars;
        char[] inputChars;
        try {
            // A null input is reported as an Exception with a message instead of failing later on
            // trim().
            if (gstinWthoutCheckDigit == null) {
                throw new Exception("GSTIN supplied for checkdigit " +
                        "calculation is null");
            }
            cpChars = GSTN_CODEPOINT_CHARS.toCharArray();
            inputChars = gstinWthoutCheckDigit.trim().toUpperCase().toCharArray();
            int mod = cpChars.length;

            // Walks the characters from right to left, so the rightmost one is weighted by 2, the
            // next by 1, and so on.
            for (int i = inputChars.length - 1; i >= 0; i--) {
                // A character that is not in the 36-character set keeps codePoint -1, and that
                // value still goes into the product and the sum.
                int codePoint = -1;
                for (int j = 0; j < cpChars.length; j++) {
                    if (cpChars[j] == inputChars[i]) {
                        codePoint = j;
                    }
                }
                // Example: a rightmost 'Z' has code point 35 and factor 2, so its product is 70.
                int digit = factor * codePoint;
                factor = (factor == 2) ? 1 : 2;
                // Folds the product back under 36 by adding its base-36 "digits": 70 becomes 70/36
                // + 70%36 = 1 + 34 = 35. Since the largest product is 35*2 = 70, one fold is
                // always enough.
                digit = (digit / mod) + (digit % mod);
                sum += digit;
            }

            // The outer % mod turns a sum that is already a multiple of 36 into 0 instead of 36,
            // which would fall outside cpChars. Example for "A1": '1' gives 1*2 = 2 and 'A' gives
            // 10*1 = 10, so the sum is 12, the check point is (36-12)%36 = 24, and the result is
            // "A1O".
            checkCodePoint = (mod - (sum % mod)) % mod;

            return gstinWthoutCheckDigit + cpChars[checkCodePoint];
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create__organization);
        // Any exception while finding and wiring the views is printed and swallowed, so the screen
        // stays open with whatever was set up before the failure.
        try {
            FindControlsView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void FindControlsView() {
        // Defaults to create mode when the caller sends no "isUpdate" extra.
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(isUpdate ? "Update Organization" : "Create Organization");
        toolbar_title.setTextColor(Color.WHITE);
        // In update mode setAllData reads this extra and expects at least one entry in
        // listAllOrganizationListInfo.
        getAllOrganizationListResp = (GetAllOrganizationListResp) getIntent().getSerializableExtra("organizationdetail");
        alertMessages = new AlertMessages(this);
        apiManager = new ApiManager(this);
        // The listener is registered before any request is sent, so the type 9 reply below reaches
        // GetOrganizationCreate.onApiSuccess.
        apiManager.setListener(new GetOrganizationCreate());
        areaFilterAdapter = new Org_AreaFilterAdapter(this);
        cityFilterAdapter = new Org_CityFilterAdapter(this);
        Img_Next = (ImageView) findViewById(R.id.Img_Next);
        Img_Back = (ImageView) findViewById(R.id.Img_Back);
        et_MobileNo = (EditText) findViewById(R.id.et_MobileNo);
        et_PersonName = (EditText) findViewById(R.id.et_PersonName);
        et_Address = (EditText) findViewById(R.id.et_Address);
        et_Area = (EditText) findViewById(R.id.et_Area);
        et_City = (EditText) findViewById(R.id.et_City);
        et_ContactPersonName = (EditText) findViewById(R.id.et_ContactPersonName);
        et_GstNO = (EditText) findViewById(R.id.et_GstNO);
        et_Pincode = (EditText) findViewById(R.id.et_Pincode);
        Img_AddArea = (ImageView) findViewById(R.id.Img_AddArea);
        Img_AddCity = (ImageView) findViewById(R.id.Img_AddCity);
        Img_Delete = (ImageView) findViewById(R.id.Img_Delete);
        Rl_Contact = (RelativeLayout) findViewById(R.id.Rl_Contact);
        Img_Next.setVisibility(View.VISIBLE);
       Img_Next.setImageDrawable(getResources().getDrawable(R.drawable.ic_true));
        Img_Next.setOnClickListener(this);
        Img_Back.setOnClickListener(this);
        et_Area.setOnClickListener(this);
        et_City.setOnClickListener(this);
        Img_AddArea.setOnClickListener(this);
        Img_Delete.setOnClickListener(this);
        Img_AddCity.setOnClickListener(this);
        Rl_Contact.setOnClickListener(this);
        et_ContactPersonName.setOnClickListener(this);
        // Loads the area and city suggestion lists; until that reply has been handled, tapping the
        // area or city field does nothing.
        apiManager.GetDataFilter(9);
        if (isUpdate) {
            // The delete icon shows only in update mode, so a delete always uses an ID loaded by
            // setAllData, never the create-mode 0.
            Img_Delete.setVisibility(View.VISIBLE);
            setAllData();
        }
    }

    private void setAllData() {
        // Only the first organization in the passed response is used, both for the fields and for
        // the ID sent with save and delete.
        Organizationid=getAllOrganizationListResp.listAllOrganizationListInfo.get(0).OrganizationId;
        et_PersonName.setText(getAllOrganizationListResp.listAllOrganizationListInfo.get(0).OrganizationName);
        selectedCustmerName = getAllOrganizationListResp.listAllOrganizationListInfo.get(0).OrganizationContactPerson;
        et_ContactPersonName.setText(selectedCustmerName);
        et_MobileNo.setText(getAllOrganizationListResp.listAllOrganizationListInfo.get(0).MobileNo);
        et_Address.setText(getAllOrganizationListResp.listAllOrganizationListInfo.get(0).Address);
        et_Area.setText(getAllOrganizationListResp.listAllOrganizationListInfo.get(0).Area);
        et_City.setText(getAllOrganizationListResp.listAllOrganizationListInfo.get(0).City);
        et_Pincode.setText(getAllOrganizationListResp.listAllOrganizationListInfo.get(0).Pincode);
        et_GstNO.setText(getAllOrganizationListResp.listAllOrganizationListInfo.get(0).GSTNo);
    }

    @Override
    public void onClick(View v) {
        Intent int_contact;
        switch (v.getId()) {
            case R.id.Img_Next:
                try {
                    String mobileNo = et_MobileNo.getText().toString();
                    String personName = et_PersonName.getText().toString();
                    String Address = et_Address.getText().toString();
                    String Area = et_Area.getText().toString();
                    String City = et_City.getText().toString();
                    String Pincode = et_Pincode.getText().toString();
                    String GstNO = et_GstNO.getText().toString();
                    String ContactPersonName = et_ContactPersonName.getText().toString();
                    // Only the organization name and the address are required; mobile, area, city,
                    // pincode, GST number and contact person are sent exactly as typed, even when
                    // empty.
                    if (Utils.isEmpty(personName)) {
                        alertMessages.showWarningMessage("Select Organization Name!");
                    }  else if (Utils.isEmpty(Address)) {
                        alertMessages.showWarningMessage("Select Address Name!");
                    }
                    else {
                        // Create and update both use request type 14 and differ only in the ID: 0
                        // makes a new record, the loaded ID changes an existing one.
                        if (isUpdate){
                            apiManager.GetOrganizationCreate(14,Organizationid, mobileNo, personName, ContactPersonName, Address, Area, City, Pincode, GstNO);
                        } else {
                            apiManager.GetOrganizationCreate(14,0, mobileNo, personName, ContactPersonName, Address, Area, City, Pincode, GstNO);
                        }
                    }
                } catch (Exception e) {
                  e.printStackTrace();
                }
                break;
            case R.id.Img_Delete:
                showDeleteConfirmation("Are you sure you want to delete this organization?");
                break;
            case R.id.et_City:
                try {
                    // The pick list opens only after the filter reply has arrived and contains at
                    // least one city; otherwise the tap is ignored.
                    if (getFilterDataResp != null && getFilterDataResp.listGetCityFilterInfo != null && getFilterDataResp.listGetCityFilterInfo.size() > 0) {
                        showListViewDialog("Select City Name", et_City, 2);
                    }
                } catch (Exception e) {
                  e.printStackTrace();
                }
                break;
            case R.id.et_Area:
                try {
                    if (getFilterDataResp != null && getFilterDataResp.listGetAreaFilterInfo != null && getFilterDataResp.listGetAreaFilterInfo.size() > 0) {
                        showListViewDialog("Select Area Name", et_Area, 1);
                    }
                } catch (Exception e) {
                 e.printStackTrace();
                }
                break;
            case R.id.Img_Back:
                onBackPressed();
                break;
            case R.id.Img_AddArea:
                try {
                    showCreateAreaDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.Img_AddCity:
                try {
                    showCreateCityDialog();
                } catch (Exception e) {
                  e.printStackTrace();
                }
                break;
            case R.id.Rl_Contact:
                // Below API 23 permissions are granted at install time, so the contact picker
                // opens at once; from 23 on, READ_CONTACTS is checked at runtime first.
                if (Build.VERSION.SDK_INT >= 23) {
                    int hasReadContactPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
                    if (hasReadContactPermission == PackageManager.PERMISSION_GRANTED) {
                        // Request code 2 is the value onActivityResult checks to fill in the
                        // picked contact's number and name.
                        int_contact = new Intent(this, ContactClass.class);
                        startActivityForResult(int_contact, 2);
                    } else {
                        // When Android asks for a rationale, an explanation dialog is shown first
                        // and the permission is requested only once that dialog is dismissed;
                        // otherwise it is requested directly. In both cases the picker does not
                        // open on this tap.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("Contacts access needed");
                            builder.setPositiveButton(android.R.string.ok, null);
                            builder.setMessage("please confirm Contacts access");
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @TargetApi(Build.VERSION_CODES.M)
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    requestPermissions(
                                            new String[]
                                                    {Manifest.permission.READ_CONTACTS}
                                            , PERMISSION_REQUEST_CONTACT);
                                }
                            });
                            builder.show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSION_REQUEST_CONTACT);
                        }
                    }
                } else {
                    int_contact = new Intent(this, ContactClass.class);
                    startActivityForResult(int_contact, 2);
                }
                break;
        }
    }

    /**
     * Lets the user type an area name that is not in the suggestion list; the name is only put
     * into et_Area and reaches the server with the next save (request 14).
     */
    public void showCreateAreaDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Create_Organization.this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.lead_producttype_dialog, null);
        builder.setView(view);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        final TextInputLayout Txt_ProductType = view.findViewById(R.id.Txt_ProductType);
        TextView Txt_Title = view.findViewById(R.id.Txt_Title);
        RelativeLayout Img_Close = view.findViewById(R.id.Img_Close);
        RelativeLayout Rl_Submit = view.findViewById(R.id.Rl_Submit);
        RelativeLayout Rl_Reject = view.findViewById(R.id.Rl_Reject);
        final EditText et_ProductType = view.findViewById(R.id.et_ProductType);
        Txt_ProductType.setHint("Area Name");
        Txt_Title.setText("Add Area");
        // The animation style is set before show() so it applies to the dialog's first appearance.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Img_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Rl_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedAreaName = et_ProductType.getText().toString();
                et_Area.setText(selectedAreaName);
                dialog.dismiss();
            }
        });
        Rl_Reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedAreaName = "";
                et_ProductType.setText("");
                et_Area.setText(selectedAreaName);
            }
        });
    }

    /**
     * Same dialog layout and flow as the area dialog, but the typed name goes into et_City.
     */
    public void showCreateCityDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Create_Organization.this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.lead_producttype_dialog, null);
        builder.setView(view);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        final TextInputLayout Txt_ProductType = view.findViewById(R.id.Txt_ProductType);
        TextView Txt_Title = view.findViewById(R.id.Txt_Title);
        RelativeLayout Img_Close = view.findViewById(R.id.Img_Close);
        RelativeLayout Rl_Submit = view.findViewById(R.id.Rl_Submit);
        RelativeLayout Rl_Reject = view.findViewById(R.id.Rl_Reject);
        final EditText et_ProductType = view.findViewById(R.id.et_ProductType);
        Txt_ProductType.setHint("City Name");
        Txt_Title.setText("Add City");
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Img_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Rl_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedCityName = et_ProductType.getText().toString();
                et_City.setText(selectedCityName);
                dialog.dismiss();
            }
        });
        Rl_Reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedCityName = "";
                et_ProductType.setText("");
                et_City.setText(selectedCityName);
            }
        });
    }

    @SuppressLint("LongLogTag")
    private void GetDataFilterResponseHandle(String message) {
        try {
            JSONObject json = new JSONObject(message.toString());
            String jsonResp = json.getString("GetAutoSuggestListResult");
            Log.e("onSuccess getupdatelead resp:", "-" + jsonResp.toString());
            // Both adapters are cleared before parsing, so a reply that fails to parse leaves them
            // empty instead of holding old entries.
            areaFilterAdapter.clearAll();
            cityFilterAdapter.clearAll();
            getFilterDataResp = new Gson().fromJson(new JSONArray(jsonResp.toString()).get(0).toString(), GetFilterDataResp.class);
            // Any Status other than "ERROR" (case is ignored) counts as success.
            if (getFilterDataResp != null && !getFilterDataResp.Status.equalsIgnoreCase("ERROR")) {
                // The area and city adapters are filled only when the customer list in the same
                // reply is non-empty; otherwise they stay cleared, although getFilterDataResp
                // still holds the lists for showListViewDialog.
                if (getFilterDataResp.listGetCustFilterInfo != null && getFilterDataResp.listGetCustFilterInfo.size() > 0) {
                    areaFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetAreaFilterInfo);
                    cityFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetCityFilterInfo);
                }
            } else {
                String StatusMsg = getFilterDataResp.StatusMsg;
                alertMessages.showErrorMessage("" + StatusMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("LongLogTag")
    private void GetOrganizationCreateResponseHandle(String message) {
        try {
            JSONObject json = new JSONObject(message.toString());
            String jsonResp = json.getString("Create_OrganizationResult");
            Log.e("onSuccess organizationcreate resp:", "-" + jsonResp.toString());
            CommonResp commonResp = new Gson().fromJson(new JSONArray(jsonResp.toString()).get(0).toString(), CommonResp.class);
            if (commonResp != null && !commonResp.Status.equalsIgnoreCase("ERROR")) {
                showSuccessMessage(commonResp.StatusMsg);
            } else {
                String StatusMsg = commonResp.StatusMsg;
                alertMessages.showErrorMessage("" + StatusMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @SuppressLint("LongLogTag")
    private void GetDeleteOrganizationResponseHandle(String message) {
        try {
            JSONObject json = new JSONObject(message.toString());
            String jsonResp = json.getString("Delete_OrganizationResult");
            Log.e("onSuccess delete organization resp:", "-" + jsonResp.toString());
            CommonResp commonResp = new Gson().fromJson(new JSONArray(jsonResp.toString()).get(0).toString(), CommonResp.class);
            if (commonResp != null && !commonResp.Status.equalsIgnoreCase("ERROR")) {
                showSuccessMessage(commonResp.StatusMsg);
            } else {
                String StatusMsg = commonResp.StatusMsg;
                alertMessages.showErrorMessage("" + StatusMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * type 1 shows the area list and type 2 the city list; appCompatEditText is the field that
     * receives the chosen name.
     */
    private void showListViewDialog(String Title, final EditText appCompatEditText, final int type) {
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.view_search_alert_dialog, null);
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(dialoglayout);
        final AlertDialog dialog = alertDialog.show();
        final EditText etSearch = dialoglayout.findViewById(R.id.etSearch);
        ListView listView = (ListView) dialoglayout.findViewById(R.id.listView);
        TextView tvTitle = (TextView) dialoglayout.findViewById(R.id.tvTitle);
        tvTitle.setText(Title);
        // Both adapters are refilled from the stored reply each time the dialog opens, before one
        // of them is attached to this dialog's list.
        areaFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetAreaFilterInfo);
        cityFilterAdapter.addAll((ArrayList) getFilterDataResp.listGetCityFilterInfo);
        if (type == 1) {
            listView.setAdapter(areaFilterAdapter);
        } else if (type == 2) {
            listView.setAdapter(cityFilterAdapter);


        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (type == 1) {
                    if (getFilterDataResp.listGetAreaFilterInfo != null) {
                        // Filtering is always run against the full list from the reply, so
                        // deleting characters from the query brings entries back.
                        areaFilterAdapter.filter(s.toString(), (ArrayList) getFilterDataResp.listGetAreaFilterInfo);
                    }
                } else if (type == 2) {
                    if (getFilterDataResp.listGetCityFilterInfo != null) {
                        cityFilterAdapter.filter(s.toString(), (ArrayList) getFilterDataResp.listGetCityFilterInfo);
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current, possibly filtered, contents, which
                // is why the item is read from the adapter and not from the reply list.
                if (type == 1) {
                    selectedAreaPos = position;
                    // Picking an area also fills city and pincode from that same entry,
                    // overwriting anything typed or picked there earlier.
                    selectedAreaName = areaFilterAdapter.getItem(selectedAreaPos).Area;
                    selectedCityName = areaFilterAdapter.getItem(selectedAreaPos).City;
                    selectedPincode = areaFilterAdapter.getItem(selectedAreaPos).Pincode;
                    et_City.setText(selectedCityName);
                    et_Pincode.setText(selectedPincode);
                    setSelectedItem(appCompatEditText, selectedAreaName);
                } else if (type == 2) {
                    selectedCityPos = position;
                    selectedCityName = cityFilterAdapter.getItem(selectedCityPos).City;
                    setSelectedItem(appCompatEditText, selectedCityName);
                }
                dialog.dismiss();
                // Clearing the query after dismiss runs the filter again with an empty string on
                // the adapter, which is kept in a field and reused the next time a list opens.
                etSearch.setText("");
            }
        });


    }

    private void setSelectedItem(EditText appCompatEditText, String item) {
        // String concatenation turns a null item into the text "null" instead of throwing.
        appCompatEditText.setText("" + item);
    }

    private void showSuccessMessage(String error) {
        // The confirm button runs ResultOk, which closes this screen.
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(error).setConfirmClickListener(new ResultOk()).show();
    }

    class ResultOk implements SweetAlertDialog.OnSweetClickListener {
        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {

            // All three recognized flag values lead to the same step, storing the organization
            // name from et_PersonName; any other value skips the store but still closes the
            // screen.
            if (PreferenceClass.getGenerateLead().equalsIgnoreCase("GenerateLead")) {
                PreferenceClass.putGenerateLeadValue(et_PersonName.getText().toString());
            } else if (PreferenceClass.getGenerateLead().equalsIgnoreCase("CreateOrganization")) {
                PreferenceClass.putGenerateLeadValue(et_PersonName.getText().toString());
            } else if (PreferenceClass.getGenerateLead().equalsIgnoreCase("CreateLeadOrganization")) {
                PreferenceClass.putGenerateLeadValue(et_PersonName.getText().toString());
            }
            // Result code 1 is also what onBackPressed returns, so the caller gets the same code
            // whether or not anything was saved.
            setResult(1);
            finish();
            sweetAlertDialog.dismissWithAnimation();
        }
    }
    /**
     * It cannot be cancelled by touching outside or pressing back. "Yes" sends request 20 with the current organization ID.
     */
    private void showDeleteConfirmation(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Create_Organization.this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The positive button only sends request 20; the reply is handled by
                        // GetDeleteOrganizationResponseHandle through the shared listener.
                        apiManager.GetDeleteOrganization(20,Organizationid);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }
    private boolean isValidMobile(String phone) {
        return !Pattern.matches("[a-zA-Z]+", phone) && (phone.length() >= 10 && phone.length() <= 4);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed() finishes the activity, so the caller
        // receives code 1 on a back press as well.
        setResult(1);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reloads the area and city suggestion data with request type 9.
        if (requestCode == 1) {
            apiManager.GetDataFilter(9);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // The picked contact's number and name come from PreferenceClass, not from the
            // returned intent, and only when a contact was chosen. The name goes into the
            // organization name field.
            et_MobileNo.setText(PreferenceClass.getContactNumber());
            et_PersonName.setText(PreferenceClass.getContactName());
        }
    }

    /**
     * Single listener for all three request types this screen sends; types other than 9, 14 and 20
     * are ignored.
     */
    public class GetOrganizationCreate implements ApiManager.onApiListener {

        @Override
        public void onApiSuccess(int requestType, int statusCode, String message) {
            if (requestType == 9) {
                GetDataFilterResponseHandle(message);
            } else if (requestType == 14) {
                GetOrganizationCreateResponseHandle(message);
            } else if (requestType == 20) {
                GetDeleteOrganizationResponseHandle(message);
            }
        }

        @Override
        public void onApiFinish(int requestType, int statusCode, String message) {

        }

        @Override
        public void onApiFailure(int requestType, int statusCode, String message) {

        }

    }
}
