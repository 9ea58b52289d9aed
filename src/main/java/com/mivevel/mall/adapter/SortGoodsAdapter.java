/*
 * Renders goods rows with an image, name, price, sold count and stock count, and opens the goods
 * detail screen when a row is tapped. MBaseAdapter supplies the items and context and calls
 * getExView for each row, which inflates or reuses the row, fills its views and binds the click.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivevel.mall.R;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.GoodsListBean;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.GlideUtil;

public class SortGoodsAdapter extends MBaseAdapter<GoodsListBean.GoodsBean> {

    public SortGoodsAdapter( Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated without a parent, so the list's layout params are not applied at
            // inflation.
            convertView = View.inflate(context, R.layout.item_sort_list, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_goodImg = convertView.findViewById(R.id.iv_goodImg);
            viewHolder.tvName = convertView.findViewById(R.id.tvName);
            viewHolder.tvPrice = convertView.findViewById(R.id.tvPrice);
            viewHolder.tvSaleNum = convertView.findViewById(R.id.tvSellSum);
            viewHolder.tvStorageNum = convertView.findViewById(R.id.tvStorageSum);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvName.setText(getItem(position).getGoodsName());
        // The market price is concatenated as getMarketPrice returns it, between a currency sign
        // and a per-pair unit.
        viewHolder.tvPrice.setText("¥ " + getItem(position).getMarketPrice() + "元/双");
        viewHolder.tvSaleNum.setText("已售" + getItem(position).getSaleNum());
        viewHolder.tvStorageNum.setText("库存" + getItem(position).getStorageNum());

        // An empty image value is passed through unchanged; otherwise it is a comma-separated list
        // and only the first entry is loaded, so a.jpg,b.jpg loads a.jpg.
        GlideUtil.showImageView(context, AbStrUtil.isEmpty(getItem(position).getGoodsImg()) ? getItem(position).getGoodsImg() : getItem(position).getGoodsImg().split(",")[0], viewHolder.iv_goodImg);
        // Rebinding on every call keeps a recycled row's click tied to its current position.
        doClick(convertView, position);
        return convertView;
    }

    private void doClick(View convertView, final int position) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods id is read at click time from the item at the captured position.
                NavigationHelper.getInstance().startGoodDetailActivity(getItem(position).getGoodsId());
            }
        });
    }

    class ViewHolder {
        ImageView iv_goodImg;
        TextView tvName;
        TextView tvPrice;
        TextView tvSaleNum;
        TextView tvStorageNum;
    }

}
