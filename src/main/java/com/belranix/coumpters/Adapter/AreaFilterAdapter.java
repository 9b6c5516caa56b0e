/*
 * Shows the Area text of GetAreaFilterInfo rows in a RecyclerView, one
 * list_item_search_alert_dailog row each, as a searchable pick list. The row list changes through
 * addAll, add and clearAll, or through filter, which rebuilds it from a full list the caller keeps
 * and passes in on each call. Every change ends with notifyDataSetChanged. The hosting
 * Create_Update_Customer is held so each bind can read its default display.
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
import com.belranix.coumpters.ReqNRepClass.GetAreaFilterInfo;

import java.util.ArrayList;

public class AreaFilterAdapter  extends RecyclerView.Adapter<AreaFilterAdapter.MyViewHolder> {

    private ArrayList<GetAreaFilterInfo> data = new ArrayList<GetAreaFilterInfo>();
    private LayoutInflater inflater;
    private Create_Update_Customer mContext;
    /**
     * Both fields are overwritten from the host's default display on every bind.
     */
    int displayWidth;
    Display display;

    @Override
    public int getItemCount() {
        return data.size();
    }

    public GetAreaFilterInfo getItem(int i) {
        return data.get(i);
    }


    /**
     * The host must be a Create_Update_Customer, since onBindViewHolder reads its window manager.
     */
    public AreaFilterAdapter(Create_Update_Customer context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }


    /**
     * Clears first, so a null argument leaves the adapter empty once addAll throws.
     */
    public void addAll(ArrayList<GetAreaFilterInfo> items) {
        try{
            data.clear();
            data.addAll(items);
        }catch (Exception e){
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void add(GetAreaFilterInfo item) {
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
     * Views are looked up once, when the holder is created, and reused for every row it later
     * shows.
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
     * Returns the position; RecyclerView consults it only when stable ids are turned on.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attach set to false gives the row the RecyclerView's layout
        // params but leaves attaching to the RecyclerView.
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

            // The "" prefix turns a null Area into the text "null" instead of failing.
            holder.textView.setText(""+data.get(position).Area);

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
     * Matches ignoring case: after "PU" is lowered to "pu", both "Pune" and "Kanpur" are kept, in
     * itemList order. An empty query restores the whole itemList. A null entry is tested as "", so
     * it survives only the empty query.
     */
    public void filter(String p_text, ArrayList<GetAreaFilterInfo> itemList) {

        String charText = p_text.toLowerCase();
        data.clear();
        if (charText.length() == 0) {
            data.addAll(itemList);
        } else {
            // Runs right after data.clear(), so it prints 0 on every call.
            Log.e("adapter", "" + data.size());

            for (int j = 0; j < itemList.size(); j++) {
                GetAreaFilterInfo wp = itemList.get(j);
                String text = "";
                if (wp != null) {
                    text= wp.Area.toLowerCase();

                }
                if (text.contains(charText)) {
                    data.add(itemList.get(j));
                }
            }
        }
        // The refresh runs for both branches, including the restore-all case.
        notifyDataSetChanged();
    }




}
