/*
 * Renders the coupons available for an order as list rows and marks the row whose coupon id equals
 * the stored current coupon id. MBaseAdapter supplies the items, the context and getItem, and
 * calls getExView for each row. getExView inflates or reuses a row, then fills in the amount, a
 * spend-threshold rule, a validity range and a detail line built from the coupon's condition and
 * range types. setCurrentCouponId only stores the new id and does not refresh the list, so the
 * caller must trigger a redraw for the mark to move.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivevel.mall.R;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.PrepareOrderBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.AppUtil;

import java.text.SimpleDateFormat;

public class SelectCouponAdapter extends MBaseAdapter<PrepareOrderBean.CurrentCouponBean> {

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Id of the coupon to mark; if it is null no row is marked, because String.equals(null) is
     * false.
     */
    private String currentCouponId;

    public SelectCouponAdapter(Context context, String currentCouponId) {
        super(context);
        this.currentCouponId = currentCouponId;
    }

    public String getCurrentCouponId() {
        return currentCouponId;
    }

    public void setCurrentCouponId(String currentCouponId) {
        this.currentCouponId = currentCouponId;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its holder kept as the view tag; a recycled row brings its
        // holder back through getTag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_select_coupon, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PrepareOrderBean.CurrentCouponBean item = getItem(position);
        // The background is set the same way on every row, so a recycled row never keeps another
        // style.
        viewHolder.llytItemView.setBackgroundResource(R.drawable.bg_unuse_coupon);
        // The item's coupon id must not be null, since equals is called on it; visibility is
        // written in both cases so a recycled row loses an old mark.
        viewHolder.ivSelect.setVisibility(item.getCouponId().equals(currentCouponId) ? View.VISIBLE : View.GONE);
        viewHolder.tvCouponSum.setText(AbStrUtil.formatDoubleToString(item.getCouponDenomination()));
        // Threshold and discount are joined around fixed characters; if AbStrUtil formats them as
        // 100 and 10, the text reads 满100减10.
        viewHolder.tvCouponRule.setText("满" + AbStrUtil.formatDoubleToString(item.getFullDenomination())
                + "减" + AbStrUtil.formatDoubleToString(item.getCouponDenomination()));
        // Relative coupons run from the time the coupon was linked to its validity time. Absolute
        // ones run from the begin date to the end date. Both ends must be non-empty before tvTime
        // is written; otherwise it stays cleared.
        viewHolder.tvTime.setText("");
        // A validity type matching neither constant leaves tvTime with the empty text set just
        // above.
        if (Constant.VALIDITY_TYPE_RELATIVE_DATE.equals(getItem(position).getValidityType())) {
            if (!AbStrUtil.isEmpty(getItem(position).getLinkCreateTime())
                    && !AbStrUtil.isEmpty(getItem(position).getValidityTime())) {
                // Both dates pass through AppUtil.strToDateLong and are joined with a hyphen, link
                // time first.
                viewHolder.tvTime.setText(AppUtil.strToDateLong(getItem(position).getLinkCreateTime()) + "-"
                        + AppUtil.strToDateLong(getItem(position).getValidityTime()));
            }
        } else if (Constant.VALIDITY_TYPE_ABSELUTE_DATE.equals(getItem(position).getValidityType())) {
            // Both dates are checked before writing, but the begin date is shown first.
            if (!AbStrUtil.isEmpty(getItem(position).getEndDate())
                    && !AbStrUtil.isEmpty(getItem(position).getBeginDate())) {
                viewHolder.tvTime.setText(
                        AppUtil.strToDateLong(getItem(position).getBeginDate()) + "-"
                                + AppUtil.strToDateLong(getItem(position).getEndDate()));
            }
        }
        // The detail line has up to three parts; for example NEW_USER with range ALL gives
        // 新会员专享;全场通用; followed by the fixed notice.
        StringBuilder stringBuilder = new StringBuilder();
        if ("NEW_USER".equals(item.getConditionType())) {
            stringBuilder.append("新会员专享;");
        } else if ("ALL_USER".equals(item.getConditionType())) {
            stringBuilder.append("会员专享;");
        }

        if ("ALL".equals(item.getRangeType())) {
            stringBuilder.append("全场通用;");
        } else if ("CAT_TAG".equals(item.getRangeType())) {
            // For a category range the category name comes first, so the text reads as that
            // category's goods being usable.
            stringBuilder.append(item.getCatName());
            stringBuilder.append("类商品可用;");
        }
        // The notice is appended unconditionally, so the detail text is never empty even when both
        // types are unrecognised.
        stringBuilder.append(" 特价商品或其他优惠活动商品不可叠加使用");

        viewHolder.tvCouponDetail.setText(stringBuilder.toString());

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.llytItemView)
        LinearLayout llytItemView;
        @BindView(R.id.tvCouponSum)
        TextView tvCouponSum;
        @BindView(R.id.tvCouponRule)
        TextView tvCouponRule;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvCouponDetail)
        TextView tvCouponDetail;
        @BindView(R.id.ivSelect)
        ImageView ivSelect;

        ViewHolder(View view) {
            // ButterKnife fills the six annotated fields from the row view through the generated
            // binding class.
            ButterKnife.bind(this, view);
        }
    }
}
