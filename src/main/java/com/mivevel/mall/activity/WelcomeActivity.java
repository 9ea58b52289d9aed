/*
 * Runs the full-screen launch screen. onCreate records the installed version and schedules a
 * message three seconds later, and the handler turns that message into a call to requestData.
 * requestData sends a logged-in user with a saved lock pattern to the lock screen. Otherwise it
 * fetches the splash list and opens the splash screen for the first item, or the main tab screen
 * when the list is empty or the request fails. Each outcome handled in requestData finishes this
 * activity.
 */
package com.mivevel.mall.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.mivevel.mall.R;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.SplashBean;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AppUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class WelcomeActivity extends BaseActivity {
    private final int UI_MAIN_TAB = 1;
    private String versionName;
    private int versioncode;
    /**
     * Any message, whatever its what value, leads to requestData; onCreate is the only place in
     * this class that sends one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            requestData();
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        PackageManager pm;
        pm = this.getPackageManager();
        PackageInfo pi;
        setSwipeBackEnable(false);
        try {
            pi = pm.getPackageInfo(this.getPackageName(), 0);
            versionName = pi.versionName;
            // If the package lookup throws, versioncode stays 0, versionName stays null and
            // AppEnter.versionName is left unchanged.
            versioncode = pi.versionCode;
            AppEnter.versionName = versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Both branches schedule the same delayed message, and the else branch also saves the new
        // code. For example, a saved 0 against an installed 12 stores 12, and the next launch then
        // matches.
        if (PreferencesHelper.find("versioncode", 0) == versioncode) {
            handler.sendEmptyMessageDelayed(UI_MAIN_TAB, SPLASH_DELAY_MILLIS);
        } else {
            PreferencesHelper.save("versioncode", versioncode);
            handler.sendEmptyMessageDelayed(UI_MAIN_TAB, SPLASH_DELAY_MILLIS);
        }


    }

    @Override
    public void initView() {

    }

    private void requestData() {
        // 设置了手势密码时先解锁，解锁后进入首页
        if (AppEnter.isLogin() && PreferencesHelper.find("lock_pattern", null) != null) {
            NavigationHelper.getInstance().startLockActivity();
            finish();
            return;
        }
        // Being offline only shows a toast; the splash request is still sent.
        if (!AppUtil.isNetworkAvailable()) {
            showToast(getString(R.string.check_network));
        }
        PreferencesHelper.save("isFirstIn", true);
        RequestUtils.getSplashList(new HttpCallBack<List<SplashBean>>(this) {
            @Override
            protected void onSuccess(Call call, Response response, List<SplashBean> splashBeans) {
                // Only the first splash entry is used; a null or empty list falls through to the
                // main tab screen.
                if (splashBeans != null && splashBeans.size() > 0) {
                    NavigationHelper.getInstance().startSplashActivity(splashBeans.get(0));
                } else {
                    NavigationHelper.getInstance().startMaintabActivity();
                }
                finish();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                NavigationHelper.getInstance().startMaintabActivity();
                finish();
            }
        });
    }

    @Override
    protected void windowsDidloaded() {

    }

    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);

        switch (msg.what) {
            case UI_MAIN_TAB:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A screen left within the delay sends no request and opens nothing.
        handler.removeMessages(UI_MAIN_TAB);
        super.onDestroy();
    }

    private static final long SPLASH_DELAY_MILLIS = 3000;
}
