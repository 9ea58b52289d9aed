/*
 * Shows the user's favourite goods in a pull-up-to-load list, pages through them from the server,
 * and lets the user enter an edit mode to tick items and delete them in one batch. requestData
 * fills the adapter page by page using the page counter. The title bar's right button toggles edit
 * mode, and the bottom bar's select-all and delete buttons act on the adapter's items. The labels
 * on the right button and on tvSelect double as state: the handlers compare them with fixed
 * strings to decide what to do. A successful batch delete resets page to 0 and reloads from the
 * first page.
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
import com.mivevel.mall.adapter.HomeSingleGoodsAdapter;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.GoodsListBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.dialog.CommonDialog;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the adapter's CheckListener so that ticking a single row can keep the select-all
 * label in step with the rows.
 */
public class CollectActivity extends BaseActivity implements HomeSingleGoodsAdapter.CheckListener {

    @BindView(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.rlytNoNetwork)
    RelativeLayout rlytNoNetwork;
    @BindView(R.id.llytContent)
    LinearLayout llytContent;
    @BindView(R.id.tvSelect)
    TextView tvSelect;
    @BindView(R.id.llytBottom)
    LinearLayout llytBottom;

    private HomeSingleGoodsAdapter homeGoodsAdapter;

    /**
     * Zero-based index of the next page to request. requestData increments it on every successful
     * response except an empty first page, and deleteFav resets it to 0.
     */
    private int page = 0;

    /**
     * Holds only the page most recently received; the accumulated items live in the adapter.
     */
    private List<GoodsListBean.GoodsBean> homeGoodsList;
    /**
     * True while the list is in selection mode. It stops requestData from resetting the right
     * button to "编辑" while the button must read "取消".
     */
    private boolean isEdit;
    private String type = "";

    @Override
    protected int setLayout() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("我的收藏");

        homeGoodsAdapter = new HomeSingleGoodsAdapter(mContext, this, true);

