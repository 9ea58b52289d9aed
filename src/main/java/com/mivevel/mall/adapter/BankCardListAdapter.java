/*
 * Shows the user's bank cards with a masked card number and two actions: make a card the default,
 * or delete it after a confirmation dialog. Each action sends the stored user id and token plus
 * the card's id to the server. On success it calls BankListInterface.onUpdate so the owner can
 * reload the list, and on failure it shows the server message. The adapter never edits its own
 * list, so the display changes only through that reload.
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
import com.mivevel.mall.bean.BankCardBean;
import com.mivevel.mall.dialog.CommonDialog;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AppUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的银行卡列表：设为默认、删除，成功后由BankListInterface重新加载
 */
public class BankCardListAdapter extends MBaseAdapter<BankCardBean> {

    private BankListInterface bankListInterface;

    public BankCardListAdapter(Context context, BankListInterface bankListInterface) {
        super(context);
        this.bankListInterface = bankListInterface;
    }

    @Override
    public View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_bank_card, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // bean is final so the click listeners below capture this row's card, and those listeners
        // are replaced on every bind.
        final BankCardBean bean = getItem(position);
        holder.tvBankName.setText(bean.getBankName());
        holder.tvCardNum.setText(formatCardId(bean.getCardId()));
        // 默认卡显示“默认”，其他卡显示“设为默认”并可点击
        if (bean.isIsDefault()) {
            holder.tvDefault.setText("默认");
            // Clearing the listener matters because a recycled view that last showed a non-default
            // card would otherwise keep its set-default action.
            holder.tvDefault.setOnClickListener(null);
        } else {
            holder.tvDefault.setText("设为默认");
            holder.tvDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefault(bean);
                }
            });
        }
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only doConfirm sends the delete request, so choosing cancel leaves the card
                // untouched.
                CommonDialog.show(context, "你确定要删除吗？", "取消", "确定", new CommonDialog.DialogClickListener() {
                    @Override
                    public void doConfirm() {
                        delete(bean);
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * 卡号只显示后四位，如“**** **** **** 1234”
     */
    static String formatCardId(String cardId) {
        // Null, or fewer than four characters, comes back unchanged, while exactly four characters
        // gives the mask followed by all four.
        if (cardId == null || cardId.length() < 4) {
            return cardId;
        }
        // Only the last four characters are kept and the mask is fixed, so 6222000011112222
        // becomes **** **** **** 2222 whatever the real length.
        return "**** **** **** " + cardId.substring(cardId.length() - 4);
    }

    private void setDefault(BankCardBean bean) {
        RequestUtils.setDefaultBank(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), bean.getId(), new HttpCallBack<String>(context) {
            @Override
            protected void onSuccess(Call call, Response response, String result) {
                // No local change is made here; onUpdate lets the owner fetch the list again so
                // the default label is redrawn from fresh data.
                bankListInterface.onUpdate();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(message);
            }
        });
    }

    private void delete(BankCardBean bean) {
        RequestUtils.deleteBank(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), bean.getId(), new HttpCallBack<String>(context) {
            @Override
            protected void onSuccess(Call call, Response response, String result) {
                AppUtil.showToast("已删除");
                // Takes the same reload path as setting the default, after a short toast
                // confirming the delete.
                bankListInterface.onUpdate();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(message);
            }
        });
    }

    public interface BankListInterface {
        void onUpdate();
    }

    class ViewHolder {
        @BindView(R.id.tvBankName)
        TextView tvBankName;
        @BindView(R.id.tvCardNum)
        TextView tvCardNum;
        @BindView(R.id.tvDefault)
        TextView tvDefault;
        @BindView(R.id.tvDelete)
        TextView tvDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
