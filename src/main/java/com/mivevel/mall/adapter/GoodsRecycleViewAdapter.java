/*
 * Shows a product's related goods in a RecyclerView. Each item shows the first image or a
 * placeholder, the hot icon, the bargain tag, slogan, name and price, in points for score goods
 * and in yuan otherwise. The adapter itself is the click listener of every item view.
 * onBindViewHolder stores the position in the item's tag, and onClick reads it back and passes
 * view and position to the OnItemClickListener set by the caller, if any.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivevel.mall.R;
import com.mivevel.mall.bean.GoodsDetailBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.GlideUtil;
import com.mivevel.mall.view.customImagView.ImageView1w1h;

import java.util.List;

public class GoodsRecycleViewAdapter extends RecyclerView.Adapter<GoodsRecycleViewAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;

    public GoodsRecycleViewAdapter(Context context, List<GoodsDetailBean.NewListBean> listBeanList) {
        this.context = context;
        this.listBeanList = listBeanList;
    }

    /**
     * Item list given at construction; getItemCount reads its size, so it must not be null.
     */
    List<GoodsDetailBean.NewListBean> listBeanList;

    private OnItemClickListener onItemClickListener;

    @Override
    public void onClick(View v) {
        // The tag holds the Integer written by onBindViewHolder and is unboxed here, so a click
        // must come after the item has been bound.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int postion);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_goods_detail, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // One shared listener per adapter instead of one per bind; the position travels in the
        // view tag.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        List<String> imgList = AbStrUtil.getSplitList(listBeanList.get(position).getGoodsImg());

        if (imgList != null && imgList.size() > 0) {
            GlideUtil.showImageView(context, imgList.get(0), holder.ivGoodImg);
        } else {
            Glide.with(context).load(R.drawable.ic_placeholder).into(holder.ivGoodImg);
        }

        holder.ivHot.setVisibility(listBeanList.get(position).isHotStatus() ? View.VISIBLE : View.GONE);
        holder.tvTag2.setVisibility(listBeanList.get(position).isBargainStatus() ? View.VISIBLE : View.GONE);
        holder.tvFunction.setText(listBeanList.get(position).getJingle());
        holder.tvGoodsName.setText(listBeanList.get(position).getGoodsName());
        if (Constant.GOODS_TYPE_SCORE.equals(listBeanList.get(position).getGoodsType())) {
            holder.tvGoodsPrice.setText(AbStrUtil.formatDoubleToString(listBeanList.get(position).getMarketPrice()) + "积分");
        } else {
            holder.tvGoodsPrice.setText("¥" + AbStrUtil.formatDoubleToString(listBeanList.get(position).getMarketPrice()));
        }

        // Rewritten on every bind, so a recycled view reports its new position and not its old
        // one.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return listBeanList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHot;
        ImageView1w1h ivGoodImg;
        TextView tvTag2;
        TextView tvFunction;
        TextView tvGoodsName;
        TextView tvGoodsPrice;

        public ViewHolder(View view) {
            super(view);
            ivGoodImg = view.findViewById(R.id.iv_goodImg);
            tvFunction = view.findViewById(R.id.tvFunction);
            tvGoodsName = view.findViewById(R.id.tvGoodsName);
            tvGoodsPrice = view.findViewById(R.id.tvGoodsPrice);
            tvTag2 = view.findViewById(R.id.tvTag2);
            ivHot = view.findViewById(R.id.ivHot);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
