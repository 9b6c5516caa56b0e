/*
 * Shows the City text of GetCityFilterInfo rows in a RecyclerView, one
 * list_item_search_alert_dailog row each, for picking a city from a searchable list. The rows are
 * set through addAll, add and clearAll, or rebuilt by filter from a full list that the caller
 * keeps and supplies on each call. Every change ends with notifyDataSetChanged. The
 * Create_Update_Customer host is kept so each bind can read its default display.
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
import com.belranix.coumpters.ReqNRepClass.GetCityFilterInfo;

import java.util.ArrayList;

public class CityFilterAdapter  extends RecyclerView.Adapter<CityFilterAdapter.MyViewHolder> {

    private ArrayList<GetCityFilterInfo> data = new ArrayList<GetCityFilterInfo>();
    private LayoutInflater inflater;
    private Create_Update_Customer mContext;
    /**
     * Both fields are refreshed from the host's default display each time a row is bound.
     */
    int displayWidth;
    Display display;


    @Override
    public int getItemCount() {
        return data.size();
    }

    public GetCityFilterInfo getItem(int i) {
        return data.get(i);
    }

    /**
     * Only a Create_Update_Customer host is accepted, because binding reads its window manager.
     */
    public CityFilterAdapter(Create_Update_Customer context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }


    /**
     * Clearing happens first, so if items is null the adapter ends up empty when addAll throws.
     */
    public void addAll(ArrayList<GetCityFilterInfo> items) {
        try{
            data.clear();
            data.addAll(items);
        }catch (Exception e){
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void add(GetCityFilterInfo item) {
        try{
            data.add(item);
        }catch (Exception e){
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        try{
            data.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }


    /**
     * Both views are found once at holder creation and reused when the holder is rebound to other
     * rows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
       TextView textView;
       LinearLayout LL_OrgName;


        public MyViewHolder(View view) {
            super(view);

            textView = (TextView) view.findViewById(R.id.textView);
            LL_OrgName = (LinearLayout) view.findViewById(R.id.LL_OrgName);

        }
    }


    /**
     * The position doubles as the id; RecyclerView reads it only when stable ids are enabled.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent is given for layout params, with attach false, because RecyclerView attaches
        // the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_search_alert_dailog, parent, false);

        return new MyViewHolder(itemView);

    }
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {
            display = mContext.getWindowManager().getDefaultDisplay();
            displayWidth = display.getWidth();

            // With the "" prefix a null City is shown as the text "null".
            holder.textView.setText(""+data.get(position).City);

            holder.LL_OrgName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * The query is lowered before matching: "NAG" keeps "Nagpur" and "Srinagar" in the order they
     * have in itemList. An empty query copies back the whole itemList. A null entry is treated as
     * "" and kept only when the query is empty.
     */
    public void filter(String p_text, ArrayList<GetCityFilterInfo> itemList) {

        String charText = p_text.toLowerCase();
        data.clear();
        if (charText.length() == 0) {
            data.addAll(itemList);
        } else {
            // Logged just after data.clear(), so the size printed is 0 each time.
            Log.e("adapter", "" + data.size());

            for (int j = 0; j < itemList.size(); j++) {
                GetCityFilterInfo wp = itemList.get(j);
                String text = "";
                if (wp != null) {
                    text= wp.City.toLowerCase();

                }
                if (text.contains(charText)) {
                    data.add(itemList.get(j));
                }
            }
        }
        // Both branches reach this refresh, so restoring the full list also redraws.
        notifyDataSetChanged();
    }




}
