/*
 * Shows an executive's service leads in a ListView, one card per lead, and lets the user record
 * payment for a lead that is unpaid and has no amount. The activity feeds leads in through addAll,
 * add, clearAll or filter. Each one changes the private data list and then calls
 * notifyDataSetChanged, which makes the ListView call getView again for the visible rows. getView
 * fills a recycled card from the lead at that position and picks placeholders, visibility and row
 * shading from the lead's fields. The Submit area opens a dialog whose own Submit button passes
 * the typed amount, invoice number, remark and chosen payment type to the activity's
 * SaveServiceDone.
 */
package com.belranix.coumpters.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.coumpters.ActivityClass.Executive.ListAll_Executive_Lead;
import com.belranix.coumpters.CommanClass.Utils;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.GetAllLeadsInfo;

import java.util.ArrayList;

/**
 * Every change to the list goes through this class's own methods, and each of them ends with
 * notifyDataSetChanged. Callers therefore never have to refresh the ListView themselves.
 */
public class Executive_LeadsListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The list the ListView reads from. It starts empty and is cleared and refilled in place, so
     * the reference never changes.
     */
    private ArrayList<GetAllLeadsInfo> data = new ArrayList<>();
    /**
     * Typed as the concrete activity rather than Context, because the dialog code calls its
     * getLayoutInflater and SaveServiceDone.
     */
    private ListAll_Executive_Lead mContext;
    /**
     * Holds the payment type chosen in the most recently opened dialog. Every dialog this adapter
     * opens shares this one field.
     */
    String PaymentType="";

    public Executive_LeadsListAdapter(ListAll_Executive_Lead mContext) {
        super();
        // The inflater is taken from the activity once and reused for every new row in getView.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The ListView asks for this many rows, so after a filter only the matching leads are
        // shown.
        return data.size();
    }

    @Override
    public GetAllLeadsInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it follows the current list and not a particular lead.
        // After a filter, the same id can belong to a different lead.
        return position;
    }

    /**
     * Replaces the whole list with a copy of the given leads. A null argument throws after the
     * clear; the catch prints it, and the adapter is still notified, now holding an empty list.
     */
    public void addAll(ArrayList<GetAllLeadsInfo> data) {
        try {
            this.data.clear();
            this.data.addAll(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends one lead to the end and refreshes. The lead is not checked against the search text
     * of any filter already applied.
     */
    public void add(GetAllLeadsInfo data) {
        try {
            this.data.add(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list so the ListView shows no rows. The clear and the notify still run if the
     * list is already empty.
     */
    public void clearAll() {
        try {
            this.data.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the item layout is not attached here; the ListView adds
            // the returned view itself.
            convertView = inflater.inflate(R.layout.list_item_executive_leads, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
            holder.Txt_CustName = (TextView) convertView.findViewById(R.id.Txt_CustName);

            holder.Txt_ProductType = (TextView) convertView.findViewById(R.id.Txt_ProductType);
            holder.Txt_Servicetype = (TextView) convertView.findViewById(R.id.Txt_Servicetype);
            holder.Txt_Executivename = (TextView) convertView.findViewById(R.id.Txt_Executivename);
            holder.Txt_Prioritytype = (TextView) convertView.findViewById(R.id.Txt_Prioritytype);
            holder.Txt_Servicedate = (TextView) convertView.findViewById(R.id.Txt_Servicedate);
            holder.Txt_LastDate = (TextView) convertView.findViewById(R.id.Txt_LastDate);
            holder.Txt_AmountPaid = (TextView) convertView.findViewById(R.id.Txt_AmountPaid);

            holder.Txt_Address = (TextView) convertView.findViewById(R.id.Txt_Address);
            holder.Txt_Aera = (TextView) convertView.findViewById(R.id.Txt_Aera);
            holder.Txt_City = (TextView) convertView.findViewById(R.id.Txt_City);
            holder.Txt_Pincode = (TextView) convertView.findViewById(R.id.Txt_Pincode);
            holder.Txt_Remark = (TextView) convertView.findViewById(R.id.Txt_Remark);

            holder.Txt_OrganizationName = (TextView) convertView.findViewById(R.id.Txt_OrganizationName);
            holder.Txt_ServiceStatus = (RelativeLayout) convertView.findViewById(R.id.Txt_ServiceStatus);
            holder.Rl_Status = (RelativeLayout) convertView.findViewById(R.id.Rl_Status);
            holder.Rl_Submit = (RelativeLayout) convertView.findViewById(R.id.Rl_Submit);
            holder.LL_AmtSubmit = (LinearLayout) convertView.findViewById(R.id.LL_AmtSubmit);
            holder.LL_Remark = (LinearLayout) convertView.findViewById(R.id.LL_Remark);
            holder.LL_Area = (LinearLayout) convertView.findViewById(R.id.LL_Area);
            holder.LL_ExeName = (LinearLayout) convertView.findViewById(R.id.LL_ExeName);
            holder.LL_Organization = (LinearLayout) convertView.findViewById(R.id.LL_Organization);
            holder.LL_ServiceDate = (LinearLayout) convertView.findViewById(R.id.LL_ServiceDate);
            holder.LL_Product = (LinearLayout) convertView.findViewById(R.id.LL_Product);
            holder.LL_Type = (LinearLayout) convertView.findViewById(R.id.LL_Type);
            holder.LL_Address = (LinearLayout) convertView.findViewById(R.id.LL_Address);
            holder.view_excecutiveline = convertView.findViewById(R.id.view_excecutiveline);
            holder.view_area_line = convertView.findViewById(R.id.view_area_line);
            holder.view_Organization = convertView.findViewById(R.id.view_Organization);

            holder.Txt_PaymetMode = (TextView) convertView.findViewById(R.id.Txt_PaymetMode);
            holder.Rl_AmountStatus = (RelativeLayout) convertView.findViewById(R.id.Rl_AmountStatus);

            // Each text falls back to a dash when Utils.isNotEmpty rejects the value, so a blank
            // field still shows a visible placeholder.
            holder.Txt_CustName.setText(Utils.isNotEmpty(data.get(position).CustomerName) ? data.get(position).CustomerName : "-");
            holder.Txt_ProductType.setText(Utils.isNotEmpty(data.get(position).ProductType) ? data.get(position).ProductType : "-");
            holder.Txt_Servicetype.setText(Utils.isNotEmpty(data.get(position).ServiceType) ? data.get(position).ServiceType : "-");
            holder.Txt_Executivename.setText(Utils.isNotEmpty(data.get(position).ExecutiveName) ? data.get(position).ExecutiveName : "-");
            holder.Txt_Prioritytype.setText(Utils.isNotEmpty(data.get(position).PriorityType) ? data.get(position).PriorityType : "-");
            // Dashes in the scheduled date, due date, remark and address parts are turned into
            // slashes before display; for example "a-b-c" becomes "a/b/c". The check runs on the
            // converted string.
            holder.Txt_Servicedate.setText(Utils.isNotEmpty(data.get(position).ServiceScheduledDateTime.replace("-", "/")) ? data.get(position).ServiceScheduledDateTime.replace("-", "/") : "-");
            holder.Txt_LastDate.setText(Utils.isNotEmpty(data.get(position).DueDate.replace("-", "/")) ? data.get(position).DueDate.replace("-", "/") : "-");

            // The organization name falls back to an empty string rather than a dash, because its
            // row is hidden further down when the name is empty.
            holder.Txt_OrganizationName.setText(Utils.isNotEmpty(data.get(position).OrganizationName) ? data.get(position).OrganizationName : "");
            holder.Txt_Remark.setText(Utils.isNotEmpty(data.get(position).Remark.replace("-", "/")) ? data.get(position).Remark.replace("-", "/") : "-");

            // These three settings never depend on the lead. The remark row is always shown, and
            // the executive name row and its divider are always hidden on this screen.
            holder.LL_Remark.setVisibility(View.VISIBLE);
            holder.LL_ExeName.setVisibility(View.GONE);
            holder.view_excecutiveline.setVisibility(View.GONE);

            // The rupee sign is always shown, followed by the numeric amount, so an amount of 0 is
            // displayed as "₹ 0".
            holder.Txt_AmountPaid.setText("₹ " + (Utils.isNotEmpty(String.valueOf(data.get(position).Amount)) ? data.get(position).Amount : "-"));
            // INVISIBLE rather than GONE keeps the space of the payment mode line, so the card's
            // height does not change between leads with and without a mode.
            if (data.get(position).PaymentMode.equals("")) {
                holder.Txt_PaymetMode.setVisibility(View.INVISIBLE);
            } else {
                holder.Txt_PaymetMode.setVisibility(View.VISIBLE);
                holder.Txt_PaymetMode.setText("" + "Payment Mode : " + (Utils.isNotEmpty(String.valueOf(data.get(position).PaymentMode)) ? data.get(position).PaymentMode : ""));
            }

            // The status strip is green for a completed service and uses the default status
            // background otherwise.
            if (data.get(position).IsServiceComplete) {
                holder.Txt_ServiceStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.status_green_bg_card));
            } else {
                holder.Txt_ServiceStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.status_bg_card));
            }
            // The general status block is always hidden. Only the colored amount strip shows paid
            // (green) or unpaid (red).
            holder.Rl_Status.setVisibility(View.GONE);
            if (data.get(position).isAmountPaid) {
                holder.Rl_AmountStatus.setBackgroundColor(mContext.getResources().getColor(R.color.green));
            } else {
                holder.Rl_AmountStatus.setBackgroundColor(mContext.getResources().getColor(R.color.red));
            }

            // Submit is only offered for unpaid leads with no amount yet
            if (data.get(position).isAmountPaid) {
                holder.Rl_Submit.setVisibility(View.GONE);
            } else {
                // Traced: isAmountPaid false and Amount 0 shows Submit; isAmountPaid false and
                // Amount 250 hides it; isAmountPaid true hides it whatever the amount.
                if (data.get(position).Amount != 0) {
                    holder.Rl_Submit.setVisibility(View.GONE);
                }else{
                    holder.Rl_Submit.setVisibility(View.VISIBLE);
                }
            }

            // The detail rows alternate between table_view shading and transparent. Hiding the
            // organization row moves every row below it up by one place, so the shading of each
            // row is swapped to keep the stripes alternating.
            if (data.get(position).OrganizationName.equals("")) {
                holder.LL_Organization.setVisibility(View.GONE);
                holder.view_Organization.setVisibility(View.GONE);
                holder.LL_ServiceDate.setBackgroundColor(mContext.getResources().getColor(R.color.table_view));
                holder.LL_Product.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                holder.LL_Type.setBackgroundColor(mContext.getResources().getColor(R.color.table_view));
                holder.LL_Address.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                holder.LL_Area.setBackgroundColor(mContext.getResources().getColor(R.color.table_view));
                holder.LL_Remark.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            } else {
                holder.LL_Organization.setVisibility(View.VISIBLE);
                holder.view_Organization.setVisibility(View.VISIBLE);
                holder.LL_ServiceDate.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                holder.LL_Product.setBackgroundColor(mContext.getResources().getColor(R.color.table_view));
                holder.LL_Type.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                holder.LL_Address.setBackgroundColor(mContext.getResources().getColor(R.color.table_view));
                holder.LL_Area.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                holder.LL_Remark.setBackgroundColor(mContext.getResources().getColor(R.color.table_view));
            }
            // Fall back to the organization's address when the lead has none
            if (data.get(position).Address.equalsIgnoreCase("")) {
                holder.Txt_Address.setText(Utils.isNotEmpty(data.get(position).OrganizationAddress.replace("-", "/")) ? data.get(position).OrganizationAddress.replace("-", "/") : "-");
                holder.Txt_Aera.setText(Utils.isNotEmpty(data.get(position).OrganizationArea.replace("-", "/")) ? data.get(position).OrganizationArea.replace("-", "/") : "-");
                holder.Txt_City.setText(Utils.isNotEmpty(data.get(position).OrganizationCity.replace("-", "/")) ? data.get(position).OrganizationCity.replace("-", "/") : "-");
                holder.Txt_Pincode.setText(Utils.isNotEmpty(data.get(position).OrganizationPincode.replace("-", "/")) ? data.get(position).OrganizationPincode.replace("-", "/") : "-");
            } else {
                holder.Txt_Address.setText(Utils.isNotEmpty(data.get(position).Address.replace("-", "/")) ? data.get(position).Address.replace("-", "/") : "-");
                holder.Txt_Aera.setText(Utils.isNotEmpty(data.get(position).Area.replace("-", "/")) ? data.get(position).Area.replace("-", "/") : "-");
                holder.Txt_City.setText(Utils.isNotEmpty(data.get(position).City.replace("-", "/")) ? data.get(position).City.replace("-", "/") : "-");
                holder.Txt_Pincode.setText(Utils.isNotEmpty(data.get(position).Pincode.replace("-", "/")) ? data.get(position).Pincode.replace("-", "/") : "-");
            }

            // The area row is hidden only when all six area, city and pincode fields, of both the
            // lead and the organization, are empty. Filling any one of them keeps the row.
            if (Utils.isEmpty(data.get(position).OrganizationArea)
                    && Utils.isEmpty(data.get(position).OrganizationCity)
                    && Utils.isEmpty(data.get(position).OrganizationPincode)
                    && Utils.isEmpty(data.get(position).Area)
                    && Utils.isEmpty(data.get(position).City)
                    && Utils.isEmpty(data.get(position).Pincode)
                    ) {
                holder.LL_Area.setVisibility(View.GONE);
                holder.view_area_line.setVisibility(View.GONE);
                // This overrides the remark shading set above, because removing the area row
                // shifts the remark row's place. Traced: with no organization and the area row
                // hidden, the remark gets table_view; with no organization and the area row shown,
                // it gets transparent, which is the same value set earlier.
                holder.LL_Remark.setBackgroundColor(mContext.getResources().getColor(data.get(position).OrganizationName.equals("") ? R.color.table_view : R.color.transparent));
            } else {
                holder.LL_Area.setVisibility(View.VISIBLE);
                holder.view_area_line.setVisibility(View.VISIBLE);
                holder.LL_Remark.setBackgroundColor(mContext.getResources().getColor(data.get(position).OrganizationName.equals("") ? R.color.transparent : R.color.table_view));
            }

            // The listener is set again on every bind, replacing the one left by the card's
            // previous lead. The position it captures is therefore the one this card now shows.
            holder.Rl_Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built on the activity, because an AlertDialog needs an
                    // activity context to attach its window.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    final View dialogView = mContext.getLayoutInflater().inflate(R.layout.resolve_service_dialog, null);
                    builder.setView(dialogView);
                    final AlertDialog alertDialog = builder.create();
                    RelativeLayout Img_Close = (RelativeLayout) dialogView.findViewById(R.id.Img_Close);
                    final EditText et_Amount = (EditText) dialogView.findViewById(R.id.et_Amount);
                    final EditText et_InvoiceNo = (EditText) dialogView.findViewById(R.id.et_InvoiceNo);
                    final EditText et_Remark = (EditText) dialogView.findViewById(R.id.et_Remark);
                    RelativeLayout Rl_Submit = (RelativeLayout) dialogView.findViewById(R.id.Rl_Submit);

                    final RadioGroup groupradio = (RadioGroup) dialogView.findViewById(R.id.groupradio);
                    final RadioButton rdb_cash = (RadioButton) dialogView.findViewById(R.id.rdb_cash);
                    final RadioButton rdb_credit = (RadioButton) dialogView.findViewById(R.id.rdb_credit);
                    final RadioButton rdb_Bill = (RadioButton) dialogView.findViewById(R.id.rdb_Bill);

                    // The invoice field is prefilled with the lead's existing bill number, if it
                    // has one, so the user only types it when it is missing.
                    et_InvoiceNo.setText((Utils.isNotEmpty(data.get(position).BillNo)) ? data.get(position).BillNo : "");

                    // The window animation is set before show so that it applies when the dialog
                    // appears.
                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                    // A tap outside the dialog does not close it, so a half-filled form is not
                    // lost by accident; Img_Close closes it explicitly.
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();

                    // The choice is stored in the adapter-wide PaymentType, not in the dialog. It
                    // starts empty in each dialog, as no button is checked. A checked id outside
                    // the three buttons leaves it unchanged.
                    PaymentType = "";
                    groupradio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            try {
                                if (checkedId == R.id.rdb_cash) {
                                    PaymentType = "Cash";
                                } else if (checkedId == R.id.rdb_credit) {
                                    PaymentType = "Credit";
                                } else if (checkedId == R.id.rdb_Bill) {
                                    PaymentType = "Bill";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    Img_Close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });

                    // Pressing Submit here does not close the dialog and does not check the
                    // fields. The values are read as the text currently typed, even when it is
                    // empty.
                    Rl_Submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String Amount = et_Amount.getText().toString();
                            String InvoiceNo = et_InvoiceNo.getText().toString();
                            String Remark = et_Remark.getText().toString();
                            // position and PaymentType are read when Submit is pressed, not when
                            // the dialog opened. If filter or addAll has changed the list since
                            // then, data.get(position) returns whatever lead now sits at that
                            // index. PaymentType keeps the choice made in this dialog, or "" if
                            // none was made. The dialog is passed along so the activity
                            // can close it.
                            mContext.SaveServiceDone(position, data.get(position), Amount, InvoiceNo, Remark,PaymentType, alertDialog);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches the card's child views so getView can reach them from the tag. The constructor
     * ignores its view; getView assigns every field on every bind.
     */
    public class ViewHolder {
        public ViewHolder(View v) {
        }

        LinearLayout LL_AmtSubmit;
        LinearLayout LL_Organization, LL_ServiceDate, LL_Product, LL_Type, LL_Address;
        RelativeLayout Rl_Submit;
        View view_Organization;
        RelativeLayout Rl_Status,Rl_AmountStatus;
        TextView tvStatus, Txt_CustName, Txt_ProductType, Txt_Servicetype;
        TextView Txt_Executivename, Txt_Prioritytype, Txt_Servicedate, Txt_LastDate, Txt_AmountPaid;
        TextView Txt_Address, Txt_Aera, Txt_City, Txt_Pincode, Txt_Remark;
        TextView Txt_OrganizationName,Txt_PaymetMode;
        RelativeLayout Txt_ServiceStatus;

        View view_excecutiveline, view_area_line;
        LinearLayout LL_ExeName, LL_Area, LL_Remark;
    }




    /**
     * Rebuilds the visible list from arrayList, the caller's full list of leads. arrayList must be
     * a different list object from the adapter's own, because data is cleared first and an alias
     * would be emptied before it is read. An empty query, after lowercasing, restores every lead.
     */
    public void filter(String charText, ArrayList<GetAllLeadsInfo> arrayList) {
        // The query and every field are lowercased, so the match ignores case; for example "PUN"
        // finds a city "Pune".
        charText = charText.toLowerCase();
        data.clear();

        if (charText.length() == 0) {
            data.addAll(arrayList);
        } else {
            Log.e("adapter", data.size() + "");
            for (int i = 0; i < arrayList.size(); i++) {
                // A null lead or a null field counts as an empty string, so it matches nothing and
                // causes no exception. The fields are tried in order: customer name, organization
                // name, address, payment mode, area, city, service type and priority. The first
                // match adds the lead and skips the remaining fields, so a lead is added at most
                // once even when several fields match.
                String code = arrayList.get(i) == null || arrayList.get(i).CustomerName == null ? "" : (arrayList.get(i).CustomerName.toLowerCase());
                if (code.contains(charText)) {
                    data.add(arrayList.get(i));
                } else {
                    String code3 = arrayList.get(i) == null || arrayList.get(i).OrganizationName == null ? "" : (arrayList.get(i).OrganizationName.toLowerCase());
                    if (code3.contains(charText)) {
                        data.add(arrayList.get(i));
                    } else {
                        String code4 = arrayList.get(i) == null || arrayList.get(i).Address == null ? "" : (arrayList.get(i).Address.toLowerCase());
                        if (code4.contains(charText)) {
                            data.add(arrayList.get(i));
                        } else {

                            String code5 = arrayList.get(i) == null || arrayList.get(i).PaymentMode == null ? "" : (arrayList.get(i).PaymentMode.toLowerCase());
                            if (code5.contains(charText)) {
                                data.add(arrayList.get(i));
                            } else {

                                String code6 = arrayList.get(i) == null || arrayList.get(i).Area == null ? "" : (arrayList.get(i).Area.toLowerCase());
                                if (code6.contains(charText)) {
                                    data.add(arrayList.get(i));
                                } else {

                                    String code7 = arrayList.get(i) == null || arrayList.get(i).City == null ? "" : (arrayList.get(i).City.toLowerCase());
                                    if (code7.contains(charText)) {
                                        data.add(arrayList.get(i));
                                    } else {

                                        String code8 = arrayList.get(i) == null || arrayList.get(i).ServiceType == null ? "" : (arrayList.get(i).ServiceType.toLowerCase());
                                        if (code8.contains(charText)) {
                                            data.add(arrayList.get(i));
                                        } else {

                                            String code9 = arrayList.get(i) == null || arrayList.get(i).PriorityType == null ? "" : (arrayList.get(i).PriorityType.toLowerCase());
                                            if (code9.contains(charText)) {
                                                data.add(arrayList.get(i));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The ListView is refreshed once after the whole list is rebuilt, not once per match.
        notifyDataSetChanged();
    }

}
