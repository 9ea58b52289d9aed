/*
 * Drives the pay-password, gesture-lock, transfer and store-payment flows through real activities
 * under Robolectric, then checks both the screens and the server store maps they change. Each test
 * starts logged in as the first store user with the client's pay-password flag cleared; tests that
 * need a password call payPassword, which sets both sides. Robolectric only records started
 * activities, so the helpers carry the flow forward: answered and started take the recorded start,
 * result hands a child's result back to its parent, keys reaches the number keyboard's listener,
 * and draw feeds touches to the pattern view.
 */
package com.mivevel.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.mivevel.mall.activity.AddBankCardActivity;
import com.mivevel.mall.activity.BankCardManageActivity;
import com.mivevel.mall.activity.CaptureActivity;
import com.mivevel.mall.activity.GestureActivity;
import com.mivevel.mall.activity.LockActivity;
import com.mivevel.mall.activity.LockResetActivity;
import com.mivevel.mall.activity.LockSetupActivity;
import com.mivevel.mall.activity.MaintabActivity;
import com.mivevel.mall.activity.PayEditMoneyActivity;
import com.mivevel.mall.activity.PayPassActivity;
import com.mivevel.mall.activity.PaySuccedActivity;
import com.mivevel.mall.activity.ResetPayPassActivity;
import com.mivevel.mall.activity.ResetPayPassBySMSActivity;
import com.mivevel.mall.activity.SuccessSetActivity;
import com.mivevel.mall.activity.SuccessTransActivity;
import com.mivevel.mall.activity.TradingRecordActivity;
import com.mivevel.mall.activity.TransferAccountActivity;
import com.mivevel.mall.activity.TransferActivity;
import com.mivevel.mall.activity.TransferAmountActivity;
import com.mivevel.mall.activity.WelcomeActivity;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.dialogactivity.InputPwdActivity;
import com.mivevel.mall.dialogactivity.PayInfoActivity;
import com.mivevel.mall.dialogactivity.SelectPayTypeActivity;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.view.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import mall.server.Store;

/** J25 pay password, J26 gesture lock, J27 transfer, J28 pay a store: through the screens against the server replacement. */
public class TransferJobsTest extends MallTest {
    /**
     * Typed into the capture screen in place of a scan; the shopid parameter picks the store, and
     * one test swaps S01 for S99 to get a code the server rejects.
     */
    private static final String SHOP = "https://m.mall.example/mivevel/shop/info?shopid=S01";
    /**
     * The same maps the server store holds, so tests read balances, passwords and records straight
     * from them after a flow; other is the second store user, the transfer target with account
     * 13900139000.
     */
    private Map<String, Object> user;
    private Map<String, Object> other;

    /**
     * Runs before each test.
     */
    @Before
    public void loggedIn() {
        user = login();
        other = server.store.users.get(1);
        // The static flag is the client's view of whether a pay password exists; clearing it makes
        // every test start with none unless payPassword is called.
        AppEnter.payPwdStatus = false;
    }

    /** The pay password is set, as the log-in reports it. */
    private void payPassword() {
        // Client flag and server record are set together. Otherwise the screens that check the
        // flag first would ask to set a password the server already has.
        user.put("payPassword", "123456");
        AppEnter.payPwdStatus = true;
    }

