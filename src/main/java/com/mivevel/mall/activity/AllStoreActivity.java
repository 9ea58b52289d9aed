/*
 * Lists stores in a ListView from a fixed set of three entries built in code. The constructor
 * creates the list, and initView gives it to the adapter. windowsDidloaded then appends the
 * entries and calls notifyDataSetChanged on that adapter without building a new one.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;

import butterknife.BindView;

import com.mivevel.mall.R;
import com.mivevel.mall.adapter.AllStoreAdapter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.StoreBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 所有店铺列表
 */

public class AllStoreActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView listView;

    /**
     * Created in the constructor and never reassigned, so the adapter built in initView and the
     * appends in windowsDidloaded work on the same list object.
     */
    private List<StoreBean> valueList;
    private AllStoreAdapter allStoreAdapter;

    public AllStoreActivity(){
        valueList = new ArrayList<>();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_all_store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("所有门店");
        getTitleDelegate().setBackground(R.color.color_white);
        getTitleDelegate().setTitleTextColor(ContextCompat.getColor(this, R.color.color_black));
        getTitleDelegate().setLeftDrawable(R.drawable.icon_gray_back);
    }

    @Override
    public void initView() {
        allStoreAdapter= new AllStoreAdapter(valueList,this);
        listView.setAdapter(allStoreAdapter);
    }

    @Override
    protected void windowsDidloaded() {
        valueList.add(new StoreBean("劳力士",R.drawable.store_img1,"020-12345678","广州天河"));
        valueList.add(new StoreBean("迪奥",R.drawable.store_img2,"020-12345678","广州天河"));
        valueList.add(new StoreBean("香奈儿",R.drawable.store_img3,"020-12345678","广州天河"));
        // Needs initView to have run, since allStoreAdapter is created there; without this call
        // the list would not redraw to show the added stores.
        allStoreAdapter.notifyDataSetChanged();
    }

}
