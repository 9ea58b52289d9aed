/*
 * Shows a short menu of text labels, each next to an icon chosen by matching the label text.
 * getView inflates a row once and caches its text and image views in a ViewHolder tag, then sets
 * the icon and the label on each bind.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivevel.mall.R;

import java.util.List;

public class RightTopMoreAdapter extends BaseAdapter {
    private List<String> valueList;
    private Context context;
    private LayoutInflater layoutInflater;

    public RightTopMoreAdapter(List<String> valueList, Context context) {
        this.valueList = valueList;
        this.context = context;
        // The inflater is fetched from the context once and reused for every new row.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return valueList.size();
    }

    /**
     * The covariant String return lets callers read the label without a cast.
     */
    @Override
    public String getItem(int position) {
        return valueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_right_top_more_dialog,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.content = convertView.findViewById(R.id.content);
            viewHolder.img = convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A switch on a String compares labels with equals and throws on null, so list entries
        // must be non-null; the four known labels map to the message, home, customer-service and
        // share icons, and any other label matches no case.
        switch (valueList.get(position)){
            case "消息":
                viewHolder.img.setImageResource(R.drawable.icon_messages2x);
                break;
            case "首页":
                viewHolder.img.setImageResource(R.drawable.icon_home2x);
                break;
            case "客服":
                viewHolder.img.setImageResource(R.drawable.icon_customer_service2x);
                break;
            case "分享":
                viewHolder.img.setImageResource(R.drawable.icon_share2x);
                break;
        }
        // The same label string that picked the icon is shown as the row text.
        viewHolder.content.setText(valueList.get(position));
        return convertView;
    }

    class ViewHolder{
        private TextView content;
        private ImageView img;
    }
}
