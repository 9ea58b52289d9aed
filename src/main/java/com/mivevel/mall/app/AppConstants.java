package com.mivevel.mall.app;

public class AppConstants {
    /**
     * 打印日志开关<br>
     * LOG_SWITCH=true 打开日志输出<br>
     * LOG_SWITCH=false 关闭日志输出
     */
    public static final boolean LOG_SWITCH = true;

    /**
     * STRICT_MODE_SWITCH=true 开启线程监听模式，主要检测是否存在耗时操作<br>
     * STRICT_MODE_SWITCH=false 不开启监听模式
     */
    public static final boolean STRICT_MODE_SWITCH = true;

    /**
     * Request codes must differ so the permission result callback can tell the two requests apart.
     */
    public final static int REQUEST_SD = 2;//SD卡权限请求码
    public static final int MY_PERMISSIONS_REQUEST = 4;//权限请求码


}
