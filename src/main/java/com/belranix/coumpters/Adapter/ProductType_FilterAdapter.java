/*
 * Supplies a RecyclerView with product type rows for Lead_Create_Update, each showing one
 * GetProductTypeFilterInfo's ProductType in the list_item_search_alert_dailog layout. addAll, add,
 * clearAll and filter all edit the single data list in place and then call notifyDataSetChanged,
 * so the RecyclerView rereads its counts and rows from that list.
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
import com.belranix.coumpters.ReqNRepClass.GetProductTypeFilterInfo;

import java.util.ArrayList;

public class ProductType_FilterAdapter extends RecyclerView.Adapter<ProductType_FilterAdapter.MyViewHolder> {

	private Lead_Create_Update mContext;
	private ArrayList<GetProductTypeFilterInfo> data = new ArrayList<GetProductTypeFilterInfo>();
	private LayoutInflater inflater;
	Display display;
	int displayWidth;

	/**
	 * Constructor
	 */
	public ProductType_FilterAdapter(Lead_Create_Update mContext) {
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
		// Row positions double as ids, so an item's id changes whenever filter or addAll drops or
		// reorders rows.
		return position;
	}

	public GetProductTypeFilterInfo getItem(int position) {
		return data.get(position);
	}

	/**
	 * Replace the current list with new items
	 * 
	 * @param newItems
	 */
	public void addAll(ArrayList<GetProductTypeFilterInfo> newItems) {
		try {
			// The clear runs first, so a null newItems makes addAll throw after the list is
			// already empty; the exception is printed and the adapter is still notified, leaving
			// an empty list.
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

	public void add(GetProductTypeFilterInfo item) {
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
		// Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
		// params and leaves attaching it to the RecyclerView.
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

			// Concatenating with "" turns a null ProductType into the text "null" instead of
			// throwing.
			holder.textView.setText("" + data.get(pos).ProductType);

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
	 * Lowercasing both sides makes "LAP" match "Laptop", and contains makes this a substring test.
	 * An empty query restores every item from copy, null entries included. For any other query a
	 * null entry becomes "" and is skipped.
	 */
	public void filter(String text, ArrayList<GetProductTypeFilterInfo> copy) {
		text = text.toLowerCase();
		data.clear();
		if (text.length() == 0) {
			data.addAll(copy);
		} else {
			Log.e("adapter", "" + data.size());
			for (int i = 0; i < copy.size(); i++) {
				String fieldText = copy.get(i) == null ? "" : copy.get(i).ProductType;
				if (fieldText.toLowerCase().contains(text)) {
					data.add(copy.get(i));
				}

			}
		}
		notifyDataSetChanged();
	}

	/**
	 * The holder looks up the label and its container once, when the row is created, so binding
	 * only has to set the text.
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
