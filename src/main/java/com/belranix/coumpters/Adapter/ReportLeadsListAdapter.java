/*
 * Backs a ListView of lead report rows. addAll, add and clearAll replace or extend the
 * GetAllLeadsInfo list, and each one notifies the list to redraw. getView inflates
 * list_item_reportleads or reuses a recycled row, then fills its texts from the lead at that
 * position, printing "-" wherever a field is blank. It also colours the amount block by
 * isAmountPaid, swaps the status background by IsServiceComplete, and shows or hides the remark
 * and organization blocks.
 */
package com.belranix.coumpters.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.coumpters.CommanClass.Utils;
import com.belranix.coumpters.Labels.LabelView;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.GetAllLeadsInfo;

import java.util.ArrayList;

public class ReportLeadsListAdapter extends BaseAdapter {
	/**
	 * The holder is created with the row and stored as its tag; its fields are assigned in
	 * getView, not in the constructor.
	 */
	public class ViewHolder {
		TextView Txt_CustName, Txt_Servicetype, Txt_ProductType,
				Txt_Executivename, Txt_Prioritytype, Txt_AmountPaid,
				Txt_Remark,Txt_ExecutiveRemark,
				Txt_ServiceCompletedate, Txt_Servicedate;
		LinearLayout LL_Organization, LL_Remark, LL_ExecutiveRemark;

		LabelView tvStatus;
		RelativeLayout Rl_AmountStatus, Txt_ServiceStatus;

		public ViewHolder(View view) {
		}
	}

	
	 private Activity mContext;
	 private ArrayList<GetAllLeadsInfo> data = new ArrayList<GetAllLeadsInfo>();
	 private LayoutInflater inflater;

