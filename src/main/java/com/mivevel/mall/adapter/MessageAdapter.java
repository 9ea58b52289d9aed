/*
 * Puts each message's title, content and creation time into a row. The row's views are kept in a
 * holder bound by ButterKnife, so recycled rows skip the lookups. MessageActivity fills this
 * adapter page by page through appendToList and clears it when it reloads the first page.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivevel.mall.R;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.MessageBean;

/**
 * 消息列表：标题、内容和时间
 */
public class MessageAdapter extends MBaseAdapter<MessageBean.MessageListBean> {

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(getItem(position).getTitle());
        holder.tvContent.setText(getItem(position).getContent());
        holder.tvTime.setText(getItem(position).getCreateTime());
        return convertView;
    }

    /**
     * One holder is created per inflated row and stored as the view's tag, then read back from the
     * tag when the row is recycled.
     */
    class ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvTime)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
