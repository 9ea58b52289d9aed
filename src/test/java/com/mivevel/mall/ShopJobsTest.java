/*
 * Drives the shop's screens under Robolectric against an in-process server store, covering adding
 * to the cart, buying now, the cart tab and screen, check-out and payment by points, balance,
 * Alipay and WeChat. Each test seeds the logged-in user's maps in `server.store` (addresses,
 * coupons, cart entries, stock, balances), starts a screen, taps through it with the helpers
 * below, and then asserts on both the views and the store's maps that the screens changed through
 * their requests. The `online` setup runs before every test so screens see a connected network.
 * Helpers like `detail`, `sheet`, `buyNow` and `submit` chain screens in the order the app opens
 * them, each waiting for the next one to load before returning it.
 */
package com.mivevel.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.GenericRequest;
import com.mivevel.mall.activity.AddressActivity;
import com.mivevel.mall.activity.BuyCarActivity;
import com.mivevel.mall.activity.CheckOrderActivity;
import com.mivevel.mall.activity.GoodDetailActivity;
import com.mivevel.mall.activity.InvoiceActivity;
import com.mivevel.mall.activity.LoginActivity;
import com.mivevel.mall.activity.MaintabActivity;
import com.mivevel.mall.activity.MyOrderActivity;
import com.mivevel.mall.activity.PayOrderActivity;
import com.mivevel.mall.activity.SelectCouponActivity;
import com.mivevel.mall.bean.PayBean;
import com.mivevel.mall.bean.PrepareOrderBean;
import com.mivevel.mall.dialogactivity.AddBuyCarDialogActivity;
import com.mivevel.mall.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static mall.server.Store.m;

/** J10 add to cart and buy now, J11 cart, J12 check out, J13 pay: through the screens against the server replacement. */
@Config(qualifiers = "h1000dp")
public class ShopJobsTest extends MallTest {

