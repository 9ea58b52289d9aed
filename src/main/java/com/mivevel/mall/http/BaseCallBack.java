/*
 * Base for request callbacks. The constructor reads the subclass's first generic argument into
 * mType, and HttpHelper uses mType to decide how the body is converted before onSuccess or onEror
 * runs.
 */
package com.mivevel.mall.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调基类，T取自子类的泛型参数，回调都在主线程
 */
public abstract class BaseCallBack<T> {
    Type mType;

    public BaseCallBack() {
        // An anonymous new HttpCallBack<User>(ctx){} yields User. A subclass whose direct
        // superclass is not parameterized falls back to String.
        Type superclass = getClass().getGenericSuperclass();
        mType = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
    }

    /**
     * code为0时回调，data转成T
     */
    protected abstract void onSuccess(Call call, Response response, T t);

    /**
     * 服务器返回错误码，或网络、解析失败（负数错误码）
     */
    protected abstract void onEror(Call call, int code, String msg);
}
