/*
 * Shows a list of named items as a grid of checkboxes in which at most one box is checked at a
 * time. getView draws each cell's check state from lastPosition. The click listener that doClick
 * attaches updates lastPosition and the item's select flag, then reports the change through
 * UseGridInterface. The report carries listPosition, so the receiver can tell which outer list
 * this grid belongs to.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.mivevel.mall.R;
import com.mivevel.mall.bean.ChildSelectBean;

import java.util.List;

public class UseGridAdapter extends BaseAdapter {
    private List<ChildSelectBean> childSelectBeanList;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Index of the checked cell, or -1 when none; it starts at -1, so a new adapter shows every
     * box unchecked.
     */
    private int lastPosition = -1;
    private int listPosition;
    private int selectPosition;
    private UseGridInterface useGridInterface;

    public UseGridAdapter(List<ChildSelectBean> childSelectBeanList, Context context, int listPosition, int selectPosition, UseGridInterface useGridInterface) {
        this.childSelectBeanList = childSelectBeanList;
        this.context = context;
        this.listPosition = listPosition;
        this.selectPosition = selectPosition;
        this.useGridInterface = useGridInterface;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public int getCount() {
        return childSelectBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return childSelectBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_use_grid, parent, false);
            holder = new ViewHolder();
            holder.content = convertView.findViewById(R.id.content_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The check state comes only from lastPosition, so drawing a cell overwrites any select
        // flag set on its bean beforehand.
        holder.content.setChecked(position == lastPosition);
        childSelectBeanList.get(position).setSelect(position == lastPosition);
        holder.content.setText(childSelectBeanList.get(position).getName());
        // A new listener is attached on every bind, so a recycled checkbox reports the position it
        // now shows.
        doClick(holder.content, position);
        return convertView;
    }

    private void doClick(final CheckBox content, final int position) {
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled by the time onClick runs, so isChecked gives
                // the new state.
                if (content.isChecked()) {
                    childSelectBeanList.get(position).setSelect(true);
                    lastPosition = position;
                    // Redraws every cell so that the previously checked one clears; e.g. with cell
                    // 1 checked, clicking cell 3 sets lastPosition to 3, and the redraw unchecks
                    // cell 1 and sets its bean's flag to false.
                    notifyDataSetChanged();
                    if (useGridInterface != null) {
                        useGridInterface.currentSelect(listPosition, position, true);
                    }
                } else {
                    childSelectBeanList.get(position).setSelect(false);
                    // No redraw happens here, since only this box changes and it already shows
                    // unchecked.
                    lastPosition = -1;
                    if (useGridInterface != null) {
                        useGridInterface.currentSelect(listPosition, position, false);
                    }
                }
            }
        });
    }

    class ViewHolder {
        private CheckBox content;
    }

    public interface UseGridInterface {
        void currentSelect(int listPosition, int position, boolean select);
    }
}
