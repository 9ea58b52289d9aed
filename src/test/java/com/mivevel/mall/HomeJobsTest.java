/*
 * Drives the app's launch, main tabs, home channels and category screens under Robolectric,
 * against the server object whose store the tests edit to choose what each screen receives.
 * Screens that run on timers are moved on with clock, which advances the main looper's time so
 * countdowns and delayed starts run at once. welcome runs the launcher from an empty queue of
 * started intents and returns the screen it hands over to. Starts are checked by taking intents
 * off the shadow's queue in order. Pull gestures are fired by calling the library's private
 * two-way refresh listener by reflection.
 */
package com.mivevel.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mivevel.mall.activity.GoodDetailActivity;
import com.mivevel.mall.activity.GoodsListActivity;
import com.mivevel.mall.activity.LoginActivity;
import com.mivevel.mall.activity.MaintabActivity;
import com.mivevel.mall.activity.SearchActivity;
import com.mivevel.mall.activity.SortListActivity;
import com.mivevel.mall.activity.SplashActivity;
import com.mivevel.mall.activity.WelcomeActivity;
import com.mivevel.mall.adapter.MinePagerAdapter;
import com.mivevel.mall.helper.NavigationHelper;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.Map;

/** J1 start, J2 home page, J3 categories: through the screens against the server replacement. */
public class HomeJobsTest extends MallTest {

    /**
     * Sets the connection and sends the system's connectivity broadcast. Android delivers it to each
     * new receiver after registration; Robolectric delivers sticky ones inside registerReceiver,
     * before the screens set their listener, so the tests send it once the screen has started.
     */

    private static void clock(long ms) {
        // idleFor advances the main looper's clock by the span and runs the tasks due within it,
        // so delayed posts and countdowns fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The next activity started, which must be of the given type; its extra "goodsId" or "catId" is checked when given. */
    private static Intent started(Activity from, Class<?> type, String key, String value) {
        // getNextStartedActivity takes the intent off the queue, so successive calls check
        // successive starts. If nothing was started it gives null, and getComponent then throws
        // NullPointerException.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        if (key != null) {
            assertEquals(value, i.getStringExtra(key));
        }
        return i;
    }

    /** Runs the launcher until it hands over, with the server's first splash entry set as given. */
    private Activity welcome(String actionType, String actionValue) {
        // The first 3000 ms let timers from earlier screens finish. The empty loop then drains
        // every intent they started, so next(w) sees only the welcome screen's own start.
        clock(3000);
        while (app().getNextStartedActivity() != null) {
            // earlier screens' starts
        }
        // The first splash entry's action is changed before WelcomeActivity starts, so the screen
        // loads the changed entry.
        Map<String, Object> sp = server.store.list("splash").get(0);
        sp.put("actionType", actionType);
        sp.put("actionValue", actionValue);
        WelcomeActivity w = start(WelcomeActivity.class, null);
        clock(3000);
        // After 3000 ms of looper time the welcome screen should have handed over; waitFor covers
        // the answer arriving later.
        waitFor(w::isFinishing);
        return next(w);
    }

    private static <T extends View> T view(Fragment f, int id) {
        // Throws NullPointerException if the fragment has no view yet, which is why callers wait
        // on getView() for pages that are built lazily.
        return f.getView().findViewById(id);
    }

    /** Opens the sort tab of the main tabs; the connectivity broadcast then reaches it. */
    private static Fragment sortTab(MaintabActivity main, boolean online) {
        // The fragment only exists after the tab tap. network is set afterwards so the tab's
        // receiver is there to hear it, and settle lets the load it starts run.
        tap(main.findViewById(R.id.tab_btn_sort));
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SortFragment") != null);
        network(online);
        settle();
        return main.getSupportFragmentManager().findFragmentByTag("SortFragment");
    }

    private static Fragment page(ViewPager vp, int i) {
        return ((MinePagerAdapter) vp.getAdapter()).getItem(i);
    }

