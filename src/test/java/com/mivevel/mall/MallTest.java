package com.mivevel.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.bumptech.glide.Glide;
import com.mivevel.mall.activity.MaintabActivity;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mall.server.MallServer;
import okhttp3.OkHttpClient;

/** Runs the app under Robolectric against the server replacement, started in-process on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class MallTest {
    protected static MallServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = MallServer.start(0);
        }
        server.reset();
        System.setProperty("mall.server", server.baseUrl());
        // ButterKnife's click debounce turns clicks on again by a post, lost when an earlier test ended before it ran.
        java.lang.reflect.Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    /** Lets the requests and image loads a test left running answer within it, so that no answer lands in the next test. */
    @After
    public void finishRequests() throws ReflectiveOperationException {
        answers();
        Object engine = field(Glide.get(RuntimeEnvironment.getApplication()), "engine");
        Map<?, ?> imageLoads = (Map<?, ?>) field(engine, "jobs");
        waitFor(imageLoads::isEmpty);
        // and the frames they asked for are drawn now
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Waits until every request sent has been answered on the main thread. */
    protected static void answers() {
        OkHttpClient client;
        try {
            client = (OkHttpClient) field(HttpHelper.getInstance(), "mOkHttpClient");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Lets the main thread run until the condition holds, as answers from the server arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending requests finish. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    /** The activity the given one started last, created and shown. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started");
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the seeded user in, keeping what LoginActivity keeps on success. */
    protected static Map<String, Object> login() {
        Map<String, Object> user = server.store.users.get(0);
        PreferencesHelper.save("token", server.store.newToken(user));
        PreferencesHelper.save("userid", String.valueOf(user.get("userId")));
        PreferencesHelper.save("loginName", String.valueOf(user.get("loginName")));
        PreferencesHelper.save("nickName", String.valueOf(user.get("nickName")));
        return user;
    }

    /** The resource an image view shows. */
    protected static int drawable(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap once what is pending has run; the main loop then runs, so that ButterKnife's debouncing lets the next tap through. */
    protected static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Shows the account tab of the main tabs and taps one of its entries. */
    protected static void tapAccountEntry(MaintabActivity main, int entry) {
        tap(main, R.id.tab_btn_account);
        tap(main.getSupportFragmentManager().findFragmentByTag("MineFragment").getView().findViewById(entry));
    }

    /** Waits for the toast, then clears the toasts seen. */
    protected static void toast(String expected) {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Taps and waits for the toast the screen answers with. */
    protected static void toast(Activity a, int id, String expected) {
        ShadowToast.reset();
        tap(a, id);
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The network goes up or down, and the screens hear of it (Robolectric hands them the first news before they listen). */
    protected static void network(boolean up) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected static ShadowApplication app() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
    }
}
