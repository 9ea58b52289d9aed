/*
 * Fills the rows of a home-page goods list from the GoodsListBean.GoodsBean items held by
 * MBaseAdapter. getExView inflates item_home_goods only when no recycled row is passed in, and
 * keeps a ButterKnife-bound ViewHolder in the row's tag. It then sets the name, price, jingle, hot
 * badge, tag strip and first image from the item at that position. Each bind also replaces the
 * row's click listener, so a tap opens the goods detail screen for that item's id.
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
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.GlideUtil;
import com.mivevel.mall.view.customImagView.ImageView1w1h;

import java.util.List;

public class HomeGoodsAdapter extends MBaseAdapter<GoodsListBean.GoodsBean> {

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stored and returned by the accessors only; getExView never reads it.
     */
    private int type;
    public HomeGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(final int position, View convertView, ViewGroup parent) {
        HomeGoodsAdapter.ViewHolder holder;
        // A recycled row already carries its holder in the tag, so inflation and view lookup
        // happen only for new rows.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_goods, null);
            holder = new HomeGoodsAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeGoodsAdapter.ViewHolder) convertView.getTag();
        }
        holder.tvGoodsName.setText(getItem(position).getGoodsName());
        holder.tvGoodsPrice.setText("¥ "+ AbStrUtil.formatDoubleToString (getItem(position).getMarketPrice()));
        holder.tvFunction.setText(getItem(position).getJingle());
        holder.ivHot.setVisibility(getItem(position).isHotStatus()?View.VISIBLE:View.GONE);
        // The strip is hidden only when the item is neither a bargain nor has any coupon. For
        // example, bargain false with a null or empty coupon list gives GONE. Bargain true with no
        // coupons shows the strip with tvTag2 visible and tvTag1 gone.
        if (!getItem(position).isBargainStatus() && (getItem(position).getCouponList()==null ||  getItem(position).getCouponList().size()<=0 )) {
            holder.llytTags.setVisibility(View.GONE);
        } else {
            holder.llytTags.setVisibility(View.VISIBLE);
            holder.tvTag2.setVisibility(getItem(position).isBargainStatus() ? View.VISIBLE : View.GONE);
            if (getItem(position).getCouponList()!=null && getItem(position).getCouponList().size()>0){
                holder.tvTag1.setVisibility(View.VISIBLE);
            } else
            {
                holder.tvTag1.setVisibility(View.GONE);
            }
        }
        // Only the first entry of the split image string is shown. A null or empty result falls
        // back to the placeholder drawable, which also replaces any image left from the row's
        // previous item.
        List<String> list = AbStrUtil.getSplitList(getItem(position).getGoodsImg());
        if (list != null && list.size() > 0) {
            GlideUtil.showImageView(context, list.get(0), holder.ivGoodImg);
        } else {
            Glide.with(context)
                    .load(R.drawable.ic_placeholder)
                    .into(holder.ivGoodImg);
        }
        // Reset on every bind, because a recycled row would otherwise keep a listener holding the
        // position of its previous item.
        doClick(convertView, position);

        return convertView;
    }

    private void doClick(View convertView, final int position) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem is evaluated when the tap happens, using the position captured at bind
                // time.
                NavigationHelper.getInstance().startGoodDetailActivity(getItem(position).getGoodsId());

            }
        });
    }


    class ViewHolder {
        @BindView(R.id.iv_goodImg)
        ImageView1w1h ivGoodImg;
        @BindView(R.id.tvFunction)
        TextView tvFunction;
        @BindView(R.id.tvGoodsName)
        TextView tvGoodsName;
        @BindView(R.id.tvGoodsPrice)
        TextView tvGoodsPrice;
        @BindView(R.id.ivHot)
        ImageView ivHot;
        @BindView(R.id.tvTag1)
        TextView tvTag1;
        @BindView(R.id.tvTag2)
        TextView tvTag2;
        @BindView(R.id.llytTags)
        LinearLayout llytTags;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
