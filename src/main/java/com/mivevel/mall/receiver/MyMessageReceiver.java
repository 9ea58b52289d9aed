/*
 * Turns each broadcast it receives into a notification that opens the customer-service chat built
 * by MQIntentBuilder. On Android 8.0 and above it first ensures the channel exists. It then posts
 * with the fixed id 1, so a newer message replaces the previous notification instead of adding
 * another.
 */
package com.mivevel.mall.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.mivevel.mall.R;

/**
 * 客服新消息广播（new_msg_received_action）：发一条通知，点开进入客服聊天；每个界面都注册了它，同一id的通知只显示一条
 */
public class MyMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same id does not duplicate it, so
            // this can run on every broadcast.
            manager.createNotificationChannel(new NotificationChannel("custom_service", "客服消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // intent each time.
        PendingIntent chat = PendingIntent.getActivity(context, 0, new MQIntentBuilder(context).build(), PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(1, new NotificationCompat.Builder(context, "custom_service")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("客服消息")
                .setContentText("您有一条新的客服消息")
                .setAutoCancel(true)
                .setContentIntent(chat)
                .build());
    }
}
