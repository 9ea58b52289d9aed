/*
 * Gives activities a main-looper Handler, created on first request. Its messages go to
 * onUIHandleMessage and then to the one-argument onCustomUIHandleMessage, which subclasses
 * override. The background callbacks and the two-argument callbacks of IHandler are empty here.
 */
package com.mivevel.mall.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

/**
 * 带UI线程Handler的Activity基类
 */
public abstract class HandlerActivity extends AppCompatActivity implements IHandler {
    private Handler mUIHandler;
    protected boolean mSwipeBackEnable = true;

    /**
     * UI线程Handler，消息回调到onUIHandleMessage
     */
    public Handler getUIHandler() {
        // Built on the first call; later calls return the same Handler.
        if (mUIHandler == null) {
            // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
            // sends the message.
            mUIHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    onUIHandleMessage(msg);
                }
            };
        }
        return mUIHandler;
    }

    /**
     * Only stores the flag; nothing in this class reads it.
     */
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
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
        // Only the one-argument variant is called, so the variant with a type gets nothing from
        // this path.
        onCustomUIHandleMessage(msg);
    }

    @Override
    public void onBackProcessHandleMessage(Message msg) {
    }
}
