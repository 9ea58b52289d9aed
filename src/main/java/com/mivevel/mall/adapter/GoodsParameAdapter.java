/*
 * Lists a product's parameters, one row per SKU key, showing the key name with a colon and its
 * values joined by slashes.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivevel.mall.R;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.GoodsDetailBean;

import java.util.List;

public class GoodsParameAdapter extends MBaseAdapter<GoodsDetailBean.SkuKeyBean> {
    public GoodsParameAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Views are looked up once, when a row is inflated, and kept in the tagged holder for
        // reuse.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_goods_parame, null);
            holder = new ViewHolder();
            holder.tvParamKey = convertView.findViewById(R.id.tvParamKey);
            holder.tvParamValue = convertView.findViewById(R.id.tvParamValue);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        holder.tvParamKey.setText(getItem(position).getSkuKeyIdName()+":");
        StringBuilder sb = new StringBuilder();
        List<GoodsDetailBean.SkuKeyBean.ValueListBean> list = getItem(position).getValueList();
        // The separator goes only between values. For example, three values a, b, c give a/b/c,
        // one value gives no slash, and an empty list gives blank text.
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if(i != list.size()-1){
                sb.append("/");
            }
        }
        holder.tvParamValue.setText(sb.toString());
        return convertView;
    }

    class ViewHolder {
        TextView tvParamKey;
        TextView tvParamValue;
    }
}
