/*
 * Lists coupons in one of two modes, chosen by the "goodsId" intent extra. Without it this is the
 * coupon centre: it has a share button in the title, pull-down and pull-up refresh, and paged
 * loading through centerCouponList driven by the page counter. With it, the list shows that
 * product's coupons, refresh gestures are disabled and goodsCouponList loads one unpaged list.
 * requestData picks the mode and is called from the refresh gestures, from onNetChange when the
 * network returns and from a "refresh_coupon" event-bus message. Pull-down and the event reset
 * page to 0 first.
 */
package com.mivevel.mall.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivevel.mall.R;
import com.mivevel.mall.adapter.GetCouponAdapter;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.CouponBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.eventbus.EventMsg;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.helper.UmengShareHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GetCouponActivity extends BaseActivity {

    @BindView(R.id.rlytNoNetwork)
    RelativeLayout rlytNoNetwork;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llytContent)
    LinearLayout llytContent;
    private GetCouponAdapter adapter;
    /**
     * Index of the next centre page to fetch. It starts at 0, is reset to 0 before a full reload
     * and goes up by one after each response that gets past the empty-first-page case.
     */
    private int page;
    private String goodsId;
    /**
     * Holds only the latest fetched batch; the adapter keeps the rows already shown.
     */
    private List<CouponBean.CouponListBean> couponListBeanList;

    @Override
    protected int setLayout() {
        return R.layout.activity_get_coupon;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        goodsId = getIntent().getStringExtra("goodsId");
        // A missing extra (null) selects centre mode; any non-null value, even an empty string,
        // selects product mode.
        getTitleDelegate().setTitle(goodsId == null ? "领券中心" : "商品适用优惠券");
        if (goodsId == null) {
            getTitleDelegate().setRightDrawable(R.mipmap.ic_share);
            getTitleDelegate().setRightOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengShareHelper.UMShareUrl(GetCouponActivity.this, "示例商城", null, "示例商城领个券，购物更划算", "https://m.shop.example/custom/#/collar_center/");
                }
            });
        }
        adapter = new GetCouponAdapter(mContext);
        listView.getRefreshableView().setAdapter(adapter);
        // Product mode gets no pull gestures because its list is not paged.
        listView.setMode(goodsId != null ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With page back at 0, the response handler clears the adapter before adding rows.
                page = 0;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the current page value, so it fetches the page after the last one
                // loaded.
                requestData();
            }
        });
    }

    private void requestData() {
        if (goodsId != null) {
            goodsCouponList();
        } else {
            centerCouponList();
        }
    }

    private void goodsCouponList() {
        RequestUtils.queryGoodsCouponList(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), goodsId, new HttpCallBack<List<CouponBean.CouponListBean>>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, List<CouponBean.CouponListBean> result) {
                // A null or empty result shows the no-data text and hides the list.
                if (result != null && result.size() > 0) {
                    couponListBeanList = result;
                    if (tvNoData != null) {
                        tvNoData.setVisibility(View.GONE);
                    }
                    if (listView != null) {
                        listView.setVisibility(View.VISIBLE);
                        adapter.appendToList(couponListBeanList, true);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    private void centerCouponList() {
        RequestUtils.getCenterCouponList(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), page, Constant.PAGESIZE, new HttpCallBack<CouponBean>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, CouponBean result) {
                // On the first page the adapter is cleared before anything else. An empty first
                // page shows the no-data text and returns without incrementing page, so the next
                // request asks for page 0 again.
                if (page == 0) {
                    adapter.clear();
                    if (result == null || result.getCouponList() == null || result.getCouponList().size() == 0) {
                        if (tvNoData != null) {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                        if (listView != null) {
                            listView.setVisibility(View.GONE);
                            listView.onRefreshComplete();
                        }
                        return;
                    }
                }
                // For example, a first response with items moves page from 0 to 1, so the next
                // pull-up asks for page 1. A later empty page still increments it.
                page++;
                if (result != null && result.getCouponList() != null && result.getCouponList().size() > 0) {
                    couponListBeanList = result.getCouponList();
                    if (tvNoData != null) {
                        tvNoData.setVisibility(View.GONE);
                    }
                    if (listView != null) {
                        listView.setVisibility(View.VISIBLE);
                        adapter.appendToList(couponListBeanList, false);
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                } else {
                    if (listView != null) {
                        // A later page with no items calls onRefreshNoMore and keeps the rows
                        // already shown.
                        listView.onRefreshNoMore();
                    }
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
                if (listView != null) {
                    // The refresh indicator is ended on error too. page is unchanged, so a retry
                    // asks for the same page.
                    listView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void windowsDidloaded() {

    }

    @OnClick(R.id.tvRefresh)
    public void onViewClicked() {
        // The retry button reruns the network handling with the app-wide network flag.
        onNetChange(AppEnter.isAvaliableNetwork);
    }

    @Override
    public void onNetChange(boolean isConnect) {
        super.onNetChange(isConnect);
        // Acts only while the no-network layout is showing. When the connection is back, it swaps
        // back to the content and reloads without resetting page; when still offline, it shows a
        // toast and keeps the no-network layout visible.
        if (isNoNetworkVisiable) {
            if (isConnect) {
                rlytNoNetwork.setVisibility(View.GONE);
                isNoNetworkVisiable = false;
                llytContent.setVisibility(View.VISIBLE);
                requestData();
            } else {
                showToast(getString(R.string.check_network));
                rlytNoNetwork.setVisibility(View.VISIBLE);
                isNoNetworkVisiable = true;
                llytContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean userEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMainThead(EventMsg event) {
        // Runs on the main thread, so it can touch views directly. A "refresh_coupon" message
        // reloads from page 0 in whichever mode is active; other messages are ignored.
        if (event.getMsg().equals("refresh_coupon")) {
            page = 0;
            requestData();
        }
    }
}
