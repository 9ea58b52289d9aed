/*
 * Base for the app's fragments. onCreateView inflates setLayout and binds views, and onViewCreated
 * registers with the event bus, calls initView and queues windowsDidloaded after a double post.
 * onDestroy undoes these registrations. A network receiver is registered on the host activity at
 * the first onStart and kept until onDestroy, with the fragment as its NetEvent listener. mContext
 * holds the host activity from onCreate on.
 */
package com.mivevel.mall.base;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivevel.mall.delegate.EventDelegate;
import com.mivevel.mall.delegate.TitleDelegate;
import com.mivevel.mall.receiver.NetworkConnectChangedReceiver;
import com.mivevel.mall.utils.AppUtil;

public abstract class BaseFragment extends HandlerFragment implements NetworkConnectChangedReceiver.NetEvent {
    protected Context mContext;
    private TitleDelegate titleDelegate;
    private EventDelegate eventDelegate;
    Unbinder unbinder;
    protected boolean mActivityStock;
    public boolean isNoNetworkVisiable = true;
    private NetworkConnectChangedReceiver networkReciver;

    public boolean userEventBus() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached before onCreate runs, so this yields the host activity.
        mContext = getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered once, at the first start, and released in onDestroy.
        if (networkReciver != null) {
            return;
        }
        networkReciver = new NetworkConnectChangedReceiver();
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(networkReciver, intentFilter);
        networkReciver.setNetEvevt(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set true once a view is being created and set false again in onDestroy.
        mActivityStock = true;
        View root;
        // Without a host activity, the layout from setLayout is not inflated and the default view
        // from the superclass is used.
        if (getActivity() == null) {
            root = super.onCreateView(inflater, container, savedInstanceState);
        } else {
            root = inflater.inflate(setLayout(), container, false);
        }
        //绑定黄油刀注解
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (eventDelegate == null) {
            eventDelegate = new EventDelegate();
        }
        eventDelegate.registerEventBus(this);
        initView(view);
        // As in BaseActivity, windowsDidloaded runs after a post on the decor view followed by a
        // post on the UI handler.
        getActivity().getWindow().getDecorView().post(new Runnable() {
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

    @LayoutRes
    protected abstract int setLayout();

    protected abstract void initView(View view);

    /**
     * 系统已经加载好的回调
     */
    protected abstract void windowsDidloaded();

    public void enableTitleDelegate() {
        titleDelegate = new TitleDelegate(this);
    }

    public TitleDelegate getTitleDelegate() {
        return titleDelegate;
    }

    public void showToast(String text) {
        AppUtil.showToast(text);
    }

    public void showLongToast(String text) {
        AppUtil.showLongToast(text);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mActivityStock = false;
        // onViewCreated registers every fragment, whatever userEventBus() returns.
        if (eventDelegate != null) {
            eventDelegate.unregisterEventBus(this);
        }
        if (networkReciver != null) {
            // Releases the receiver that onStart registered on the host activity.
            getActivity().unregisterReceiver(networkReciver);
        }
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onNetChange(boolean isConnect) {
    }
    /**
     * Searches only inside the given view, such as the root passed to initView.
     */
    protected <T extends View> T getViewById(View v, @IdRes int idRes) {
        return v.findViewById(idRes);
    }

    public void finish() {
        // Finishes the whole host activity, not only this fragment.
        getActivity().finish();
    }
}
