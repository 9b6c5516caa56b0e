/*
 * Shows organization names in a RecyclerView opened from the customer create-or-update screen.
 * onCreateViewHolder inflates a single-row layout, and MyViewHolder finds its text and container
 * views once. onBindViewHolder writes the entry's OrganizationName at that position. addAll, add,
 * clearAll and filter all change the one data list and then call notifyDataSetChanged, which
 * rebinds every visible row.
 */
package com.belranix.coumpters.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.coumpters.ActivityClass.ManageCustome.Create_Update_Customer;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.GetOrgFilterInfo;

import java.util.ArrayList;

public class OrganizationFilterAdapter extends RecyclerView.Adapter<OrganizationFilterAdapter.MyViewHolder> {

    private ArrayList<GetOrgFilterInfo> data = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * The customer screen that created this adapter, also used in the constructor for its inflater
     * service.
     */
    private Create_Update_Customer mContext;
    int displayWidth;
    Display display;


    public OrganizationFilterAdapter(Create_Update_Customer context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Reads the entry at a position in the current, possibly filtered, list.
     */
    public GetOrgFilterInfo getItem(int i) {
        return data.get(i);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout LL_OrgName;

        /**
         * Views are found once per holder and reused across binds as RecyclerView recycles it.
         */
        public MyViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.textView);
            LL_OrgName = (LinearLayout) view.findViewById(R.id.LL_OrgName);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, because RecyclerView attaches
        // the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_search_alert_dailog, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Replaces the entries with the given list's elements. A null list leaves them empty with the
     * error printed, and the view still refreshes.
     */
    public void addAll(ArrayList<GetOrgFilterInfo> data) {
        try {
            this.data.clear();
            this.data.addAll(data);
        } catch (Exception e) {

            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    public void add(GetOrgFilterInfo data) {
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


    // Keeps the entries whose organization name contains the text
    public void filter(String charText, ArrayList<GetOrgFilterInfo> arrayList) {

        charText = charText.toLowerCase();
        // Cleared first, so arrayList must be a separate full list.
        data.clear();
        if (charText.length() == 0) {

            data.addAll(arrayList);

        } else {
            Log.e("adapter", data.size() + "");
            // Keeps entries whose lowercased OrganizationName contains the lowercased text, so
            // "ONE" matches "Org One". A null entry or name reads as "" and never matches
            // non-empty text.
            for (int i = 0; i < arrayList.size(); i++) {
                String fieldText = arrayList.get(i) == null || arrayList.get(i).OrganizationName == null ? "" : arrayList.get(i).OrganizationName.toLowerCase();

                if (fieldText.contains(charText)) {

                    data.add(arrayList.get(i));
                    continue;
                }

            }

        }
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {

        // Binding errors are printed, and the row keeps whatever it showed before.
        try {

            display = mContext.getWindowManager().getDefaultDisplay();
            displayWidth = display.getWidth();

            // A null name shows as the text "null" because of the "" prefix.
            myViewHolder.textView.setText("" + data.get(position).OrganizationName);

            myViewHolder.LL_OrgName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } catch (Exception e) {

            try {
                e.printStackTrace();
            } catch (Exception e1) {

                e1.printStackTrace();
            }
        }
    }


    /**
     * The id equals the position.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

}
