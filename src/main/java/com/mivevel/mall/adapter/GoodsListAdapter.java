/*
 * Shows goods in a list of reused rows and opens a goods detail screen on tap. Each bind loads the
 * first image of the split image string or a placeholder. It also toggles the hot icon and the
 * bargain and coupon tags, and writes slogan, name and price, in points for score goods and with a
 * yuan sign otherwise. The row's click listener is replaced on every bind, so it always points at
 * the row's current position.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mivevel.mall.R;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.GoodsListBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.GlideUtil;
import com.mivevel.mall.view.customImagView.ImageView1w1h;

import java.util.List;

/**
 * 商品列表适配器
 */
public class GoodsListAdapter extends MBaseAdapter<GoodsListBean.GoodsBean> {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public GoodsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getSplitList may return null or an empty list; both fall back to the placeholder, so a
        // reused row is never left with the previous item's image.
        List<String> imgList = AbStrUtil.getSplitList(getItem(position).getGoodsImg());

        if (imgList != null && imgList.size() > 0) {
            GlideUtil.showImageView(context, imgList.get(0), holder.ivGoodImg, 0.1f);
        } else {
            Glide.with(context).load(R.drawable.ic_placeholder).into(holder.ivGoodImg);
        }

        holder.ivHot.setVisibility(getItem(position).isHotStatus() ? View.VISIBLE : View.GONE);
        // The tag strip shows when the item is a bargain or has at least one coupon; inside it
        // tvTag2 marks a bargain and tvTag1 coupons. For example, no bargain and one coupon shows
        // the strip with only tvTag1. With neither, the whole strip is hidden and the inner tags
        // are left as they were.
        if (getItem(position).isBargainStatus() || (getItem(position).getCouponList() != null && getItem(position).getCouponList().size() > 0)) {
            holder.llytTags.setVisibility(View.VISIBLE);
            holder.tvTag2.setVisibility(getItem(position).isBargainStatus() ? View.VISIBLE : View.GONE);
            if (getItem(position).getCouponList() != null && getItem(position).getCouponList().size() > 0) {
                holder.tvTag1.setVisibility(View.VISIBLE);
            } else {
                holder.tvTag1.setVisibility(View.GONE);
            }
        } else {
            holder.llytTags.setVisibility(View.GONE);
        }

        holder.tvFunction.setText(getItem(position).getJingle());
        holder.tvGoodsName.setText(getItem(position).getGoodsName());
        // Score goods show marketPrice followed by 积分, others show it after a ¥ prefix.
        if (Constant.GOODS_TYPE_SCORE.equals(getItem(position).getGoodsType())) {
            holder.tvGoodsPrice.setText(AbStrUtil.formatDoubleToString(getItem(position).getMarketPrice()) + "积分");
        } else {
            holder.tvGoodsPrice.setText("¥" + AbStrUtil.formatDoubleToString(getItem(position).getMarketPrice()));
        }

        doClick(convertView, position);
        return convertView;
    }

    /**
     * The whole row is the click target; items without a goods id ignore taps.
     */
    private void doClick(View convertView, final int position) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getItem(position).getGoodsId() != null) {
                    NavigationHelper.getInstance().startGoodDetailActivity(getItem(position).getGoodsId());
                }
            }
        });
    }

    class ViewHolder {

        @BindView(R.id.ivHot)
        ImageView ivHot;
        @BindView(R.id.iv_goodImg)
        ImageView1w1h ivGoodImg;
        @BindView(R.id.tvFunction)
        TextView tvFunction;
        @BindView(R.id.tvGoodsName)
        TextView tvGoodsName;
        @BindView(R.id.tvGoodsPrice)
        TextView tvGoodsPrice;
        @BindView(R.id.tvTag2)
        TextView tvTag2;
        @BindView(R.id.tvTag1)
        TextView tvTag1;
        @BindView(R.id.llytTags)
        LinearLayout llytTags;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
