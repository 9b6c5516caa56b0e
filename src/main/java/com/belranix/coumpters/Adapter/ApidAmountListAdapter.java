/*
 * Shows payment rows (GetAllLeadsInfo) in a list, one list_item_paidamt view per row, through the
 * BaseAdapter contract. Callers load rows with addAll, add or clearAll; getView then reads the row
 * at the requested position and fills its texts, with "-" standing in for empty fields. It also
 * sets visibility and colours from the row's flags and attaches a submit click that calls back
 * into the host activity. The Activity held in mContext supplies colours and drawables, and its
 * type decides whether the submit control can appear at all.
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

import com.belranix.coumpters.ActivityClass.Reports.PendingAmount_Report;
import com.belranix.coumpters.CommanClass.Utils;
import com.belranix.coumpters.Labels.LabelView;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.GetAllLeadsInfo;

import java.util.ArrayList;

/**
 * List adapter for the pending and paid payment reports. It owns its row list, which changes only through
 * addAll, add and clearAll; each of these refreshes the list afterwards, even when the change
 * throws.
 */
public class ApidAmountListAdapter extends BaseAdapter {
    /**
     * Taken from the host in the constructor; getView inflates new rows with it and no parent.
     */
    private LayoutInflater inflater;
    /**
     * Used for resource lookups, for the instanceof test that gates the submit control, and as the
     * cast target inside the click listener.
     */
    private Activity mContext;

    /**
     * Row source for getCount, getItem and getView; a position is valid only while it is below
     * data.size().
     */
    private ArrayList<GetAllLeadsInfo> data = new ArrayList<GetAllLeadsInfo>();

    /**
     * The Submit button, which calls SaveCreditAmounts, is offered only on a PendingAmount_Report.
     */
    public ApidAmountListAdapter(Activity context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow a row when addAll reorders or
        // replaces the list.
        return i;
    }

