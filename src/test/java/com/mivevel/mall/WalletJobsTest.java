/*
 * Robolectric tests for the wallet screens: points, withdrawal, bank cards and the real-name
 * check, run against an in-process server whose store each test seeds and then inspects. loggedIn
 * runs before every test: it logs in the seeded user and fakes a connected Wi-Fi network. A test
 * then starts screens, taps and types, waits for asynchronous replies with waitFor, and checks
 * view texts, toasts and store contents. The private helpers do four jobs: resend the connectivity
 * broadcast, reach list rows without pull-to-refresh wrappers, trigger refresh listeners directly,
 * and seed cards.
 */
package com.mivevel.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivevel.mall.activity.AddBankCardActivity;
import com.mivevel.mall.activity.AwardRuleActivity;
import com.mivevel.mall.activity.BankCardManageActivity;
import com.mivevel.mall.activity.IntegralRuleActivity;
import com.mivevel.mall.activity.MaintabActivity;
import com.mivevel.mall.activity.MemberActivity;
import com.mivevel.mall.activity.OutMoneyRecordActivity;
import com.mivevel.mall.activity.OutRewardActivity;
import com.mivevel.mall.activity.RealNameInfoActivity;
import com.mivevel.mall.activity.RealnameAuthActivity;
import com.mivevel.mall.activity.RewardActivity;
import com.mivevel.mall.activity.SelectBankActivity;
import com.mivevel.mall.activity.SuccessGetCashActivity;
import com.mivevel.mall.adapter.SelectBankAdapter;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.bean.BankCardBean;
import com.mivevel.mall.helper.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import mall.server.Store;

/** J21 points, J22 withdraw, J23 bank cards, J24 real-name check: through the screens against the server replacement. */
public class WalletJobsTest extends MallTest {
    /**
     * The map login returns for the seeded user; the tests use it as the key for store.list and
     * read it back after requests, such as awardBalance after a withdrawal and realname after a
     * refused check.
     */
    private Map<String, Object> user;

