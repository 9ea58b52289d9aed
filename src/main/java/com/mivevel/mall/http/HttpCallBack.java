/*
 * Adds a Context, returned by getContext, to BaseCallBack; the generic argument still drives
 * response conversion.
 */
package com.mivevel.mall.http;

import android.content.Context;

/**
 * 接口回调，用法：new HttpCallBack&lt;Bean&gt;(context) {...}
 */
public abstract class HttpCallBack<T> extends BaseCallBack<T> {
    private Context mContext;

    public HttpCallBack(Context context) {
        super();
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
