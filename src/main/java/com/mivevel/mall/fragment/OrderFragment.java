/*
 * Lists one user's orders of a single type in a pull-to-refresh list. Each RequestUtils.queryOrder
 * call fetches one page of Constant.PAGESIZE orders and is authenticated by the token and userid
 * stored in PreferencesHelper. Every load goes through updateData, which the pull gestures call,
 * and so do the reload triggers: becoming visible to the user, certain resumes and the
 * refresh_order_data event. Each trigger resets page to 0 first. The page field carries paging
 * state between calls, and onSuccess uses the requested page to decide whether to replace or
 * extend the adapter's rows.
 */
package com.mivevel.mall.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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

/**
 * Lint flags fragments that define a constructor with arguments; the annotation suppresses that
 * check for this class.
 */
@SuppressLint("ValidFragment")
public class OrderFragment extends BaseFragment {

    private static final String TAG = "OrderFragment";
    /**
     * Holds only the most recently received page; the adapter accumulates the rows shown.
     */
    private List<OrderBean.OrderListBean> orderListBeans;
    private OrderListAdapter adapter;
    /**
     * Number of the next page to request; reset to 0 before every full reload and set to one past
     * the requested page after each success that is not an empty first page.
     */
    public int page = 0;
    @BindView(R.id.lvOrder)
    PullToRefreshListView lvOrder;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    public String type;
    /**
     * Set only in initView and cleared in onPause, so after the first pause it stays false until
     * the view is created again; onResume reads it.
     */
    private boolean isVisable=false;
    @Override
    protected int setLayout() {
        return R.layout.fragment_order;
    }

    public  OrderFragment(){
    }
    public OrderFragment(String type) {
        this.type = type;
        // Kept in the arguments too, so a fragment the system recreates queries the same orders.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type keeps its current value, which is null when the no-argument
        // constructor was used.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    protected void initView(View v) {
      isVisable=true;
        orderListBeans = new ArrayList<>();
        adapter = new OrderListAdapter(mContext, null);
        lvOrder.getRefreshableView().setAdapter(adapter);
        lvOrder.setMode(PullToRefreshBase.Mode.BOTH);//上下都可刷新
        lvOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first page and empties the rows at once instead of
                // waiting for the response.
                page = 0;
                adapter.clear();
                updateData(type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests the current value of page, which the last success already
                // advanced.
                updateData(type);
            }
        });
    }

    @Override
    protected void windowsDidloaded() {

    }

    /**
     * Flipped on every onResume and starts false, so a resume can reload only when flag was true,
     * that is on the second, fourth and later even-numbered resumes.
     */
    private boolean flag;
    public void updateData(String type) {
        // The page asked for, so that overlapping page-0 reloads each replace the list.
        final int requestPage = page;
        // The method's type parameter, not the field, selects which orders the server returns;
        // every caller here passes the field.
        RequestUtils.queryOrder(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null), type, page,
                Constant.PAGESIZE, new HttpCallBack<OrderBean>(getActivity()) {
                    @Override
                    protected void onSuccess(Call call, Response response, OrderBean result) {
                        // First page: the old rows are dropped before new ones go in; an empty
                        // first page shows tvNoData instead of the list and returns without
                        // advancing page, so the next pull starts from 0 again.
                        if (requestPage == 0) {
                            adapter.clear();
                            if (result == null || result.getOrderList() == null
                                    || result.getOrderList().size() == 0) {
                                // Views are null-checked because the bound fields can be null by
                                // the time the response arrives.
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
                        // Example: a reply to page 0 with ten orders sets page to 1; a later reply
                        // to page 1 with none sets page to 2 and calls onRefreshNoMore.
                        page = requestPage + 1;
                        if (result != null && result.getOrderList() != null && result.getOrderList().size() > 0) {
                            orderListBeans = result.getOrderList();
                            if (tvNoData != null) {
                                tvNoData.setVisibility(View.GONE);
                            }
                            if (lvOrder != null) {
                                lvOrder.setVisibility(View.VISIBLE);
                                adapter.appendToList(orderListBeans, false);
                                adapter.notifyDataSetChanged();
                                lvOrder.onRefreshComplete();
                            }
                        } else {
                            if (lvOrder != null) {
                                // A later page that came back empty ends the pull with
                                // onRefreshNoMore instead of onRefreshComplete.
                                lvOrder.onRefreshNoMore();
                            }
                        }

                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        // On failure page is not advanced, so the next pull-up asks for the same
                        // page again.
                        showToast(message);
                        if (lvOrder != null) {
                            lvOrder.onRefreshNoMore();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume------"+type);

        // Trace: the first resume after initView sees isVisable true and only sets flag; after a
        // pause the next resume reloads from page 0 and clears flag; the one after that skips and
        // sets it again.
        if (!isVisable&&flag ) {
            page = 0;
            updateData(type);
        }
        flag=!flag;
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause------"+type);
        isVisable=false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint------"+type);
        // Becoming visible to the user always reloads from page 0; becoming hidden does nothing.
        if (isVisibleToUser){//是否可见
            page = 0;
            updateData(type);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThead(EventMsg event) {
        // Any EventMsg whose text equals refresh_order_data reloads from page 0 on the main
        // thread, as the subscription requests.
        if (event.getMsg().equals("refresh_order_data")) {
            page = 0;
            updateData(type);
        }
    }
}
