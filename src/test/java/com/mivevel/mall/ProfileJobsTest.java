/*
 * Robolectric tests that drive the profile, settings, message, customer-service and store screens
 * of a logged-in user, checking both what each screen shows and what the test server records. Each
 * test logs in through the inherited MallTest helpers and builds a screen with Robolectric. It
 * taps views, follows each started intent with open, and resumes earlier screens with back so they
 * reload. The Media provider stands in for the media store under its authority. Its static path is
 * shared between the camera address it hands out and the row it answers to queries. Tests that
 * pick or shoot an avatar must register it before the result is delivered.
 */
package com.mivevel.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static mall.server.Store.m;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meiqia.meiqiasdk.activity.MQChatActivity;
import com.mivevel.mall.activity.AboutAppActivity;
import com.mivevel.mall.activity.AllStoreActivity;
import com.mivevel.mall.activity.CustomServiceActivity;
import com.mivevel.mall.activity.GoodDetailActivity;
import com.mivevel.mall.activity.LoginActivity;
import com.mivevel.mall.activity.MaintabActivity;
import com.mivevel.mall.activity.MessageActivity;
import com.mivevel.mall.activity.QRCodeActivity;
import com.mivevel.mall.activity.SelectAfterSaleActivity;
import com.mivevel.mall.activity.SettingActivity;
import com.mivevel.mall.activity.SettingOfAccountMsgActivity;
import com.mivevel.mall.activity.StoreActivity;
import com.mivevel.mall.activity.StoreDetailtActivity;
import com.mivevel.mall.activity.SuggestActivity;
import com.mivevel.mall.activity.userinfosetting.NicknameChangeActivity;
import com.mivevel.mall.activity.userinfosetting.PhoneChangeActivity;
import com.mivevel.mall.activity.userinfosetting.SexChangeActivity;
import com.mivevel.mall.config.Key;
import com.mivevel.mall.helper.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

/** J19 profile, J20 settings, J29 customer service, J30 stores, J31 messages, J32 new-message notice. */
public class ProfileJobsTest extends MallTest {

    /** The system's media store: the picked image's file, and the file a camera photo is written to. */
    public static class Media extends ContentProvider {
        /**
         * Written by call when the app asks for a media address, or set directly by a test; query
         * always answers with this one value.
         */
        static String path;

        /** Android hands the camera a media-store address for the app's file: the photo goes to that file. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Remembering the app's file lets the camera test write its photo to the very file the
            // app later reads.
            path = arg;
            Bundle out = new Bundle();
            // The returned id is fixed and never inspected, since query ignores the uri it is
            // given.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8"));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as started, so Robolectric can route queries to
            // it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The uri, selection and sort are ignored, so any media-store address resolves to the
            // single file in path.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports PNG, matching what photo writes.
            return "image/png";
        }

        /**
         * The write operations do nothing: the app only reads from this store.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The activity the given one started last, built and shown, with its controller to pause and resume it. */
    private static ActivityController<? extends Activity> open(Activity from, Class<? extends Activity> type) {
        // Getting the next started intent takes it off the activity's queue, so each started
        // screen can be opened only once.
        Intent i = shadowOf(from).getNextStartedActivity();
        // Checking the class before building means a wrong screen fails here rather than as a
        // later missing view.
        assertEquals(type.getName(), i.getComponent().getClassName());
        // The started intent is passed on so its extras reach the new screen; setup runs it
        // through create, start and resume until it is visible.
        return Robolectric.buildActivity(type, i).setup();
    }