        // Only a pull-up triggers a load, so the list pages forward; there is no pull-down reload
        // of page 0.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        refreshListView.getRefreshableView().setAdapter(homeGoodsAdapter);

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }
        });
        getTitleDelegate().setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label is the mode state. "编辑" (edit) enters selection mode and "取消"
                // (cancel) leaves it. Any other label does nothing, including the empty one set
                // when the list is empty.
                if ("编辑".equals(getTitleDelegate().getRightText())) {
                    isEdit = true;
                    // The adapter gets type "1" in edit mode and "" otherwise;
                    // notifyDataSetChanged makes the rows redraw with the new type.
                    homeGoodsAdapter.setType("1");
                    homeGoodsAdapter.notifyDataSetChanged();
                    getTitleDelegate().setRightText("取消");
                    llytBottom.setVisibility(View.VISIBLE);
                } else if ("取消".equals(getTitleDelegate().getRightText())) {
                    isEdit = false;
                    homeGoodsAdapter.setType("");
                    homeGoodsAdapter.notifyDataSetChanged();
                    getTitleDelegate().setRightText("编辑");
                    llytBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 请求我的收藏
     */
    private void requestData() {
        // Requests page number `page` with Constant.PAGESIZE items, authenticated by the stored
        // userid and token.
        RequestUtils.queryFav(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null)
                , page, Constant.PAGESIZE
                , new HttpCallBack<GoodsListBean>(mContext) {
                    @Override
                    protected void onSuccess(Call call, Response response, GoodsListBean goodsListBean) {

                        // The first page replaces whatever is shown. If it is empty, the no-data
                        // view is shown, edit mode ends and the edit entry is hidden.
                        if (page == 0) {
                            // Clears before the first page is added, so a reload from page 0 does
                            // not duplicate rows already shown.
                            homeGoodsAdapter.clear();
                            if (goodsListBean.getGoodsList() == null || goodsListBean.getGoodsList().size() == 0) {
                                tvNoData.setVisibility(View.VISIBLE);
                                isEdit = false;
                                homeGoodsAdapter.setType("");
                                llytBottom.setVisibility(View.GONE);
                                getTitleDelegate().setRightText("");
                                refreshListView.setVisibility(View.GONE);
                                return;
                            }
                        }

                        // Advances even when a later page comes back empty, so a further pull asks
                        // for the page after it.
                        page++;

                        if (goodsListBean != null && goodsListBean.getGoodsList() != null
                                && goodsListBean.getGoodsList().size() > 0) {
                            homeGoodsList = goodsListBean.getGoodsList();
                            tvNoData.setVisibility(View.GONE);
                            refreshListView.setVisibility(View.VISIBLE);
                            // While everything is selected ("取消全选" is shown), new rows arrive
                            // already ticked, so the select-all state still holds after more pages
                            // load.
                            if ("取消全选".equals(tvSelect.getText().toString())) {
                                for (int i = 0; i < homeGoodsList.size(); i++) {
                                    homeGoodsList.get(i).setChoosed(true);
                                }
                            }
                            homeGoodsAdapter.appendToList(homeGoodsList, false);
                            homeGoodsAdapter.notifyDataSetChanged();
                            refreshListView.onRefreshComplete();
                        } else {
                            // A later page with no items ends the pull-up in the no-more state.
                            refreshListView.onRefreshNoMore();
                        }

                        // Restores the "编辑" label once the list has items. In edit mode this is
                        // skipped, because the button must keep reading "取消".
                        if (!isEdit && homeGoodsAdapter != null && homeGoodsAdapter.getCount() > 0) {
                            getTitleDelegate().setRightText("编辑");
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        // The page counter is left unchanged on failure, so the next pull retries
                        // the same page.
                        showToast(message);
                        refreshListView.onRefreshComplete();
                    }
                });
    }

    @Override
    protected void windowsDidloaded() {

    }

    /**
     * 批量删除收藏商品
     */
    private void deleteFav(String goodsIdList) {
        // goodsIdList is the comma-separated id string built in the delete confirmation handler.
        RequestUtils.deleteFav(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null)
                , goodsIdList, new HttpCallBack<String>(mContext) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        showToast("已删除");

                        // The label is reset before reloading because requestData ticks incoming
                        // rows while the label reads "取消全选", and the reloaded list should start
                        // with nothing selected.
                        if ("取消全选".equals(tvSelect.getText().toString())) {
                            tvSelect.setText("全选");
                        }

                        // Restarts from page 0 so that the deleted items vanish from the list.
                        homeGoodsAdapter.clear();
                        page = 0;
                        requestData();

                        for (int i = 0; i < homeGoodsAdapter.getCount(); i++) {
                            homeGoodsAdapter.getItem(i).setChoosed(false);
                            homeGoodsAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        // On failure the list and the current selection stay as they were.
                        showToast(message);
                    }
                });
    }

    @OnClick(R.id.tvReconnect)
    public void onViewClicked() {
        // The retry button re-runs the check with the app-wide network flag. onNetChange acts only
        // while the no-network view is flagged as shown.
        onNetChange(AppEnter.isAvaliableNetwork);
    }

    /**
     * 网络状态发生变化
     *
     * @param isConnect true : 网络 || false : 无网络
     */
    @Override
    public void onNetChange(boolean isConnect) {
        // Acts only while the no-network overlay is flagged as visible. A restored connection
        // hides the overlay and loads data; a still-missing connection keeps the overlay and shows
        // a toast.
        if (isNoNetworkVisiable) {
            if (isConnect) {
                rlytNoNetwork.setVisibility(View.GONE);
                isNoNetworkVisiable = false;
                llytContent.setVisibility(View.VISIBLE);

                // 请求数据
                requestData();
            } else {
                showToast(getString(R.string.check_network));
                rlytNoNetwork.setVisibility(View.VISIBLE);
                isNoNetworkVisiable = true;
                llytContent.setVisibility(View.GONE);
            }
        }
    }


    @OnClick({R.id.tvDelete, R.id.tvSelect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //删除选中收藏
            case R.id.tvDelete:
                CommonDialog.show(mContext, "确认删除选中收藏？", "取消", "确定", new CommonDialog.DialogClickListener() {
                    @Override
                    public void doConfirm() {

                        StringBuffer stringBuffer = new StringBuffer();
                        // Collects each ticked row's id followed by a comma. For example, ticked
                        // ids 12 and 40 give "12,40,", which becomes "12,40" once the trailing
                        // comma is cut.
                        for (int i = 0; i < homeGoodsAdapter.getCount(); i++) {
                            if (homeGoodsAdapter.getItem(i).isChoosed()) {
                                stringBuffer.append(homeGoodsAdapter.getItem(i).getGoodsId() + ",");
                            }
                        }
                        // With nothing ticked, no request is sent. The check also keeps the
                        // substring below from being called on an empty buffer.
                        if (stringBuffer.length() == 0) {
                            return;
                        }
                        //去掉末尾逗号
                        String goodsIdList = stringBuffer.substring(0, stringBuffer.length() - 1);

                        deleteFav(goodsIdList);

                    }
                });
                break;
            //全选
            case R.id.tvSelect:
                // The label again serves as state: "全选" ticks every row and "取消全选" unticks them,
                // after which the label flips.
                if ("全选".equals(tvSelect.getText().toString())) {
                    for (int i = 0; i < homeGoodsAdapter.getCount(); i++) {
                        homeGoodsAdapter.getItem(i).setChoosed(true);
                    }
                    homeGoodsAdapter.notifyDataSetChanged();
                    tvSelect.setText("取消全选");
                } else if ("取消全选".equals(tvSelect.getText().toString())) {
                    for (int i = 0; i < homeGoodsAdapter.getCount(); i++) {
                        homeGoodsAdapter.getItem(i).setChoosed(false);
                    }
                    homeGoodsAdapter.notifyDataSetChanged();
                    tvSelect.setText("全选");
                }
                break;
        }
    }

    /**
     * Returns true when every row is ticked, and also for an empty list, since the loop then finds
     * no unticked item.
     */
    private boolean isAllCheck() {
        List<GoodsListBean.GoodsBean> list = homeGoodsAdapter.getAdapteData();
        for (GoodsListBean.GoodsBean item : list) {
            if (!item.isChoosed()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void check(int position, boolean isChecked) {
        // The adapter calls this when a row is ticked or unticked. position and isChecked are
        // ignored; the label is recomputed from all rows.
        if (isAllCheck()) {
            tvSelect.setText("取消全选");
        } else {
            tvSelect.setText("全选");
        }
        homeGoodsAdapter.notifyDataSetChanged();
    }
}
