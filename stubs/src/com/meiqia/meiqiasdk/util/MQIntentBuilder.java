// Stand-in for the Meiqia chat SDK: the chat intent opens MQChatActivity, a local screen, since no chat service can be reached here.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQChatActivity;

import java.util.HashMap;

public class MQIntentBuilder {

    private final Intent intent;

    public MQIntentBuilder(Context context) {
        intent = new Intent(context, MQChatActivity.class);
    }

    public MQIntentBuilder setClientInfo(HashMap<String, String> info) {
        intent.putExtra(MQChatActivity.EXTRA_CLIENT, info);
        return this;
    }

    public MQIntentBuilder setPreSendTextMessage(String text) {
        intent.putExtra(MQChatActivity.EXTRA_TEXT, text);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
