/*
 * Shows each question string as one row, inflating a new row only when there is none to recycle
 * and looking up its text view on each bind.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivevel.mall.R;
import com.mivevel.mall.base.MBaseAdapter;

/**
 * 常见问题列表
 */
public class FAQAdapter extends MBaseAdapter<String> {

    public FAQAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_faq, null);
        }
        ((TextView) convertView.findViewById(R.id.tvQuestion)).setText(getItem(position));
        return convertView;
    }
}
