/*
 * Shows the user's shopping cart as a swipeable list and keeps a local list of cart entries
 * (valueList) and the selection totals in step with server calls. On each resume, requestData
 * fetches the cart again, replaces valueList, passes it to the adapter and calls calculate. Each
 * change the server accepts (delete, move to favourites, quantity change) edits valueList or one
 * entry, refreshes the adapter and calls calculate again. calculate rewrites totalCount, the total
 * text and cartIdList, which the delete and combine-order buttons read. Login state, network state
 * and isCombineOrderBack decide which panel is visible: the cart, the login prompt or the
 * no-network view.
 */
package com.mivevel.mall.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mivevel.mall.R;
import com.mivevel.mall.activity.MaintabActivity;
import com.mivevel.mall.adapter.BuyCarAdapter;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseFragment;
import com.mivevel.mall.bean.BuyCarBean;
import com.mivevel.mall.bean.PrepareOrderBean;
import com.mivevel.mall.dialog.CommonDialog;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.CheckUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The adapter reports checkbox toggles and quantity buttons back through the two implemented
 * interfaces, which route to checkChild, doIncrease, doDecrease and updateCount.
 */
public class BuyCarFragment extends BaseFragment implements
        BuyCarAdapter.CheckInterface, BuyCarAdapter.ModifyCountInterface {
    @BindView(R.id.listView)
    SwipeMenuListView listView;
    @BindView(R.id.total_tv)
    TextView totalTV;
    @BindView(R.id.checkAll)
    CheckBox checkAll;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.combine_order)
    TextView combineOrder;
    @BindView(R.id.no_data_view)
    LinearLayout noDataView;
    @BindView(R.id.tvFindGood)
    TextView tvFindGood;
    private double totalPrice = 0.00;
    /**
     * Number of chosen entries as of the last calculate; zero blocks both deletion and checkout.
     */
    private int totalCount = 0;
    private BuyCarAdapter buyCarAdapter;
    /**
     * Comma-separated ids of the chosen entries, rebuilt by calculate and null when nothing is
     * chosen; prepareOrder sends it as is.
     */
    private String cartIdList;
    @BindView(R.id.llytLogin)
    LinearLayout llytLogin;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    /**
     * Entries currently displayed. requestData replaces this reference with the server's list, so
     * the adapter must be handed valueList again after every replacement or removal.
     */
    private List<BuyCarBean.CartsBean> valueList = new ArrayList<>();
    /**
     * Set when a child activity returns result code 2; the next onNetChange then shows the login
     * panel instead and clears the flag.
     */
    private boolean isCombineOrderBack;
    @BindView(R.id.rlytNoNetwork)
    RelativeLayout rlytNoNetwork;
    @BindView(R.id.rlytCarList)
    RelativeLayout rlytCarList;

    @Override
    protected int setLayout() {
        return R.layout.activity_buy_car;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void windowsDidloaded() {
    }

    /**
     * When logged out, only the panels are swapped and no request is made, so valueList keeps
     * whatever it held before.
     */
    private void requestData() {
        if (!AppEnter.isLogin()) {
            rlytCarList.setVisibility(View.GONE);
            llytLogin.setVisibility(View.VISIBLE);
        } else {
            llytLogin.setVisibility(View.GONE);
            rlytCarList.setVisibility(View.VISIBLE);
            RequestUtils.shopcartList(PreferencesHelper.find("token", null),
                    PreferencesHelper.find("userid", null), new HttpCallBack<BuyCarBean>(
                            getActivity()) {

                        @Override
                        protected void onSuccess(Call call, Response response,
                                                 BuyCarBean result) {
                            // Clearing first means a null or empty response leaves valueList
                            // empty, and that empty list is what the adapter receives below.
                            valueList.clear();
                            checkAll.setChecked(false);
                            if (result == null || result.getCarts().size() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            } else {
                                // The response's own list becomes valueList, so later removals
                                // edit this same list object.
                                valueList = result.getCarts();
                                noDataView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            }
                            // calculate runs after the adapter update so the total text and
                            // cartIdList match what the list now shows.
                            buyCarAdapter.appendToList(valueList, true);
                            buyCarAdapter.notifyDataSetChanged();
                            calculate();
                        }

                        @Override
                        protected void onEror(Call call, int statusCode,
                                              String message) {
                            showToast(message);
                        }
                    });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("\u8d2d\u7269\u8f66");
        getTitleDelegate().hideLeftBtn();
        getTitleDelegate().setLeftOnClick(null);
        getTitleDelegate().setRightText("\u5220\u9664");
        getTitleDelegate().setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // doDelete trims the last character of its id string and needs at least one chosen
                // entry, which this check on totalCount ensures.
                if (totalCount == 0) {
                    showToast("\u60a8\u8fd8\u6ca1\u9009\u62e9\u5546\u54c1");
                    return;
                }
                CommonDialog.show(getActivity(), "\u60a8\u786e\u5b9a\u8981\u5c06\u8fd9\u4e9b\u5546\u54c1\u4ece\u8d2d\u7269\u8f66\u4e2d\u79fb\u9664\u5417\uff1f",
                        "\u53d6\u6d88", "\u786e\u5b9a", new CommonDialog.DialogClickListener() {

                            @Override
                            public void doConfirm() {
                                doDelete();
                            }
                        });
            }
        });
        // Raised while this fragment is alive and lowered again in onDestroy.
        AppEnter.haveCart = true;
        initListView();
    }

    private void initListView() {
        // This fragment is passed twice, once as the check callback and once as the count
        // callback.
        buyCarAdapter = new BuyCarAdapter(getActivity(), this, this);
        listView.setAdapter(buyCarAdapter);
        // creator is a field initializer, so it already exists when this runs from onViewCreated.
        listView.setMenuCreator(creator);
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {
                // index follows the order in which creator adds items: 0 is the first (move to
                // favourites) and 1 is the second (delete).
                switch (index) {
                    case 0:
                        move2Collect(buyCarAdapter.getItem(position).getGoodsId(), buyCarAdapter.getItem(position).getId());
                        break;
                    case 1:
                        deleteBuyCarProduct(buyCarAdapter.getItem(position)
                                .getId());
                        break;
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Indexes valueList rather than the adapter, so it assumes both hold the entries
                // in the same order.
                NavigationHelper.getInstance().startGoodDetailActivity(valueList.get(position).getGoodsId());
            }
        });
    }

    private void prepareOrder() {
        RequestUtils.prepareOrder(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null), cartIdList,
                new HttpCallBack<PrepareOrderBean>(getActivity()) {

                    @Override
                    protected void onSuccess(Call call, Response response,
                                             PrepareOrderBean result) {
                        // A null result leaves the user on the cart with no message.
                        if (result != null) {
                            NavigationHelper.getInstance().startCheckOrderActivity(result);
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode,
                                          String message) {
                        showToast(message);
                    }
                });
    }

    @OnClick(R.id.combine_order)
    public void combineOrder(View view) {
        if (totalCount == 0) {
            showToast("\u60a8\u8fd8\u6ca1\u9009\u62e9\u5546\u54c1");
            return;
        }
        prepareOrder();
    }

    @OnClick(R.id.checkAll)
    public void checkAll(View view) {
        // The click has already toggled the checkbox, so its new state is copied onto every entry
        // before the totals are recomputed.
        for (int i = 0; i < valueList.size(); i++) {
            valueList.get(i).setChoosed(checkAll.isChecked());

        }
        buyCarAdapter.notifyDataSetChanged();
        calculate();
    }

    @OnClick(R.id.tvLogin)
    public void toLogin(View v) {
        NavigationHelper.getInstance().startLoginActivity();
    }

    @OnClick(R.id.tvFindGood)
    public void findGoods(View v) {
        // Assumes the host activity is MaintabActivity. It switches to tab 0, clears the tab
        // selection and then marks the home tab button as selected.
        MaintabActivity activity = (MaintabActivity) getActivity();
        activity.contactFragment(0, null);
        activity.resetSelect();
        activity.tab_btn_home.setSelected(true);
    }


    /**
     * Builds the list of chosen ids, for example "5,9," for chosen entries 5 and 9, trimmed to
     * "5,9". It needs at least one chosen entry, which the title-bar button's totalCount check
     * guarantees.
     */
    public void doDelete() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < valueList.size(); i++) {
            if (valueList.get(i).isChoosed()) {
                stringBuffer.append(valueList.get(i).getId() + ",");
            }
        }
        String cartIdList = stringBuffer.substring(0, stringBuffer.length() - 1);
        deleteBuyCarProductList(cartIdList);
    }

    /**
     * Builds the two buttons shown when a row is swiped left; the order of addMenuItem calls fixes
     * the index used in onMenuItemClick.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "open" item
            SwipeMenuItem openItem = new SwipeMenuItem(mContext);
            // set item background
            openItem.setBackground(new ColorDrawable(getResources().getColor(
                    R.color.font_color_yellow)));
            // set item width
            openItem.setWidth(AppUtil.dp2px(mContext, 60));
            // set item title
            openItem.setTitle("\u79fb\u81f3\n\u6536\u85cf\u5939");
            // set item title fontsize
            openItem.setTitleSize(16);
            // set item title font color
            openItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(openItem);

            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);

            // Second item added, so it arrives as index 1 and deletes the row.
            deleteItem.setBackground(new ColorDrawable(getResources()
                    .getColor(R.color.color_red)));
            // set item width
            deleteItem.setWidth(AppUtil.dp2px(mContext, 60));
            deleteItem.setTitle("\u5220\u9664");
            deleteItem.setTitleSize(16);
            deleteItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };


    /**
     * 删除购物车
     */
    public void deleteBuyCarProduct(final String cartid) {
        // On success, removes only the first entry whose id equals cartid, refreshes the list,
        // asks for the updated cart count and recalculates. Both swipe delete and move2Collect use
        // it.
        RequestUtils.deleteShopcartList(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null), cartid, new HttpCallBack<String>(getActivity()) {
                    @Override
                    protected void onSuccess(Call call, Response response, String result) {
                        for (int i = 0; i < valueList.size(); i++) {
                            if (valueList.get(i).getId().equals(cartid)) {
                                valueList.remove(i);
                                break;
                            }
                        }
                        buyCarAdapter.appendToList(valueList, true);
                        buyCarAdapter.notifyDataSetChanged();
                        RequestUtils.queryCarNum(getActivity());
                        calculate();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        showToast(message);
                    }
                });
    }

    /**
     * 移至收藏夹
     *
     * @param goodsid
     * @param carId
     */
    private void move2Collect(String goodsid, final String carId) {
        // Does nothing when logged out. The cart entry is deleted only after adding the favourite
        // succeeds, so a failed add leaves the cart unchanged.
        if (AppEnter.isLogin()) {
            RequestUtils.addFav(
                    PreferencesHelper.find("userid", null),
                    PreferencesHelper.find("token", null),
                    goodsid, new HttpCallBack<String>(mContext) {
                        @Override
                        protected void onSuccess(Call call, Response response,
                                                 String result) {
                            showToast("\u5df2\u79fb\u81f3\u6536\u85cf\u5939");
                            deleteBuyCarProduct(carId);
                        }

                        @Override
                        protected void onEror(Call call, int statusCode,
                                              String message) {
                            showToast(message);
                        }

                    });
        }
    }

    /**
     * 删除购物车
     */
    public void deleteBuyCarProductList(String cartIdList) {
        // On success, the local list is pruned by each entry's chosen flag at response time, not
        // by parsing cartIdList, so toggles made while the request is in flight change what
        // disappears locally.
        RequestUtils.deleteShopcartList(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null), cartIdList,
                new HttpCallBack<String>(getActivity()) {
                    @Override
                    protected void onSuccess(Call call, Response response,
                                             String result) {
                        // Chosen entries are collected first and removed together, which avoids
                        // shifting indexes inside the loop.
                        List<BuyCarBean.CartsBean> toBeDeleteProducts = new ArrayList<>();
                        for (int i = 0; i < valueList.size(); i++) {
                            if (valueList.get(i).isChoosed()) {
                                toBeDeleteProducts.add(valueList.get(i));
                            }
                        }
                        valueList.removeAll(toBeDeleteProducts);
                        buyCarAdapter.appendToList(valueList, true);
                        buyCarAdapter.notifyDataSetChanged();
                        RequestUtils.queryCarNum(getActivity());
                        calculate();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode,
                                          String message) {
                        showToast(message);
                    }
                });
    }


    /**
     * Returns true when every item in the cart is selected.
     */
    private boolean isAllCheck() {
        // An empty list yields true, since no entry fails the check.
        for (BuyCarBean.CartsBean cartsBean : valueList) {
            if (!cartsBean.isChoosed()) {
                return false;
            }
        }
        return true;
    }

    private void updateBuyCarProductNum(final int currentCount,
                                        final BuyCarBean.CartsBean productChildBean, final View showView) {
        // The entry's num and the count text change only after the server accepts the new count;
        // showView must be a TextView or the cast in onSuccess fails.
        RequestUtils.updateNumShopcartList(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null),
                productChildBean.getId(), currentCount,
                new HttpCallBack<String>(getActivity()) {
                    @Override
                    protected void onSuccess(Call call, Response response,
                                             String result) {
                        productChildBean.setNum(currentCount);
                        ((TextView) showView).setText(currentCount + "");
                        buyCarAdapter.notifyDataSetChanged();
                        RequestUtils.queryCarNum(getActivity());

                        calculate();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode,
                                          String message) {
                        showToast(message);
                    }
                });

    }

    /**
     * Recalculates the selected item count, the total amount and the selected cart ids.
     */
    private void calculate() {
        // Each call starts from zero and null, so the result depends only on the chosen flags,
        // prices and counts in valueList at that moment.
        totalCount = 0;
        totalPrice = 0.00;
        cartIdList = null;
        BigDecimal totalAmount = new BigDecimal(0);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < valueList.size(); i++) {
            BuyCarBean.CartsBean product = valueList.get(i);

            if (product.isChoosed()) {
                stringBuffer.append(product.getId() + ",");
                totalCount++;
                BigDecimal price = new BigDecimal(product.getPrice());
                BigDecimal num = new BigDecimal(product.getNum());
                // Each line is rounded to two places half-up before summing: a price of 19.99 with
                // num 3 adds 59.97, and a price of 0.125 with num 1 adds 0.13. The sum therefore
                // prints with two decimals.
                totalAmount = totalAmount.add(price.multiply(num).setScale(2,
                        BigDecimal.ROUND_HALF_UP));

            }
        }
        // When any id was appended, the trailing comma is cut, so "3,7," becomes "3,7"; otherwise
        // cartIdList stays null.
        if (CheckUtils.isAvailable(stringBuffer.toString())) {
            cartIdList = stringBuffer.substring(0, stringBuffer.length() - 1);
        }

        totalTV.setText("\uffe5" + totalAmount);
        // Only shows the empty view; hiding it again when items exist is left to requestData.
        if (valueList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void checkChild(int position, boolean isChecked) {
        // Recomputes the select-all box from the entries' chosen flags as they stand; position and
        // isChecked are not read.
        if (isAllCheck())
            checkAll.setChecked(true);
        else
            checkAll.setChecked(false);
        buyCarAdapter.notifyDataSetChanged();
        calculate();

    }

    @Override
    public void doIncrease(int position, View showCountView, boolean isChecked) {

        BuyCarBean.CartsBean product = buyCarAdapter.getItem(position);
        int currentCount = product.getNum();
        // No upper bound is applied here; the server response decides whether the new count
        // sticks.
        currentCount++;
        updateBuyCarProductNum(currentCount, product, showCountView);
    }

    @Override
    public void doDecrease(int position, View showCountView, boolean isChecked) {
        BuyCarBean.CartsBean product = buyCarAdapter.getItem(position);
        int currentCount = product.getNum();
        // Decreasing stops at 1, so this path never sends a count below 1.
        if (currentCount == 1)
            return;
        currentCount--;
        updateBuyCarProductNum(currentCount, product, showCountView);
    }

    @Override
    public void updateCount(int position, int count, View showCountView,
                            boolean isChecked) {
        BuyCarBean.CartsBean product = buyCarAdapter.getItem(position);
        // The count supplied by the adapter is sent unchanged, without the lower bound doDecrease
        // applies.
        updateBuyCarProductNum(count, product, showCountView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            isCombineOrderBack = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up cart changes made in other screens, such as after
        // login or checkout.
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppEnter.haveCart = false;
    }


    @Override
    public void onNetChange(boolean isConnect) {
        // The panels change only when the inherited isNoNetworkVisiable flag is already set. On
        // reconnect the list is shown and reloaded; otherwise the no-network view stays up with a
        // toast.
        if (!isCombineOrderBack && AppEnter.isLogin()) {
            llytLogin.setVisibility(View.GONE);
            if (isNoNetworkVisiable) {
                if (isConnect) {
                    rlytNoNetwork.setVisibility(View.GONE);
                    isNoNetworkVisiable = false;
                    rlytCarList.setVisibility(View.VISIBLE);
                    requestData();
                } else {
                    rlytNoNetwork.setVisibility(View.VISIBLE);
                    rlytCarList.setVisibility(View.GONE);
                    isNoNetworkVisiable = true;
                    showToast(getResources().getString(R.string.check_network));
                }
            }
        } else {
            // Reached when logged out or just back from a combine-order result; the flag is
            // consumed so only one network change is handled this way.
            isCombineOrderBack = false;
            rlytCarList.setVisibility(View.GONE);
            llytLogin.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.tvGetNet)
    public void onViewClicked() {
        // Retry button: reruns onNetChange with the connectivity flag AppEnter currently holds.
        onNetChange(AppEnter.isAvaliableNetwork);
    }
}