    /** The seeded user is logged in (as after the start's auto log-in) and the network is up. */
    @Before
    public void loggedIn() {
        user = login();
        // The app's own logged-in flag, so screens behave as after an auto log-in rather than
        // sending the user to log in.
        PreferencesHelper.save("ISLOGIN", true);
        Context app = RuntimeEnvironment.getApplication();
        // A connected Wi-Fi network is active, so the screens' connectivity checks find a network
        // and send their requests.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Android hands the sticky connectivity broadcast to a screen's receiver after it registers; Robolectric hands it over
     * inside registerReceiver, before BaseActivity sets the receiver's listener, so it is sent again here.
     */
    private static <T extends Activity> T online(T a) {
        // The sticky connectivity action is sent again, after the screen has set up its listener.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return a;
    }

    /**
     * Presses the positive button of the newest AlertDialog, so it must follow a tap that shows a
     * confirmation; the request under test is sent only after this press.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The list's own adapter, without the pull-to-refresh header and footer. */
    private static Adapter rows(AdapterView<?> list) {
        Adapter a = list.getAdapter();
        // Pull-to-refresh lists wrap their adapter in a HeaderViewListAdapter, whose count
        // includes header and footer; unwrapping keeps counts equal to data rows.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static View row(AdapterView<?> list, int i) {
        // Builds the row without a recycled view, so each call reflects the adapter's current
        // data.
        return rows(list).getView(i, null, list);
    }

    private static void pullUp(PullToRefreshBase<?> v) throws Exception {
        // A pull gesture cannot be performed here, so the library's private listener field is read
        // and its callback is called directly to load the next page.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) f.get(v)).onPullUpToRefresh(v);
    }

    private List<Map<String, Object>> cards() {
        // The user's live card list in the store; adding to it seeds cards that the screens then
        // fetch.
        return server.store.list(user, "cards");
    }

    private void card(String cardId, String bankName, boolean isDefault) {
        // The store id is the card number with a "c" prefix; every seeded card gets the same
        // sub-branch.
        cards().add(Store.m("id", "c" + cardId, "cardId", cardId, "bankName", bankName, "subBranch", "科技园支行", "isDefault", isDefault));
    }

    @Test
    public void pointsShowBalanceAwardRecordsPageByPageRulesAndMembers() throws Exception {
        // Points records are added directly to the user's award list, so the reward screen must
        // page through them.
        List<Map<String, Object>> awards = server.store.list(user, "awards");
        for (int i = 0; i < 9; i++) {
            // The day suffix is i + 1 appended after a zero, so it stays a two-digit day only for
            // the nine values used here.
            awards.add(Store.m("awardType", "BUY", "createTime", "2024-05-0" + (i + 1) + " 10:00:00", "payTotal", 1, "awardAmount", 10));
        }
        RewardActivity reward = online(start(RewardActivity.class, null));
        ListView records = reward.findViewById(R.id.lvRecord);
        // The first page holds 10 rows, and after the pull there are 12 in all; so three records
        // exist besides the nine added, and the second page brings the last two.
        waitFor(() -> "370".equals(text(reward, R.id.tvRewardSum)) && records.getAdapter().getCount() == 10);
        assertEquals("370", text(reward, R.id.tvAllRewardSum));
        assertEquals("手机号码为139****9000已经在示例商城注册会员，成为您的成员！您获得50积分！", text(row(records, 0), R.id.tvRecord));
        assertEquals("139****9000成员在2024-06-02 15:20:00消费200元，您获得20积分奖励。", text(row(records, 1), R.id.tvRecord));
        pullUp(reward.findViewById(R.id.scrollView));
        waitFor(() -> records.getAdapter().getCount() == 12);
        // The last row is the ninth added record, so records keep their store order across pages.
        assertEquals("您在2024-05-09 10:00:00消费1元，您获得10积分奖励。", text(row(records, 11), R.id.tvRecord));

        tap(reward, R.id.tvRule);
        assertTrue(next(reward) instanceof AwardRuleActivity);
        // The rule screen is started on its own because the reward screen's rule link opens a
        // different screen.
        IntegralRuleActivity rules = start(IntegralRuleActivity.class, null);
        ListView ruleList = rules.findViewById(R.id.listview);
        waitFor(() -> ruleList.getAdapter().getCount() == 3);

        tap(reward, R.id.tvMyMember);
        MemberActivity members = online((MemberActivity) next(reward));
        PullToRefreshListView lv = members.findViewById(R.id.lvMember);
        waitFor(() -> rows(lv.getRefreshableView()).getCount() == 1);
        assertEquals("139****9000", text(row(lv.getRefreshableView(), 0), R.id.tvName));
        assertEquals("2024-06-02 10:00:00", text(row(lv.getRefreshableView(), 0), R.id.tvTime));
        // The member closes the account: a pull-down finds none, and the refresh ends.
        server.store.users.remove(server.store.find(server.store.users, "mobile", "13900139000"));
        // Puts the list into its refreshing state, as a real pull would, so the final assertion
        // shows the screen ends it even when no data returns.
        lv.setRefreshing(false);
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) f.get(lv)).onPullDownToRefresh(lv);
        waitFor(() -> members.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertFalse(lv.isRefreshing());
    }

