/*
 * Lists bank cards with a single check mark. The adapter itself stores which row is chosen and
 * redraws the list on a tap, and callers read the choice back through getSelectPosition.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivevel.mall.R;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.BankCardBean;

/**
 * 选择银行卡，单选，选中行显示勾
 */
public class SelectBankAdapter extends MBaseAdapter<BankCardBean> {

    /**
     * -1表示未选择
     */
    private int selectPosition = -1;

    public SelectBankAdapter(Context context) {
        super(context);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Stores the index without redrawing, so the list shows it only after the next
     * notifyDataSetChanged.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_select_bank, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvBankName.setText(getItem(position).getBankName());
        // The card number shown comes from BankCardListAdapter's static formatter.
        holder.tvCardNum.setText(BankCardListAdapter.formatCardId(getItem(position).getCardId()));
        // Each row sets its icon in both cases, so a recycled view that had the check loses it.
        holder.ivSelect.setImageResource(position == selectPosition ? R.drawable.icon_select : R.drawable.icon_unselect);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the new position and refreshing the whole list is what clears the old
                // check. If row 0 was chosen and row 2 is tapped, the redraw gives row 0 the
                // unselect icon and row 2 the select icon.
                selectPosition = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Its fields are bound by ButterKnife from the row view in the constructor.
     */
    class ViewHolder {
        @BindView(R.id.tvBankName)
        TextView tvBankName;
        @BindView(R.id.tvCardNum)
        TextView tvCardNum;
        @BindView(R.id.ivSelect)
        ImageView ivSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
