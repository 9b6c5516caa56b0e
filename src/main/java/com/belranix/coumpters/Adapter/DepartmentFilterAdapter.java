/*
 * Shows a searchable list of departments in a RecyclerView, with one list_item_search_alert_dailog
 * row per entry. Tapping a row hands its department to the owning Create_Update_Customer through
 * setDepartmentData. The list is filled with addAll, add or clearAll, or narrowed by filter from a
 * full list the caller keeps. Each of these calls notifyDataSetChanged so the RecyclerView
 * rebinds.
 */
package com.belranix.coumpters.Adapter;

import android.annotation.SuppressLint;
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
import com.belranix.coumpters.ReqNRepClass.GetDepartmentFilterInfo;

import java.util.ArrayList;

public class DepartmentFilterAdapter extends RecyclerView.Adapter<DepartmentFilterAdapter.MyViewHolder>  {
private LayoutInflater inflater;
private Create_Update_Customer mContext;
    /**
     * Both are recomputed from the activity's default display on every bind.
     */
    Display display;
    int displayWidth;

    public DepartmentFilterAdapter(Create_Update_Customer mContext){
        this.inflater=(LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        this.mContext= mContext;
    }

    /**
     * Although it is declared after the constructor, this initialiser still runs before the
     * constructor body, as all instance field initialisers do.
     */
    private ArrayList<GetDepartmentFilterInfo> data = new ArrayList<>();

    @Override
    public int getItemCount() {
        return data.size();
    }

    public GetDepartmentFilterInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so ids are not tied to a particular department.
        return position;
    }

    public void addAll(ArrayList<GetDepartmentFilterInfo> data) {
        try {
            this.data.clear();
            this.data.addAll(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void add(GetDepartmentFilterInfo data) {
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
    public DepartmentFilterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, because RecyclerView attaches the
        // view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_alert_dailog, parent, false);
        return new DepartmentFilterAdapter.MyViewHolder(v);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try{
            display = mContext.getWindowManager().getDefaultDisplay(); // Activity
            displayWidth=display.getWidth();

            // Concatenating with "" turns a null Department into the text "null" rather than
            // throwing.
            holder.textView.setText(""+data.get(position).Department);

            // Every bind sets a new listener, replacing the one a recycled row carried. It reads
            // data at click time, using the position captured at bind time.
            holder.LL_OrgName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.setDepartmentData(data.get(position).Department);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds data from the given full list, keeping entries whose Department contains the
     * lower-cased query. An empty query keeps everything. Null entries or departments never match
     * a non-empty query, and a null charText throws.
     */
    public void filter(String charText, ArrayList<GetDepartmentFilterInfo> OriginalArrayList) {
        charText = charText.toLowerCase();
        data.clear();
        if (charText.length() == 0 ) {
            data.addAll(OriginalArrayList);
        } else {
            Log.e("adapter",""+data.size() );
            String fieldText = "";

            for (int i = 0; i < OriginalArrayList.size(); i++) {
                fieldText = OriginalArrayList.get(i) == null || OriginalArrayList.get(i).Department == null ? "":OriginalArrayList.get(i).Department.toLowerCase();
                if (fieldText.contains(charText)) {
                    data.add(OriginalArrayList.get(i));
                }
            }

        }
        notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout LL_OrgName;
        public MyViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.textView);
            LL_OrgName= (LinearLayout) view.findViewById(R.id.LL_OrgName);
        }
    }
}
