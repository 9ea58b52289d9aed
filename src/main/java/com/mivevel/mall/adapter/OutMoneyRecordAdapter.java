/*
 * Fills in withdrawal records: the bank name with the card's last four digits, the amount with a
 * leading minus sign, the creation time, and a status text. SUCCESS and FAIL each map to their own
 * text. Any other status, null included, shows as processing.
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
import com.mivevel.mall.bean.OutMoneyRecordBean;
import com.mivevel.mall.utils.AbStrUtil;

/**
 * 提现记录：银行卡、金额、时间和处理状态
 */
public class OutMoneyRecordAdapter extends MBaseAdapter<OutMoneyRecordBean.RecordListBean> {

    public OutMoneyRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_out_money_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OutMoneyRecordBean.RecordListBean bean = getItem(position);
        String cardId = bean.getCardId();
        // 如“工商银行(尾号1234)”
        holder.tvBank.setText(bean.getBankName() + (cardId != null && cardId.length() > 4 ? "(尾号" + cardId.substring(cardId.length() - 4) + ")" : ""));
        // The minus sign is added as plain text in front of whatever formatDoubleToString returns.
        holder.tvAmount.setText("-" + AbStrUtil.formatDoubleToString(bean.getAmount()));
        holder.tvTime.setText(bean.getCreateTime() == null ? "" : bean.getCreateTime());
        // The comparison is case-sensitive, so success in lower case would show as processing.
        if ("SUCCESS".equals(bean.getStatus())) {
            holder.tvStatus.setText("已到账");
        } else if ("FAIL".equals(bean.getStatus())) {
            holder.tvStatus.setText("失败");
        } else {
            holder.tvStatus.setText("处理中");
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tvBank)
        TextView tvBank;
        @BindView(R.id.tvAmount)
        TextView tvAmount;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvStatus)
        TextView tvStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
