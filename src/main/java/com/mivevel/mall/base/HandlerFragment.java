/*
 * Gives Fragments the same Handler setup as HandlerActivity. A Handler on the main looper is built
 * on first use and passes each message through onUIHandleMessage to the one-argument
 * onCustomUIHandleMessage. The other IHandler callbacks do nothing.
 */
package com.mivevel.mall.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

/**
 * 带UI线程Handler的Fragment基类
 */
public abstract class HandlerFragment extends Fragment implements IHandler {
    private Handler mUIHandler;

    /**
     * UI线程Handler，消息回调到onUIHandleMessage
     */
    public Handler getUIHandler() {
        // Created on the first call and reused afterwards.
        if (mUIHandler == null) {
            mUIHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    onUIHandleMessage(msg);
                }
            };
        }
        return mUIHandler;
    }

    @Override
    public void onCustomBackgroundHandleMessage(Message msg) {
    }

    @Override
    public void onCustomBackgroundHandleMessage(Message msg, int type) {
    }

    @Override
    public void onCustomUIHandleMessage(Message msg) {
    }

    @Override
    public void onCustomUIHandleMessage(Message msg, int type) {
    }

    @Override
    public void onUIHandleMessage(Message msg) {
        // Subclasses act on messages by overriding onCustomUIHandleMessage.
        onCustomUIHandleMessage(msg);
    }

    @Override
    public void onBackProcessHandleMessage(Message msg) {
    }
}
