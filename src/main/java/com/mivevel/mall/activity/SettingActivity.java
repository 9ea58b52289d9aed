/*
 * Runs the settings screen. It shows the password-reset row and logout button only to a logged-in
 * user and shows the current cache size. Each row tap either opens another screen through
 * NavigationHelper, shares the app, or clears caches. Logout asks for confirmation first, then
 * calls the server, then clears the local session. It closes every activity except the main one
 * and posts an event so the cart count is hidden.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.mivevel.mall.R;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.dialog.CommonDialog;
import com.mivevel.mall.eventbus.EventCarNum;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.helper.UmengShareHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.DataCleanManager;
import com.mivevel.mall.utils.LogUtil;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The bound view fields must already be set when super.onCreate returns, because onCreate reads
 * them on the very next lines.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.exitAccount)
    Button exitAccount;
    @BindView(R.id.resetLoginPass)
    RelativeLayout rlytPwdLogin;
    /**
     * Shows the cache size text that initView writes and clearRom overwrites.
     */
    @BindView(R.id.tv_ram)
    TextView tv_ram;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("设置");
        // Login state is checked only in onCreate, since onResume does nothing extra. A login or
        // logout while this activity stays alive leaves the rows as they were.
        if (AppEnter.isLogin()) {
            rlytPwdLogin.setVisibility(View.VISIBLE);
            exitAccount.setVisibility(View.VISIBLE);
        } else {
            rlytPwdLogin.setVisibility(View.GONE);
            exitAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        try {
            // If measuring the cache throws, the stack trace is printed and the label keeps
            // whatever text the layout gave it.
            tv_ram.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void windowsDidloaded() {

    }

    /**
     * 重设登录密码
     *
     * @param view view
     */
    @OnClick(R.id.resetLoginPass)
    public void resetLoginPass(View view) {
        NavigationHelper.getInstance().startForgetPwdActivity();
    }

    /**
     * 清除缓存
     *
     * @param view view
     */
    @OnClick(R.id.llyt_clearRom)
    public void clearRom(View view) {
        // Glide's disk cache is cleared before the app caches. On the main thread that clear only
        // starts on a background thread, so "0KB" is written at once and is not measured again.
        // The boolean result is ignored here.
        clearCacheDiskSelf();
        DataCleanManager.clearAllCache(this);
        try {
            showToast("清除缓存成功");
            tv_ram.setText("0KB");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 基本信息设置
     *
     * @param view view
     */
    @OnClick(R.id.rlytBaseInfo)
    public void userInfo(View view) {
        NavigationHelper.getInstance().startSettingOfAccountMsgActivity();
    }

    /**
     * 关于我们
     *
     * @param view view
     */
    @OnClick(R.id.rlyt_about)
    public void aboutApp(View view) {
        NavigationHelper.getInstance().startAboutAppActivity();
    }

    /**
     * 分享应用
     *
     * @param view view
     */
    @OnClick(R.id.rlytShareApp)
    public void shareApp(View view) {
        UmengShareHelper.UMShareUrl(this, "示例商城", null,null, "http://fir.im/253s");
    }

    /**
     * 建议
     *
     * @param view view
     */
    @OnClick(R.id.rlytSuggest)
    public void suggest(View view) {
        NavigationHelper.getInstance().startSuggestActivity();
    }

    @OnClick(R.id.exitAccount)
    public void exitAccount(View view) {
        // Nothing is sent to the server unless the user confirms in the dialog, because the logout
        // request runs only from doConfirm.
        CommonDialog.show(mContext, "确定要退出登录吗？", "取消", "确定", new CommonDialog.DialogClickListener() {
            @Override
            public void doConfirm() {
                // Missing preference values come through as null, and the request is sent with
                // them anyway.
                RequestUtils.logout(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), new HttpCallBack<String>(SettingActivity.this.mContext) {
                    @Override
                    protected void onSuccess(Call call, Response response, String result) {
                        // Local logout happens whether or not the server call succeeds. Only this
                        // success path also removes the push alias.
                        //解除设备绑定
                        PushAgent.getInstance(SettingActivity.this.mContext).deleteAlias(PreferencesHelper.find("userid", ""), "userId", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean success, String message) {
                                LogUtil.e("delete>>>>boolean:" + success + "----------s:" + message);
                            }
                        });
                        // Clears the stored session, finishes every activity except the main one,
                        // and posts an EventCarNum tagged hide_car_num with count 0. The error
                        // branch repeats these same three steps.
                        AppEnter.exitAccount();
                        AppEnter.exitAllActivityButOne(AppEnter.MainActivity);
                        EventBus.getDefault().post(new EventCarNum("hide_car_num", 0));

                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppEnter.exitAccount();
                        AppEnter.exitAllActivityButOne(AppEnter.MainActivity);
                        EventBus.getDefault().post(new EventCarNum("hide_car_num", 0));
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_setting_new;
    }

    /**
     * 清除Glide磁盘缓存
     */
    public boolean clearCacheDiskSelf() {
        try {
            //在主线程时开子线程清除，否则直接清除
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Glide's clearDiskCache must not run on the main thread, which is why
                        // this branch hands it to a new thread.
                        Glide.get(getApplicationContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(getApplicationContext()).clearDiskCache();
            }
            // After starting the thread this returns at once. So true means the clear was started
            // on the main-thread path, not that it has finished.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Only exceptions thrown on the calling thread reach here. A failure inside the
            // started thread does not turn the result into false.
            return false;
        }
    }
}
