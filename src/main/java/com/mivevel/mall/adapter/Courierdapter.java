/*
 * Shows each courier's transport name as a one-line text row in a drop-down list. Recycled rows
 * are reused without a holder, so the text view is looked up again on each bind.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivevel.mall.R;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.LogisticsListBean;

/**
 * 快递公司下拉列表
 */
public class Courierdapter extends MBaseAdapter<LogisticsListBean> {

    public Courierdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_text, null);
        }
        ((TextView) convertView.findViewById(R.id.tvText)).setText(getItem(position).getTransportName());
        return convertView;
    }
}
