/*
 * Lists the user's coupons of one type, Constant.PAGESIZE at a time, in a pull-to-refresh list.
 * The type comes from the constructor or, when the system recreates the fragment, from the
 * arguments read in onCreate. Pulling down, a network reconnect and a "refresh_coupon" event all
 * reset page to 0 and call updateData, while pulling up calls it with the current page. Each reply
 * has its null entries dropped. On page 0 it replaces the list, on later pages it is added after
 * it, and an empty first page swaps the list for the no-data text.
 */
package com.mivevel.mall.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivevel.mall.R;
import com.mivevel.mall.adapter.CouponAdapter;
import com.mivevel.mall.base.BaseFragment;
import com.mivevel.mall.bean.MyCouponBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.eventbus.EventMsg;
import com.mivevel.mall.helper.NavigationHelper;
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
public class CouponFragment extends BaseFragment {
    @BindView(R.id.lvCoupon)
    PullToRefreshListView lvCoupon;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    /**
     * Next page to request; each reply moves it forward unless it is an empty first page.
     */
    public int page;
    private List<MyCouponBean.CouponListBean> couponListBeans;
    public String type;
    private CouponAdapter adapter;
    /**
     * Cleared in initView, so onNetChange reloads only once the list and adapter exist.
     */
    private boolean isFirstIn = true;

    public CouponFragment() {
    }

    /**
     * type is kept in the arguments too, so a fragment the system recreates through the empty
     * constructor lists the same coupons.
     */
    public CouponFragment(String type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments are present they set type, which matters after the system recreates the
        // fragment through the empty constructor.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void initView(View v) {
        isFirstIn = false;
        page = 0;
        adapter = new CouponAdapter(mContext);
        adapter.setType(type);
        lvCoupon.setAdapter(adapter);
        lvCoupon.getRefreshableView().setAdapter(adapter);
        // BOTH enables pull-down, which reloads page 0, and pull-up, which fetches the next page.
        lvCoupon.setMode(PullToRefreshBase.Mode.BOTH);
        lvCoupon.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                updateData(type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                updateData(type);
            }
        });
    }

    @Override
    protected void windowsDidloaded() {

    }

    public void updateData(String type) {
        // Token and user id come from preferences, with null as the default when none is stored.
        RequestUtils.queryCouponList(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                type, page, Constant.PAGESIZE, new HttpCallBack<MyCouponBean>(mContext) {
                    @Override
                    protected void onSuccess(Call call, Response response, MyCouponBean result) {
                        // Null entries are dropped, so a reply of [a, null, b] adds only a and b.
                        couponListBeans = new ArrayList<>();
                        if (result != null && result.getCouponList() != null) {
                            for (int i = 0; i < result.getCouponList().size(); i++) {
                                if (result.getCouponList().get(i) != null)
                                    couponListBeans.add(result.getCouponList().get(i));
                            }
                        }
                        // On page 0 the old list is cleared first. If nothing usable came back,
                        // the no-data text replaces the list and page stays 0, so the next pull-up
                        // asks for page 0 again.
                        if (page == 0) {
                            adapter.clear();
                            if (result == null || result.getCouponList() == null || result.getCouponList().size() == 0 || couponListBeans.size() == 0) {
                                if (tvNoData != null)
                                    tvNoData.setVisibility(View.VISIBLE);
                                if (lvCoupon != null) {
                                    lvCoupon.setVisibility(View.GONE);
                                    lvCoupon.onRefreshComplete();
                                }
                                return;
                            }
                        }
                        page++;
                        // A later page with no entries ends the pull in the no-more state; page
                        // was still moved forward.
                        if (couponListBeans.size() > 0) {
                            if (tvNoData != null)
                                tvNoData.setVisibility(View.GONE);
                            if (lvCoupon != null) {
                                lvCoupon.setVisibility(View.VISIBLE);
                                adapter.appendToList(couponListBeans, false);
                                adapter.notifyDataSetChanged();
                                lvCoupon.onRefreshComplete();
                            }
                        } else {
                            if (lvCoupon != null)
                                lvCoupon.onRefreshNoMore();
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        showToast(message);
                        // On failure page is unchanged, so the next pull retries the same page.
                        if (lvCoupon != null)
                            lvCoupon.onRefreshNoMore();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btnAddCoupon)
    public void onViewClicked() {
        NavigationHelper.getInstance().startGetCouponActivity();
    }

    @Override
    public void onNetChange(boolean isConnect) {
        // Reloads only after initView has run, since updateData needs the adapter.
        if (isConnect && !isFirstIn) {
            page = 0;
            updateData(type);
        }
    }

    @Override
    public boolean userEventBus() {
        return true;
    }

    /**
     * Runs on the main thread; any message other than "refresh_coupon" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMainThead(EventMsg event) {
        if (event.getMsg().equals("refresh_coupon")) {
            page = 0;
            updateData(type);
        }
    }
}
