/*
 * Shows the confirmation screen for a prepared order that arrives in the launching Intent as
 * "prepareOrderBean", and lets the user change the address, coupon and invoice before submitting.
 * initView reads that bean and fills the address header, coupon row, price rows and goods list.
 * The address, coupon and invoice pickers report back through onActivityResult, which updates
 * addressId, couponId and the invoice strings. Address and coupon changes call updateOrder, which
 * fetches a recalculated order from the server and replaces prepareOrderBean and prepareId. pay
 * then submits prepareId with the invoice fields and the leave message, opens the pay screen on
 * success and finishes this one.
 */
package com.mivevel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.adapter.CombineOrderAdapter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.AddressBean;
import com.mivevel.mall.bean.PayBean;
import com.mivevel.mall.bean.PrepareOrderBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 *  Class describe:   确认订单页面
 */
public class CheckOrderActivity extends BaseActivity {

    /**
     * Request code handed to the invoice picker in selectInvoice; onActivityResult reads invoice
     * extras only when a result returns with this code and RESULT_OK.
     */
    private static int SELECT_INVOICE = 100;     //选择发票页面的请求码
    @BindView(R.id.checkBox)
    CheckBox checkBox;                        // 是否需要发票
    @BindView(R.id.rlytInvoice)
    RelativeLayout rlytInvoice;              //发票选择栏
    @BindView(R.id.rlytCoupon)
    RelativeLayout rlytCoupon;                //优惠券父容器
    @BindView(R.id.rlytFreight)
    RelativeLayout rlytFreight;                //运费父容器
    @BindView(R.id.tvTotalSum)
    TextView tvTotalSum;                    //商品总数
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;                  //商品总价
    @BindView(R.id.listView)
    CustomListView listView;              //商品列表
    @BindView(R.id.amountTotal)
    TextView amountTotalTV;               //订单总价
    @BindView(R.id.freight)
    TextView freight;                    //运费
    @BindView(R.id.viewFreight)
    View viewFreight;                    //运费栏下面的view
    /**
     * Null when no coupon is chosen. It is passed to the coupon picker as the preselected coupon
     * and replaced by whatever that picker returns.
     */
    private PrepareOrderBean.CurrentCouponBean currentCouponBean;   //当前选择的优惠券
    @BindView(R.id.etLeaveMsg)
    EditText etLeaveMsg;                       //备注信息
    @BindView(R.id.amountTV)
    TextView amountTV;                         //底部总价
    @BindView(R.id.goto_pay_tv)
    TextView gotoPayTv;                        //去支付
    @BindView(R.id.tvInvoiceType)
    TextView tvInvoiceType;                    //发票抬头
    @BindView(R.id.tvCouponSum)
    TextView tvCouponSum;                    //优惠券数量
    @BindView(R.id.tvCoupon)
    TextView tvCoupon;                    //优惠券


    /**
     * Copy of the prepared order's cart lines, handed to the adapter once in initView.
     */
    private List<PrepareOrderBean.ShopCartListBean> goodsBeanList = new ArrayList<>();

    /**
     * Starts as the Intent extra and is swapped for the server response in updateOrder. If the
     * extra is missing, initView leaves the whole screen unfilled.
     */
    private PrepareOrderBean prepareOrderBean;

    /**
     * These header views are looked up in initHeadView rather than bound by annotation, so they
     * stay null until it runs, and it runs only when the prepared order is present.
     */
    TextView tvName;
    TextView tvPhone;
    TextView addressTV;
    //添加地址的控件
    TextView no_address;
    LinearLayout llyt_address;
    /**
     * Request code for the coupon picker, matched in onActivityResult together with RESULT_OK.
     */
    public static int SELECT_COUPON = 200;
    private AddressBean.AddressListBean selectAddress;
    private CombineOrderAdapter orderAdapter;
    /**
     * invoiceTitle, invoiceNo and titleType are sent by pay. They are filled from saved
     * preferences when the checkbox is ticked, or from the invoice picker's result, and are reset
     * to empty strings when the box is unticked.
     */
    private String invoiceTitle;//发票抬头
    private String invoiceNo;
    private String titleType;
    private StringBuilder stringBuilder;
    /**
     * Sent with the submitted order and refreshed from each updateOrder response, so the
     * submission uses the latest recalculated order.
     */
    private String prepareId;
    /**
     * Null means no coupon; sent with each updateOrder call.
     */
    private String couponId;
    private int totalSum;
    /**
     * Set from the order's initial address or from a picked one, and sent with each updateOrder
     * call.
     */
    private String addressId;