    /** The connection is up, as the system's sticky connectivity broadcast tells each screen. */
    @Before
    public void online() {
        // Reports an active Wi-Fi network as connected, so screens that check connectivity before
        // calling the server go ahead.
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A sticky broadcast stays available, so a screen registering its receiver later still
        // gets it on registration.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The view under root that shows exactly this text, or null. */
    private static View find(View root, String text) {
        // Matches only the whole displayed text, so a view showing "已选择：灰色,1.5米" does not match
        // "灰色".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Walks the tree depth first in child order and returns the first match, so when two views
        // show the same text the earlier one in layout order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The list's row that shows the text, once the list has laid it out. */
    private static View row(ViewGroup list, String text) {
        // A one-element array lets the lambda hand back the row, since a captured local must stay
        // effectively final.
        View[] found = new View[1];
        // Rows exist only once the list has laid them out after its data arrives, so this waits
        // rather than searching once; it returns the row itself, not the matching text view inside
        // it.
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (find(list.getChildAt(i), text) != null) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps a button the code guards against taps less than a second apart. */
    private static void tapSlowly(View v) {
        // Sleeping past one second of real time clears the screen's double-tap guard, which
        // measures elapsed time between taps; a plain tap right after another would be ignored.
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        tap(v);
    }

    /** Hands a picked result back to the screen that asked for it, as Android does when the picker closes. */
    private static void back(Activity to, Activity from) {
        // The picker must have called finish before its result is delivered; otherwise the result
        // code and intent read below may not be set yet.
        assertTrue(from.isFinishing());
        // Passes the picker's own launch intent so the shadow can match it to the request code the
        // caller started it with.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static List<Map<String, Object>> list(Map<String, Object> user, String key) {
        return server.store.list(user, key);
    }

    /**
     * The address id comes from the store's id counter, so each call yields a new id; `isDefault`
     * 1 marks the address check-out preselects, as the check-out test shows with 张三.
     */
    private static Map<String, Object> address(Map<String, Object> user, String name, String city, int isDefault) {
        Map<String, Object> a = m("addressId", String.valueOf(server.store.id()), "contactname", name, "contactmobile", "13700000000",
                "provinceid", 1, "cityid", 2, "countryid", 3, "province", "某省", "city", city, "country", "某区", "address", "中山路1号",
                "isdefault", isDefault);
        // Adding to the user's list is all it takes for the server to return the address.
        list(user, "addresses").add(a);
        return a;
    }

    /** Claims a coupon of the centre for the user, as the coupon centre does. */
    private static Map<String, Object> claim(Map<String, Object> user, String id) {
        Map<String, Object> c = m();
        // Copies the centre's coupon first so the user-specific fields below override any of the
        // same name, giving each claimed copy the id "U" plus the centre's id and the status
        // UNUSED.
        c.putAll(server.store.find(server.store.list("coupons"), "id", id));
        c.putAll(m("couponId", "U" + id, "status", "UNUSED", "linkCreateTime", "2024-01-01 00:00:00", "validityTime", "2099-12-31 23:59:59"));
        list(user, "coupons").add(c);
        return c;
    }

    private static void cart(Map<String, Object> user, String goodsId, String skuId, int num) {
        // Each entry gets a fresh id from the store; the same goods and SKU added twice here make
        // two entries, unlike adding through the sheet, which merges them.
        list(user, "cart").add(m("id", String.valueOf(server.store.id()), "goodsId", goodsId, "skuId", skuId, "num", num));
    }

    private static int stock(String goodsId, String skuId) {
        // Reads `storageNum` through Number so it works whichever numeric type the store holds;
        // the SKU must exist or the lookup result is null and this throws.
        return ((Number) server.store.find(server.store.list(server.store.goods(goodsId), "sku"), "skuId", skuId).get("storageNum")).intValue();
    }

    private static GoodDetailActivity detail(String goodsId) {
        GoodDetailActivity d = start(GoodDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("goodsId", goodsId));
        // Sticky broadcasts reach a screen before it listens: the change is sent again once it has started.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The name fills in only after the detail request answers, so returning earlier would
        // leave the sheet without goods to show.
        waitFor(() -> text(d.getWindow().getDecorView(), R.id.tvName).length() > 0);
        return d;
    }

    /** The add-to-cart sheet as the goods detail's buy button opens it, with the goods shown. */
    private static AddBuyCarDialogActivity sheet(GoodDetailActivity d) {
        tap(d.findViewById(R.id.tvBuyCar));
        // `next` takes the activity the detail screen started; the sheet is known to be the one
        // opened by the tap just before.
        AddBuyCarDialogActivity s = (AddBuyCarDialogActivity) next(d);
        // Waits for the goods name so later SKU rows and prices are the loaded ones.
        waitFor(() -> text(s.getWindow().getDecorView(), R.id.tvGoodsName).length() > 0);
        return s;
    }

    /** Taps a SKU value in the sheet; it redraws its rows after each tap. */
    private static void pick(AddBuyCarDialogActivity s, String value) {
        // Finds the row holding the value, then the value's own view inside it, so the tap lands
        // on the option rather than the row.
        tap(find(row((ViewGroup) s.findViewById(R.id.listView), value), value));
        // Settling lets the redraw finish before the next lookup, since rows from before the tap
        // may be replaced.
        settle();
    }

    /** Buys now from the goods detail, its first SKU chosen as the detail chooses it, and returns the check-out screen. */
    private static CheckOrderActivity buyNow(String goodsId) {
        GoodDetailActivity d = detail(goodsId);
        AddBuyCarDialogActivity s = sheet(d);
        // Points goods buy from the one button they show.
        tapSlowly(s.findViewById(s.findViewById(R.id.tvBuyNow).getVisibility() == View.VISIBLE ? R.id.tvBuyNow : R.id.tvBuyCar));
        // The sheet finishes only after its request succeeds, and the check-out screen is started
        // from the detail, not from the sheet.
        waitFor(s::isFinishing);
        return (CheckOrderActivity) next(d);
    }

    private static PayOrderActivity submit(CheckOrderActivity c) {
        tap(c.findViewById(R.id.goto_pay_tv));
        // Waiting for the check-out screen to finish means the order was created; its next started
        // activity is the payment screen.
        waitFor(c::isFinishing);
        return (PayOrderActivity) next(c);
    }

    private static Map<String, Object> order(Map<String, Object> user, PayOrderActivity p) {
        PayBean bean = (PayBean) p.getIntent().getSerializableExtra("paybean");
        // The payment bean's pay id is the order id, which is how the test reaches the order map
        // the server stored.
        return server.store.find(list(user, "orders"), "orderId", bean.getPayId());
    }

    private static void confirmAlert() {
        // Takes the most recent alert, so it must be called right after the tap that opens the
        // confirmation.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** The address an image view was last given to load (Glide keeps its request in the view's tag). */
    private static Object loading(ImageView v) throws Exception {
        // Reads Glide's private `model` field by reflection; it holds what was passed to load,
        // here a picture address.
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return model.get(v.getTag());
    }

    @Test
    public void addToCartFromGoodsDetailWithSkuAndCountReachesTheTabs() throws Exception {
        Map<String, Object> user = login();
        MaintabActivity main = start(MaintabActivity.class, null);
        // Grey 1.5 m has two pictures: the sheet shows the first.
        list(server.store.goods("1009"), "sku").get(0).put("skuImgUrl", "g1009,g1009c");
        GoodDetailActivity d = detail("1009");
        AddBuyCarDialogActivity s = sheet(d);
        assertEquals(server.img("g1009"), loading(s.findViewById(R.id.ivImage)));
        assertEquals("颜色", text(row((ViewGroup) s.findViewById(R.id.listView), "颜色"), R.id.use_type_cb));
        // On opening, the sheet preselects grey and 1.5 m, which shows what it picks by default.
        assertEquals("已选择：灰色,1.5米", text(s.getWindow().getDecorView(), R.id.tvNorm));

        // Blue comes in 1.5 m only (1.8 m sold out); the choice can change within a row.
        pick(s, "蓝色");
        // Once blue is picked, the sold-out 1.8 m option is disabled rather than hidden.
        assertFalse(find(s.findViewById(R.id.listView), "1.8米").isEnabled());
        assertEquals("已选择：蓝色,1.5米", text(s.getWindow().getDecorView(), R.id.tvNorm));
        pick(s, "灰色");
        pick(s, "1.8米");
        assertEquals("已选择：灰色,1.8米", text(s.getWindow().getDecorView(), R.id.tvNorm));
        // Grey 1.8 m costs ¥319, which differs from the blue 1.5 m price used later, so the shown
        // price follows the picked SKU.
        assertEquals("¥319", text(s.getWindow().getDecorView(), R.id.tvPrice));
        // One tap of plus raises the count from 1 to 2.
        tap(s.findViewById(R.id.plus));
        assertEquals("2", text(s.getWindow().getDecorView(), R.id.count));

        tapSlowly(s.findViewById(R.id.tvBuyCar));
        toast("加入购物车成功");
        waitFor(s::isFinishing);
        // The chosen SKU 100902 and count 2 reach the server as one entry.
        assertEquals(1, list(user, "cart").size());
        // Compares only these three fields, since the server adds its own id to the entry.
        assertEquals(m("goodsId", "1009", "skuId", "100902", "num", 2), m("goodsId", list(user, "cart").get(0).get("goodsId"),
                "skuId", list(user, "cart").get(0).get("skuId"), "num", list(user, "cart").get(0).get("num")));
        TextView badge = main.findViewById(R.id.tvCarSum);
        // The main tab's badge updates from the cart total without reopening it, and the detail
        // screen shows the same count.
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()));
        assertEquals("2", text(d.getWindow().getDecorView(), R.id.tvCarSum));

        // The sheet opens on the last choice; the same SKU again adds to its entry.
        s = sheet(d);
        assertEquals("已选择：灰色,1.8米", text(s.getWindow().getDecorView(), R.id.tvNorm));
        tapSlowly(s.findViewById(R.id.tvBuyCar));
        // Adding one more of the same SKU gives 2 + 1 = 3 on the badge while the server keeps a
        // single entry.
        waitFor(() -> "3".equals(badge.getText().toString()));
        assertEquals(1, list(user, "cart").size());
    }

    @Test
    public void sheetAsksToLogInWantsEveryChoiceKeepsToStockAndBuysNow() {
        GoodDetailActivity d = detail("1009");
        AddBuyCarDialogActivity s = sheet(d);
        // Not logged in yet, so the tap sends the user to log in instead of adding.
        tapSlowly(s.findViewById(R.id.tvBuyCar));
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> user = login();
        s = sheet(d);
        // Tapping the already selected grey clears it, leaving colour unchosen, so adding is
        // refused with a prompt.
        pick(s, "灰色");
        tapSlowly(s.findViewById(R.id.tvBuyCar));
        toast("请选择颜色");
        pick(s, "蓝色");
        // The count typed in its dialog passes the goods' whole stock (30), but blue 1.5 m has 8.
        tap(s.findViewById(R.id.count));
        Dialog counter = ShadowDialog.getLatestDialog();
        ((EditText) counter.findViewById(R.id.etCount)).setText("9");
        tap(find(counter.getWindow().getDecorView(), "确定"));
        assertEquals("9", text(s.getWindow().getDecorView(), R.id.count));
        tapSlowly(s.findViewById(R.id.tvBuyNow));
        // Buy now checks the count against the chosen SKU's stock, not the goods' total, and keeps
        // the sheet open.
        toast("库存不足");
        assertFalse(s.isFinishing());

        // Minus brings 9 down to 8, exactly the stock, which is then accepted.
        tap(s.findViewById(R.id.minus));
        tapSlowly(s.findViewById(R.id.tvBuyNow));
        waitFor(s::isFinishing);
        CheckOrderActivity c = (CheckOrderActivity) next(d);
        PrepareOrderBean p = (PrepareOrderBean) c.getIntent().getSerializableExtra("prepareOrderBean");
        assertEquals(8, p.getGoodsSum());
        // 8 pieces at ¥299 each give 8 × 299 = 2392.
        assertEquals(2392, p.getTotalPrice(), 0.001);
        // Buy now goes straight to check-out and leaves the cart untouched.
        assertTrue(list(user, "cart").isEmpty());
    }

    /** A home list opens the sheet with the goods id alone; until a detail comes (here none does) its buttons wait. */
    @Test
    public void sheetWithTheGoodsIdAloneWaitsForTheDetail() {
        login();
        // Started with only a goods id whose detail never arrives, the sheet has no SKU data.
        AddBuyCarDialogActivity s = start(AddBuyCarDialogActivity.class, new Intent().putExtra("goodsId", "9999"));
        answers();
        // With no detail loaded, the add button does nothing and the sheet stays open.
        tapSlowly(s.findViewById(R.id.tvBuyCar));
        assertFalse(s.isFinishing());
        // The chat button still works without a detail and only copies the goods link.
        tap(s.findViewById(R.id.llytChat));
        assertEquals("已复制商品链接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartTabChangesCountsOnTheServerSelectsDeletesMovesToFavouritesAndSettles() {
        Map<String, Object> user = login();
        cart(user, "1001", "100101", 2);
        cart(user, "1003", "100301", 1);
        cart(user, "1005", "100501", 1);
        MaintabActivity main = start(MaintabActivity.class, null);
        tap(main.findViewById(R.id.tab_btn_buyCar));
        // The cart fragment is created on the tab tap and its view appears later, so the wait must
        // come before reading its views.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("BuyCarFragment").getView() != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag("BuyCarFragment").getView();
        AbsListView lv = tab.findViewById(R.id.listView);
        waitFor(() -> lv.getCount() == 3);
        // Nothing is selected on entry, so the total is zero and settling is refused.
        assertEquals("￥0", text(tab, R.id.total_tv));
        tap(tab.findViewById(R.id.combine_order));
        toast("您还没选择商品");

        tap(row(lv, "赣南脐橙").findViewById(R.id.checkbox));
        assertEquals("规格:5斤装", text(row(lv, "赣南脐橙"), R.id.trade_type));
        // Two oranges at ¥39.90 give ¥79.80.
        assertEquals("￥79.80", text(tab, R.id.total_tv));
        tap(tab.findViewById(R.id.checkAll));
        // Selecting all adds the nuts and beer: 79.80 + 89 + 79 = 247.80.
        assertEquals("￥247.80", text(tab, R.id.total_tv));

        // Counts change on the server first, and only within stock.
        tap(row(lv, "精酿啤酒12听").findViewById(R.id.plus));
        waitFor(() -> "2".equals(text(row(lv, "精酿啤酒12听"), R.id.count_tv)));
        assertEquals(2, ((Number) server.store.find(list(user, "cart"), "goodsId", "1005").get("num")).intValue());
        // The count change is confirmed by the server before the total moves: 247.80 + 79 =
        // 326.80.
        assertEquals("￥326.80", text(tab, R.id.total_tv));
        // Stock is set to the count already in the cart, 2, so the next plus must be refused by
        // the server and leave both the view and the store at 2.
        server.store.find(server.store.list(server.store.goods("1005"), "sku"), "skuId", "100501").put("storageNum", 2);
        tap(row(lv, "精酿啤酒12听").findViewById(R.id.plus));
        toast("库存不足");
        assertEquals("2", text(row(lv, "精酿啤酒12听"), R.id.count_tv));
        assertEquals(2, ((Number) server.store.find(list(user, "cart"), "goodsId", "1005").get("num")).intValue());

        // Swiped open, a row offers delete and move to favourites.
        tap(find(row(lv, "每日坚果30袋"), "删除"));
        waitFor(() -> lv.getCount() == 2);
        assertNull(server.store.find(list(user, "cart"), "goodsId", "1003"));
        tap(find(row(lv, "精酿啤酒12听"), "移至\n收藏夹"));
        waitFor(() -> lv.getCount() == 1);
        toast("已移至收藏夹");
        // Favourites are checked by the goods id appearing in the user's stored value.
        assertTrue(String.valueOf(user.get("favs")).contains("1005"));
        assertNull(server.store.find(list(user, "cart"), "goodsId", "1005"));
        // After delete and move, only the oranges are left selected, back at ¥79.80.
        assertEquals("￥79.80", text(tab, R.id.total_tv));

        tap(tab.findViewById(R.id.combine_order));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        CheckOrderActivity c = (CheckOrderActivity) next(main);
        PrepareOrderBean p = (PrepareOrderBean) c.getIntent().getSerializableExtra("prepareOrderBean");
        // Only the selected entry goes to check-out, with its cart count of 2.
        assertEquals(1, p.getShopCartList().size());
        assertEquals("赣南脐橙", p.getShopCartList().get(0).getGoodsName());
        assertEquals(2, p.getShopCartList().get(0).getNum());
    }

    @Test
    public void cartScreenDeletesTheSelectedEntries() {
        Map<String, Object> user = login();
        cart(user, "1001", "100101", 1);
        cart(user, "1010", "101001", 3);
        BuyCarActivity b = start(BuyCarActivity.class, null);
        AbsListView lv = b.findViewById(R.id.listView);
        waitFor(() -> lv.getCount() == 2);
        // The title's right button deletes selected entries and first requires a selection.
        tap(b.findViewById(R.id.tvTitleRight));
        toast("您还没选择商品");
        tap(row(lv, "快充数据线").findViewById(R.id.checkbox));
        // Three cables at ¥19.90 each give ¥59.70.
        assertEquals("￥59.70", text(b.getWindow().getDecorView(), R.id.total_tv));
        tap(b.findViewById(R.id.tvTitleRight));
        // Deleting waits for the confirmation; only the confirmed entry leaves the server's cart.
        confirmAlert();
        waitFor(() -> lv.getCount() == 1);
        assertEquals(1, list(user, "cart").size());
        assertEquals("1001", list(user, "cart").get(0).get("goodsId"));
        assertEquals("￥0", text(b.getWindow().getDecorView(), R.id.total_tv));
    }

    @Test
    public void checkOutPicksAddressCouponAndInvoiceOnTheServerAndSubmits() {
        Map<String, Object> user = login();
        // 张三 is the default and is what check-out shows first.
        address(user, "张三", "杭州市", 1);
        Map<String, Object> other = address(user, "李四", "宁波市", 0);
        claim(user, "C02");
        Map<String, Object> food = claim(user, "C03");
        claim(user, "C04");
        cart(user, "1001", "100101", 3);
        cart(user, "1010", "101001", 1);
        BuyCarActivity b = start(BuyCarActivity.class, null);
        AbsListView lv = b.findViewById(R.id.listView);
        // Only the oranges are selected, so the cable stays in the cart through the order.
        tap(row(lv, "赣南脐橙").findViewById(R.id.checkbox));
        tap(b.findViewById(R.id.combine_order));
        waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        CheckOrderActivity c = (CheckOrderActivity) next(b);
        View root = c.getWindow().getDecorView();
        waitFor(() -> root.findViewById(R.id.tvName) != null);
        assertEquals("收货人:张三", text(root, R.id.tvName));
        assertEquals("共3件商品", text(root, R.id.tvTotalSum));
        // Three oranges give 3 × 39.90 = 119.70, enough to ship free, unlike the single-orange
        // order later that pays ¥10.
        assertEquals("¥0", text(root, R.id.freight));
        assertEquals("¥119.7", text(root, R.id.amountTotal));
        // The digital goods' coupon is not for fruit.
        assertEquals("2张", text(root, R.id.tvCouponSum));
        assertEquals("未选择", text(root, R.id.tvCoupon));

        // The tappable area is the address block's parent, not the block itself.
        tap(((View) root.findViewById(R.id.llyt_address).getParent()));
        AddressActivity picker = (AddressActivity) next(c);
        tap(row((ViewGroup) picker.findViewById(R.id.listview), "李四"));
        back(c, picker);
        // The choice is sent to the server before the screen redraws, so the test waits for the
        // prepared order to carry 李四's id.
        waitFor(() -> other.get("addressId").equals(prepared(user).get("addressId")));
        answers();
        assertEquals("李四", text(root, R.id.tvName));

        // Picks a coupon, clears it, then picks another, checking that each round recomputes the
        // total from 119.7 rather than from the previous total.
        for (String coupon : new String[]{"满50减5", null, "满100减20"}) {
            tap(c.findViewById(R.id.rlytCoupon));
            SelectCouponActivity sc = (SelectCouponActivity) next(c);
            if (coupon == null) {
                tap(sc.findViewById(R.id.tvNotCoupn));
            } else {
                AbsListView coupons = sc.findViewById(R.id.lvCoupon);
                View r = row(coupons, coupon);
                // The coupon list reacts to item clicks, not to a tap on the row view.
                coupons.performItemClick(r, coupons.getPositionForView(r), 0);
            }
            back(c, sc);
            // 119.7 − 5 = 114.7 and 119.7 − 20 = 99.7; no coupon keeps 119.7.
            String total = coupon == null ? "¥119.7" : coupon.equals("满50减5") ? "¥114.7" : "¥99.7";
            waitFor(() -> total.equals(text(root, R.id.amountTotal)));
        }
        assertEquals("满100减20", text(root, R.id.tvCoupon));

        // An invoice asked for needs its title.
        ((android.widget.CheckBox) c.findViewById(R.id.checkBox)).setChecked(true);
        tap(c.findViewById(R.id.goto_pay_tv));
        toast("请填写发票信息");
        tap(c.findViewById(R.id.rlytInvoice));
        InvoiceActivity inv = (InvoiceActivity) next(c);
        // Choosing the company title type is what the title and tax-number fields are filled for.
        tap(inv.findViewById(R.id.ivCompany));
        ((EditText) inv.findViewById(R.id.etInvoiceType)).setText("某某科技有限公司");
        ((EditText) inv.findViewById(R.id.etInvoiceNum)).setText("91330100MA27XXXX0X");
        // The title's right button saves the invoice and closes the screen, whose result is then
        // handed back.
        tap(inv.findViewById(R.id.tvTitleRight));
        back(c, inv);
        assertEquals("某某科技有限公司", text(root, R.id.tvInvoiceType));

        PayOrderActivity pay = submit(c);
        // The payment screen shows the total after the coupon, ¥99.7.
        assertEquals("¥99.7", text(pay.getWindow().getDecorView(), R.id.total_price_tv));
        Map<String, Object> o = order(user, pay);
        assertEquals("WAIT_PAY", o.get("orderStatus"));
        assertEquals(99.7, ((Number) o.get("payTotal")).doubleValue(), 0.001);
        assertEquals("李四", o.get("contactName"));
        assertEquals(m("titleType", "COMPANY", "invoiceTitle", "某某科技有限公司", "invoiceNo", "91330100MA27XXXX0X"),
                m("titleType", o.get("titleType"), "invoiceTitle", o.get("invoiceTitle"), "invoiceNo", o.get("invoiceNo")));
        // The coupon left selected is marked used when the order is created, before any payment.
        assertEquals("USED", food.get("status"));
        // Stock is taken at order time: 60 − 3 = 57.
        assertEquals(57, stock("1001", "100101"));
        // The ordered oranges leave the cart and the unselected cable stays.
        assertEquals(1, list(user, "cart").size());
        assertEquals("1010", list(user, "cart").get(0).get("goodsId"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> prepared(Map<String, Object> user) {
        // Assumes the user has exactly one prepared order, so the first value is the current
        // check-out.
        return ((Map<String, Map<String, Object>>) user.get("prepares")).values().iterator().next();
    }

    @Test
    public void checkOutChargesFreightUnderThresholdOffersNoUnreachedCouponAndNeedsAnAddress() {
        Map<String, Object> user = login();
        claim(user, "C02");
        claim(user, "C03");
        CheckOrderActivity c = buyNow("1001");
        View root = c.getWindow().getDecorView();
        // The no-address view appears once the prepare answer arrives, as the user has no address.
        waitFor(() -> root.findViewById(R.id.no_address) != null);
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_address).getVisibility());
        // One orange at ¥39.90 is under the free-shipping threshold, so ¥10 freight is added: 39.9
        // + 10 = 49.9.
        assertEquals("¥10", text(root, R.id.freight));
        assertEquals("¥49.9", text(root, R.id.amountTotal));
        // Both claimed coupons need more than this order's amount, so none is offered.
        assertEquals("无可用优惠券", text(root, R.id.tvCoupon));
        tap(c.findViewById(R.id.goto_pay_tv));
        toast("请选择收货地址");
        assertFalse(c.isFinishing());
        // Submitting without an address creates no order and leaves stock at 60.
        assertTrue(list(user, "orders").isEmpty());
        assertEquals(60, stock("1001", "100101"));
    }

    @Test
    public void pointsGoodsPayWithEnoughPointsAndTheOrderWaitsToBeSent() {
        Map<String, Object> user = login();
        address(user, "张三", "杭州市", 1);
        CheckOrderActivity c = buyNow("1013");
        View root = c.getWindow().getDecorView();
        // Points goods show their price in points, and the coupon row is hidden.
        assertEquals("300积分", text(root, R.id.amountTotal));
        assertEquals(View.GONE, root.findViewById(R.id.rlytCoupon).getVisibility());
        PayOrderActivity pay = submit(c);
        Map<String, Object> o = order(user, pay);
        View p = pay.getWindow().getDecorView();
        // The remark shows the balance of 370, enough for 300, so pay is enabled.
        waitFor(() -> text(p, R.id.tvScoreRemark).equals("（积分余额370.0）"));
        assertTrue(p.findViewById(R.id.pay).isEnabled());

        // The points fall meanwhile: the server refuses and the order still waits.
        user.put("awardBalance", 100);
        tap(p.findViewById(R.id.pay));
        // Points payment asks for confirmation before calling the server.
        confirmAlert();
        toast("积分不足");
        // The refused payment leaves the order waiting for payment, so it can be paid again.
        assertEquals("WAIT_PAY", o.get("orderStatus"));
        user.put("awardBalance", 370);
        tap(p.findViewById(R.id.pay));
        confirmAlert();
        toast("支付成功");
        waitFor(pay::isFinishing);
        Intent orders = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        // Paid points orders open the orders list at index 2, the tab for orders waiting to ship.
        assertEquals(2, orders.getIntExtra("index", 0));
        assertEquals("WAIT_SENDGOODS", o.get("orderStatus"));
        assertNotNull(o.get("payTime"));
        // 370 − 300 = 70 points remain, and the deduction is recorded as a points entry.
        assertEquals(70, ((Number) user.get("awardBalance")).intValue());
        assertEquals("BUY_SCORE_GOODS", list(user, "awards").get(0).get("awardType"));

        // 70 points do not buy another: the screen says so and offers no payment.
        PayOrderActivity again = submit(buyNow("1013"));
        View a = again.getWindow().getDecorView();
        // 70 points are below the 300 needed, so the remark says so and pay is disabled.
        waitFor(() -> text(a, R.id.tvScoreRemark).equals("（积分余额70.0,积分不足）"));
        assertFalse(a.findViewById(R.id.pay).isEnabled());
    }

    @Test
    public void balancePaymentSendsThePayPasswordTheUserConfirmed() throws Exception {
        Map<String, Object> user = login();
        address(user, "张三", "杭州市", 1);
        // The server checks the password sent with the payment against this value.
        user.put("payPassword", "123456");
        PayOrderActivity pay = submit(buyNow("1005"));
        Map<String, Object> o = order(user, pay);
        // The password screen answers 3 with the password typed.
        java.lang.reflect.Method result = PayOrderActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // Result code 3 with the password extra stands for the password screen having returned;
        // request code 0 is passed as given.
        result.invoke(pay, 0, 3, new Intent().putExtra("password", "123456"));
        toast("支付成功");
        assertEquals("WAIT_SENDGOODS", o.get("orderStatus"));
        // The ¥89 order is taken from the balance, leaving 411.
        assertEquals(411, ((Number) user.get("balance")).doubleValue(), 0.001);
    }

    @Test
    public void alipayAndWechatHandOffsAnswerUnpaidAndTheOrderWaits() throws Exception {
        Map<String, Object> user = login();
        address(user, "张三", "杭州市", 1);
        PayOrderActivity pay = submit(buyNow("1005"));
        Map<String, Object> o = order(user, pay);
        View p = pay.getWindow().getDecorView();
        // One beer at ¥79 is under the free-shipping threshold, so 79 + 10 = 89.
        assertEquals("¥89", text(p, R.id.total_price_tv));

        // Alipay's answer (unpaid) closes the screen onto the orders waiting for payment.
        tap(p.findViewById(R.id.pay));
        waitFor(pay::isFinishing);
        Intent orders = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        // Unpaid orders open the orders list at index 1, the tab for orders waiting for payment.
        assertEquals(1, orders.getIntExtra("index", 0));
        assertEquals("WAIT_PAY", o.get("orderStatus"));

        // WeChat gets its prepay data; its answer comes back to WXPayEntryActivity, here cancelled.
        pay = submit(buyNow("1005"));
        Map<String, Object> o2 = order(user, pay);
        // Selecting WeChat before pay changes the payment path from Alipay.
        tap(pay.findViewById(R.id.wechatView));
        String before = ShadowToast.getTextOfLatestToast();
        tap(pay.findViewById(R.id.pay));
        settle();
        // No new toast means the server returned prepay data rather than an error.
        assertEquals(before, ShadowToast.getTextOfLatestToast());
        Bundle resp = new Bundle();
        PayResp r = new PayResp();
        r.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The cancel code is written into the bundle as the WeChat SDK's response fields.
        r.toBundle(resp);
        String content = "weixin://sendresp?appid=wx_app_id";
        // The extras mimic a message sent back by WeChat; the checksum is computed with the SDK
        // over the same content, version and package as the extras.
        Intent fromWechat = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(resp)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
        WXPayEntryActivity w = start(WXPayEntryActivity.class, fromWechat);
        toast("取消支付");
        // The entry screen shows the cancellation, then finishes and closes the payment screen as
        // well.
        assertTrue(w.isFinishing());
        waitFor(pay::isFinishing);
        // A cancelled WeChat payment leaves the order waiting for payment.
        assertEquals("WAIT_PAY", o2.get("orderStatus"));

        // An order no longer waiting for payment gets no payment data.
        pay = submit(buyNow("1005"));
        // Changing the status after the order is made tests the server's check when payment data
        // is requested.
        order(user, pay).put("orderStatus", "CANCEL_PAY");
        tap(pay.findViewById(R.id.wechatView));
        tap(pay.findViewById(R.id.pay));
        toast("订单不是待付款状态");
    }
}
