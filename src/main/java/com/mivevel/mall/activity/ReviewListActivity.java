/*
 * Shows the paged review list for one goods item, taking goodsId, a positive-review percentage
 * (scale) and starSum for the rating bar from the intent. onResume and every radio change reset
 * page to 0 and call requestReview with the current type, while a pull-up loads the next page. The
 * callback advances page, clears reviewBeanList on the first page and appends later pages,
 * switching between tvNoData and rlytReview.
 */
package com.mivevel.mall.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mivevel.mall.R;
import com.mivevel.mall.adapter.ReviewRecycleAdapter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.ReviewListBean;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.view.CommonPullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ReviewListActivity extends BaseActivity {
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tvReviewLevel)
    TextView tvReviewLevel;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rvReview)
    RecyclerView rvReview;
    @BindView(R.id.scrollView)
    CommonPullToRefreshScrollView scrollView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.rbAll)
    RadioButton rbAll;
    @BindView(R.id.rbHasImg)
    RadioButton rbHasImg;
    @BindView(R.id.rlytReview)
    RelativeLayout rlytReview;
    private String goodsId;
    /**
     * page is the index of the next page to request and restarts at 0 on each reload.
     */
    private int scale, page, starSum;
    /**
     * 0 when rbAll is checked, 1 for any other button; it is sent to the server with each request.
     */
    private int type;
    private List<ReviewListBean.CommentListBean> reviewBeanList;
    private ReviewRecycleAdapter rvAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_review_list;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("评论");
        goodsId = getIntent().getStringExtra("goodsId");
        scale = getIntent().getIntExtra("scale", 0);
        starSum = getIntent().getIntExtra("starSum", 0);
        reviewBeanList = new ArrayList<>();
        tvReviewLevel.setText(scale + "%好评");
        ratingBar.setRating(starSum);
        rvReview.setLayoutManager(new LinearLayoutManager(this));
        rvAdapter = new ReviewRecycleAdapter(this, reviewBeanList);
        rvReview.setAdapter(rvAdapter);
        // Turning off nested scrolling lets the outer pull-to-refresh scroll view do the
        // scrolling.
        rvReview.setNestedScrollingEnabled(false);
        initScrollView();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGrp, int checkId) {
                if (checkId == R.id.rbAll) {
                    type = 0;
                } else {
                    type = 1;
                }
                // A new filter starts again from the first page.
                page = 0;
                requestReview(type);
            }
        });
    }

    @Override
    protected void windowsDidloaded() {

    }

    private void initScrollView() {
        scrollView.init();
        // Only pull-up is enabled; reloading from the start happens through onResume or a filter
        // change.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // page is not reset here, so each pull-up asks for the page after the last one
                // received.
                requestReview(type);
            }
        });
    }

    private void requestReview(int type) {
        RequestUtils.reviewList(goodsId, type, page, new HttpCallBack<ReviewListBean>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, ReviewListBean recordBeans) {
                // Trace: the first response comes back with page 0, which becomes 1 and clears the
                // list; the next pull-up asks for page 1, which becomes 2 and is appended.
                if (page == 0) {
                    rvReview.removeAllViews();
                    if (recordBeans == null || recordBeans.getCommentList() == null || recordBeans.getCommentList().size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                        rlytReview.setVisibility(View.GONE);
                        return;
                    }
                }
                // page also advances when a later page comes back empty.
                page++;
                if (recordBeans != null && recordBeans.getCommentList() != null && recordBeans.getCommentList().size() > 0) {
                    // The first page replaces what the adapter showed; later pages are added below.
                    if (page == 1) {
                        reviewBeanList.clear();
                    }
                    reviewBeanList.addAll(recordBeans.getCommentList());
                    tvNoData.setVisibility(View.GONE);
                    rlytReview.setVisibility(View.VISIBLE);
                    rvAdapter.setValueList(reviewBeanList);
                    rvAdapter.notifyDataSetChanged();
                    scrollView.onRefreshComplete();
                } else {
                    // A later empty page stops further pull-up loading.
                    scrollView.onRefreshNoMore();
                }

            }

            @Override
            protected void onEror(Call call, int errorCode, String msg) {
                // Errors also stop loading and show the server message.
                scrollView.onRefreshNoMore();
                showToast(msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the current filter from the first page.
        page = 0;
        requestReview(type);
    }
}
