/*
 * Backs a RecyclerView list of service types for a search dialog tied to NewLead_CustRegistration,
 * with one text row per GetServiceTypeFilterInfo. The adapter holds only the rows now shown in
 * data. Callers keep the full list and pass it to filter with the search text each time the text
 * changes, and filter rebuilds data from that list. addAll, add and clearAll edit the same list,
 * and each of these mutators ends with notifyDataSetChanged so the RecyclerView rebinds every row.
 * Positions given to getItem and onBindViewHolder index the current, possibly filtered, list
 * rather than the full one.
 */
package com.belranix.coumpters.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.coumpters.ActivityClass.NewLead_CustRegistration;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.GetServiceTypeFilterInfo;

import java.util.ArrayList;

public class GenrateServiceType_FilterAdapter extends RecyclerView.Adapter<GenrateServiceType_FilterAdapter.MyViewHolder>  {
    android.view.Display display;
    int displayWidth;
    private ArrayList<GetServiceTypeFilterInfo> data = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Its window manager is read again on every bind.
     */
    private NewLead_CustRegistration mContext;

    /*****************************
     * Find View by ID
     *****************************/
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout LL_OrgName;

        public MyViewHolder(View itemView) {
            super(itemView);


            // Both views are looked up once per holder and reused across binds. If either id is
            // missing from list_item_search_alert_dailog, findViewById returns null and the
            // setText in onBindViewHolder throws into its catch.
            textView = (TextView) itemView.findViewById(R.id.textView);
            LL_OrgName = (LinearLayout) itemView.findViewById(R.id.LL_OrgName);

        }
    }

    /*************  Adapter Constructor *****************/

    public GenrateServiceType_FilterAdapter(NewLead_CustRegistration context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return (null != data ? data.size() : 0);
    }

    public GetServiceTypeFilterInfo getItem(int i) {
        // Indexes the shown list, so after a filter, position 0 is the first match and not the
        // first entry of the full list. A position out of range throws IndexOutOfBoundsException.
        return data.get(i);
    }

    /**
     * Replaces the rows instead of appending. The elements are copied into this adapter's own
     * list, so later changes to items do not show.
     */
    public void addAll(ArrayList<GetServiceTypeFilterInfo> items) {
        try {
            // If items is null, addAll throws after the clear has already run, the catch logs it,
            // and the list ends up empty.
            data.clear();
            data.addAll(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void add(GetServiceTypeFilterInfo item) {
        try {
            // Appends with no check for duplicates or null. A null item is stored and only fails
            // later, when its row is bound.
            data.add(item);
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

    /******
     * Create each list row view
     *****/
    @Override
    public GenrateServiceType_FilterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the row's layout params be resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_alert_dailog, parent, false);
        return new GenrateServiceType_FilterAdapter.MyViewHolder(itemView);
    }

    /*****************************************
     * Set Data inside each listview row
     *****************************************/

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final GenrateServiceType_FilterAdapter.MyViewHolder holder, final int position) {
        try {
            display = mContext.getWindowManager().getDefaultDisplay();
            displayWidth = display.getWidth();
            // Concatenation turns a null ServiceType into the text "null". A null item throws here
            // and is caught below, so the recycled row keeps its previous text.
            holder.textView.setText(data.get(position).ServiceType + "");
            holder.LL_OrgName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an item's id changes whenever filter or add shifts the list.
        return i;
    }

    public void filter(String text, ArrayList<GetServiceTypeFilterInfo> mainArray) {
        // Lowercasing both the query and each name makes the match case-insensitive. A null text
        // throws here, before data is cleared.
        text = text.toLowerCase();
        data.clear();
        if (text.length() == 0) {
            // An empty query shows every entry of mainArray, including null ones, which the
            // non-empty branch would drop.
            data.addAll(mainArray);
        } else {
            // data was cleared just above, so this logs 0.
            Log.e("adapter", "" + data.size());
            for (int i = 0; i < mainArray.size(); i++) {
                // Null entries and null names become "", which contains no non-empty query, so
                // they are left out. For example, query "Rep" becomes "rep", and a ServiceType of
                // "Laptop Repair" becomes "laptop repair", which contains "rep", so that entry is
                // kept.
                String ProdName = mainArray.get(i) == null || mainArray.get(i).ServiceType == null ? "" : mainArray.get(i).ServiceType.toLowerCase();
                if (ProdName.contains(text)) {
                    data.add(mainArray.get(i));
                }

            }
        }

        notifyDataSetChanged();
    }

}
