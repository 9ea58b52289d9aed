/*
 * Grid adapter for sort options, one radio button per PageBean labelled with its page name.
 * selectPosition marks the one checked row. Tapping a row only reports its position to
 * ChargeSelectListener, so the owner decides whether to update selectPosition and refresh the
 * grid.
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
import com.mivevel.mall.bean.PageBean;

public class PopupSortAdapter extends MBaseAdapter<PageBean> {

    private ChargeSelectListener chargeSelectListener;
    /**
     * -1 checks no row, since no position equals it.
     */
    private int selectPosition = -1;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public PopupSortAdapter(Context context) {
        super(context);
    }

    public PopupSortAdapter(Context context,ChargeSelectListener listener) {
        super(context);
        this.chargeSelectListener=listener;
    }

    @Override
    public View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gridview_popup_sort, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.rbSort.setText(getItem(position).getPageName());
        // Checked state is set on every bind, so a reused row loses a check left over from another
        // position.
        holder.rbSort.setChecked(position == selectPosition);
        clickView(convertView, position);
        return convertView;
    }

    private void clickView(View convertView, final int position) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // chargeSelectListener is only assigned by the two-argument constructor.
                chargeSelectListener.setChargeSelectListener(position);
            }
        });
    }

    public interface ChargeSelectListener{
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