    /** Back on a screen: it is resumed again. */
    private static void back(ActivityController<? extends Activity> c) {
        // Pausing and resuming runs the screen's resume logic again, which is where the screens
        // reload their data.
        c.pause().resume();
        // Idling the main looper runs work the resume posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens an entry of the account tab, the main tabs shown again first. */
    private static ActivityController<? extends Activity> fromMine(ActivityController<MaintabActivity> main, int entry, Class<? extends Activity> type) {
        back(main);
        tapAccountEntry(main.get(), entry);
        // The account entry's intent is started from the main activity, so it is read from there.
        return open(main.get(), type);
    }

    private static ActivityController<MaintabActivity> main() {
        // A fresh main screen each call, so tests that use main() share no tab state.
        return Robolectric.buildActivity(MaintabActivity.class).setup();
    }

    private static Intent chat(Activity from) {
        // This consumes one started intent and fails unless it opens the chat screen; its extras
        // are returned for checks.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(MQChatActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String chatName(Intent chat) {
        // The client extra is a serialized map; String.valueOf turns a missing name into the text
        // null instead of throwing.
        return String.valueOf(((Map<?, ?>) chat.getSerializableExtra(MQChatActivity.EXTRA_CLIENT)).get("name"));
    }

    private static ListAdapter items(ListView lv) {
        ListAdapter a = lv.getAdapter();
        // Lists with header or footer views wrap their adapter, so unwrapping makes counts and
        // positions refer only to the data rows.
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** A small real PNG, as a photo the user takes or picks. */
    private static void photo(File file) throws Exception {
        // A 40 by 30 blank RGB image, written as a real PNG so the app can decode and upload it.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // ImageIO cannot create the file if its folder is missing, so the folders are made first.
        file.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(img, "png", file);
    }

    /** Picks the upload source in the avatar dialog. */
    private static void avatarFrom(Activity profile, int which) {
        tap(profile, R.id.portrait_view);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The dialog's item labels are checked so that index 0 for the camera and 1 for the album
        // cannot shift unnoticed.
        assertEquals("相册", dialog.getItems()[1].toString());
        dialog.clickOnItem(which);
        // Idling lets the click's start of the camera or picker land before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] get(String url) throws Exception {
        // The bytes the server returns for an address; try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static File newest(File dir) {
        File last = null;
        // The directory must exist, or listFiles gives null; an empty one yields null.
        for (File f : dir.listFiles()) {
            // With equal times the later-listed file wins, because of >=.
            last = last == null || f.lastModified() >= last.lastModified() ? f : last;
        }
        return last;
    }

    @Test
    public void profileShowsServerValuesSavesEachChangeUploadsAPickedAvatarAndShowsTheInviteCode() throws Exception {
        // The returned map is the server's own record, so later edits show up in it directly.
        Map<String, Object> user = login();
        ActivityController<MaintabActivity> main = main();
        ActivityController<? extends Activity> pc = fromMine(main, R.id.llytUser, SettingOfAccountMsgActivity.class);
        Activity profile = pc.get();
        // The profile loads from the server asynchronously, so its first values are awaited.
        waitFor(() -> "演示用户".equals(text(profile, R.id.nickname_tv)));
        assertEquals("13800138000", text(profile, R.id.user_name));
        assertEquals("男", text(profile, R.id.sex_tv));

        tap(profile, R.id.nickname_view);
        Activity nick = open(profile, NicknameChangeActivity.class).get();
        assertEquals("演示用户", text(nick, R.id.nickname_et));
        type(nick, R.id.nickname_et, "小明");
        tap(nick, R.id.tvTitleRight);
        // The edit screen closes only after the save succeeds, so finishing means the server
        // accepted it.
        waitFor(nick::isFinishing);
        // Resuming the profile makes it reload, as it would on returning from the edit screen.
        back(pc);
        tap(profile, R.id.phone_view);
        Activity phone = open(profile, PhoneChangeActivity.class).get();
        assertEquals("13800138000", text(phone, R.id.nickname_et));
        type(phone, R.id.nickname_et, "13700137000");
        tap(phone, R.id.tvTitleRight);
        waitFor(phone::isFinishing);
        back(pc);
        tap(profile, R.id.sex_view);
        Activity sex = open(profile, SexChangeActivity.class).get();
        tap(sex, R.id.woman);
        tap(sex, R.id.tvTitleRight);
        waitFor(sex::isFinishing);
        back(pc);
        // Only the last change is awaited; the reload it triggers also carries the two earlier
        // edits checked next.
        waitFor(() -> "女".equals(text(profile, R.id.sex_tv)));
        assertEquals("小明", text(profile, R.id.nickname_tv));
        assertEquals("13700137000", text(profile, R.id.user_name));
        assertEquals("小明", user.get("nickName"));
        assertEquals("13700137000", user.get("mobile"));
        // The nickname is also kept locally, so the change must reach the preferences too.
        assertEquals("小明", PreferencesHelper.find("nickName", null));

        // A new avatar from the photos: the picker's answer is uploaded, and the address saved serves that upload.
        avatarFrom(profile, 1);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The path is set before the provider is registered, so the first query already answers
        // with the picked file.
        Media.path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png").getPath();
        photo(new File(Media.path));
        // MediaStore addresses use the authority media, so registering there routes the app's
        // lookup to Media.
        Robolectric.setupContentProvider(Media.class, "media");
        // The picker answers with a media-store address; its id is ignored by query.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        waitFor(() -> user.get("userIcon") != null);
        String icon = (String) user.get("userIcon");
        // The saved address must point into the server's upload folder and not at a temporary
        // copy.
        assertTrue(icon, icon.startsWith(server.baseUrl() + "img/up") && !icon.contains("/temp/"));
        // The newest file in the folder named by Key.IMGPATH is what the app uploaded; the server
        // must serve those same bytes.
        assertTrue(Arrays.equals(Files.readAllBytes(newest(new File(Key.IMGPATH)).toPath()), get(icon)));

        // The invite screen reads the profile again and shows the new nickname.
        Activity qr = fromMine(main, R.id.rvQRCode, QRCodeActivity.class).get();
        waitFor(() -> "小明".equals(text(qr, R.id.tvName)));
    }

    @Test
    public void profileChangesAreCheckedAndACameraPhotoIsUploaded() throws Exception {
        Map<String, Object> user = login();
        // Built directly, not through the main tabs, since only the profile's own checks are
        // tested.
        ActivityController<SettingOfAccountMsgActivity> pc = Robolectric.buildActivity(SettingOfAccountMsgActivity.class).setup();
        Activity profile = pc.get();
        waitFor(() -> "演示用户".equals(text(profile, R.id.nickname_tv)));
        tap(profile, R.id.nickname_view);
        Activity nick = open(profile, NicknameChangeActivity.class).get();
        // A name of only spaces counts as empty.
        type(nick, R.id.nickname_et, "  ");
        // Each rejection is a toast on tapping save; the screen stays open and nothing is sent.
        toast(nick, R.id.tvTitleRight, "请输入用户名.");
        assertFalse(nick.isFinishing());

        back(pc);
        tap(profile, R.id.phone_view);
        Activity phone = open(profile, PhoneChangeActivity.class).get();
        type(phone, R.id.nickname_et, "");
        toast(phone, R.id.tvTitleRight, "请输入手机号码");
        // Eleven digits are still rejected when the number's form is wrong, before any server
        // call.
        type(phone, R.id.nickname_et, "12345678901");
        toast(phone, R.id.tvTitleRight, "手机号码格式不对");
        // A well-formed number already held by another account is refused by the server.
        type(phone, R.id.nickname_et, "13900139000");
        toast(phone, R.id.tvTitleRight, "该手机号已被使用");
        assertFalse(phone.isFinishing());
        // After all the rejected attempts the server record is unchanged.
        assertEquals("13800138000", user.get("mobile"));
        assertEquals("演示用户", user.get("nickName"));

        // A camera photo: the camera writes to the file the app names, which is uploaded and then deleted.
        Robolectric.setupContentProvider(Media.class, "media");
        avatarFrom(profile, 0);
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Cancelled first, and a picked image the media store has no row for: nothing is uploaded.
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        avatarFrom(profile, 1);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // This address is under another authority than the registered one, so the app finds no
        // file for it.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://downloads/7")));
        answers();
        assertNull(user.get("userIcon"));
        // path now holds the file the app named when the camera was chosen.
        File shot = new File(Media.path);
        photo(shot);
        // A camera result has no data: the photo is found only through the file named earlier.
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Both the upload and the removal of the temporary photo are awaited.
        waitFor(() -> user.get("userIcon") != null && !shot.exists());
        assertTrue(Arrays.equals(Files.readAllBytes(newest(new File(Key.IMGPATH)).toPath()), get((String) user.get("userIcon"))));
    }

    @Test
    public void closingTheAccountNeedsItsPasswordAndEndsIt() {
        Map<String, Object> user = login();
        // The token is kept to try the closed account's session again later.
        String token = (String) user.get("token");
        Activity profile = start(SettingOfAccountMsgActivity.class, null);
        tap(profile, R.id.close_account_view);
        PopupWindow popup = app().getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View box = popup.getContentView();
        // Clearing the toasts makes the next check see only this click's answer.
        ShadowToast.reset();
        box.findViewById(R.id.dealdate_commit).performClick();
        // An empty password is refused locally, so no waiting is needed.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.passwordTV)).setText("654321");
        box.findViewById(R.id.dealdate_commit).performClick();
        // A wrong password is judged by the server, so its answer is awaited and the account
        // stays.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.users.contains(user));

        ((EditText) box.findViewById(R.id.passwordTV)).setText("123456");
        box.findViewById(R.id.dealdate_commit).performClick();
        waitFor(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        // On success the screen closes, the local token is cleared and the server drops the user.
        assertTrue(profile.isFinishing());
        assertNull(PreferencesHelper.find("token", null));
        assertFalse(server.store.users.contains(user));

        // The old token no longer names anyone, and the account cannot log in again.
        PreferencesHelper.save("token", token);
        PreferencesHelper.save("userid", "13800138000");
        ShadowToast.reset();
        start(SettingOfAccountMsgActivity.class, null);
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.etPwd, "13800138000");
        type(login, R.id.password, "123456");
        // The closed account's credentials no longer log in.
        toast(login, R.id.loginBtn, "账号或密码错误");
    }

    @Test
    public void settingsShowAndClearTheCacheShowTheVersionAndSendFeedback() throws Exception {
        login();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        // 3072 bytes of zeros; 3072 / 1024 gives the 3.00KB the settings screen must show.
        Files.write(cached.toPath(), new byte[3072]);
        ActivityController<? extends Activity> sc = fromMine(main(), R.id.ivSetting, SettingActivity.class);
        Activity settings = sc.get();
        assertEquals("3.00KB", text(settings, R.id.tv_ram));
        toast(settings, R.id.llyt_clearRom, "清除缓存成功");
        // After clearing, the size reads 0KB and the cached file is gone.
        assertEquals("0KB", text(settings, R.id.tv_ram));
        assertFalse(cached.exists());

        tap(settings, R.id.rlyt_about);
        Activity about = open(settings, AboutAppActivity.class).get();
        assertEquals("版本号1.2.12", text(about, R.id.versionName_tv));
        assertEquals("V1.2.12", text(about, R.id.tvVersion));
        back(sc);
        // Sharing is only tapped; nothing it starts is checked.
        tap(settings, R.id.rlytShareApp);
        tap(settings, R.id.rlytBaseInfo);
        // The base-info entry is only checked to start the profile screen, which is not built.
        assertEquals(SettingOfAccountMsgActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        tap(settings, R.id.rlytSuggest);
        Activity suggest = open(settings, SuggestActivity.class).get();
        toast(suggest, R.id.tvAdd, "请输入反馈内容");
        type(suggest, R.id.etSuggest, "希望多上新品");
        // The counter shows the six typed characters against a limit of 500.
        assertEquals("6/500", text(suggest, R.id.tvSum));
        toast(suggest, R.id.tvAdd, "反馈意见成功，谢谢您");
        assertTrue(suggest.isFinishing());
        // Exactly one feedback reaches the server, tied to the logged-in user's id.
        assertEquals(1, server.store.list("feedbacks").size());
        assertEquals("希望多上新品", server.store.list("feedbacks").get(0).get("content"));
        assertEquals("13800138000", server.store.list("feedbacks").get(0).get("userId"));
    }

    @Test
    public void messagesListTheUsersMessagesAndTheHomeBadgeCountsTheUnread() {
        login();
        ActivityController<MaintabActivity> mc = Robolectric.buildActivity(MaintabActivity.class).setup();
        MaintabActivity main = mc.get();
        View home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView();
        TextView badge = home.findViewById(R.id.tvMsgNum);
        // The home badge counts unread messages, one after login.
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));

        home.findViewById(R.id.rlytMessage).performClick();
        Activity messages = open(main, MessageActivity.class).get();
        PullToRefreshListView lv = messages.findViewById(R.id.lvMessage);
        // The list loads asynchronously, so its single row is awaited.
        waitFor(() -> items(lv.getRefreshableView()).getCount() == 1);
        View row = items(lv.getRefreshableView()).getView(0, null, lv.getRefreshableView());
        assertEquals("欢迎光临", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("2024-06-01 10:00:00", ((TextView) row.findViewById(R.id.tvTime)).getText().toString());
        back(mc);
        // Opening the list marks the message read, so the badge hides once the main screen
        // resumes.
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void messagesComePagedAndOnlyTheListedOnesAreRead() throws Exception {
        Map<String, Object> user = login();
        ActivityController<MaintabActivity> mc = Robolectric.buildActivity(MaintabActivity.class).setup();
        View home = mc.get().getSupportFragmentManager().findFragmentByTag("HomeFragment").getView();
        TextView badge = home.findViewById(R.id.tvMsgNum);
        waitFor(() -> "1".equals(badge.getText().toString()));
        for (int i = 1; i <= 11; i++) {
            // Eleven unread messages are put at the front; their days run through 1 to 9, as i % 9
            // + 1 gives 2 for i = 1 and 1 for i = 9.
            server.store.list(user, "messages").add(0, m("title", "订单已发货" + i, "content", "您的订单已发货", "createTime", "2024-06-0" + (i % 9 + 1) + " 08:00:00", "read", false));
        }
        back(mc);
        // Resuming recounts: 11 new plus the first give 12.
        waitFor(() -> "12".equals(badge.getText().toString()));

        Activity messages = start(MessageActivity.class, null);
        PullToRefreshListView lv = messages.findViewById(R.id.lvMessage);
        // The first page holds ten messages.
        waitFor(() -> items(lv.getRefreshableView()).getCount() == 10);
        back(mc);
        // Only the ten shown are marked read, leaving 12 - 10 = 2.
        waitFor(() -> "2".equals(badge.getText().toString()));
        // The pull gesture is not simulated, so the list's own refresh listener is fetched and
        // called directly.
        java.lang.reflect.Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<?> refresh = (PullToRefreshBase.OnRefreshListener2<?>) f.get(lv);
        ((PullToRefreshBase.OnRefreshListener2) refresh).onPullUpToRefresh(lv);
        // The second page adds the last two, giving 12 rows.
        waitFor(() -> items(lv.getRefreshableView()).getCount() == 12);
        ShadowToast.reset();
        ((PullToRefreshBase.OnRefreshListener2) refresh).onPullUpToRefresh(lv);
        // A further page finds nothing and says there are no more messages.
        waitFor(() -> "没有更多消息了".equals(ShadowToast.getTextOfLatestToast()));
        back(mc);
        // With every message listed, none are unread and the badge hides.
        waitFor(() -> badge.getVisibility() == View.GONE);

        // Logged out, the home tab's message entry leads to log-in and shows no count.
        PreferencesHelper.save("token", null);
        back(mc);
        // Without a session the badge stays hidden after resuming.
        assertEquals(View.GONE, badge.getVisibility());
        home.findViewById(R.id.rlytMessage).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(mc.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewChatMessageIsNoticedOnceAndItsNoticeOpensTheChat() throws Exception {
        // A fresh broadcast manager: the test runner keeps the library's singleton from earlier tests' application.
        java.lang.reflect.Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        lbm.set(null, null);
        login();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Two screens are up when the broadcast is sent, yet exactly one notification must appear.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        ActivityController<AboutAppActivity> about = Robolectric.buildActivity(AboutAppActivity.class).setup();
        LocalBroadcastManager.getInstance(about.get()).sendBroadcast(new Intent("new_msg_received_action"));
        // Idling delivers the local broadcast to its receivers.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("您有一条新的客服消息", n.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens the chat screen.
        assertEquals(MQChatActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // Once the screens are gone, nothing listens any more.
        nm.cancelAll();
        settings.pause().stop().destroy();
        about.pause().stop().destroy();
        // Sent through the application, so no destroyed screen's context is used.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("new_msg_received_action"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void customServiceQuestionsOpenTheChatWithTheQuestion() {
        login();
        Activity service = fromMine(main(), R.id.rvCustomService, CustomServiceActivity.class).get();
        ListView faq = service.findViewById(R.id.lvFAQ);
        assertEquals("什么时候发货？", items(faq).getItem(0));
        // Tapping a question opens the chat with that question as its preset text.
        faq.performItemClick(items(faq).getView(0, null, faq), 0, 0);
        Intent chat = chat(service);
        assertEquals("什么时候发货？", chat.getStringExtra(MQChatActivity.EXTRA_TEXT));
        // The chat names the client by nickname and phone, joined by a dash.
        assertEquals("演示用户 - 13800138000", chatName(chat));

        tap(service, R.id.tvCustomService);
        // The plain service button opens the chat with no preset text.
        assertNull(chat(service).getStringExtra(MQChatActivity.EXTRA_TEXT));
        tap(service, R.id.tvCall);
        Intent call = shadowOf(service).getNextStartedActivity();
        // The call button opens the dialler.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        tap(service, R.id.tvSuggest);
        assertEquals(SuggestActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodsDetailTheCartDialogAndAfterSaleOpenTheChat() {
        login();
        // The goods screen is started for goods 1001.
        Activity detail = start(GoodDetailActivity.class, new Intent().putExtra("goodsId", "1001"));
        // The goods screen loads when told the connection is up, as the system tells each screen.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> "赣南脐橙".equals(text(detail, R.id.tvName)));
        tap(detail, R.id.llytChat);
        Intent chat = chat(detail);
        assertEquals("演示用户 - 13800138000", chatName(chat));
        // The client map's link entry points back to this goods item.
        assertTrue(String.valueOf(((Map<?, ?>) chat.getSerializableExtra(MQChatActivity.EXTRA_CLIENT)).get("链接")).endsWith("goodsId=1001"));
        ClipboardManager cm = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Opening the chat also copies text starting with the goods name and a space.
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().startsWith("赣南脐橙 "));

        tap(detail, R.id.tvBuyNow);
        Activity dialog = next(detail);
        tap(dialog, R.id.llytChat);
        // The buy dialog's chat button names the client the same way.
        assertEquals("演示用户 - 13800138000", chatName(chat(dialog)));

        Activity afterSale = start(SelectAfterSaleActivity.class, new Intent().putExtra("orderId", "1"));
        tap(afterSale, R.id.rlytChatService);
        // The after-sale screen's chat button also names the client by nickname and phone.
        assertEquals("演示用户 - 13800138000", chatName(chat(afterSale)));
    }

    @Test
    public void theStoreEntryOpensStoreDetailItsActivityAndAllStores() {
        login();
        // The customer-service entry also lists the stores.
        ActivityController<? extends Activity> sc = fromMine(main(), R.id.rvCustomService, CustomServiceActivity.class);
        Activity service = sc.get();
        ListView stores = service.findViewById(R.id.lvStore);
        // The row is built from the adapter, so no layout pass is needed to read it.
        View row = items(stores).getView(0, null, stores);
        assertEquals("劳力士", ((TextView) row.findViewById(R.id.store_name)).getText().toString());
        assertNotEquals("", ((TextView) row.findViewById(R.id.store_content)).getText().toString());

        row.findViewById(R.id.store_view).performClick();
        Activity detail = open(service, StoreDetailtActivity.class).get();
        assertEquals("商户详情", text(detail, R.id.tvTitle));
        // The detail screen's introduction names the same store.
        assertTrue(text(detail, R.id.store_intro_tv).contains("劳力士"));
        back(sc);
        row.findViewById(R.id.store_activity).performClick();
        Activity activity = open(service, StoreActivity.class).get();
        assertNotEquals("", text(activity, R.id.store_activity_title));
        back(sc);
        row.findViewById(R.id.all_store).performClick();
        Activity all = open(service, AllStoreActivity.class).get();
        ListView list = all.findViewById(R.id.listview);
        // Rows exist as children only after the list is laid out with its data, so three children
        // are awaited.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("香奈儿", ((TextView) list.getChildAt(2).findViewById(R.id.store_name)).getText().toString());
        // The third row shows its store's name and phone.
        assertEquals("020-12345678", ((TextView) list.getChildAt(2).findViewById(R.id.phone_tv)).getText().toString());
    }
}
