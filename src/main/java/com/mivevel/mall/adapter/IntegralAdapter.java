/*
 * Lists IntegralBean records, each row showing the integral type, date and integral value as text.
 * The adapter reads valueList directly. setValueList swaps the reference without notifying, so
 * callers must refresh the list view themselves afterwards. Rows are inflated once and reused
 * through a ViewHolder kept in the tag.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivevel.mall.R;
import com.mivevel.mall.bean.IntegralBean;

import java.util.List;

public class IntegralAdapter extends BaseAdapter {

	private List<IntegralBean> valueList;
	private Context context;
	private LayoutInflater layoutInflater;
	
	public IntegralAdapter(List<IntegralBean> valueList, Context context) {
		
		this.valueList = valueList;
		this.context = context;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	/**
	 * @return the valueList
	 */
	public List<IntegralBean> getValueList() {
		return valueList;
	}


	/**
	 * @param valueList the valueList to set
	 */
	public void setValueList(List<IntegralBean> valueList) {
		this.valueList = valueList;
	}


	@Override
	public int getCount() {
		
		// A null list throws here, so valueList must be set before the adapter is attached.
		return valueList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return valueList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		if (convertView == null) {
			// Passing parent with attachToRoot false gives the row layout parameters from the
			// parent, while leaving the AdapterView to add the row itself.
			convertView = layoutInflater.inflate(R.layout.adapter_integral, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.integralTypeTV = convertView.findViewById(R.id.integral_type_tv);
			viewHolder.dateTV = convertView.findViewById(R.id.date_tv);
			viewHolder.integralTV = convertView.findViewById(R.id.integral_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		IntegralBean item = valueList.get(position);
		viewHolder.integralTypeTV.setText(item.getIntegralType());
		viewHolder.dateTV.setText(item.getDate());
		viewHolder.integralTV.setText(item.getIntegral());
		return convertView;
		
		
	}
	/**
	 * Holds the three TextViews of one row, so getView skips findViewById on recycled rows.
	 */
	class ViewHolder{
		
		private TextView integralTypeTV;
		private TextView dateTV;
		private TextView integralTV;
		
	}

}
