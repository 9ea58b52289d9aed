/*
 * Bottom-sheet screen where the user picks a spec combination and a quantity for one product, then
 * adds it to the cart or starts an order at once; it also toggles the favourite, opens customer
 * chat and jumps to the cart. The goods detail either arrives as a serializable extra or, when
 * absent, is fetched by goods id, and initData then feeds the key rows to SkuKeyAdapter. Each tap
 * reported through childSelect updates that key's chooseId. Then setData rebuilds chooseList and
 * the enabled flags, setSelectNorm redraws and broadcasts the summary, and updateNorm shows the
 * price and image of the matching sku. The code relies on chooseList, skuKeyBeanList and every
 * sku's attrs list sharing the same key order.
 */
package com.mivevel.mall.dialogactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.mivevel.mall.R;
import com.mivevel.mall.adapter.SkuKeyAdapter;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.bean.GoodsDetailBean;
import com.mivevel.mall.bean.PrepareOrderBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.dialog.MyAppDialog;
import com.mivevel.mall.eventbus.EventCarNum;
import com.mivevel.mall.eventbus.EventWithValue;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.GlideUtil;
import com.mivevel.mall.utils.LogUtil;
import com.mivevel.mall.view.CustomListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AddBuyCarDialogActivity extends Activity implements SkuKeyAdapter.SelectChildInterface {
    /**
     * Result code that finish sends back together with the current detail, so the caller can pick
     * up the choices made here.
     */
    private static final int REFRESH_NORM = 100;
    @BindView(R.id.count)
    EditText count;
    @BindView(R.id.goodamount_ly)
    RelativeLayout goodamountLy;
    @BindView(R.id.tvNorm)
    TextView tvNorm;
    @BindView(R.id.listView)
    CustomListView listView;
    /**
     * Key rows such as colour or size; each holds its values and the value id currently chosen for
     * that row.
     */
    private List<GoodsDetailBean.SkuKeyBean> skuKeyBeanList;
    /**
     * Concrete sellable combinations; each sku's attrs holds one value id per key, in key-row
     * order, plus its stock count.
     */
    private List<GoodsDetailBean.SkuBean> skuBeanList;
    private int currentListPosition = -1;
    private int currentGridPosition = -1;
    private SkuKeyAdapter skuKeyAdapter;
    private Map<String, String> map = new HashMap<>();
    /**
     * One entry per key row, holding the chosen value id or an empty string when nothing is
     * chosen; setData rebuilds it after every change.
     */
    private List<String> chooseList;
    String skuId;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvOldPrice)
    TextView tvOldPrice;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvBuyCar)
    TextView tvBuyCar;
    @BindView(R.id.tvBuyNow)
    TextView tvBuyNow;
    @BindView(R.id.llytCar)
    LinearLayout llytCar;
    private GoodsDetailBean goodsDetailBean;
    private String goodsId;
    /**
     * Set to 1 by the add-to-cart button and to 2 by buy-now just before doCommit, which routes on
     * it.
     */
    private int type = 0;
    @BindView(R.id.tvCarSum)
    TextView tvCarSum;
    @BindView(R.id.ivStar)
    ImageView ivStar;
    private boolean isCollect;
    /**
     * False when the detail had to be fetched by id; only in that case does initData preselect the
     * first sku's values.
     */
    private boolean isFromGoodsDetail = true;
    @BindView(R.id.minus)
    ImageView minus;
    @BindView(R.id.plus)
    ImageView plus;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_add_buycar);
        // Registration here is paired with unregister in onDestroy, so cart-count events reach
        // this screen only while it exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // These three window settings make the activity act as a dialog: a touch outside closes
        // it, and it sits at the bottom, full width and only as tall as its content.
        this.setFinishOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void initView() {
        // ORs in the strike-through flag so the old price is crossed out while the paint's other
        // flags are kept.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        goodsDetailBean = (GoodsDetailBean) getIntent().getSerializableExtra("goodsDetailBean");
        if (goodsDetailBean != null) {
            goodsId = goodsDetailBean.getGoodsId();
            LogUtil.e("goodsId:----------" + goodsId);
            initData();
            // Points goods show no old price and no buy-now button, and the remaining button is
            // relabelled as buy; doCommit sends points goods to a direct order in any case.
            if (Constant.GOODS_TYPE_SCORE.equals(goodsDetailBean.getGoodsType())) {
                tvOldPrice.setVisibility(View.GONE);
                tvBuyNow.setVisibility(View.GONE);
                tvBuyCar.setText("购买");
            } else {
                tvBuyNow.setVisibility(View.VISIBLE);
                tvOldPrice.setVisibility(View.VISIBLE);
            }
        } else {
            isFromGoodsDetail = false;
            goodsId = getIntent().getStringExtra("goodsId");
            requestData();
        }
        // The cart count is only queried for a logged-in user.
        if (AppEnter.isLogin())
            RequestUtils.queryCarNum(this);
    }

    private void requestData() {
        // The user id falls back to null when none is stored. On success the fetched detail
        // replaces the field and goes through the same initData path as a passed-in detail.
        RequestUtils.getGoodsDetail(goodsId, PreferencesHelper.find("userid", null),
                new HttpCallBack<GoodsDetailBean>(this) {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    protected void onSuccess(Call call, Response response, final GoodsDetailBean result) {
                        // A null result leaves the sheet unpopulated. A request error is shown
                        // below.
                        if (result != null){
                            goodsDetailBean = result;
                            initData();
                        }

                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        // On failure only the server's message is toasted, and the sheet stays
                        // empty.
                        AppUtil.showToast(message);
                    }
                });

    }

    protected void windowsDidloaded() {

    }

    /**
     * Recomputes which values can still be picked, given the current choices in the other rows.
     */
    private void setData() {
        //判断可选商品
        chooseList = new ArrayList<>();
        // An empty string stands in for an unchosen row, so every row keeps its index and the
        // later checks can use isEmpty instead of null tests.
        if (skuKeyBeanList != null) {
            for (int i = 0; i < skuKeyBeanList.size(); i++) {
                if (skuKeyBeanList.get(i).getChooseId() != null) {
                    chooseList.add(skuKeyBeanList.get(i).getChooseId());
                } else {
                    chooseList.add("");
                }
            }

            //根据选择的商品判断哪些商品可选
            for (int i = 0; i < skuKeyBeanList.size(); i++) {
                for (GoodsDetailBean.SkuKeyBean.ValueListBean valueListBean : skuKeyBeanList.get(i).getValueList()) {
                    // Every value starts disabled on each pass, so only a match found in this pass
                    // can enable it again.
                    valueListBean.setEnable(false);
                    for (GoodsDetailBean.SkuBean skuBean : skuBeanList) {

                        //其中某一个被选中 比较商品规格identifier相关的值是否一致
                        if (skuBean.getAttrs().get(i).getValueId().equals(valueListBean.getSkuValueId())) {
                            boolean tag = true;
                            for (int j = 0; j < skuBean.getAttrs().size(); j++) {
                                // The row being tested and any unchosen row never rule a sku out.
                                if (i != j && !chooseList.get(j).isEmpty()) {
                                    if (!chooseList.get(j).equals(skuBean.getAttrs().get(j).getValueId())) {
                                        tag = false;
                                        break;
                                    }

                                }
                            }
                            if (tag && skuBean.getStorageNum() > 0) {
                                valueListBean.setEnable(true);
                                // One matching in-stock sku is enough, so the scan stops early.
                                break;
                            }
                        }
                    }
                }
            }
        }


    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initData() {
        // The star icon and the local isCollect flag both start from the detail's favourite
        // status.
        ivStar.setImageResource(goodsDetailBean.isFavStatus() ? R.drawable.ic_star : R.drawable.ic_unstar);
        isCollect = goodsDetailBean.isFavStatus();
        skuKeyBeanList = goodsDetailBean.getSkuKey();
        skuBeanList = goodsDetailBean.getSku();
        // Without skus an empty list keeps the later loops from failing. The goods' first image is
        // shown, since no sku image will replace it.
        if (skuBeanList == null || skuBeanList.size() == 0) {
            skuBeanList = new ArrayList<>();
            List<String> imgList = AbStrUtil.getSplitList(goodsDetailBean.getGoodsImg());
            if (imgList != null && imgList.size() > 0)
                GlideUtil.showImageView(this, imgList.get(0), ivImage);

        }
        // A fetched detail gets the first sku's values preselected: with attrs [red, S], row 0
        // gets red and row 1 gets S, and each matching value is flagged as selected. A passed-in
        // detail keeps whatever chooseId and select flags it already carries.
        if (!isFromGoodsDetail && skuBeanList != null && skuBeanList.size() > 0) {

            for (int i = 0; i < skuBeanList.get(0).getAttrs().size(); i++) {
                skuKeyBeanList.get(i).setChooseId(skuBeanList.get(0).getAttrs().get(i).getValueId());
                for (int j = 0; j < skuKeyBeanList.get(i).getValueList().size(); j++) {
                    if (skuKeyBeanList.get(i).getValueList().get(j).getSkuValueId().equals(skuBeanList.get(0).getAttrs().get(i).getValueId())) {
                        skuKeyBeanList.get(i).getValueList().get(j).setSelect(true);
                        break;
                    }
                }
            }
        }


        // Must run before the adapter and the summary are built, because both read the enabled
        // flags and chooseList that it produces.
        setData();

        //加载列表
        skuKeyAdapter = new SkuKeyAdapter(skuKeyBeanList, this, currentListPosition, currentGridPosition, this);
        listView.setAdapter(skuKeyAdapter);
        setSelectNorm();
        updateNorm();
        tvGoodsName.setText(goodsDetailBean.getGoodsName());
    }

    @OnClick(R.id.goodamount_ly)
    public void editGoodsCount() {
        // Opens a small dialog for typing the quantity directly. It is prefilled from the count
        // field and has its own plus and minus buttons.
        View dialogContentView = LayoutInflater.from(this).inflate(R.layout.buycar_dialog_view, null);
        final TextView tvReduce = dialogContentView.findViewById(R.id.minus);
        final TextView tvAdd = dialogContentView.findViewById(R.id.plus);
        final EditText etCount = dialogContentView.findViewById(R.id.etCount);
        etCount.setSelection(etCount.getText().length());
        etCount.setText(count.getText().toString());
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AbStrUtil.isEmpty(etCount.getText().toString())) {
                    int num = Integer.parseInt(etCount.getText().toString()) + 1;
                    // The limit is the goods-level storage count. For example, with a storage
                    // count of 5 and 5 typed, the click is refused with a toast.
                    if (goodsDetailBean != null && num > goodsDetailBean.getStorageNum()) {
                        AppUtil.showToast("选择数量已大于库存");
                    } else {
                        etCount.setText(String.valueOf(num));
                    }
                }
            }
        });
        tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AbStrUtil.isEmpty(etCount.getText().toString())) {
                    int num = Integer.parseInt(etCount.getText().toString()) - 1;
                    // The floor is 1: from 2 the field shows 1, and from 1 it shows 1 again
                    // instead of 0.
                    if (num > 1) {
                        etCount.setText(String.valueOf(num));
                    } else {
                        etCount.setText("1");
                    }
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dp2px(this, 70.0F));
        dialogContentView.setLayoutParams(layoutParams);
        new MyAppDialog(this, dialogContentView, null, "确定", "取消")
                .setCancelClickListener(new MyAppDialog.OnClickListener() {
                    @Override
                    public void onClick(MyAppDialog myAppDialog) {
                        myAppDialog.dismiss();
                    }
                }).setConfirmClickListener(new MyAppDialog.OnClickListener() {
            @Override
            public void onClick(MyAppDialog myAppDialog) {
                // A typed value above the storage count toasts and returns before dismiss, so the
                // dialog stays open for a correction. An empty field closes the dialog and leaves
                // the count unchanged.
                if (!AbStrUtil.isEmpty(etCount.getText().toString())) {
                    if (goodsDetailBean != null && Integer.parseInt(etCount.getText().toString()) > goodsDetailBean.getStorageNum()) {
                        AppUtil.showToast("选择数量已大于库存");
                        return;
                    }
                }
                myAppDialog.dismiss();
                if (!AbStrUtil.isEmpty(etCount.getText().toString())) {
                    count.setText(String.valueOf(etCount.getText().toString()));
                }
            }
        }).show();
    }
    /**
     * Decrements the quantity with a floor of 1. The minus icon turns gray once the count reaches
     * 1: from 3 it shows 2 with a black icon, and from 2 it shows 1 with a gray icon.
     */
    @OnClick(R.id.minus)
    public void minusAmount(View view) {
        int num = Integer.parseInt(count.getText().toString()) - 1;
        if (num > 1) {
            count.setText(String.valueOf(num));
            minus.setImageResource(R.drawable.bg_decrese_black);
        } else {
            count.setText("1");
            minus.setImageResource(R.drawable.bg_decrese_gray);
        }
    }

    /**
     * Increments up to the goods storage count. With a storage count of 3, going from 2 to 3 grays
     * the plus icon, and the next click toasts and leaves the count at 3.
     */
    @OnClick(R.id.plus)
    public void plusAmount(View view) {
        int num = Integer.parseInt(count.getText().toString()) + 1;
        if (goodsDetailBean != null && num > goodsDetailBean.getStorageNum()) {
            AppUtil.showToast("选择数量已大于库存");
            return;
        }
        if (num > 1)
            minus.setImageResource(R.drawable.bg_decrese_black);
        count.setText(String.valueOf(num));
        if (goodsDetailBean != null)
            plus.setImageResource(num < goodsDetailBean.getStorageNum() ? R.drawable.bg_add_black : R.drawable.bg_add_gray);
    }


    /**
     * Requires login, the loaded detail and a choice in every key row before anything is sent.
     */
    public void doCommit() {
        if (!AppEnter.isLogin()) {
            NavigationHelper.getInstance().startLoginActivity();
            return;
        }
        if (goodsDetailBean == null || !isSelectType()) {
            return;
        }

        skuId = getSkuId();
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            stringBuffer.append(entry.getValue());
        }
        // Buy-now and points goods both create a direct order, so points goods never reach the
        // cart, even from the cart button. Everything else is added to the cart.
        if (type == 2) {
            doBuyNow(skuId);
        } else if (Constant.GOODS_TYPE_SCORE.equals(goodsDetailBean.getGoodsType())) {
            doBuyNow(skuId);
        } else {
            doAddBuyCar(skuId);
        }
    }

    /**
     * Scans every sku and keeps the last one whose attrs each equal the chooseId of the same-index
     * row, or returns an empty string when none matches. An unchosen row has a null chooseId, so
     * it matches nothing. With no key rows the first sku, if there is one, is used. The result is
     * also stored in the skuId field.
     */
    private String getSkuId() {
        skuId = "";
        if (skuKeyBeanList != null && skuKeyBeanList.size() > 0) {
            for (GoodsDetailBean.SkuBean skuBean : skuBeanList) {
                boolean status = true;
                for (int i = 0; i < skuBean.getAttrs().size(); i++) {
                    if (!skuBean.getAttrs().get(i).getValueId().equals(skuKeyBeanList.get(i).getChooseId())) {
                        status = false;
                        break;
                    }
                }
                if (status)
                    skuId = skuBean.getSkuId();
            }
        } else if (skuBeanList != null && skuBeanList.size() > 0) {
            skuId = skuBeanList.get(0).getSkuId();
        }
        return skuId;
    }

    private boolean isSelectType() {

        // Walks the rows in order, and the first unchosen one gets a toast naming its key and
        // blocks the commit. An empty or null chooseList passes.
        if (chooseList != null && chooseList.size() > 0) {
            for (int i = 0; i < chooseList.size(); i++) {
                if (chooseList.get(i).isEmpty()) {

                    AppUtil.showToast("请选择" + skuKeyBeanList.get(i).getSkuKeyIdName());
                    return false;
                }
            }
        }
        return true;
    }

    private void doAddBuyCar(String skuId) {
        // The cart request takes the goods id from the nested detail object, not from the goodsId
        // field, and sends nothing when that id is null.
        if (goodsDetailBean.getDetail().getGoodsId() == null) {
            return;
        }

        RequestUtils.addBuyCar(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                goodsDetailBean.getDetail().getGoodsId(), skuId, count.getText().toString(), new HttpCallBack<String>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, String result) {

                        // On success the cart count is queried again and the sheet closes.
                        AppUtil.showToast("加入购物车成功");
                        RequestUtils.queryCarNum(AddBuyCarDialogActivity.this);
                        setResult(2);
                        finish();

                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(message);

                    }
                });

    }

    private void doBuyNow(String skuId) {
        // The direct-order request uses the goodsId field with the resolved sku and the typed
        // quantity. On success the returned prepared order opens the checkout screen and the sheet
        // closes.
        RequestUtils.directPay(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                goodsId, skuId, count.getText().toString(), new HttpCallBack<PrepareOrderBean>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, PrepareOrderBean orderBean) {
                        //查看订单
                        NavigationHelper.getInstance().startCheckOrderActivity(orderBean);
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(message);
                    }
                });
    }

    @Override
    public void childSelect(int position, int childPosition) {
        GoodsDetailBean.SkuKeyBean skuKeyBean = skuKeyBeanList.get(position);
        GoodsDetailBean.SkuKeyBean.ValueListBean valueListBean = skuKeyBean.getValueList().get(childPosition);
        for (GoodsDetailBean.SkuKeyBean.ValueListBean other : skuKeyBean.getValueList()) {
            if (other != valueListBean) {
                other.setSelect(false);
            }
        }
        if (valueListBean.isSelect()) {
            valueListBean.setSelect(false);
            skuKeyBean.setChooseId(null);
        } else {
            valueListBean.setSelect(true);
            skuKeyBean.setChooseId(valueListBean.getSkuValueId());
        }

        // Same refresh order as initData. Setting the same adapter again forces the rows to redraw
        // with the new selected and enabled flags.
        setData();
        listView.setAdapter(skuKeyAdapter);
        setSelectNorm();
        updateNorm();
    }

    /**
     * Acts only once every row has a choice. If getSkuId finds nothing, the empty id matches no
     * sku and the price and image stay as they were.
     */
    private void updateNorm() {
        if (isChooseGoods()) {
            skuId = getSkuId();

            for (int k = 0; k < skuBeanList.size(); k++) {
                if (skuId.equals(skuBeanList.get(k).getSkuId())) {
                    // Points goods show the market price with a points suffix. Other goods show
                    // the market price and the struck-through label price, which is hidden when it
                    // is 0.
                    if (Constant.GOODS_TYPE_SCORE.equals(goodsDetailBean.getGoodsType())) {
                        tvPrice.setText(AbStrUtil.formatDoubleToString(skuBeanList.get(k).getMarketPrice()) + "积分");
                    } else {
                        tvPrice.setText("¥" + AbStrUtil.formatDoubleToString(skuBeanList.get(k).getMarketPrice()));
                        tvOldPrice.setText("¥" + AbStrUtil.formatDoubleToString(skuBeanList.get(k).getLabelPrice()));
                        tvOldPrice.setVisibility(skuBeanList.get(k).getLabelPrice() == 0 ? View.GONE : View.VISIBLE);
                    }
                    // The image changes only when the sku has an image URL list. It is split on
                    // commas and the first entry is shown.
                    if (!AbStrUtil.isEmpty(skuBeanList.get(k).getSkuImgUrl())) {
                        List<String> imgList = AbStrUtil.getSplitList(skuBeanList.get(k).getSkuImgUrl(), ",");
                        if (imgList != null && imgList.size() > 0)
                            GlideUtil.showImageView(this, imgList.get(0), ivImage);
                        return;
                    }
                    return;
                }
            }
        }
    }

    //设置已选择规格
    private void setSelectNorm() {
        // Joins the names of selected values in the chosen rows, for example "Red,S" after the
        // trailing comma is removed, and shows a prompt when nothing is chosen. The text is posted
        // under refresh_norm so other screens can mirror it. Without key rows the summary is
        // hidden and nothing is posted.
        if (skuKeyBeanList != null && skuKeyBeanList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder("");
            for (int i = 0; i < chooseList.size(); i++) {
                if (!chooseList.get(i).isEmpty()) {
                    List<GoodsDetailBean.SkuKeyBean.ValueListBean> valuelist = skuKeyBeanList.get(i).getValueList();
                    for (int j = 0; j < valuelist.size(); j++) {
                        if (valuelist.get(j).isSelect()) {
                            stringBuilder.append(valuelist.get(j).getSkuValueName());
                            stringBuilder.append(",");
                            break;
                        }
                    }
                }
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                tvNorm.setText("已选择：" + stringBuilder.toString());
            } else {
                tvNorm.setText("请选择规格属性");
            }
            //传递已选择商品规格
            EventBus.getDefault().post(new EventWithValue("refresh_norm", tvNorm.getText().toString()));
        } else {
            tvNorm.setVisibility(View.GONE);
        }


    }

    /**
     * Silent version of isSelectType: true when no entry is empty, and also true for a null or
     * empty list, so goods without key rows count as fully chosen.
     */
    private boolean isChooseGoods() {
        if (chooseList != null) {
            for (int i = 0; i < chooseList.size(); i++) {
                if (chooseList.get(i).isEmpty()) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public void finish() {
        // Every way out, including a tap outside the sheet, ends here and returns the detail with
        // its current choices under REFRESH_NORM.
        Intent intent = new Intent();
        intent.putExtra("goodsDetailBean",goodsDetailBean);
        setResult(REFRESH_NORM,intent);
        super.finish();
        // Called after super.finish so the slide-down exit animation replaces the default
        // transition.
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.llytCollect, R.id.tvBuyCar, R.id.tvBuyNow, R.id.llytCar, R.id.llytChat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llytChat:
                // Copies the goods name (once the detail has come) and link before opening chat.
                // The chat name is "nickname - loginName", or the login name alone when there is
                // no nickname.
                AppUtil.copyText(this, (goodsDetailBean == null ? "" : goodsDetailBean.getGoodsName() + " ") + "https://m.shop.example/custom/#/productdetail?goodsId=" + goodsId);
                AppUtil.showToast("已复制商品链接");
                HashMap<String, String> info = new HashMap<>();
                // The avatar is sent only when one is stored.
                if (!AbStrUtil.isEmpty(PreferencesHelper.find("usericon", null)))
                    info.put("avatar", PreferencesHelper.find("usericon", null));
                if (AbStrUtil.isEmpty(PreferencesHelper.find("nickName", "")))
                    info.put("name", PreferencesHelper.find("loginName", ""));
                else
                    info.put("name", PreferencesHelper.find("nickName", "") + " - " + PreferencesHelper.find("loginName", ""));
                // The product link also goes into the chat client info, so the agent can see which
                // product the chat is about.
                info.put("链接", "https://m.shop.example/custom/#/productdetail?goodsId=" + goodsId);
                Intent intent = new MQIntentBuilder(this)
                        .setClientInfo(info)
                        .build();
                startActivity(intent);
                break;
            case R.id.llytCollect:
                // isCollect, not the icon, decides whether the tap removes or adds the favourite.
                if (isCollect) {
                    deleteFav();
                } else {
                    addFav();
                }
                break;
            case R.id.tvBuyCar:
                // The action runs only when AppUtil.isFastClick returns true. This gates repeated
                // taps on the same buttons.
                if (AppUtil.isFastClick()) {
                    type = 1;
                    doCommit();
                }
                break;
            case R.id.tvBuyNow:
                if (AppUtil.isFastClick()) {
                    type = 2;
                    doCommit();
                }
                break;
            case R.id.llytCar:
                if (AppEnter.isLogin())

                {
                    // For a logged-in user, every activity except the main one closes along with
                    // this sheet, then an event asks the main screen for the cart page. A user who
                    // is not logged in goes to login instead.
                    AppEnter.exitAllActivityButOne(AppEnter.MainActivity);
                    finish();
                    EventBus.getDefault().post(new EventCarNum("car_fragment", 0));
                } else
                    NavigationHelper.getInstance().startLoginActivity();
                break;
        }
    }

    private void addFav() {

        // Adding requires login. On success a refresh_fav_status event with the value true is
        // posted, and the icon and isCollect are updated to match.
        if (AppEnter.isLogin())

        {
            RequestUtils.addFav(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), goodsId,
                    new HttpCallBack<String>(this) {
                        @Override
                        protected void onSuccess(Call call, Response response, String bean) {
                            AppUtil.showToast("已收藏");
                            EventBus.getDefault().post(new EventWithValue("refresh_fav_status", "true"));
                            ivStar.setImageResource(R.drawable.ic_star);
                            isCollect = true;
                        }

                        @Override
                        protected void onEror(Call call, int statusCode, String message) {
                            AppUtil.showToast(message);
                        }
                    });

        } else
            NavigationHelper.getInstance().startLoginActivity();
    }

    private void deleteFav() {
        // Mirror of addFav: on success it posts the value false and resets the icon and flag.
        RequestUtils.deleteFav(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), goodsId,
                new HttpCallBack<String>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, String bean) {
                        AppUtil.showToast("已取消");
                        EventBus.getDefault().post(new EventWithValue("refresh_fav_status", "false"));
                        ivStar.setImageResource(R.drawable.ic_unstar);
                        isCollect = false;
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(message);
                    }
                });

    }

    /**
     * Cart-count events are handled on the main thread because they touch the badge view. They are
     * ignored while logged out, and a count of 0 hides the badge instead of showing 0.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThead(EventCarNum event) {
        if (!AppEnter.isLogin())
            return;
        if (event.getTag().equals("refresh_car")) {
            if (event.getNum() == 0) {
                tvCarSum.setVisibility(View.GONE);
            } else {
                tvCarSum.setVisibility(View.VISIBLE);
                tvCarSum.setText(event.getNum() + "");
            }
        }
    }
}
