/*
 * Drives the order screens end to end under Robolectric: most tests seed orders straight into the
 * in-process server's store, open MyOrderActivity, OrderDetailActivity, AfterSaleActivity,
 * EditLogisticsActivity or ReviewActivity, tap through them, then check both what the screens show
 * and how the store's maps changed. The private helpers build orders and refunds in the shape the
 * seller's side would leave them. They also reach into the order tabs and their pull-to-refresh
 * lists, and follow started intents into new activities. The tests keep the order and refund maps
 * they built and read them after the screens act, expecting the server's edits to show there. The
 * base class logs the user in before every test.
 */
package com.mivevel.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivevel.mall.activity.AfterSaleActivity;
import com.mivevel.mall.activity.BuyCarActivity;
import com.mivevel.mall.activity.EditLogisticsActivity;
import com.mivevel.mall.activity.EvaluateActivity;
import com.mivevel.mall.activity.LogisticsActivity;
import com.mivevel.mall.activity.MyOrderActivity;
import com.mivevel.mall.activity.OrderDetailActivity;
import com.mivevel.mall.activity.PayOrderActivity;
import com.mivevel.mall.activity.RefundCommitSuccessActivity;
import com.mivevel.mall.activity.RefundGoodsActivity;
import com.mivevel.mall.activity.ReviewActivity;
import com.mivevel.mall.activity.ReviewListActivity;
import com.mivevel.mall.adapter.MinePagerAdapter;
import com.mivevel.mall.bean.PayBean;
import com.mivevel.mall.eventbus.EventMsg;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mall.server.Store;
import me.iwf.photopicker.PhotoPickerActivity;

/** J14 my orders, J15 after-sale, J16 reviews: through the screens against the server replacement. */
public class OrderJobsTest extends MallTest {
    /**
     * The delivery address given to every order built here; its contact name is the signer the
     * signed-for trace reports.
     */
    private static final Map<String, Object> ADDR = Store.m("contactname", "张三", "contactmobile", "13900000000",
            "province", "广东省", "city", "广州市", "country", "天河区", "address", "天河路100号");
    private Map<String, Object> user;

    @Before
    public void logIn() {
        // login() stores a token for the store's first user, so the screens' requests run as that
        // user, and returns that user's map for newOrder.
        user = login();
    }

    /** An order of one line made as check-out makes it, then moved on to status as the seller's side would. */
    private Map<String, Object> order(String status, String goodsId, String skuId, int num) throws Exception {
        // A single line for num units of the sku. newOrder takes 10 as its fourth argument, which
        // the list shows as the freight in the total, and it lowers the sku's stock, as the first
        // test's 80 to 78 shows.
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(server.store.line(goodsId, skuId, num));
        Map<String, Object> o = server.store.newOrder(user, lines, ADDR, 10, 0);
        o.put("orderStatus", status);
        // Every status past payment gets a payTime; the two unpaid states, waiting and cancelled,
        // get none.
        if (!status.equals("WAIT_PAY") && !status.equals("CANCEL_PAY")) {
            o.put("payTime", Store.now());
        }
        // Shipping data goes on each status past dispatch: contains("PAY") rules out WAIT_PAY and
        // CANCEL_PAY, and WAIT_SENDGOODS is excluded too, so WAIT_RECVGOODS and WAIT_REVIEW get
        // the SF courier.
        if (!status.contains("PAY") && !status.equals("WAIT_SENDGOODS")) {
            // The waybill is "SF" plus the order id, which the logistics test queries again, along
            // with SF0 as a number no order carries.
            o.putAll(Store.m("transportCode", "SF", "transportName", "顺丰速运", "transportNo", "SF" + o.get("orderId"), "shipTime", Store.now()));
        }
        // Tests change this map's status mid-test to mimic the other side, and later read the
        // server's changes back from it.
        return o;
    }

