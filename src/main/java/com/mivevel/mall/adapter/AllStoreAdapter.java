/*
 * Shows a list of stores, one row per StoreBean with its picture, name, phone and address. getView
 * reuses a recycled row through the ViewHolder kept in its tag and refills every field from the
 * bean at that position.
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
import com.mivevel.mall.bean.StoreBean;

import java.util.List;

public class AllStoreAdapter extends BaseAdapter {

    private Context context;
    private List<StoreBean> valuelist;
    private LayoutInflater layoutInflater;

    public AllStoreAdapter(List<StoreBean> valuelist, Context context) {
        this.valuelist = valuelist;
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<StoreBean> getValuelist() {
        return valuelist;
    }

    /**
     * Swaps the backing list without redrawing; call notifyDataSetChanged afterwards.
     */
    public void setValuelist(List<StoreBean> valuelist) {
        this.valuelist = valuelist;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle; its child views are looked
        // up once and cached in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_all_store, null);
            viewHolder = new ViewHolder();
            viewHolder.store_img = convertView.findViewById(R.id.store_img);
            viewHolder.store_name = convertView.findViewById(R.id.store_name);
            viewHolder.phoneTV = convertView.findViewById(R.id.phone_tv);
            viewHolder.addressTV = convertView.findViewById(R.id.address_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        StoreBean store = valuelist.get(position);
        viewHolder.store_name.setText(store.getStore_name());
        // getImg is used as a drawable resource id, so the image is set directly from the app's
        // resources.
        viewHolder.store_img.setImageResource(store.getImg());
        viewHolder.phoneTV.setText(store.getPhone());
        viewHolder.addressTV.setText(store.getAddress());
        return convertView;
    }

    /**
     * Holds the four child views of one row so rebinding does not search the hierarchy again.
     */
    static class ViewHolder {
        private ImageView store_img;
        private TextView store_name;
        private TextView phoneTV, addressTV;
    }


}
