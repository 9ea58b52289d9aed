/*
 * Renders the goods lines of an order detail screen, one row per DetailListBean supplied through
 * MBaseAdapter. type picks the price format: points goods show a points-suffixed price with no
 * original price, and other goods show yuan prices with a struck-through label price. Each row
 * also flattens the SKU key/value JSON into comma-joined text, loads the first goods image and
 * opens the goods detail screen on tap.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivevel.mall.R;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.AttributesBean;
import com.mivevel.mall.bean.OrderDetailBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.GlideUtil;
import com.mivevel.mall.utils.GsonUtil;

import java.util.List;

public class OrderDetailAdapter extends MBaseAdapter<OrderDetailBean.DetailListBean> {

    /**
     * Compared with Constant.GOODS_TYPE_SCORE on every getExView, so it should be set before rows
     * are drawn; null takes the yuan branch.
     */
    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public OrderDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated with no parent; the ViewHolder constructor binds its fields
            // through ButterKnife, and the holder is kept in the tag for reuse.
            convertView = View.inflate(context, R.layout.order_detail_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvGoodsName.setText(getItem(position).getGoodsName());

        if (Constant.GOODS_TYPE_SCORE.equals(type)) {//积分
            holder.tvSinglePrice.setText(AbStrUtil.formatDoubleToString(getItem(position).getGoodsPrice()) + "积分");
            holder.tvOldPrice.setVisibility(View.GONE);
        } else {
            // Only a label price of exactly 0 hides the old price, for example labelPrice 0 hides
            // it and 59.0 shows it.
            holder.tvOldPrice.setVisibility(getItem(position).getLabelPrice() != 0 ? View.VISIBLE : View.GONE);
            holder.tvSinglePrice.setText("¥" + AbStrUtil.formatDoubleToString(getItem(position).getGoodsPrice()));
            holder.tvOldPrice.setText("¥" + AbStrUtil.formatDoubleToString(getItem(position).getLabelPrice()));
            // OR-ing the strike flag has no effect when it is already set, so a reused row keeps a
            // single strike-through.
            holder.tvOldPrice.getPaint().setFlags(holder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划划线
        }
        holder.tvFunction.setText(getItem(position).getJingle());
        // skuKeyValue is parsed by GsonUtil into AttributesBean entries; null entries are skipped
        // in the loop below.
        List<AttributesBean> attrList = GsonUtil.getObjList(getItem(position).getSkuKeyValue(), AttributesBean.class);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < attrList.size(); i++) {
            if (attrList.get(i) != null) {
                sb.append(attrList.get(i).getKey());
                sb.append(":");
                sb.append(attrList.get(i).getValue());
                sb.append(",");
            }
        }
        // The trailing comma is cut off: entries size:M and color:red build "size:M,color:red,"
        // and show "size:M,color:red", and no entries give an empty string.
        holder.tvAttrs.setText(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
        holder.tvGoodsSum.setText("x" + getItem(position).getGoodsNum());
        // An empty goodsImg is passed on unchanged; otherwise only the part before the first comma
        // is loaded, so "a.jpg,b.jpg" loads a.jpg.
        GlideUtil.showImageView(context, AbStrUtil.isEmpty(getItem(position).getGoodsImg()) ? getItem(position).getGoodsImg() : getItem(position).getGoodsImg().split(",")[0], holder.iv_goodImg);
        // The click listener is set again on every bind, so a reused row opens the goods at its
        // current position.
        doClick(convertView, position);
        return convertView;
    }

    private void doClick(View convertView, final int position) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationHelper.getInstance().startGoodDetailActivity(getItem(position).getGoodsId());
            }
        });
    }

    class ViewHolder {
        @BindView(R.id.iv_goodImg)
        ImageView iv_goodImg;
        @BindView(R.id.tvGoodsName)
        TextView tvGoodsName;
        @BindView(R.id.tvSinglePrice)
        TextView tvSinglePrice;
        @BindView(R.id.tvFunction)
        TextView tvFunction;
        @BindView(R.id.tvOldPrice)
        TextView tvOldPrice;
        @BindView(R.id.tvAttrs)
        TextView tvAttrs;
        @BindView(R.id.tvGoodsSum)
        TextView tvGoodsSum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
