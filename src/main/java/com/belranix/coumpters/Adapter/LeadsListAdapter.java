/*
 * Backs a ListView of leads. Callers fill the one data list with addAll or add, empty it with
 * clearAll, or narrow it with filter against a full list they keep themselves, and each change
 * calls notifyDataSetChanged so the ListView asks getView again. getView reuses row views through
 * a ViewHolder stored as the view's tag. It then fills the texts from the lead at that position,
 * using a dash for empty values, and sets visibility and backgrounds from the lead's remarks,
 * payment and completion flags.
 */
package com.belranix.coumpters.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.coumpters.CommanClass.Utils;
import com.belranix.coumpters.Labels.LabelView;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.GetAllLeadsInfo;

import java.util.ArrayList;

public class LeadsListAdapter extends BaseAdapter{
    /**
     * Rows currently shown. addAll and filter replace its contents, so callers keep their own full
     * list to filter from.
     */
    private ArrayList<GetAllLeadsInfo> data = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Held as an Activity so getView can reach resources for colors and drawables.
     */
    private Activity mContext;

    public LeadsListAdapter(Activity context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GetAllLeadsInfo getItem(int i) {
        return data.get(i);
    }

    /**
     * Replaces the rows with the given list's elements. A null list throws inside the try, which
     * leaves the rows empty, prints the error and still refreshes the view.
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
     * Appends one lead after the existing rows and refreshes the list.
     */
    public void add(GetAllLeadsInfo data) {
        try {
            this.data.add(data);

        } catch (Exception e) {

            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        try {
            data.clear();
        } catch (Exception e) {

            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views. The constructor stores nothing, so getView looks every view up again
     * on each call.
     */
    public class ViewHolder {

        TextView Txt_CustName, Txt_ProductType, Txt_Servicetype, Txt_Executivename, Txt_Prioritytype, Txt_AmountPaid, Txt_Remark, Txt_ExecutiveRemark,Txt_Servicedate;
        RelativeLayout Rl_AmountStatus, Txt_ServiceStatus;
        LabelView tvStatus;
        LinearLayout LL_Organization, LL_Remark, LL_ExecutiveRemark;


        public ViewHolder(View v) {

        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated only when the ListView has no view to recycle. The holder rides on
        // the view's tag so a recycled row gets it back.
        if (convertView == null) {
            // Inflating with a null root means the row's top-level layout params are not resolved
            // against the ListView.
            convertView = inflater.inflate(R.layout.list_item_leads, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception from here on is printed, and the row is returned with only the bindings
        // that ran before it. A recycled row may then still show values from its previous lead.
        try {
            holder.Txt_CustName = (TextView) convertView.findViewById(R.id.Txt_CustName);
            holder.Txt_ProductType = (TextView) convertView.findViewById(R.id.Txt_ProductType);
            holder.Txt_Servicetype = (TextView) convertView.findViewById(R.id.Txt_Servicetype);
            holder.Txt_Executivename = (TextView) convertView.findViewById(R.id.Txt_Executivename);
            holder.Txt_Prioritytype = (TextView) convertView.findViewById(R.id.Txt_Prioritytype);
            holder.Txt_AmountPaid = (TextView) convertView.findViewById(R.id.Txt_AmountPaid);
            holder.Txt_Remark = (TextView) convertView.findViewById(R.id.Txt_Remark);
            holder.Txt_ExecutiveRemark = (TextView) convertView.findViewById(R.id.Txt_ExecutiveRemark);
            holder.Rl_AmountStatus = (RelativeLayout) convertView.findViewById(R.id.Rl_AmountStatus);

            holder.Txt_Servicedate = (TextView) convertView.findViewById(R.id.Txt_Servicedate);
            holder.LL_Organization = (LinearLayout) convertView.findViewById(R.id.LL_Organization);
            holder.LL_Remark = (LinearLayout) convertView.findViewById(R.id.LL_Remark);
            holder.LL_ExecutiveRemark = (LinearLayout) convertView.findViewById(R.id.LL_ExecutiveRemark);
            holder.Txt_ServiceStatus = (RelativeLayout) convertView.findViewById(R.id.Txt_ServiceStatus);
            holder.tvStatus = (LabelView) convertView.findViewById(R.id.tvStatus);

            // Each text falls back to "-" when Utils.isNotEmpty rejects the value.
            holder.Txt_CustName.setText(Utils.isNotEmpty((data.get(position).CustomerName)) ? (data.get(position).CustomerName) : "-");
            holder.Txt_ProductType.setText(Utils.isNotEmpty((data.get(position).ProductType)) ? (data.get(position).ProductType) : "-");
            holder.Txt_Servicetype.setText(Utils.isNotEmpty((data.get(position).ServiceType)) ? (data.get(position).ServiceType) : "-");
            holder.Txt_Executivename.setText(Utils.isNotEmpty((data.get(position).ExecutiveName)) ? (data.get(position).ExecutiveName) : "-");
            // The Txt_Prioritytype view shows the organization name, not PriorityType.
            holder.Txt_Prioritytype.setText(Utils.isNotEmpty((data.get(position).OrganizationName)) ? (data.get(position).OrganizationName) : "-");
            // Each hyphen becomes a slash before display, so "a-b-c" shows as "a/b/c". A null
            // ServiceScheduledDateTime throws here, and the catch skips the rest of the row.
            holder.Txt_Servicedate.setText(Utils.isNotEmpty((data.get(position).ServiceScheduledDateTime.replace("-", "/"))) ? (data.get(position).ServiceScheduledDateTime.replace("-", "/")) : "-");
            holder.Txt_Remark.setText(Utils.isNotEmpty((data.get(position).Remark)) ? (data.get(position).Remark) : "-");
            holder.Txt_ExecutiveRemark.setText(Utils.isNotEmpty((data.get(position).ExecutiveRemark)) ? (data.get(position).ExecutiveRemark) : "-");
            // Concatenating with "" turns Amount into text for the check. An Amount of 250 shows
            // as the rupee sign followed by " 250".
            holder.Txt_AmountPaid.setText("\u20b9 " + (Utils.isNotEmpty((data.get(position).Amount+""))? data.get(position).Amount : "-"));

            // The remark sections are removed from the layout only when the text is exactly empty,
            // and GONE lets the row shrink.
            if(data.get(position).Remark.equals("")){
                holder.LL_Remark.setVisibility(View.GONE);
            }else {
                holder.LL_Remark.setVisibility(View.VISIBLE);
            }

            if(data.get(position).ExecutiveRemark.equals("")){
                holder.LL_ExecutiveRemark.setVisibility(View.GONE);
            }else {
                holder.LL_ExecutiveRemark.setVisibility(View.VISIBLE);
            }

            // The amount strip is green when the lead is marked paid and red otherwise.
            if(data.get(position).isAmountPaid){
                holder.Rl_AmountStatus.setBackgroundColor(mContext.getResources().getColor(R.color.green));
            }else {
                holder.Rl_AmountStatus.setBackgroundColor(mContext.getResources().getColor(R.color.red));
            }

            // Completed services get the green card drawable, and all others get the plain one.
            if(data.get(position).IsServiceComplete){
                holder.Txt_ServiceStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.status_green_bg_card));
            }else {
                holder.Txt_ServiceStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.status_bg_card));
            }


            // INVISIBLE, unlike the GONE used for remarks, keeps the organization block's space in
            // the row.
            if (data.get(position).OrganizationName.equalsIgnoreCase("")) {
                holder.LL_Organization.setVisibility(View.INVISIBLE);
            } else {
                holder.LL_Organization.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        return convertView;
    }



    /**
     * Ids are positions, so they change whenever filter or addAll rebuilds the rows.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    // Keeps the entries whose customer, organization, address, payment mode, area, city, service or priority contains the text
    public void filter(String charText, ArrayList<GetAllLeadsInfo> arrayList) {

        // Matching ignores case by lowercasing both the text and each field. Empty text restores
        // every entry of arrayList.
        charText = charText.toLowerCase();
        // data is cleared before arrayList is read, so arrayList must be a separate list. Passing
        // this adapter's own list would leave nothing to copy.
        data.clear();
        if (charText.length() == 0) {

            data.addAll(arrayList);

        } else {
            // Fields are tried in the order customer, organization, address, payment mode, area,
            // city, service, priority, and continue stops at the first match so each entry is
            // added once. For text "pun", a lead with City "Pune" and Area "Pune East" is added at
            // the Area check. A null entry or field reads as "", which never contains non-empty
            // text.
            for (int i = 0; i < arrayList.size(); i++) {
                String fieldText = arrayList.get(i) == null || arrayList.get(i).CustomerName == null ? "" : arrayList.get(i).CustomerName.toLowerCase();

                if (fieldText.contains(charText)) {

                    data.add(arrayList.get(i));
                    continue;
                }
                fieldText = arrayList.get(i) == null || arrayList.get(i).OrganizationName == null ? "" : arrayList.get(i).OrganizationName.toLowerCase();

                if (fieldText.contains(charText)) {

                    data.add(arrayList.get(i));
                    continue;
                }

                 fieldText = arrayList.get(i) == null || arrayList.get(i).Address == null ? "" : arrayList.get(i).Address.toLowerCase();

                if (fieldText.contains(charText)) {

                    data.add(arrayList.get(i));
                    continue;
                }

                fieldText = arrayList.get(i) == null || arrayList.get(i).PaymentMode == null ? "" : arrayList.get(i).PaymentMode.toLowerCase();

                if (fieldText.contains(charText)) {

                    data.add(arrayList.get(i));
                    continue;
                }


                fieldText = arrayList.get(i) == null || arrayList.get(i).Area == null ? "" : arrayList.get(i).Area.toLowerCase();

                if (fieldText.contains(charText)) {

                    data.add(arrayList.get(i));
                    continue;
                }

                fieldText = arrayList.get(i) == null || arrayList.get(i).City == null ? "" : arrayList.get(i).City.toLowerCase();

                if (fieldText.contains(charText)) {

                    data.add(arrayList.get(i));
                    continue;
                }

                fieldText = arrayList.get(i) == null || arrayList.get(i).ServiceType == null ? "" : arrayList.get(i).ServiceType.toLowerCase();

                if (fieldText.contains(charText)) {

                    data.add(arrayList.get(i));
                    continue;
                }

                fieldText = arrayList.get(i) == null || arrayList.get(i).PriorityType == null ? "" : arrayList.get(i).PriorityType.toLowerCase();

                if (fieldText.contains(charText)) {

                    data.add(arrayList.get(i));
                    continue;
                }


            }

        }
        // The refresh runs on both branches, after the list has been rebuilt.
        notifyDataSetChanged();
    }
}
