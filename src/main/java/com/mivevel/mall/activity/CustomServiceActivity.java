/*
 * Customer-service screen with a one-entry FAQ list and a single fixed store entry, plus buttons
 * to open an in-app chat, dial a phone number or open the suggestion screen. Tapping an FAQ and
 * tapping the chat button both go through startCustomService. That method builds a chat intent
 * carrying the user's avatar and name from preferences and, for an FAQ, the tapped question as the
 * message to pre-send.
 */
package com.mivevel.mall.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.mivevel.mall.R;
import com.mivevel.mall.adapter.ContactAdapter;
import com.mivevel.mall.adapter.FAQAdapter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.StoreBean;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.view.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomServiceActivity extends BaseActivity {

    @BindView(R.id.lvFAQ)
    CustomListView lvFAQ;
    @BindView(R.id.lvStore)
    CustomListView lvStore;

    private FAQAdapter adapter;
    private String avatar;
    /**
     * Backs the FAQ adapter and is indexed by the click position, so its order must match the
     * rows.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_custom_service;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("客服");
        // The avatar is read once here and reused for every chat launch.
        avatar = PreferencesHelper.find("usericon", null);

        adapter = new FAQAdapter(this);
        list.add("什么时候发货？");
        adapter.appendToList(list, false);
        lvFAQ.setAdapter(adapter);

        lvFAQ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped question so the chat opens with that text pre-sent.
                startCustomService(list.get(position));
            }
        });

        // 门店：点开商户详情，另有商户活动和全部门店
        StoreBean store = new StoreBean("劳力士", R.drawable.store_img1, "020-12345678", "广州天河");
        store.setStore_introduce("正品名表，专柜联保");
        List<StoreBean> stores = new ArrayList<>();
        stores.add(store);
        lvStore.setAdapter(new ContactAdapter(stores, this));
    }

    @Override
    protected void windowsDidloaded() {

    }

    @OnClick({R.id.tvCustomService, R.id.tvCall, R.id.tvSuggest})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCustomService:
                // The plain chat button passes null, so no question text is attached.
                startCustomService(null);
                break;
            case R.id.tvCall:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:020-12345678")));
                break;
            case R.id.tvSuggest:
                NavigationHelper.getInstance().startSuggestActivity();
                break;
        }
    }

    /**
     * @param text 用户选择的常见问题
     */
    private void startCustomService(String text) {

        HashMap<String, String> info = new HashMap<String, String>();
        // The emptiness check reads the preference again, but the value sent is the one cached in
        // initView.
        if (!AbStrUtil.isEmpty(PreferencesHelper.find("usericon", null))) {
            info.put("avatar", avatar);
        }

        // With a nickname stored, the name becomes "nickname - loginName" (nickname N and login L
        // give "N - L"). Otherwise the login name is used alone and may be empty.
        if (AbStrUtil.isEmpty(PreferencesHelper.find("nickName", ""))) {
            info.put("name", PreferencesHelper.find("loginName", ""));
        } else {
            info.put("name", PreferencesHelper.find("nickName", "") + " - " + PreferencesHelper.find("loginName", ""));
        }

        // The builder takes the optional pre-send text and the info map, and the resulting intent
        // opens the chat screen.
        Intent intent = new MQIntentBuilder(mContext).setPreSendTextMessage(text).setClientInfo(info).build();
        startActivity(intent);
    }
}
