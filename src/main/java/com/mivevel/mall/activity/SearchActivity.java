/*
 * Runs a product search screen that shows search history and hot words, fetches goods pages from
 * the server, and lets the user sort by price and filter by category. A search starts from the
 * keyboard's search key, a history tag, a hot-word tag, a price-sort tap or a category pick. Each
 * of these sets keyWord, catId, sortName and sortStatus, clears the grid, sets page to 0 and calls
 * requestGoods. requestGoods passes those fields to RequestUtils.getGoodsList, and its callback
 * swaps the history panel for the results grid and either appends a page or marks the end.
 * Pull-to-refresh reuses the same path, with pull-up loading the next page. Search history is a
 * list of SearchHistoryBean kept through PreferencesHelper under the key "search_history", and it
 * is saved again each time it changes.
 */
package com.mivevel.mall.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.mivevel.mall.R;
import com.mivevel.mall.adapter.GoodsListAdapter;
import com.mivevel.mall.adapter.SortFilterAdapter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.GoodsListBean;
import com.mivevel.mall.bean.HotWordBean;
import com.mivevel.mall.bean.SearchHistoryBean;
import com.mivevel.mall.bean.SubCatBean;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.view.PopWindow.CommonPopupWindow;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchActivity extends BaseActivity implements
        CommonPopupWindow.ViewInterface, SortFilterAdapter.ChargeSelectListener {

    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.history_flowlayout)
    TagFlowLayout historyFlowlayout;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.llytBack)
    LinearLayout llytBack;
    @BindView(R.id.tvSortFilter)
    TextView tvSortFilter;
    @BindView(R.id.tvPriceFilter)
    TextView tvPriceFilter;
    @BindView(R.id.hot_flowlayout)
    TagFlowLayout hotFlowlayout;
    @BindView(R.id.llytSearchRecord)
    LinearLayout llytSearchRecord;
    @BindView(R.id.rlytHistorySearch)
    RelativeLayout rlytHistorySearch;
    @BindView(R.id.llytDelete)
    LinearLayout llytDelete;
    @BindView(R.id.gridView)
    PullToRefreshGridView gridView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llytFilter)
    LinearLayout llytFilter;
    @BindView(R.id.flytGridView)
    LinearLayout flytGridView;

    private InputMethodManager mInputMethodManager;
    private GoodsListAdapter adapter;
    private SortFilterAdapter filterAdapter;
    private List<GoodsListBean.GoodsBean> goodsList = new ArrayList<>();
    /**
     * Zero-based page index sent to the server as a string. It rises after each successful
     * response except an empty first page, so a pull-up that returns nothing still moves it on.
     */
    private int page = 0;
    private String keyWord = "";
    /**
     * Set to "PRICE" after the first price tap and never cleared afterwards; sortStatus carries
     * the direction that goes with it.
     */
    private String sortName = "";
    private String sortStatus = "";
    private int priceStatus = 0;
    /**
     * Category list shown in the sort popup, filled by the first successful fetch and reused after
     * that; index 0 is an extra entry added on the client.
     */
    List<SubCatBean> catBeans;
    private String catId = "";
    /**
     * Position of the chosen category in catBeans, where 0 means the added first entry; the
     * popup's dismiss listener reads it to colour tvSortFilter.
     */
    private int selectIndex = 0;

    private List<SearchHistoryBean> historyList;
    private TagAdapter<SearchHistoryBean> historyAdapter;
    /**
     * Counts price-sort taps; taking it modulo 3 steps priceStatus through 0, 1, 2 and back again.
     */
    private int priceIndex;
    private CommonPopupWindow sortFilterPopWindow;

    @Override
    protected int setLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void windowsDidloaded() {

    }

    @Override
    protected void initView() {
        initUtil();
        initScrollView();
        getHotWords();
        // The stored object is cast without a check, so whatever was saved under "search_history"
        // must be a list of SearchHistoryBean.
        historyList = (List<SearchHistoryBean>)
                PreferencesHelper.findObject(this, "search_history");
        if (historyList == null) {
            historyList = new ArrayList<>();
        } else {
            // The history panels are only made visible here when a saved list exists; when nothing
            // is stored they keep the layout's own visibility until the search field is tapped.
            rlytHistorySearch.setVisibility(historyList.size() > 0 ? View.VISIBLE : View.GONE);
            historyFlowlayout.setVisibility(historyList.size() > 0 ? View.VISIBLE : View.GONE);
        }
        historyAdapter = new TagAdapter<SearchHistoryBean>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHistoryBean searchHistoryBean) {
                TextView tvHistory = (TextView) LayoutInflater.from(mContext).inflate(R.layout.adapter_history_item,
                        historyFlowlayout, false);
                tvHistory.setText(searchHistoryBean.getSearchName());
                return tvHistory;
            }
        };
        historyFlowlayout.setAdapter(historyAdapter);
        historyFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position comes from the tag layout and is used to index historyList
                // directly, so the list the adapter shows must be the same instance.
                if (historyList != null) {
                    if (historyList.size() > 0) {
                        keyWord = historyList.get(position).getSearchName();
                        // resetSearch clears the category filter but leaves the price sort, so a
                        // new keyword still uses the current price order.
                        resetSearch();
                        adapter.clear();
                        page = 0;
                        requestGoods();
                    }
                }
                return true;
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resetSearch();
                    selectIndex = 0;
                    tvCancel.setVisibility(View.GONE);
                    llytBack.setVisibility(View.VISIBLE);
                    // A new term goes to the front of the list only if no entry matches its exact
                    // text, so repeating a search does not add a duplicate or move the old entry
                    // forward.
                    if (historyList.size() > 0) {
                        if (!isHistory(historyList)) {
                            historyList.add(0, new SearchHistoryBean(etSearch.getText().toString()));
                        }
                    } else {
                        historyList.add(0, new SearchHistoryBean(etSearch.getText().toString()));
                    }
                    // The whole list is saved again after each search, even when nothing was
                    // added.
                    PreferencesHelper.saveObject(mContext, "search_history", historyList);
                    keyWord = etSearch.getText().toString();
                    adapter.clear();
                    page = 0;
                    requestGoods();
                    return true;
                }
                return false;
            }
        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                tvCancel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                llytBack.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                // Gaining focus swaps the results for the history panel; losing focus does not
                // swap them back, which happens only when requestGoods succeeds.
                if (hasFocus) {
                    flytGridView.setVisibility(View.GONE);
                    llytSearchRecord.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Resets only the category filter and its highlight; sortName, sortStatus and priceIndex are
     * left unchanged.
     */
    private void resetSearch() {
        catId = "";
        selectIndex = 0;
        tvSortFilter.setTextColor(getResources().getColor(R.color.font_color_black));
    }

    private boolean isHistory(List<SearchHistoryBean> historyList) {
        for (SearchHistoryBean historyBean : historyList) {
            // Exact, case-sensitive match against the text currently in the field.
            if (etSearch.getText().toString().equals(historyBean.getSearchName())) {
                return true;
            }
        }
        return false;
    }

    private void initScrollView() {
        adapter = new GoodsListAdapter(mContext);
        gridView.getRefreshableView().setAdapter(adapter);
        // BOTH turns on pull-down to reload from page 0 and pull-up to load the page whose index
        // is held in page.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                adapter.clear();
                page = 0;
                requestGoods();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                requestGoods();
            }
        });
    }

    private void initUtil() {
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void getHotWords() {
        RequestUtils.queryHotWord(new HttpCallBack<List<HotWordBean>>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, final List<HotWordBean> hotWordBeans) {
                // A null or empty reply leaves the hot-word layout without an adapter, so nothing
                // is shown there.
                if (hotWordBeans == null || hotWordBeans.size() <= 0) {
                    return;
                }
                hotFlowlayout.setAdapter(new TagAdapter<HotWordBean>(hotWordBeans) {
                    @Override
                    public View getView(FlowLayout parent, int position, HotWordBean hotWordBean) {
                        TextView tvHotWord = (TextView) LayoutInflater.from(mContext).inflate(R.layout.adapter_hotword_item,
                                historyFlowlayout, false);
                        tvHotWord.setText(hotWordBean.getWord());
                        return tvHotWord;
                    }
                });
                hotFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        keyWord = hotWordBeans.get(position).getWord();
                        resetSearch();
                        adapter.clear();
                        page = 0;
                        requestGoods();
                        return true;
                    }
                });
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    private void requestGoods() {
        // Writing keyWord back into the field makes a tag or history click show the term being
        // searched.
        etSearch.setText(keyWord);
        RequestUtils.getGoodsList(catId, sortName, sortStatus, keyWord, page + "", "",
                new HttpCallBack<GoodsListBean>(mContext) {
                    @Override
                    protected void onSuccess(Call call, Response response, GoodsListBean goodsListBean) {
                        llytSearchRecord.setVisibility(View.GONE);
                        flytGridView.setVisibility(View.VISIBLE);
                        // Makes the field non-focusable so the history panel stays hidden; tapping
                        // the field in onViewClicked makes it focusable again.
                        etSearch.setFocusable(false);
                        if (mInputMethodManager.isActive()) {
                            mInputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                        }
                        // For a first page the adapter is cleared again here even though callers
                        // have already cleared it, so pull-down or a new search never keeps old
                        // rows. An empty first page shows tvNoData and returns without changing
                        // page.
                        if (page == 0) {
                            adapter.clear();
                            if (goodsListBean == null ||
                                    goodsListBean.getGoodsList() == null ||
                                    goodsListBean.getGoodsList().size() == 0) {
                                tvNoData.setVisibility(View.VISIBLE);
                                flytGridView.setVisibility(View.GONE);
                                gridView.onRefreshComplete();
                                return;
                            }
                        }
                        // Incremented before the content check, so for example page 2 with an
                        // empty reply becomes 3 while the grid shows that there is no more.
                        page++;
                        if (goodsListBean != null && goodsListBean.getGoodsList() != null
                                && goodsListBean.getGoodsList().size() > 0) {
                            goodsList = goodsListBean.getGoodsList();
                            tvNoData.setVisibility(View.GONE);
                            flytGridView.setVisibility(View.VISIBLE);
                            // The new rows are appended; goodsList holds only the latest page, not
                            // the whole list.
                            adapter.appendToList(goodsList, false);
                            adapter.notifyDataSetChanged();
                            gridView.onRefreshComplete();
                        } else {
                            gridView.onRefreshNoMore();
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        showToast(message);
                        // A failed request also ends the refresh in the no-more state, so the
                        // spinner stops and page stays where it was.
                        gridView.onRefreshNoMore();
                    }
                });
    }

    @OnClick({R.id.tvCancel, R.id.llytDelete, R.id.llytBack, R.id.tvSortFilter,
            R.id.etSearch, R.id.llytPriceFilter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llytBack:
                finish();
                break;
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvSortFilter:
                showSortFilterPopWindow();
                break;
            case R.id.etSearch:
                // Undoes the setFocusable(false) from requestGoods so the keyboard can open, then
                // refreshes the history tags, which may have gained an entry since they were last
                // drawn.
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                etSearch.findFocus();
                mInputMethodManager.showSoftInput(etSearch, InputMethodManager.SHOW_FORCED);
                historyAdapter.notifyDataChanged();
                rlytHistorySearch.setVisibility(historyList.size() > 0 ? View.VISIBLE : View.GONE);
                historyFlowlayout.setVisibility(historyList.size() > 0 ? View.VISIBLE : View.GONE);
                break;
            case R.id.llytDelete:
                // Empties the same list instance the history adapter holds, then saves the empty
                // list so the change lasts.
                historyList.clear();
                PreferencesHelper.saveObject(mContext, "search_history", historyList);
                rlytHistorySearch.setVisibility(View.GONE);
                historyFlowlayout.setVisibility(View.GONE);
                break;
            case R.id.llytPriceFilter:
                sortName = "PRICE";
                priceIndex++;
                // Three-state cycle: the 1st tap gives status 1 and sortStatus "1" with the down
                // arrow, the 2nd gives 2 and "0" with the up arrow, and the 3rd gives 0 and an
                // empty sortStatus with the neutral icon, while sortName stays "PRICE".
                priceStatus = priceIndex % 3;
                if (priceStatus == 0) {
                    sortStatus = "";
                    tvPriceFilter.setTextColor(getResources().getColor(R.color.font_color_black));
                    ivArrow.setImageResource(R.drawable.ic_double_gray);
                } else if (priceStatus == 1) {
                    sortStatus = "1";
                    tvPriceFilter.setTextColor(getResources().getColor(R.color.font_color_yellow));
                    ivArrow.setImageResource(R.drawable.ic_down_gray);
                } else if (priceStatus == 2) {
                    sortStatus = "0";
                    tvPriceFilter.setTextColor(getResources().getColor(R.color.font_color_yellow));
                    ivArrow.setImageResource(R.drawable.ic_up_gray);
                }
                adapter.clear();
                page = 0;
                requestGoods();
                break;
        }
    }

    private void showSortFilterPopWindow() {
        // A new popup is built on each tap. Passing this activity as the view listener means
        // getChildView is called to fill the popup's grid.
        sortFilterPopWindow = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.layout_sort_popupwindow)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setBackGroundLevel(1f)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        sortFilterPopWindow.showAsDropDown(llytFilter);
        sortFilterPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss tvSortFilter is black only when the first category is chosen and
                // highlighted otherwise; this runs after setChargeSelectListener has updated
                // selectIndex.
                tvSortFilter.setTextColor(selectIndex == 0 ?
                        getResources().getColor(R.color.font_color_black) :
                        getResources().getColor(R.color.font_color_yellow));
            }
        });
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // The grid is final so the async callback below can still set its adapter after the fetch
        // returns.
        final GridView gvSortFilter = view.findViewById(R.id.gvPopupSort);
        filterAdapter = new SortFilterAdapter(mContext, this);
        // Once catBeans is cached the grid fills right away; the first time, it stays empty until
        // the category request succeeds, and an empty or failed reply leaves it empty.
        if (catBeans != null) {
            filterAdapter.appendToList(catBeans, true);
            filterAdapter.setSelectItem(selectIndex);
            gvSortFilter.setAdapter(filterAdapter);
        } else {
            RequestUtils.bigCatList(new HttpCallBack<List<SubCatBean>>(mContext) {
                @Override
                protected void onSuccess(Call call, Response response, List<SubCatBean> subCatBeans) {
                    if (subCatBeans != null && subCatBeans.size() > 0) {
                        catBeans = subCatBeans;
                        // Adds an entry with only a display name at position 0; its catId is
                        // whatever SubCatBean holds by default, and that is sent as the filter
                        // when it is picked.
                        SubCatBean subCatBean = new SubCatBean();
                        subCatBean.setCatName("全部");
                        catBeans.add(0, subCatBean);
                        filterAdapter.appendToList(catBeans, true);
                        filterAdapter.setSelectItem(selectIndex);
                        gvSortFilter.setAdapter(filterAdapter);
                    }
                }

                @Override
                protected void onEror(Call call, int statusCode, String message) {
                    showToast(message);
                }
            });
        }
    }

    @Override
    public void setChargeSelectListener(int position) {
        // Ignores picks made before getChildView has created filterAdapter.
        if (filterAdapter != null) {
            adapter.clear();
            page = 0;
            // The category is read from the popup adapter's item, and the request runs before
            // selectIndex is updated and the popup is closed.
            catId = filterAdapter.getItem(position).getCatId();
            requestGoods();
            selectIndex = position;
            sortFilterPopWindow.dismiss();
        }
    }
}
