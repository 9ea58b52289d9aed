/*
 * Shows a paged, pull-to-refresh list of withdrawal records fetched from the server. A page
 * counter is shared by the refresh listener and the request callback. Pulling down clears the
 * adapter and resets the counter to 0, and pulling up requests the current counter. Each
 * successful response that has rows appends them and advances the counter.
 */
package com.mivevel.mall.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivevel.mall.R;
import com.mivevel.mall.adapter.OutMoneyRecordAdapter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.OutMoneyRecordBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OutMoneyRecordActivity extends BaseActivity {

    @BindView(R.id.lvRecord)
    PullToRefreshListView lvRecord;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    /**
     * Next page index to request, starting at 0; it changes only in the success callback and on
     * pull-down.
     */
    private int page;
    private OutMoneyRecordAdapter adapter;
    /**
     * Holds just the last page received; the adapter, not this list, accumulates the rows.
     */
    private List<OutMoneyRecordBean.RecordListBean> recordBeans;

    @Override
    protected int setLayout() {
        return R.layout.activity_out_money_record;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("提现记录");
        recordBeans = new ArrayList<>();
        adapter = new OutMoneyRecordAdapter(mContext);
        lvRecord.getRefreshableView().setAdapter(adapter);
        // BOTH enables pull-down, which reloads from page 0, and pull-up, which fetches the next
        // page.
        lvRecord.setMode(PullToRefreshBase.Mode.BOTH);
        lvRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                adapter.clear();
                page = 0;
                windowsDidloaded();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                windowsDidloaded();
            }
        });

    }

    @Override
    protected void windowsDidloaded() {
        // Sends token before userid, the reverse of the order queryAccount uses in the withdrawal
        // screen, and passes the page and page size as strings.
        RequestUtils.withDrawRecord(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), page + "", String.valueOf(Constant.PAGESIZE), new HttpCallBack<OutMoneyRecordBean>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, OutMoneyRecordBean outMoneyRecordBeans) {
                // On page 0 the adapter is cleared again. An empty first page shows the no-data
                // text and returns without advancing the counter, so the next pull retries page 0.
                if (page == 0) {
                    adapter.clear();
                    if (outMoneyRecordBeans == null || outMoneyRecordBeans.getRecordList().size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                        lvRecord.setVisibility(View.GONE);
                        lvRecord.onRefreshComplete();
                        return;
                    }
                }
                // The counter advances before the check below, so a later page that comes back
                // empty still moves it on by one, e.g. an empty page 2 leaves it at 3.
                page++;
                if (outMoneyRecordBeans != null && outMoneyRecordBeans.getRecordList().size() > 0) {
                    recordBeans = outMoneyRecordBeans.getRecordList();
                    tvNoData.setVisibility(View.GONE);
                    lvRecord.setVisibility(View.VISIBLE);
                    adapter.appendToList(recordBeans, false);
                    adapter.notifyDataSetChanged();
                    lvRecord.onRefreshComplete();
                } else {
                    // Ends the refresh for a page with no rows, as the error path below also does.
                    lvRecord.onRefreshNoMore();

                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
                lvRecord.onRefreshNoMore();
            }
        });
    }
}
