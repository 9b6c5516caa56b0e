/*
 * Supplies city names as rows for a list or dropdown. Entries come in through addAll or add and
 * are narrowed by filter against a full list the caller keeps, with every change ending in
 * notifyDataSetChanged. getView and getDropDownView share getCustomView, which inflates a
 * one-TextView row only when none is recycled, keeps the TextView in a tagged ViewHolder and
 * writes the entry's City on each bind.
 */
package com.belranix.coumpters.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.GetCityFilterInfo;

import java.util.ArrayList;

public class Org_CityFilterAdapter extends BaseAdapter {
    /**
     * Cities currently shown, rebuilt by filter from the caller's full list.
     */
    private ArrayList<GetCityFilterInfo> data = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity mContext;
    int displayWidth;
    Display display;


    public Org_CityFilterAdapter(Activity context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GetCityFilterInfo getItem(int i) {
        return data.get(i);
    }

    /**
     * Copies the given list's elements in place of the entries. A null list leaves them empty with
     * the error printed, and the view is still refreshed.
     */
    public void addAll(ArrayList<GetCityFilterInfo> data) {
        try {
            this.data.clear();
            this.data.addAll(data);
        } catch (Exception e) {

            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    public void add(GetCityFilterInfo data) {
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

    public class ViewHolder {

        TextView textView;


        public ViewHolder() {

        }
    }

    /**
     * The dropdown uses the same row layout and binding as the closed view.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return getView(position, convertView, parent);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // attachToRoot is false, so the view gets the parent's layout params without being
            // added to it.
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

            // With the "" prefix, a null City appears as the text "null".
            holder.textView.setText("" + data.get(position).City);


        } catch (Exception e) {

            e.printStackTrace();
        }
        return convertView;
    }



    @Override
    public long getItemId(int i) {
        return i;
    }

    // Keeps the entries whose city contains the text
    public void filter(String charText, ArrayList<GetCityFilterInfo> arrayList) {

        charText = charText.toLowerCase();
        // Emptied before arrayList is read, so arrayList has to be a separate list.
        data.clear();
        if (charText.length() == 0) {

            data.addAll(arrayList);

        } else {
            Log.e("adapter", data.size() + "");
            // Both sides are lowercased, so text "Del" keeps a City of "New Delhi". A null entry
            // or City reads as "" and is skipped for any non-empty text.
            for (int i = 0; i < arrayList.size(); i++) {
                String fieldText = arrayList.get(i) == null || arrayList.get(i).City == null ? "" : arrayList.get(i).City.toLowerCase();

                if (fieldText.contains(charText)) {

                    data.add(arrayList.get(i));
                    continue;
                }

            }

        }
        notifyDataSetChanged();
    }
}
