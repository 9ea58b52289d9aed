/*
 * Lists stores, showing each one's name, introduction and a drawable resource image. Each row has
 * three tap targets: the store view, the activity link and the all-stores link. Each opens a fixed
 * screen through NavigationHelper, and the screen is the same whichever row was tapped. The list
 * is held by reference, and the caller must refresh the view after replacing it.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivevel.mall.R;
import com.mivevel.mall.bean.StoreBean;
import com.mivevel.mall.helper.NavigationHelper;

import java.util.List;

public class ContactAdapter extends BaseAdapter {
    /**
     * Must not be null, since getCount and getView read it directly.
     */
    private List<StoreBean> valuelist;
    private LayoutInflater layoutInflater;
    private Context context;

    public ContactAdapter(List<StoreBean> valuelist, Context context) {
        this.valuelist = valuelist;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<StoreBean> getValuelist() {
        return valuelist;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterwards so the list redraws.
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

    /**
     * The id is the position, so ids do not follow an item when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Views are found only when a row is first inflated and are then reused from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_contact, null);
            holder = new ViewHolder();
            holder.store_img = convertView.findViewById(R.id.store_img);
            holder.store_name = convertView.findViewById(R.id.store_name);
            holder.store_content = convertView.findViewById(R.id.store_content);
            holder.storeActivity = convertView.findViewById(R.id.store_activity);
            holder.allStore = convertView.findViewById(R.id.all_store);
            holder.storeView = convertView.findViewById(R.id.store_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StoreBean valueBean = valuelist.get(position);
        holder.store_name.setText(valueBean.getStore_name());
        holder.store_content.setText(valueBean.getStore_introduce());
        // getImg is used as a drawable resource id, not a URL.
        holder.store_img.setImageResource(valueBean.getImg());
        // Click listeners are set again on every bind so recycled rows stay wired.
        storeActivity(holder.storeActivity, position);
        allstore(holder.allStore, position);
        selectStore(holder.storeView, position);

        return convertView;
    }


    static class ViewHolder {
        private ImageView store_img;
        private TextView store_name;
        private TextView store_content;
        private TextView allStore;
        private TextView storeActivity;
        private RelativeLayout storeView;

    }

    /**
     * Opens the store detail screen for any row.
     */
    private void selectStore(RelativeLayout storeView, int position) {

        storeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().startStoreDetalictivity();
            }
        });

    }

    /**
     * Opens the all-stores screen.
     */
    private void allstore(TextView allStore, int position) {

        allStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().startAllStoreActivity();
            }
        });

    }

    /**
     * Opens the store activity screen.
     */
    private void storeActivity(TextView storeActivity, int position) {

        storeActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().startStoreActivity();

            }
        });

    }


}
