/*
 * Turns URLs and parameters into OkHttp Requests and hands them to the HttpHelper singleton, which
 * receives the alert flag, prompt text and callback unchanged. Map parameters become a
 * form-encoded body through buildRequest and buildFormData. A JSON string goes through
 * buildJsonRequest with the UTF-8 JSON media type. Uploads skip request building: the map is
 * converted to an HttpHelper.Param array and passed to HttpHelper.postAsyn, and an IOException is
 * reported to the callback. A download builds a GET request and passes it along with the URL and
 * save path.
 */
package com.mivevel.mall.http;

import com.mivevel.mall.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestHelper {
    /**
     * The media type for every body built by buildJsonRequest.
     */
    public static final MediaType JSONTYPE = MediaType.parse("application/json; " +
            "charset=utf-8");

    /**
     * 发送GET请求
     *
     */
    public static void getRequest(String url, boolean isShowAlert, String promptText, BaseCallBack callBack) {
        // A GET never carries a body, so any query parameters must already be in the URL.
        Request request = buildRequest(url, null, HttpMethodType.GET);
        HttpHelper.getInstance().doRequest(request, isShowAlert, promptText, callBack);
    }

    /**
     * 发送带参数的POST请求
     *
     */
    public static void postRequest(String url, Map<String, String> params, boolean isShowAlert, String promptText, BaseCallBack callBack) {
        Request request = buildRequest(url, params, HttpMethodType.POST);
        HttpHelper.getInstance().doRequest(request, isShowAlert, promptText, callBack);
    }

    /**
     * 发送带参数的POST请求
     *
     * @param url
     * @param json
     * @param callBack
     */
    public static void postRequest(String url, String json, boolean isShowAlert, String promptText, BaseCallBack callBack) {
        // Overload resolution picks this JSON form when the second argument is a String and not a
        // Map.
        Request request = buildJsonRequest(url, json, HttpMethodType.POST);
        HttpHelper.getInstance().doRequest(request, isShowAlert, promptText, callBack);
    }

    /**
     * 发送带参数的PUT请求
     *
     */
    public static void putRequest(String url, Map<String, String> params, boolean isShowAlert, String promptText, BaseCallBack callBack) {
        Request request = buildRequest(url, params, HttpMethodType.PUT);
        HttpHelper.getInstance().doRequest(request, isShowAlert, promptText, callBack);
    }

    /**
     * 发送带参数的DELETE请求
     *
     */
    public static void deleteRequest(String url, Map<String, String> params, boolean isShowAlert, String promptText, BaseCallBack callBack) {
        Request request = buildRequest(url, params, HttpMethodType.DELETE);
        HttpHelper.getInstance().doRequest(request, isShowAlert, promptText, callBack);
    }

    /**
     * 异步上传文件，只有图片，无其他参数
     *
     */
    public static void postUploadSingleImageNoParams(String url, File file, String fileKey,  boolean isShowAlert, String promptText, BaseCallBack callback) {
        // An IOException is printed and reported to the callback as a failed upload.
        try {
            HttpHelper.getInstance().postAsyn(url, callback, file, fileKey,  isShowAlert, promptText);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onEror(null, -1, "上传失败");
        }
    }

    /**
     * 异步上传文件，一张图片，加其他参数
     *
     */
    public static void postUploadSingleImage(String url, File file, String fileKey, Map<String, String> params,  boolean isShowAlert, String promptText, BaseCallBack callback) {
        // A null map becomes an empty array, so HttpHelper receives no extra form fields.
        HttpHelper.Param[] formParams = fromMapToParams(params);
        try {
            HttpHelper.getInstance().postAsyn(url, callback, file, fileKey,  isShowAlert, promptText, formParams);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onEror(null, -1, "上传失败");
        }
    }

    /**
     * 异步上传文件，多张图片，加其他参数
     *
     */
    public static void postUploadMoreImages(String url, File[] files, String[] fileKeys, Map<String, String> params,  boolean isShowAlert, String promptText, BaseCallBack callback) {
        HttpHelper.Param[] formParams = fromMapToParams(params);
        try {
            HttpHelper.getInstance().postAsyn(url, callback, files, fileKeys,  isShowAlert, promptText, formParams);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onEror(null, -1, "上传失败");
        }
    }

    /**
     * 下载文件
     *
     */
    public static void downLoadFile(String url,String savePath, BaseCallBack callback) {
        Request request = buildRequest(url, null, HttpMethodType.GET);
        // Both the URL and the prebuilt GET request are handed over, together with the save path.
        HttpHelper.getInstance().asynDownloadFile(url,savePath, request, callback);
    }

    /**
     * 创建request
     *
     */
    private static Request buildRequest(String urlString, Map<String, String> params, HttpMethodType methodType) {
        // Every built URL is logged at error level.
        LogUtil.e("urlString:" + urlString);
        Request.Builder builder = new Request.Builder();
        builder.url(urlString);
        if (methodType == HttpMethodType.GET) {
            builder.get();
        } else if (methodType == HttpMethodType.POST) {
            // A null or empty map still produces a POST with an empty form body, not a body-less
            // request.
            RequestBody body = buildFormData(params);
            builder.post(body);
        } else if (methodType == HttpMethodType.DELETE) {
            RequestBody body = buildFormData(params);
            // DELETE sends no body when there are no parameters. The empty form built just above
            // goes unused in that case.
            if (params == null || params.size() == 0) {
                builder.delete();
            } else {
                builder.delete(body);
            }
        } else if (methodType == HttpMethodType.PUT) {
            RequestBody body = buildFormData(params);
            // PUT always carries a form body, which is empty when no parameters are given.
            builder.put(body);
        }
        return builder.build();
    }

    private static Request buildJsonRequest(String urlString, String json, HttpMethodType methodType){
        LogUtil.e("urlString:" + urlString);
        Request.Builder builder = new Request.Builder();
        builder.url(urlString);
        // The callers here only use the POST branch, and the GET branch ignores the json argument.
        if (methodType == HttpMethodType.GET) {
            builder.get();
        } else if (methodType == HttpMethodType.POST) {
            RequestBody requestBody = RequestBody.create(JSONTYPE, json);
            builder.post(requestBody);
        } else if (methodType == HttpMethodType.DELETE) {
            RequestBody requestBody = RequestBody.create(JSONTYPE, json);
            builder.delete(requestBody);
        } else if (methodType == HttpMethodType.PUT) {
            RequestBody requestBody = RequestBody.create(JSONTYPE, json);
            builder.put(requestBody);
        }
        return builder.build();
    }

    /**
     * 将MAP形式的参数列表转成RequestBody对象；
     *
     */
    private static RequestBody buildFormData(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Fields are added in the map's iteration order. Map keys are unique, so each name
                // appears once.
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }


    /**
     * Selects which branch of the request builders sets the HTTP method and body.
     */
    enum HttpMethodType {
        GET,
        POST,
        DELETE,
        PUT;
    }

    private static HttpHelper.Param[] fromMapToParams(Map<String, String> map) {
        if (map == null)
            return new HttpHelper.Param[0];

        // The array is sized to the map. For example, the map {"a":"1","b":"2"} gives two Params.
        int size = map.size();
        HttpHelper.Param[] res = new HttpHelper.Param[size];
        Set<Map.Entry<String, String>> entries = map.entrySet();
        int i = 0;
        for (Map.Entry<String, String> entry : entries) {
            // The index advances once per entry, so every slot is filled in iteration order.
            res[i++] = new HttpHelper.Param(entry.getKey(), entry.getValue());
        }
        return res;
    }

}