    /**
     * Replaces the contents rather than appending. Because clear runs before addAll, a null
     * argument makes addAll throw after the list is already emptied, so the adapter ends up empty.
     */
    public void addAll(ArrayList<GetAllLeadsInfo> items) {
        try{
            data.clear();
            data.addAll(items);
        }catch (Exception e){
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends one row at the end; the list is refreshed even if the append throws.
     */
    public void add(GetAllLeadsInfo item) {
        try{
            data.add(item);
        }catch (Exception e){
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        try{
            data.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Only caches view references. getView looks every field up again on each call, so a recycled
     * holder always points into its own convertView.
     */
    public class ViewHolder {

        TextView Txt_CustName, Txt_ProductType,Txt_ServiceCompletedate,Txt_ExecutiveRemark, Txt_Executivename, Txt_Servicetype, Txt_Prioritytype,
                Txt_Servicedate,Txt_Remark;
        TextView Txt_PaymentMode, Txt_AmountPaid;
        LinearLayout LL_Organization,LL_Remark,LL_ExecutiveRemark,LL_PaymentResolved;
        RelativeLayout Rl_AmountStatus, Rl_Submit,Txt_ServiceStatus;
        LabelView tvStatus;
        View view_line;


        public ViewHolder(View vi) {
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;


        // A row view is inflated only when no recycled view is offered, and its holder is stored
        // as the view tag so the recycled path can read it back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_paidamt, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every binding step shares this try block. An exception, for example an out-of-range
        // position, is printed and the view is returned with only the steps before it applied.
        try {
            holder.Txt_CustName = (TextView) convertView.findViewById(R.id.Txt_CustName);
            holder.Txt_ProductType = (TextView) convertView.findViewById(R.id.Txt_ProductType);
            holder.Txt_Servicetype = (TextView) convertView.findViewById(R.id.Txt_Servicetype);
            holder.Txt_Executivename = (TextView) convertView.findViewById(R.id.Txt_Executivename);
            holder.Txt_Prioritytype = (TextView) convertView.findViewById(R.id.Txt_Prioritytype);
            holder.Txt_PaymentMode = (TextView) convertView.findViewById(R.id.Txt_PaymentMode);

            holder.Txt_AmountPaid = (TextView) convertView.findViewById(R.id.Txt_AmountPaid);
            holder.Txt_Remark = (TextView) convertView.findViewById(R.id.Txt_Remark);
            holder.Txt_ExecutiveRemark = (TextView) convertView.findViewById(R.id.Txt_ExecutiveRemark);
            holder.Rl_AmountStatus = (RelativeLayout) convertView.findViewById(R.id.Rl_AmountStatus);
            holder.Rl_Submit = (RelativeLayout) convertView.findViewById(R.id.Rl_Submit);
            holder.Txt_Servicedate = (TextView) convertView.findViewById(R.id.Txt_Servicedate);
            holder.Txt_ServiceCompletedate = (TextView) convertView.findViewById(R.id.Txt_ServiceCompletedate);

            holder.LL_Organization = (LinearLayout) convertView.findViewById(R.id.LL_Organization);
            holder.LL_Remark = (LinearLayout) convertView.findViewById(R.id.LL_Remark);
            holder.LL_ExecutiveRemark = (LinearLayout) convertView.findViewById(R.id.LL_ExecutiveRemark);
            holder.LL_PaymentResolved = (LinearLayout) convertView.findViewById(R.id.LL_PaymentResolved);
            holder.Txt_ServiceStatus = (RelativeLayout) convertView.findViewById(R.id.Txt_ServiceStatus);
            holder.tvStatus = (LabelView) convertView.findViewById(R.id.tvStatus);
            holder.view_line = convertView.findViewById(R.id.view_line);
            holder.Txt_CustName.setText(Utils.isNotEmpty(data.get(position).CustomerName) ? data.get(position).CustomerName : "-");
            holder.Txt_ProductType.setText(Utils.isNotEmpty(data.get(position).ProductType) ? data.get(position).ProductType : "-");
            holder.Txt_Servicetype.setText(Utils.isNotEmpty(data.get(position).ServiceType) ? data.get(position).ServiceType : "-");
            holder.Txt_Executivename.setText(Utils.isNotEmpty(data.get(position).ExecutiveName) ? data.get(position).ExecutiveName : "-");
            holder.Txt_Prioritytype.setText(Utils.isNotEmpty(data.get(position).OrganizationName) ? data.get(position).OrganizationName : "-");
            // Dashes become slashes, so "12-05-2020" shows as "12/05/2020". A missing date shows
            // "-".
            holder.Txt_Servicedate.setText(Utils.isNotEmpty(data.get(position).ServiceScheduledDateTime) ? data.get(position).ServiceScheduledDateTime.replace("-","/") : "-");

            holder.Txt_Remark.setText(Utils.isNotEmpty(data.get(position).Remark) ? data.get(position).Remark : "-");
            holder.Txt_ExecutiveRemark.setText(Utils.isNotEmpty(data.get(position).ExecutiveRemark) ? data.get(position).ExecutiveRemark : "-");
            holder.Txt_ServiceCompletedate.setText(Utils.isNotEmpty(data.get(position).ServiceCompleteDateTime) ? data.get(position).ServiceCompleteDateTime : "-");
            // When PaymentMode is empty the label reads "Payment Mode : " with nothing after it,
            // not "-".
            holder.Txt_PaymentMode.setText("" + "Payment Mode : " + (Utils.isNotEmpty(data.get(position).PaymentMode) ? data.get(position).PaymentMode : ""));
            // Amount goes through String.valueOf before the emptiness test, so an amount whose
            // string form is 1200 shows as "₹ 1200".
            holder.Txt_AmountPaid.setText("\u20B9 " + (Utils.isNotEmpty(String.valueOf(data.get(position).Amount)) ? data.get(position).Amount : "-"));

            // The remark text is set above in both cases; this only hides the whole remark block
            // when there is nothing to show.
            if(Utils.isEmpty(data.get(position).Remark)){
                holder.LL_Remark.setVisibility(View.GONE);
            }else {
                holder.LL_Remark.setVisibility(View.VISIBLE);
            }

            // Recycled views keep their old state, so each branch sets all three properties.
            // Without an executive remark, that block and the divider are removed and the resolved
            // area goes transparent; with one, all three are shown on the table_view colour.
            if (Utils.isEmpty(data.get(position).ExecutiveRemark)) {
                holder.LL_ExecutiveRemark.setVisibility(View.GONE);
                holder.view_line.setVisibility(View.GONE);
                holder.LL_PaymentResolved.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            } else {
                holder.LL_ExecutiveRemark.setVisibility(View.VISIBLE);
                holder.view_line.setVisibility(View.VISIBLE);
                holder.LL_PaymentResolved.setBackgroundColor(mContext.getResources().getColor(R.color.table_view));
            }

            // The status strip is green for a paid row and red otherwise.
            if (data.get(position).isAmountPaid) {
                holder.Rl_AmountStatus.setBackgroundColor(mContext.getResources().getColor(R.color.green));
            } else {
                holder.Rl_AmountStatus.setBackgroundColor(mContext.getResources().getColor(R.color.red));
            }

            if(data.get(position).IsServiceComplete){
                holder.Txt_ServiceStatus.setBackgroundDrawable( mContext.getResources().getDrawable(R.drawable.status_green_bg_card));
            }else {
                holder.Txt_ServiceStatus.setBackgroundDrawable( mContext.getResources().getDrawable(R.drawable.status_bg_card));
            }

            // INVISIBLE keeps the organisation block's space in the layout, unlike the GONE used
            // for the remark blocks, so the row height does not change with it.
            if (Utils.isEmpty(data.get(position).OrganizationName)) {
                holder.LL_Organization.setVisibility(View.INVISIBLE);
            } else {
                holder.LL_Organization.setVisibility(View.VISIBLE);
            }


            // Only unpaid credit entries can be submitted, and only from the pending report
            if ("Credit".equals(data.get(position).PaymentMode) && mContext instanceof PendingAmount_Report) {
                // Example: a Credit row on a PendingAmount_Report with isAmountPaid false shows
                // Submit. The same row once paid, any Cash row, or any row under another host
                // hides it.
                if (!data.get(position).isAmountPaid) {
                    holder.Rl_Submit.setVisibility(View.VISIBLE);
                } else {
                    holder.Rl_Submit.setVisibility(View.GONE);
                }

            } else {
                holder.Rl_Submit.setVisibility(View.GONE);
            }


            // A new listener is attached on every bind so it uses this call's position. It reads
            // data.get(position) only when clicked, so it picks up whichever row sits at that
            // index then. The cast is reached only through a visible Submit, and only a
            // PendingAmount_Report host can make it visible.
            holder.Rl_Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((PendingAmount_Report) mContext).SaveCreditAmounts(data.get(position).ServiceId);


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view is returned even when binding failed part-way.
        return convertView;
    }


}
