/*
 * Renders an account's transaction records as list rows, picking labels by each record's cmd
 * value. getView reuses or builds a holder, then one branch per cmd sets the type label, title and
 * subtitle, amount sign and amount colour, and finally formats the creation time. The pay branch
 * and the fallback branch hide the title area instead of writing its texts. Any fractional part of
 * an amount is dropped by an int cast before display.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivevel.mall.R;
import com.mivevel.mall.bean.TradingRecordBean;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.CheckUtils;

import java.text.ParseException;
import java.util.List;

public class TradingRecordAdapter extends BaseAdapter {


    /**
     * Must not be null, since getCount and getView read it directly.
     */
    private List<TradingRecordBean> valueList;
    private LayoutInflater layoutInflater;
    private Context context;

    public TradingRecordAdapter(List<TradingRecordBean> valueList, Context context) {
        this.valueList = valueList;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<TradingRecordBean> getValueList() {
        return valueList;
    }

    public void setValueList(List<TradingRecordBean> valueList) {
        // Only stores the list; the caller must call notifyDataSetChanged to show it.
        this.valueList = valueList;
    }

    @Override
    public int getCount() {
        return valueList.size();
    }

    @Override
    public Object getItem(int position) {
        return valueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    class ViewHolder {

        private TextView recordTypeTV;
        private TextView titleTV;
        private TextView secTitleTV;
        private TextView moneyTV;
        private TextView dateTV;
        private LinearLayout titleView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            //convertView赋值
            convertView = layoutInflater.inflate(R.layout.adapter_tradingrecord, parent, false);

            //holder初始化 findViewById
            holder = new ViewHolder();
            holder.recordTypeTV = convertView.findViewById(R.id.record_type_tv);
            holder.titleTV = convertView.findViewById(R.id.title_tv);
            holder.secTitleTV = convertView.findViewById(R.id.sec_title_tv);
            holder.moneyTV = convertView.findViewById(R.id.money_tv);
            holder.dateTV = convertView.findViewById(R.id.date_tv);
            holder.titleView = convertView.findViewById(R.id.title_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TradingRecordBean bean = valueList.get(position);

        // charge  充值
        // pay  支付
        // transfer 转账
        // withdraw 提现(兑换)
        // transferout 转出
        // transferin 转入
        if ("charge".equals(bean.getCmd())) {
            // A top-up is the only type shown in red, and it always carries a plus sign.
            holder.titleView.setVisibility(View.VISIBLE);
            holder.recordTypeTV.setText("充值");
            holder.moneyTV.setTextColor(ContextCompat.getColor(context,R.color.color_red));
            if (CheckUtils.isAvailable(bean.getCardid())) {
                // When CheckUtils accepts the card id, the value AliPay shows as 支付宝 and any other
                // id shows its last four characters, so 6222001234 becomes 尾号1234.
                if(bean.getCardid().equals("AliPay")){
                    holder.secTitleTV.setText("支付宝");
                }else {
                    holder.secTitleTV.setText("尾号" + bean.getCardid().substring(bean.getCardid().length() - 4));
                }
            } else {
                // A single space overwrites any subtitle left from a recycled row.
                holder.secTitleTV.setText(" ");
            }

            if (CheckUtils.isAvailable(bean.getBankname())) {
                // The title is the bank name, a space and the card type, and is written only when
                // CheckUtils accepts the bank name.
                holder.titleTV.setText(bean.getBankname() + " " + bean.getCardtype());
            } else {
                holder.titleTV.setText(" ");
            }
            // If the amount has a fraction the int cast drops it, so 100.9 shows as +100.
            holder.moneyTV.setText("+" + (int)bean.getAmount());
        } else if ("pay".equals(bean.getCmd())) {
            // INVISIBLE keeps the title area's space but hides it, so its texts are left as they
            // are.
            holder.titleView.setVisibility(View.INVISIBLE);
            holder.recordTypeTV.setText("支付");
            holder.moneyTV.setTextColor(ContextCompat.getColor(context,R.color.text_color));

            holder.moneyTV.setText("-"+(int)bean.getAmount());
        } else if ("transfer".equals(bean.getCmd())) {

            holder.titleView.setVisibility(View.VISIBLE);
            holder.recordTypeTV.setText("转账");
            holder.moneyTV.setTextColor(ContextCompat.getColor(context,R.color.text_color));
            // The subtitle is the target's username and the title the nickname, or a single space
            // when CheckUtils rejects the nickname.
            holder.secTitleTV.setText(bean.getTargetusername());
            if (CheckUtils.isAvailable(bean.getTargetnickname())) {
                holder.titleTV.setText(bean.getTargetnickname());
            } else {
                holder.titleTV.setText(" ");
            }

            holder.moneyTV.setText("-"+(int)bean.getAmount());
        } else if ("withdraw".equals(bean.getCmd())) {

            holder.titleView.setVisibility(View.VISIBLE);
            // A withdrawal is labelled 兑换 and, unlike a top-up, has no AliPay case, so any
            // accepted card id shows its last four characters.
            holder.recordTypeTV.setText("兑换");
            holder.moneyTV.setTextColor(ContextCompat.getColor(context,R.color.text_color));
            if (CheckUtils.isAvailable(bean.getCardid())) {
                holder.secTitleTV.setText("尾号" + bean.getCardid().substring(bean.getCardid().length() - 4));
            } else {
                holder.secTitleTV.setText(" ");
            }

            if (CheckUtils.isAvailable(bean.getBankname())) {
                holder.titleTV.setText(bean.getBankname() + " " + bean.getCardtype());
            } else {
                holder.titleTV.setText(" ");
            }

            holder.moneyTV.setText("-"+(int)bean.getAmount());
        } else if ("transferout".equals(bean.getCmd())) {

            holder.titleView.setVisibility(View.VISIBLE);
            holder.recordTypeTV.setText("转出");
            holder.moneyTV.setTextColor(ContextCompat.getColor(context,R.color.text_color));
            holder.secTitleTV.setText(bean.getTargetusername());
            if (CheckUtils.isAvailable(bean.getTargetnickname())) {
                holder.titleTV.setText(bean.getTargetnickname());
            } else {
                holder.titleTV.setText(" ");
            }

            // No sign is prefixed for a transfer out, so an amount of 50 shows as 50.
            holder.moneyTV.setText(""+(int)bean.getAmount());
        } else if ("transferin".equals(bean.getCmd())) {

            holder.titleView.setVisibility(View.VISIBLE);
            holder.recordTypeTV.setText("转入");
            holder.moneyTV.setTextColor(ContextCompat.getColor(context,R.color.text_color));
            holder.secTitleTV.setText(bean.getTargetusername());
            if (CheckUtils.isAvailable(bean.getTargetnickname())) {
                holder.titleTV.setText(bean.getTargetnickname());
            } else {
                holder.titleTV.setText(" ");
            }

            // A transfer in is the only branch besides top-up that shows a plus sign.
            holder.moneyTV.setText("+"+(int)bean.getAmount());
        } else {
            // Any other cmd is shown as an outgoing amount with no type and the title view hidden.
            holder.titleView.setVisibility(View.INVISIBLE);
            holder.recordTypeTV.setText(" ");
            holder.moneyTV.setTextColor(ContextCompat.getColor(context,R.color.text_color));
            holder.moneyTV.setText("-"+(int)bean.getAmount());
        }


        try {
            // On ParseException the stack trace is printed and dateTV is not written, so it keeps
            // whatever text the row last had.
            holder.dateTV.setText(AbStrUtil.convertTimeToString(bean.getCreatetime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
