/*
 * Supplies product-type rows to a ListView or Spinner, one GetProductTypeFilterInfo per row, using
 * the list_item_search_alert_dailog layout. Only the currently shown rows live in data. Callers
 * keep the full list and hand it to filter along with the typed text, which rebuilds data by a
 * case-insensitive substring match on ProductType. addAll, add and clearAll edit the same list,
 * and each ends with notifyDataSetChanged so attached views redraw. getItem positions refer to the
 * filtered list.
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
import com.belranix.coumpters.ReqNRepClass.GetProductTypeFilterInfo;

import java.util.ArrayList;

public class LeadProductTypeFilterAdapter extends BaseAdapter {
    android.view.Display display;
    int displayWidth;
    private ArrayList<GetProductTypeFilterInfo> data = new ArrayList<GetProductTypeFilterInfo>();
    private LayoutInflater inflater;
    private Activity mContext;

    public LeadProductTypeFilterAdapter(Activity context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {


        // The dropdown list and the closed spinner item share one row view.
        return getView(position, convertView, parent);
    }

    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public GetProductTypeFilterInfo getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they shift whenever filter or add changes the list.
        return i;
    }

    /**
     * Replaces rather than appends. Later changes to items are not reflected, because its
     * elements are copied into data.
     */
    public void addAll(ArrayList<GetProductTypeFilterInfo> items) {
        try {

            data.clear();
            // When items is null this throws after the clear, so the list is left empty and still
            // redrawn.
            data.addAll(items);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        notifyDataSetChanged();

    }

    public void add(GetProductTypeFilterInfo item) {
        try {

            // Duplicates and null are accepted. A null item only fails when its row is drawn.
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


        // A new row is inflated only when there is none to recycle. Its TextView goes into the tag
        // so recycled rows skip the lookup.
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
            // Concatenation shows a null ProductType as "null". A null item throws into the catch,
            // leaving a recycled row with its old text.
            holder.textView.setText(data.get(position).ProductType + "");

        } catch (Exception e) {
            e.printStackTrace();

        }

        return convertView;
    }


    public void filter(String text, ArrayList<GetProductTypeFilterInfo> mainArray) {
        // Lowercasing both sides makes the match case-insensitive. A null text throws here before
        // data changes.
        text = text.toLowerCase();
        data.clear();
        if (text.length() == 0) {
            // An empty query copies all of mainArray, null entries included.
            data.addAll(mainArray);
        } else {
            // data was just cleared, so this logs 0.
            Log.e("adapter", "" + data.size());
            for (int i = 0; i < mainArray.size(); i++) {
                // Null entries or names count as "" and never match a non-empty query. For query
                // "Net", the text becomes "net", and "Network Switch" becomes "network switch",
                // which contains it, so that entry is kept.
                String ProdName = mainArray.get(i) == null || mainArray.get(i).ProductType == null ? "" : mainArray.get(i).ProductType.toLowerCase();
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
