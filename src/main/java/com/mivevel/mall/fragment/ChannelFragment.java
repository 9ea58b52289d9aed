/*
 * Shows one shop channel: a banner and a list of sections from the main-page request, and below
 * them a goods grid loaded page by page. Pulling down reloads the sections and restarts the grid
 * from page 0, and pulling up asks for the next page. The shared page counter moves forward only
 * when a page arrives. For the channel whose id equals the stored first page id, replies are saved
 * to preferences and read back when there is no network. A banner tap looks up the tapped item in
 * ADItemList and opens a category, a goods detail or a web page, by the item's action type.
 */
package com.mivevel.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.mivevel.mall.R;
import com.mivevel.mall.adapter.GoodsListAdapter;
import com.mivevel.mall.adapter.HomePageItemAdapter;
import com.mivevel.mall.base.BaseFragment;
import com.mivevel.mall.bean.GoodsListBean;
import com.mivevel.mall.bean.HomeBean;
import com.mivevel.mall.bean.ItemBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.GlideImageLoader;
import com.mivevel.mall.utils.GsonUtil;
import com.mivevel.mall.utils.LogUtil;
import com.mivevel.mall.view.CommonPullToRefreshScrollView;
import com.mivevel.mall.view.CustomGridView;
import com.mivevel.mall.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChannelFragment extends BaseFragment implements OnBannerListener {

    @BindView(R.id.llytGoodsList)
    LinearLayout llytGoodsList;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.gvGoods)
    CustomGridView gvGoods;
    @BindView(R.id.listView)
    CustomListView listView;
    @BindView(R.id.scrollView)
    CommonPullToRefreshScrollView scrollView;

    private GoodsListAdapter homeGoodsAdapter;
    private List<GoodsListBean.GoodsBean> homeGoodsList;
    /**
     * Sections shown in listView: the last reply without its scroll-header entries, rebuilt on
     * each reply.
     */
    private List<HomeBean> listHomeBean = new ArrayList<>();
    private List<HomeBean> newHomeBean;
    /**
     * Items of the last scroll header that had items. Banner positions index into this list,
     * because the image list is built from it in the same order.
     */
    private List<ItemBean> ADItemList;
    /**
     * Number of the next goods page to request; 0 means the first page.
     */
    private int page;
    private String pageId;
    private HomePageItemAdapter pageItemAdapter;
    /**
     * Channel id whose data is cached for offline use, read once in initView.
     */
    private String firstPageId = "";

    @Override
    protected int setLayout() {
        return R.layout.fragment_channel;
    }

    @Override
    protected void initView(View v) {
        firstPageId = PreferencesHelper.find(Constant.FIRST_PAGE_ID, "");
        page = 0;
        // The fragment must be created with arguments holding pageId; with no arguments this line
        // throws a NullPointerException.
        pageId = getArguments().getString("pageId");
        initScrollView();
        pageItemAdapter = new HomePageItemAdapter(mContext);
        listView.setAdapter(pageItemAdapter);
        homeGoodsAdapter = new GoodsListAdapter(mContext);
        gvGoods.setAdapter(homeGoodsAdapter);
        gvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts items in homeGoodsAdapter, which holds every page appended since
                // the last pull-down.
                NavigationHelper.getInstance().startGoodDetailActivity(homeGoodsAdapter.getItem(position).getGoodsId());
            }
        });
        // The two requests are independent, and each one updates its own part of the screen when
        // its reply comes.
        requestMainPage();
        requestGoodsList();
    }

    @Override
    protected void windowsDidloaded() {

    }

    private void initScrollView() {
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        scrollView.init();
        // BOTH turns on pull-down, which reloads, and pull-up, which fetches the next page.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // Ends the pull indicator straight away; the goods reply later ends it again
                // through onRefreshComplete or onRefreshNoMore.
                scrollView.onRefreshComplete();
                requestMainPage();
                // Resetting page and clearing the grid before the request makes the reply become
                // page 0 of a fresh list, instead of being added after the old pages.
                page = 0;
                homeGoodsAdapter.clear();
                requestGoodsList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // page is left as the last success set it, so this asks for the page after the
                // last one received.
                requestGoodsList();
            }
        });
    }


    /**
     * Offline, only the first channel falls back to the cached goods list, once as its first page;
     * a pull for a later page finds no more. Other channels still send the request.
     */
    private void requestGoodsList() {
        if (!AppUtil.isNetworkAvailable() && firstPageId.equals(pageId)) {
            GoodsListBean goodsListBean = (GoodsListBean) PreferencesHelper.findObject(mContext, Constant.MAIN_PAGE_LIST);
            // Offline trace: at page 0 with a cached list, the list is shown and page becomes 1.
            // The next pull-up comes here with page 1, takes the else branch and ends in
            // onRefreshNoMore.
            if (goodsListBean != null && page == 0) {
                page++;
                getGoodsList(goodsListBean);
            } else {
                getGoodsList(null);
            }
        } else {
            RequestUtils.pageGoodsList(pageId, page, new HttpCallBack<GoodsListBean>(mContext) {
                @Override
                protected void onSuccess(Call call, Response response, GoodsListBean homeGoodsItemBeans) {
                    // page moves forward only here, so a failed request leaves it unchanged and
                    // the next pull-up asks for the same page again.
                    page++;
                    // Each successful page overwrites the cache, so the cache holds the last page
                    // loaded for this channel, not always page 0.
                    if (pageId.equals(firstPageId))
                        PreferencesHelper.saveObject(mContext, Constant.MAIN_PAGE_LIST, homeGoodsItemBeans);
                    getGoodsList(homeGoodsItemBeans);
                }

                @Override
                protected void onEror(Call call, int statusCode, String message) {
                    showToast(message);
                    if (scrollView != null) {
                        // A failed page ends the pull in the no-more state.
                        scrollView.onRefreshNoMore();
                    }
                }
            });
        }
    }

    private void getGoodsList(GoodsListBean homeGoodsItemBeans) {
        // A null bean (offline with no cached page) and an empty goods list both end the pull in
        // the no-more state.
        if (homeGoodsItemBeans != null && homeGoodsItemBeans.getGoodsList().size() > 0) {
            // Replies can arrive after the views are unbound, when llytGoodsList and scrollView
            // are null.
            if (llytGoodsList != null) {
                llytGoodsList.setVisibility(View.VISIBLE);
            }
            homeGoodsList = homeGoodsItemBeans.getGoodsList();
            // The page is added to what the adapter already holds; only the pull-down path clears
            // it.
            homeGoodsAdapter.appendToList(homeGoodsList, false);
            homeGoodsAdapter.notifyDataSetChanged();
            if (scrollView != null) {
                scrollView.onRefreshComplete();
            }
        } else {
            if (scrollView != null) {
                scrollView.onRefreshNoMore();
            }
        }
    }


    private void initAD() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // The banner takes the full display width and half of it as height; for example, 1080 px
        // wide gives 1080 by 540.
        int width = wm.getDefaultDisplay().getWidth();
        banner.setLayoutParams(new LinearLayout.LayoutParams(width, width / 2));
        //设置图片加载器
        banner.setDelayTime(5000);
        // The fragment itself takes taps through OnBannerClick.
        banner.setImageLoader(new GlideImageLoader())
                .setOnBannerListener(this);


    }


    private void requestMainPage() {
        // Offline on the first channel, the cached sections are shown. With nothing cached, the
        // screen keeps whatever it already shows.
        if (!AppUtil.isNetworkAvailable() && firstPageId.equals(pageId)) {
            // The cast is unchecked; the object is whatever the success path saved under
            // MAIN_PAGE_DATA.
            List<HomeBean> homeBeans = (List<HomeBean>) PreferencesHelper.findObject(mContext, Constant.MAIN_PAGE_DATA);
            if (homeBeans != null) {
                getHomeData(homeBeans);
            }
        } else {
            RequestUtils.mainPage(pageId, new HttpCallBack<List<HomeBean>>(getActivity()) {
                @Override
                protected void onSuccess(Call call, Response response, List<HomeBean> result) {
                    // A null or empty reply, or one that arrives after the views are unbound, keeps
                    // the current banner and list, and it is not cached.
                    if (result != null && result.size() > 0 && banner != null) {
                        //保存轮播图和按钮
                        if (pageId.equals(firstPageId))
                            PreferencesHelper.saveObject(mContext, Constant.MAIN_PAGE_DATA, result);
                        getHomeData(result);
                    }
                }

                @Override
                protected void onEror(Call call, int statusCode, String message) {
                    // A failed request only shows the message; the banner and sections keep their
                    // current content.
                    showToast(message);
                }
            });
        }

    }

    /**
     * Every scroll-header section sets up the banner and is left out of the section list, and all
     * other sections go to listView in reply order. Example: a reply of [header, grid, header]
     * leaves [grid] for the list, and the second header has the last say on the banner.
     */
    private void getHomeData(List<HomeBean> result) {
        newHomeBean = result;
        // listHomeBean is a copy, so removing a header from it leaves result, which the loop
        // indexes, whole.
        listHomeBean = new ArrayList<>(result);
        for (int i = 0; i < result.size(); i++) {
            if (newHomeBean.get(i).getComponentType().equals("COMPONENT_TYPE_SCROLL_HEADER")) {
                // initAD runs again for each header; it only sets size, delay, loader and
                // listener.
                initAD();
                if (newHomeBean.get(i).getItems().size() > 0) {
                    // The items are written back to JSON and parsed as ItemBean, so ADItemList
                    // holds ItemBean objects whatever type getItems returns.
                    String jsonStr = new Gson().toJson(newHomeBean.get(i).getItems());
                    LogUtil.e("jsonStr", jsonStr);
                    ADItemList = GsonUtil.json2List(jsonStr, ItemBean.class);
                    List<String> imgList = new ArrayList<>();
                    if (ADItemList != null && ADItemList.size() > 0) {
                        // The banner is made visible only when at least one item parsed. Otherwise
                        // imgList stays empty and is still passed to the banner.
                        banner.setVisibility(View.VISIBLE);
                        for (int j = 0; j < ADItemList.size(); j++) {
                            imgList.add(ADItemList.get(j).getItemImgUrl());
                        }
                    }
                    banner.setImages(imgList).start();


                } else {
                    // A header with no items hides the banner and leaves ADItemList as an earlier
                    // header set it.
                    banner.setVisibility(View.GONE);
                }
                // remove(Object) drops the first entry of the copy that equals this header.
                listHomeBean.remove(result.get(i));
            }
        }
        pageItemAdapter.appendToList(listHomeBean, true);
        pageItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnBannerClick(int position) {
        scrollBarfunction(position);

    }



    private void scrollBarfunction(int position) {
        // An item with no action value does nothing on tap, whatever its action type.
        if (TextUtils.isEmpty(ADItemList.get(position).getActionValue()))
            return;
        // The action type picks the target: a tag id opens the sort list, a goods id opens its
        // detail page, and a URL goes to startWebActivity. Any other type does nothing.
        if (ADItemList.get(position).getActionType().equals(Constant.ACTION_TYPE_TAGID)) {
            if (!AbStrUtil.isEmpty(ADItemList.get(position).getActionValue())) {
                NavigationHelper.getInstance().startSortListActivity(ADItemList.get(position).getActionValue());
            }
        }
        if (ADItemList.get(position).getActionType().equals(Constant.ACTION_TYPE_GOODSID)) {
            NavigationHelper.getInstance().startGoodDetailActivity(ADItemList.get(position).getActionValue());
        }
        if (ADItemList.get(position).getActionType().equals(Constant.ACTION_TYPE_URL)) {
            startWebActivity(ADItemList.get(position).getActionValue());
        }
    }

    /**
     * Opens url in the app that handles a VIEW intent for it; if no app does, startActivity throws
     * ActivityNotFoundException.
     */
    public void startWebActivity(String url) {
        if (AbStrUtil.isEmpty(url)) {
            return;
        }
        // Only strings starting with "http" or "www" open a VIEW intent; anything else is dropped.
        // A "www" address gets the "http://" scheme, without which no browser takes it.
        if (url.startsWith("http") || url.startsWith("www")) {
            Intent i = new Intent();
            i.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url.startsWith("www") ? "http://" + url : url);
            i.setData(content_url);
            startActivity(i);
        }
    }
}