    /** Puts a refund on the order's line as the seller's side leaves it. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> refund(Map<String, Object> o, String type, String status, String remark) {
        // Only the first line is used; orders built here have exactly one.
        Map<String, Object> line = ((List<Map<String, Object>>) o.get("detailList")).get(0);
        Map<String, Object> r = Store.m("refundId", "R" + o.get("orderId"), "refundType", type, "refundReason", "不想要了", "refundImg", "",
                "merchantRemark", remark, "updateTime", Store.now());
        r.putAll((Map<String, Object>) server.store.seed.get("returnAddress"));
        ((List<Object>) line.get("refundOrderList")).add(r);
        // The line holds the refund state as a string while the order only gets a boolean flag;
        // cancelling a refund later sets them back to "" and false.
        line.put("refundStatus", status);
        o.put("refundStatus", true);
        // Returned so a test can see the server rewrite this same record, as a second application
        // does.
        return r;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> line(Map<String, Object> o) {
        return ((List<Map<String, Object>>) o.get("detailList")).get(0);
    }

    private static long stock(String goodsId, String skuId) {
        // Finds the sku by skuId in the goods' "sku" list and reads storageNum, the stock that
        // ordering lowers and cancelling restores.
        return ((Number) server.store.find(server.store.list(server.store.goods(goodsId), "sku"), "skuId", skuId).get("storageNum")).longValue();
    }

    private static ActivityController<MyOrderActivity> myOrders(int index) {
        // The "index" extra picks the opening tab; the tests use 0 for all orders up to 6 for
        // after-sale. setup() runs create through resume, so the first load is already requested
        // on return.
        return Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("index", index)).setup();
    }

    private static Fragment tab(MyOrderActivity a, int i) {
        // The fragment the pager adapter keeps for tab i; its view stays null until the pager
        // creates it, which is why the tests wait on it.
        return ((MinePagerAdapter) ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter()).getItem(i);
    }

    /**
     * The sliding tab strip's first child holds one view per tab; clicking the i-th switches the
     * pager as a user's tap would.
     */
    private static void tapTab(MyOrderActivity a, int i) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.sliding_tab)).getChildAt(0)).getChildAt(i).performClick();
    }

    private static ListAdapter rows(Fragment f) {
        // When headers or footers are added, ListView hands out a HeaderViewListAdapter; it is
        // unwrapped so counts include only order rows.
        ListAdapter a = ((PullToRefreshListView) f.getView().findViewById(R.id.lvOrder)).getRefreshableView().getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static View row(Fragment f, int i) {
        // Builds a fresh row view for position i with no view to reuse, so it reflects the
        // adapter's current data.
        return rows(f).getView(i, null, ((PullToRefreshListView) f.getView().findViewById(R.id.lvOrder)).getRefreshableView());
    }

    private static boolean noData(Fragment f) {
        // False while the fragment has no view yet, so waits keep polling instead of failing on
        // null.
        return f.getView() != null && f.getView().findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE;
    }

    /** The user pulls the list down: it reloads from the first page. */
    private static void pullDown(Fragment f) throws Exception {
        // The refresh listener is private to the library, so it is read by reflection and called
        // directly instead of simulating a drag.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshListView lv = f.getView().findViewById(R.id.lvOrder);
        ((PullToRefreshBase.OnRefreshListener2) field.get(lv)).onPullDownToRefresh(lv);
    }

    private static void confirm() {
        // Presses the positive button of the latest AlertDialog, the confirmation that the cancel,
        // delete and receipt taps raise.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void waitToast(String text) {
        // Polls until the latest toast has exactly this text; unlike the base class's toast(), it
        // leaves the recorded toasts in place.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Builds the activity of the given type that from started last. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // Waits for and checks the started intent, then creates, starts and resumes the activity
        // from it.
        return Robolectric.buildActivity(type, started(from, type)).setup();
    }

    /** The next activity started from the given one, once it is, which must be of the given type. */
    private static Intent started(Activity from, Class<?> type) {
        // A one-slot array because the lambda cannot assign a local; getNextStartedActivity
        // consumes what it returns, so each call moves on to the next start.
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        // A start of some other activity fails here rather than building the wrong screen.
        assertEquals(type.getName(), i[0].getComponent().getClassName());
        return i[0];
    }

    /** Taps the photo grid's add tile and picks n images, written here, in the system picker the stand-in hands on to. */
    private static void pickPhotos(Activity host, int n) throws IOException {
        app().grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AdapterView<?> grid = host.findViewById(R.id.gvPhoto);
        // While no photo is picked, item 0 is the add tile; clicking it makes the host start
        // PhotoPickerActivity for a result.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowActivity.IntentForResult forward = shadowOf(host).getNextStartedActivityForResult();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, forward.intent).setup().get();
        // On setup the picker asks the system for content, which must be ACTION_GET_CONTENT.
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            // Each image is a real 8 by 8 PNG in the app's files directory, so decoding it yields
            // valid bytes.
            File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pick" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Registering the content URI with the picker's shadow content resolver makes opening
            // it return the file's stream.
            Uri uri = Uri.parse("content://media/external/images/media/" + i);
            shadowOf(picker.getContentResolver()).registerInputStream(uri, new FileInputStream(f));
            // The first URI creates the ClipData and each later one is added as an item, so one
            // result carries all n picks.
            if (clip == null) {
                clip = ClipData.newRawUri("", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // The picker finishes on the system result; its own result is then relayed to the host by
        // hand, because Robolectric does not pass results between activities itself.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, picked);
        assertTrue(picker.isFinishing());
        shadowOf(host).receiveResult(forward.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // n photos plus the add tile: picking 2 leaves 3 tiles.
        assertEquals(n + 1, grid.getAdapter().getCount());
    }

    @Test
    public void ordersListByTabPageByPageAndDetailPaysOrCancels() throws Exception {
        // Ten orders waiting for dispatch fill the first page, so the unpaid order made next is
        // the eleventh.
        for (int i = 0; i < 10; i++) {
            order("WAIT_SENDGOODS", "1001", "100101", 1);
        }
        Map<String, Object> o = order("WAIT_PAY", "1002", "100201", 2);
        assertEquals(78, stock("1002", "100201"));
        // A used coupon tied to the order lets the test see cancelling hand it back as UNUSED.
        Map<String, Object> coupon = Store.m("couponId", "C1", "status", "USED");
        server.store.list(user, "coupons").add(coupon);
        o.put("couponId", "C1");
        ActivityController<MyOrderActivity> c = myOrders(0);
        MyOrderActivity orders = c.get();
        Fragment all = tab(orders, 0);
        // The first page holds 10 of the 11 orders, with the unpaid one, made last, as row 0.
        waitFor(() -> all.getView() != null && rows(all).getCount() == 10);
        assertEquals("未付款", text(row(all, 0), R.id.tvOrderStatus));
        assertEquals("未发货", text(row(all, 1), R.id.tvOrderStatus));
        // The same reflection as pullDown, but a pull up asks for the next page, which brings the
        // 11th order.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshListView lv = all.getView().findViewById(R.id.lvOrder);
        ((PullToRefreshBase.OnRefreshListener2) f.get(lv)).onPullUpToRefresh(lv);
        waitFor(() -> rows(all).getCount() == 11);

        tapTab(orders, 1);
        Fragment waitPay = tab(orders, 1);
        waitFor(() -> waitPay.getView() != null && rows(waitPay).getCount() == 1);
        View r = row(waitPay, 0);
        assertEquals("支付订单", text(r, R.id.btn1));
        // 2 units with the 10 freight from order() come to 69.8, leaving 59.8 for goods, 29.9
        // each.
        assertEquals("¥69.8(含运费¥10)", text(r, R.id.total_price_tv));
        r.performClick();
        OrderDetailActivity detail = open(orders, OrderDetailActivity.class).get();
        waitFor(() -> "未付款".equals(text(detail.getWindow().getDecorView(), R.id.tvOrderStatus)));
        assertEquals("¥69.8", text(detail.getWindow().getDecorView(), R.id.tvOrderSum));

        // Paying only starts PayOrderActivity with a PayBean read from the intent; that screen is
        // never built, so the order stays unpaid.
        detail.findViewById(R.id.btn1).performClick();
        PayBean payBean = (PayBean) started(detail, PayOrderActivity.class).getSerializableExtra("paybean");
        assertEquals(o.get("orderId"), payBean.getPayId());
        assertEquals(69.8, payBean.getPayTotal(), 0.001);

        assertEquals("取消订单", text(detail.getWindow().getDecorView(), R.id.btn2));
        // After confirming, the server cancels, restocks 78 back to 80, frees the coupon, and the
        // detail finishes.
        detail.findViewById(R.id.btn2).performClick();
        confirm();
        waitFor(detail::isFinishing);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("CANCEL_PAY", o.get("orderStatus"));
        assertEquals(80, stock("1002", "100201"));
        assertEquals("UNUSED", coupon.get("status"));

        // Back on the list: the unpaid tab is empty now and the cancelled tab has it.
        c.pause().resume();
        // pause and resume bring the list to the foreground again, after which the unpaid tab has
        // no data.
        waitFor(() -> noData(waitPay));
        tapTab(orders, 5);
        Fragment cancelled = tab(orders, 5);
        waitFor(() -> cancelled.getView() != null && rows(cancelled).getCount() == 1);
        assertEquals("已取消", text(row(cancelled, 0), R.id.tvOrderStatus));
    }

    @Test
    public void overlappingReloadsListEachOrderOnceAndRecreatedTabsKeepTheirOrders() throws Exception {
        // One order each for the unpaid, cancelled and after-sale tabs, the last a paid order with
        // a pending refund.
        order("WAIT_PAY", "1002", "100201", 1);
        order("CANCEL_PAY", "1003", "100301", 1);
        refund(order("WAIT_SENDGOODS", "1001", "100101", 1), "REFUND", "APPLY_REFUND", null);
        ActivityController<MyOrderActivity> c = myOrders(5);
        Fragment cancelled = tab(c.get(), 5), afterSale = tab(c.get(), 6);
        // Opening on tab 5 also creates tab 6 beside it, so both lists have views.
        waitFor(() -> cancelled.getView() != null && afterSale.getView() != null);
        // Drains the first loads so the reloads below start from settled lists.
        answers();
        // The refresh event and a pull each reload page 0 before either answer is back.
        EventBus.getDefault().post(new EventMsg("refresh_order_data"));
        pullDown(cancelled);
        pullDown(afterSale);
        // Three page-0 requests were in flight together; each list must end with its one order,
        // not a copy per answer.
        answers();
        assertEquals(1, rows(cancelled).getCount());
        assertEquals(1, rows(afterSale).getCount());

        // The system recreates the screen: the old tabs leave the event bus, the restored ones list their own orders.
        c.recreate();
        // recreate() destroys the activity and builds it anew, so the old fragment must have left
        // the event bus.
        assertFalse(EventBus.getDefault().isRegistered(afterSale));
        // Looks up the restored fragment by the tag the pager gave page 5, not the instance kept
        // from before.
        Fragment restored = c.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":5");
        waitFor(() -> restored.getView() != null && rows(restored).getCount() > 0);
        // Drains late answers so a duplicate would show in the count.
        answers();
        assertEquals(1, rows(restored).getCount());
        assertEquals("已取消", text(row(restored, 0), R.id.tvOrderStatus));
    }

    @Test
    public void cancelledOrderBuysAgainIntoCartAndIsDeletedAndAPaidOrderCannotBeCancelled() throws Exception {
        // Cancelled with 2 units while the cart already holds 1 of the same sku, so buying again
        // must raise that entry to 3.
        Map<String, Object> o = order("CANCEL_PAY", "1003", "100301", 2);
        server.store.list(user, "cart").add(Store.m("id", "9", "goodsId", "1003", "skuId", "100301", "num", 1));
        MyOrderActivity orders = myOrders(5).get();
        Fragment cancelled = tab(orders, 5);
        waitFor(() -> cancelled.getView() != null && rows(cancelled).getCount() == 1);
        View r = row(cancelled, 0);
        assertEquals(View.VISIBLE, r.findViewById(R.id.ivDelete).getVisibility());
        assertEquals("再次购买", text(r, R.id.btn1));
        r.findViewById(R.id.btn1).performClick();
        started(orders, BuyCarActivity.class);
        assertEquals(3, ((Number) server.store.list(user, "cart").get(0).get("num")).intValue());

        // Confirming the delete removes the order from the store, leaving the user's order list
        // empty.
        r.findViewById(R.id.ivDelete).performClick();
        confirm();
        waitToast("已删除订单");
        waitFor(() -> noData(cancelled));
        assertTrue(server.store.list(user, "orders").isEmpty());

        // Paid meanwhile: the server refuses to cancel it and the detail closes.
        Map<String, Object> paid = order("WAIT_PAY", "1002", "100201", 1);
        // The detail loads while the order is still WAIT_PAY, so it offers cancelling.
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent().putExtra("orderId", (String) paid.get("orderId")));
        waitFor(() -> "取消订单".equals(text(detail.getWindow().getDecorView(), R.id.btn2)));
        // The store moves the order on behind the screen, so the cancel meets a paid order.
        paid.put("orderStatus", "WAIT_SENDGOODS");
        detail.findViewById(R.id.btn2).performClick();
        confirm();
        waitFor(detail::isFinishing);
        assertEquals("订单不能取消", ShadowToast.getTextOfLatestToast());
        // The paid order of 1 took stock from 80 to 79, and the refused cancel leaves it there.
        assertEquals(79, stock("1002", "100201"));
    }

    @Test
    public void receiptInListMovesOrderToReviewTabAndLogisticsTraceFollows() throws Exception {
        // WAIT_RECVGOODS gets payment and shipping data from order(), including the waybill the
        // trace is keyed on.
        Map<String, Object> o = order("WAIT_RECVGOODS", "1001", "100102", 1);
        ActivityController<MyOrderActivity> c = myOrders(3);
        MyOrderActivity orders = c.get();
        Fragment receive = tab(orders, 3);
        waitFor(() -> receive.getView() != null && rows(receive).getCount() == 1);
        View r = row(receive, 0);
        assertEquals("查看物流", text(r, R.id.btn3));
        r.findViewById(R.id.btn3).performClick();
        LogisticsActivity trace = open(orders, LogisticsActivity.class).get();
        ListView lv = trace.findViewById(R.id.lvTrace);
        waitFor(() -> lv.getAdapter() != null);
        // Before receipt the trace has two entries, the second naming the waybill.
        assertEquals(2, lv.getAdapter().getCount());
        assertTrue(((com.mivevel.mall.bean.TraceBean) lv.getAdapter().getItem(1)).getAcceptStation().contains("SF" + o.get("orderId")));

        c.pause().resume();
        // btn1 on a row waiting for goods confirms receipt; afterwards the pager moves to tab 4,
        // where the order waits for review.
        r.findViewById(R.id.btn1).performClick();
        confirm();
        ViewPager vp = orders.findViewById(R.id.viewpager);
        waitFor(() -> vp.getCurrentItem() == 4);
        Fragment review = tab(orders, 4);
        waitFor(() -> review.getView() != null && rows(review).getCount() == 1);
        assertEquals("待评价", text(row(review, 0), R.id.tvOrderStatus));
        assertEquals("WAIT_REVIEW", o.get("orderStatus"));

        // Signed for: the trace has it first; a number the server never shipped has none.
        LogisticsActivity again = start(LogisticsActivity.class, new Intent().putExtra("transportCode", "SF").putExtra("transportNo", "SF" + o.get("orderId")));
        ListView lv2 = again.findViewById(R.id.lvTrace);
        waitFor(() -> lv2.getAdapter() != null);
        // After receipt the trace has three entries, the first naming ADDR's contact as signer.
        assertEquals(3, lv2.getAdapter().getCount());
        assertEquals("已签收，签收人：张三", ((com.mivevel.mall.bean.TraceBean) lv2.getAdapter().getItem(0)).getAcceptStation());
        start(LogisticsActivity.class, new Intent().putExtra("transportCode", "SF").putExtra("transportNo", "SF0"));
        waitToast("暂无物流信息");
    }

    @Test
    public void afterSaleAppliesWithPhotosListsTheRefundAndCancelsIt() throws Exception {
        // One unit of 100202: 54.9 total less 10 freight leaves 44.9 for goods.
        Map<String, Object> o = order("WAIT_SENDGOODS", "1002", "100202", 1);
        ActivityController<MyOrderActivity> c = myOrders(2);
        Fragment send = tab(c.get(), 2);
        waitFor(() -> send.getView() != null && rows(send).getCount() == 1);
        View r = row(send, 0);
        assertEquals("申请退款", text(r, R.id.btn1));
        r.findViewById(R.id.btn1).performClick();
        AfterSaleActivity apply = open(c.get(), AfterSaleActivity.class).get();
        waitFor(() -> text(apply.getWindow().getDecorView(), R.id.tvOrderSum).equals("¥54.9"));

        // Committing with no refund type chosen is stopped at once with a toast, before any
        // request.
        apply.findViewById(R.id.tvCommit).performClick();
        assertEquals("请选择退款类型", ShadowToast.getTextOfLatestToast());
        // rbMoney chooses a money-only refund, which the store records as refundType REFUND.
        apply.findViewById(R.id.rbMoney).performClick();
        ((EditText) apply.findViewById(R.id.etReason)).setText("拍错了");
        pickPhotos(apply, 2);
        apply.findViewById(R.id.tvCommit).performClick();
        waitFor(apply::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        started(apply, RefundCommitSuccessActivity.class);
        @SuppressWarnings("unchecked")
        Map<String, Object> refund = ((List<Map<String, Object>>) line(o).get("refundOrderList")).get(0);
        assertEquals("APPLY_REFUND", line(o).get("refundStatus"));
        assertEquals(true, o.get("refundStatus"));
        assertEquals("REFUND", refund.get("refundType"));
        assertEquals("拍错了", refund.get("refundReason"));
        // The two picked photos reach the server as one comma-separated refundImg string.
        assertEquals(2, ((String) refund.get("refundImg")).split(",").length);
        // The refund amount is the whole order total, freight included.
        assertEquals(54.9, (Double) refund.get("money"), 0.001);

        // The after-sale tab lists it; cancelling puts the order back as it was.
        c.pause().resume();
        tapTab(c.get(), 6);
        Fragment afterSale = tab(c.get(), 6);
        waitFor(() -> afterSale.getView() != null && rows(afterSale).getCount() == 1);
        View ar = row(afterSale, 0);
        assertEquals("退款中", text(ar, R.id.tvOrderStatus));
        assertEquals("取消退款", text(ar, R.id.btn1));
        // Cancelling clears the line's state and the order's flag and removes the record, so the
        // after-sale tab empties.
        ar.findViewById(R.id.btn1).performClick();
        waitToast("已取消退款");
        waitFor(() -> noData(afterSale));
        assertEquals(false, o.get("refundStatus"));
        assertEquals("", line(o).get("refundStatus"));
        assertTrue(((List<?>) line(o).get("refundOrderList")).isEmpty());
    }

    @Test
    public void refusedRefundIsAppliedForAgainButNotWhileItIsPending() throws Exception {
        Map<String, Object> o = order("WAIT_RECVGOODS", "1001", "100101", 1);
        // A refund the seller refused, with its remark, on an order being delivered.
        Map<String, Object> refund = refund(o, "REFUND", "FAIL_REFUND", "商品已发出");
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent().putExtra("orderId", (String) o.get("orderId")));
        View d = detail.getWindow().getDecorView();
        waitFor(() -> "已拒绝".equals(text(d, R.id.tvRefundStatus)));
        assertEquals("商品已发出", text(d, R.id.tvBackReason));
        assertEquals("退货/退款", text(d, R.id.btn2));
        detail.findViewById(R.id.btn2).performClick();
        AfterSaleActivity apply = open(detail, AfterSaleActivity.class).get();
        // The application screen shows the seller's earlier refusal remark.
        waitFor(() -> "商品已发出".equals(text(apply.getWindow().getDecorView(), R.id.tvRefuseReason)));
        ((EditText) apply.findViewById(R.id.etReason)).setText("没收到货");
        pickPhotos(apply, 2);
        apply.findViewById(R.id.tvCommit).performClick();
        waitFor(apply::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // The server rewrote the same record: new reason and photos, state back to APPLY_REFUND,
        // remark cleared.
        assertEquals("APPLY_REFUND", line(o).get("refundStatus"));
        assertEquals("没收到货", refund.get("refundReason"));
        assertEquals(2, ((String) refund.get("refundImg")).split(",").length);
        assertNull(refund.get("merchantRemark"));

        // A second screen for the now pending order: the total loads as 49.9, but committing is
        // refused and the screen stays open.
        AfterSaleActivity twice = start(AfterSaleActivity.class, new Intent().putExtra("orderId", (String) o.get("orderId")));
        waitFor(() -> text(twice.getWindow().getDecorView(), R.id.tvOrderSum).equals("¥49.9"));
        twice.findViewById(R.id.tvCommit).performClick();
        waitToast("退款处理中，不能重新申请");
        assertFalse(twice.isFinishing());
    }

    @Test
    public void refundingOrderWhoseRecordIsNotListedYetShowsItsDetail() throws Exception {
        Map<String, Object> o = order("WAIT_SENDGOODS", "1001", "100101", 1);
        // The flags say a refund is pending while refundOrderList stays empty, so the detail must
        // show the state without a record.
        o.put("refundStatus", true);
        line(o).put("refundStatus", "APPLY_REFUND");
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent().putExtra("orderId", (String) o.get("orderId")));
        View d = detail.getWindow().getDecorView();
        waitFor(() -> "取消退款".equals(text(d, R.id.btn1)));
        assertEquals("退款中", text(d, R.id.tvRefundStatus));
    }

    @Test
    public void afterSaleSendsNothingForAnOrderThatDidNotLoad() {
        // Order id "0" matches no order, so loading ends in a toast.
        AfterSaleActivity apply = start(AfterSaleActivity.class, new Intent().putExtra("orderId", "0"));
        waitToast("订单不存在");
        apply.findViewById(R.id.rbMoney).performClick();
        apply.findViewById(R.id.tvCommit).performClick();
        // settle() gives any request 400 ms to come back; the screen must still be open
        // afterwards.
        settle();
        assertFalse(apply.isFinishing());
    }

    @Test
    public void returnedGoodsNeedCourierAndNumberThenWaitForTheSeller() throws Exception {
        // A finished order with a goods return the seller is waiting for.
        Map<String, Object> o = order("WAIT_REVIEW", "1003", "100302", 1);
        Map<String, Object> refund = refund(o, "GOODS_RETURN", "WAIT_GOODS_BACK", null);
        ActivityController<OrderDetailActivity> dc = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", (String) o.get("orderId"))).setup();
        View d = dc.get().getWindow().getDecorView();
        waitFor(() -> "商品寄回".equals(text(d, R.id.btn1)));
        assertEquals("售后部", text(d, R.id.tvSellerName));
        dc.get().findViewById(R.id.btn1).performClick();
        EditLogisticsActivity edit = open(dc.get(), EditLogisticsActivity.class).get();
        // The title bar's right text submits; it checks the courier, then the number, each before
        // any request.
        View submit = edit.findViewById(R.id.tvTitleRight);
        submit.performClick();
        assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.llytLogisticsName).performClick();
        // The courier popup is created only after the tap, so the private field is polled until
        // set.
        Field f = EditLogisticsActivity.class.getDeclaredField("listPopupWindow");
        f.setAccessible(true);
        waitFor(() -> {
            try {
                return f.get(edit) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        ListPopupWindow couriers = (ListPopupWindow) f.get(edit);
        // Five couriers are offered; item 1 fills in its name, and the server records its code
        // YTO.
        assertEquals(5, couriers.getListView().getAdapter().getCount());
        couriers.performItemClick(1);
        assertEquals("圆通速递", text(edit.getWindow().getDecorView(), R.id.etLogisticsName));
        submit.performClick();
        assertEquals("请填写快递单号", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.etLogisticsNum)).setText("YT2024");
        submit.performClick();
        waitFor(edit::isFinishing);
        started(edit, RefundGoodsActivity.class);
        assertEquals("WAIT_RECVGOODS", line(o).get("refundStatus"));
        assertEquals("YTO", refund.get("transCode"));
        assertEquals("YT2024", refund.get("transNo"));

        // Resuming the detail reloads it: the number shows and the send-back button is gone.
        dc.pause().resume();
        waitFor(() -> "YT2024".equals(text(d, R.id.tvTransportNum)));
        assertEquals(View.GONE, d.findViewById(R.id.btn1).getVisibility());
    }

    @Test
    public void reviewRatesGoodsWithTextAndPhotosAndShowsUnderTheGoods() throws Exception {
        Map<String, Object> o = order("WAIT_REVIEW", "1002", "100202", 1);
        MyOrderActivity orders = myOrders(4).get();
        Fragment toReview = tab(orders, 4);
        waitFor(() -> toReview.getView() != null && rows(toReview).getCount() == 1);
        View r = row(toReview, 0);
        assertEquals("评价商品", text(r, R.id.btn1));
        r.findViewById(R.id.btn1).performClick();
        ReviewActivity review = open(orders, ReviewActivity.class).get();
        View v = review.getWindow().getDecorView();
        waitFor(() -> "红富士苹果".equals(text(v, R.id.tvName)));
        assertEquals("规格:5斤装", text(v, R.id.tvSku));
        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(4);
        assertEquals("比较满意", text(v, R.id.tvValue));
        EditText et = review.findViewById(R.id.etReview);
        // 600 characters are typed, but the field keeps 500 and the counter reads 500/500.
        et.setText(new String(new char[600]).replace('\0', '好'));
        assertEquals(500, et.length());
        assertEquals("500/500", text(v, R.id.tvSum));
        et.setText("脆甜，个头大");
        pickPhotos(review, 2);
        // Submitting sends rating, text and both photos; the order becomes END_GOODS and leaves
        // the review tab.
        review.findViewById(R.id.tvSubmit).performClick();
        waitFor(review::isFinishing);
        assertEquals("已提交评论", ShadowToast.getTextOfLatestToast());
        started(review, EvaluateActivity.class);
        assertEquals("END_GOODS", o.get("orderStatus"));
        waitFor(() -> noData(toReview));

        ReviewListActivity list = start(ReviewListActivity.class, new Intent().putExtra("goodsId", "1002"));
        RecyclerView rv = list.findViewById(R.id.rvReview);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // The holder is created and bound by hand so its row can be read without a layout pass.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, 0);
        assertEquals("脆甜，个头大", text(h.itemView, R.id.tvContent));
        assertEquals(4, ((RatingBar) h.itemView.findViewById(R.id.ratingBar)).getRating(), 0.01);
        assertEquals(2, ((AdapterView<?>) h.itemView.findViewById(R.id.gvImgs)).getAdapter().getCount());
    }

    @Test
    public void reviewNeedsStarsAndAnOrderStillWaitingForReview() throws Exception {
        Map<String, Object> o = order("WAIT_REVIEW", "1004", "100401", 1);
        ReviewActivity review = start(ReviewActivity.class, new Intent().putExtra("orderId", (String) o.get("orderId")));
        waitFor(() -> "手撕牛肉干".equals(text(review.getWindow().getDecorView(), R.id.tvName)));
        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(0);
        review.findViewById(R.id.tvSubmit).performClick();
        waitToast("请选择评分");
        assertFalse(review.isFinishing());
        assertEquals("WAIT_REVIEW", o.get("orderStatus"));

        // Moved on elsewhere meanwhile: the server refuses, and no comment for goods 1004 is
        // stored.
        o.put("orderStatus", "END_GOODS");
        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(5);
        review.findViewById(R.id.tvSubmit).performClick();
        waitToast("订单不能评价");
        assertFalse(review.isFinishing());
        assertTrue(server.store.list("comments").stream().noneMatch(m -> "1004".equals(m.get("goodsId"))));

        // An order the server does not know: there is nothing to review, and submitting sends nothing.
        ReviewActivity unknown = start(ReviewActivity.class, new Intent().putExtra("orderId", "0"));
        // The unknown order's load is drained first, so the tap finds nothing loaded, and the
        // second drain shows nothing came back to close the screen.
        answers();
        unknown.findViewById(R.id.tvSubmit).performClick();
        answers();
        assertFalse(unknown.isFinishing());
    }
}
