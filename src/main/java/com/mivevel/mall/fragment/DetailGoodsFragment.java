/*
 * Shows a horizontal row of goods linked to one goods item, loaded by the goods detail request in
 * windowsDidloaded. The index argument picks the row: 0 for the like list, 1 for the new list.
 * Tapping a card opens that goods item's detail page.
 */
package com.mivevel.mall.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.mivevel.mall.R;
import com.mivevel.mall.adapter.GoodsRecycleViewAdapter;
import com.mivevel.mall.base.BaseFragment;
import com.mivevel.mall.bean.GoodsDetailBean;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DetailGoodsFragment extends BaseFragment {

    private String goodsId;
    @BindView(R.id.rvGoodsImage)
    RecyclerView rvGoodsImage;
    private GoodsRecycleViewAdapter adapter;
    private List<GoodsDetailBean.NewListBean> goodsList;
    private int index;

    @Override
    protected int setLayout() {
        return R.layout.goodsdetail_fragment;
    }

    @Override
    protected void initView(View v) {
        // The fragment needs arguments holding goodsId; with no arguments this line throws a
        // NullPointerException.
        goodsId = getArguments().getString("goodsId");
        // getInt returns 0 when index is missing, which selects the like list.
        index = getArguments().getInt("index");
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGoodsImage.setLayoutManager(manager);
    }

    @Override
    protected void windowsDidloaded() {
        // The user id comes from preferences, and is null when none is stored.
        RequestUtils.getGoodsDetail(goodsId, PreferencesHelper.find("userid", null), new HttpCallBack<GoodsDetailBean>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, GoodsDetailBean result) {
                if (result != null) {
                    // Any index other than 0 or 1 leaves goodsList as it was, null before any
                    // reply, and the adapter gets that value.
                    if (index == 0) {
                        goodsList = result.getLikeList();
                    } else if (index == 1) {
                        goodsList = result.getNewList();
                    }
                    adapter = new GoodsRecycleViewAdapter(mContext, goodsList);
                    // A reply can arrive after the view is unbound, when rvGoodsImage is null; the
                    // row is then not shown.
                    if (rvGoodsImage != null) {
                        rvGoodsImage.setAdapter(adapter);
                        adapter.setOnItemClickListener(new GoodsRecycleViewAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // position indexes goodsList, the same list handed to the adapter.
                                NavigationHelper.getInstance().startGoodDetailActivity(goodsList.get(position).getGoodsId());
                            }
                        });
                    }
                }

            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }
}
