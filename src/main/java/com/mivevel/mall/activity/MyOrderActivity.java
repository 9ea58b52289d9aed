/*
 * Hosts the order lists as tabs in a ViewPager linked to a SlidingTabLayout, one fragment per
 * order state. It opens on the tab given by the intent extra index, which defaults to 0. The
 * fragment order in initView must match mTitles, because both are read by the same tab position.
 * When an EventMsg with the text order_unreview arrives on the main thread, the view jumps to the
 * awaiting-review tab.
 */
package com.mivevel.mall.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.mivevel.mall.R;
import com.mivevel.mall.adapter.MinePagerAdapter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.eventbus.EventMsg;
import com.mivevel.mall.fragment.AfterSaleOrderFragment;
import com.mivevel.mall.fragment.OrderFragment;
import com.mivevel.mall.fragment.OrderPayCancelFragment;
import com.mivevel.mall.fragment.OrderWaitPayFragment;
import com.mivevel.mall.fragment.OrderWaitReViewFragment;
import com.mivevel.mall.fragment.OrderWaitReceiveFragment;
import com.mivevel.mall.fragment.OrderWaitSendFragment;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：按订单状态分页，打开时停在"index"对应的页
 */
public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.sliding_tab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * index：0全部 1待付款 2待发货 3待收货 4待评价 5已取消 6退款/售后
     */
    private String[] mTitles = {"全部", "待付款", "待发货", "待收货", "待评价", "已取消", "退款/售后"};
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("我的订单");
        // 全部订单不传状态
        fragments.add(new OrderFragment(""));
        // Each status fragment gets its Constant state code, while the after-sale page is built
        // with no argument.
        fragments.add(new OrderWaitPayFragment(Constant.ORDER_WAIT_PAY));
        fragments.add(new OrderWaitSendFragment(Constant.ORDER_WAIT_SENDGOODS));
        fragments.add(new OrderWaitReceiveFragment(Constant.ORDER_WAIT_RECVGOODS));
        fragments.add(new OrderWaitReViewFragment(Constant.ORDER_WAIT_REVIEW));
        fragments.add(new OrderPayCancelFragment(Constant.ORDER_CANCEL_PAY));
        fragments.add(new AfterSaleOrderFragment());
        viewpager.setAdapter(new MinePagerAdapter(getSupportFragmentManager(), fragments, mTitles));
        slidingTab.setViewPager(viewpager, mTitles);
        slidingTab.setCurrentTab(getIntent().getIntExtra("index", 0));
    }

    @Override
    protected void windowsDidloaded() {

    }

    /**
     * This flag asks for the activity to take part in event bus delivery, which the subscriber
     * below needs in order to receive anything.
     */
    @Override
    public boolean userEventBus() {
        return true;
    }

    /**
     * 列表中确认收货后转到待评价页
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventMsg event) {
        if ("order_unreview".equals(event.getMsg())) {
            // Tab 4 is the awaiting-review page in both mTitles and the fragments list, so
            // reordering either one breaks this jump.
            slidingTab.setCurrentTab(4);
        }
    }
}
