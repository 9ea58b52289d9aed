/*
 * Shows home category entries as a round image with a name, from the ItemBean items held by
 * MBaseAdapter. getExView inflates item_home_sort for new rows, binds the holder and caches it in
 * the tag. It then passes ic_placeholder and the item's image URL to GlideUtil. A row tap acts on
 * the item's actionType: a tag id opens the sort list, a goods id opens goods detail, and a URL is
 * handed to the system through a view intent.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivevel.mall.R;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.ItemBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.GlideUtil;
import com.mivevel.mall.view.MyCircleImageView;

public class HomeSortAdapter extends MBaseAdapter<ItemBean> {


    public HomeSortAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(final int position, View convertView, ViewGroup parent) {
        HomeSortAdapter.ViewHold viewHold;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_sort, null);
            viewHold = new HomeSortAdapter.ViewHold(convertView);
            viewHold.itemHomeName = convertView.findViewById(R.id.item_home_name);
            viewHold.itemAlbum = convertView.findViewById(R.id.item_album);
            convertView.setTag(viewHold);
        } else {
            viewHold = (HomeSortAdapter.ViewHold) convertView.getTag();
        }
        viewHold.itemHomeName.setText(getItem(position).getItemName());
        GlideUtil.showCircleImageView(context,R.drawable.ic_placeholder,getItem(position).getItemImgUrl(),viewHold.itemAlbum);
        doClick(convertView, position);
        return convertView;
    }

    private void doClick(View convertView, final int position) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty action value ends the tap with no navigation. Past this point
                // getActionType is called directly, so it must not be null whenever the value is
                // non-empty.
                if (TextUtils.isEmpty(getItem(position).getActionValue())) {
                    return;
                }
                // The three checks are separate ifs. The value is passed unchanged as a tag id,
                // goods id or URL, depending on which constant matches; an unmatched type does
                // nothing.
                if (getItem(position).getActionType().equals(Constant.ACTION_TYPE_TAGID) && !AbStrUtil.isEmpty(getItem(position).getActionValue())) {
                    NavigationHelper.getInstance().startSortListActivity(getItem(position).getActionValue());
                }
                if (getItem(position).getActionType().equals(Constant.ACTION_TYPE_GOODSID)) {
                    NavigationHelper.getInstance().startGoodDetailActivity(getItem(position).getActionValue());
                }
                if (getItem(position).getActionType().equals(Constant.ACTION_TYPE_URL)) {
                    startWebActivity(getItem(position).getActionValue());
                }

            }
        });
    }

    static class ViewHold {
        @BindView(R.id.item_album)
        MyCircleImageView itemAlbum;
        @BindView(R.id.item_home_name)
        TextView itemHomeName;

        ViewHold(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Builds an ACTION_VIEW intent for the parsed URL. If no installed app can handle it,
     * startActivity throws ActivityNotFoundException, which is not caught here.
     */
    public void startWebActivity(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");    //系统定义的字符串
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }
}
