/*
 * Lists area names from a list of AreaBean owned by the caller and reports the position of a
 * tapped row through AreaInterface. The caller then loads the next level and refreshes. The list
 * is kept by reference, so the caller can change its contents and call notifyDataSetChanged.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivevel.mall.R;
import com.mivevel.mall.bean.AreaBean;

import java.util.List;

/**
 * 省、市、区列表，点击一行交给AreaInterface加载下一级
 */
public class AreaAdapter extends BaseAdapter {

    private List<AreaBean> valueList;
    private LayoutInflater layoutInflater;
    private AreaInterface areaInterface;

    public AreaAdapter(Context context, List<AreaBean> valueList, AreaInterface areaInterface) {
        this.valueList = valueList;
        this.areaInterface = areaInterface;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return valueList.size();
    }

    @Override
    public Object getItem(int i) {
        return valueList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, since rows have no stable id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_area_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.areaTV = convertView.findViewById(R.id.area_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.areaTV.setText(valueList.get(position).getName());
        // The listener is set on every bind, not only on inflate, because a recycled row must
        // report its new position rather than the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaInterface.onReloadArea(position);
            }
        });
        return convertView;
    }

    public interface AreaInterface {
        /**
         * Receives the row position, not the bean, so the caller looks the item up in its own
         * list.
         */
        void onReloadArea(int position);
    }

    class ViewHolder {
        private TextView areaTV;
    }
}
