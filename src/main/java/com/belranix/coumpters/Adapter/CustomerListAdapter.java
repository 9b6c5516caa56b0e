/*
 * Backs a customer ListView with its own copy of the rows and draws each one from
 * list_item_customer. The caller fills the list with addAll, add or clearAll, or rebuilds it
 * through filter from a full list it keeps itself; each of these calls notifyDataSetChanged so the
 * list redraws. getView looks up the row's views and fills name, department and mobile number. It
 * hides the organisation part of the row when a customer has no department. Activity resources
 * supply the row colours.
 */
package com.belranix.coumpters.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.coumpters.ActivityClass.ManageCustome.All_Customer_List;
import com.belranix.coumpters.CommanClass.Utils;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.GetAllCustListInfo;

import java.util.ArrayList;

public class CustomerListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private All_Customer_List mContext;
    /**
     * Only this list feeds getCount, getItem and getView; it is changed only by the methods below.
     */
    private ArrayList<GetAllCustListInfo> data = new ArrayList<>();
    /**
     * The constructor ignores the view it is given, so getView has to look up every field on each
     * call, not only when the row is inflated.
     */
    public class ViewHolder{

        TextView Txt_Name,Txt_Designation,Txt_MobileNo;
        TextView Txt_Address,Txt_City,Txt_Area;
        LinearLayout LL_Organization,LL_MobileNumber;
        View view_line;

        public ViewHolder(View view) {}
    }

    public CustomerListAdapter(All_Customer_List mContext) {
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GetAllCustListInfo getItem(int p) {
        return data.get(p);
    }

    @Override
    public long getItemId(int p) {
        // The position doubles as the id, so an entry's id changes whenever addAll or filter
        // reorders the list.
        return p;
    }
    /**
     * Replaces the contents rather than appending. A null argument throws inside addAll, and the
     * stack trace is printed. The list is already cleared by then, and the view is still notified.
     */
    public void addAll(ArrayList<GetAllCustListInfo> data) {
        try {
            this.data.clear();
            this.data.addAll(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void add(GetAllCustListInfo data) {
        try {
            this.data.add(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        try {
            this.data.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        notifyDataSetChanged();
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            // With a null parent, the layout's root layout_* attributes are not applied from the
            // ListView.
            view = inflater.inflate(R.layout.list_item_customer, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Any exception in this block is printed, and the view is returned without the remaining
        // fields set. A position past the end of data is one such case.
        try{
            holder.Txt_Name= (TextView)view.findViewById(R.id.Txt_Name);
            holder.Txt_Designation= (TextView)view.findViewById(R.id.Txt_Designation);
            holder.Txt_MobileNo= (TextView)view.findViewById(R.id.Txt_MobileNo);
            holder.Txt_Address= (TextView)view.findViewById(R.id.Txt_Address);
            holder.Txt_City= (TextView)view.findViewById(R.id.Txt_City);
            holder.Txt_Area= (TextView)view.findViewById(R.id.Txt_Area);

            holder.LL_Organization= (LinearLayout) view.findViewById(R.id.LL_Organization);
            holder.LL_MobileNumber= (LinearLayout) view.findViewById(R.id.LL_MobileNumber);
            holder.view_line= view.findViewById(R.id.view_line);

            // Name and mobile fall back to "-" when empty. The department falls back to an empty
            // string because its row is hidden below in that case.
            holder.Txt_Name.setText((Utils.isNotEmpty(data.get(position).PersonName)? data.get(position).PersonName:"-"));
            holder.Txt_Designation.setText((Utils.isNotEmpty(data.get(position).Department)? data.get(position).Department:""));
            holder.Txt_MobileNo.setText((Utils.isNotEmpty(data.get(position).MobileNo)? data.get(position).MobileNo:"-"));

            // Both branches set all three views, because a recycled row may still carry the other
            // state. For example, a customer with no department hides the organisation row and
            // divider, and the mobile row gets the table_view colour.
            if (Utils.isEmpty(data.get(position).Department)){
                holder.LL_Organization.setVisibility(view.GONE);
                holder.view_line.setVisibility(view.GONE);
                holder.LL_MobileNumber.setBackgroundColor(mContext.getResources().getColor(R.color.table_view));
            }else {
                holder.LL_Organization.setVisibility(view.VISIBLE);
                holder.view_line.setVisibility(view.VISIBLE);
                holder.LL_MobileNumber.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            }


        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Rebuilds data from the caller's full list by case-insensitive substring match. The name is
     * checked first, and the mobile number only when the name fails, so each entry is added at
     * most once. A null charText throws. Null entries or fields count as "" and never match a
     * non-empty query. For the query "98", an entry whose name lacks "98" but whose number
     * contains it is kept.
     */
    public void filter(String charText, ArrayList<GetAllCustListInfo> OriginalArrayList) {
        charText = charText.toLowerCase();
        data.clear();
        // An empty query restores every entry of the full list.
        if (charText.length() == 0 ) {
            data.addAll(OriginalArrayList);
        } else {
            Log.e("adapter",""+data.size() );
            String fieldText = "";

            for (int i = 0; i < OriginalArrayList.size(); i++) {
                fieldText = OriginalArrayList.get(i) == null || OriginalArrayList.get(i).PersonName == null ? "":OriginalArrayList.get(i).PersonName.toLowerCase();
                if (fieldText.contains(charText)) {
                    data.add(OriginalArrayList.get(i));
                }else {
                    fieldText = OriginalArrayList.get(i) == null || OriginalArrayList.get(i).MobileNo == null ? "":OriginalArrayList.get(i).MobileNo.toLowerCase();
                    if (fieldText.contains(charText)) {
                        data.add(OriginalArrayList.get(i));
                    }

                }
            }

        }
        notifyDataSetChanged();
    }
}
