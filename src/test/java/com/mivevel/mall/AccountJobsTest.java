/*
 * Drives the account screens through Robolectric as a user would, against the server replacement,
 * whose store holds users, tokens and the SMS codes it sent. After each step the tests check that
 * store and the values the app saved through PreferencesHelper. Screens are started, typed into
 * and tapped with MallTest's helpers, and next follows the screen each one opens. waitFor lets the
 * main looper run until the server's answers arrive. The sms helper can only read a code after the
 * tap that asks for it. logsIn opens a fresh LoginActivity to show which password the server now
 * accepts.
 */
package com.mivevel.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static mall.server.Store.m;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.joanzapata.pdfview.PDFView;
import com.mivevel.mall.activity.AgreementActivity;
import com.mivevel.mall.activity.ForgetLoginPwdActivity;
import com.mivevel.mall.activity.ForgetPwdActivity;
import com.mivevel.mall.activity.GoodDetailActivity;
import com.mivevel.mall.activity.LoginActivity;
import com.mivevel.mall.activity.MaintabActivity;
import com.mivevel.mall.activity.Register1Activity;
import com.mivevel.mall.activity.Register2Activity;
import com.mivevel.mall.activity.ResetLoginPasActivity;
import com.mivevel.mall.activity.ResetLoginPassActivity;
import com.mivevel.mall.activity.SettingActivity;
import com.mivevel.mall.activity.SuccessRejActivity;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.utils.AppUtil;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/** J7 register, J8 log in / auto log-in / log out, J9 login passwords: through the screens against the server replacement. */
public class AccountJobsTest extends MallTest {

    /** The SMS code the server sent to a number, as its owner reads it. */
    private static String sms(String mobile) {
        // Waits until the store has an entry for this number. A code asked for by a tap that has
        // not reached the server yet is then never read as null.
        waitFor(() -> server.store.smsCodes.containsKey(mobile));
        return server.store.smsCodes.get(mobile);
    }

    private static Map<String, Object> user(String mobile) {
        // The user record in the store whose mobile field matches. Tests read its password, token
        // and userId from it, and one test changes the returned map directly.
        return server.store.find(server.store.users, "mobile", mobile);
    }

    private static void clock(long ms) {
        // Moves the paused main looper's clock forward by ms and runs the tasks due by then. For
        // example, clock(60000) lets the resend countdown run out so the code button can be tapped
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Logs in on LoginActivity; true when the server let the user in. */
    private static boolean logsIn(String mobile, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.etPwd, mobile);
        type(login, R.id.password, password);
        // Clears toasts from earlier steps, so an old toast cannot satisfy the wait below and make
        // a refusal look immediate.
        ShadowToast.reset();
        tap(login, R.id.loginBtn);
        // A finishing login screen means the server accepted the user. A toast without finishing
        // means it refused, as with "账号或密码错误", which a caller may then read.
        waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login.isFinishing();
    }

    @Test
    public void registerFromLoginWithSmsCodeShowsSuccessPageAndLogsIn() {
        LoginActivity login = start(LoginActivity.class, null);
        tap(login, R.id.tvRegister);
        Activity reg = next(login);
        type(reg, R.id.etPhone, "13700137000");
        tap(reg, R.id.btnCode);
        String code = sms("13700137000");
        // After a code is sent, the code button is disabled while it counts down.
        waitFor(() -> !reg.findViewById(R.id.btnCode).isEnabled());
        type(reg, R.id.etCode, code);
        type(reg, R.id.etPwd, "abc123");
        type(reg, R.id.etTwicePwd, "abc123");
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        // Taps register and expects this toast. Registering also logs the new user in, so the
        // server's token and userId must be saved on the phone.
        toast(reg, R.id.btnRegister, "注册成功");
        Map<String, Object> u = user("13700137000");
        // The server keeps the MD5 of the password, not the password typed.
        assertEquals(AppUtil.md5("abc123"), u.get("password"));
        assertEquals(u.get("token"), PreferencesHelper.find("token", null));
        assertEquals(u.get("userId"), PreferencesHelper.find("userid", null));
        // A successful registration closes both the register screen and the login screen that
        // opened it.
        assertTrue(reg.isFinishing() && login.isFinishing());

        Activity success = next(reg);
        assertTrue(success instanceof SuccessRejActivity);
        tap(success, R.id.toHome);
        assertTrue(success.isFinishing());
        // Tapping toHome leaves "home" saved under the "home" key.
        assertEquals("home", PreferencesHelper.find("home", null));
        assertTrue(logsIn("13700137000", "abc123"));
    }

