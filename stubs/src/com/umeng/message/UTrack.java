// Stand-in for the Umeng push SDK: holds the alias callback type only.
package com.umeng.message;

public final class UTrack {

    public interface ICallBack {
        void onMessage(boolean success, String message);
    }
}
