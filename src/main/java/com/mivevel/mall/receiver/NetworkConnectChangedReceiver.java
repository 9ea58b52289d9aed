/*
 * Listens for connectivity-change broadcasts and stores the current network state in the global
 * AppEnter.isAvaliableNetwork. Only when a listener has been registered through setNetEvevt does
 * it go further: while online with stored ISLOGIN false, it starts an auto-login from the stored
 * userid and token, then reports the state to the listener. A successful login saves the returned
 * credentials; a failed one logs the account out.
 */
package com.mivevel.mall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.bean.LoginBean;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.CheckUtils;
import com.mivevel.mall.utils.LogUtil;
import com.mivevel.mall.utils.NetworkUtil;

import okhttp3.Call;
import okhttp3.Response;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    private NetEvent netEvent;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any broadcast other than a connectivity change is ignored.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            AppEnter.isAvaliableNetwork=NetworkUtil.getNetWorkState(context);
            // With no listener, the flag is still refreshed, but no login is attempted.
            if (netEvent != null){
                // 网络可用且未登录时尝试自动登录
                if (AppEnter.isAvaliableNetwork
                        &&!PreferencesHelper.find("ISLOGIN", false)){
                    autoLogin(context);
                }
                netEvent.onNetChange(AppEnter.isAvaliableNetwork);
            }
        }
    }



    private void autoLogin(Context context) {

        // Auto-login runs only if both token and userid pass CheckUtils.isAvailable; otherwise the
        // call does nothing.
        if (CheckUtils.isAvailable(PreferencesHelper.find("token",null))&&
       CheckUtils.isAvailable(PreferencesHelper.find("userid",null))) {



        RequestUtils.autoLogin(PreferencesHelper.find("userid",null), PreferencesHelper.find("token",null),true,new HttpCallBack<LoginBean> (context) {

            @Override
            protected void onSuccess(Call call, Response response, LoginBean loginBean) {
                PreferencesHelper.save("token", loginBean.getToken());
                PreferencesHelper.save("userid",loginBean.getUserId());
                // Kept in memory only; it is not written to preferences.
                AppEnter.payPwdStatus=loginBean.isPayPasswordStatus();
                PreferencesHelper.save("loginName",loginBean.getLoginName());
                // Uses the userid saved just above, so the push alias matches the refreshed
                // account.
                PushAgent.getInstance(getContext()).setAlias(PreferencesHelper.find("userid",""), "userId", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean success, String message) {
                      LogUtil.e( "boolean:"+success+"----------s:"+message);
                    }
                });

            }

            @Override
            protected void onEror(Call call, int errorCode, String msg) {
                // Any failure ends the session through AppEnter.exitAccount.
                AppEnter.exitAccount();
            }

        });

        }
    }



    /**
     * Replaces any earlier listener; null turns off both auto-login and notification.
     */
    public void setNetEvevt(NetEvent event) {
        this.netEvent = event;
    }

    public interface NetEvent {
        void onNetChange(boolean netState);
    }

}
