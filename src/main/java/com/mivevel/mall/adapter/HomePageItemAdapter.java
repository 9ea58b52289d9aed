/*
 * Draws each home component as a grid inside its row: goods components get a two-column product
 * grid and every other type gets an icon grid. Each bind builds a fresh inner adapter and sets it
 * on the grid.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.mivevel.mall.R;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.GoodsListBean;
import com.mivevel.mall.bean.HomeBean;
import com.mivevel.mall.bean.ItemBean;
import com.mivevel.mall.utils.GsonUtil;
import com.mivevel.mall.view.CustomGridView;

import java.util.List;

/**
 * 首页组件列表：商品组件显示两列商品，其他组件显示图标导航
 */
public class HomePageItemAdapter extends MBaseAdapter<HomeBean> {

    public HomePageItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_page, null);
        }
        CustomGridView gvItems = convertView.findViewById(R.id.gvItems);
        // 组件的items先转成json再按组件类型解析
        String json = new Gson().toJson(getItem(position).getItems());
        if ("COMPONENT_TYPE_GOODS".equals(getItem(position).getComponentType())) {
            HomeGoodsAdapter goodsAdapter = new HomeGoodsAdapter(context);
            goodsAdapter.appendToList(GsonUtil.getObjList(json, GoodsListBean.GoodsBean.class), true);
            gvItems.setNumColumns(2);
            gvItems.setAdapter(goodsAdapter);
        } else {
            List<ItemBean> items = GsonUtil.getObjList(json, ItemBean.class);
            HomeSortAdapter sortAdapter = new HomeSortAdapter(context);
            sortAdapter.appendToList(items, true);
            // 5个或10个图标排5列，其余排4列
            gvItems.setNumColumns(items.size() % 5 == 0 ? 5 : 4);
            gvItems.setAdapter(sortAdapter);
        }
        return convertView;
    }
}
