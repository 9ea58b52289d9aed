/*
 * Shows a list of coupons. The type set with setType chooses the style for unused, used or expired
 * coupons by background and by which of the "use" and "used" markers is visible. Each row shows
 * the coupon's value, its spend-and-save rule, a validity period that depends on the validity
 * type, and detail text built from the condition and range types. Tapping "use" clears the
 * activity stack down to the main screen, posts an event asking for the home page, and closes the
 * hosting CouponActivity.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivevel.mall.R;
import com.mivevel.mall.activity.CouponActivity;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.MyCouponBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.eventbus.EventCarNum;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.AppUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;

/**
 * 优惠卷适配器
 */
public class CouponAdapter extends MBaseAdapter<MyCouponBean.CouponListBean> {

    /**
     * Should be one of the three coupon-state constants; for any other value, null included, the
     * style block below is skipped and a recycled row keeps its earlier styling.
     */
    private String type;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public CouponAdapter(Context context) {
        super(context);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_coupon, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Unused coupons show the "use" button, used ones show the "used" marker, and expired ones
        // show neither.
        if (Constant.COUPON_UNUSED.equals(type)) {
            holder.llytItemView.setBackgroundResource(R.drawable.bg_unuse_coupon);
            holder.tvUsed.setVisibility(View.GONE);
            holder.tvUse.setVisibility(View.VISIBLE);
        } else if (Constant.COUPON_USED.equals(type)) {
            holder.llytItemView.setBackgroundResource(R.drawable.bg_userd_coupon);
            holder.tvUsed.setVisibility(View.VISIBLE);
            holder.tvUse.setVisibility(View.GONE);
        } else if (Constant.COUPON_OVERDUE.equals(type)) {
            holder.tvUse.setVisibility(View.GONE);
            holder.tvUsed.setVisibility(View.GONE);
            holder.llytItemView.setBackgroundResource(R.drawable.bg_invalid_coupon);
        }


        MyCouponBean.CouponListBean couponBean = getItem(position);
        if (couponBean != null) {
            /******优惠卷面值*******/
            holder.tvCouponSum.setText(AbStrUtil.formatDoubleToString(couponBean.getCouponDenomination()));
            /******优惠卷规则*******/
            holder.tvCouponRule.setText("满" + AbStrUtil.formatDoubleToString(couponBean.getFullDenomination()) + "减" + AbStrUtil.formatDoubleToString(couponBean.getCouponDenomination()));
            /*******优惠卷有效期**********/
            // Cleared first: if either date is empty or the type is unknown, the row shows no
            // period rather than a recycled row's old text.
            holder.tvTime.setText("");
            // A relative period runs from the link creation time to validityTime; an absolute one
            // runs from beginDate to validityTime. Both ends must be non-empty or the time stays
            // blank.
            if (Constant.VALIDITY_TYPE_RELATIVE_DATE.equals(getItem(position).getValidityType())) {
                if (!AbStrUtil.isEmpty(getItem(position).getLinkCreateTime())
                      && !AbStrUtil.isEmpty(getItem(position).getValidityTime())) {

                    holder.tvTime.setText(AppUtil.strToDateLong(getItem(position).getLinkCreateTime()) + "-"
                        + AppUtil.strToDateLong(getItem(position).getValidityTime()));
                }
            } else if (Constant.VALIDITY_TYPE_ABSELUTE_DATE.equals(getItem(position).getValidityType()) ){
                if (!AbStrUtil.isEmpty(getItem(position).getValidityTime())
                        && !AbStrUtil.isEmpty(getItem(position).getBeginDate())) {

                    holder.tvTime.setText(AppUtil.strToDateLong(getItem(position).getBeginDate()) + "-"
                            + AppUtil.strToDateLong(getItem(position).getValidityTime()));
                }
            }

            /**********优惠卷详情***********/
            StringBuilder stringBuilder = new StringBuilder();
            // The condition type adds a member prefix only for NEW_USER or ALL_USER; any other
            // value adds nothing.
            if( "NEW_USER".equals((couponBean.getConditionType())) ) {
                stringBuilder.append("新会员专享;");
            }
            else if( "ALL_USER".equals((couponBean.getConditionType())) ) {
                stringBuilder.append("会员专享;");
            }
            if( "ALL".equals((couponBean.getRangeType()) ) ) {
                stringBuilder.append("全场通用;");
            }
            else if ("CAT_TAG".equals((couponBean.getRangeType()) )) {
                // A null catName becomes empty, leaving just "类商品可用;". For example, NEW_USER with
                // CAT_TAG and category X gives "新会员专享;X类商品可用; 特价商品…".
                stringBuilder.append((couponBean.getCatName() == null ? "" : couponBean.getCatName())+ "类商品可用;");
            }
            // This no-stacking notice is always added, even when neither type matched.
            stringBuilder.append(" 特价商品或其他优惠活动商品不可叠加使用");
            holder.tvCouponDetail.setText(stringBuilder.toString());
        }


        // The listener is set on every row, but the button is visible only for unused coupons.
        holder.tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stack is first cleared down to MainActivity, and only then is the "to_home"
                // event posted with 0, so the remaining main screen handles it.
                AppEnter.exitAllActivityButOne(AppEnter.MainActivity);

                EventBus.getDefault().post(new EventCarNum("to_home",0));
                // When the context is not a CouponActivity, only the first two steps run.
                if(context instanceof CouponActivity) {
                    ((CouponActivity) context).finish();
                }
            }
        });
        return convertView;
    }

    /**
     * Cached views of one coupon row, bound by Butter Knife and stored in the tag.
     */
    class ViewHolder {
        @BindView(R.id.llytItemView)
        LinearLayout llytItemView;
        @BindView(R.id.tvCouponSum)
        TextView tvCouponSum;
        @BindView(R.id.tvUse)
        TextView tvUse;
        @BindView(R.id.tvCouponRule)
        TextView tvCouponRule;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvCouponDetail)
        TextView tvCouponDetail;
        @BindView(R.id.tvUsed)
        TextView tvUsed;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
