/*
 * Shows sub-category names as radio buttons in a grid and checks the one at selectItem. Taps do
 * not change the selection here; they go to the ChargeSelectListener. The checked row therefore
 * moves only when the caller calls setSelectItem and refreshes the adapter.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivevel.mall.R;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.SubCatBean;

/**
 * 搜索页分类筛选网格，selectItem行为选中状态
 */
public class SortFilterAdapter extends MBaseAdapter<SubCatBean> {

    private ChargeSelectListener chargeSelectListener;
    /**
     * Starts at 0, so the first row shows as checked until it is set otherwise.
     */
    private int selectItem;

    public SortFilterAdapter(Context context, ChargeSelectListener listener) {
        super(context);
        this.chargeSelectListener = listener;
    }

    /**
     * Only stores the index; the grid reflects it after the next notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gridview_popup_sort, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.rbSort.setText(getItem(position).getCatName());
        // Set on every bind so a recycled button does not keep an old checked state.
        holder.rbSort.setChecked(position == selectItem);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes only the row position; the listener looks up the item itself.
                chargeSelectListener.setChargeSelectListener(position);
            }
        });
        return convertView;
    }

    public interface ChargeSelectListener {
        void setChargeSelectListener(int position);
    }

    class ViewHolder {
        @BindView(R.id.rbSort)
        RadioButton rbSort;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
