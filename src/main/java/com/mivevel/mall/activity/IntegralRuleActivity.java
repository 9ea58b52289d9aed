/*
 * Shows a fixed list of three question-and-answer entries about the points rules, under a white
 * title bar with black title text and a gray back icon.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;

import butterknife.BindView;

import com.mivevel.mall.R;
import com.mivevel.mall.adapter.IntegralRuleAdapter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.RuleBean;

import java.util.ArrayList;
import java.util.List;

public class IntegralRuleActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView listView;
    /**
     * Shared with the adapter from initView on; windowsDidloaded fills it and hands it to the
     * adapter again.
     */
    private List<RuleBean> valueList = new ArrayList<>();
    private IntegralRuleAdapter integralRuleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title delegate is enabled before any of its setters are used.
        enableTitleDelegate();
        getTitleDelegate().setTitle("积分贝规则");
        getTitleDelegate().setBackground(R.color.color_white);
        getTitleDelegate().setTitleTextColor(ContextCompat.getColor(this, R.color.color_black));
        getTitleDelegate().setLeftDrawable(R.drawable.icon_gray_back);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_integral_rule;
    }


    @Override
    public void initView() {
        integralRuleAdapter = new IntegralRuleAdapter(valueList, this);

        listView.setAdapter(integralRuleAdapter);
    }

    @Override
    protected void windowsDidloaded() {
        // Each call appends three entries to the same list, which the adapter then receives and
        // redraws.
        valueList.add(new RuleBean("Q  如何获取积分贝？", "积分贝来源于用户APP内购买支付消费，1元10积分贝。"));
        valueList.add(new RuleBean("Q  如何使用积分贝？", "积分贝可用于有关商品的积分贝抵扣。"));
        valueList.add(new RuleBean("Q  积分贝有效期？", "积分贝每年12月31日清零。"));
        integralRuleAdapter.setValueList(valueList);
        integralRuleAdapter.notifyDataSetChanged();
    }


}