    /** A tap on item i of a list or grid whose item views take their own taps. */
    private static void tapItem(AdapterView<?> list, int i) {
        // performItemClick on the list would skip the click listeners these item views set on
        // themselves, so the item view is built and clicked directly.
        list.getAdapter().getView(i, null, list).performClick();
    }

    private static void pullUp(PullToRefreshBase<?> v) throws Exception {
        // Only the two-way listener field is read. A view holding the one-way kind would give null
        // here and a NullPointerException.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) f.get(v)).onPullUpToRefresh(v);
    }

    /** A pull down, the view refreshing as it does when the user lets go. */
    private static void pullDown(PullToRefreshBase<?> v) throws Exception {
        // setRefreshing(false) first puts the view in the refreshing state a released pull leaves,
        // so the load's completion has a refresh to end and isRefreshing can be checked after.
        v.setRefreshing(false);
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) f.get(v)).onPullDownToRefresh(v);
    }

    @Test
    public void startRunsSplashCountdownIntoMainTabsAndBackTwiceLeaves() {
        SplashActivity splash = (SplashActivity) welcome("GOODSID", "1001");
        TextView time = splash.findViewById(R.id.tvTime);
        // The countdown text reaches 2 once the welcome screen has handed over; 3000 more ms of
        // looper time let it run out, finish the splash and start the tabs.
        waitFor(() -> time.getText().toString().startsWith("2"));
        clock(3000);
        assertTrue(splash.isFinishing());
        MaintabActivity main = (MaintabActivity) next(splash);
        assertTrue(main.findViewById(R.id.tab_btn_home).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("HomeFragment").isAdded());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the toast and keeps the activity, arming the second
        // press.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press ends the process: System.exit is caught here.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reached only if the second press did not try to exit.
            fail("stayed after two presses");
        } catch (SecurityException e) {
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void mainTabsRecreatedShowTheHomeTabAloneAndSwitchOn() {
        ActivityController<MaintabActivity> c = Robolectric.buildActivity(MaintabActivity.class).setup();
        // The account tab is chosen before recreate. Afterwards the home tab is selected and
        // showing, and the restored MineFragment stays hidden rather than drawing over it.
        tap(c.get(), R.id.tab_btn_account);
        MaintabActivity main = c.recreate().get();
        assertTrue(main.findViewById(R.id.tab_btn_home).isSelected());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("HomeFragment").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("MineFragment").isHidden());
        // Switching after recreate shows the tabs keep working, hiding home and showing sort.
        tap(main, R.id.tab_btn_sort);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("HomeFragment").isHidden());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("SortFragment").isHidden());
    }

    @Test
    public void splashTapFollowsItsActionSkipAndNoEntryGoStraightToTabs() {
        Activity splash = welcome("GOODSID", "1002");
        tap(splash.findViewById(R.id.ivSplash));
        // A goods entry passes goodsId and sets isFromSplash. false is the default when the extra
        // is missing, so a missing extra fails the check.
        assertTrue(started(splash, GoodDetailActivity.class, "goodsId", "1002").getBooleanExtra("isFromSplash", false));

        splash = welcome("TAGID", "301");
        tap(splash.findViewById(R.id.ivSplash));
        started(splash, SortListActivity.class, "catId", "301");

        splash = welcome("URL", "https://www.example.com/a");
        tap(splash.findViewById(R.id.ivSplash));
        // A URL entry starts an intent whose data is the address itself.
        assertEquals("https://www.example.com/a", shadowOf(splash).getNextStartedActivity().getDataString());

        splash = welcome("", "");
        tap(splash.findViewById(R.id.ivSplash));
        // With an empty action type, the image tap starts nothing and the splash stays.
        assertFalse(splash.isFinishing());
        // tvTime acts as the skip control, going straight to the tabs and finishing the splash.
        tap(splash.findViewById(R.id.tvTime));
        started(splash, MaintabActivity.class, null, null);
        assertTrue(splash.isFinishing());

        // With no splash entries, the welcome screen starts the tabs itself, without a splash.
        server.store.list("splash").clear();
        WelcomeActivity w = start(WelcomeActivity.class, null);
        clock(3000);
        waitFor(w::isFinishing);
        started(w, MaintabActivity.class, null, null);
    }

    @Test
    public void homeShowsChannelsBannerComponentsGoodsAndTapsOpenTheirTargets() {
        MaintabActivity main = start(MaintabActivity.class, null);
        ViewPager vp = view(main.getSupportFragmentManager().findFragmentByTag("HomeFragment"), R.id.viewpager);
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 3);
        assertEquals("生鲜", vp.getAdapter().getPageTitle(1));
        Fragment channel = page(vp, 0);
        AbsListView goods = view(channel, R.id.gvGoods);
        AbsListView components = view(channel, R.id.listView);
        // Channel 0 shows 10 goods and two component rows.
        waitFor(() -> goods.getCount() == 10 && components.getCount() == 2);

        // Banner: goods, category, web address.
        ViewPager banner = (ViewPager) ((Banner) view(channel, R.id.banner)).getChildAt(0);
        // Banner pages are built straight from the pager adapter and clicked: item 0 is a goods, 2
        // a web address and 1 a category.
        assertEquals(3, banner.getAdapter().getCount());
        ((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
        started(main, GoodDetailActivity.class, "goodsId", "1001");
        ((View) banner.getAdapter().instantiateItem(banner, 2)).performClick();
        assertEquals("https://www.example.com/story", shadowOf(main).getNextStartedActivity().getDataString());
        ((View) banner.getAdapter().instantiateItem(banner, 1)).performClick();
        // A category opens its group's tabs at that subcategory.
        SortListActivity sort = (SortListActivity) next(main);
        // Sent after the sort list has started, so its receiver hears it and the tabs load.
        network(true);
        ViewPager tabs = sort.findViewById(R.id.viewPager);
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        // The category's group has three subcategories, and the banner's own opens as tab 1.
        assertEquals(1, tabs.getCurrentItem());
        assertEquals("食品生鲜", text(sort, R.id.tvTitle));

        // Components: the icon row and the goods row; then the paged goods grid.
        tapItem((AdapterView<?>) components.getAdapter().getView(0, null, components).findViewById(R.id.gvItems), 3);
        started(main, SortListActivity.class, "catId", "301");
        tapItem((AdapterView<?>) components.getAdapter().getView(1, null, components).findViewById(R.id.gvItems), 2);
        started(main, GoodDetailActivity.class, "goodsId", "1011");
        tapItem(goods, 3);
        started(main, GoodDetailActivity.class, "goodsId", "1004");
        // Search entry; messages ask a guest to log in.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        tap(view(home, R.id.llytSearch));
        started(main, SearchActivity.class, null, null);
        tap(view(home, R.id.rlytMessage));
        // No token is stored, so messages start LoginActivity.
        started(main, LoginActivity.class, null, null);
    }

    @Test
    public void channelGoodsPageOnUntilAnEmptyPageAndEachChannelHasItsOwn() throws Exception {
        MaintabActivity main = start(MaintabActivity.class, null);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        ViewPager vp = view(home, R.id.viewpager);
        waitFor(() -> vp.getAdapter() != null);
        AbsListView goods = view(page(vp, 0), R.id.gvGoods);
        waitFor(() -> goods.getCount() == 10);
        pullUp(view(page(vp, 0), R.id.scrollView));
        // Pages of 10 from 13 goods: 10, then 13 after one pull. The next pull gets an empty page,
        // leaving 13 with 1013 last.
        waitFor(() -> goods.getCount() == 13);
        pullUp(view(page(vp, 0), R.id.scrollView));
        settle();
        assertEquals(13, goods.getCount());
        assertEquals("1013", ((com.mivevel.mall.bean.GoodsListBean.GoodsBean) goods.getItemAtPosition(12)).getGoodsId());

        AbsListView fresh = view(page(vp, 1), R.id.gvGoods);
        // The second channel loads its own 5 goods, separate from the first's 13.
        waitFor(() -> fresh.getCount() == 5);
        // The all-channels popup switches to the third channel.
        tap(view(home, R.id.ivMore));
        // The popup's third item moves the pager to index 2, whose page may not have built its
        // view yet, hence the wait below.
        tapItem((AdapterView<?>) app().getLatestPopupWindow().getContentView().findViewById(R.id.gvPopupSort), 2);
        assertEquals(2, vp.getCurrentItem());
        waitFor(() -> page(vp, 2).getView() != null);
        AbsListView digital = view(page(vp, 2), R.id.gvGoods);
        waitFor(() -> digital.getCount() == 3);
    }

    @Test
    public void channelBannerOpensAWwwAddressAndAnswersAfterTheScreenIsGoneAreDropped() throws Exception {
        // The banner's third item, in the first component of the first page, gets an address
        // without a scheme.
        server.store.list(server.store.list(server.store.list("pages").get(0), "components").get(0), "items").get(2)
                .put("actionValue", "www.example.com/story");
        ActivityController<MaintabActivity> c = Robolectric.buildActivity(MaintabActivity.class).setup();
        ViewPager vp = view(c.get().getSupportFragmentManager().findFragmentByTag("HomeFragment"), R.id.viewpager);
        waitFor(() -> vp.getAdapter() != null);
        Fragment channel = page(vp, 0);
        waitFor(() -> channel.getView() != null && ((AbsListView) view(channel, R.id.gvGoods)).getCount() == 10);
        answers();
        ViewPager banner = (ViewPager) ((Banner) view(channel, R.id.banner)).getChildAt(0);
        ((View) banner.getAdapter().instantiateItem(banner, 2)).performClick();
        assertEquals("http://www.example.com/story", shadowOf(c.get()).getNextStartedActivity().getDataString());
        // A pull reloads the channel; its answers come once the screen is gone.
        pullDown(view(channel, R.id.scrollView));
        // The reload's answers are only delivered after destroy. The test passes if handling them
        // for a screen that is gone throws nothing.
        c.pause().stop().destroy();
        answers();
    }

    @Test
    public void sortTabListsCategoriesAndOpensSubcategoryTabsWithPagedGoods() {
        MaintabActivity main = start(MaintabActivity.class, null);
        Fragment sort = sortTab(main, true);
        AdapterView<?> left = view(sort, R.id.lv_left);
        AdapterView<?> right = view(sort, R.id.gvSmallSort);
        waitFor(() -> left.getCount() == 3 && right.getCount() == 3);
        assertEquals("食品生鲜", ((TextView) view(sort, R.id.tvSortTitle)).getText().toString());
        // Position 2 selects the third top category, whose grid then holds 2 subcategories. A null
        // view is enough for performItemClick.
        left.performItemClick(null, 2, 2);
        assertEquals(2, right.getCount());
        assertEquals("数码电器", ((TextView) view(sort, R.id.tvSortTitle)).getText().toString());
        right.performItemClick(null, 1, 1);

        SortListActivity list = (SortListActivity) next(main);
        network(true);
        ViewPager tabs = list.findViewById(R.id.viewPager);
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 2);
        // Subcategory 1 of its group opens the list at tab 1, titled with its name.
        assertEquals(1, tabs.getCurrentItem());
        assertEquals("耳机音箱", tabs.getAdapter().getPageTitle(1));
        waitFor(() -> page(tabs, 1).getView() != null);
        AbsListView grid = view(page(tabs, 1), R.id.gridView);
        waitFor(() -> grid.getCount() == 1);
        tapItem((AdapterView<?>) grid, 0);
        // The grid item starts the detail from the main activity's context, so the start is found
        // on main's queue.
        started(main, GoodDetailActivity.class, "goodsId", "1011");
    }

    @Test
    public void stoppedTabsLetGoOfTheirReceiversAndHearALostNetworkOnceStartedAgain() {
        ActivityController<MaintabActivity> c = Robolectric.buildActivity(MaintabActivity.class).setup();
        Fragment sort = sortTab(c.get(), true);
        waitFor(() -> ((AdapterView<?>) view(sort, R.id.lv_left)).getCount() == 3);
        // The count is taken after setup. A pause, stop, restart and resume cycle leaves it
        // unchanged, so each stop unregisters what the next start registers.
        int receivers = app().getRegisteredReceivers().size();
        c.pause().stop().restart().resume();
        assertEquals(receivers, app().getRegisteredReceivers().size());
        // The network is lost while the categories show: the tab says so and keeps them.
        ShadowToast.reset();
        network(false);
        toast(sort.getString(R.string.check_network));
        // The content stays visible with its 3 categories; a lost network does not empty the tab.
        assertEquals(View.VISIBLE, view(sort, R.id.llytContent).getVisibility());
        assertEquals(3, ((AdapterView<?>) view(sort, R.id.lv_left)).getCount());
    }

    @Test
    public void goodsListPagesAndSearchesInItsCategory() throws Exception {
        MaintabActivity main = start(MaintabActivity.class, null);
        // The list for category 2 is started through NavigationHelper rather than a tap;
        // next(main) picks it up.
        NavigationHelper.getInstance().startGoodsListActivity("2");
        GoodsListActivity list = (GoodsListActivity) next(main);
        network(true);
        AbsListView grid = list.findViewById(R.id.gridView);
        // Category 2 has 5 goods, less than a page of 10, so the pull up adds none.
        waitFor(() -> grid.getCount() == 5);
        pullUp(list.findViewById(R.id.scrollView));
        settle();
        assertEquals(5, grid.getCount());
        ((EditText) list.findViewById(R.id.etSearch)).setText("保温");
        tap(list.findViewById(R.id.tvSearch));
        waitFor(() -> grid.getCount() == 1);
        // A search that finds nothing empties the grid; a pull down then ends its refresh.
        ((EditText) list.findViewById(R.id.etSearch)).setText("无此商品");
        tap(list.findViewById(R.id.tvSearch));
        PullToRefreshBase<?> scroll = list.findViewById(R.id.scrollView);
        pullDown(scroll);
        // A search with no match leaves an empty grid. After the pull down, the answers must also
        // end the refresh.
        answers();
        assertEquals(0, grid.getCount());
        assertFalse(scroll.isRefreshing());
    }

    @Test
    public void sortTabShowsTheLastAnswerOfflineAndTheNoNetworkPanelWithoutOne() {
        Fragment sort = sortTab(start(MaintabActivity.class, null), false);
        assertEquals(View.VISIBLE, view(sort, R.id.rlytNoNetwork).getVisibility());
        // The connection comes back: the tab loads and keeps the answer.
        network(true);
        AdapterView<?> left = view(sort, R.id.lv_left);
        waitFor(() -> left.getCount() == 3);
        assertEquals(View.GONE, view(sort, R.id.rlytNoNetwork).getVisibility());

        // Offline with the server gone: a new start shows the kept categories.
        System.setProperty("mall.server", "http://127.0.0.1:1/");
        Fragment cached = sortTab(start(MaintabActivity.class, null), false);
        assertEquals(3, ((AdapterView<?>) view(cached, R.id.lv_left)).getCount());
        assertEquals(3, ((AdapterView<?>) view(cached, R.id.gvSmallSort)).getCount());
        // With kept categories shown, the no-network panel stays hidden even though the connection
        // is off.
        assertEquals(View.GONE, view(cached, R.id.rlytNoNetwork).getVisibility());
    }
}
