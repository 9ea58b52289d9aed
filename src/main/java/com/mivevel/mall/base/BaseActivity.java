/*
 * Base for the app's activities. onCreate locks portrait, inflates the subclass layout, binds
 * views, records the activity with Basic and BaseApp, and registers with the event bus when
 * userEventBus says so. It then calls initView and queues windowsDidloaded to run after the window
 * has been posted to. Between onStart and onStop it listens for network broadcasts and the local
 * "new_msg_received_action" broadcast, handing itself to the network receiver as its NetEvent
 * listener. Subclasses supply setLayout, initView and windowsDidloaded, and may override
 * userEventBus and onNetChange.
 */
package com.mivevel.mall.base;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.umeng.message.PushAgent;
import com.mivevel.mall.delegate.EventDelegate;
import com.mivevel.mall.delegate.TitleDelegate;
import com.mivevel.mall.dialog.ProgressDialog;
import com.mivevel.mall.receiver.MyMessageReceiver;
import com.mivevel.mall.receiver.NetworkConnectChangedReceiver;
import com.mivevel.mall.utils.AppUtil;

public abstract class BaseActivity extends HandlerActivity implements IActivity, NetworkConnectChangedReceiver.NetEvent {
    private TitleDelegate titleDelegate;
    private EventDelegate eventDelegate;
    protected boolean mActivityStock;
    protected Context mContext;
    private NetworkConnectChangedReceiver networkReciver;
    private boolean isRegistered;
    protected boolean isNoNetworkVisiable = true;//默认需要网络界面可视
    private MyMessageReceiver receiver;

    /**
     * Subclasses return true to be registered with the event bus in onCreate and unregistered in
     * onDestroy; both points read this method, so it has to give the same answer each time.
     */
    public boolean userEventBus() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout is set before ButterKnife.bind so the bound views exist, and initView runs
        // only after binding.
        setContentView(setLayout());
        ButterKnife.bind(this);
        Basic.setActivity(this);
        PushAgent.getInstance(this).onAppStart();
        mContext = this;
        mActivityStock = true;
        if (userEventBus()) {
            if (eventDelegate == null) {
                eventDelegate = new EventDelegate();
            }
            eventDelegate.registerEventBus(this);
        }
        initView();
        BaseApp.addActivity(this);
        // The first post waits for the decor view's message queue turn after setup, and the second
        // post onto the handler from getUIHandler defers windowsDidloaded one further turn.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        windowsDidloaded();
                    }
                });
            }
        });
    }

    //1.布局
    @LayoutRes
    protected abstract int setLayout();

    //2.初始布局
    protected abstract void initView();

    //3.视图状态结束后回调
    protected abstract void windowsDidloaded();

    @Override
    protected void onStart() {
        super.onStart();
        //是初始化网络监听
        initReceiver();
    }

    /**
     * A fresh pair of receivers is created at each onStart, and isRegistered records that there is
     * something for onStop or onDestroy to unregister.
     */
    private void initReceiver() {
        networkReciver = new NetworkConnectChangedReceiver();
        //注册广播
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        netFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkReciver, netFilter);
        networkReciver.setNetEvevt(this);
        isRegistered = true;

        //手机通知接受事件的注册
        receiver = new MyMessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("new_msg_received_action");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The receivers registered in onStart are released here; the next onStart registers new ones.
        if (isRegistered) {
            this.unregisterReceiver(networkReciver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            isRegistered = false;
        }
    }

    @Override
    public void onNetChange(boolean isConnect) {
    }

    /**
     * 获取到界面的根布局
     */
    protected View getRootView() {
        // The first child of the content frame is the layout inflated from setLayout.
        ViewGroup rootView = findViewById(android.R.id.content);
        return rootView.getChildAt(0);
    }

    public void showToast(String text) {
        AppUtil.showToast(text);
    }

    public void showLongToast(String text) {
        AppUtil.showLongToast(text);
    }

    public void enableTitleDelegate() {
        titleDelegate = new TitleDelegate(this);
    }

    public TitleDelegate getTitleDelegate() {
        return titleDelegate;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so Basic points at the foreground activity after the user
        // returns from another one.
        Basic.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        BaseApp.removeActivity(this);
        mActivityStock = false;
        if (userEventBus()) {
            eventDelegate.unregisterEventBus(this);
        }
        // isRegistered holds only from onStart until onStop, so an activity that is not started
        // skips unregistering.
        if (isRegistered) {
            this.unregisterReceiver(networkReciver);
            if(receiver != null){
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            }
        }
        // The shared loading dialog is dismissed whenever any activity built on this class is
        // destroyed.
        ProgressDialog.dissmisLoadingdialog();
        super.onDestroy();
    }

    @Override
    public void close() {
        // close skips the BaseApp removal that finish performs; onDestroy still removes the
        // activity later.
        super.finish();
    }

    @Override
    public void finish() {
        BaseApp.removeActivity(this);
        super.finish();
    }

    protected <T extends View> T getViewById(@IdRes int idRes) {
        return findViewById(idRes);
    }


}
