/*
 * Drives the search, goods detail, review list and favourites screens end to end under
 * Robolectric, against the server object whose store each test edits before opening a screen and
 * reads afterwards to see what requests changed. Helpers reach past the pull-to-refresh wrappers:
 * data unwraps header adapters so positions and counts are the goods rows, and pullUp fires the
 * library's stored refresh listener by reflection. detailOf chains the home tab, a search and the
 * first result into a loaded detail screen. Every newly started screen is followed by online(), so
 * the connectivity event reaches a listener that is already set.
 */
package com.mivevel.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mivevel.mall.activity.CollectActivity;
import com.mivevel.mall.activity.GoodDetailActivity;
import com.mivevel.mall.activity.LoginActivity;
import com.mivevel.mall.activity.MaintabActivity;
import com.mivevel.mall.activity.ReviewListActivity;
import com.mivevel.mall.activity.SearchActivity;
import com.mivevel.mall.activity.ShareGoodsActivity;
import com.mivevel.mall.activity.ShowBigPictrueActivity;
import com.mivevel.mall.adapter.MinePagerAdapter;
import com.mivevel.mall.bean.GoodsListBean;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.view.video.SuperVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static mall.server.Store.m;

/** J4 search, J5 goods detail, J6 favourites: through the screens against the server replacement. */
public class GoodsJobsTest extends MallTest {

    /**
     * The connection is up, as the system's sticky connectivity broadcast tells each screen. Android hands it
     * to a new receiver after registering it; Robolectric does so within registerReceiver, before BaseActivity
     * sets its listener, so a screen that loads on it gets it sent again once started.
     */
    @Before
    public void up() {
        online();
    }

    /**
     * Marks a connected Wi-Fi network as active on the shadow ConnectivityManager, then sends the
     * sticky CONNECTIVITY_ACTION. The network info is set first so that a receiver which asks the
     * manager on receipt finds it connected.
     */
    private static void online() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Reads child i of a flow layout, whose children are the hot-word or history tags. The cast
     * fails with ClassCastException if that child is not a TextView.
     */
    private static String tag(ViewGroup flow, int i) {
        return ((TextView) flow.getChildAt(i)).getText().toString();
    }

