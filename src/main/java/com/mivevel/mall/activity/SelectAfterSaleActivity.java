/*
 * Offers two after-sale choices for the order whose id arrives as the "orderId" extra. One opens
 * the after-sale flow for that order, and the other starts a customer chat screen built by
 * MQIntentBuilder. initView reads the id, and onViewClicked, bound to both rows, picks the path by
 * view id.
 */
package com.mivevel.mall.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.utils.AbStrUtil;

import java.util.HashMap;

public class SelectAfterSaleActivity extends BaseActivity {

    private String orderId;
    @Override
    protected int setLayout() {
        return R.layout.activity_select_after_sale;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("退换售后");
        // Null when the caller passed no "orderId" extra; the value is handed on unchanged to the
        // after-sale screen.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void windowsDidloaded() {

    }



    @OnClick({R.id.rlytAfterSale, R.id.rlytChatService})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlytAfterSale:
                NavigationHelper.getInstance().startAfterSaleActivity(orderId);
                break;
            case R.id.rlytChatService:
                HashMap<String, String> info = new HashMap<>();
                // The avatar is sent only when a stored "usericon" value is non-empty.
                if (!AbStrUtil.isEmpty(PreferencesHelper.find("usericon", null))) {
                    info.put("avatar", PreferencesHelper.find("usericon", null));
                }
                // Without a nickname, the name is the login name alone; with one it becomes
                // "nickname - loginName", e.g. "nick" and "login1" give "nick - login1".
                if (AbStrUtil.isEmpty(PreferencesHelper.find("nickName", ""))) {
                    info.put("name", PreferencesHelper.find("loginName", ""));
                } else {
                    info.put("name", PreferencesHelper.find("nickName", "") + " - " + PreferencesHelper.find("loginName", ""));
                }
                Intent intent = new MQIntentBuilder(SelectAfterSaleActivity.this).setClientInfo(info).build();
                startActivity(intent);
                break;
        }
    }


}
