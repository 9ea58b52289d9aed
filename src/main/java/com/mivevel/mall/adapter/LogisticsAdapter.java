/*
 * Shows tracking steps from a list owned by the caller, each row with the station text and its
 * time. The first row's station text is coloured differently from the rest. Rows are recycled
 * through a view holder that is built when a row is first inflated.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivevel.mall.R;
import com.mivevel.mall.bean.TraceBean;

import java.util.List;

/**
 * 物流轨迹，第一条（最新）高亮
 */
public class LogisticsAdapter extends BaseAdapter {

    private Context context;
    private List<TraceBean> valueList;
    private LayoutInflater layoutInflater;

    public LogisticsAdapter(Context context, List<TraceBean> valueList) {
        this.context = context;
        // The list is held by reference, so changes the caller makes appear after
        // notifyDataSetChanged.
        this.valueList = valueList;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return valueList.size();
    }

    @Override
    public Object getItem(int position) {
        return valueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, since there are no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and false keeps the layout params from the item XML
            // without attaching the view twice.
            convertView = layoutInflater.inflate(R.layout.adapter_logistics_item, parent, false);
            holder = new ViewHolder();
            holder.stationTV = convertView.findViewById(R.id.station_tv);
            holder.timeTV = convertView.findViewById(R.id.time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TraceBean bean = valueList.get(position);
        holder.stationTV.setText(bean.getAcceptStation());
        holder.timeTV.setText(bean.getAcceptTime());
        // The colour is set for every position, not just 0, so a recycled row that last showed the
        // first step loses its highlight.
        holder.stationTV.setTextColor(ContextCompat.getColor(context, position == 0 ? R.color.font_color_yellow : R.color.text_color));
        return convertView;
    }

    class ViewHolder {
        private TextView stationTV;
        private TextView timeTV;
    }
}
