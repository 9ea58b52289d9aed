package com.mivevel.mall.config;

import android.os.Environment;

/**
 * 路径
 */
public class Key {

    // 压缩图片的临时目录
    public static final String IMGPATH = Environment.getExternalStorageDirectory().getPath() + "/mall/img/";
}
