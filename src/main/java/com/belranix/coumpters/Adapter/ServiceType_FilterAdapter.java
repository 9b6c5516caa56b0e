/*
 * Supplies a RecyclerView with service type rows for Lead_Create_Update, each showing one
 * GetServiceTypeFilterInfo's ServiceType in the list_item_search_alert_dailog layout. Callers swap
 * rows through addAll, add, clearAll or filter. Each of these edits the single data list and then
 * calls notifyDataSetChanged, so the RecyclerView rereads it.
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

import com.belranix.coumpters.ActivityClass.ManageLead.Lead_Create_Update;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.GetServiceTypeFilterInfo;

import java.util.ArrayList;

public class ServiceType_FilterAdapter extends RecyclerView.Adapter<ServiceType_FilterAdapter.MyViewHolder> {

	private Lead_Create_Update mContext;
	/**
	 * This is the single backing list read by getItemCount, getItem and onBindViewHolder; the
	 * mutators change it in place rather than reassigning it.
	 */
	private ArrayList<GetServiceTypeFilterInfo> data = new ArrayList<GetServiceTypeFilterInfo>();
	private LayoutInflater inflater;
	Display display;
	int displayWidth;

	/**
	 * Constructor
	 */
	public ServiceType_FilterAdapter(Lead_Create_Update mContext) {
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = mContext;

	}

	@Override
	public int getItemCount() {

		return data.size();
	}

	@Override
	public long getItemId(int position) {
		// Position serves as the id, so after filter narrows the list the same item can report a
		// different id.
		return position;
	}

	public GetServiceTypeFilterInfo getItem(int position) {
		return data.get(position);
	}

	/**
	 * Replace the current list with new items
	 * 
	 * @param newItems
	 */
	public void addAll(ArrayList<GetServiceTypeFilterInfo> newItems) {
		try {
			// With a null newItems, the clear has already run when addAll throws, so the adapter
			// ends up empty but is still notified.
			data.clear();
			data.addAll(newItems);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		notifyDataSetChanged();
	}

	/**
	 * Add an item to the end of the current list
	 * 
	 * @param item
	 */

	public void add(GetServiceTypeFilterInfo item) {
		try {
			data.add(item);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		notifyDataSetChanged();
	}

	/**
	 * Clear data and notify
	 */

	public void clearAll() {
		try {
			data.clear();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		notifyDataSetChanged();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot false lets the row take its layout params from the RecyclerView while
		// leaving the attaching to it.
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.list_item_search_alert_dailog, parent, false);
		return new MyViewHolder(view);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onBindViewHolder(MyViewHolder holder, final int pos) {

		try {
			display = mContext.getWindowManager().getDefaultDisplay();
			displayWidth = display.getWidth();

			// Concatenating with "" shows a null ServiceType as "null" rather than throwing.
			holder.textView.setText("" + data.get(pos).ServiceType);

			holder.LL_OrgName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		} catch (Exception ex) {
			try {

				ex.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Resets the visible rows from copy: empty text shows all of them, otherwise only items whose
	 * ServiceType contains the text, case-insensitively. Null entries, and entries with a null
	 * ServiceType, are dropped unless the text is empty. A null text throws.
	 */
	public void filter(String text, ArrayList<GetServiceTypeFilterInfo> copy) {
		text = text.toLowerCase();
		data.clear();
		if (text.length() == 0) {
			data.addAll(copy);
		} else {
			Log.e("adapter", "" + data.size());
			for (int i = 0; i < copy.size(); i++) {
				// Null entries and null ServiceType values become "" here, and "" contains no
				// non-empty query. For example, "rep" keeps "Repair" and "Spare Replacement" but
				// drops a null entry.
				String fieldText = copy.get(i) == null || copy.get(i).ServiceType == null ? "" : copy.get(i).ServiceType;
				if (fieldText.toLowerCase().contains(text)) {
					data.add(copy.get(i));
				}

			}
		}
		notifyDataSetChanged();
	}

	/**
	 * The holder resolves the label and its container once per created row, so onBindViewHolder
	 * only sets the text.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		TextView textView;
		LinearLayout LL_OrgName;

		public MyViewHolder(View v) {
			super(v);

			textView = (TextView) v.findViewById(R.id.textView);
			LL_OrgName = (LinearLayout) v.findViewById(R.id.LL_OrgName);
		}
	}

}
