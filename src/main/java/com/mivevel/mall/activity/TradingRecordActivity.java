/*
 * Paged list of trading records backed by valueList and TradingRecordAdapter. queryTrans requests
 * page number page with Constant.PAGESIZE rows through RequestUtils.queryTrans. It appends any
 * non-empty result and then advances page, so the call from windowsDidloaded loads page 0 and
 * later calls load the following pages. A scroll listener calls queryTrans again when scrolling
 * stops with the last loaded row visible. The adapter created in initView must exist before a
 * response arrives, because onSuccess notifies it.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.mivevel.mall.R;
import com.mivevel.mall.adapter.TradingRecordAdapter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.TradingRecordBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能描述：交易记录
 */
public class TradingRecordActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.no_data)
    TextView noDataTV;
    private TradingRecordAdapter tradingRecordAdapter;
    /**
     * The adapter holds this same list object, so rows appended here appear after
     * notifyDataSetChanged without passing a new list.
     */
    private List<TradingRecordBean> valueList = new ArrayList<>();
    /**
     * Index of the next page to request, starting at 0. It advances only when a page returns at
     * least one record, so an empty or failed page is asked for again with the same number.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("交易记录");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_tradingrecord;
    }

    @Override
    public void initView() {
        tradingRecordAdapter = new TradingRecordAdapter(valueList, this);
        listView.setAdapter(tradingRecordAdapter);
        // 滑到底部时加载下一页
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: after two full pages, valueList.size() - 1 is 2 × PAGESIZE - 1, and
                // stopping with that row visible requests page 2.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == valueList.size() - 1) {
                    queryTrans();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void windowsDidloaded() {
        queryTrans();
    }

    private void queryTrans() {
        RequestUtils.queryTrans(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), page + "", String.valueOf(Constant.PAGESIZE), new HttpCallBack<List<TradingRecordBean>>(this) {
            @Override
            protected void onSuccess(Call call, Response response, List<TradingRecordBean> result) {
                // A null or empty result leaves page and the list unchanged, so reaching the end
                // only means the list stops growing.
                if (result != null && result.size() > 0) {
                    page++;
                    valueList.addAll(result);
                    tradingRecordAdapter.notifyDataSetChanged();
                }
                // This runs on every success, including empty pages, so an empty first response
                // shows the no-data text, and it hides once any row is loaded.
                noDataTV.setVisibility(valueList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                // On failure neither page nor valueList changes, so the next stop at the bottom
                // retries the same page.
                showToast(message);
            }
        });
    }

}
