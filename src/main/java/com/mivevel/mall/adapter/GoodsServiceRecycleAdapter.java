/*
 * Shows the service names of a product in a RecyclerView, one text item per GoodsServiceBean; a
 * null list is shown as no items.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivevel.mall.R;
import com.mivevel.mall.bean.GoodsServiceBean;

import java.util.List;

/**
 * 商品服务
 */
public class GoodsServiceRecycleAdapter extends RecyclerView.Adapter<GoodsServiceRecycleAdapter.ViewHolder> {
    private Context context;
    private List<GoodsServiceBean> valueList;

    public List<GoodsServiceBean> getValueList() {
        return valueList;
    }

    /**
     * Only swaps the list reference; the RecyclerView shows the new list after the adapter is
     * notified of the change.
     */
    public void setValueList(List<GoodsServiceBean> valueList) {
        this.valueList = valueList;
    }

    public GoodsServiceRecycleAdapter(Context context, List<GoodsServiceBean> valueList) {
        this.valueList = valueList;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_goods_service, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvServiceName.setText(valueList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for an item before a
        // list is set.
        return valueList == null ? 0 : valueList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvServiceName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvServiceName = itemView.findViewById(R.id.tvServiceName);
        }
    }

}