    @Test
    public void withdrawToAnotherCardLowersBalanceAndShowsRecord() {
        // Two cards: the first is default and is preselected on the withdrawal screen; the second
        // is chosen by hand.
        card("6222020000000001234", "中国工商银行", true);
        card("6228480000000005678", "中国农业银行", false);
        RewardActivity reward = online(start(RewardActivity.class, null));
        waitFor(() -> "370".equals(text(reward, R.id.tvRewardSum)));
        tap(reward, R.id.withDraw);
        OutRewardActivity out = (OutRewardActivity) next(reward);
        waitFor(() -> "¥370".equals(text(out, R.id.tvMoney)) && "中国工商银行".equals(text(out, R.id.tvBankName)));
        // Only the last four digits of the card show, after three masked groups.
        assertEquals("****   ****   ****   1234", text(out, R.id.tvBankNum));

        tap(out, R.id.llytChooseBank);
        SelectBankActivity select = (SelectBankActivity) next(out);
        ListView lvCard = select.findViewById(R.id.lvCard);
        waitFor(() -> lvCard.getAdapter() != null && lvCard.getAdapter().getCount() == 2);
        // The chooser marks the default card, at row 0, as selected before any click.
        assertEquals(0, ((SelectBankAdapter) lvCard.getAdapter()).getSelectPosition());
        row(lvCard, 1).performClick();
        tap(select, R.id.tvConfirm);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("6228480000000005678", ((BankCardBean) result.getSerializableExtra("bank_bean")).getCardId());
        // Hands the chooser's result back to the withdrawal screen as onActivityResult, which
        // replaces the shown card.
        shadowOf(out).receiveResult(select.getIntent(), Activity.RESULT_OK, result);
        assertEquals("中国农业银行", text(out, R.id.tvBankName));
        assertEquals("****   ****   ****   5678", text(out, R.id.tvBankNum));

        type(out, R.id.etOutMoney, "100.5");
        tap(out, R.id.btnCommit);
        confirm();
        toast("提现成功");
        assertTrue(next(out) instanceof SuccessGetCashActivity);
        waitFor(() -> "¥269.5".equals(text(out, R.id.tvMoney)));
        // 370 − 100.5 = 269.5: the server lowers the balance in the user map, and the screen
        // reloads and shows it.
        assertEquals(269.5, ((Number) user.get("awardBalance")).doubleValue(), 0.001);
        // After success the amount field is cleared for the next withdrawal.
        assertEquals("", text(out, R.id.etOutMoney));

        tap(reward, R.id.tvDetail);
        OutMoneyRecordActivity records = (OutMoneyRecordActivity) next(reward);
        PullToRefreshListView lv = records.findViewById(R.id.lvRecord);
        waitFor(() -> rows(lv.getRefreshableView()).getCount() == 1);
        View r = row(lv.getRefreshableView(), 0);
        assertEquals("中国农业银行(尾号5678)", text(r, R.id.tvBank));
        assertEquals("-100.5", text(r, R.id.tvAmount));
        // The new record names the chosen card by bank and last four digits and starts in the
        // pending state.
        assertEquals("处理中", text(r, R.id.tvStatus));
    }

    /** The screen's own checks in their order, the server's amount rule, and a withdrawal of the whole balance. */
    @Test
    public void withdrawChecksAmountCardAndBalance() {
        OutRewardActivity out = start(OutRewardActivity.class, null);
        waitFor(() -> "¥370".equals(text(out, R.id.tvMoney)));
        // With no card in the store, the screen shows its no-card notice.
        assertEquals(View.VISIBLE, out.findViewById(R.id.tvNoCard).getVisibility());
        // The empty amount is reported before the missing card, which is only reported once an
        // amount is typed.
        tap(out, R.id.btnCommit);
        toast("请输入提现金额");
        type(out, R.id.etOutMoney, "50");
        tap(out, R.id.btnCommit);
        toast("请选择银行卡");

        card("6222020000000001234", "中国工商银行", true);
        OutRewardActivity out2 = start(OutRewardActivity.class, null);
        waitFor(() -> "¥370".equals(text(out2, R.id.tvMoney)) && "中国工商银行".equals(text(out2, R.id.tvBankName)));
        // A lone dot counts as no amount.
        type(out2, R.id.etOutMoney, ".");
        tap(out2, R.id.btnCommit);
        toast("请输入提现金额");
        // 370.01 exceeds the balance of 370, so the screen refuses it without a dialog or request.
        type(out2, R.id.etOutMoney, "370.01");
        tap(out2, R.id.btnCommit);
        toast("提现金额不能大于余额");
        // Zero passes the screen's checks and the confirmation, and is then refused by the server.
        type(out2, R.id.etOutMoney, "0");
        tap(out2, R.id.btnCommit);
        confirm();
        toast("请输入正确的提现金额");
        type(out2, R.id.etOutMoney, "370");
        tap(out2, R.id.btnCommit);
        confirm();
        toast("提现成功");
        waitFor(() -> "¥0".equals(text(out2, R.id.tvMoney)));
        // Only the full withdrawal of 370 is recorded; the refused attempts leave no record.
        assertEquals(1, server.store.list(user, "withdraws").size());
    }

