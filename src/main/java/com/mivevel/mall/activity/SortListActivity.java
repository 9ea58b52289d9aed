/*
 * Shows one product category's subcategories as swipeable tabs, one SortListFragment per
 * subcategory. initView reads the intent extras and sets up the title bar. In this class, data is
 * requested only from onNetChange, and only while the no-network panel is marked visible and the
 * connection is up. With a catId, getCatId fetches the whole category tree, finds the group that
 * holds that id, and opens its tab. Otherwise requestPageList fetches the children of parentId and
 * opens tab pos. Both paths end in initData, which builds the fragments, the titles and the pager.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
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
import com.mivevel.mall.bean.SortBean;
import com.mivevel.mall.fragment.SortListFragment;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SortListActivity extends BaseActivity {

    @BindView(R.id.sliding_tab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private MinePagerAdapter mAdapter;
    /**
     * Filled by initData in tab order, one fragment per entry of mTitles.
     */
    List<Fragment> fragments = new ArrayList<>();
    private String[] mTitles;

    private String parentId;
    private String catId;
    private String parentName;
    List<SortBean.ChildrenBeanX.ChildrenBean> childrenBeanList;
    /**
     * When true, the back key opens the main tabs before this screen closes.
     */
    private boolean isFromSplash;
    /**
     * Tab selected once the tabs are built. It comes from the "pos" extra (default 0), or getCatId
     * replaces it with the matched child's index.
     */
    private int pos;

    @BindView(R.id.llytContent)
    LinearLayout llytContent;
    @BindView(R.id.rlytNoNetwork)
    RelativeLayout rlytNoNetwork;

    @Override
    protected int setLayout() {
        return R.layout.activity_sort_list;
    }

    @Override
    public void initView() {
        isFromSplash = getIntent().getBooleanExtra("isFromSplash",false);
        parentId = getIntent().getStringExtra("parentId");
        catId = getIntent().getStringExtra("catId");
        parentName = getIntent().getStringExtra("parentName");
        pos = getIntent().getIntExtra("pos", 0);
        enableTitleDelegate();
        getTitleDelegate().setTitle(parentName);
        getTitleDelegate().setRightDrawable(R.mipmap.ic_search);
        getTitleDelegate().setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationHelper.getInstance().startSearchActivity();
            }
        });
        // Starts empty; initData replaces it with the list from the server.
        childrenBeanList = new ArrayList<>();
    }

    @Override
    protected void windowsDidloaded() {
    }

    private void requestPageList() {
        RequestUtils.catList(parentId, new HttpCallBack<List<SortBean.ChildrenBeanX.ChildrenBean>>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, List<SortBean.ChildrenBeanX.ChildrenBean> result) {
                // A null or empty result builds no tabs, so the pager stays without an adapter.
                if (result != null && result.size() > 0) {
                    initData(result);
                }
            }

            @Override
            protected void onEror(Call call, int errorNo, String strMsg) {
                showToast(strMsg);
            }
        });
    }

    private void initData(List<SortBean.ChildrenBeanX.ChildrenBean> childrenBeans) {
        childrenBeanList = childrenBeans;
        // The title is cleared here, so getCatId sets the group name after this call.
        getTitleDelegate().setTitle("");
        // Titles and fragments share index i, so tab i shows fragment i. For example, three
        // children give three tabs titled by their catName.
        mTitles = new String[childrenBeanList.size()];
        for (int i = 0; i < childrenBeanList.size(); i++) {
            Fragment fragment = new SortListFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its own catName and catId through its arguments bundle.
            bundle.putString("catName", childrenBeanList.get(i).getCatName());
            bundle.putString("catId", childrenBeanList.get(i).getCatId());
            fragment.setArguments(bundle);
            mTitles[i] = childrenBeanList.get(i).getCatName();
            fragments.add(fragment);
        }
        mAdapter = new MinePagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        slidingTab.setViewPager(viewPager, mTitles);
        // pos indexes into the tabs just built. For example, pos 2 with three children selects the
        // third tab.
        slidingTab.setCurrentTab(pos);
    }

    private void getCatId() {
        RequestUtils.category(new HttpCallBack<SortBean>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, SortBean result) {
                if (result != null) {
                    List<SortBean.ChildrenBeanX> sortBeanList = result.getChildren();
                    if (sortBeanList != null && sortBeanList.size() > 0) {
                        for (int j = 0; j < sortBeanList.size(); j++) {
                            SortBean.ChildrenBeanX sortBean = sortBeanList.get(j);
                            if (sortBean != null && sortBean.getChildren() != null && sortBean.getChildren().size() > 0) {
                                for (int i = 0; i < sortBean.getChildren().size(); i++) {
                                    // catId is non-empty here, because onNetChange calls getCatId
                                    // only in that case. For example, catId "B" in a group whose
                                    // children are A, B and C gives pos 1: three tabs with the
                                    // second one selected, and the group's name as the title.
                                    if (catId.equals(sortBean.getChildren().get(i).getCatId())) {
                                        pos = i;
                                        initData(sortBean.getChildren());
                                        getTitleDelegate().setTitle(sortBean.getCatName());
                                        // Ends the scan of the current group only; the outer loop
                                        // goes on to the following groups.
                                        break;
                                    }
                                }
                            }
                        }

                    }
                }
            }

            @Override
            protected void onEror(Call call, int errorNo, String strMsg) {
                showToast(strMsg);
            }
        });
    }

    @OnClick(R.id.tvToSetting)
    public void onViewClicked() {
        // The retry button re-runs the network check with the app-wide availability flag.
        onNetChange(AppEnter.isAvaliableNetwork);
    }

    @Override
    public void onNetChange(boolean isConnected) {
        super.onNetChange(isConnected);
        // Nothing happens unless the no-network panel is showing. Once connected, the panel is
        // hidden, the content is shown and the load starts. Without a connection, the panel stays
        // up with a toast.
        if (isNoNetworkVisiable) {
            if (isConnected) {
                rlytNoNetwork.setVisibility(View.GONE);
                isNoNetworkVisiable = false;
                llytContent.setVisibility(View.VISIBLE);
                if (!AbStrUtil.isEmpty(catId)) {
                    getCatId();
                } else {
                    requestPageList();
                }
            } else {
                showToast(getString(R.string.check_network));
                rlytNoNetwork.setVisibility(View.VISIBLE);
                isNoNetworkVisiable = true;
                llytContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When launched from the splash, the main tabs are started before this screen closes.
        if (isFromSplash) {
            NavigationHelper.getInstance().startMaintabActivity();
        }
        finish();
    }
}
