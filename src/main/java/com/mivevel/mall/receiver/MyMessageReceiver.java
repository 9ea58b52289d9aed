package com.mivevel.mall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivevel.mall.eventbus.EventMsg;

import de.greenrobot.event.EventBus;

/**
 * 客服新消息广播（new_msg_received_action），转成EventMsg("new_msg_received")通知界面
 */
public class MyMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new EventMsg("new_msg_received"));
    }
}
