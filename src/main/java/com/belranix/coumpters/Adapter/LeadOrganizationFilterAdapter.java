/*
 * Supplies organization-name rows to a ListView or Spinner, one GetOrgFilterInfo per row, built
 * from the list_item_search_alert_dailog layout. The adapter keeps only the rows currently shown.
 * Callers hold the full list and call filter with it and the typed text, which rebuilds the shown
 * rows by a case-insensitive substring match on OrganizationName. addAll, add and clearAll change
 * the same list, and each ends with notifyDataSetChanged so attached views redraw.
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
import com.belranix.coumpters.ReqNRepClass.GetOrgFilterInfo;

import java.util.ArrayList;

public class LeadOrganizationFilterAdapter extends BaseAdapter {
    android.view.Display display;
    int displayWidth;
    private ArrayList<GetOrgFilterInfo> data = new ArrayList<GetOrgFilterInfo>();
    private LayoutInflater inflater;
    private Activity mContext;

    public LeadOrganizationFilterAdapter(Activity context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {


        // The open dropdown uses the same row view as the closed spinner item.
        return getView(position, convertView, parent);
    }

    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public GetOrgFilterInfo getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so an item's id changes after filtering.
        return i;
    }

    /**
     * Replaces the current rows with a copy of items. The notify below runs even if the copy
     * throws.
     */
    public void addAll(ArrayList<GetOrgFilterInfo> items) {
        try {

            data.clear();
            // A null items throws here after the clear, so the catch leaves the list empty.
            data.addAll(items);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        notifyDataSetChanged();

    }

    public void add(GetOrgFilterInfo item) {
        try {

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


        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // TextView is cached in the tag. Recycled rows reuse that cached holder instead of
        // searching the view again.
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
            // A null OrganizationName shows as "null" through concatenation. A null item throws
            // and is caught, so a recycled row keeps its old text.
            holder.textView.setText(data.get(position).OrganizationName + "");

        } catch (Exception e) {
            e.printStackTrace();

        }

        return convertView;
    }


    public void filter(String text, ArrayList<GetOrgFilterInfo> mainArray) {
        text = text.toLowerCase();
        // Clearing first means the result is built only from mainArray, and the previous matches
        // are discarded.
        data.clear();
        if (text.length() == 0) {
            data.addAll(mainArray);
        } else {
            // data was just cleared, so this logs 0.
            Log.e("adapter", "" + data.size());
            for (int i = 0; i < mainArray.size(); i++) {
                // Null entries or names count as "" and are skipped for any non-empty query. For
                // query "Ab", the text becomes "ab", and "Cabin Works" lowercases to "cabin
                // works", which matches.
                String ProdName = mainArray.get(i) == null || mainArray.get(i).OrganizationName == null ? "" : mainArray.get(i).OrganizationName.toLowerCase();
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
