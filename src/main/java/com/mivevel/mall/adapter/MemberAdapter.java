/*
 * Fills member rows with a circular avatar loaded through GlideUtil, using ic_user as the fallback
 * resource, plus a display name and the join time. The name is the nickname when one is present.
 * Otherwise it is the login name, masked when longer than four characters.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivevel.mall.R;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.MemberBean;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.GlideUtil;
import com.mivevel.mall.view.MyCircleImageView;

/**
 * 我的成员：头像、昵称（没有昵称时显示打码的手机号）和加入时间
 */
public class MemberAdapter extends MBaseAdapter<MemberBean.MemberListBean> {

    public MemberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_member, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MemberBean.MemberListBean bean = getItem(position);
        GlideUtil.showCircleImageView(context, R.mipmap.ic_user, bean.getUserIcon(), holder.ivUser);
        String mobile = bean.getLoginName();
        // 手机号保留前3位和后4位，如“138****5678”
        if (!AbStrUtil.isEmpty(mobile) && mobile.length() > 4) {
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
        }
        holder.tvName.setText(AbStrUtil.isEmpty(bean.getNickName()) ? mobile : bean.getNickName());
        holder.tvTime.setText(bean.getCreateTime() == null ? "" : bean.getCreateTime());
        return convertView;
    }

    /**
     * ButterKnife binds the holder fields once, when a row is first inflated, and recycled rows
     * reuse them from the view tag.
     */
    class ViewHolder {
        @BindView(R.id.ivUser)
        MyCircleImageView ivUser;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTime)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
