// Stand-in for the Meiqia chat SDK: the device registration callback.
package com.meiqia.core.callback;

public interface OnRegisterDeviceTokenCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
