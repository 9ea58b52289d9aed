/*
 * Shows a list of HomeLuxuryBean items, one image per row. The list passed to the constructor is
 * read directly by getCount, getItem and getView. Each row's ImageView is set from the bean's
 * getImg value, which is used as a drawable resource id. A ViewHolder kept in the row tag avoids
 * repeated lookups on recycled rows.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivevel.mall.R;
import com.mivevel.mall.bean.HomeLuxuryBean;

import java.util.List;

public class HomeLuxuryAdapter extends BaseAdapter {

	private List<HomeLuxuryBean> valuelist;
	private Context context;
	private LayoutInflater layoutInflater;

	public HomeLuxuryAdapter(List<HomeLuxuryBean> valuelist, Context context){
		
		this.valuelist = valuelist;
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	@Override
	public int getCount() {
		
		return valuelist.size();
	}

	@Override
	public Object getItem(int position) {
		
		return valuelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The position doubles as the id, so ids do not stay with an item if the list order
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_homeluxury, null);
			viewHolder = new ViewHolder();
			viewHolder.luxury_img = convertView.findViewById(R.id.luxury_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HomeLuxuryBean  image =valuelist.get(position);
		// getImg must return a valid drawable resource id, because setImageResource reads the
		// value as one.
		viewHolder.luxury_img.setImageResource(image.getImg());
		return convertView;
	}
	
	static class ViewHolder{
		
		private ImageView luxury_img;
		
	}

}
