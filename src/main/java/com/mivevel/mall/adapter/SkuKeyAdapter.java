/*
 * Shows one row per SKU attribute key: a checkbox labelled with the key name and a flow of tags
 * for that key's values. Each tag's layout, colours and clickability come from its value's enable
 * and select flags. Clicking an enabled tag reports the key position and the tag position through
 * SelectChildInterface. The adapter never changes those flags itself, so the listener has to
 * update the beans and refresh the list for a new selection to show.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivevel.mall.R;
import com.mivevel.mall.bean.GoodsDetailBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SkuKeyAdapter extends BaseAdapter {


    private List<GoodsDetailBean.SkuKeyBean> skuKeyBeanList;
    private LayoutInflater layoutInflater;
    private Context context;
    private int listSelectPosition;
    private int gridSelectPosition;

    private SelectChildInterface childInterface;

    public SkuKeyAdapter(List<GoodsDetailBean.SkuKeyBean> skuKeyBeanList, Context context, int listSelectPosition, int gridSelectPosition, SelectChildInterface childInterface) {
        this.skuKeyBeanList = skuKeyBeanList;
        this.context = context;
        this.listSelectPosition = listSelectPosition;
        this.gridSelectPosition = gridSelectPosition;
        this.childInterface = childInterface;

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // A null list gives zero rows, though getItem and getView still read the list directly.
        return skuKeyBeanList == null ? 0 : skuKeyBeanList.size();
    }

    @Override
    public GoodsDetailBean.SkuKeyBean getItem(int position) {
        return skuKeyBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    class ViewHolder {

        private CheckBox useTypeCheckBox;
        private TagFlowLayout tagFlowLayout;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        SkuKeyAdapter.ViewHolder holder = null;
        if (view == null) {
            //convertView赋值
            view = layoutInflater.inflate(R.layout.adapter_skukey, parent, false);

            //holder初始化 findViewById
            holder = new SkuKeyAdapter.ViewHolder();
            holder.useTypeCheckBox = view.findViewById(R.id.use_type_cb);
            holder.tagFlowLayout = view.findViewById(R.id.id_flowlayout);

            view.setTag(holder);
        } else {
            holder = (SkuKeyAdapter.ViewHolder) view.getTag();
        }

        GoodsDetailBean.SkuKeyBean skuKeyBean = skuKeyBeanList.get(position);
        // Lets the flow layout hold at most one selected tag per key.
        holder.tagFlowLayout.setMaxSelectCount(1);
        holder.useTypeCheckBox.setText(skuKeyBean.getSkuKeyIdName());
        // A final copy so the anonymous tag adapter can reach the flow layout as the parent for
        // inflation.
        final SkuKeyAdapter.ViewHolder finalHolder = holder;
        // A new tag adapter is set on every bind, replacing the one a recycled row carried, so the
        // tags always belong to this row's key.
        holder.tagFlowLayout.setAdapter(new TagAdapter<GoodsDetailBean.SkuKeyBean.ValueListBean>(skuKeyBeanList.get(position).getValueList()) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsDetailBean.SkuKeyBean.ValueListBean t) {
                TextView text = null;
                // Enabled and disabled values inflate different layouts, each with the flow layout
                // as parent but not attached.
                if (getItem(position).isEnable()) {
                    text = (TextView) layoutInflater.inflate(R.layout.adapter_use_grid, finalHolder.tagFlowLayout, false);

                } else {
                    text = (TextView) layoutInflater.inflate(R.layout.adapter_use_grid_unclickable, finalHolder.tagFlowLayout, false);
                }
                text.setText(getItem(position).getSkuValueName());

                text.setEnabled(getItem(position).isEnable());

                if (getItem(position).isEnable()) {
                    // An enabled value shows yellow text on the selected background when selected
                    // and light black on the normal background otherwise.
                    text.setTextColor(getItem(position).isSelect() ?
                            context.getResources().getColor(R.color.font_color_yellow) :
                            context.getResources().getColor(R.color.font_color_light_black));
                    text.setBackgroundResource(getItem(position).isSelect() ? R.drawable.bg_radiobtn_select : R.drawable.bg_radiobtn_normal);
                } else {
                    // A disabled value is always gray on the unable background, whatever its
                    // select flag.
                    text.setBackgroundResource(R.drawable.bg_radiobtn_unable);
                    text.setTextColor(context.getResources().getColor(R.color.font_color_light_gray));

                }

                return text;
            }
        });

        // position here is the captured row index of the key, while tagPosition is the value's
        // index within that key.
        holder.tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int tagPosition, FlowLayout parent) {
                // A tap on a disabled value makes its view unclickable and is consumed without
                // reaching the callback.
                if (!skuKeyBeanList.get(position).getValueList().get(tagPosition).isEnable()) {
                    view.setClickable(false);
                    return true;
                }

                // childInterface must be non-null here; true marks the click as handled.
                childInterface.childSelect(position, tagPosition);

                return true;
            }
        });

        return view;
    }


    public interface SelectChildInterface {
        /**
         * groupPosition is the key's row index and childPosition the value's index within that
         * key's value list.
         */
        void childSelect(int groupPosition, int childPosition);
    }


}
