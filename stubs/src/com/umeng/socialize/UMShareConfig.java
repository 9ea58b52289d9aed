// Stand-in for the Umeng share SDK: share settings, not needed since no platform can be reached here.
package com.umeng.socialize;

public class UMShareConfig {

    public void setSinaAuthType(int type) {
    }
}
