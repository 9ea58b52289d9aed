/*
 * Shows the user's reward balance, total reward and a paged list of reward records, with links to
 * withdrawal, detail, rule and member screens. Data loads only through onNetChange: when
 * isNoNetworkVisiable is set and the network is connected, it hides the no-network layout, resets
 * page and calls both requestReward and requestRecord. onResume sets that flag again, so the next
 * connected callback reloads, and tvSetNetwork retries with AppEnter.isAvaliableNetwork. Pull-down
 * reloads records from page 0 and pull-up fetches the next page.
 */
package com.mivevel.mall.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mivevel.mall.R;
import com.mivevel.mall.adapter.AwardRecordAdapter;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.AwardRecordBean;
import com.mivevel.mall.bean.RewardBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.view.CommonPullToRefreshScrollView;
import com.mivevel.mall.view.CustomListView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RewardActivity extends BaseActivity {

    @BindView(R.id.llytContent)
    LinearLayout llytContent;
    @BindView(R.id.tvRewardSum)
    TextView tvRewardSum;
    @BindView(R.id.tvAllRewardSum)
    TextView tvAllRewardSum;
    @BindView(R.id.lvRecord)
    CustomListView lvReward;
    @BindView(R.id.scrollView)
    CommonPullToRefreshScrollView scrollView;
    @BindView(R.id.rlytNoNetwork)
    RelativeLayout rlytNoNetwork;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.withDraw)
    TextView withDraw;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvRule)
    TextView tvRule;
    @BindView(R.id.tvMyMember)
    TextView tvMyMember;
    /**
     * Holds only the most recent page; the adapter keeps the full list.
     */
    private List<AwardRecordBean.AwardListBean> recordBeanList;
    private AwardRecordAdapter recordAdapter;
    /**
     * Index of the next record page to request.
     */
    private int page = 0;
    /**
     * Null until queryAccount succeeds; until then the withdraw click is ignored.
     */
    private RewardBean rewardBean;

    @Override
    protected int setLayout() {
        return R.layout.activity_reward;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("我的积分");
        recordAdapter = new AwardRecordAdapter(this);
        lvReward.setAdapter(recordAdapter);
        initScrollView();

    }

    private void initScrollView() {
        scrollView.init();
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down reloads the records only; the balance totals are refreshed only
                // through onNetChange.
                page = 0;
                requestRecord();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestRecord();
            }
        });
    }

    @Override
    protected void windowsDidloaded() {

    }

    @OnClick({R.id.withDraw, R.id.tvDetail, R.id.tvRule, R.id.tvMyMember})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.withDraw:
                if (rewardBean != null) {
                    // The withdrawal screen receives the balance from the last account result.
                    NavigationHelper.getInstance().startOutRewardActivity(rewardBean.getAwardBalance());
                }
                break;
            case R.id.tvDetail:
                NavigationHelper.getInstance().startOutMoneyRecordActivity();
                break;
            case R.id.tvRule:
                NavigationHelper.getInstance().startAwardRuleActivity();
                break;
            case R.id.tvMyMember:
                NavigationHelper.getInstance().startMemberActivity();
                break;
        }
    }

    private void requestReward() {
        RequestUtils.queryAccount(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), new HttpCallBack<RewardBean>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, RewardBean result) {
                if (result != null) {
                    rewardBean = result;
                    // Both amounts go through AbStrUtil.formatDoubleToString before display.
                    tvRewardSum.setText(AbStrUtil.formatDoubleToString(rewardBean.getAwardBalance()));
                    tvAllRewardSum.setText(AbStrUtil.formatDoubleToString(rewardBean.getAwardAmount()));
                }
            }

            @Override
            protected void onEror(Call call, int errorCode, String msg) {
                showToast(msg);
            }
        });
    }

    private void requestRecord() {
        // page and Constant.PAGESIZE are sent as strings.
        RequestUtils.awardRecord(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), "" + page, Constant.PAGESIZE + "", new HttpCallBack<AwardRecordBean>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, AwardRecordBean recordBeans) {
                // Page 0 clears the adapter so refreshed records are not appended after the old
                // ones. An empty first page hides the scroll view, shows tvNoData and ends the refresh.
                if (page == 0) {
                    recordAdapter.clear();
                    if (recordBeans == null || recordBeans.getAwardList() == null || recordBeans.getAwardList().size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                        scrollView.onRefreshComplete();
                        return;
                    }
                }
                // Trace: a refresh sends page 0, which becomes 1, so the next pull-up asks for
                // page 1 and its records are appended.
                page++;
                if (recordBeans != null && recordBeans.getAwardList() != null && recordBeans.getAwardList().size() > 0) {
                    recordBeanList = recordBeans.getAwardList();
                    tvNoData.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    recordAdapter.appendToList(recordBeanList, false);
                    recordAdapter.notifyDataSetChanged();
                    scrollView.onRefreshComplete();
                } else {
                    // A later empty page stops further pull-up loading.
                    scrollView.onRefreshNoMore();
                }
            }

            @Override
            protected void onEror(Call call, int errorCode, String msg) {
                showToast(msg);
                // Errors show the message and also stop pull-up loading.
                scrollView.onRefreshNoMore();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the flag on every resume lets the next connected onNetChange reload both
        // requests.
        isNoNetworkVisiable = true;
    }

    @Override
    public void onNetChange(boolean isConnect) {
        super.onNetChange(isConnect);
        // Once the content is shown the flag is false, and connectivity changes are ignored until
        // onResume or a disconnect sets it again.
        if (isNoNetworkVisiable) {
            if (isConnect) {
                rlytNoNetwork.setVisibility(View.GONE);
                isNoNetworkVisiable = false;
                llytContent.setVisibility(View.VISIBLE);
                page = 0;
                requestReward();
                requestRecord();
            } else {
                showToast(getString(R.string.check_network));
                rlytNoNetwork.setVisibility(View.VISIBLE);
                // A disconnect hides the content and sets the flag, so reconnecting reloads
                // everything from page 0.
                isNoNetworkVisiable = true;
                llytContent.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.tvSetNetwork)
    public void onViewClicked() {
        // Retries with the app's stored network state rather than checking the connection again.
        onNetChange(AppEnter.isAvaliableNetwork);
    }
}
