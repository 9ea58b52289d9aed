/*
 * Home screen with a channel tab strip over a pager. The channel list is fetched when the view is
 * set up; each channel then gets a ChannelFragment keyed by its page id, and the first id is
 * stored for offline use. The unread message badge reloads whenever the fragment resumes or
 * becomes visible again. The all-channels popup needs the loaded pageBeans, and picking a channel
 * there moves the tab strip and closes the popup.
 */
package com.mivevel.mall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.mivevel.mall.R;
import com.mivevel.mall.adapter.MinePagerAdapter;
import com.mivevel.mall.adapter.PopupSortAdapter;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseFragment;
import com.mivevel.mall.bean.NotifyCountBean;
import com.mivevel.mall.bean.PageBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.view.PopWindow.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页：顶部搜索、扫一扫、消息，下面按频道分页，每个频道一个ChannelFragment
 */
public class HomeFragment extends BaseFragment implements CommonPopupWindow.ViewInterface, PopupSortAdapter.ChargeSelectListener {

    /**
     * Bound by ButterKnife, so these views exist only between view binding and view teardown.
     */
    @BindView(R.id.sliding_tab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tvMsgNum)
    TextView tvMsgNum;

    /**
     * Null until the channel list first loads; the More button and the popup both depend on it.
     */
    private List<PageBean> pageBeans;
    /**
     * Built again on each More click; it is used later to close the popup once a channel is
     * picked.
     */
    private CommonPopupWindow sortPopWindow;

    @Override
    protected int setLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        // Channels load once per view creation, not again when the fragment resumes.
        requestPageList();
    }

    @Override
    protected void windowsDidloaded() {

    }

    private void requestPageList() {
        RequestUtils.pageList(new HttpCallBack<List<PageBean>>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, List<PageBean> result) {
                // The size check makes result.get(0) safe in initChannel; the viewpager check
                // skips the work if the view went away before the response came back.
                if (result != null && result.size() > 0 && viewpager != null) {
                    initChannel(result);
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    /**
     * 每个频道建一个ChannelFragment；第一个频道的id存起来，离线时ChannelFragment用它读缓存
     */
    private void initChannel(List<PageBean> result) {
        // Kept so the More popup can list the same channels in the same order.
        pageBeans = result;
        // Holds the first channel's id so a ChannelFragment can read cached data when the network
        // is down.
        PreferencesHelper.save(Constant.FIRST_PAGE_ID, result.get(0).getPageId());
        String[] titles = new String[result.size()];
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            titles[i] = result.get(i).getPageName();
            ChannelFragment fragment = new ChannelFragment();
            Bundle bundle = new Bundle();
            // Each ChannelFragment reads its page id from arguments, which survive fragment
            // recreation, unlike constructor arguments.
            bundle.putString("pageId", result.get(i).getPageId());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The child fragment manager ties the channel fragments to this fragment's lifecycle, not
        // the activity's.
        viewpager.setAdapter(new MinePagerAdapter(getChildFragmentManager(), fragments, titles));
        // The same titles array goes to the tab strip, so tab i and page i always match.
        slidingTab.setViewPager(viewpager, titles);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge when returning from another screen, such as the message list.
        requestUnreadNum();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Inside a show/hide container onResume does not run again, so the badge is refreshed here
        // when the tab is shown.
        if (!hidden) {
            requestUnreadNum();
        }
    }

    /**
     * 已登录时显示未读消息数，0条或未登录时隐藏
     */
    private void requestUnreadNum() {
        // No request is made when logged out; the badge is simply hidden.
        if (!AppEnter.isLogin()) {
            tvMsgNum.setVisibility(View.GONE);
            return;
        }
        // Sends the saved token and userid; either may be null if the preferences were cleared.
        RequestUtils.getUnreadMessageNum(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), new HttpCallBack<NotifyCountBean>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, NotifyCountBean result) {
                // The view may be torn down by the time the response arrives.
                if (tvMsgNum == null) {
                    return;
                }
                // A null body counts as zero, which hides the badge.
                int count = result == null ? 0 : result.getCount();
                tvMsgNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                // Caps the text, so 150 shows as 99+ while 7 shows as 7.
                tvMsgNum.setText(count > 99 ? "99+" : String.valueOf(count));
            }

            // Failures are ignored, so the badge keeps whatever it showed before.
            @Override
            protected void onEror(Call call, int statusCode, String message) {
            }
        });
    }

    @OnClick({R.id.llytSearch, R.id.ivScan, R.id.rlytMessage, R.id.ivMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llytSearch:
                NavigationHelper.getInstance().startSearchActivity();
                break;
            case R.id.ivScan:
                NavigationHelper.getInstance().startCaptureActivity();
                break;
            case R.id.rlytMessage:
                // Logged-out users are sent to login instead of messages.
                if (AppEnter.isLogin()) {
                    NavigationHelper.getInstance().startMessageActivity();
                } else {
                    NavigationHelper.getInstance().startLoginActivity();
                }
                break;
            case R.id.ivMore:
                // 频道还没加载时不弹出
                if (pageBeans != null) {
                    // Drops down under the tab strip at full width, and a tap outside closes it.
                    sortPopWindow = new CommonPopupWindow.Builder(mContext)
                            .setView(R.layout.layout_sort_popupwindow)
                            .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setAnimationStyle(R.style.AnimDown)
                            .setViewOnclickListener(this)
                            .setOutsideTouchable(true)
                            .create();
                    sortPopWindow.showAsDropDown(slidingTab);
                }
                break;
        }
    }

    /**
     * 全部频道弹窗，当前频道为选中状态
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        // Runs with the inflated popup view while the popup is built, so pageBeans is already
        // loaded here.
        GridView gvPopupSort = view.findViewById(R.id.gvPopupSort);
        PopupSortAdapter adapter = new PopupSortAdapter(mContext, this);
        adapter.appendToList(pageBeans, true);
        // Marks the channel currently shown in the pager.
        adapter.setSelectPosition(viewpager.getCurrentItem());
        gvPopupSort.setAdapter(adapter);
    }

    @Override
    public void setChargeSelectListener(int position) {
        // The tab strip is bound to the pager, so this also changes the page.
        slidingTab.setCurrentTab(position);
        sortPopWindow.dismiss();
    }
}
