/*
 * Browses a two-level category tree: the top categories fill the left list, and the children of
 * the selected one fill the right grid. Data comes from RequestUtils.category and is saved under
 * Constant.SORT_DATA before display, so onNetChange can show the saved copy when the network is
 * lost. getSortBeans and createRightListView share sortBeanList. The left click and getSortBeans
 * keep parentId and parentName in step with the selection for the grid's click handler.
 */
package com.mivevel.mall.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.adapter.RightGridAdapter;
import com.mivevel.mall.adapter.SortLeftAdapter;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseFragment;
import com.mivevel.mall.bean.SortBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SortFragment extends BaseFragment {


    @BindView(R.id.llytSearch)
    LinearLayout llytSearch;
    @BindView(R.id.lv_left)
    ListView lvLeft;
    @BindView(R.id.gvSmallSort)
    GridView gvSmallSort;
    @BindView(R.id.tvSortTitle)
    TextView tvSortTitle;
    private RightGridAdapter rightAdapter;
    /**
     * Never reassigned here, so every load selects the first top category.
     */
    private int index = 0;
    private SortLeftAdapter leftAdapter;
    @BindView(R.id.rlytNoNetwork)
    RelativeLayout rlytNoNetwork;
    @BindView(R.id.llytContent)
    LinearLayout llytContent;
    private List<SortBean.ChildrenBeanX.ChildrenBean> subCatBeanList;
    private List<SortBean.ChildrenBeanX> sortBeanList;
    /**
     * Id and name of the selected top category; passed with the tapped child's position to
     * NavigationHelper.startSortListActivity.
     */
    private String parentId;
    private String parentName;

    @Override
    protected int setLayout() {
        return R.layout.fragment_sort;
    }

    @Override
    protected void initView(View v) {
        rightAdapter = new RightGridAdapter(mContext);
        leftAdapter = new SortLeftAdapter(mContext);
        lvLeft.setAdapter(leftAdapter);
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //左侧listview点击事件
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The left adapter marks the row, the grid is rebuilt from that row's children,
                // then the title and parent fields follow, all from the same position.
                leftAdapter.setSelectItem(position);
                leftAdapter.notifyDataSetChanged();
                createRightListView(position);
                tvSortTitle.setText(sortBeanList.get(position).getCatName());
                parentId = sortBeanList.get(position).getCatId();
                parentName = sortBeanList.get(position).getCatName();
            }
        });
        //子积累gv的点击事件
        gvSmallSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the grid, that is the selected category's children, not the
                // left list.
                NavigationHelper.getInstance().startSortListActivity(parentId, parentName, position);


            }
        });
    }


    private void requestData() {
        RequestUtils.category(new HttpCallBack<SortBean>(getActivity()) {
            @Override
            protected void onSuccess(Call call, Response response, SortBean result) {
                // A null result is ignored, leaving the current lists and the saved copy
                // untouched; a non-null one is saved before it is shown.
                if (result != null) {
                    //缓存分类的数据
                    PreferencesHelper.saveObject(mContext, Constant.SORT_DATA, result);
                    getSortBeans(result);
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                // Errors only show a toast; the panels and lists stay as they were.
                showToast(message);
            }
        });
    }

    private void getSortBeans(SortBean result) {
        sortBeanList = result.getChildren();
        // An empty or missing child list changes nothing, so the earlier categories stay on
        // screen.
        if (sortBeanList != null && sortBeanList.size() > 0) {
            leftAdapter.setSelectItem(index);
            parentId = sortBeanList.get(index).getCatId();
            parentName = sortBeanList.get(index).getCatName();
            leftAdapter.appendToList(sortBeanList, true);
            leftAdapter.notifyDataSetChanged();
            // Example: with three top categories, the first is selected, its children fill the
            // grid and its name becomes the title.
            createRightListView(index);
            tvSortTitle.setText(sortBeanList.get(index).getCatName());
        }
    }

    @Override
    protected void windowsDidloaded() {

    }


    /**
     * Clears and refills the shared right adapter and sets it on the grid again each time; the
     * index parameter hides the field of the same name.
     */
    private synchronized void createRightListView(int index) {
        // 右侧数据源
        subCatBeanList = sortBeanList.get(index).getChildren();
        rightAdapter.clear();
        rightAdapter.appendToList(subCatBeanList, true);
        gvSmallSort.setAdapter(rightAdapter);

    }


    @OnClick({R.id.tvGetNet, R.id.llytSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGetNet:
                // The retry view re-runs onNetChange with the app's current network flag, taking
                // the same online or offline path.
                onNetChange(AppEnter.isAvaliableNetwork);
                break;
            case R.id.llytSearch:
                NavigationHelper.getInstance().startSearchActivity();
                break;
        }
    }

    @Override
    public void onNetChange(boolean isAvaliable) {
        // A returning network reloads only while the no-network panel is marked visible; a lost
        // network is always handled.
        if (isNoNetworkVisiable || !isAvaliable) {
            if (isAvaliable) {
                rlytNoNetwork.setVisibility(View.GONE);
                isNoNetworkVisiable = false;
                llytContent.setVisibility(View.VISIBLE);
                requestData();
            } else {
                // Offline: the saved copy from the last successful request is shown if one exists;
                // only without it does the no-network panel appear, and the toast is shown in both
                // cases.
                SortBean sortBean = (SortBean) PreferencesHelper.findObject(mContext, Constant.SORT_DATA);
                if (sortBean != null) {
                    rlytNoNetwork.setVisibility(View.GONE);
                    llytContent.setVisibility(View.VISIBLE);
                    getSortBeans(sortBean);
                } else {
                    rlytNoNetwork.setVisibility(View.VISIBLE);
                    isNoNetworkVisiable = true;
                    llytContent.setVisibility(View.GONE);
                }
                showToast(getString(R.string.check_network));
            }
        }
    }
}
