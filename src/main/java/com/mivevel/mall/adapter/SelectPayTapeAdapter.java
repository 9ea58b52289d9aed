/*
 * Lists bank cards as single-choice rows showing the bank name and the last four characters of the
 * card id. index holds the chosen position, with -1 meaning none. A tap on a row calls
 * selectChanged, which stores that position, redraws the list so only the matching row shows its
 * tick, and then reports the position through the optional callback. setIndex changes the
 * selection without a redraw or a callback.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivevel.mall.R;
import com.mivevel.mall.bean.BankCardBean;

import java.util.List;

public class SelectPayTapeAdapter extends BaseAdapter {

    /**
     * Must not be null, since getCount and getView call it directly.
     */
    private List<BankCardBean> valuelist;
    private LayoutInflater layoutInflater;
    private Context context;
    //点击选中UI操作的数据源为索引，因此需要一个计算机记下来用户点击的数据索引
    private int index = -1;
    /**
     * May be null; selectChanged checks before calling it.
     */
    private BankCardUpdataInterface bankCardUpdataInterface;

    public SelectPayTapeAdapter(List<BankCardBean> valuelist, Context context, BankCardUpdataInterface bankCardUpdataInterface) {
        this.valuelist = valuelist;
        this.context = context;
        this.bankCardUpdataInterface = bankCardUpdataInterface;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<BankCardBean> getValuelist() {
        return valuelist;
    }

    public void setValuelist(List<BankCardBean> valuelist) {
        // Only stores the list; the caller must call notifyDataSetChanged to show it.
        this.valuelist = valuelist;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        // Stores the selection without redrawing or calling the callback.
        this.index = index;
    }


    @Override
    public int getCount() {
        return valuelist.size();
    }

    @Override
    public Object getItem(int position) {
        return valuelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    public interface BankCardUpdataInterface {
        /**
         * Receives the newly selected position, the same value now held in index.
         */
        void updata(int index);
    }

    class ViewHolder {

        private ImageView bankImg;
        private TextView cardName;
        private TextView cardLastNum;
        private ImageView selecteIco;
        private RelativeLayout itemView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the row the list's layout
            // params.
            convertView = layoutInflater.inflate(R.layout.adapter_select_pay_type, parent, false);
            holder = new ViewHolder();
            holder.bankImg  = convertView.findViewById(R.id.bank_img);
            holder.cardName = convertView.findViewById(R.id.card_name);
            holder.cardLastNum = convertView.findViewById(R.id.cardlastnum);
            holder.selecteIco = convertView.findViewById(R.id.selecte_ico);
            holder.itemView = convertView.findViewById(R.id.item_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankCardBean bean = valuelist.get(position);
        holder.cardName.setText(bean.getBankName());
        // The card id needs at least four characters; for 6222001234 the text is 尾号1234, and a
        // shorter id makes substring throw.
        holder.cardLastNum.setText("尾号" + bean.getCardId().substring(bean.getCardId().length() - 4));

        // The listener is set again on every bind so a recycled row reports its current position,
        // not the one it was first built for.
        selecteItem(convertView, position);

        // Both branches write visibility so a recycled row does not keep an earlier tick.
        if (index == position) {
            holder.selecteIco.setVisibility(View.VISIBLE);
        } else {
            holder.selecteIco.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 选中点击状态
     *
     * @param convertView
     * @param position
     */
    private void selecteItem(View convertView, final int position) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectChanged(position);
            }
        });
    }

    /**
     * Public, so callers can select a row in code and still get the redraw and callback.
     */
    public void selectChanged(int position) {

        index = position;
        // The redraw lets the previously ticked row hide its tick before the new position is
        // reported.
        notifyDataSetChanged();
        if (bankCardUpdataInterface != null) {
            bankCardUpdataInterface.updata(index);
        }
    }

}
