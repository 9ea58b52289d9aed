// Stand-in for the Umeng share SDK: platform keys are not needed, since no platform can be reached here.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
