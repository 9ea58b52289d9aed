/*
 * Shows the goods of one category in a paged grid inside a pull-to-refresh scroll view. initView
 * reads the category id and name from the arguments. windowsDidloaded sends one
 * RequestUtils.getGoodsList request for the current page, and both pull gestures call it. The page
 * field is read when the response arrives and decides whether the adapter is replaced or extended.
 * page is incremented after a non-empty first page and after any later page.
 */
package com.mivevel.mall.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mivevel.mall.R;
import com.mivevel.mall.adapter.GoodsListAdapter;
import com.mivevel.mall.base.BaseFragment;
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

public class SortListFragment extends BaseFragment {

    private GoodsListAdapter adapter;
    /**
     * Next page to request; set to 0 in initView and on pull-down, incremented in onSuccess.
     */
    private int page;

    @BindView(R.id.scrollView)
    CommonPullToRefreshScrollView scrollView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvSortName)
    TextView tvSortName;
    private GoodsListBean.PageBean pageBean;
    @BindView(R.id.gridView)
    CustomGridView gridView;
    /**
     * Holds only the most recent page; the adapter keeps all loaded goods.
     */
    private List<GoodsListBean.GoodsBean> goodsList;
    private String catId="";
    private String catName;

    @Override
    protected int setLayout() {
        return R.layout.fragment_sort_list;
    }

    @Override
    protected void initView(View v) {
        page = 0;
        initScrollView();

        // Overwrites the empty default with whatever the arguments hold, possibly null.
        catId=getArguments().getString("catId");
        catName = getArguments().getString("catName");
        if (catName != null) {
            tvSortName.setText(catName);//后台数据有的话就显示出来
            tvSortName.setVisibility(View.VISIBLE);
        } else {
            tvSortName.setVisibility(View.GONE);
        }

        goodsList = new ArrayList<>();
        adapter = new GoodsListAdapter(mContext);
        gridView.setAdapter(adapter);
    }

    private void initScrollView() {
        scrollView.init();
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // The grid is emptied immediately; onSuccess clears it again for page 0 before
                // adding the new goods.
                page = 0;
                adapter.clear();
                windowsDidloaded();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                windowsDidloaded();
            }
        });
    }

    @Override
    protected void windowsDidloaded() {
        // Only the category and paging are sent; the three other parameters go as empty strings
        // and both numbers as decimal strings.
        RequestUtils.getGoodsList(catId, "", "", "",
                page + "", Constant.PAGESIZE + "", new HttpCallBack<GoodsListBean>(mContext) {
                    @Override
                    protected void onSuccess(Call call, Response response, GoodsListBean goodsListBean) {

                        // Uses the field's value when the reply arrives; for page 0 the previous
                        // goods are dropped first.
                        if (page == 0) {
                            adapter.clear();
                            if (goodsListBean == null || goodsListBean.getGoodsList() == null
                                    || goodsListBean.getGoodsList().size() == 0) {
                                if (tvNoData != null) {
                                    tvNoData.setVisibility(View.VISIBLE);
                                }
                                if (gridView != null) {
                                    gridView.setVisibility(View.GONE);
                                }
                                // An empty first page ends a running refresh and returns without
                                // advancing page, so the next pull starts at 0 again.
                                if (scrollView.isRefreshing()) {
                                    scrollView.onRefreshComplete();
                                }
                                return;
                            }
                        }
                        // Example: page 0 returning 20 goods makes page 1; a reply to page 1 with
                        // no goods still makes page 2 and calls onRefreshNoMore.
                        page++;//每次加载都要请求加一次一次
                        if (goodsListBean != null && goodsListBean.getGoodsList() != null
                                && goodsListBean.getGoodsList().size() > 0) {
                            goodsList = goodsListBean.getGoodsList();
                            if (tvNoData != null) {
                                tvNoData.setVisibility(View.GONE);
                            }
                            if (gridView != null) {
                                gridView.setVisibility(View.VISIBLE);
                            }
                            adapter.appendToList(goodsList, false);
                            adapter.notifyDataSetChanged();
                            if (scrollView != null) {
                                scrollView.onRefreshComplete();
                            }
                        } else {
                            if (scrollView != null) {
                                scrollView.onRefreshNoMore();
                            }
                        }

                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        // Failure leaves page as it was, so the next pull-up repeats the same
                        // request.
                        showToast(message);
                        if (scrollView != null) {
                            scrollView.onRefreshNoMore();
                        }
                    }
                });
    }
}