    /** The screen a request answer started. */
    private static Activity answered(Activity from) {
        // The start follows a server answer that arrives later, so this waits for it. peek leaves
        // the intent in place for next to take and build.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    private static String started(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, and only its class name is returned; the
        // screen is not built, for targets the test does not enter.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Hands the result of a screen started for a result back to the screen that started it. */
    private static void result(Activity from, Activity child) {
        // Robolectric does not deliver results itself. receiveResult matches child's intent
        // against the requests from started for a result and calls its onActivityResult. The child
        // must have been started that way and must have set its result first.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Digits typed on the screen's number keyboard (NumKeyboardUtil). */
    private static void keys(Activity a, String digits) throws Exception {
        // getOnKeyboardActionListener is protected in KeyboardView, so it is reached by reflection
        // to get the listener the screen installed.
        Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        m.setAccessible(true);
        KeyboardView.OnKeyboardActionListener l = (KeyboardView.OnKeyboardActionListener) m.invoke(a.findViewById(R.id.keyboard_view));
        for (char c : digits.toCharArray()) {
            // Each digit goes as its character code, '1' as 49, both as the primary code and as
            // the only entry of keyCodes.
            l.onKey(c, new int[]{c});
        }
        // Runs whatever the listener posted to the main looper, such as hiding the keyboard or the
        // screen's handling of a full entry.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws a gesture through the cells given by number (row * 3 + column). */
    private static void draw(Activity a, String cells) {
        LockPatternView v = a.findViewById(R.id.lock_pattern);
        // One third of the width per cell on a 3×3 grid. The assertion fails if the view was never
        // laid out, since every point would then sit at 0,0.
        float size = v.getWidth() / 3f;
        assertTrue(size > 0);
        float x = 0, y = 0;
        for (int i = 0; i < cells.length(); i++) {
            int c = cells.charAt(i) - '0';
            // Cell centres: cell 5 is column 2, row 1, so with a width of 300 the point is (250,
            // 150).
            x = size * (c % 3 + 0.5f);
            y = size * (c / 3 + 0.5f);
            // The first cell presses down and the others move, like a finger dragged across the
            // grid.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting at the last point ends the gesture and lets the view report the finished
        // pattern.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the login password into the check popup and commits it. */
    private static void loginPopup(String password) {
        // The login-password check is the latest popup window the application showed.
        View p = app().getLatestPopupWindow().getContentView();
        ((EditText) p.findViewById(R.id.passwordTV)).setText(password);
        // The check goes to the server, so callers follow with toast or answered to wait for the
        // answer.
        p.findViewById(R.id.dealdate_commit).performClick();
    }

    private static void confirm(String message) {
        // Fails unless the latest alert shows exactly this message, then presses its positive
        // button.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static double balance(Map<String, Object> u) {
        Object v = u.get("balance");
        // A user with no balance key reads 0. Tests that must tell "never paid in" from 0 use
        // assertNull on the map.
        return v == null ? 0 : ((Number) v).doubleValue();
    }

    private static String[] row(ListView list, int i) {
        // A fresh row view with no convertView, bound for index i; the fields come out as type,
        // amount and counterparty, joined in the tests as "转账,-120,13900139000".
        View v = list.getAdapter().getView(i, null, list);
        return new String[]{text(v, R.id.record_type_tv), text(v, R.id.money_tv), text(v, R.id.sec_title_tv)};
    }

    // ---------------------------------------------------------------- J25 pay password

    @Test
    public void payPasswordIsSetWithSmsCodeOnTheNumberKeyboard() throws Exception {
        // The phone number was changed (user/update); the code still goes to the userId the app sends.
        user.put("mobile", "15927364810");
        PayPassActivity pass = start(PayPassActivity.class, null);
        tap(pass, R.id.sms_ver);
        ResetPayPassBySMSActivity sms = (ResetPayPassBySMSActivity) next(pass);
        // Next stays disabled until a code is typed.
        assertFalse(sms.findViewById(R.id.nextBtn).isEnabled());
        assertEquals("13800138000", text(sms, R.id.etPwd));
        tap(sms, R.id.getsmscode);
        toast("发送成功");
        // The send button stays disabled while the countdown runs.
        assertFalse(sms.findViewById(R.id.getsmscode).isEnabled());
        // After the countdown the user can ask again, and a new code is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(sms.findViewById(R.id.getsmscode).isEnabled());
        // Emptying the codes proves that the second tap sends a fresh code.
        server.store.smsCodes.clear();
        tap(sms, R.id.getsmscode);
        toast("发送成功");
        assertTrue(server.store.smsCodes.containsKey("13800138000"));
        type(sms, R.id.smscode, server.store.smsCodes.get("13800138000"));
        tap(sms, R.id.nextBtn);
        assertTrue(sms.isFinishing());

        ResetPayPassActivity reset = (ResetPayPassActivity) next(sms);
        assertEquals("输入6位支付密码", text(reset, R.id.tv));
        // Tapping the field shows the number keyboard, and six digits hide it again.
        tap(reset, R.id.trader_pwd_set_pwd_edittext);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.keyboardView2).getVisibility());
        keys(reset, "135790");
        assertEquals(View.GONE, reset.findViewById(R.id.keyboardView2).getVisibility());
        // The first set only stores the entry and asks for it again; the second set submits.
        tap(reset, R.id.set);
        assertEquals("请再次输入以确认", text(reset, R.id.tv));
        keys(reset, "135790");
        tap(reset, R.id.set);
        SuccessSetActivity done = (SuccessSetActivity) answered(reset);
        tap(done, R.id.toCar);
        assertEquals(BankCardManageActivity.class.getName(), started(done));
        assertEquals("135790", user.get("payPassword"));
        assertTrue(AppEnter.payPwdStatus);
        // The used code is removed on success, so it cannot set a password twice.
        assertNull(server.store.smsCodes.get("13800138000"));
    }

    @Test
    public void payPasswordChecksRepeatSmsCodeAndOldPassword() throws Exception {
        // Started straight away with a code the server never sent, so the matching check and then
        // the code check are reached.
        Intent i = new Intent().putExtra("state", "2").putExtra("smscode", "000000");
        ResetPayPassActivity reset = start(ResetPayPassActivity.class, i);
        keys(reset, "111111");
        tap(reset, R.id.set);
        keys(reset, "222222");
        tap(reset, R.id.set);
        toast("两次输入密码不一致");
        // After a mismatch only the field is cleared. The first entry is kept, so one more
        // matching entry submits, and this time the code check fails.
        assertEquals("", text(reset, R.id.trader_pwd_set_pwd_edittext));
        keys(reset, "111111");
        tap(reset, R.id.set);
        toast("验证码错误");
        // Neither failure changed the server record.
        assertNull(user.get("payPassword"));

        // Changing it from the pay-password screen asks for the old one first.
        payPassword();
        PayPassActivity pass = start(PayPassActivity.class, null);
        // A wrong old password first, then the right one, each on a new change screen. Every round
        // types old, new and repeat in turn.
        for (String old : new String[]{"654321", "123456"}) {
            tap(pass, R.id.set_password);
            ResetPayPassActivity change = (ResetPayPassActivity) next(pass);
            assertEquals("输入原支付密码，完成身份验证", text(change, R.id.tv));
            keys(change, old);
            tap(change, R.id.set);
            keys(change, "246802");
            tap(change, R.id.set);
            keys(change, "246802");
            tap(change, R.id.set);
            if (old.equals("654321")) {
                toast("原支付密码错误");
                // With the old password wrong, the stored one stays.
                assertEquals("123456", user.get("payPassword"));
            } else {
                assertTrue(answered(change) instanceof SuccessSetActivity);
                assertEquals("246802", user.get("payPassword"));
            }
        }
    }

    // ---------------------------------------------------------------- J26 gesture lock

    @Test
    public void gestureIsSetAfterLoginPasswordAndUnlocksTheApp() {
        GestureActivity gesture = start(GestureActivity.class, null);
        tap(gesture, R.id.setGesture);
        loginPopup("123456");
        LockResetActivity reset = (LockResetActivity) answered(gesture);
        // Cells 0, 1, 2 along the top row, then 5 at the right of the middle row.
        draw(reset, "0125");
        // The first drawing needs a tap to go on. The second, matching one turns the button into
        // the confirm label.
        tap(reset, R.id.lock_right_btn);
        assertEquals("请再次绘制手势密码", text(reset, R.id.title));
        draw(reset, "0125");
        assertEquals("确定", text(reset, R.id.lock_right_btn));
        // The pattern stays out of the log.
        assertTrue(ShadowLog.getLogsForTag("LockSetupActivity").stream().noneMatch(l -> l.msg.contains("Cell")));
        tap(reset, R.id.lock_right_btn);
        // Saved as the string of cell numbers, the same numbering draw uses.
        assertEquals("0125", PreferencesHelper.find("lock_pattern", null));
        assertTrue(reset.isFinishing());

        // The next start asks for the gesture before the main tabs.
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        // Three seconds of looper time let the welcome screen's delay pass. The saved pattern
        // makes it open the lock screen instead of the main tabs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LockActivity lock = (LockActivity) next(welcome);
        // A pattern differing only in its last cell is refused, and the lock screen stays.
        draw(lock, "0124");
        toast("手势密码不对");
        assertFalse(lock.isFinishing());
        draw(lock, "0125");
        assertEquals(MaintabActivity.class.getName(), started(lock));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void gestureRulesAndForgottenGestureThroughLoginPassword() {
        GestureActivity gesture = start(GestureActivity.class, null);
        tap(gesture, R.id.setGesture);
        // A wrong login password starts no screen.
        loginPopup("654321");
        toast("账号或密码错误");
        assertNull(shadowOf(gesture).peekNextStartedActivity());

        // Saved directly, so the lock screen has a pattern to ask for.
        PreferencesHelper.save("lock_pattern", "0125");
        LockActivity lock = start(LockActivity.class, null);
        // Forgetting the gesture goes through the login-password popup to the setup screen and
        // closes the lock screen.
        tap(lock, R.id.lock_forget_tv);
        loginPopup("123456");
        LockSetupActivity setup = (LockSetupActivity) answered(lock);
        assertTrue(lock.isFinishing());
        // Three cells are too few, and the button stays disabled.
        draw(setup, "246");
        toast("至少连接4个点，请重试");
        assertFalse(setup.findViewById(R.id.lock_right_btn).isEnabled());
        draw(setup, "2458");
        tap(setup, R.id.lock_right_btn);
        // A second drawing that differs from the first leaves the button disabled; the matching
        // one saves it.
        draw(setup, "2457");
        assertFalse(setup.findViewById(R.id.lock_right_btn).isEnabled());
        draw(setup, "2458");
        tap(setup, R.id.lock_right_btn);
        assertEquals("2458", PreferencesHelper.find("lock_pattern", null));
        // Unlike the reset screen, which only finishes, setup after a forgotten gesture goes on to
        // the main tabs.
        assertEquals(MaintabActivity.class.getName(), started(setup));
    }

    // ---------------------------------------------------------------- J27 transfer

    /** The amount screen for an account, after the transfer with the pay password typed. */
    private TransferAmountActivity transfer(String account, String amount, String password) throws Exception {
        // The account comes in the phoneNum extra. The amount screen is returned without waiting,
        // so callers check the server's answer with toast.
        TransferAmountActivity a = start(TransferAmountActivity.class, new Intent().putExtra("phoneNum", account));
        type(a, R.id.amount, amount);
        tap(a, R.id.transfer);
        InputPwdActivity pwd = (InputPwdActivity) next(a);
        keys(pwd, password);
        result(a, pwd);
        return a;
    }

    @Test
    public void transferMovesBalanceAndBothUsersSeeTheRecord() throws Exception {
        payPassword();
        TransferActivity t = start(TransferActivity.class, null);
        tap(t, R.id.transfer_to_jyb);
        TransferAccountActivity account = (TransferAccountActivity) next(t);
        // Eleven digits enable next; the later test shows ten do not.
        type(account, R.id.etPwd, "13900139000");
        tap(account, R.id.next);
        TransferAmountActivity amount = (TransferAmountActivity) next(account);
        // Typed key by key: the field takes no decimal point.
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_0}) {
            amount.findViewById(R.id.amount).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        // Keys 1, 2, period, 0 leave 120, since the period is dropped.
        assertEquals("120", text(amount, R.id.amount));
        tap(amount, R.id.transfer);
        InputPwdActivity pwd = (InputPwdActivity) next(amount);
        keys(pwd, "123456");
        // The password screen closes itself after the sixth digit.
        assertTrue(pwd.isFinishing());
        result(amount, pwd);
        SuccessTransActivity ok = (SuccessTransActivity) answered(amount);
        // 500 − 120 = 380 for the sender. The receiver had no balance and now has 120.
        assertEquals(380, balance(user), 0.001);
        assertEquals(120, balance(other), 0.001);

        tap(ok, R.id.trading_record_tv);
        TradingRecordActivity records = (TradingRecordActivity) next(ok);
        ListView list = records.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("转账,-120,13900139000", String.join(",", row(list, 0)));

        // Switches identity by writing the receiver's token and account to preferences, with no
        // login screen, so the record list loads for them.
        PreferencesHelper.save("token", server.store.newToken(other));
        PreferencesHelper.save("userid", "13900139000");
        TradingRecordActivity theirs = start(TradingRecordActivity.class, null);
        ListView list2 = theirs.findViewById(R.id.listView);
        waitFor(() -> list2.getAdapter().getCount() == 1);
        assertEquals("转入,+120,13800138000", String.join(",", row(list2, 0)));
    }

    @Test
    public void transferChecksAccountAmountPasswordAndPagesRecords() throws Exception {
        TransferAccountActivity account = start(TransferAccountActivity.class, null);
        // Ten digits keep next disabled.
        type(account, R.id.etPwd, "1390013900");
        assertFalse(account.findViewById(R.id.next).isEnabled());

        TransferAmountActivity a = start(TransferAmountActivity.class, new Intent().putExtra("phoneNum", "13900139000"));
        // A leading 0 is not accepted: the field stays empty and transfer stays disabled.
        type(a, R.id.amount, "0");
        assertEquals("", text(a, R.id.amount));
        assertFalse(a.findViewById(R.id.transfer).isEnabled());
        type(a, R.id.amount, "10");
        // With the flag cleared, the app asks to set a password first, and the positive button
        // opens the SMS screen.
        tap(a, R.id.transfer);
        confirm("去设置支付密码？");
        assertEquals(ResetPayPassBySMSActivity.class.getName(), started(a));

        payPassword();
        // Each call starts a new amount screen. The server refuses an unknown account, the
        // sender's own account, 600 against a balance of 500, and a wrong password.
        transfer("13700000000", "10", "123456");
        toast("收款账户不存在");
        transfer("13800138000", "10", "123456");
        toast("不能转账给自己");
        transfer("13900139000", "600", "123456");
        toast("余额不足");
        transfer("13900139000", "10", "111111");
        toast("支付密码错误");
        // None of the refused transfers moved money, and the receiver still has no balance key.
        assertEquals(500, balance(user), 0.001);
        assertNull(other.get("balance"));

        // Records come page by page as the list reaches its end.
        List<Map<String, Object>> trades = server.store.list(user, "trades");
        for (int i = 0; i < 12; i++) {
            trades.add(Store.m("cmd", "pay", "amount", i + 1, "createtime", "2024-06-01 10:00:00"));
        }
        TradingRecordActivity records = start(TradingRecordActivity.class, null);
        ListView list = records.findViewById(R.id.listView);
        // The first page holds ten rows. Row 0 reads -1, so pay records show with a minus, in
        // stored order.
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("-1", row(list, 0)[1]);
        // Robolectric does not scroll. The last row is selected and the idle scroll state fired by
        // hand so the list's end-of-list check loads the next page.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page adds the remaining two, ending with -12.
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertEquals("-12", row(list, 11)[1]);
    }

    // ---------------------------------------------------------------- J28 pay a store

    @Test
    public void scannedStoreIsPaidFromBalanceWithPayPassword() throws Exception {
        payPassword();
        // A default card in the store, for the select screen to list.
        server.store.list(user, "cards").add(Store.m("id", "c1", "cardId", "6222020000000001234", "bankName", "中国工商银行",
                "subBranch", "科技园支行", "isDefault", true));
        CaptureActivity capture = start(CaptureActivity.class, null);
        // The typed result stands in for a camera scan.
        type(capture, R.id.etResult, SHOP);
        tap(capture, R.id.btnConfirm);
        PayEditMoneyActivity edit = (PayEditMoneyActivity) answered(capture);
        assertEquals("天河旗舰店", text(edit, R.id.store_name));
        // Pay stays disabled until an amount is typed.
        assertFalse(edit.findViewById(R.id.payBtn).isEnabled());
        type(edit, R.id.pay_amount, "30");
        assertEquals("30", text(edit, R.id.final_amount));
        tap(edit, R.id.payBtn);

        PayInfoActivity info = (PayInfoActivity) next(edit);
        // The account summary arrives later and picks the balance for 30 against a balance of 500.
        waitFor(() -> "积分支付".equals(text(info, R.id.pay_type_tv)));
        assertEquals("30", text(info, R.id.pay_amount_tv));
        tap(info, R.id.pay_type_view);
        SelectPayTypeActivity type = (SelectPayTypeActivity) next(info);
        tap(type, R.id.add_card_view);
        // The add-card tile opens the add screen, which is consumed unvisited while the select
        // screen stays for the next tap.
        assertEquals(AddBankCardActivity.class.getName(), started(type));
        tap(type, R.id.aliView);
        result(info, type);
        assertEquals("支付宝支付", text(info, R.id.pay_type_tv));
        // The saved card is offered, and can be chosen.
        tap(info, R.id.pay_type_view);
        type = (SelectPayTypeActivity) next(info);
        ListView cards = type.findViewById(R.id.bankcard_listView);
        waitFor(() -> cards.getAdapter().getCount() == 1);
        View card = cards.getAdapter().getView(0, null, cards);
        assertEquals("中国工商银行 尾号1234", text(card, R.id.card_name) + " " + text(card, R.id.cardlastnum));
        card.performClick();
        result(info, type);
        // A chosen card shows as bank, branch and last four digits.
        assertEquals("中国工商银行科技园支行(1234)", text(info, R.id.pay_type_tv));
        tap(info, R.id.pay_type_view);
        type = (SelectPayTypeActivity) next(info);
        tap(type, R.id.balanceView);
        result(info, type);
        assertEquals("积分支付", text(info, R.id.pay_type_tv));

        // Clears earlier toasts so the check below sees only what the payment shows.
        ShadowToast.reset();
        tap(info, R.id.payBtn);
        InputPwdActivity pwd = (InputPwdActivity) next(info);
        keys(pwd, "123456");
        result(info, pwd);
        PaySuccedActivity done = (PaySuccedActivity) answered(info);
        assertEquals("天河旗舰店", text(done, R.id.store_name_tv));
        assertEquals("30", text(done, R.id.pay_amount_tv));
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // 500 − 30 = 470. The trade list was empty, so index 0 is this payment.
        assertEquals(470, balance(user), 0.001);
        Map<String, Object> trade = server.store.list(user, "trades").get(0);
        assertEquals("pay", trade.get("cmd"));
        assertEquals("天河旗舰店", trade.get("targetnickname"));
    }

    /** The pay screen for an amount to store S01, once the account summary has chosen the way to pay. */
    private static PayInfoActivity payInfo(String amount, String payType) {
        // Waiting for the label means the summary has arrived and the pay button has a way to pay.
        Intent i = new Intent().putExtra("payAmount", amount).putExtra("shopid", "S01").putExtra("channel", "offline").putExtra("subject", "天河旗舰店");
        PayInfoActivity info = start(PayInfoActivity.class, i);
        waitFor(() -> payType.equals(text(info, R.id.pay_type_tv)));
        return info;
    }

    @Test
    public void storePaymentChecksCodeBalanceAndPassword() throws Exception {
        CaptureActivity capture = start(CaptureActivity.class, null);
        // An unknown store's code is refused, and no screen starts.
        type(capture, R.id.etResult, SHOP.replace("S01", "S99"));
        tap(capture, R.id.btnConfirm);
        toast("无效的收款码");
        assertNull(shadowOf(capture).peekNextStartedActivity());

        // With the account summary failed (the log-in has expired), a tap on pay does nothing.
        PreferencesHelper.save("token", "expired");
        PayInfoActivity failed = start(PayInfoActivity.class, new Intent().putExtra("payAmount", "30").putExtra("shopid", "S01"));
        toast("登录已失效，请重新登录");
        tap(failed, R.id.payBtn);
        assertNull(shadowOf(failed).peekNextStartedActivity());
        // Logs in again so the rest of the test has a valid token.
        login();

        PayInfoActivity info = payInfo("30", "积分支付");
        tap(info, R.id.payBtn);
        confirm("去设置支付密码？");
        assertEquals(ResetPayPassBySMSActivity.class.getName(), started(info));

        // More than the balance: Alipay is offered (its stand-in answers unpaid); the balance is refused.
        payPassword();
        // 600 is more than the balance of 500, so the summary picks Alipay.
        info = payInfo("600", "支付宝支付");
        tap(info, R.id.payBtn);
        // The Alipay payment starts no screen here.
        settle();
        assertNull(shadowOf(info).peekNextStartedActivity());
        tap(info, R.id.pay_type_view);
        SelectPayTypeActivity type = (SelectPayTypeActivity) next(info);
        // Switching to the balance still lets the password be typed, but the server refuses the
        // amount.
        tap(type, R.id.balanceView);
        result(info, type);
        tap(info, R.id.payBtn);
        InputPwdActivity pwd = (InputPwdActivity) next(info);
        keys(pwd, "123456");
        result(info, pwd);
        toast("余额不足");

        info = payInfo("30", "积分支付");
        tap(info, R.id.payBtn);
        pwd = (InputPwdActivity) next(info);
        // A wrong password is refused.
        keys(pwd, "111111");
        result(info, pwd);
        toast("支付密码错误");
        // After every refusal the balance is still 500, and no trade was recorded.
        assertEquals(500, balance(user), 0.001);
        assertTrue(server.store.list(user, "trades").isEmpty());
    }
}
