/*
 * RecyclerView adapter for product reviews that binds each CommentListBean to a row with an
 * avatar, nickname, time, text, star rating, SKU summary and an image grid. onBindViewHolder
 * resets each view it fills, because rows are reused between reviews. The SKU JSON is flattened
 * into key:value pairs. The comment image string is split into a list for a nested
 * ReviewImageAdapter, and tapping an image opens the full-size viewer at that image.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivevel.mall.R;
import com.mivevel.mall.bean.KeyValueBean;
import com.mivevel.mall.bean.ReviewListBean;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.GlideUtil;
import com.mivevel.mall.utils.GsonUtil;
import com.mivevel.mall.view.CustomGridView;
import com.mivevel.mall.view.MyCircleImageView;

import java.util.List;

public class ReviewRecycleAdapter extends RecyclerView.Adapter<ReviewRecycleAdapter.ViewHolder> {
    private List<ReviewListBean.CommentListBean> valueList;

    public List<ReviewListBean.CommentListBean> getValueList() {
        return valueList;
    }

    /**
     * Only the reference is replaced; the caller must notify the adapter for the list to redraw.
     */
    public void setValueList(List<ReviewListBean.CommentListBean> valueList) {
        this.valueList = valueList;
    }

    private Context context;

    public ReviewRecycleAdapter(Context context, List<ReviewListBean.CommentListBean> valueList) {
        this.context = context;
        this.valueList = valueList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_review, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The ic_user drawable is loaded when the user or the icon URL is null, and it is also
        // passed to GlideUtil along with the icon URL.
        if (valueList.get(position).getUser() != null && valueList.get(position).getUser().getUserIcon() != null) {
            GlideUtil.showCircleImageView(context, R.mipmap.ic_user, valueList.get(position).getUser().getUserIcon(), holder.ivUserImg);
        } else {
            Glide.with(context).load(R.mipmap.ic_user).into(holder.ivUserImg);
        }

        // A missing user gives an empty name, so a reused row does not show the previous nickname.
        holder.tvUserName.setText(valueList.get(position).getUser() != null
                ? valueList.get(position).getUser().getNickName() : "");
        holder.tvTime.setText(valueList.get(position).getUpdateTime());
        holder.tvContent.setText(valueList.get(position).getCommentContent());
        holder.ratingBar.setRating(valueList.get(position).getStar());

        // Cleared first, so a recycled row does not keep the previous review's SKU text.
        holder.tvSku.setText("");
        if (valueList.get(position).getSkuKeyValue() != null) {
            List<KeyValueBean> keyValueBeanList = GsonUtil.getObjList(valueList.get(position).getSkuKeyValue(), KeyValueBean.class);
            if (keyValueBeanList != null && keyValueBeanList.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < keyValueBeanList.size(); i++) {
                    // Entries that are null or have a null key are skipped, so color:red followed
                    // by a null-key entry yields "color:red,".
                    if (keyValueBeanList.get(i) != null && keyValueBeanList.get(i).getKey() != null) {
                        stringBuilder.append(keyValueBeanList.get(i).getKey());
                        stringBuilder.append(":");
                        stringBuilder.append(keyValueBeanList.get(i).getValue());
                        stringBuilder.append(",");
                    }
                }
                // tvSku is only filled when at least one entry was appended.
                if (stringBuilder.length() > 0) {
                    // The trailing comma is dropped: "color:red,size:L," becomes
                    // "color:red,size:L".
                    holder.tvSku.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
                }
            }
        }


        if (!AbStrUtil.isEmpty(valueList.get(position).getCommentImg())) {
            // imgList is final so the click listener below can hand it to the picture viewer.
            final List<String> imgList = AbStrUtil.getSplitList(valueList.get(position).getCommentImg());
            // A new ReviewImageAdapter is built on each bind and holds only this review's images.
            ReviewImageAdapter imageAdapter = new ReviewImageAdapter(context);
            imageAdapter.appendToList(imgList, true);
            holder.gvImgs.setAdapter(imageAdapter);
            holder.gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This position is the tapped grid cell, which hides the row's position, so
                    // the viewer opens at the chosen image.
                    NavigationHelper.getInstance().startShowBigPictrueActivity(position,imgList);
                }
            });
        } else {
            // A review without images drops the images and taps left from the row's last review.
            holder.gvImgs.setAdapter(null);
            holder.gvImgs.setOnItemClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound until a list is set.
        return valueList == null ? 0 : valueList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RatingBar ratingBar;
        MyCircleImageView ivUserImg;
        TextView tvUserName;
        TextView tvTime;
        TextView tvSku;
        TextView tvContent;

        CustomGridView gvImgs;//展示评价的图片


        public ViewHolder(View itemView) {
            super(itemView);

            ratingBar = itemView.findViewById(R.id.ratingBar);
            ivUserImg = itemView.findViewById(R.id.ivUserImg);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvSku = itemView.findViewById(R.id.tvSku);
            tvContent = itemView.findViewById(R.id.tvContent);
            gvImgs = itemView.findViewById(R.id.gvImgs);
        }
    }
}
