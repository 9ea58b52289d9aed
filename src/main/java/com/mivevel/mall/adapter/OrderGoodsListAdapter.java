/*
 * Fills in the goods lines of one order: name, tagline, quantity shown as x plus the count, first
 * image, and price. The type passed in sets the price style. Points goods show the price followed
 * by the points word and hide the list price. Other goods show a yuan price and a struck-through
 * list price unless that list price is 0.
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
import com.mivevel.mall.bean.OrderBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.GlideUtil;

/**
 * 订单列表中一个订单的商品行；点击由外层列表处理
 */
public class OrderGoodsListAdapter extends MBaseAdapter<OrderBean.OrderListBean.DetailListBean> {

    /**
     * 与Constant.GOODS_TYPE_SCORE比较，积分商品显示积分价格
     */
    private String type;

    public OrderGoodsListAdapter(Context context, String type) {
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
        OrderBean.OrderListBean.DetailListBean bean = getItem(position);
        holder.goodName.setText(bean.getGoodsName());
        if (Constant.GOODS_TYPE_SCORE.equals(type)) {
            holder.goodPrice.setText(AbStrUtil.formatDoubleToString(bean.getGoodsPrice()) + "积分");
            holder.labelPrice.setVisibility(View.GONE);
        } else {
            // A list price of exactly 0 hides the label, and any other value is shown.
            holder.labelPrice.setVisibility(bean.getLabelPrice() == 0 ? View.GONE : View.VISIBLE);
            holder.goodPrice.setText("¥" + AbStrUtil.formatDoubleToString(bean.getGoodsPrice()));
            holder.labelPrice.setText("¥" + AbStrUtil.formatDoubleToString(bean.getLabelPrice()));
        }
        // OR-ing in the strike-through flag leaves the other paint flags alone and does no harm
        // when repeated on recycled rows.
        holder.labelPrice.getPaint().setFlags(holder.labelPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvFunction.setText(bean.getJingle());
        holder.tvGoodsSum.setText("x" + bean.getGoodsNum());
        // goodsImg can hold several comma-separated URLs and only the first is loaded, so a,b
        // loads a. An empty value is passed on without splitting.
        GlideUtil.showImageView(context, AbStrUtil.isEmpty(bean.getGoodsImg()) ? bean.getGoodsImg() : bean.getGoodsImg().split(",")[0], holder.goodsImg);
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
