/*
 * Shows the logged-in user's shopping cart and lets them choose entries, change quantities, delete
 * entries or move them to favourites, and start an order. onResume picks between the cart list and
 * the login prompt and loads the cart through requestData. Each server success updates valueList
 * and the adapter, then calls calculate. calculate rebuilds the shared totalCount, cartIdList and
 * total label from the entries' chosen flags. The delete button and combineOrder read totalCount
 * and cartIdList, so they depend on calculate having run after the last change. The adapter
 * reports row checks and quantity taps back through the two implemented callback interfaces.
 */
package com.mivevel.mall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.mivevel.mall.adapter.BuyCarAdapter;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.BuyCarBean;
import com.mivevel.mall.bean.PrepareOrderBean;
import com.mivevel.mall.dialog.CommonDialog;
import com.mivevel.mall.eventbus.EventCarNum;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.CheckUtils;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Function: 购物车
 */
public class BuyCarActivity extends BaseActivity implements BuyCarAdapter.CheckInterface, BuyCarAdapter.ModifyCountInterface {
    @BindView(R.id.tvFindGood)
    TextView tvFindGood;
    @BindView(R.id.listView)
    SwipeMenuListView listView;
    @BindView(R.id.checkAll)
    CheckBox checkAll;
    @BindView(R.id.total_tv)
    TextView totalTV;
    @BindView(R.id.combine_order)
    TextView combineOrder;
    @BindView(R.id.no_data_view)
    LinearLayout noDataView;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.llytLogin)
    LinearLayout llytLogin;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.rlytCarList)
    RelativeLayout rlytCarList;

    /**
     * Number of chosen cart entries, not units. calculate recomputes it, and 0 blocks both delete
     * and checkout.
     */
    private int totalCount = 0;
    /**
     * Comma-joined ids of the chosen entries, or null when none is chosen. calculate writes it and
     * prepareOrder sends it.
     */
    private String cartIdList;

    private BuyCarAdapter buyCarAdapter;
    /**
     * Current cart entries. requestData replaces the whole reference, while the delete handlers
     * remove entries from it in place.
     */
    private List<BuyCarBean.CartsBean> valueList = new ArrayList<>();

    /**
     * Set by onActivityResult when resultCode is 2. The next onResume then skips reloading, shows
     * the login layout and clears the flag.
     */
    private boolean isCombineOrderBack;

    @Override
    protected int setLayout() {
        return R.layout.activity_buy_car;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("购物车");
        getTitleDelegate().hideLeftBtn();
        getTitleDelegate().setRightText("删除");
        // Deleting is refused while nothing is chosen, and a confirmation dialog runs before
        // doDelete.
        getTitleDelegate().setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // doDelete trims a trailing comma from the joined ids, so it needs at least one
                // chosen entry.
                if (totalCount == 0) {
                    showToast("您还没选择商品");
                    return;
                }

                CommonDialog.show(mContext, "您确定要将这些商品从购物车中移除吗？", "取消", "确定", new CommonDialog.DialogClickListener() {
                    @Override
                    public void doConfirm() {
                        doDelete();
                    }
                });
            }
        });
        // Stays true for the life of this activity and is reset in onDestroy.
        AppEnter.haveCart = true;
        initListView();
    }

    @Override
    protected void windowsDidloaded() {

    }

    private void requestData() {
        // Without a login nothing is fetched, and the current list and total stay as they are.
        if (!AppEnter.isLogin()) return;

        RequestUtils.shopcartList(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), new HttpCallBack<BuyCarBean>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, BuyCarBean result) {

                // Emptying the old list first means the adapter receives an empty list when the
                // server returns no carts.
                valueList.clear();
                checkAll.setChecked(false);

                // A non-null result is assumed to carry a non-null carts list.
                if (result != null && result.getCarts().size() != 0) {
                    valueList = result.getCarts();
                    noDataView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

                buyCarAdapter.appendToList(valueList, true);
                buyCarAdapter.notifyDataSetChanged();

                // The total must be recomputed because the new entries bring their own chosen
                // flags.
                calculate();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {

                showToast(message);
            }
        });
    }

    /**
     * listview滑动菜单设置
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        // Adds the items in a fixed order, which becomes the index in onMenuItemClick: 0 moves the
        // entry to favourites and 1 deletes it.
        @Override
        public void create(SwipeMenu menu) {
            // create "open" item
            SwipeMenuItem openItem = new SwipeMenuItem(mContext);
            // set item background
            openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.font_color_yellow)));
            // set item width
            openItem.setWidth(AppUtil.dp2px(mContext, 60));
            // set item title
            openItem.setTitle("移至\n收藏夹");
            // set item title fontsize
            openItem.setTitleSize(16);
            // set item title font color
            openItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(openItem);

            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
            // set item background
            deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.color_red)));
            // set item width
            deleteItem.setWidth(AppUtil.dp2px(mContext, 60));
            // set item title
            deleteItem.setTitle("删除");
            // set item title fontsize
            deleteItem.setTitleSize(16);
            // set item title font color
            deleteItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };

    private void initListView() {
        // The activity is passed twice, once as the check callback and once as the quantity
        // callback.
        buyCarAdapter = new BuyCarAdapter(mContext, this, this);
        listView.setAdapter(buyCarAdapter);
        listView.setMenuCreator(creator);
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The index follows the order in which creator added the menu items.
                switch (index) {
                    case 0:
                        //加入收藏夹
                        move2Collect(buyCarAdapter.getItem(position).getGoodsId(), buyCarAdapter.getItem(position).getId());
                        break;
                    case 1:
                        deleteBuyCarProduct(buyCarAdapter.getItem(position).getId());
                        break;
                }
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks the entry up in valueList by row position, so it relies on the adapter
                // rows matching valueList order.
                NavigationHelper.getInstance().startGoodDetailActivity(valueList.get(position).getGoodsId());
            }
        });
    }

    //预下单
    private void prepareOrder() {

        // Sends the cartIdList left by the last calculate. On success the returned order data goes
        // to the check-order screen.
        RequestUtils.prepareOrder(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), cartIdList, new HttpCallBack<PrepareOrderBean>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, PrepareOrderBean result) {
                if (result != null) {
                    NavigationHelper.getInstance().startCheckOrderActivity(result);
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {

                showToast(message);
            }
        });
    }

    @OnClick(R.id.combine_order)
    public void combineOrder(View view) {

        // Prevents prepareOrder from being called while cartIdList is null.
        if (totalCount == 0) {
            showToast("您还没选择商品");
            return;
        }

        prepareOrder();
    }

    @OnClick(R.id.checkAll)
    public void checkAll(View view) {
        // The checkbox has already toggled when this runs, so its new state is copied onto every
        // entry.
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

    /**
     * Function:去逛逛
     * Parameter: View v
     */
    @OnClick(R.id.tvFindGood)
    public void findGoods(View v) {
        AppEnter.exitAllActivityButOne(AppEnter.MainActivity);
        // Posted after the other activities are closed, with the tag "to_home" and a count of 0.
        EventBus.getDefault().post(new EventCarNum("to_home", 0));
    }

    /**
     * Function:删除选中购物车
     */
    public void doDelete() {

        // Joins the chosen ids with a trailing comma and then strips it. For example, chosen ids 7
        // and 9 give "7,9," and then "7,9". This local variable shadows the cartIdList field.
        final StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < valueList.size(); i++) {
            if (valueList.get(i).isChoosed()) {
                stringBuffer.append(valueList.get(i).getId() + ",");
            }
        }

        final String cartIdList = stringBuffer.substring(0, stringBuffer.length() - 1);
        deleteBuyCarProductList(cartIdList);
    }

    /**
     * Function:删除购物车中某一商品
     * Parameter: String cartid
     */
    public void deleteBuyCarProduct(final String cartid) {

        // Removes a single entry by its cart id. The local list changes only after the server
        // confirms.
        RequestUtils.deleteShopcartList(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), cartid, new HttpCallBack<String>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, String s) {

                for (int i = 0; i < valueList.size(); i++) {
                    // Only the first entry with a matching id is removed, and getId() must be
                    // non-null.
                    if (valueList.get(i).getId().equals(cartid)) {
                        valueList.remove(i);
                        break;
                    }
                }
                buyCarAdapter.appendToList(valueList, true);
                buyCarAdapter.notifyDataSetChanged();

                // Called after each successful cart change, as the quantity and bulk-delete
                // handlers also do.
                RequestUtils.queryCarNum(mContext);

                calculate();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {

                showToast(message);
            }
        });
    }

    /**
     * Function:移至收藏夹
     * Parameter: String goodsId, String carId
     */
    private void move2Collect(String goodsId, final String carId) {

        // When not logged in, nothing happens and no message is shown.
        if (AppEnter.isLogin()) {
            //加入收藏夹
            RequestUtils.addFav(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), goodsId, new HttpCallBack<String>(mContext) {
                @Override
                protected void onSuccess(Call call, Response response, String s) {

                    showToast("已移至收藏夹");

                    //删除购物车中商品
                    deleteBuyCarProduct(carId);
                }

                @Override
                protected void onEror(Call call, int statusCode, String message) {
                    showToast(message);
                }
            });
        }
    }

    public void deleteBuyCarProductList(String cartIdList) {

        RequestUtils.deleteShopcartList(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), cartIdList, new HttpCallBack<String>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, String s) {

                // Takes whatever entries are chosen when the response arrives, not the ids that
                // were sent. Collecting them first avoids removing from valueList while iterating
                // over it.
                List<BuyCarBean.CartsBean> toBeDeleteProducts = new ArrayList<>();
                for (int i = 0; i < valueList.size(); i++) {
                    if (valueList.get(i).isChoosed()) {
                        toBeDeleteProducts.add(valueList.get(i));
                    }
                }

                valueList.removeAll(toBeDeleteProducts);
                buyCarAdapter.appendToList(valueList, true);
                buyCarAdapter.notifyDataSetChanged();

                RequestUtils.queryCarNum(mContext);

                calculate();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {

                showToast(message);
            }
        });
    }

    // 判断购物车是否全选
    @Override
    public void checkChild(int position, boolean isChecked) {

        // Keeps the select-all box in step with the entries. An empty list counts as all chosen.
        if (isAllCheck()) {
            checkAll.setChecked(true);
        } else {
            checkAll.setChecked(false);
        }
        buyCarAdapter.notifyDataSetChanged();
        calculate();
    }

    @Override
    public void doIncrease(int position, View showCountView, boolean isChecked) {
        BuyCarBean.CartsBean product = buyCarAdapter.getItem(position);
        // The new count goes only to the server here. product.num and the label change in
        // updateBuyCarProductNum after success.
        int currentCount = product.getNum();
        currentCount++;
        updateBuyCarProductNum(currentCount, product, showCountView);
    }

    @Override
    public void doDecrease(int position, View showCountView, boolean isChecked) {
        BuyCarBean.CartsBean product = buyCarAdapter.getItem(position);
        int currentCount = product.getNum();
        // The count never goes below 1 this way. For example, 3 becomes 2, while 1 returns with no
        // request.
        if (currentCount == 1) {
            return;
        }
        currentCount--;
        updateBuyCarProductNum(currentCount, product, showCountView);
    }

    @Override
    public void updateCount(int position, int count, View showCountView, boolean isChecked) {
        BuyCarBean.CartsBean product = buyCarAdapter.getItem(position);
        // The count is sent as given, with no lower bound checked here.
        updateBuyCarProductNum(count, product, showCountView);
    }

    private boolean isAllCheck() {
        // Returns false at the first entry that is not chosen, and true for an empty list.
        for (BuyCarBean.CartsBean cartsBean : valueList) {
            if (!cartsBean.isChoosed()) {
                return false;
            }
        }
        return true;
    }


    private void updateBuyCarProductNum(final int currentCount, final BuyCarBean.CartsBean productChildBean, final View showView) {
        // showView is cast to TextView when the request succeeds, so the adapter must pass the
        // count TextView.
        RequestUtils.updateNumShopcartList(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), productChildBean.getId(), currentCount, new HttpCallBack<String>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, String s) {

                // The model is updated before notifyDataSetChanged, so the redrawn row and
                // calculate both see the new count.
                productChildBean.setNum(currentCount);
                ((TextView) showView).setText("" + currentCount);
                buyCarAdapter.notifyDataSetChanged();
                RequestUtils.queryCarNum(mContext);
                calculate();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {

                showToast(message);
            }
        });
    }

    /**
     * Function:统计选中商品个数、生成商品列表
     */
    private void calculate() {

        // Starts from zero and null each time, so deselecting everything leaves totalCount 0 and
        // cartIdList null.
        totalCount = 0;

        cartIdList = null;
        BigDecimal totalAmount = new BigDecimal(0);
        BuyCarBean.CartsBean product;
        final StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < valueList.size(); i++) {
            product = valueList.get(i);
            if (product.isChoosed()) {
                stringBuffer.append(product.getId() + ",");
                totalCount++;
                BigDecimal price = new BigDecimal(product.getPrice());
                BigDecimal num = new BigDecimal(product.getNum());

                // Each line is rounded half up to 2 decimals before it is added. For example,
                // price 19.99 times 3 gives 59.97, and 0.125 times 1 gives 0.13.
                totalAmount = totalAmount.add(price.multiply(num).setScale(2, BigDecimal.ROUND_HALF_UP));
            }
        }

        // cartIdList stays null unless CheckUtils.isAvailable accepts the joined ids.
        if (CheckUtils.isAvailable(stringBuffer.toString())) {
            cartIdList = stringBuffer.substring(0, stringBuffer.length() - 1);
        }

        // With nothing chosen, the label shows the unscaled zero.
        totalTV.setText("￥" + totalAmount);
        // This only switches to the empty view. Only requestData switches back to the list.
        if (valueList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode 2 sets the flag, and any other result leaves it untouched.
        if (resultCode == 2) {
            isCombineOrderBack = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the screen returns, so the cart is reloaded and the select-all box is
        // reset on each visit.
        if (!isCombineOrderBack && AppEnter.isLogin()) {
            rlytCarList.setVisibility(View.VISIBLE);
            llytLogin.setVisibility(View.GONE);

            requestData();
        } else {
            // The flag is used once, so the next resume reloads normally.
            isCombineOrderBack = false;
            rlytCarList.setVisibility(View.GONE);
            llytLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean userEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Paired with the assignment in initView.
        AppEnter.haveCart = false;
    }
}
