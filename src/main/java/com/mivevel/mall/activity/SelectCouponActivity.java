/*
 * Shows the coupons passed in the "couponlist" extra, marks the one passed as "currentcoupon", and
 * returns the user's pick. Tapping a row sends that coupon back as "current_coupon". Tapping
 * tvNotCoupn returns RESULT_OK with no coupon extra, so the caller can tell "no coupon" apart from
 * a chosen one. Both paths finish the activity.
 */
package com.mivevel.mall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.adapter.SelectCouponAdapter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.PrepareOrderBean;
import com.mivevel.mall.view.CustomListView;

import java.util.List;

public class SelectCouponActivity extends BaseActivity {

    @BindView(R.id.lvCoupon)
    CustomListView lvCoupon;
    private SelectCouponAdapter adapter;
    private List<PrepareOrderBean.CurrentCouponBean> couponBeanList;
    /**
     * Id of the incoming current coupon, given to the adapter; it stays null when no current
     * coupon was passed.
     */
    private String currentCouponId;
    private PrepareOrderBean.CurrentCouponBean currentCouponBean;

    @Override
    protected int setLayout() {
        return R.layout.activity_select_coupon;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("选择优惠券");
        couponBeanList = (List<PrepareOrderBean.CurrentCouponBean>) getIntent().getSerializableExtra("couponlist");
        currentCouponBean = (PrepareOrderBean.CurrentCouponBean) getIntent().getSerializableExtra("currentcoupon");
        // With a missing or empty list, no adapter is set and the list view shows nothing.
        if (couponBeanList != null && couponBeanList.size() > 0) {
            if (currentCouponBean != null) {
                currentCouponId = currentCouponBean.getCouponId();
            }
            adapter = new SelectCouponAdapter(mContext,currentCouponId);
            adapter.appendToList(couponBeanList, false);
            lvCoupon.setAdapter(adapter);
        }
        lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's coupon replaces the current one and is returned to the caller.
                currentCouponBean = couponBeanList.get(position);
                Intent intent = new Intent();
                intent.putExtra("current_coupon", currentCouponBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void windowsDidloaded() {

    }

    @OnClick(R.id.tvNotCoupn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvNotCoupn:
                // An intent with no extras is how this screen reports that no coupon was chosen.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
