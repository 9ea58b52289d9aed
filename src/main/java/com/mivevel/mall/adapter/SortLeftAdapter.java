/*
 * Draws the left column of top-level categories. The row at selectItem gets a white background,
 * yellow text and a visible marker view. All other rows get a transparent background, black text
 * and a hidden marker. No taps are handled here, so the owner sets the index and refreshes.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivevel.mall.R;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.SortBean;

/**
 * 分类页左侧一级分类，选中行白底、黄字并显示左侧标记
 */
public class SortLeftAdapter extends MBaseAdapter<SortBean.ChildrenBeanX> {

    /**
     * Defaults to 0, so the first category shows as selected before any call to setSelectItem.
     */
    private int selectItem;

    public SortLeftAdapter(Context context) {
        super(context);
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sort_left, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        boolean selected = position == selectItem;
        holder.tvSortName.setText(getItem(position).getCatName());
        holder.tvSortName.setTextColor(ContextCompat.getColor(context, selected ? R.color.font_color_yellow : R.color.font_color_black));
        // INVISIBLE rather than GONE keeps the marker's space, so the text does not shift when the
        // selection moves.
        holder.viewLine.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        // All three styles are set in both cases because recycled rows carry the look of the row
        // they showed before.
        convertView.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.color_white : R.color.transparent));
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tvSortName)
        TextView tvSortName;
        @BindView(R.id.viewLine)
        View viewLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
