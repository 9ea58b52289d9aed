/*
 * Lists the user's bank cards and lets one be chosen. index holds the chosen position, with -1
 * meaning none. getView shows the check icon only on that row and wires the row's item view to
 * selectChanged, which stores the new index, redraws the list and reports the index through
 * BankCardUpdataInterface. The host can also set or read the index directly, though setIndex does
 * not redraw.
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

public class BankCardAdapter extends BaseAdapter {

    private Context context;
    private List<BankCardBean> valuelist;
    private LayoutInflater layoutInflater;
    /**
     * -1 matches no row, so no check icon shows until a card is selected.
     */
    private int index = -1;
    private BankCardUpdataInterface bankCardUpdataInterface;

    public BankCardAdapter(List<BankCardBean> valuelist, Context context, BankCardUpdataInterface bankCardUpdataInterface) {
        this.valuelist = valuelist;
        this.context = context;
        this.bankCardUpdataInterface=bankCardUpdataInterface;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<BankCardBean> getValuelist() {
        return valuelist;
    }

    public void setValuelist(List<BankCardBean> valuelist) {
        this.valuelist = valuelist;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Does not call notifyDataSetChanged, so the icon moves only on the next redraw.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getCount() {
        return valuelist.size();
    }

    @Override
    public Object getItem(int i) {
        return valuelist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_bankcard, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.bankImg = convertView.findViewById(R.id.bank_img);
            viewHolder.cardName = convertView.findViewById(R.id.card_name);
            viewHolder.cardLastNum = convertView.findViewById(R.id.cardlastnum);
            viewHolder.selecteIco = convertView.findViewById(R.id.selecte_ico);
            viewHolder.itemView = convertView.findViewById(R.id.item_view);
            viewHolder.noFocusTV = convertView.findViewById(R.id.nofocus_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BankCardBean bean = valuelist.get(position);
        viewHolder.cardName.setText(bean.getBankName());
        // Shows only the last four characters of the card id, for example 1234567890123456 gives
        // 3456; the id must be at least four characters long or substring throws.
        viewHolder.cardLastNum.setText("尾号" + bean.getCardId().substring(bean.getCardId().length() - 4));
        selecteItem(viewHolder.itemView, position);
        // Views are recycled, so the icon visibility is set in both branches to clear a state left
        // by another row.
        if (index == position) {
            viewHolder.selecteIco.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selecteIco.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void selecteItem(View item, final int position) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectChanged(position);
            }
        });
    }

    /**
     * Public so the host can select a card in code; it triggers the same redraw and callback as a
     * tap.
     */
    public void selectChanged(int position) {
        index = position;
        notifyDataSetChanged();
        // The listener is optional; without it only the list redraws.
        if (bankCardUpdataInterface != null) {
            bankCardUpdataInterface.updata(index);
        }
    }

    public interface BankCardUpdataInterface {
        void updata(int selectIndex);
    }

    class ViewHolder {
        private ImageView bankImg, selecteIco;
        private TextView cardName, cardLastNum;
        private RelativeLayout itemView;
        private TextView noFocusTV;
    }

}
