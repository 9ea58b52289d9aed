/*
 * Turns each award record into one sentence of text in a list row. getExView recycles rows through
 * a Butter Knife ViewHolder and picks the sentence by award type. Purchase and distribution awards
 * name the buyer and give the spend and points earned. Promotion awards name the new member's
 * masked mobile number, and points-goods purchases give the points spent.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivevel.mall.R;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.AwardRecordBean;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.view.AutoTextView;

public class AwardRecordAdapter extends MBaseAdapter<AwardRecordBean.AwardListBean> {

    public AwardRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_award_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String createTime;
        // A missing creation time is printed as an empty string rather than the text null.
        if (getItem(position).getCreateTime() == null) {
            createTime = "";
        } else {
            createTime = getItem(position).getCreateTime();
        }
        String loginName;
        StringBuilder record = new StringBuilder();
        String typeLoginName = "";
        // A type not matched below leaves the record empty, so the row shows no text.
        if ("BUY".equals(getItem(position).getAwardType()) || "DISTRIBUTE".equals(getItem(position).getAwardType())) {
            if ("BUY".equals(getItem(position).getAwardType())) {
                typeLoginName = "您";
            } else if ("DISTRIBUTE".equals(getItem(position).getAwardType())) {
                loginName = getItem(position).getLoginName();
                // A nickname, when present, is used as is; otherwise a login name longer than four
                // characters is masked and given the member suffix, and if neither applies the
                // name stays empty.
                if (!AbStrUtil.isEmpty(getItem(position).getNickName())) {
                    typeLoginName = getItem(position).getNickName();
                } else if (!AbStrUtil.isEmpty(loginName) && loginName.length() > 4) {

                    // Keeps the first three and last four characters: 12345678901 becomes
                    // 123****8901; for a five-character name the parts overlap, so abcde becomes
                    // abc****bcde.
                    typeLoginName = loginName.substring(0, 3) + "****" + loginName.substring(loginName.length() - 4, loginName.length());
                    typeLoginName = typeLoginName + "成员";
                }
            }
            record.append(typeLoginName).append("在").append(createTime).append("消费").append(AbStrUtil.formatDoubleToString(getItem(position).getPayTotal())).append("元，您获得")
                    .append(AbStrUtil.formatDoubleToString(getItem(position).getAwardAmount())).append("积分奖励。");
        } else if ("PROMOTION".equals(getItem(position).getAwardType())) {

            // Same masking as the login name, applied to the member's mobile number; numbers of
            // four characters or fewer leave the name empty.
            if (!AbStrUtil.isEmpty(getItem(position).getMemberUserMobile()) && getItem(position).getMemberUserMobile().length() > 4) {
                typeLoginName = getItem(position).getMemberUserMobile().substring(0, 3) + "****" + getItem(position).getMemberUserMobile().substring(getItem(position).getMemberUserMobile().length() - 4, getItem(position).getMemberUserMobile().length());
            }

            record.append("手机号码为").append(typeLoginName).append("已经在示例商城注册会员，成为您的成员！您获得").append(AbStrUtil.formatDoubleToString(getItem(position).getAwardAmount())).append("积分！");
        } else if ("BUY_SCORE_GOODS".equals(getItem(position).getAwardType())) {
            record.append("您在").append(createTime).append("购买积分商品，消费").append(AbStrUtil.formatDoubleToString(getItem(position).getPayTotal())).append("积分。");
        }
        holder.tvRecord.setText(record.toString());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tvRecord)
        AutoTextView tvRecord;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
