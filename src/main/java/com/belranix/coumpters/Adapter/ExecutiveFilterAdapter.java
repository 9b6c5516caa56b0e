/*
 * Lists executives as "name ( mobile )" rows from list_item_search_alert_dailog. The rows serve
 * either a ListView or, through getDropDownView, a Spinner's drop-down. The caller fills the list
 * with addAll, add or clearAll, or narrows it by name through filter from a full list it keeps.
 * Each of these calls notifyDataSetChanged.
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
import com.belranix.coumpters.ReqNRepClass.GetExecutiveFilterInfo;

import java.util.ArrayList;

public class ExecutiveFilterAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity mContext;

    Display display;
    int displayWidth;


    private ArrayList<GetExecutiveFilterInfo> data = new ArrayList<>();
    /**
     * Unlike the other holders in these adapters, this one finds its TextView once at inflation,
     * and recycled rows reuse it.
     */
    public class ViewHolder{
        TextView textView;

    }

    public ExecutiveFilterAdapter(Activity mContext) {
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;

    }

    /**
     * Drop-down rows reuse getView, so the open list shows the same layout as the closed Spinner.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GetExecutiveFilterInfo getItem(int p) {
        return data.get(p);
    }

    @Override
    public long getItemId(int p) {
        // The position is the id, so ids shift whenever the list is replaced or filtered.
        return p;
    }
    public void addAll(ArrayList<GetExecutiveFilterInfo> data) {
        try {
            this.data.clear();
            this.data.addAll(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void add(GetExecutiveFilterInfo data) {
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
    public View getView(final int position, View view, ViewGroup viewGroup){

            return getCustomView(position, view, viewGroup);
        }

    public View getCustomView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            // Inflated against the parent with attachToRoot false, so the root's layout parameters
            // come from the parent.
            view = inflater.inflate(R.layout.list_item_search_alert_dailog, viewGroup, false);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.textView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        try{
            // The display width is read again for every row drawn.
            display = mContext.getWindowManager().getDefaultDisplay(); // Activity
            displayWidth=display.getWidth();

            // For example, Name "A" and MobileNo "123" give "A ( 123 )". A null field prints as
            // "null", and a bad position is caught below.
            holder.textView.setText(data.get(position).Name+" ( "+data.get(position).MobileNo+" )");


        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Rebuilds data from the given full list, keeping entries whose Name contains the lower-cased
     * query; the mobile number is not searched. An empty query keeps all entries, null entries
     * never match, and a null charText throws.
     */
    public void filter(String charText, ArrayList<GetExecutiveFilterInfo> OriginalArrayList) {
        charText = charText.toLowerCase();
        data.clear();
        if (charText.length() == 0 ) {
            data.addAll(OriginalArrayList);
        } else {
            Log.e("adapter",""+data.size() );
            String fieldText = "";

            for (int i = 0; i < OriginalArrayList.size(); i++) {
                fieldText = OriginalArrayList.get(i) == null || OriginalArrayList.get(i).Name == null ? "":OriginalArrayList.get(i).Name.toLowerCase();
                if (fieldText.contains(charText)) {
                    data.add(OriginalArrayList.get(i));
                }
            }

        }
        notifyDataSetChanged();
    }
    }
