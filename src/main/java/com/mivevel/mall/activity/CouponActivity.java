/*
 * Hosts three coupon tabs (unused, used and expired), each a fragment built with its Constant
 * status code, in a ViewPager linked to a sliding tab strip. initView only reads the starting tab
 * and sets the titles. The pager itself is built in requestData, which runs only when onNetChange
 * sees the no-network view up and the network back, whether on a network change or on a tap of the
 * reconnect button. After the pager is built, the tab given by the caller's "index" extra is
 * selected.
 */
package com.mivevel.mall.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.mivevel.mall.R;
import com.mivevel.mall.adapter.MinePagerAdapter;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.fragment.CouponInvalidFragment;
import com.mivevel.mall.fragment.CouponUnuseFragment;
import com.mivevel.mall.fragment.CouponusedFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.sliding_tab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.rlytNoNetwork)
    RelativeLayout rlytNoNetwork;
    @BindView(R.id.llytContent)
    LinearLayout llytContent;

    private MinePagerAdapter mAdapter;
    private String[] mTitles;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starting tab, taken from the "index" intent extra and defaulting to 0 (unused). Values 0 to
     * 2 map onto mTitles.
     */
    private int index;

    @Override
    protected int setLayout() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("优惠券");

        index = getIntent().getIntExtra("index",0);
        // The title order must match the order in which requestData adds the fragments.
        mTitles = new String[]{"未使用", "已使用", "已失效"};
    }

    @Override
    protected void windowsDidloaded() {

    }

    private void requestData() {
        // Cleared first, so a repeated reconnect still builds exactly three fragments rather than
        // adding more.
        fragments.clear();
        fragments.add(new CouponUnuseFragment(Constant.COUPON_UNUSED));
        fragments.add(new CouponusedFragment(Constant.COUPON_USED));
        fragments.add(new CouponInvalidFragment(Constant.COUPON_OVERDUE));

        mAdapter = new MinePagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewpager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // The tab strip is linked after the adapter is set, and setCurrentTab then moves both
        // strip and pager to the requested tab.
        slidingTab.setViewPager(viewpager, mTitles);
        slidingTab.setCurrentTab(index);
    }

    @OnClick(R.id.tvReconnect)
    public void onViewClicked() {
        onNetChange(AppEnter.isAvaliableNetwork);
    }

    @Override
    public void onNetChange(boolean isConnect) {
        // The base class handling runs first, then this screen toggles its own overlay.
        super.onNetChange(isConnect);
        if (isNoNetworkVisiable){
            if (isConnect){
                rlytNoNetwork.setVisibility(View.GONE);
                isNoNetworkVisiable = false;
                llytContent.setVisibility(View.VISIBLE);
                // 请求数据
                requestData();
            }else {
                showToast(getString(R.string.check_network));
                rlytNoNetwork.setVisibility(View.VISIBLE);
                isNoNetworkVisiable = true;
                llytContent.setVisibility(View.GONE);
            }
        }
    }
}
