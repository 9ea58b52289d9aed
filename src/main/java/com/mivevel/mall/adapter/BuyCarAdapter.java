/*
 * Binds each cart entry to a recycled row showing its name, price, slogan, count, checked state, a
 * joined attribute string and its first image. Checkbox taps update the entry's chosen flag and
 * report it through CheckInterface. The plus and minus buttons do not change the count here; they
 * hand the position, the count view and the checked state to ModifyCountInterface. Tapping the
 * count opens a dialog editor whose confirmed value goes to updateCount and is then written into
 * the row. The row listeners call both interfaces, and only the three-argument constructor sets
 * them.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivevel.mall.R;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.AttributesBean;
import com.mivevel.mall.bean.BuyCarBean;
import com.mivevel.mall.dialog.MyAppDialog;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.GlideUtil;
import com.mivevel.mall.utils.GsonUtil;

import java.util.List;

public class BuyCarAdapter extends MBaseAdapter<BuyCarBean.CartsBean> {


    /**
     * Receives checkbox changes from every row; only the three-argument constructor assigns it.
     */
    private CheckInterface checkInterface;
    /**
     * Receives plus, minus and typed-count requests from every row; only the three-argument
     * constructor assigns it.
     */
    private ModifyCountInterface modifyCountInterface;

    public BuyCarAdapter(Context context) {
        super(context);
    }

    public BuyCarAdapter(Context context, CheckInterface checkInterface, ModifyCountInterface modifyCountInterface) {
        super(context);
        this.context = context;
        this.checkInterface = checkInterface;
        this.modifyCountInterface = modifyCountInterface;
    }


    @Override
    public View getExView(final int position, View convertView, ViewGroup parent) {
        final ProductHolder holder;
        // Views are looked up only when a row is first inflated and are cached in its tag, so
        // recycled rows reuse the same holder.
        if (convertView == null) {
            holder = new ProductHolder();
            convertView = View.inflate(context, R.layout.adapter_buycar_child, null);
            holder.checkBox = convertView.findViewById(R.id.checkbox);
            holder.tradeTypeTV = convertView.findViewById(R.id.trade_type);
            holder.productNameTV = convertView.findViewById(R.id.product_name);
            holder.priceTV = convertView.findViewById(R.id.unit_price);
            holder.increaseTV = convertView.findViewById(R.id.plus);
            holder.decreaseTV = convertView.findViewById(R.id.minus);
            holder.conutTV = convertView.findViewById(R.id.count_tv);
            holder.goodsImg = convertView.findViewById(R.id.goods_img);
            holder.numView = convertView.findViewById(R.id.num_view);
            holder.tvFunction = convertView.findViewById(R.id.tvFunction);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }

        // When getItem returns null, the row is returned without rebinding.
        final BuyCarBean.CartsBean product = getItem(position);
        if (product != null) {
            holder.productNameTV.setText((product.getGoodsName()));
            holder.priceTV.setText("¥" + AbStrUtil.formatDoubleToString(product.getPrice()));
            holder.tvFunction.setText(product.getJingle());
            holder.conutTV.setText(product.getNum() + "");

            // The checked state is restored from the model on every bind, so a recycled row never
            // keeps the previous item's tick.
            holder.checkBox.setChecked(product.isChoosed());
            // skuKeyValue is parsed as a JSON list of key/value pairs, and null entries are
            // skipped. For example, entries color/red and size/M build "color:red,size:M,", and
            // the trailing comma is cut below.
            List<AttributesBean> attrList = GsonUtil.getObjList(product.getSkuKeyValue(), AttributesBean.class);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < attrList.size(); i++) {
                if (attrList.get(i) != null) {
                    sb.append(attrList.get(i).getKey()).append(":").append(attrList.get(i).getValue()).append(",");
                }
            }
            holder.tradeTypeTV.setText((sb.length() > 0 ? sb.substring(0, sb.length() - 1) : ""));
            // An empty goodsImg is passed through unchanged; otherwise only the part before the
            // first comma is loaded, so "a.jpg,b.jpg" loads "a.jpg".
            GlideUtil.showImageView(context, AbStrUtil.isEmpty(product.getGoodsImg()) ? product.getGoodsImg() : product.getGoodsImg().split(",")[0], holder.goodsImg);
            // Listeners are reassigned on every bind so that they capture this row's current
            // position and product, not those of a recycled row.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model flag is set before the callback runs, so the handler already sees
                    // the new choice.
                    product.setChoosed(((CheckBox) v).isChecked());
                    holder.checkBox.setChecked(((CheckBox) v).isChecked());
                    checkInterface.checkChild(position, ((CheckBox) v).isChecked());
                }
            });


            // The handler owns the change; it gets the count view so it can show the new number
            // itself.
            holder.increaseTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modifyCountInterface
                            .doIncrease(position, holder.conutTV, holder.checkBox.isChecked());

                }
            });

            holder.decreaseTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modifyCountInterface
                            .doDecrease(position, holder.conutTV, holder.checkBox.isChecked());
                }
            });

            // The editor starts with the row's current count text and puts the cursor at its end.
            holder.conutTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View vidParams = LayoutInflater.from(context).inflate(R.layout.buycar_dialog_view, null);
                    TextView tvReduce = vidParams.findViewById(R.id.minus);
                    TextView tvAdd = vidParams.findViewById(R.id.plus);
                    final EditText etCount = vidParams.findViewById(R.id.etCount);
                    etCount.setText(holder.conutTV.getText().toString());
                    etCount.setSelection(etCount.getText().length());

                    tvAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty field is left alone; otherwise the value goes up by one
                            // with no upper limit.
                            if (!AbStrUtil.isEmpty(etCount.getText().toString())) {
                                int count = Integer.parseInt(etCount.getText().toString()) + 1;
                                etCount.setText(String.valueOf(count));
                            }
                        }
                    });
                    tvReduce.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AbStrUtil.isEmpty(etCount.getText().toString())) {
                                int count = Integer.parseInt(etCount.getText().toString()) - 1;
                                // The count is clamped at 1: 3 becomes 2, 2 becomes 1, and 1 would
                                // become 0, so it is set to "1".
                                if (count > 1) {
                                    etCount.setText(String.valueOf(count));
                                } else {
                                    etCount.setText("1");
                                }
                            }
                        }
                    });
                    // The dialog content is full width and 70dp high.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dp2px(context, 70));
                    vidParams.setLayoutParams(params);
                    // The confirm button is labelled "确定" and the cancel button "取消"; cancel only
                    // dismisses.
                    new MyAppDialog(context, vidParams, null, "确定", "取消")
                            .setCancelClickListener(new MyAppDialog.OnClickListener() {
                                @Override
                                public void onClick(MyAppDialog myAppDialog) {
                                    myAppDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new MyAppDialog.OnClickListener() {
                                @Override
                                public void onClick(MyAppDialog myAppDialog) {
                                    // The dialog is dismissed first; an empty field then changes
                                    // nothing, while any other value is sent to updateCount and is
                                    // also written straight into the row's count text.
                                    myAppDialog.dismiss();
                                    if (!AbStrUtil.isEmpty(etCount.getText().toString())) {
                                        modifyCountInterface.updateCount(position, Integer.parseInt(etCount.getText().toString()), holder.conutTV, holder.checkBox.isChecked());
                                        holder.conutTV.setText(String.valueOf(etCount.getText().toString()));
                                    }
                                }
                            })
                            .show();
                }
            });

        }
        return convertView;
    }


    /**
     * Reports a checkbox change; the position is the item's index in this adapter.
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         *
         * @param groupPosition 组元素位置
         * @param isChecked     组元素选中与否
         */
        void checkChild(int groupPosition, boolean isChecked);
    }


    /**
     * Count-change callbacks. doIncrease and doDecrease carry no amount, so the implementer
     * decides the step.
     */
    public interface ModifyCountInterface {
        /**
         * 增加操作
         *
         * @param groupPosition 组元素位置
         * @param showCountView 用于展示变化后数量的View
         * @param isChecked     子元素选中与否
         */
        void doIncrease(int groupPosition, View showCountView, boolean isChecked);

        /**
         * 删减操作
         *
         * @param groupPosition 组元素位置
         * @param showCountView 用于展示变化后数量的View
         * @param isChecked     子元素选中与否
         */
        void doDecrease(int groupPosition, View showCountView, boolean isChecked);


        /**
         * Gets the exact count typed in the dialog, unlike the two step callbacks.
         */
        void updateCount(int groupPosition, int count, View showCountView, boolean isChecked);
    }

    /**
     * Cached views of one cart row, stored in the row's tag.
     */
    private class ProductHolder {
        private CheckBox checkBox;
        private TextView productNameTV;
        private TextView tradeTypeTV;
        private TextView priceTV;
        private TextView increaseTV;
        private TextView decreaseTV;
        private TextView conutTV;
        private ImageView goodsImg;
        private LinearLayout numView;
        private TextView tvFunction;
    }


}
