/*
 * Shows the user's refund orders as a paged list that can be pulled down to reload and pulled up
 * for the next page. Every load goes through updateData, which requests the current page. On
 * success it either replaces the list from page 0 or appends the rows and advances page. Reloads
 * from page 0 are started by becoming visible to the user, by a resume after a pause, by a
 * pull-down and by a "refresh_order_data" event.
 */
package com.mivevel.mall.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivevel.mall.R;
import com.mivevel.mall.adapter.OrderListAdapter;
import com.mivevel.mall.base.BaseFragment;
import com.mivevel.mall.bean.OrderBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.eventbus.EventMsg;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@SuppressLint("ValidFragment")
public class AfterSaleOrderFragment extends BaseFragment {
    /**
     * Next page to request; it starts at 0, and only a successful response moves it forward.
     */
    public int page = 0;
    @BindView(R.id.lvOrder)
    PullToRefreshListView lvOrder;
    private OrderListAdapter adapter;
    private List<OrderBean.OrderListBean> orderListBeans;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    /**
     * Set by initView and cleared by onPause, so onResume skips the load on the first resume after
     * the view is built and reloads on later ones.
     */
    private boolean isVisable = false;


    @Override
    protected int setLayout() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView(View v) {
        isVisable = true;
        orderListBeans = new ArrayList<>();
        adapter = new OrderListAdapter(mContext, Constant.REFUND_TYPE);
        lvOrder.getRefreshableView().setAdapter(adapter);
        lvOrder.setMode(PullToRefreshBase.Mode.BOTH);
        lvOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request hides the old rows while page 0 is loading.
                adapter.clear();
                page = 0;
                updateData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up reuses the current page, which the last success already advanced.
                updateData();
            }
        });
    }

    @Override
    protected void windowsDidloaded() {

    }

    public void updateData() {
        // The page asked for, so that overlapping page-0 reloads each replace the list.
        final int requestPage = page;

        RequestUtils.refundOrder(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), page, Constant.PAGESIZE, new HttpCallBack<OrderBean>(getActivity()) {
            @Override
            protected void onSuccess(Call call, Response response, OrderBean result) {

                if (requestPage == 0) {
                    adapter.clear();
                    // An empty first page shows the no-data text and returns before page advances,
                    // so page stays 0.
                    if (result == null || result.getOrderList() == null || result.getOrderList().size() == 0) {
                        if (tvNoData != null) {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                        if (lvOrder != null) {
                            lvOrder.setVisibility(View.GONE);
                            lvOrder.onRefreshComplete();
                        }


                        return;
                    }

                }
                // Page advances even when a later page comes back empty; for example, a load of
                // page 2 with no orders sets page to 3 and marks no more.
                page = requestPage + 1;
                if (result != null && result.getOrderList() != null && result.getOrderList().size() > 0) {
                    orderListBeans = result.getOrderList();
                    if (tvNoData != null) {
                        tvNoData.setVisibility(View.GONE);
                    }
                    if (lvOrder != null) {
                        lvOrder.setVisibility(View.VISIBLE);
                        // Because rows are appended after the page-0 clear, a first page replaces
                        // the rows and later pages extend them.
                        adapter.appendToList(orderListBeans, false);
                        adapter.notifyDataSetChanged();
                        lvOrder.onRefreshComplete();
                    }
                } else {
                    if (lvOrder != null) {
                        lvOrder.onRefreshNoMore();
                    }
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
                // On error page is unchanged, so the next pull-up retries the same page.
                if (lvOrder != null) {
                    lvOrder.onRefreshNoMore();
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isVisable) {
            page = 0;
            updateData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisable = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible always restarts from page 0, without clearing the adapter until the
        // reply arrives.
        if (isVisibleToUser) {
            page = 0;
            updateData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThead(EventMsg event) {

        if (event.getMsg().equals("refresh_order_data")) {
            page = 0;
            updateData();
        }
    }
}