    @Test
    public void registerChecksAnswerAsTheCodeSaysAndTheAgreementOpens() {
        Register1Activity reg = start(Register1Activity.class, null);
        // The checks run in this order: empty number, then format (ten digits here), then whether
        // the number is already registered.
        toast(reg, R.id.btnCode, "请输入手机号码");
        type(reg, R.id.etPhone, "1370013700");
        toast(reg, R.id.btnCode, "手机号码格式不对");
        type(reg, R.id.etPhone, "13800138000");
        toast(reg, R.id.btnCode, "该手机号已注册");
        // None of the refused requests made the server send a code.
        assertTrue(server.store.smsCodes.isEmpty());

        type(reg, R.id.etPhone, "13700137000");
        tap(reg, R.id.btnCode);
        String code = sms("13700137000");
        // The wrong code "000000" stays in place through every step below. The code is only judged
        // after the two passwords match, are at least six characters long and the agreement box is
        // ticked.
        type(reg, R.id.etCode, "000000");
        type(reg, R.id.etPwd, "abc");
        type(reg, R.id.etTwicePwd, "abd");
        toast(reg, R.id.btnRegister, "两次输入密码不一致");
        type(reg, R.id.etTwicePwd, "abc");
        toast(reg, R.id.btnRegister, "密码长度不能小于6位");
        type(reg, R.id.etPwd, "abc123");
        type(reg, R.id.etTwicePwd, "abc123");
        toast(reg, R.id.btnRegister, "请勾选同意用户协议");
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        toast(reg, R.id.btnRegister, "验证码错误");
        // Someone registers the number while the code is on its way: the register refuses it.
        server.store.users.add(m("userId", "20001", "loginName", "13700137000", "mobile", "13700137000"));
        // The right code this time, yet the number now belongs to the user added above, so the
        // register screen refuses it.
        type(reg, R.id.etCode, code);
        toast(reg, R.id.btnRegister, "该手机号已注册");
        assertFalse(reg.isFinishing());

        tap(reg, R.id.tvAgreement);
        Activity agreement = next(reg);
        assertTrue(agreement instanceof AgreementActivity);
        // The agreement screen shows a PDF. Its text is read through reflection by pdfText.
        assertTrue(pdfText(agreement).startsWith("用户协议"));
    }

    @Test
    public void register2SendsTheCodeAgainRegistersAndLogsInByItsToken() {
        // Another user is still logged in on this phone. Nothing in the app starts this screen; it is opened as its intent says.
        login();
        // Register2Activity takes the number to register from the "phoneNum" extra and shows it in
        // tvPhone.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Register2Activity.class).putExtra("phoneNum", "13700137000");
        Register2Activity reg = Robolectric.buildActivity(Register2Activity.class, i).setup().get();
        assertEquals("13700137000", ((TextView) reg.findViewById(R.id.tvPhone)).getText().toString());
        // Runs the tasks due now: the screen starts its countdown at once, so the code button is
        // already disabled.
        clock(0);
        assertFalse(reg.findViewById(R.id.getsmscode).isEnabled());
        // After sixty seconds the countdown has ended and a new code can be asked for.
        clock(60000);
        tap(reg, R.id.getsmscode);
        String code = sms("13700137000");
        // An empty code is refused before the password or the agreement is looked at.
        toast(reg, R.id.commit_btn, "请输入验证码");
        type(reg, R.id.smscode, code);
        type(reg, R.id.etPwd, "abc123");
        toast(reg, R.id.commit_btn, "请阅读并勾选协议");
        tap(reg, R.id.agreement);
        assertTrue(next(reg) instanceof AgreementActivity);
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        tap(reg, R.id.commit_btn);
        // On success the screen closes, and the new user's token replaces the one of the user
        // logged in before.
        waitFor(reg::isFinishing);
        Map<String, Object> u = user("13700137000");
        assertEquals(u.get("token"), PreferencesHelper.find("token", null));
        assertEquals(u.get("userId"), PreferencesHelper.find("userid", null));
        assertTrue(logsIn("13700137000", "abc123"));
    }

