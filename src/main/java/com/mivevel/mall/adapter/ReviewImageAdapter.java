/*
 * Fills a grid of review or refund-proof images: each string item from the MBaseAdapter list goes
 * to GlideUtil with that cell's square image view.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mivevel.mall.R;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.utils.GlideUtil;
import com.mivevel.mall.view.customImagView.ImageView1w1h;

/**
 * 评价、退款凭证的图片网格
 */
public class ReviewImageAdapter extends MBaseAdapter<String> {

    public ReviewImageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        // Reuses the given view when there is one. With no holder, the image view is looked up
        // again on each bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_review_image, null);
        }
        GlideUtil.showImageView(context, getItem(position), (ImageView1w1h) convertView.findViewById(R.id.ivImg));
        return convertView;
    }
}
