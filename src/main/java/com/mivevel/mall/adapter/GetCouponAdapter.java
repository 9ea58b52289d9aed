/*
 * Shows claimable coupons in a list, one reused row per coupon. getExView fills a row from the
 * coupon: button state and background from the active and claimed flags, a validity line, the
 * amount and threshold rule, and a description built from audience and product range. Tapping the
 * button of an unclaimed coupon calls addCoupon. addCoupon sends the claim with the stored token
 * and user id and, on success, posts a refresh_coupon event so other code can reload the list.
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
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.CouponBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.eventbus.EventMsg;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.AppUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;

import okhttp3.Call;
import okhttp3.Response;

public class GetCouponAdapter extends MBaseAdapter<CouponBean.CouponListBean> {
    private String type;

    public GetCouponAdapter(Context context) {
        super(context);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public View getExView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A row is inflated and bound once; reused rows carry their holder in the view tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_getcoupon, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Inactive coupons hide the claim button and use the invalid background. Every branch sets
        // visibility and background again, so a reused row never keeps the previous coupon's
        // state. The time text is cleared here for the same reason.
        holder.tvTime.setText("");
        // For active coupons, the claimed flag picks between the grey claimed label (已领取) and the
        // yellow claim label (领券); both keep the button visible on the active background.
        if (getItem(position).isStatus()) {
            if (getItem(position).isGetStatus()) {
                holder.tvUse.setText("已领取");
                holder.tvUse.setVisibility(View.VISIBLE);
                holder.tvUse.setTextColor(context.getResources().getColor(R.color.font_color_white));
                holder.tvUse.setBackgroundResource(R.drawable.border_gray_radius);
                holder.llytItemView.setBackgroundResource(R.drawable.bg_get_coupon);
            } else {
                holder.tvUse.setText("领券");
                holder.tvUse.setVisibility(View.VISIBLE);
                holder.tvUse.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
                holder.tvUse.setBackgroundResource(R.drawable.bg_get_coupon_btn);
                holder.llytItemView.setBackgroundResource(R.drawable.bg_get_coupon);
            }

            // For active coupons the end date is a first value for the time text; the
            // validity-type checks below can replace it.
            if (!AbStrUtil.isEmpty(getItem(position).getEndDate())) {
                holder.tvTime.setText(AppUtil.strToDateLong(getItem(position).getEndDate()));
            }
        } else {
            holder.tvUse.setVisibility(View.GONE);
            holder.llytItemView.setBackgroundResource(R.drawable.bg_invalid_coupon);
        }

        // Relative validity shows a day count; for example, days 7 gives "7天有效". Absolute validity
        // shows begin-end only when both dates are present, otherwise the earlier text stays. Any
        // other type keeps the end date or the blank set above.
        if (Constant.VALIDITY_TYPE_RELATIVE_DATE.equals(getItem(position).getValidityType())) {
            holder.tvTime.setText(String.format("%d天有效", getItem(position).getDays()));
        } else if (Constant.VALIDITY_TYPE_ABSELUTE_DATE.equals(getItem(position).getValidityType())) {

            if (!AbStrUtil.isEmpty(getItem(position).getEndDate()) && !AbStrUtil.isEmpty(getItem(position).getBeginDate())) {
                holder.tvTime.setText(AppUtil.strToDateLong(getItem(position).getBeginDate()) + "-" + AppUtil.strToDateLong(getItem(position).getEndDate()));
            }
        }

        holder.tvCouponSum.setText(AbStrUtil.formatDoubleToString(getItem(position).getCouponDenomination()));
        // Rule text is 满, then the formatted full amount, then 减, then the formatted coupon
        // amount. For example, full 100 and coupon 10 give 满, 100 as formatted by AbStrUtil, 减,
        // and 10 as formatted.
        holder.tvCouponRule.setText("满" + AbStrUtil.formatDoubleToString(getItem(position).getFullDenomination()) + "减" + AbStrUtil.formatDoubleToString(getItem(position).getCouponDenomination()));

        // A new listener is set on each bind, so it reads the coupon at this row's current
        // position. Taps on already claimed coupons do nothing. The bean is not changed here, so
        // the button keeps its label until the list data is replaced.
        holder.tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getItem(position).isGetStatus()) {
                    addCoupon(getItem(position).getId());
                }
            }
        });

        //拼接优惠券说明
        CouponBean.CouponListBean couponBean = getItem(position);
        StringBuilder stringBuilder = new StringBuilder();
        // Only NEW_USER and ALL_USER add audience text, and only ALL and CAT_TAG add range text.
        // For example, NEW_USER with CAT_TAG and category X gives 新会员专享;X类商品可用; followed by the
        // no-stacking note, which every row gets.
        if ("NEW_USER".equals(couponBean.getConditionType())) {
            stringBuilder.append("新会员专享;");
        } else if ("ALL_USER".equals(couponBean.getConditionType())) {
            stringBuilder.append("会员专享;");
        }
        if ("ALL".equals(couponBean.getRangeType())) {
            stringBuilder.append("全场通用;");
        } else if ("CAT_TAG".equals(couponBean.getRangeType())) {
            stringBuilder.append(couponBean.getCatName());
            stringBuilder.append("类商品可用;");
        }
        stringBuilder.append(" 特价商品或其他优惠活动商品不可叠加使用");
        holder.tvCouponDetail.setText(stringBuilder.toString());

        return convertView;
    }

    /**
     * Row views, filled by ButterKnife.bind through the matching _ViewBinding class.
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Token and user id come from preferences with a null default, so a missing entry sends null
     * in the request. Success shows 已领取 and posts refresh_coupon on the default EventBus; failure
     * shows the message passed to onEror.
     */
    private void addCoupon(String couponId) {
        RequestUtils.addCoupon(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), couponId, new HttpCallBack<String>(context) {
            @Override
            protected void onSuccess(Call call, Response response, String bean) {
                AppUtil.showToast("已领取");
                EventBus.getDefault().post(new EventMsg("refresh_coupon"));
            }

            @Override
            protected void onEror(Call call, int errorNo, String msg) {
                AppUtil.showToast(msg);
            }
        });
    }

    SimpleDateFormat oldSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