    @Test
    public void bankCardsAddListSetDefaultAndDelete() {
        // Built through a controller so the screen can be paused and resumed after each add.
        ActivityController<BankCardManageActivity> c = Robolectric.buildActivity(BankCardManageActivity.class).setup();
        BankCardManageActivity manage = c.get();
        ListView lvCard = manage.findViewById(R.id.lvCard);
        for (String no : new String[]{"6222020000000001234", "6228480000000005678"}) {
            tap(manage, R.id.rlytAddBankCard);
            AddBankCardActivity add = (AddBankCardActivity) next(manage);
            type(add, R.id.etRealName, "张三");
            type(add, R.id.etBankName, "中国工商银行");
            type(add, R.id.etBankCardNum, no);
            type(add, R.id.etBankBranchName, "科技园支行");
            tap(add, R.id.tvAddBankCard);
            toast("添加成功");
            assertTrue(add.isFinishing());
            // Pausing and resuming makes the screen fetch the list again; the expected count is
            // read from the store.
            c.pause().resume();
            int count = cards().size();
            waitFor(() -> lvCard.getAdapter().getCount() == count);
        }
        // This screen groups digits with single spaces, unlike the withdrawal screen's wider
        // spacing.
        assertEquals("**** **** **** 1234", text(row(lvCard, 0), R.id.tvCardNum));
        assertEquals("默认", text(row(lvCard, 0), R.id.tvDefault));
        assertEquals("设为默认", text(row(lvCard, 1), R.id.tvDefault));

        // Making the second card default also clears the flag on the first.
        row(lvCard, 1).findViewById(R.id.tvDefault).performClick();
        waitFor(() -> "默认".equals(text(row(lvCard, 1), R.id.tvDefault)));
        assertEquals("设为默认", text(row(lvCard, 0), R.id.tvDefault));
        SelectBankActivity select = start(SelectBankActivity.class, null);
        ListView choices = select.findViewById(R.id.lvCard);
        waitFor(() -> choices.getAdapter() != null);
        // The chooser now preselects the new default at row 1.
        assertEquals(1, ((SelectBankAdapter) choices.getAdapter()).getSelectPosition());

        // Deleting the default card leaves the other one as default.
        row(lvCard, 1).findViewById(R.id.tvDelete).performClick();
        // Deletion waits for the dialog's confirmation.
        confirm();
        toast("已删除");
        waitFor(() -> lvCard.getAdapter().getCount() == 1);
        assertEquals("默认", text(row(lvCard, 0), R.id.tvDefault));
    }

    /** AddBankCardActivity's own checks stop before sending; the server refuses a card already bound. */
    @Test
    public void addBankCardChecks() {
        // The already bound card that the last add attempt repeats.
        card("6222020000000001234", "中国工商银行", true);
        AddBankCardActivity add = start(AddBankCardActivity.class, null);
        int[] fields = {R.id.etRealName, R.id.etBankName, R.id.etBankCardNum, R.id.etBankBranchName};
        // The card number has 15 digits, which the screen rejects as malformed once every field is
        // filled.
        String[] values = {"张三", "中国工商银行", "622202000000123", "科技园支行"};
        String[] missing = {"请输入持卡人真实姓名", "填写开户银行名称", "填写银行卡号", "填写银行卡所在支行"};
        // Each tap reports the first empty field, which is then filled, so the array order is the
        // order of the screen's checks.
        for (int i = 0; i < fields.length; i++) {
            tap(add, R.id.tvAddBankCard);
            toast(missing[i]);
            type(add, fields[i], values[i]);
        }
        tap(add, R.id.tvAddBankCard);
        toast("银行卡输入有误");
        // A 19-digit number passes the screen but is refused by the server because this user
        // already has it.
        type(add, R.id.etBankCardNum, "6222020000000001234");
        tap(add, R.id.tvAddBankCard);
        toast("该银行卡已绑定");
        assertFalse(add.isFinishing());
        assertEquals(1, cards().size());
    }

