package com.mivevel.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivevel.mall.activity.AddressActivity;
import com.mivevel.mall.activity.AreaActivity;
import com.mivevel.mall.activity.CouponActivity;
import com.mivevel.mall.activity.EditAddressActivity;
import com.mivevel.mall.activity.GetCouponActivity;
import com.mivevel.mall.activity.GoodDetailActivity;
import com.mivevel.mall.activity.MaintabActivity;
import com.mivevel.mall.bean.AddressBean;
import com.mivevel.mall.helper.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import mall.server.Store;

/** J17 addresses, J18 coupons: through the screens against the server replacement. */
public class AddressCouponJobsTest extends MallTest {
    private Map<String, Object> user;

    /** Online and logged in. */
    @Before
    public void onlineAndLoggedIn() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        user = login();
        PreferencesHelper.save("ISLOGIN", true);
    }

    /**
     * Android hands the sticky connectivity broadcast (which the screens load on) to a receiver after it registers;
     * Robolectric hands it over inside registerReceiver, before the listener is set, so it is sent once the screen listens.
     */
    private static void online() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** A screen started with the given intent (null: none), as its entry starts it. */
    private static <T extends Activity> ActivityController<T> screen(Class<T> type, Intent i) {
        ActivityController<T> c = (i == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, i)).setup();
        online();
        return c;
    }

    /** The screen the given one started last; the given one goes to the background. */
    private static <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> type) {
        Intent i = shadowOf(from.get()).getNextStartedActivity();
        assertNotNull("no screen started", i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        from.pause();
        return screen(type, i);
    }

    /** The screen an entry of the account tab starts, from the main tabs. */
    private static <T extends Activity> ActivityController<T> fromAccount(int entry, Class<T> type) {
        ActivityController<MaintabActivity> main = screen(MaintabActivity.class, null);
        tapAccountEntry(main.get(), entry);
        return open(main, type);
    }

    /** A list's own adapter, under the header and footer PullToRefresh adds. */
    private static ListAdapter items(ListView lv) {
        ListAdapter a = lv.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static ListAdapter items(PullToRefreshListView lv) {
        return items(lv.getRefreshableView());
    }

    private static View row(ListView lv, int i) {
        return items(lv).getView(i, null, lv);
    }

    private static View row(PullToRefreshListView lv, int i) {
        return items(lv).getView(i, null, lv.getRefreshableView());
    }

    private static ListView addresses(ActivityController<AddressActivity> list) {
        return list.get().findViewById(R.id.listview);
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** In the area screen the form starts, taps province, city and district and hands the pick back. */
    private static void pickArea(ActivityController<EditAddressActivity> edit, String... names) {
        edit.get().findViewById(R.id.area_view).performClick();
        ActivityController<AreaActivity> area = open(edit, AreaActivity.class);
        for (String n : names) {
            tap(area.get().findViewById(R.id.listview), n);
        }
        back(edit, area.get());
    }

    /** Taps the area row of that name once the list shows it. */
    private static void tap(ListView lv, String name) {
        int[] at = {-1};
        waitFor(() -> {
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                if (name.equals(text(lv.getAdapter().getView(i, null, lv), R.id.area_tv))) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        lv.getAdapter().getView(at[0], null, lv).performClick();
    }

    /** A finished screen's result reaches the one that started it, which comes back to the front. */
    private static void back(ActivityController<?> to, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(to.get()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        to.resume();
    }

    /** A claimed coupon as the server keeps it (the shared conventions). */
    private Map<String, Object> mine(String status, String until) {
        Map<String, Object> c = Store.m("couponId", String.valueOf(server.store.id()), "id", "C02", "catId", null, "status", status,
                "couponDenomination", 5, "fullDenomination", 50, "validityType", "ABSOLUTE_DATE", "linkCreateTime", "2024-01-02 10:00:00",
                "validityTime", until, "beginDate", "2024-01-01 00:00:00", "endDate", until, "conditionType", "ALL_USER",
                "rangeType", "ALL", "catName", null);
        server.store.list(user, "coupons").add(c);
        return c;
    }

    private static Map<String, Object> address(String id, String name, int isdefault) {
        return Store.m("addressId", id, "contactname", name, "contactmobile", "13911112222", "provinceid", 110000, "cityid", 110100,
                "countryid", 110105, "province", "北京市", "city", "北京市", "country", "朝阳区", "address", "建国路1号院", "isdefault", isdefault);
    }

    /** J17: from the account tab, the first address goes in through the form and the area picker, and shows, as the default, on return. */
    @Test
    public void addressJob() {
        ActivityController<AddressActivity> list = fromAccount(R.id.rvAddress, AddressActivity.class);
        waitFor(() -> list.get().findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals("暂无地址", text(list.get(), R.id.no_data));

        list.get().findViewById(R.id.tv_addAddress).performClick();
        ActivityController<EditAddressActivity> edit = open(list, EditAddressActivity.class);
        EditAddressActivity e = edit.get();
        assertEquals("新增收货地址", text(e, R.id.tvTitle));
        // the first address is the default: no choice shown
        assertEquals(View.GONE, e.findViewById(R.id.isdefault_view).getVisibility());
        type(e, R.id.username_et, "张三");
        type(e, R.id.mobilephone_et, "13900001111");
        pickArea(edit, "广东省", "深圳市", "南山区");
        assertEquals("广东省 深圳市 南山区", text(e, R.id.area_tv));
        type(e, R.id.address_et, "科技园南路88号");
        e.findViewById(R.id.tvTitleRight).performClick();
        waitFor(e::isFinishing);

        list.resume();
        waitFor(() -> addresses(list).getVisibility() == View.VISIBLE && items(addresses(list)).getCount() == 1);
        View row = row(addresses(list), 0);
        assertEquals("张三", text(row, R.id.name_tv));
        assertEquals("13900001111", text(row, R.id.mobile_tv));
        assertEquals("广东省深圳市南山区科技园南路88号", text(row, R.id.address_tv));
        assertEquals("默认地址", text(row, R.id.tvSelect));
        Map<String, Object> a = server.store.list(user, "addresses").get(0);
        assertEquals(440305, ((Number) a.get("countryid")).intValue());
        assertEquals(1, ((Number) a.get("isdefault")).intValue());
    }

    /** One default at a time; editing fills the form from the address; deleting the default hands the role on; check-out's picker hands an address back. */
    @Test
    public void addressDefaultEditDeletePick() {
        List<Map<String, Object>> mine = server.store.list(user, "addresses");
        mine.add(address("A1", "李四", 1));
        mine.add(address("A2", "王五", 0));
        ActivityController<AddressActivity> list = screen(AddressActivity.class, null);
        waitFor(() -> items(addresses(list)).getCount() == 2);
        // the loads of create and resume both answer first, so that neither lands after the reload
        answers();

        row(addresses(list), 1).findViewById(R.id.iv_selected).performClick();
        waitFor(() -> "默认地址".equals(text(row(addresses(list), 1), R.id.tvSelect)));
        assertEquals("设为默认", text(row(addresses(list), 0), R.id.tvSelect));
        assertEquals(0, ((Number) mine.get(0).get("isdefault")).intValue());

        // edit the first: the form holds it; made the default again with a new name
        row(addresses(list), 0).findViewById(R.id.edit_tv).performClick();
        ActivityController<EditAddressActivity> edit = open(list, EditAddressActivity.class);
        EditAddressActivity e = edit.get();
        assertEquals("编辑地址", text(e, R.id.tvTitle));
        assertEquals("李四", ((EditText) e.findViewById(R.id.username_et)).getText().toString());
        assertEquals("北京市 北京市 朝阳区", text(e, R.id.area_tv));
        assertEquals(View.VISIBLE, e.findViewById(R.id.isdefault_view).getVisibility());
        type(e, R.id.username_et, "李小四");
        e.findViewById(R.id.tvCheck).performClick();
        e.findViewById(R.id.tvTitleRight).performClick();
        waitFor(e::isFinishing);
        list.resume();
        waitFor(() -> "李小四".equals(text(row(addresses(list), 0), R.id.name_tv)));
        assertEquals("默认地址", text(row(addresses(list), 0), R.id.tvSelect));
        assertEquals("设为默认", text(row(addresses(list), 1), R.id.tvSelect));
        assertEquals(110105, ((Number) mine.get(0).get("countryid")).intValue());

        // delete the default, once confirmed: the other one becomes the default
        row(addresses(list), 0).findViewById(R.id.delete_tv).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你确定要删除吗？", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> items(addresses(list)).getCount() == 1);
        assertEquals("王五", text(row(addresses(list), 0), R.id.name_tv));
        assertEquals("默认地址", text(row(addresses(list), 0), R.id.tvSelect));
        assertEquals(1, mine.size());

        // picker mode, as check-out starts it: tapping an address hands it back
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("isorder", true);
        ActivityController<AddressActivity> picker = screen(AddressActivity.class, i);
        waitFor(() -> items(addresses(picker)).getCount() == 1);
        row(addresses(picker), 0).performClick();
        assertTrue(picker.get().isFinishing());
        assertEquals(2, shadowOf(picker.get()).getResultCode());
        AddressBean.AddressListBean picked = (AddressBean.AddressListBean) shadowOf(picker.get()).getResultIntent().getSerializableExtra("select_address");
        assertEquals("A2", picked.getAddressId());
    }

    /** The form's own checks send nothing; the area picker goes back up a level; a refused save keeps the form. */
    @Test
    public void addressChecksAndErrors() {
        server.store.list(user, "addresses").add(address("A1", "李四", 1));
        ActivityController<AddressActivity> list = screen(AddressActivity.class, null);
        waitFor(() -> items(addresses(list)).getCount() == 1);
        list.get().findViewById(R.id.tv_addAddress).performClick();
        ActivityController<EditAddressActivity> edit = open(list, EditAddressActivity.class);
        EditAddressActivity e = edit.get();
        View save = e.findViewById(R.id.tvTitleRight);
        save.performClick();
        assertEquals("姓名不能为空!", toast());
        type(e, R.id.username_et, "赵六");
        save.performClick();
        assertEquals("联系方式不能为空!", toast());
        type(e, R.id.mobilephone_et, "1390000111");
        save.performClick();
        assertEquals("电话号码格式不对!", toast());
        type(e, R.id.mobilephone_et, "13900001111");
        save.performClick();
        assertEquals("地区不能为空!", toast());

        // province, then back to the provinces by its header, then another province, city and district
        e.findViewById(R.id.area_view).performClick();
        ActivityController<AreaActivity> area = open(edit, AreaActivity.class);
        ListView lv = area.get().findViewById(R.id.listview);
        tap(lv, "广东省");
        waitFor(() -> lv.getAdapter().getCount() == 2);
        area.get().findViewById(R.id.province_tv).performClick();
        assertEquals("", text(area.get(), R.id.province_tv));
        tap(lv, "浙江省");
        tap(lv, "杭州市");
        tap(lv, "西湖区");
        back(edit, area.get());
        assertEquals("浙江省 杭州市 西湖区", text(e, R.id.area_tv));

        save.performClick();
        assertEquals("详细地址不能为空!", toast());
        type(e, R.id.address_et, "文三路1");
        save.performClick();
        assertEquals("详细地址不能少于5个字", toast());
        assertEquals(1, server.store.list(user, "addresses").size());

        // the session ran out: the server refuses, the form stays
        server.store.newToken(user);
        type(e, R.id.address_et, "文三路100号");
        save.performClick();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(e.isFinishing());
        assertEquals(1, server.store.list(user, "addresses").size());
    }

    /** J18: from the account tab, an empty unused tab leads to the coupon centre; a claimed coupon shows there as claimed and in the unused tab. */
    @Test
    public void couponJob() {
        ActivityController<CouponActivity> coupons = fromAccount(R.id.rvCoupon, CouponActivity.class);
        Fragment unused = tab(coupons.get(), 0);
        waitFor(() -> unused.getView().findViewById(R.id.lvCoupon).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, unused.getView().findViewById(R.id.tvNoData).getVisibility());
        unused.getView().findViewById(R.id.btnAddCoupon).performClick();

        ActivityController<GetCouponActivity> centre = open(coupons, GetCouponActivity.class);
        assertEquals("领券中心", text(centre.get(), R.id.tvTitle));
        PullToRefreshListView lv = centre.get().findViewById(R.id.listView);
        waitFor(() -> items(lv).getCount() == 5);
        View row = row(lv, 1);
        assertEquals("满50减5", text(row, R.id.tvCouponRule));
        assertEquals("领券", text(row, R.id.tvUse));
        assertEquals(View.GONE, row(lv, 4).findViewById(R.id.tvUse).getVisibility());   // no longer offered
        row.findViewById(R.id.tvUse).performClick();
        waitFor(() -> "已领取".equals(text(row(lv, 1), R.id.tvUse)));
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());

        centre.get().onBackPressed();
        coupons.resume();
        PullToRefreshListView mine = unused.getView().findViewById(R.id.lvCoupon);
        waitFor(() -> mine.getVisibility() == View.VISIBLE && items(mine).getCount() == 1);
        assertEquals("满50减5", text(row(mine, 0), R.id.tvCouponRule));
        assertEquals(View.VISIBLE, row(mine, 0).findViewById(R.id.tvUse).getVisibility());
        Map<String, Object> c = server.store.list(user, "coupons").get(0);
        assertEquals("UNUSED", c.get("status"));
        assertEquals("2099-12-31 23:59:59", c.get("validityTime"));
    }

    /** A tab's page of the coupon screen, once it shows; it then hears the connectivity broadcast it loads on. */
    private static Fragment tab(CouponActivity a, int i) {
        ViewPager vp = a.findViewById(R.id.viewpager);
        waitFor(() -> vp.getAdapter() != null);
        vp.setCurrentItem(i);
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(i);
        waitFor(() -> f.getView() != null);
        // a page still loading would take the next load's first page as its second
        answers();
        online();
        return f;
    }

    /** The tabs list unused (page by page), used and expired coupons; an unused one past its time counts as expired. */
    @Test
    public void couponTabs() throws Exception {
        for (int i = 0; i < 12; i++) {
            mine("UNUSED", "2099-12-31 23:59:59");
        }
        mine("USED", "2099-12-31 23:59:59");
        Map<String, Object> old = mine("UNUSED", "2020-12-31 23:59:59");
        ActivityController<CouponActivity> coupons = screen(CouponActivity.class, null);

        Fragment unused = tab(coupons.get(), 0);
        waitFor(() -> items((PullToRefreshListView) unused.getView().findViewById(R.id.lvCoupon)).getCount() == 10);
        PullToRefreshListView lv = unused.getView().findViewById(R.id.lvCoupon);
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) f.get(lv)).onPullUpToRefresh(lv);
        waitFor(() -> items(lv).getCount() == 12);

        Fragment used = tab(coupons.get(), 1);
        waitFor(() -> items((PullToRefreshListView) used.getView().findViewById(R.id.lvCoupon)).getCount() == 1);
        View row = row((PullToRefreshListView) used.getView().findViewById(R.id.lvCoupon), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvUsed).getVisibility());

        Fragment expired = tab(coupons.get(), 2);
        waitFor(() -> items((PullToRefreshListView) expired.getView().findViewById(R.id.lvCoupon)).getCount() == 1);
        row = row((PullToRefreshListView) expired.getView().findViewById(R.id.lvCoupon), 0);
        assertEquals(View.GONE, row.findViewById(R.id.tvUse).getVisibility());
        assertEquals("OVERDUE", old.get("status"));

        // Recreated by the system, the used tab still lists only used coupons.
        coupons.recreate();
        online();
        Fragment again = coupons.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        waitFor(() -> again.getView() != null && items((PullToRefreshListView) again.getView().findViewById(R.id.lvCoupon)).getCount() > 0);
        answers();
        assertEquals(1, items((PullToRefreshListView) again.getView().findViewById(R.id.lvCoupon)).getCount());
    }

    /** A goods' usable coupons, from its detail; a coupon is claimed once, even when tapped twice; a relative one runs its days from the claim. */
    @Test
    public void goodsCouponsClaimOnce() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("goodsId", "1011");
        ActivityController<GoodDetailActivity> detail = screen(GoodDetailActivity.class, i);
        waitFor(() -> text(detail.get(), R.id.tvName).length() > 0);
        detail.get().findViewById(R.id.rlytCoupon).performClick();
        ActivityController<GetCouponActivity> goods = open(detail, GetCouponActivity.class);
        assertEquals("商品适用优惠券", text(goods.get(), R.id.tvTitle));
        PullToRefreshListView lv = goods.get().findViewById(R.id.listView);
        // for all goods (C01, C02) and for its category 数码电器 (C04); not food's C03 nor the lapsed C05
        waitFor(() -> items(lv).getCount() == 3);
        assertEquals("C04", ((com.mivevel.mall.bean.CouponBean.CouponListBean) items(lv).getItem(2)).getId());
        assertTrue(text(row(lv, 2), R.id.tvCouponDetail).startsWith("会员专享;数码电器类商品可用;"));

        View use = row(lv, 0).findViewById(R.id.tvUse);
        int toasts = ShadowToast.shownToastCount();
        use.performClick();
        use.performClick();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertTrue(ShadowToast.showedToast("已领取"));
        assertTrue(ShadowToast.showedToast("您已领取过该优惠券"));
        List<Map<String, Object>> mine = server.store.list(user, "coupons");
        assertEquals(1, mine.size());
        assertEquals("C01", mine.get(0).get("id"));
        assertTrue(String.valueOf(mine.get(0).get("validityTime")).startsWith(LocalDate.now().plusDays(7).toString()));
        waitFor(() -> "已领取".equals(text(row(lv, 0), R.id.tvUse)));
    }
}
