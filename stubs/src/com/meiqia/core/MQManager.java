// Stand-in for the Meiqia chat SDK: no chat service can be reached here; a device token is accepted locally.
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.callback.OnRegisterDeviceTokenCallback;

public class MQManager {

    private static final MQManager INSTANCE = new MQManager();

    public static MQManager getInstance(Context context) {
        return INSTANCE;
    }

    public void registerDeviceToken(String token, OnRegisterDeviceTokenCallback callback) {
        callback.onSuccess();
    }
}