    /** Fills the real-name form as a user types: the card number digit group by group, so its bank is looked up. */
    private static void fill(RealnameAuthActivity auth, String card, String idcard) {
        type(auth, R.id.name_et, "张三");
        type(auth, R.id.ID_num_et, idcard);
        // append adds to the text rather than replacing it, so the number grows from ten digits to
        // full length.
        type(auth, R.id.bankcard_num_et, card.substring(0, 10));
        ((EditText) auth.findViewById(R.id.bankcard_num_et)).append(card.substring(10));
        type(auth, R.id.phone_num_et, "13800138000");
        ((CheckBox) auth.findViewById(R.id.checkbox)).setChecked(true);
    }

    @Test
    public void realNameCheckThenInfoShowsIdentity() {
        // Status 0 makes the account entry open the check form; after success the same entry opens
        // the info screen.
        AppEnter.realNameStatus = 0;
        MaintabActivity main = start(MaintabActivity.class, null);
        tapAccountEntry(main, R.id.rvRealName);
        RealnameAuthActivity auth = (RealnameAuthActivity) next(main);
        fill(auth, "6222020000000001234", "110101199001011234");
        waitFor(() -> "中国工商银行".equals(text(auth, R.id.bank_name_tv)));
        assertEquals("借记卡", text(auth, R.id.bankcard_type_tv));
        assertTrue(auth.findViewById(R.id.getsmscode).isEnabled());
        tap(auth, R.id.getsmscode);
        // The code is recorded by the server for this phone, and the test types it as the user
        // would.
        waitFor(() -> server.store.smsCodes.containsKey("13800138000"));
        type(auth, R.id.smscode_et, server.store.smsCodes.get("13800138000"));
        assertTrue(auth.findViewById(R.id.commit_btn).isEnabled());
        tap(auth, R.id.commit_btn);
        toast("实名认证成功");
        assertTrue(auth.isFinishing());
        // A successful check binds the card as the user's first card.
        assertEquals("6222020000000001234", cards().get(0).get("cardId"));

        tapAccountEntry(main, R.id.rvRealName);
        RealNameInfoActivity info = (RealNameInfoActivity) next(main);
        waitFor(() -> "张三".equals(text(info, R.id.real_name_tv)));
        assertEquals("身份证", text(info, R.id.ID_type_tv));
        // The 18-character id keeps its first and last four characters, with the middle ten
        // masked.
        assertEquals("1101**********1234", text(info, R.id.ID_num_tv));
    }

    /** An unknown card keeps the form closed; a short card, a wrong code and a bad id number are refused. */
    @Test
    public void realNameChecks() {
        RealnameAuthActivity auth = start(RealnameAuthActivity.class, null);
        // The 999999 prefix names no known bank, so the lookup fails and submitting stays
        // disabled.
        fill(auth, "9999990000000001234", "110101199001011234");
        toast("暂不支持该银行卡");
        assertFalse(auth.findViewById(R.id.commit_btn).isEnabled());

        // Ten digits identify a bank and, with a code typed, enable submitting, but the code
        // request and the submit both refuse the short number.
        type(auth, R.id.bankcard_num_et, "6222020000");
        type(auth, R.id.smscode_et, "000000");
        waitFor(() -> auth.findViewById(R.id.commit_btn).isEnabled());
        tap(auth, R.id.getsmscode);
        toast("请填写正确银行卡");
        tap(auth, R.id.commit_btn);
        toast("银行卡长度不正确");

        ((EditText) auth.findViewById(R.id.bankcard_num_et)).append("000001234");
        // The server expects 123456 while 000000 is still typed.
        server.store.smsCodes.put("13800138000", "123456");
        tap(auth, R.id.commit_btn);
        toast("验证码错误");
        // A 14-character id number is refused after the code is corrected.
        type(auth, R.id.ID_num_et, "11010119900101");
        type(auth, R.id.smscode_et, "123456");
        tap(auth, R.id.commit_btn);
        toast("身份证号码不正确");
        // The refused attempts leave no name on the user and no card bound.
        assertNull(user.get("realname"));
        assertTrue(cards().isEmpty());
    }
}
