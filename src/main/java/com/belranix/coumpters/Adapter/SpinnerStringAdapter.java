package com.belranix.coumpters.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belranix.coumpters.R;

/**
 * The Class SpinnerStringAdapter.
 */
public class SpinnerStringAdapter extends ArrayAdapter<String> {

	/** The display. */
	Display display;

	/** The display width. */
	int displayWidth;

	/** The m context. */
	private Activity mContext;

	/** The data. */
	private String[] data;

	/** The Inflater. */
	private LayoutInflater inflater;

	/**
	 * Instantiates a new spinner string adapter.
	 * 
	 * @param mContext
	 *            the m context
	 * @param resourceId
	 *            the resource id
	 * @param strings
	 *            the strings
	 */
	public SpinnerStringAdapter(Activity mContext, int resourceId,
			String[] strings) {
		// The resourceId is passed to ArrayAdapter, but rows always use the layout inflated in
		// getCustomView because getView is overridden.
		super(mContext, resourceId, strings);
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = mContext;
		// Rows are drawn from this array by position, so it must stay in step with the adapter's
		// count.
		this.data = strings;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getDropDownView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		// Drop-down entries use the same row layout and binding as the closed spinner.
		return getView(position, cnvtView, prnt);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	public View getView(int pos, View cnvtView, ViewGroup prnt) {
		return getCustomView(pos, cnvtView, prnt);
	}

	/**
	 * Gets the custom view.
	 * 
	 * @param position
	 *            the position
	 * @param convertView
	 *            the convert view
	 * @param parent
	 *            the parent
	 * @return the custom view
	 */
	public View getCustomView(int position, View convertView, ViewGroup parent) {
		View row_view;
		ViewHolder viewHolder;

		if (convertView == null) {
			// Passing the parent with attachToRoot false keeps the layout's own params without
			// adding the row twice.
			row_view = inflater.inflate(
					R.layout.list_item_search_alert_dailog, parent, false);
				viewHolder = new ViewHolder();

				viewHolder.textView = (TextView) row_view
						.findViewById(R.id.textView);

				row_view.setTag(viewHolder);
		} else {
			row_view = convertView;

			viewHolder = (ViewHolder) row_view.getTag();
		}

		try {
			display = mContext.getWindowManager().getDefaultDisplay();
			displayWidth = display.getWidth();
			// A null entry in the array shows as "null".
			viewHolder.textView.setText("" + data[position]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return row_view;
	}

	public class ViewHolder {
		TextView textView;
	}
}
