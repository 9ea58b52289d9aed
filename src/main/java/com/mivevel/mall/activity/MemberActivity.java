/*
 * Shows the user's members in a pull-to-refresh list that loads page by page. page holds the next
 * page to fetch. Pulling down resets it to 0 and reloads; pulling up fetches the current value,
 * and each non-empty reply appends its rows and advances it. When the no-network panel is showing,
 * a restored connection or the retry button hides it and fetches again.
 */
package com.mivevel.mall.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivevel.mall.R;
import com.mivevel.mall.adapter.MemberAdapter;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.MemberBean;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MemberActivity extends BaseActivity {

    @BindView(R.id.lvMember)
    PullToRefreshListView lvMember;
    private MemberAdapter adapter;
    /**
     * Next page to request, sent as a string; it starts at 0 and only pull-down resets it.
     */
    private int page;
    private List<MemberBean.MemberListBean> listBeanList;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llytContent)
    LinearLayout llytContent;
    @BindView(R.id.rlytNoNetwork)
    RelativeLayout rlytNoNetwork;

    @Override
    protected int setLayout() {
        return R.layout.activity_member;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("我的成员");
        adapter = new MemberAdapter(mContext);
        lvMember.setAdapter(adapter);
        // BOTH enables pull-down to reload from the start and pull-up to load more.
        lvMember.setMode(PullToRefreshBase.Mode.BOTH);
        lvMember.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                requestMember();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestMember();
            }
        });
    }

    @Override
    protected void windowsDidloaded() {
    }

    private void requestMember() {
        RequestUtils.memberList(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), String.valueOf(page), "",
                new HttpCallBack<MemberBean>(mContext) {
                    @Override
                    protected void onSuccess(Call call, Response response, MemberBean result) {
                        // For page 0 the old rows are cleared first. An empty first page shows the
                        // no-data text, ends the refresh and returns before page++, so the next
                        // pull-up asks for page 0 again.
                        if (page == 0) {
                            adapter.clear();
                            if (result.getMemberList()==null ||result.getMemberList().size()==0 ) {
                                if (tvNoData != null) {
                                    tvNoData.setVisibility(View.VISIBLE);
                                }
                                if (lvMember != null) {
                                    lvMember.setVisibility(View.GONE);
                                    lvMember.onRefreshComplete();
                                }
                                return;
                            }
                        }
                        page++;

                        // Example: a pull-up with page 1 that returns 10 rows leaves page at 2 and
                        // appends the rows. If page 2 then comes back empty, page still moves to 3
                        // and the list calls onRefreshNoMore.
                        if (result != null && result.getMemberList() != null && result.getMemberList().size() > 0) {
                            listBeanList = result.getMemberList();
                            if (tvNoData != null) {
                                tvNoData.setVisibility(View.GONE);
                            }
                            if (lvMember != null) {
                                lvMember.setVisibility(View.VISIBLE);
                                adapter.appendToList(listBeanList, false);
                                adapter.notifyDataSetChanged();
                                lvMember.onRefreshComplete();
                            }
                        } else {
                            if (lvMember != null) {
                                lvMember.onRefreshNoMore();
                            }
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        // On failure the server message is shown and the list ends its refresh as
                        // having no more data.
                        showToast(message);
                        if (lvMember != null) {
                            lvMember.onRefreshNoMore();
                        }
                    }
                });
    }

    @Override
    public void onNetChange(boolean connect) {
        // Acts only while the no-network panel is up; on reconnect it reloads the current page,
        // which is not reset to 0.
        if (isNoNetworkVisiable) {
            if (connect) {
                rlytNoNetwork.setVisibility(View.GONE);
                isNoNetworkVisiable = false;
                llytContent.setVisibility(View.VISIBLE);
                requestMember();
            } else {
                showToast(getString(R.string.check_network));
                rlytNoNetwork.setVisibility(View.VISIBLE);
                isNoNetworkVisiable = true;
                llytContent.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.btnSetNetwork)
    public void onViewClicked() {
        // The retry button reruns the same check with the stored network flag; while that flag
        // says offline it only repeats the toast and keeps the panel.
        onNetChange(AppEnter.isAvaliableNetwork);
    }
}
