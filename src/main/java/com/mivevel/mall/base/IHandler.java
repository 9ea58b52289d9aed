/*
 * Callbacks for handler messages, in background-thread and UI-thread variants, some taking an
 * extra int type along with the Message.
 */
package com.mivevel.mall.base;

import android.os.Message;

/**
 * this is child Handler interface
 */


public interface IHandler {

    /**
     * 消息回调
     */
    void onCustomBackgroundHandleMessage(Message msg);
    void onCustomBackgroundHandleMessage(Message msg, int type);

    /**
     * 标记在UI线程中回调<br>
     * 请不要做耗时操作
     */
    void onCustomUIHandleMessage(Message msg);

    void onCustomUIHandleMessage(Message msg, int type);
    void onUIHandleMessage(Message msg);
    void onBackProcessHandleMessage(Message msg);

}
