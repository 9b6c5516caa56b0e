/*
 * Supplies customer rows to a ListView or Spinner, showing the PersonName of each
 * GetCustFilterInfo in the list_item_search_alert_dailog layout. The adapter holds only the rows
 * on screen. Callers keep the full list and pass it to filter with the search text, which rebuilds
 * the rows by a case-insensitive substring match on PersonName. addAll, add and clearAll change
 * that same list, and each ends with notifyDataSetChanged so attached views redraw. Positions used
 * by getItem and getItemId index the filtered list.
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

public class Lead_CustomerFilterAdapter extends BaseAdapter {
    android.view.Display display;
    int displayWidth;
    private ArrayList<GetCustFilterInfo> data = new ArrayList<GetCustFilterInfo>();
    private LayoutInflater inflater;
    private Activity mContext;

    public Lead_CustomerFilterAdapter(Activity context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {


        // The dropdown reuses the row view of the closed spinner item.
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
        // Ids equal positions, so they change after filtering.
        return i;
    }

    /**
     * Clears, then copies items into this adapter's own list. The list is redrawn even if the
     * copy throws.
     */
    public void addAll(ArrayList<GetCustFilterInfo> items) {
        try {

            data.clear();
            // A null items throws after the clear, so the list is left empty and still redrawn.
            data.addAll(items);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        notifyDataSetChanged();

    }

    public void add(GetCustFilterInfo item) {
        try {

            // No duplicate or null check is made. A null item fails only when its row is drawn.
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


        // Rows are inflated only when none can be recycled. The holder stored in the tag saves a
        // findViewById on each reuse.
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
            // A null PersonName appears as "null" through concatenation. A null item throws into
            // the catch, leaving a recycled row showing old text.
            holder.textView.setText(data.get(position).PersonName + "");

        } catch (Exception e) {
            e.printStackTrace();

        }

        return convertView;
    }


    public void filter(String text, ArrayList<GetCustFilterInfo> mainArray) {
        // Both the query and each name are lowercased, so case is ignored. A null text throws
        // here.
        text = text.toLowerCase();
        data.clear();
        if (text.length() == 0) {
            // An empty query restores every entry of mainArray, nulls included.
            data.addAll(mainArray);
        } else {
            // Logs 0, because data was cleared above.
            Log.e("adapter", "" + data.size());
            for (int i = 0; i < mainArray.size(); i++) {
                // Null entries or names count as "" and are dropped for any non-empty query. For
                // query "Ann", the text becomes "ann", and "Joanne Smith" becomes "joanne smith",
                // which matches.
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
