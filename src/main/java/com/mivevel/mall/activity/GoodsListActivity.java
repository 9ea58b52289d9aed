/*
 * Shows one category's goods in a grid that pages through server results as the user pulls the
 * scroll view. A pull down, a search tap or a returning network connection resets the page
 * counter, clears the adapter and calls updateData. That request carries the current category,
 * keyword and page. The success callback appends each nonempty page to the adapter and advances
 * the counter, so the next pull up asks for the following page. An empty page or an error ends the
 * pull in the no-more state.
 */
package com.mivevel.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mivevel.mall.R;
import com.mivevel.mall.adapter.GoodsListAdapter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.GoodsListBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.view.CommonPullToRefreshScrollView;
import com.mivevel.mall.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsListActivity extends BaseActivity {

    @BindView(R.id.scrollView)
    CommonPullToRefreshScrollView scrollView;
    @BindView(R.id.gridView)
    CustomGridView gridView;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.rlytNoNetwork)
    RelativeLayout rlytNoNetwork;
    /**
     * Category read from the launching intent's "catId" extra in initView; it stays fixed for
     * every request, while keyword and page change.
     */
    private String catId = "";
    private GoodsListAdapter adapter;
    private List<GoodsListBean.GoodsBean> goodsList;
    private GoodsListBean.PageBean pageBean;
    /**
     * Zero-based page index sent with each request; onSuccess increments it only after a reply,
     * e.g. 0 to 1 after the first page, so the next pull up requests page 1.
     */
    private int page = 0;
    private String keyWord = "";
    private int lastPage = -1;

    @Override
    protected int setLayout() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void initView() {
        initScrollView();
        catId = getIntent().getStringExtra("catId");
        goodsList = new ArrayList<>();
        adapter = new GoodsListAdapter(mContext);

        gridView.setAdapter(adapter);
    }

    private void initScrollView() {
        scrollView.init();
        // BOTH enables pull down to reload from page 0 and pull up to fetch the next page.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 0;
                // Clearing here empties the grid at once; onSuccess clears again while page is 0,
                // before the reply's goods are added.
                adapter.clear();
                updateData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                updateData();
            }

        });

    }

    private void updateData() {
        RequestUtils.getGoodsList(catId, "", "", keyWord, page + "", Constant.PAGESIZE + "", new HttpCallBack<GoodsListBean>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, GoodsListBean goodsListBean) {
                // On a reload, an empty or null goods list leaves the grid empty, ends the refresh
                // and returns before the page counter moves.
                if (page == 0) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    if (goodsListBean == null || goodsListBean.getGoodsList() == null || goodsListBean.getGoodsList().size() == 0) {
                        if (scrollView != null) {
                            scrollView.onRefreshComplete();
                        }
                        return;
                    }
                }
                // The counter moves before the emptiness check, so an empty later page still
                // advances it; e.g. page 3 returns nothing, page becomes 4 and the scroll view
                // shows no more.
                page++;
                if (goodsListBean == null || goodsListBean.getGoodsList() == null || goodsListBean.getGoodsList().size() <= 0) {
                    if (scrollView != null) {
                        scrollView.onRefreshNoMore();
                    }

                    return;
                }
                goodsList = goodsListBean.getGoodsList();
                // New items go after those already in the adapter, so the grid grows by one page
                // per pull up.
                adapter.appendToList(goodsList, false);
                adapter.notifyDataSetChanged();
                if (scrollView != null) {
                    scrollView.onRefreshComplete();
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                if (scrollView != null) {
                    // A failed request ends the pull in the no-more state rather than the normal
                    // complete state, and page is left as it was.
                    scrollView.onRefreshNoMore();
                }
            }
        });
    }

    @Override
    protected void windowsDidloaded() {

    }


    @Override
    public void onNetChange(boolean isEnable) {
        super.onNetChange(isEnable);
        // Acts only while the no-network layout is showing; on reconnect it swaps back to the
        // scroll view and requests the current page again.
        if (isNoNetworkVisiable) {
            if (isEnable) {
                rlytNoNetwork.setVisibility(View.GONE);
                isNoNetworkVisiable = false;
                scrollView.setVisibility(View.VISIBLE);
                updateData();
            } else {
                showToast(getString(R.string.check_network));
                rlytNoNetwork.setVisibility(View.VISIBLE);
                isNoNetworkVisiable = true;
                scrollView.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.tvSearch)
    public void onViewClicked() {
        // 在本分类中按关键词重新查询
        keyWord = etSearch.getText().toString().trim();
        // Resetting to page 0 makes onSuccess replace rather than append, so results for the new
        // keyword start from the first page; an empty keyword after trimming is sent as is.
        page = 0;
        adapter.clear();
        updateData();
    }
}