    @Override
    protected int setLayout() {
        return R.layout.activity_check_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("确认订单");
    }


    /**
     * 初始化视图数据
     */

    @Override
    public void initView() {
        // Ticking loads the last saved invoice. Type "COMPANY" reads the company title and number
        // keys; any other type reads only the person title and leaves invoiceNo unchanged.
        // Unticking clears all three fields and the shown title, so pay then sends empty strings.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    titleType = PreferencesHelper.find(Constant.INVOICE_TYPE, "");
                    if ("COMPANY".equals(titleType)) {
                        invoiceTitle = PreferencesHelper.find(Constant.INVOICE_COMPANY_TITLE, "");
                        invoiceNo = PreferencesHelper.find(Constant.INVOICE_COMPANY_NO, "");
                    } else {
                        invoiceTitle = PreferencesHelper.find(Constant.INVOICE_PERSON_TITLE, "");
                    }
                    tvInvoiceType.setText(invoiceTitle);
                } else {
                    tvInvoiceType.setText("");
                    titleType = "";
                    invoiceNo = "";
                    invoiceTitle = "";
                }
            }
        });

        // Without this serialized extra none of the filling below runs.
        prepareOrderBean = (PrepareOrderBean) getIntent().getSerializableExtra("prepareOrderBean");
        View headView = LayoutInflater.from(this).inflate(R.layout.combine_order_headview, null);

        if (prepareOrderBean != null) {
            initHeadView(headView);
            listView.addHeaderView(headView);
            currentCouponBean = prepareOrderBean.getCurrentCoupon();

            if (currentCouponBean != null) {
                couponId = currentCouponBean.getCouponId();
            }

            // With no coupons the row shows none available and "0张". Otherwise it shows "未选择" when
            // nothing is preselected, or "满" + full denomination + "减" + coupon denomination,
            // followed by the number of coupons.
            if (prepareOrderBean.getCouponList() == null || prepareOrderBean.getCouponList().size() == 0) {
                tvCoupon.setText("无可用优惠券");
                tvCouponSum.setText("0张");
            } else {
                tvCoupon.setText(currentCouponBean == null ? "未选择" : "满" + AbStrUtil.formatDoubleToString(currentCouponBean.getFullDenomination()) + "减" + AbStrUtil.formatDoubleToString(currentCouponBean.getCouponDenomination()));
                tvCouponSum.setText(prepareOrderBean.getCouponList().size() + "张");
            }
            // Adds up the item quantities; for example, lines with num 2 and 3 give totalSum 5.
            for (int i = 0; i < prepareOrderBean.getShopCartList().size(); i++) {
                totalSum = totalSum + prepareOrderBean.getShopCartList().get(i).getNum();
            }

            prepareId = prepareOrderBean.getPrepareId();

            // Points-priced goods hide the coupon, freight and invoice rows and show the total
            // with a "积分" suffix. All other goods show a "¥" prefix and make those rows visible.
            if (Constant.GOODS_TYPE_SCORE.equals(prepareOrderBean.getGoodsType())) {
                rlytCoupon.setVisibility(View.GONE);
                rlytFreight.setVisibility(View.GONE);
                rlytInvoice.setVisibility(View.GONE);
                amountTotalTV.setText(AbStrUtil.formatDoubleToString(prepareOrderBean.getTotalPrice()) + "积分");
                tvTotalPrice.setText(AbStrUtil.formatDoubleToString(prepareOrderBean.getTotalPrice()) + "积分");
            } else {
                amountTotalTV.setText("¥" + AbStrUtil.formatDoubleToString(prepareOrderBean.getTotalPrice()));
                tvTotalPrice.setText("¥" + AbStrUtil.formatDoubleToString(prepareOrderBean.getTotalPrice()));
                rlytFreight.setVisibility(View.VISIBLE);
                rlytCoupon.setVisibility(View.VISIBLE);
                rlytInvoice.setVisibility(View.VISIBLE);
            }
            freight.setText("¥" + AbStrUtil.formatDoubleToString(prepareOrderBean.getFreight()));
            tvTotalSum.setText("共" + prepareOrderBean.getGoodsSum() + "件商品");

            orderAdapter = new CombineOrderAdapter(this, prepareOrderBean.getGoodsType());
            goodsBeanList.addAll(prepareOrderBean.getShopCartList());
            orderAdapter.appendToList(goodsBeanList, true);
            listView.setAdapter(orderAdapter);
        }
    }

    /**
     * A null address hides the address block and shows the add-address prompt. Otherwise it
     * records addressId, fills name and phone, and joins province, city, getCountry and address
     * after the label with no separators.
     */
    private void updateAddress(PrepareOrderBean.AddressBean addressBean) {
        if (addressBean == null) {
            llyt_address.setVisibility(View.GONE);
            no_address.setVisibility(View.VISIBLE);

        } else {

            llyt_address.setVisibility(View.VISIBLE);
            no_address.setVisibility(View.GONE);
            addressId = addressBean.getAddressId();
            tvName.setText("收货人:" + addressBean.getContactname());
            tvPhone.setText(addressBean.getContactmobile());
            stringBuilder = new StringBuilder();
            stringBuilder.append("收货地址:");
            stringBuilder.append(addressBean.getProvince())
                    .append(addressBean.getCity())
                    .append(addressBean.getCountry())
                    .append(addressBean.getAddress());
            addressTV.setText(stringBuilder.toString());
        }
    }


    @Override
    protected void windowsDidloaded() {

    }

    /**
     * Looks up the views inside the inflated header, not in the activity layout, and fills them
     * from the prepared order's address. Tapping anywhere on the header opens the address list
     * with a true flag; onActivityResult handles resultCode 2 as an address pick.
     */
    private void initHeadView(View headView) {
        no_address = headView.findViewById(R.id.no_address);
        llyt_address = headView.findViewById(R.id.llyt_address);
        tvName = headView.findViewById(R.id.tvName);
        tvPhone = headView.findViewById(R.id.tvPhone);
        addressTV = headView.findViewById(R.id.addressTV);
        PrepareOrderBean.AddressBean adrItemBean = prepareOrderBean.getAddress();
        updateAddress(adrItemBean);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().startAddressActivity(true);
            }
        });
    }

    @OnClick(R.id.rlytCoupon)
    public void selectCoupon() {
        // Opens the coupon picker only when the order has coupons, passing the current choice;
        // with no coupons the tap does nothing.
        if (prepareOrderBean.getCouponList() != null && prepareOrderBean.getCouponList().size() > 0) {
            NavigationHelper.getInstance().startSelectCouponActivityForResult(prepareOrderBean.getCouponList(), currentCouponBean);
        }
    }

    /**
     * 选择发票
     */
    @OnClick(R.id.rlytInvoice)
    public void selectInvoice() {
        // Passes the current invoice fields to the picker; its result returns under
        // SELECT_INVOICE.
        NavigationHelper.getInstance().startInvoiceActivity(SELECT_INVOICE, titleType, invoiceTitle, invoiceNo);
    }

    /**
     * 去支付:
     */
    @OnClick(R.id.goto_pay_tv)
    public void pay(View view) {
        // Blocks submission when an invoice is requested but the displayed title is blank after
        // trimming. The check is made on the shown text, not on the invoiceTitle field.
        if (checkBox.isChecked() && AbStrUtil.isEmpty(tvInvoiceType.getText().toString().trim())) {
            showToast("请填写发票信息");
            return;
        }
        // The token and user id come from preferences with null defaults. prepareId is the latest
        // value from updateOrder, so the submission carries the last successful address and coupon
        // update.
        RequestUtils.submitorder(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null),
                prepareId,
                titleType,
                invoiceTitle,
                invoiceNo,
                etLeaveMsg.getText().toString(),
                new HttpCallBack<PayBean>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, PayBean result) {

                        // Hands the result and the header's displayed name, phone and address text
                        // to the pay screen, requests the cart count again, then finishes so that
                        // back navigation does not return here.
                        NavigationHelper.getInstance().startPayOrderActivity(result, tvName.getText().toString(), tvPhone.getText().toString(), addressTV.getText().toString(), "");
                        RequestUtils.queryCarNum(CheckOrderActivity.this);
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        showToast(message);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no Intent leaves everything unchanged.
        if (data == null) return;
        // resultCode 2 is treated as an address pick whatever the request code, and it is checked
        // before the invoice and coupon branches.
        if (resultCode == 2) {
            selectAddress = (AddressBean.AddressListBean) data.getSerializableExtra("select_address");
            if (selectAddress != null) {
                llyt_address.setVisibility(View.VISIBLE);
                no_address.setVisibility(View.GONE);
                tvName.setText(selectAddress.getContactname());
                tvPhone.setText(selectAddress.getContactmobile());
                stringBuilder = new StringBuilder();
                stringBuilder.append("收货地址:");
                stringBuilder.append(selectAddress.getProvince())
                        .append(selectAddress.getCity())
                        .append(selectAddress.getCountry())
                        .append(selectAddress.getAddress());
                addressTV.setText(stringBuilder.toString());
                addressId = selectAddress.getAddressId();
                // Recalculates the order for the newly chosen address.
                updateOrder();
            }
        } else if (requestCode == SELECT_INVOICE && resultCode == RESULT_OK) {

            titleType = data.getStringExtra("titleType");
            invoiceTitle = data.getStringExtra("invoiceTitle");
            invoiceNo = data.getStringExtra("invoiceNo");
            // If the box was unticked, setChecked fires its listener, which replaces the three
            // fields just read with the saved preference values before the title is shown below.
            checkBox.setChecked(true);
            if (!AbStrUtil.isEmpty(titleType)) {
                tvInvoiceType.setVisibility(View.VISIBLE);
                tvInvoiceType.setText(invoiceTitle);
            }
        } else if (requestCode == SELECT_COUPON && resultCode == RESULT_OK) {

            // A null coupon from the picker clears couponId. The order is then recalculated
            // without a coupon.
            currentCouponBean = (PrepareOrderBean.CurrentCouponBean) data.getSerializableExtra("current_coupon");
            couponId = currentCouponBean == null ? null : currentCouponBean.getCouponId();
            tvCoupon.setText(currentCouponBean == null ? "未选择" : "满" + AbStrUtil.formatDoubleToString(currentCouponBean.getFullDenomination()) + "减" + AbStrUtil.formatDoubleToString(currentCouponBean.getCouponDenomination()));
            updateOrder();
        }
    }

    /**
     * Sends the current address and coupon ids for this prepared order. On success it replaces
     * prepareOrderBean and prepareId and redraws only the two total rows, in points or "¥" form.
     * On error it shows the server message and keeps the previous order.
     */
    private void updateOrder() {
        RequestUtils.orderUpdateAddress(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), prepareOrderBean.getPrepareId(), addressId, couponId,
                new HttpCallBack<PrepareOrderBean>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, PrepareOrderBean result) {
                        // A null result leaves the previous order and prepareId in place.
                        if (result != null) {
                            prepareOrderBean = result;
                            prepareId = prepareOrderBean.getPrepareId();
                            if (Constant.GOODS_TYPE_SCORE.equals(prepareOrderBean.getGoodsType())) {
                                amountTotalTV.setText(AbStrUtil.formatDoubleToString(prepareOrderBean.getTotalPrice()) + "积分");
                                tvTotalPrice.setText(AbStrUtil.formatDoubleToString(prepareOrderBean.getTotalPrice()) + "积分");
                            } else {
                                amountTotalTV.setText("¥" + AbStrUtil.formatDoubleToString(prepareOrderBean.getTotalPrice()));
                                tvTotalPrice.setText("¥" + AbStrUtil.formatDoubleToString(prepareOrderBean.getTotalPrice()));
                            }
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        showToast(message);
                    }

                });
    }
}