    /** A list's own adapter, without the pull-to-refresh header and footer. */
    private static ListAdapter data(AbsListView list) {
        // Pull-to-refresh lists wrap their adapter in a HeaderViewListAdapter to add header and
        // footer rows, which would shift positions and inflate counts. Unwrapping makes index 0
        // the first goods and getCount the number of goods.
        ListAdapter a = (ListAdapter) list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static int count(AbsListView list) {
        return data(list).getCount();
    }

    /**
     * A null item gives null rather than an exception. Callers compare with a literal first, as in
     * "1012".equals(...), so a waitFor condition stays false until the row arrives.
     */
    private static String goodsId(AbsListView list, int i) {
        GoodsListBean.GoodsBean g = (GoodsListBean.GoodsBean) data(list).getItem(i);
        return g == null ? null : g.getGoodsId();
    }

    /**
     * Fires a pull-up without a touch gesture by reading the library's private listener fields.
     * Both field names are tried, since the view may hold either the two-way OnRefreshListener2 or
     * the single OnRefreshListener. A two-way listener gets onPullUpToRefresh, a one-way one gets
     * onRefresh, and a null field is skipped. A missing field name throws NoSuchFieldException.
     */
    private static void pullUp(PullToRefreshBase<?> v) throws Exception {
        for (String name : new String[]{"mOnRefreshListener2", "mOnRefreshListener"}) {
            Field f = PullToRefreshBase.class.getDeclaredField(name);
            f.setAccessible(true);
            Object l = f.get(v);
            if (l instanceof PullToRefreshBase.OnRefreshListener2) {
                ((PullToRefreshBase.OnRefreshListener2) l).onPullUpToRefresh(v);
            } else if (l != null) {
                ((PullToRefreshBase.OnRefreshListener) l).onRefresh(v);
            }
        }
    }

    /**
     * The id belongs to the PullToRefreshAdapterViewBase wrapper; the list or grid that carries
     * the adapter is its refreshable view.
     */
    private static AbsListView grid(Activity a, int id) {
        return (AbsListView) ((PullToRefreshAdapterViewBase<?>) a.findViewById(id)).getRefreshableView();
    }

    /**
     * Opens favourites through the account tab's entry. online() comes after next, once the new
     * screen exists, so the broadcast reaches its listener.
     */
    private static CollectActivity collectFromAccountTab() {
        MaintabActivity main = start(MaintabActivity.class, null);
        tapAccountEntry(main, R.id.rvCollect);
        CollectActivity c = (CollectActivity) next(main);
        online();
        return c;
    }

    /**
     * Finds the home fragment by its tag and taps its search bar; next(main) must then give the
     * search screen that tap started.
     */
    private static SearchActivity searchFromHome() {
        MaintabActivity main = start(MaintabActivity.class, null);
        tap(main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView().findViewById(R.id.llytSearch));
        return (SearchActivity) next(main);
    }

    /**
     * The word is set before IME_ACTION_SEARCH is sent through onEditorAction, so the screen's
     * editor-action listener runs with the word already in the field, as if the keyboard's search
     * key were pressed.
     */
    private static void search(SearchActivity s, String word) {
        EditText et = s.findViewById(R.id.etSearch);
        et.setText(word);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Searches from the home page and opens the first goods found. */
    private static GoodDetailActivity detailOf(String word) {
        SearchActivity s = searchFromHome();
        search(s, word);
        AbsListView grid = grid(s, R.id.gridView);
        // The grid is filled by an asynchronous answer, so row 0 is only built once the first page
        // is there.
        waitFor(() -> count(grid) > 0);
        // The row view comes straight from the adapter rather than from laid-out children; its own
        // click handler opens the detail.
        tap(data(grid).getView(0, null, grid));
        GoodDetailActivity d = (GoodDetailActivity) next(s);
        online();
        // tvName is only filled once the detail answer has been handled, so a non-empty name marks
        // the screen as loaded.
        waitFor(() -> text(d, R.id.tvName).length() > 0);
        return d;
    }

    @Test
    public void searchShowsHotWordsKeepsHistoryAndPagesSortsAndFiltersResults() throws Exception {
        SearchActivity s = searchFromHome();
        ViewGroup hot = s.findViewById(R.id.hot_flowlayout);
        // Five hot words come from the server; the first tag is checked to show their order is
        // kept.
        waitFor(() -> hot.getChildCount() == 5);
        assertEquals("脐橙", tag(hot, 0));
        AbsListView grid = grid(s, R.id.gridView);

        // An empty keyword searches all goods, page by page.
        search(s, "");
        waitFor(() -> count(grid) == 10);
        // Pages hold 10 goods and the store's search gives 13 in all. The first pull fetches the
        // remaining 3, for 13. The second gets an empty page, so settle() lets it run out and the
        // count stays 13.
        pullUp(s.findViewById(R.id.gridView));
        waitFor(() -> count(grid) == 13);
        pullUp(s.findViewById(R.id.gridView));
        settle();
        assertEquals(13, count(grid));

        // The price sort cycles high to low, low to high, none.
        View price = s.findViewById(R.id.llytPriceFilter);
        tap(price);
        // Each tap moves the price sort one step and reloads from the first page, so the count is
        // 10 each time. 1012 leads the high-to-low sort, 1010 the low-to-high one, and 1001
        // returns with the default order.
        waitFor(() -> count(grid) == 10 && "1012".equals(goodsId(grid, 0)));
        tap(price);
        waitFor(() -> count(grid) == 10 && "1010".equals(goodsId(grid, 0)));
        tap(price);
        waitFor(() -> count(grid) == 10 && "1001".equals(goodsId(grid, 0)));

        // The category popup narrows the results to a top category.
        tap(s.findViewById(R.id.tvSortFilter));
        // The category chooser is a PopupWindow, so it is found as the latest popup window rather
        // than among the activity's views.
        GridView cats = app().getLatestPopupWindow().getContentView().findViewById(R.id.gvPopupSort);
        waitFor(() -> cats.getAdapter() != null && cats.getCount() == 4);
        // Choosing entry 3 of the four leaves the three goods under it, in id order.
        tap(cats.getAdapter().getView(3, null, cats));
        waitFor(() -> count(grid) == 3);
        assertEquals(Arrays.asList("1010", "1011", "1013"), Arrays.asList(goodsId(grid, 0), goodsId(grid, 1), goodsId(grid, 2)));

        // A hot word searches in all categories again.
        tap(hot.getChildAt(2));
        // The third hot word matches a single goods, 1011. The search is run through the tag tap
        // rather than the text field.
        waitFor(() -> count(grid) == 1 && "1011".equals(goodsId(grid, 0)));
        search(s, "坚果");
        waitFor(() -> "1003".equals(goodsId(grid, 0)));
        search(s, "不存在的商品");
        // A word with no match shows tvNoData. The following search that finds goods must hide it
        // again, so the empty state does not stick.
        waitFor(() -> s.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        search(s, "坚果");
        waitFor(() -> s.findViewById(R.id.tvNoData).getVisibility() == View.GONE);

        // History: newest first, no repeats, kept for the next visit, a tag searches again.
        tap(s.findViewById(R.id.etSearch));
        ViewGroup history = s.findViewById(R.id.history_flowlayout);
        assertEquals(View.VISIBLE, s.findViewById(R.id.rlytHistorySearch).getVisibility());
        // Three entries result. The hot-word tap adds none, and the second 坚果 search is a repeat
        // that keeps its place. So 不存在的商品 leads, then 坚果, then the empty keyword from the first
        // search.
        assertEquals(3, history.getChildCount());
        assertEquals("坚果", tag(history, 1));
        s.finish();
        SearchActivity again = searchFromHome();
        ViewGroup kept = again.findViewById(R.id.history_flowlayout);
        // The finished screen is replaced by a new one, so this order shows the history was stored
        // rather than held by the old activity.
        assertEquals(Arrays.asList("不存在的商品", "坚果", ""), Arrays.asList(tag(kept, 0), tag(kept, 1), tag(kept, 2)));
        tap(kept.getChildAt(1));
        AbsListView found = grid(again, R.id.gridView);
        waitFor(() -> count(found) == 1);
        tap(data(found).getView(0, null, found));
        // The goods row's start is read from the shadow's queue of started intents rather than
        // followed; its goodsId extra identifies the result.
        assertEquals("1003", shadowOf(again).getNextStartedActivity().getStringExtra("goodsId"));

        // Clearing empties it for good.
        tap(again.findViewById(R.id.llytDelete));
        assertEquals(View.GONE, again.findViewById(R.id.rlytHistorySearch).getVisibility());
        again.finish();
        // A third screen shows the panel hidden and no tags, so clearing reached the stored
        // history as well as the open screen.
        SearchActivity cleared = searchFromHome();
        tap(cleared.findViewById(R.id.etSearch));
        assertEquals(View.GONE, cleared.findViewById(R.id.rlytHistorySearch).getVisibility());
        assertEquals(0, ((ViewGroup) cleared.findViewById(R.id.history_flowlayout)).getChildCount());
    }

    @Test
    public void detailShowsGoodsAndOpensPicturesVideoCopyLinkPosterAndReviews() {
        GoodDetailActivity d = detailOf("脐橙");
        assertEquals("赣南脐橙", text(d, R.id.tvName));
        // Several SKU prices show as a range from the lowest to the highest, here 39.9 to 69.9.
        assertEquals("¥39.9-69.9", text(d, R.id.tvPrice));
        assertEquals("已选择：5斤装", text(d, R.id.tvSelectNorm));
        assertEquals(3, ((ViewGroup) d.findViewById(R.id.serverFlowlayout)).getChildCount());
        assertEquals(View.VISIBLE, d.findViewById(R.id.tvLimit).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.rlytCoupon).getVisibility());
        // Review summary: 3 reviews, 2 of them good; the newest shows.
        assertEquals("用户评论 (3)", text(d, R.id.tvReview));
        // Two good reviews of three is 66.7 per cent, shown rounded as 67%.
        assertEquals("67%好评", text(d, R.id.tvGoodReview));
        RecyclerView rv = d.findViewById(R.id.rvReview);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Like and new strips.
        ViewPager strips = d.findViewById(R.id.viewPager);
        // Both pager pages are built lazily, so each waits for its fragment's view and then for
        // the strip's adapter. The first page holds 4 goods and the second 6.
        for (int i = 0; i < 2; i++) {
            Fragment f = ((MinePagerAdapter) strips.getAdapter()).getItem(i);
            waitFor(() -> f.getView() != null);
            RecyclerView strip = f.getView().findViewById(R.id.rvGoodsImage);
            waitFor(() -> strip.getAdapter() != null);
            assertEquals(i == 0 ? 4 : 6, strip.getAdapter().getItemCount());
        }

        // A tap on the image opens the full-screen pager; a tap on a picture closes it.
        tap(d.findViewById(R.id.ivImg));
        ShowBigPictrueActivity big = (ShowBigPictrueActivity) next(d);
        // Two pictures in total. After moving to item 1 the position text is 2, so the shown
        // position counts from one.
        assertEquals("2", text(big, R.id.pic_counts_tv));
        ((ViewPager) big.findViewById(R.id.viewPager_show_bigPic)).setCurrentItem(1);
        settle();
        assertEquals("2", text(big, R.id.current_position_tv));
        // Recreated by the system, the pager restores its pictures.
        ShowBigPictrueActivity again = Robolectric.buildActivity(ShowBigPictrueActivity.class, big.getIntent()).setup().recreate().get();
        assertEquals("2", text(again, R.id.pic_counts_tv));
        tap(big.findViewById(R.id.scale_pic_item));
        assertTrue(big.isFinishing());

        // The video hands on to the player.
        tap(d.findViewById(R.id.play_btn));
        SuperVideoPlayer player = d.findViewById(R.id.video_view);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The player's first child is read as a TextView, and its text ending in the video path is
        // how the test sees the address handed on.
        assertTrue(((TextView) player.getChildAt(0)).getText().toString().endsWith("/video/v1001.mp4"));

        // Customer service copies the goods link first.
        tap(d.findViewById(R.id.llytChat));
        assertEquals("已复制商品链接", ShadowToast.getTextOfLatestToast());
        ClipboardManager cb = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = cb.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text is the goods name, a space, then an https link ending in the goods id.
        // The link is passed as the assertion message, so a failure shows it.
        assertTrue(link, link.startsWith("赣南脐橙 https://") && link.endsWith("goodsId=1001"));
        // Takes the chat tap's started intent off the shadow's queue before the share tap starts
        // the next screen.
        shadowOf(d).getNextStartedActivity();

        // The poster: sharing fails here (no platform app), the poster stays.
        tap(d.findViewById(R.id.llytShare));
        ShareGoodsActivity share = (ShareGoodsActivity) next(d);
        assertEquals("赣南脐橙", text(share, R.id.tvGoodsName));
        // The poster shows the low end of the 39.9-69.9 range.
        assertEquals("¥39.9", text(share, R.id.tvMarketPrice));
        tap(share.findViewById(R.id.wxFriend));
        // No app for the sharing platform is installed under Robolectric, so the share fails with
        // a toast and the poster screen is not finished.
        waitFor(() -> "没有安装应用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(share.isFinishing());
        tap(share.findViewById(R.id.tvCancel));
        assertTrue(share.isFinishing());

        // All reviews, and those with photos.
        tap(d.findViewById(R.id.rlytReview));
        ReviewListActivity reviews = (ReviewListActivity) next(d);
        assertEquals("67%好评", text(reviews, R.id.tvReviewLevel));
        RecyclerView list = reviews.findViewById(R.id.rvReview);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        ((RadioButton) reviews.findViewById(R.id.rbHasImg)).setChecked(true);
        // Checking the photo button reloads the list with only the reviews that have images, one
        // of the three.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void reviewListPagesOnAndShowsNoDataForAGoodsWithoutReviews() throws Exception {
        List<Map<String, Object>> comments = server.store.list("comments");
        // Twelve five-star reviews, dated days 10 to 21, are added for goods 1002 before any
        // screen asks. The detail's count of 12 shows the goods had none before.
        for (int i = 10; i < 22; i++) {
            comments.add(m("goodsId", "1002", "user", m("nickName", "用户" + i), "updateTime", "2024-07-" + i + " 10:00:00",
                    "commentContent", "评论" + i, "star", 5));
        }
        GoodDetailActivity d = detailOf("苹果");
        assertEquals("用户评论 (12)", text(d, R.id.tvReview));
        // All twelve are five stars, so 12 of 12 gives 100%.
        assertEquals("100%好评", text(d, R.id.tvGoodReview));
        tap(d.findViewById(R.id.rlytReview));
        ReviewListActivity reviews = (ReviewListActivity) next(d);
        RecyclerView list = reviews.findViewById(R.id.rvReview);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        pullUp(reviews.findViewById(R.id.scrollView));
        // Pages hold 10 reviews: the first pull adds the last 2 for 12, and the next gets an empty
        // page that leaves 12.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        pullUp(reviews.findViewById(R.id.scrollView));
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
        // The photo filter starts again from the first page: none of these has photos.
        ((RadioButton) reviews.findViewById(R.id.rbHasImg)).setChecked(true);
        waitFor(() -> reviews.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        // With no rows, the list area rlytReview is hidden as well as the no-data text being
        // shown.
        assertEquals(View.GONE, reviews.findViewById(R.id.rlytReview).getVisibility());
    }

    /** A review row reused for a review without SKU or photos shows none of the last review's. */
    @Test
    public void reusedReviewRowDropsTheSkuAndPhotosOfTheReviewBefore() {
        // Dropping skuKeyValue from the second stored review makes a row with no SKU, to be bound
        // right after one that has one.
        server.store.list("comments").get(1).remove("skuKeyValue");
        ReviewListActivity reviews = start(ReviewListActivity.class, new Intent().putExtra("goodsId", "1001"));
        RecyclerView list = reviews.findViewById(R.id.rvReview);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // One holder is created by hand and bound to position 0, then to 1, as recycling would do.
        // Anything the second bind leaves untouched would still show the first review's SKU or
        // photos.
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(h, 0);
        assertEquals("规格:10斤装", text(h.itemView, R.id.tvSku));
        list.getAdapter().bindViewHolder(h, 1);
        assertEquals("个头均匀，物流快", text(h.itemView, R.id.tvContent));
        assertEquals("", text(h.itemView, R.id.tvSku));
        ListAdapter photos = ((GridView) h.itemView.findViewById(R.id.gvImgs)).getAdapter();
        // A photo grid with no adapter and one with an empty adapter both show no photos, so
        // either passes.
        assertTrue(photos == null || photos.getCount() == 0);
    }

    @Test
    public void detailPricesCouponsPointsGoodsAndUnknownGoods() {
        // One price for every SKU shows the old price; coupons of the goods and of its category.
        GoodDetailActivity d = detailOf("坚果");
        // When every SKU has the same price, that single price shows in place of a range, with the
        // old price beside it.
        assertEquals("¥89", text(d, R.id.tvPrice));
        assertEquals("原价:¥129", text(d, R.id.tvOldPrice));
        assertEquals(3, ((ViewGroup) d.findViewById(R.id.couponFlowlayout)).getChildCount());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ivBypass).getVisibility());
        assertEquals("用户评论 (1)", text(d, R.id.tvReview));
        // This goods has no video, so the player layout stays hidden.
        assertEquals(View.GONE, d.findViewById(R.id.layout_player).getVisibility());

        GoodDetailActivity points = detailOf("保温杯");
        // A points price may be formatted as 800 or 800.0 before 积分, so the pattern accepts
        // either.
        assertTrue(text(points, R.id.tvPrice).matches("800(\\.0)?积分"));
        assertEquals("购买", text(points, R.id.tvBuyCar));
        assertEquals(View.GONE, points.findViewById(R.id.tvBuyNow).getVisibility());

        Intent gone = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("goodsId", "9999");
        start(GoodDetailActivity.class, gone);
        online();
        // Goods 9999 is not in the store. The screen is started directly with the extra, and
        // online() sends the event again so the load runs and its failure shows as a toast.
        waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favouriteOnDetailThenListAndDeleteInCollect() {
        // The returned map is the logged-in user's entry in the store, whose favs list the server
        // changes as it handles requests.
        Map<String, Object> user = login();
        GoodDetailActivity d = detailOf("坚果");
        ImageView star = d.findViewById(R.id.ivStar);
        assertEquals(R.drawable.ic_unstar, drawable(star));
        tap(d.findViewById(R.id.llytCollect));
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_star, drawable(star));
        // The store is read only after the toast, once the request has been handled.
        assertEquals(Arrays.asList("1003"), user.get("favs"));
        tap(d.findViewById(R.id.llytCollect));
        waitFor(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_unstar, drawable(star));
        // Removing the last favourite leaves an empty list under favs, not a missing key.
        assertEquals(new ArrayList<>(), user.get("favs"));
        tap(d.findViewById(R.id.llytCollect));
        // The third tap adds the goods back; the collect part below needs it there.
        waitFor(() -> ((List<?>) user.get("favs")).size() == 1);

        // Opened again, the detail knows it is a favourite.
        GoodDetailActivity again = detailOf("坚果");
        assertEquals(R.drawable.ic_star, drawable(again.findViewById(R.id.ivStar)));

        // The account tab's favourites: edit, select all, delete.
        CollectActivity c = collectFromAccountTab();
        AbsListView list = grid(c, R.id.refreshListView);
        waitFor(() -> count(list) == 1);
        assertEquals("1003", goodsId(list, 0));
        // tvTitleRight switches to edit mode and shows the bottom bar. tvSelect ticks every row
        // and turns its label, and delete asks for confirmation in an AlertDialog whose positive
        // button sends the request.
        tap(c.findViewById(R.id.tvTitleRight));
        assertEquals(View.VISIBLE, c.findViewById(R.id.llytBottom).getVisibility());
        tap(c.findViewById(R.id.tvSelect));
        assertEquals("取消全选", text(c, R.id.tvSelect));
        tap(c.findViewById(R.id.tvDelete));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> c.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals(new ArrayList<>(), user.get("favs"));
    }

    @Test
    public void collectPagesAndDeletesOnlyTheChosenInOneRequest() throws Exception {
        Map<String, Object> user = login();
        List<Object> favs = new ArrayList<>();
        // Twelve favourites, 1001 to 1012, go straight into the user's store entry, making a first
        // page of 10 and a second of 2.
        for (int i = 1001; i <= 1012; i++) {
            favs.add(String.valueOf(i));
        }
        user.put("favs", favs);
        CollectActivity c = collectFromAccountTab();
        AbsListView list = grid(c, R.id.refreshListView);
        waitFor(() -> count(list) == 10);
        // The next page fails to come: the pull ends, and the next pull loads it.
        PullToRefreshBase<?> lv = c.findViewById(R.id.refreshListView);
        // Port 1 on loopback has nothing listening, so the next page request fails to connect.
        System.setProperty("mall.server", "http://127.0.0.1:1/");
        // setRefreshing(false) puts the view in the refreshing state a real pull would, so the
        // test can see that the failure ends it.
        lv.setRefreshing(false);
        pullUp(lv);
        toast("网络连接失败");
        assertFalse(lv.isRefreshing());
        // The real server address is put back before the next pull, which then loads the 2 missing
        // rows.
        System.setProperty("mall.server", server.baseUrl());
        pullUp(c.findViewById(R.id.refreshListView));
        waitFor(() -> count(list) == 12);

        tap(c.findViewById(R.id.tvTitleRight));
        // Ticking every row by hand turns the label to 取消全选; unticking one turns it back.
        for (int i = 0; i < 12; i++) {
            tap(data(list).getView(i, null, list).findViewById(R.id.checkbox));
        }
        assertEquals("取消全选", text(c, R.id.tvSelect));
        for (int i : new int[]{0, 2, 4}) {
            tap(data(list).getView(i, null, list).findViewById(R.id.checkbox));
        }
        assertEquals("全选", text(c, R.id.tvSelect));
        // Keep only 1001, 1003, 1005 unticked: the other nine go in one request.
        tap(c.findViewById(R.id.tvDelete));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "已删除".equals(ShadowToast.getTextOfLatestToast()));
        // The store keeps exactly the three unticked ids, in their original order.
        assertEquals(Arrays.asList("1001", "1003", "1005"), user.get("favs"));
        waitFor(() -> count(list) == 3);

        // Logged out, the star on a detail asks for a log-in and adds nothing.
        c.finish();
        // Saving a null token logs the user out; the same user entry is checked afterwards to show
        // nothing was added.
        PreferencesHelper.save("token", (String) null);
        GoodDetailActivity d = detailOf("苹果");
        tap(d.findViewById(R.id.llytCollect));
        // The star tap starts LoginActivity instead of sending a favourite request.
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("1001", "1003", "1005"), user.get("favs"));
    }
}
