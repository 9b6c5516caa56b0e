/*
 * Shows product type names in a RecyclerView for the NewLead_CustRegistration screen, using
 * list_item_search_alert_dailog rows, and narrows them by typed text. The screen loads items
 * through addAll or add. filter rebuilds the shown list from a full list the caller keeps, so each
 * search starts from every item rather than from the previous result. Every change ends in
 * notifyDataSetChanged, which rebinds the rows through onBindViewHolder.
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

import com.belranix.coumpters.ActivityClass.NewLead_CustRegistration;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.GetProductTypeFilterInfo;

import java.util.ArrayList;

public class GenrateProductType_FilterAdapter extends RecyclerView.Adapter<GenrateProductType_FilterAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Currently shown items. filter clears this list before refilling it, so it must not be the
     * same object passed to filter as arrayList, or the source would be emptied first.
     */
    private ArrayList<GetProductTypeFilterInfo> data = new ArrayList<GetProductTypeFilterInfo>();
    private NewLead_CustRegistration mContext;
    Display display;
    int displayWidth;

    public GenrateProductType_FilterAdapter(NewLead_CustRegistration newLead_custRegistration) {
        inflater = (LayoutInflater) newLead_custRegistration
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = newLead_custRegistration;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public GetProductTypeFilterInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Copies items into data in place of the old ones. A null list leaves data empty after the
     * caught exception.
     */
    public void addAll(ArrayList<GetProductTypeFilterInfo> items) {
        try {
            data.clear();
            data.addAll(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void add(GetProductTypeFilterInfo item) {
        try {
            data.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout LL_OrgName;


        /**
         * Views are looked up once per holder and reused across binds.
         */
        public MyViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.textView);
            LL_OrgName = (LinearLayout) v.findViewById(R.id.LL_OrgName);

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
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_search_alert_dailog, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {
            display = mContext.getWindowManager().getDefaultDisplay();
            displayWidth = display.getWidth();

            // Appending an empty string turns a null ProductType into the text "null" instead of
            // failing.
            holder.textView.setText(data.get(position).ProductType + "");

            holder.LL_OrgName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Matching ignores case and looks for the text anywhere in the name, so "ac" keeps "AC Repair"
     * and "Vacuum". Empty text restores every item, including null entries. With any other text,
     * null items and null names count as empty names and never match. charText must not be null,
     * because toLowerCase is called on it first.
     */
    public void filter(String charText, ArrayList<GetProductTypeFilterInfo> arrayList) {

        charText = charText.toLowerCase();
        data.clear();

        if (charText.length() == 0) {
            data.addAll(arrayList);
        } else {
            Log.e("adapter", "" + data.size());
            for (int i = 0; i < arrayList.size(); i++) {
                String name = arrayList.get(i) == null || arrayList.get(i).ProductType == null ? "" : arrayList.get(i).ProductType.toLowerCase();
                if (name.contains(charText)) {
                    data.add(arrayList.get(i));
                }
            }


        }
        notifyDataSetChanged();
    }

}
