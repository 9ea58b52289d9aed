/*
 * Shows the read-only line items of an order being prepared. The type passed in picks the pricing
 * style: points pricing shows the price followed by "积分" and hides the label price. Any other type
 * shows a "¥" price and a struck-through label price, which appears only when it is nonzero. Row
 * views come from a Butter Knife ViewHolder that is bound once per inflated row.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivevel.mall.R;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.PrepareOrderBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.GlideUtil;

/**
 * Description：组合订单子项适配器
 */
public class CombineOrderAdapter extends MBaseAdapter<PrepareOrderBean.ShopCartListBean> {

    /**
     * Compared with Constant.GOODS_TYPE_SCORE; any other value, null included, gives currency
     * display.
     */
    private String type ;
    public CombineOrderAdapter(Context context,String type) {
        super(context);
        this.type = type;

    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.order_product_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.goodName.setText(getItem(position).getGoodsName());
        if (Constant.GOODS_TYPE_SCORE.equals(type)) {
            holder.goodPrice.setText(AbStrUtil.formatDoubleToString(getItem(position).getPrice())+"积分");
            holder.labelPrice.setVisibility(View.GONE);
        } else {
            // A label price of 0 hides the view; otherwise it shows, for example, "¥" followed by
            // the formatted original price beside the sale price.
            holder.labelPrice.setVisibility(getItem(position).getLabelPrice() == 0 ? View.GONE : View.VISIBLE);
            holder.goodPrice.setText("¥" + AbStrUtil.formatDoubleToString(getItem(position).getPrice()));
            holder.labelPrice.setText("¥" + AbStrUtil.formatDoubleToString(getItem(position).getLabelPrice()));
        }
        // The strike-through flag is OR-ed in on every bind, which leaves the flags unchanged if
        // it is already set.
        holder.labelPrice.getPaint().setFlags(holder.labelPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvFunction.setText(getItem(position).getJingle());
        // The quantity is shown as "x" plus the count, for example "x3".
        holder.tvGoodsSum.setText("x" + getItem(position).getNum());
        // An empty image string is passed as is; otherwise the first comma-separated entry is
        // loaded.
        GlideUtil.showImageView(context, AbStrUtil.isEmpty(getItem(position).getGoodsImg()) ? getItem(position).getGoodsImg() : getItem(position).getGoodsImg().split(",")[0], holder.goodsImg);
        return convertView;
    }


    class ViewHolder {
        @BindView(R.id.goods_img)
        ImageView goodsImg;
        @BindView(R.id.good_name)
        TextView goodName;
        @BindView(R.id.tvGoodsSum)
        TextView tvGoodsSum;
        @BindView(R.id.tvFunction)
        TextView tvFunction;
        @BindView(R.id.good_price)
        TextView goodPrice;
        @BindView(R.id.label_price)
        TextView labelPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
