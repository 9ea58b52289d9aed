/*
 * Grid adapter for sub-categories, showing each ChildrenBean's name and its icon in a circular
 * image, with a placeholder drawable passed for the icon. Rows are reused through a ViewHold kept
 * in the view tag, so each bind only resets the name and image.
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
import com.mivevel.mall.bean.SortBean;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.utils.GlideUtil;
import com.mivevel.mall.view.MyCircleImageView;

public class RightGridAdapter extends MBaseAdapter<SortBean.ChildrenBeanX.ChildrenBean> {
    public RightGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sort_right_child, null);
            viewHold = new ViewHold(convertView);
            // These lookups use the same ids the ViewHold constructor binds through ButterKnife,
            // so they assign the same views again.
            viewHold.itemHomeName = convertView.findViewById(R.id.item_home_name);
            viewHold.itemAlbum = convertView.findViewById(R.id.item_album);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.itemHomeName.setText(getItem(position).getCatName());
        // R.drawable.ic_placeholder is passed to GlideUtil together with the category icon URL.
        GlideUtil.showCircleImageView(context, R.drawable.ic_placeholder, getItem(position).getCatIcon(), viewHold.itemAlbum);
        return convertView;
    }

    private void doClick(View convertView, final int position) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationHelper.getInstance().startGoodsListActivity(getItem(position).getCatId());
            }
        });
    }

    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    static class ViewHold {
        @BindView(R.id.item_album)
        MyCircleImageView itemAlbum;
        @BindView(R.id.item_home_name)
        TextView itemHomeName;

        ViewHold(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