    /** The aliases the push stand-in holds, by type. */
    private static Map<?, ?> pushAliases() {
        try {
            // Reads the private "aliases" field of PushAgent. A reflection failure becomes an
            // AssertionError, so the test fails instead of needing a throws clause.
            Field f = PushAgent.class.getDeclaredField("aliases");
            f.setAccessible(true);
            return (Map<?, ?>) f.get(PushAgent.getInstance(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void loginFromTheAccountTabShowsTheUserAndSettingsLogsOut() {
        // The controller is kept so the tab can be paused and resumed later, which makes it show
        // the current user again.
        ActivityController<MaintabActivity> c = Robolectric.buildActivity(MaintabActivity.class).setup();
        MaintabActivity main = c.get();
        tap(main, R.id.tab_btn_account);
        TextView name = main.findViewById(R.id.tvName);
        assertEquals("登录/注册", name.getText().toString());
        tap(main, R.id.llytUser);
        LoginActivity login = (LoginActivity) next(main);

        // The login checks run in this order: empty number, format, empty password, then the
        // server's answer.
        toast(login, R.id.loginBtn, "请输入手机号码");
        type(login, R.id.etPwd, "1380013800");
        toast(login, R.id.loginBtn, "手机号码格式不对");
        type(login, R.id.etPwd, "13800138000");
        toast(login, R.id.loginBtn, "请输入密码");
        type(login, R.id.password, "654321");
        toast(login, R.id.loginBtn, "账号或密码错误");
        // A refused login leaves no token saved.
        assertNull(PreferencesHelper.find("token", null));
        type(login, R.id.password, "123456");
        tap(login, R.id.loginBtn);
        waitFor(login::isFinishing);
        Map<String, Object> u = user("13800138000");
        assertEquals(u.get("token"), PreferencesHelper.find("token", null));
        // For this seeded user the saved userid equals its mobile number.
        assertEquals("13800138000", PreferencesHelper.find("userid", null));
        c.pause().resume();
        // The name only shows once the server answers the reload started by resume.
        waitFor(() -> "演示用户".equals(name.getText().toString()));
        // Logging in registers the user's id with the push agent under the "userId" alias type.
        assertEquals("13800138000", pushAliases().get("userId"));

        tap(main, R.id.rvSetting);
        SettingActivity setting = (SettingActivity) next(main);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.exitAccount).getVisibility());
        tap(setting, R.id.exitAccount);
        // Logging out asks for confirmation; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(setting::isFinishing);
        assertNull(PreferencesHelper.find("token", null));
        assertNull(PreferencesHelper.find("userid", null));
        assertFalse(pushAliases().containsKey("userId"));
        assertNull(PreferencesHelper.find("loginName", null));
        // The server also drops the token from the user's record.
        assertFalse(u.containsKey("token"));
        c.pause().resume();
        assertEquals("登录/注册", name.getText().toString());

        // Goods detail no longer shows the favourites of the user who left.
        u.put("favs", new ArrayList<>(Arrays.asList("1001")));
        GoodDetailActivity detail = start(GoodDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("goodsId", "1001"));
        // The detail screen loads when the network comes back. With no one logged in, the
        // favourite added above must not show as starred.
        network(true);
        waitFor(() -> text(detail, R.id.tvName).length() > 0);
        assertEquals(R.drawable.ic_unstar, drawable(detail.findViewById(R.id.ivStar)));
    }

    @Test
    public void storedTokenLogsInAtStartAndWhenTheNetworkComesBack() {
        // login returns the logged-in user's record in the store.
        Map<String, Object> u = login();
        String token = PreferencesHelper.find("token", null);
        // Each screen listens for the network: when it comes back, the stored token logs in.
        start(SettingActivity.class, null);
        // With loginName cleared, it coming back proves that the network broadcast logged in again
        // with the stored token.
        PreferencesHelper.save("loginName", null);
        network(true);
        waitFor(() -> "13800138000".equals(PreferencesHelper.find("loginName", null)));
        assertEquals(token, PreferencesHelper.find("token", null));

        // At the next start the stored token logs in.
        start(MaintabActivity.class, null);
        // At start, MaintabActivity logs in with the stored token and sets ISLOGIN.
        waitFor(() -> PreferencesHelper.find("ISLOGIN", false));
        // That login also saves the user's QR code image address from the server.
        assertEquals(server.img("qrcode-13800138000"), PreferencesHelper.find("qrCode", null));

        // A token the server no longer knows ends the stored log-in when the network comes back.
        PreferencesHelper.save("ISLOGIN", false);
        // The server gives the user a new token, so the one stored on the phone is no longer
        // known.
        server.store.newToken(u);
        network(true);
        // A refused token clears both token and userid from the preferences.
        waitFor(() -> PreferencesHelper.find("token", null) == null);
        assertNull(PreferencesHelper.find("userid", null));
    }

    @Test
    public void forgottenPasswordBySmsCodeThenTheNewOneLogsInAndTheOldNot() {
        LoginActivity login = start(LoginActivity.class, null);
        tap(login, R.id.forget_psd2);
        ForgetLoginPwdActivity forget = (ForgetLoginPwdActivity) next(login);
        type(forget, R.id.etPhone, "13700137000");
        // The reset flow refuses a number the server does not know, and sends no code for it.
        toast(forget, R.id.btnCode, "该手机号未注册");
        type(forget, R.id.etPhone, "13800138000");
        tap(forget, R.id.btnCode);
        String code = sms("13800138000");
        // As in registration, the wrong code is only reported once the passwords match and are at
        // least six characters long.
        type(forget, R.id.etCode, "000000");
        type(forget, R.id.etPwd, "new123");
        type(forget, R.id.etTwicePwd, "new124");
        toast(forget, R.id.btnSave, "两次输入密码不一致");
        type(forget, R.id.etPwd, "new12");
        type(forget, R.id.etTwicePwd, "new12");
        toast(forget, R.id.btnSave, "密码长度不能小于6位");
        type(forget, R.id.etPwd, "new123");
        type(forget, R.id.etTwicePwd, "new123");
        toast(forget, R.id.btnSave, "验证码错误");
        type(forget, R.id.etCode, code);
        tap(forget, R.id.btnSave);
        waitFor(forget::isFinishing);
        // Saving closes the screen and opens the login screen.
        assertTrue(next(forget) instanceof LoginActivity);
        // The old password is refused now.
        assertFalse(logsIn("13800138000", "123456"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(logsIn("13800138000", "new123"));
    }

    @Test
    public void resetScreensSetTheNewPasswordByTheSmsCode() {
        // Nothing in the app calls these two start methods; they are called from the login screen.
        LoginActivity login = start(LoginActivity.class, null);
        // The screen is started through NavigationHelper rather than by a tap. Its intent is read
        // from the login screen's shadow, where that start lands.
        NavigationHelper.getInstance().startResetLoginPassActivity("13800138000");
        ActivityController<ResetLoginPasActivity> pc = Robolectric.buildActivity(ResetLoginPasActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        ResetLoginPasActivity pas = pc.get();
        // Sixty seconds let the countdown end so the code can be asked for.
        clock(60000);
        tap(pas, R.id.getsmscode);
        String code = sms("13800138000");
        // The commit button stays disabled while the code and password fields are empty.
        assertFalse(pas.findViewById(R.id.commit_btn).isEnabled());
        type(pas, R.id.smscode, "000000");
        type(pas, R.id.etPwd, "pas123");
        toast(pas, R.id.commit_btn, "验证码错误");
        type(pas, R.id.smscode, code);
        tap(pas, R.id.commit_btn);
        waitFor(pas::isFinishing);
        // Gone before the countdown ends: its button is left as it was.
        pc.pause().stop().destroy();
        String left = text(pas, R.id.getsmscode);
        clock(2000);
        assertEquals(left, text(pas, R.id.getsmscode));
        assertTrue(logsIn("13800138000", "pas123"));

        login = start(LoginActivity.class, null);
        // This overload takes a mode, the number and a code. The store's sendSms supplies the code
        // directly, so no code is typed on this screen.
        NavigationHelper.getInstance().startResetLoginPassActivity("find", "13800138000", server.store.sendSms("13800138000"));
        ResetLoginPassActivity pass = (ResetLoginPassActivity) next(login);
        type(pass, R.id.newpassword, "abc123");
        type(pass, R.id.repeat, "abc123");
        // Reset is enabled as soon as both fields are filled, even though the length rule fails.
        assertTrue(pass.findViewById(R.id.reset).isEnabled());
        // This screen asks for 8 to 20 characters, unlike the six-character minimum used
        // elsewhere, and checks length before comparing the two entries.
        toast(pass, R.id.reset, "密码必须是8-20位数字、字母或符号组合");
        type(pass, R.id.newpassword, "abcd1234");
        toast(pass, R.id.reset, "密码不一致");
        type(pass, R.id.repeat, "abcd1234");
        toast(pass, R.id.reset, "修改成功");
        assertTrue(pass.isFinishing());
        assertTrue(next(pass) instanceof LoginActivity);
        // The password set by the first reset screen no longer works.
        assertFalse(logsIn("13800138000", "pas123"));
        assertTrue(logsIn("13800138000", "abcd1234"));
    }

    @Test
    public void changePasswordInSettingsWithTheOldOne() {
        login();
        SettingActivity setting = start(SettingActivity.class, null);
        tap(setting, R.id.resetLoginPass);
        ForgetPwdActivity change = (ForgetPwdActivity) next(setting);
        // An empty old password is refused first.
        toast(change, R.id.tvConfirm, "请输入原密码");
        type(change, R.id.etOldPwd, "654321");
        type(change, R.id.etNewPwd, "new123");
        type(change, R.id.etNewDouble, "new124");
        // A mismatch is caught on the phone before the server checks the old password.
        toast(change, R.id.tvConfirm, "两次输入密码不一致");
        type(change, R.id.etNewDouble, "new123");
        // Only the server knows the old password is wrong, so nothing changes yet.
        toast(change, R.id.tvConfirm, "原密码错误");
        type(change, R.id.etOldPwd, "123456");
        toast(change, R.id.tvConfirm, "修改成功");
        assertTrue(change.isFinishing());
        // Still logged in with the same token.
        assertEquals(user("13800138000").get("token"), PreferencesHelper.find("token", null));
        assertFalse(logsIn("13800138000", "123456"));
        assertTrue(logsIn("13800138000", "new123"));
    }

    private static String pdfText(Activity a) {
        try {
            // Reads PDFView's private "text" field, which holds the text of the shown document. A
            // reflection failure becomes an AssertionError.
            Field f = PDFView.class.getDeclaredField("text");
            f.setAccessible(true);
            return (String) f.get(a.findViewById(R.id.pdfView));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
