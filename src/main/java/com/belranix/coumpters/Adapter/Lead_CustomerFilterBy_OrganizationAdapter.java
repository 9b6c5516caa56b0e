/*
 * Supplies customer rows to a ListView or Spinner, showing the PersonName of each
 * GetCustFilterInfo in the list_item_search_alert_dailog layout, and it filters on PersonName just
 * as Lead_CustomerFilterAdapter does. Only the shown rows live in data. Callers keep the full list
 * and pass it to filter with the typed text, which rebuilds data by a case-insensitive substring
 * match. addAll, add and clearAll change the same list, and each ends with notifyDataSetChanged.
 * getItem positions refer to the filtered list.
 */
package com.belranix.coumpters.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.GetCustFilterInfo;

import java.util.ArrayList;

public class Lead_CustomerFilterBy_OrganizationAdapter extends BaseAdapter {
    android.view.Display display;
    int displayWidth;
    private ArrayList<GetCustFilterInfo> data = new ArrayList<GetCustFilterInfo>();
    private LayoutInflater inflater;
    private Activity mContext;

    public Lead_CustomerFilterBy_OrganizationAdapter(Activity context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {


        // The dropdown and the closed spinner item share one row view.
        return getView(position, convertView, parent);
    }

    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public GetCustFilterInfo getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they shift whenever the list changes.
        return i;
    }

    /**
     * Replaces the rows with a copy of items. The notify below still runs if the copy throws.
     */
    public void addAll(ArrayList<GetCustFilterInfo> items) {
        try {

            data.clear();
            // When items is null this throws after the clear, so the list ends up empty.
            data.addAll(items);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        notifyDataSetChanged();

    }

    public void add(GetCustFilterInfo item) {
        try {

            // Duplicates and null are accepted. A null item throws only when its row is bound.
            data.add(item);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        try {

            data.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;


        // A new row is inflated only when none is offered for reuse. Its TextView is cached in the
        // tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_search_alert_dailog, parent, false);
            holder = new ViewHolder();

            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            display = mContext.getWindowManager().getDefaultDisplay();
            displayWidth = display.getWidth();
            // Concatenation shows a null PersonName as "null". A null item throws into the catch,
            // leaving a recycled row with its previous text.
            holder.textView.setText(data.get(position).PersonName + "");

        } catch (Exception e) {
            e.printStackTrace();

        }

        return convertView;
    }


    public void filter(String text, ArrayList<GetCustFilterInfo> mainArray) {
        // Lowercasing both the query and the names ignores case. A null text throws before data is
        // cleared.
        text = text.toLowerCase();
        data.clear();
        if (text.length() == 0) {
            // An empty query brings back all of mainArray, null entries included.
            data.addAll(mainArray);
        } else {
            // data was just cleared, so this logs 0.
            Log.e("adapter", "" + data.size());
            for (int i = 0; i < mainArray.size(); i++) {
                // Null entries or names become "" and are skipped for a non-empty query. For query
                // "Lee", the text becomes "lee", and "Ashlee Grant" becomes "ashlee grant", which
                // contains "lee", so that entry is kept.
                String ProdName = mainArray.get(i) == null || mainArray.get(i).PersonName == null ? "" : mainArray.get(i).PersonName.toLowerCase();
                if (ProdName.contains(text)) {
                    data.add(mainArray.get(i));
                }

            }

        }

        notifyDataSetChanged();
    }


    public class ViewHolder {

        TextView textView;

    }
}
