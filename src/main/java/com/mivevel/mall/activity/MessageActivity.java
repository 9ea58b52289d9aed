/*
 * Shows the user's messages in a pull-to-refresh list. Pull-down reloads from the first page and
 * pull-up appends the next one. Both gestures and the first window load go through requestMessage,
 * which sends the current page number and Constant.PAGESIZE. The callback then replaces or appends
 * adapter data. The page field is the only state shared between the listeners and the callback,
 * and it moves forward only after a non-empty reply.
 */
package com.mivevel.mall.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivevel.mall.R;
import com.mivevel.mall.adapter.MessageAdapter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.MessageBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消息列表，下拉刷新、上拉加载下一页
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.lvMessage)
    PullToRefreshListView lvMessage;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    private MessageAdapter adapter;
    /**
     * 下一次请求的页码，从0开始
     */
    private int page;

    @Override
    protected int setLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("消息");
        adapter = new MessageAdapter(mContext);
        lvMessage.setAdapter(adapter);
        // BOTH turns on pull-down and pull-up, which map to the two OnRefreshListener2 callbacks
        // below.
        lvMessage.setMode(PullToRefreshBase.Mode.BOTH);
        lvMessage.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                requestMessage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up sends page as it stands, because the last non-empty reply has already
                // advanced it.
                requestMessage();
            }
        });
    }

    @Override
    protected void windowsDidloaded() {
        requestMessage();
    }

    private void requestMessage() {
        RequestUtils.getMessage(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), String.valueOf(page), String.valueOf(Constant.PAGESIZE), new HttpCallBack<MessageBean>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, MessageBean result) {
                // The reply arrives asynchronously, so the code skips all view updates if the list
                // reference is gone by then.
                if (lvMessage == null) {
                    return;
                }
                // The refresh indicator stops before any branching, so it ends for empty and
                // non-empty replies alike.
                lvMessage.onRefreshComplete();
                // 第0页替换原有数据，空的第0页显示暂无数据
                if (page == 0) {
                    // Visibility is worked out again on every page-0 reply, so a reply with items
                    // hides the no-data text left by an earlier empty reply.
                    adapter.clear();
                    boolean empty = result == null || result.getMessageList() == null || result.getMessageList().size() == 0;
                    tvNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
                    lvMessage.setVisibility(empty ? View.GONE : View.VISIBLE);
                }
                if (result != null && result.getMessageList() != null && result.getMessageList().size() > 0) {
                    // Trace: page 0 returns 10 items, page becomes 1 and the next pull-up asks for
                    // page 1. If that reply is empty, page stays 1 and the toast below fires. An
                    // empty page 0 shows no toast because page is still 0.
                    page++;
                    adapter.appendToList(result.getMessageList(), false);
                    adapter.notifyDataSetChanged();
                } else if (page > 0) {
                    showToast("没有更多消息了");
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
                if (lvMessage != null) {
                    lvMessage.onRefreshComplete();
                }
            }
        });
    }
}
