/*
 * Binds lead records (GetAllLeadsInfo) into rows of list_item_executive_leads, and lets the user
 * record a service as done from any row. The Executive_todaty_Lead screen fills the adapter
 * through addAll, add or clearAll. Each of these ends by notifying the list, so getView runs again
 * for the visible rows. getView copies one lead into its row and picks fallbacks, visibility and
 * stripe colours from the lead's fields. Tapping a row's submit area opens a dialog prefilled from
 * that lead. The dialog's submit button hands the edited values, the chosen payment type and the
 * dialog itself back to the screen's SaveServiceDone.
 */
package com.belranix.coumpters.Adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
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

import com.belranix.coumpters.ActivityClass.Executive.Executive_todaty_Lead;
import com.belranix.coumpters.CommanClass.Utils;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.GetAllLeadsInfo;

import java.util.ArrayList;

public class Executive_TodayLeadsListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Backing list for getCount, getItem and getView. It starts empty and changes only through
     * addAll, add and clearAll.
     */
    private ArrayList<GetAllLeadsInfo> data = new ArrayList<GetAllLeadsInfo>();
    /**
     * Typed as the concrete screen rather than a plain Context, because the row dialog needs its
     * getLayoutInflater and SaveServiceDone.
     */
    private Executive_todaty_Lead mContext;
    /**
     * Payment choice of the most recently opened dialog. One field serves every row, so only one
     * dialog's selection is held at a time.
     */
    String PaymentType = "";

    public Executive_TodayLeadsListAdapter(Executive_todaty_Lead executive_todaty_lead) {
        inflater = (LayoutInflater) executive_todaty_lead
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = executive_todaty_lead;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GetAllLeadsInfo getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change whenever the list is replaced.
        return position;
    }

    /**
     * Replaces the whole list. The elements are copied into data, so later changes to the caller's
     * list do not show until addAll is called again. If LeadsInfo is null, the clear has already
     * run when the NullPointerException is caught, so the list ends up empty but is still
     * refreshed.
     */
    public void addAll(ArrayList<GetAllLeadsInfo> LeadsInfo) {
        try {
            data.clear();
            data.addAll(LeadsInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends one lead at the end and redraws. A null item is stored anyway, and its binding then
     * fails inside getView's try block.
     */
    public void add(GetAllLeadsInfo item) {
        try {
            data.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Attached to each row view through setTag. getView fills its fields, and the constructor
     * leaves them unset.
     */
    public class ViewHolder {
        TextView tvStatus, Txt_CustName, Txt_ProductType, Txt_Servicetype, Txt_Executivename,
                Txt_Prioritytype, Txt_Servicedate, Txt_LastDate, Txt_AmountPaid,
                Txt_Address, Txt_Aera, Txt_City, Txt_Pincode, Txt_Remark, Txt_PaymetMode,
                Txt_OrganizationName;
        RelativeLayout Txt_ServiceStatus, Rl_Submit, Rl_Status, Rl_AmountStatus;
        LinearLayout LL_Remark, LL_AmtSubmit, LL_ExeName, LL_Area, LL_Organization, LL_ServiceDate, LL_Product,
                LL_Type, LL_Address;
        View view_excecutiveline, view_area_line, view_Organization;

        public ViewHolder(View v) {
        }
    }

    public void clearAll() {
        try {
            data.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a new row only when the list has none to reuse. A reused row already carries
        // its holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_executive_leads, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every view is looked up again on each call, so the holder always points into the row
        // being bound, whether new or reused. The whole binding sits in one try block. If a lead
        // field used below is null, for example DueDate before its replace call, the exception is
        // printed and the row keeps only the steps done before it.
        try {
            holder.tvStatus = (TextView) convertView
                    .findViewById(R.id.tvStatus);
            holder.Txt_CustName = (TextView) convertView
                    .findViewById(R.id.Txt_CustName);
            holder.Txt_ProductType = (TextView) convertView
                    .findViewById(R.id.Txt_ProductType);
            holder.Txt_Servicetype = (TextView) convertView
                    .findViewById(R.id.Txt_Servicetype);
            holder.Txt_Executivename = (TextView) convertView
                    .findViewById(R.id.Txt_Executivename);
            holder.Txt_Prioritytype = (TextView) convertView
                    .findViewById(R.id.Txt_Prioritytype);
            holder.Txt_Servicedate = (TextView) convertView
                    .findViewById(R.id.Txt_Servicedate);
            holder.Txt_LastDate = (TextView) convertView
                    .findViewById(R.id.Txt_LastDate);
            holder.Txt_AmountPaid = (TextView) convertView
                    .findViewById(R.id.Txt_AmountPaid);
            holder.Txt_Address = (TextView) convertView
                    .findViewById(R.id.Txt_Address);
            holder.Txt_Aera = (TextView) convertView
                    .findViewById(R.id.Txt_Aera);
            holder.Txt_City = (TextView) convertView
                    .findViewById(R.id.Txt_City);
            holder.Txt_Pincode = (TextView) convertView
                    .findViewById(R.id.Txt_Pincode);
            holder.Txt_Remark = (TextView) convertView
                    .findViewById(R.id.Txt_Remark);
            holder.Txt_ServiceStatus = (RelativeLayout) convertView
                    .findViewById(R.id.Txt_ServiceStatus);
            holder.Rl_Status = (RelativeLayout) convertView
                    .findViewById(R.id.Rl_Status);
            holder.Rl_Submit = (RelativeLayout) convertView
                    .findViewById(R.id.Rl_Submit);
            holder.LL_AmtSubmit = (LinearLayout) convertView
                    .findViewById(R.id.LL_AmtSubmit);
            holder.LL_Remark = (LinearLayout) convertView
                    .findViewById(R.id.LL_Remark);
            holder.LL_ExeName = (LinearLayout) convertView
                    .findViewById(R.id.LL_ExeName);
            holder.view_excecutiveline = convertView
                    .findViewById(R.id.view_excecutiveline);
            holder.view_area_line = convertView
                    .findViewById(R.id.view_area_line);
            holder.LL_Area = (LinearLayout) convertView
                    .findViewById(R.id.LL_Area);
            holder.view_Organization = convertView
                    .findViewById(R.id.view_Organization);
            holder.Txt_OrganizationName = (TextView) convertView
                    .findViewById(R.id.Txt_OrganizationName);
            holder.LL_Organization = (LinearLayout) convertView
                    .findViewById(R.id.LL_Organization);

            holder.LL_ServiceDate = (LinearLayout) convertView
                    .findViewById(R.id.LL_ServiceDate);
            holder.LL_Product = (LinearLayout) convertView
                    .findViewById(R.id.LL_Product);
            holder.LL_Type = (LinearLayout) convertView
                    .findViewById(R.id.LL_Type);
            holder.LL_Address = (LinearLayout) convertView
                    .findViewById(R.id.LL_Address);
            holder.Txt_PaymetMode = (TextView) convertView
                    .findViewById(R.id.Txt_PaymetMode);
            holder.Rl_AmountStatus = (RelativeLayout) convertView
                    .findViewById(R.id.Rl_AmountStatus);


            // Text fields show "-" when the value is empty, so the row keeps a visible
            // placeholder. OrganizationName alone falls back to an empty string, because its row
            // is hidden in that case below.
            holder.Txt_CustName.setText(Utils.isNotEmpty(data.get(position).CustomerName) ? data.get(position).CustomerName : "-");
            holder.Txt_ProductType.setText(Utils.isNotEmpty(data.get(position).ProductType) ? data.get(position).ProductType : "-");
            holder.Txt_Servicetype.setText(Utils.isNotEmpty(data.get(position).ServiceType) ? data.get(position).ServiceType : "-");
            holder.Txt_Executivename.setText(Utils.isNotEmpty(data.get(position).ExecutiveName) ? data.get(position).ExecutiveName : "-");
            holder.Txt_Prioritytype.setText(Utils.isNotEmpty(data.get(position).PriorityType) ? data.get(position).PriorityType : "-");
            // Dashes become slashes before display, so "A-12" is shown as "A/12". The emptiness
            // check runs on the converted text.
            holder.Txt_Servicedate.setText(Utils.isNotEmpty(data.get(position).ServiceScheduledDateTime.replace("-", "/")) ? data.get(position).ServiceScheduledDateTime.replace("-", "/") : "-");
            holder.Txt_LastDate.setText(Utils.isNotEmpty(data.get(position).DueDate.replace("-", "/")) ? data.get(position).DueDate.replace("-", "/") : "-");
            holder.Txt_Remark.setText(Utils.isNotEmpty(data.get(position).Remark.replace("-", "/")) ? data.get(position).Remark.replace("-", "/") : "-");
            holder.Txt_OrganizationName.setText(Utils.isNotEmpty(data.get(position).OrganizationName) ? data.get(position).OrganizationName : "");
            // In this list the remark row is always shown, and the executive name row and its
            // divider are always hidden.
            holder.LL_Remark.setVisibility(View.VISIBLE);
            holder.view_excecutiveline.setVisibility(View.GONE);
            holder.LL_ExeName.setVisibility(View.GONE);
            // The amount is prefixed with the rupee sign and goes through String.valueOf before
            // the emptiness test.
            holder.Txt_AmountPaid.setText("\u20b9 " + ((Utils.isNotEmpty(String.valueOf(data.get(position).Amount)) ? data.get(position).Amount : "-")));
            // With no organization name, the organization row and its divider are removed. The
            // stripes then start at the service date row and alternate table_view, transparent,
            // table_view down to Remark. A name adds one row and shifts every following row by
            // one, so the colours swap to keep them alternating.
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

            // An empty payment mode makes the label INVISIBLE rather than GONE, so it keeps its
            // space in the layout. Otherwise it reads like "Payment Mode : Cash".
            if (data.get(position).PaymentMode.equals("")) {
                holder.Txt_PaymetMode.setVisibility(View.INVISIBLE);
            } else {
                holder.Txt_PaymetMode.setVisibility(View.VISIBLE);
                holder.Txt_PaymetMode.setText("" + "Payment Mode : " + (Utils.isNotEmpty(String.valueOf(data.get(position).PaymentMode)) ? data.get(position).PaymentMode : ""));
            }

            // The status card turns green for a completed service and uses the default card
            // drawable otherwise.
            if (data.get(position).IsServiceComplete) {
                holder.Txt_ServiceStatus.setBackgroundDrawable(mContext
                        .getResources().getDrawable(R.drawable.status_green_bg_card));
            } else {
                holder.Txt_ServiceStatus.setBackgroundDrawable(mContext
                        .getResources().getDrawable(R.drawable.status_bg_card));
            }
            holder.Rl_Status.setVisibility(View.GONE);
            // Paid leads get a green amount bar and unpaid ones a red bar.
            if (data.get(position).isAmountPaid) {
                holder.Rl_AmountStatus.setBackgroundColor(mContext
                        .getResources().getColor(R.color.green));

            } else {
                holder.Rl_AmountStatus.setBackgroundColor(mContext
                        .getResources().getColor(R.color.red));

            }

            // The amount-submit section is offered only while the amount is unpaid.
            if (data.get(position).isAmountPaid) {
                holder.LL_AmtSubmit.setVisibility(View.GONE);
            } else {

                holder.LL_AmtSubmit.setVisibility(View.VISIBLE);

            }

            // When the lead's own Address is exactly empty, the organization's address, area, city
            // and pincode are shown instead, with the same dash-to-slash conversion and "-"
            // fallback.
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

            // The area row is hidden only when all six location parts, the lead's and the
            // organization's, are empty. Hiding it removes one stripe, so Remark takes the colour
            // Area would have had. For a lead without an organization, Address is transparent, so
            // Remark becomes table_view; with an organization it is the reverse. When Area stays
            // visible, the same expression restores the colours set above.
            if (Utils.isEmpty(data.get(position).OrganizationArea) && Utils.isEmpty(data.get(position).OrganizationCity) && Utils.isEmpty(data.get(position).OrganizationPincode) && Utils.isEmpty(data.get(position).Area) && Utils.isEmpty(data.get(position).City) && Utils.isEmpty(data.get(position).Pincode)) {
                holder.LL_Area.setVisibility(View.GONE);
                holder.view_area_line.setVisibility(View.GONE);
                holder.LL_Remark.setBackgroundColor(mContext.getResources().getColor(data.get(position).OrganizationName.equals("") ? R.color.table_view : R.color.transparent));
            } else {
                holder.LL_Area.setVisibility(View.VISIBLE);
                holder.view_area_line.setVisibility(View.VISIBLE);
                holder.LL_Remark.setBackgroundColor(mContext.getResources().getColor(data.get(position).OrganizationName.equals("") ? R.color.transparent : R.color.table_view));
            }

            // A new listener is set on each bind and replaces the one from the row's previous
            // lead. It captures position and reads data.get(position) again at click time. So if
            // the list is replaced before the tap, the dialog uses whatever lead is then at that
            // index.
            holder.Rl_Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built on the screen, not on the row, and uses its own layout.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    LayoutInflater inflater = mContext.getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.resolve_service_dialog, null);
                    builder.setView(dialogView);
                    final AlertDialog alertDialog = builder.create();

                    final RelativeLayout Img_Close = (RelativeLayout) dialogView.findViewById(R.id.Img_Close);
                    final EditText et_Amount = (EditText) dialogView.findViewById(R.id.et_Amount);
                    final EditText et_InvoiceNo = (EditText) dialogView.findViewById(R.id.et_InvoiceNo);
                    final EditText et_Remark = (EditText) dialogView.findViewById(R.id.et_Remark);
                    // This Rl_Submit is the dialog's button, separate from the row's
                    // holder.Rl_Submit that opened the dialog.
                    RelativeLayout Rl_Submit = (RelativeLayout) dialogView.findViewById(R.id.Rl_Submit);
                    RadioGroup groupradio = (RadioGroup) dialogView.findViewById(R.id.groupradio);
                    RadioButton rdb_cash = (RadioButton) dialogView.findViewById(R.id.rdb_cash);
                    RadioButton rdb_credit = (RadioButton) dialogView.findViewById(R.id.rdb_credit);
                    RadioButton rdb_Bill = (RadioButton) dialogView.findViewById(R.id.rdb_Bill);

                    // The selection is copied into the adapter-wide PaymentType. Opening the
                    // dialog resets it, as no button is checked.
                    PaymentType = "";
                    // Each checked button maps to the fixed text sent to SaveServiceDone. Any
                    // other id leaves PaymentType unchanged.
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

                    // The amount text is put into et_Amount, so the field starts with the lead's
                    // amount.
                    String amountText = "" + ((Utils.isNotEmpty(String.valueOf(data.get(position).Amount)) ? data.get(position).Amount : ""));
                    et_Amount.setText(amountText);
                    // The invoice number is prefilled from BillNo. Remark is prefilled from the
                    // raw value, without the dash-to-slash conversion used in the row.
                    et_InvoiceNo.setText(Utils.isNotEmpty(data.get(position).BillNo) ? data.get(position).BillNo : "");
                    et_Remark.setText(Utils.isNotEmpty(data.get(position).Remark) ? data.get(position).Remark : "");

                    // The animation style is set before show() so it applies when the dialog first
                    // appears. Tapping outside does not dismiss it; the close button below does.
                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();

                    Img_Close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });

                    // The field values are passed raw, with no validation here. Amount may be ""
                    // if the user clears the field.
                    Rl_Submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Values are read when submit is tapped, not when the dialog opened,
                            // so the user's edits are included. The dialog is passed along with
                            // them, and nothing here dismisses it on submit.
                            String Amount = et_Amount.getText().toString();
                            String InvoiceNo = et_InvoiceNo.getText().toString();
                            String Remark = et_Remark.getText().toString();
                            mContext.SaveServiceDone(position, data.get(position), Amount, InvoiceNo, Remark, PaymentType, alertDialog);
                        }
                    });


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The row is returned even when binding failed, so the list never gets null for a
        // position.
        return convertView;
    }
}
