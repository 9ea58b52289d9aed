/*
 * Sets Chinese hint texts on the header and footer loading layouts of a pull-to-refresh
 * ScrollView. The constructors set nothing, so init must be called before the labels appear. init
 * also installs a pull listener that puts the footer back to its load-more labels whenever a pull
 * from the top starts.
 */
package com.mivevel.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 统一文案的下拉刷新/上拉加载ScrollView
 */
public class CommonPullToRefreshScrollView extends PullToRefreshScrollView {

    public CommonPullToRefreshScrollView(Context context) {
        super(context);
    }

    public CommonPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置头部和底部的提示文字
     */
    public void init() {
        // (true, false) addresses only the header layout; setLoadMoreLabels uses (false, true) for
        // the footer alone.
        ILoadingLayout start = getLoadingLayoutProxy(true, false);
        start.setPullLabel("下拉刷新");
        start.setRefreshingLabel("正在刷新...");
        start.setReleaseLabel("松开刷新");
        setLoadMoreLabels("上拉加载更多", "松开加载更多");
        // 下拉刷新后底部恢复可加载的提示
        setOnPullEventListener(new OnPullEventListener<ScrollView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, State state, Mode direction) {
                // Fires when a pull from the top reaches PULL_TO_REFRESH, so the footer shows the
                // load-more texts again whatever they were set to in between.
                if (direction == Mode.PULL_FROM_START && state == State.PULL_TO_REFRESH) {
                    setLoadMoreLabels("上拉加载更多", "松开加载更多");
                }
            }
        });
    }

    private void setLoadMoreLabels(String pull, String release) {
        ILoadingLayout end = getLoadingLayoutProxy(false, true);
        end.setPullLabel(pull);
        end.setRefreshingLabel("正在加载...");
        end.setReleaseLabel(release);
    }
}
