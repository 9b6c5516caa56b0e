/*
 * Backs a ListView of organization records. Callers load or narrow the one data list through
 * addAll, add, clearAll and filter, each ending in notifyDataSetChanged. getView reuses rows
 * through a ViewHolder tag but looks up the row's views again on every call. It fills them from
 * the record with "-" for empty values and hides the organization row when the name is empty.
 * filter matches only the organization name, ignoring case, against a full list the caller keeps.
 */
package com.belranix.coumpters.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.coumpters.CommanClass.Utils;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.GetAllOrganizationInfo;

import java.util.ArrayList;

public class OrganizationListAdapter extends BaseAdapter{
    /**
     * Current rows. filter and addAll replace its contents.
     */
    private ArrayList<GetAllOrganizationInfo> data = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity mContext;

    public OrganizationListAdapter(Activity context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GetAllOrganizationInfo getItem(int i) {
        return data.get(i);
    }

    /**
     * Copies the given list's elements in place of the rows. A null list leaves the rows empty,
     * prints the error and still refreshes.
     */
    public void addAll(ArrayList<GetAllOrganizationInfo> data) {
        try {
            this.data.clear();
            this.data.addAll(data);
        } catch (Exception e) {

            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    public void add(GetAllOrganizationInfo data) {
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

        TextView Txt_Name, Txt_Designation, Txt_MobileNo, Txt_Address, Txt_City, Txt_Area;
        LinearLayout LL_Organization;


        public ViewHolder(View v) {

        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflated only when nothing is recycled. The holder goes on the tag so recycled rows
        // reuse it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_organization, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An exception at any step is printed, and the row returns with the bindings done so far.
        try {
            holder.Txt_Name = (TextView) convertView.findViewById(R.id.Txt_Name);
            holder.Txt_Designation = (TextView) convertView.findViewById(R.id.Txt_Designation);
            holder.Txt_MobileNo = (TextView) convertView.findViewById(R.id.Txt_MobileNo);
            holder.Txt_Address = (TextView) convertView.findViewById(R.id.Txt_Address);
            holder.Txt_City = (TextView) convertView.findViewById(R.id.Txt_City);
            holder.Txt_Area = (TextView) convertView.findViewById(R.id.Txt_Area);
            holder.LL_Organization = (LinearLayout) convertView.findViewById(R.id.LL_Organization);

            // The Txt_Name view shows the Pincode.
            holder.Txt_Name.setText(Utils.isNotEmpty((data.get(position).Pincode)) ? (data.get(position).Pincode) : "-");
            // This text falls back to "" instead of "-", and its row is hidden below in that case.
            holder.Txt_Designation.setText(Utils.isNotEmpty((data.get(position).OrganizationName)) ? (data.get(position).OrganizationName) : "");
            holder.Txt_MobileNo.setText(Utils.isNotEmpty((data.get(position).MobileNo)) ? (data.get(position).MobileNo) : "-");
            holder.Txt_Address.setText(Utils.isNotEmpty((data.get(position).Address)) ? (data.get(position).Address) : "-");
            holder.Txt_Area.setText(Utils.isNotEmpty((data.get(position).Area)) ? (data.get(position).Area) : "-");
            holder.Txt_City.setText(Utils.isNotEmpty((data.get(position).City)) ? (data.get(position).City) : "-");

            // GONE removes the organization row from the layout entirely when the name is missing
            // or "".
            if (Utils.isEmpty(data.get(position).OrganizationName)) {
                holder.LL_Organization.setVisibility(View.GONE);
            } else {
                holder.LL_Organization.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        return convertView;
    }



    /**
     * Ids are list positions, so they shift whenever the rows are rebuilt.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    // Keeps the entries whose organization name contains the text
    public void filter(String charText, ArrayList<GetAllOrganizationInfo> arrayList) {

        charText = charText.toLowerCase();
        // Cleared before arrayList is read, so arrayList must be a separate list.
        data.clear();
        if (charText.length() == 0) {

            data.addAll(arrayList);

        } else {
            Log.e("adapter", data.size() + "");
            // Null entries or names read as "" and so match only empty text, which the branch
            // above already handles. Text "east" keeps a name "East Wing".
            for (int i = 0; i < arrayList.size(); i++) {
                String fieldText = arrayList.get(i) == null || arrayList.get(i).OrganizationName == null ? "" : arrayList.get(i).OrganizationName.toLowerCase();

                if (fieldText.contains(charText)) {

                    data.add(arrayList.get(i));
                    continue;
                }

            }

        }
        notifyDataSetChanged();
    }
}