	/**
	 * Constructor
	 */
	public ReportLeadsListAdapter(Activity mContext) {
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = mContext;
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public long getItemId(int position) {
		// Row positions double as ids, so ids stay stable only while the list is unchanged.
		return position;
	}

	@Override
	public GetAllLeadsInfo getItem(int position) {
		return data.get(position);
	}

	/**
	 * Replace the current list with new items
	 * 
	 * @param newItems
	 */
	public void addAll(ArrayList<GetAllLeadsInfo> newItems) {
		try {
			// The clear runs before addAll, so a null newItems leaves the list empty; the
			// resulting exception is printed and the list is still notified.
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

	public void add(GetAllLeadsInfo item) {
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			// Inflating with a null root means the layout attributes on the item's root view are
			// not resolved against the ListView parent.
			view = inflater.inflate(R.layout.list_item_reportleads, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		try {
			// Every view is looked up again on each call, whether the row is new or recycled, so
			// the tag only spares creating a new holder.
			viewHolder.Txt_CustName = (TextView) view
					.findViewById(R.id.Txt_CustName);
			viewHolder.Txt_ProductType = (TextView) view
					.findViewById(R.id.Txt_ProductType);
			viewHolder.Txt_Servicetype = (TextView) view
					.findViewById(R.id.Txt_Servicetype);
			viewHolder.Txt_Executivename = (TextView) view
					.findViewById(R.id.Txt_Executivename);
			viewHolder.Txt_Prioritytype = (TextView) view
					.findViewById(R.id.Txt_Prioritytype);
			viewHolder.Txt_AmountPaid = (TextView) view
					.findViewById(R.id.Txt_AmountPaid);
			viewHolder.Txt_Remark = (TextView) view
					.findViewById(R.id.Txt_Remark);
			viewHolder.Txt_ExecutiveRemark = (TextView) view
					.findViewById(R.id.Txt_ExecutiveRemark);
			viewHolder.Txt_ServiceCompletedate = (TextView) view
					.findViewById(R.id.Txt_ServiceCompletedate);
			viewHolder.Rl_AmountStatus = (RelativeLayout) view
					.findViewById(R.id.Rl_AmountStatus);

			viewHolder.Txt_Servicedate = (TextView) view
					.findViewById(R.id.Txt_Servicedate);
			viewHolder.LL_Organization = (LinearLayout) view
					.findViewById(R.id.LL_Organization);
			viewHolder.LL_Remark = (LinearLayout) view
					.findViewById(R.id.LL_Remark);
			viewHolder.LL_ExecutiveRemark = (LinearLayout) view
					.findViewById(R.id.LL_ExecutiveRemark);
			viewHolder.Txt_ServiceStatus = (RelativeLayout) view
					.findViewById(R.id.Txt_ServiceStatus);

			viewHolder.tvStatus = (LabelView) view.findViewById(R.id.tvStatus);

			// Each text field falls back to "-" when Utils.isNotEmpty rejects the value; the
			// repeated data.get(position) calls all read the same lead.
			viewHolder.Txt_CustName
					.setText(Utils.isNotEmpty(data.get(position).CustomerName) ? data
							.get(position).CustomerName : "-");
			viewHolder.Txt_ProductType
					.setText(Utils.isNotEmpty(data.get(position).ProductType) ? data
							.get(position).ProductType : "-");
			viewHolder.Txt_Servicetype
					.setText(Utils.isNotEmpty(data.get(position).ServiceType) ? data
							.get(position).ServiceType : "-");
			viewHolder.Txt_Executivename
					.setText(Utils.isNotEmpty(data.get(position).ExecutiveName) ? data
							.get(position).ExecutiveName : "-");
			// The Txt_Prioritytype view receives OrganizationName.
			viewHolder.Txt_Prioritytype
					.setText(Utils
							.isNotEmpty(data.get(position).OrganizationName) ? data
							.get(position).OrganizationName : "-");
			// The dashes are replaced for display, so "x-y" shows as "x/y". A missing
			// ServiceScheduledDateTime shows "-".
			viewHolder.Txt_Servicedate.setText(Utils
					.isNotEmpty(
							data.get(position).ServiceScheduledDateTime) ? data.get(position).ServiceScheduledDateTime
					.replace("-", "/") : "-");
			viewHolder.Txt_Remark
					.setText(Utils.isNotEmpty(data.get(position).Remark) ? data
							.get(position).Remark : "-");
			viewHolder.Txt_ExecutiveRemark
			.setText(Utils.isNotEmpty(data.get(position).ExecutiveRemark) ? data
					.get(position).ExecutiveRemark : "-");
			viewHolder.Txt_ServiceCompletedate
					.setText(Utils
							.isNotEmpty(data.get(position).ServiceCompleteDateTime) ? data
							.get(position).ServiceCompleteDateTime : "-");
			// Amount goes through String.valueOf before the emptiness test, and the result is
			// appended after the fixed symbol and a space.
			viewHolder.Txt_AmountPaid.setText("\u20B9 "
					+ (Utils.isNotEmpty(String.valueOf(data.get(position).Amount)) ? data
							.get(position).Amount : "-"));

			// A missing or empty remark hides its block. Whitespace-only remarks still keep the
			// block visible.
			if(Utils.isEmpty(data.get(position).Remark))
				viewHolder.LL_Remark.setVisibility(View.GONE);
			else
				viewHolder.LL_Remark.setVisibility(View.VISIBLE);
			
			// Both branches set visibility explicitly because rows are recycled; without the else,
			// a block hidden for one lead would stay hidden for the next.
			if(Utils.isEmpty(data.get(position).ExecutiveRemark))
				viewHolder.LL_ExecutiveRemark.setVisibility(View.GONE);
			else
				viewHolder.LL_ExecutiveRemark.setVisibility(View.VISIBLE);

			// A paid lead gets a green background and an unpaid one red; the colour is set on
			// every bind for the same recycling reason.
			if (data.get(position).isAmountPaid)
				viewHolder.Rl_AmountStatus.setBackgroundColor(mContext
						.getResources().getColor(R.color.green));
			else
				viewHolder.Rl_AmountStatus.setBackgroundColor(mContext
						.getResources().getColor(R.color.red));

			// A completed service uses status_green_bg_card, and any other lead falls back to
			// status_bg_card.
			if (data.get(position).IsServiceComplete)
				viewHolder.Txt_ServiceStatus.setBackgroundDrawable(mContext
						.getResources().getDrawable(
								R.drawable.status_green_bg_card));
			else
				viewHolder.Txt_ServiceStatus.setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.status_bg_card));

			if (Utils.isEmpty(data.get(position).OrganizationName)) {
				// INVISIBLE keeps the organization block's space in the layout, unlike the remark
				// blocks, which use GONE and collapse.
				viewHolder.LL_Organization.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.LL_Organization.setVisibility(View.VISIBLE);
			}

		} catch (Exception ex) {
			// A failure anywhere above is printed and the partly filled row is still returned, so
			// one bad lead does not stop the list from drawing.
			ex.printStackTrace();
		}

		return view;
	}
}
