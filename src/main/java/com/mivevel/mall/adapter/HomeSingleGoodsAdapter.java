/*
 * Fills single-goods rows from the GoodsListBean.GoodsBean items held by MBaseAdapter: name,
 * coupon and bargain tags, price, first image, an add-to-cart button and a selection checkbox.
 * isCollect is fixed at construction and hides the button; a type of "1" shows the checkboxes. The
 * checked state lives on each item's choosed flag, so recycled rows restore it on bind. Every
 * checkbox tap updates that flag before passing the position and state to the CheckListener. A row
 * tap opens the goods detail. The button first checks AppEnter.isAvaliableNetwork and shows a
 * toast instead of opening the add-to-cart dialog when it is false.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mivevel.mall.R;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.GoodsListBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.GlideUtil;

import java.util.List;

public class HomeSingleGoodsAdapter extends MBaseAdapter<GoodsListBean.GoodsBean> {
    /**
     * Set only by the three-argument constructor and called without a null check. An adapter built
     * with the two-argument constructor must therefore keep its type other than "1", which leaves
     * the checkbox hidden and unclickable.
     */
    private CheckListener checkListener;
    private String type;
    private boolean isCollect;
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public HomeSingleGoodsAdapter(Context context,CheckListener checkListener,boolean isCollect) {
        super(context);
        this.checkListener=checkListener;
        this.isCollect=isCollect;
    }
    public HomeSingleGoodsAdapter(Context context,boolean isCollect) {
        super(context);
        this.isCollect=isCollect;
    }
    @Override
    public View getExView(final int position, View convertView, ViewGroup parent) {
        HomeSingleGoodsAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_single_goods, null);
            holder = new HomeSingleGoodsAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeSingleGoodsAdapter.ViewHolder) convertView.getTag();
        }
        holder.tvTag2.setVisibility(getItem(position).isBargainStatus()?View.VISIBLE:View.GONE);
        if (getItem(position).getCouponList()!=null && getItem(position).getCouponList().size()>0){
            holder.tvTag1.setVisibility(View.VISIBLE);
        } else
        {
            holder.tvTag1.setVisibility(View.GONE);
        }
        holder.tvName.setText(getItem(position).getGoodsName());
        // Goods whose type equals Constant.GOODS_TYPE_SCORE show the formatted market price
        // followed by 积分, with no old price. All other goods show it after ¥, together with an old
        // price line.
        if(Constant.GOODS_TYPE_SCORE.equals(getItem(position).getGoodsType())){
            holder.tvGoodsPrice.setText(AbStrUtil.formatDoubleToString(getItem(position).getMarketPrice()) + "积分");
            holder.tvOldPrice.setVisibility(View.GONE);
        } else {
            // The old price appears only when the label price is not exactly 0; its text is set in
            // either case.
            holder.tvOldPrice.setVisibility(getItem(position).getLabelPrice()==0 ?View.GONE:View.VISIBLE);
            holder.tvGoodsPrice.setText("¥" + AbStrUtil.formatDoubleToString(getItem(position).getMarketPrice()));
            holder.tvOldPrice.setText("原价¥" + AbStrUtil.formatDoubleToString(getItem(position).getLabelPrice()));
        }
        // The strike-through flag is added to the paint's other flags on every bind.
        holder.tvOldPrice.getPaint().setFlags(holder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvFunction.setText(getItem(position).getJingle());
        List<String> list = AbStrUtil.getSplitList(getItem(position).getGoodsImg());
        if (list != null && list.size() > 0) {
            GlideUtil.showImageView(context, list.get(0), holder.ivGoodImg);
        } else {
            Glide.with(context)
                    .load(R.drawable.ic_placeholder)
                    .into(holder.ivGoodImg);
        }
        holder.btn.setVisibility(isCollect ? View.GONE : View.VISIBLE);
        // Visibility is recomputed from the current type on every bind, so a setType change takes
        // effect on rows bound after it.
        holder.checkbox.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
        final HomeSingleGoodsAdapter.ViewHolder finalHolder = holder;
        // The new state is written to the item, not only to the view, so a recycled row shows the
        // right state when that item is bound again.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getItem(position).setChoosed(((CheckBox) v).isChecked());
                finalHolder.checkbox.setChecked(((CheckBox) v).isChecked());
                checkListener.check(position,((CheckBox) v).isChecked());
            }
        });
        // Restored after the listener is attached. setChecked does not fire an OnClickListener, so
        // this sync never reaches checkListener.
        if (getItem(position).isChoosed()){
            holder.checkbox.setChecked(true);
        }else {
            holder.checkbox.setChecked(false);
        }
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppEnter.isAvaliableNetwork) {
                    AppUtil.showToast(context.getString(R.string.check_network));
                    return;
                }
                NavigationHelper.getInstance().startAddBuyCarDialogActivity(getItem(position).getGoodsId(),1);
            }
        });
        doClick(convertView, position);

        return convertView;
    }

    private void doClick(View convertView, final int position) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().startGoodDetailActivity(getItem(position).getGoodsId());

            }
        });
    }


    class ViewHolder {
        @BindView(R.id.iv_goodImg)
        ImageView ivGoodImg;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTag2)
        TextView tvTag2;
        @BindView(R.id.tvTag1)
        TextView tvTag1;
        @BindView(R.id.tvFunction)
        TextView tvFunction;
        @BindView(R.id.tvGoodsPrice)
        TextView tvGoodsPrice;
        @BindView(R.id.tvOldPrice)
        TextView tvOldPrice;
        @BindView(R.id.btn)
        TextView btn;
        @BindView(R.id.checkbox)
        CheckBox checkbox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the list position and the new checked state after the item's choosed flag has
     * already been updated.
     */
    public interface CheckListener{

         void check(int position, boolean isChecked);
    }
}
