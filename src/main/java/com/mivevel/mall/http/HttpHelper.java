/*
 * Singleton around one OkHttpClient that sends requests asynchronously, parses the code/msg/data
 * envelope with Gson, and hands results to a BaseCallBack on the main thread. doRequest optionally
 * shows a loading dialog. sendSuccess and sendFailed both post through mDelivery and dismiss the
 * dialog first when isShowAlert was set. Uploads build a multipart body and go through doRequest,
 * while downloads stream the body straight to a file and report its absolute path. Local failures
 * use negative codes: -1 for network or download errors and -2 for an unparsable body.
 */
package com.mivevel.mall.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivevel.mall.dialog.ProgressDialog;
import com.mivevel.mall.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp请求封装。返回格式：{"code":0,"msg":"...","data":...}，code为0成功
 */
public class HttpHelper {
    /**
     * Prefixes the interceptor may rewrite; a URL matching none of them is sent unchanged.
     */
    private static final String[] SERVER_URLS = {"https://m.mall.example/", "https://m.shop.example/"};
    private static HttpHelper mInstance;
    /**
     * Shared by every request, so the rewrite interceptor applies to uploads and downloads too.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Handler on the main looper. OkHttp callbacks run on background threads, so every callback
     * delivery is posted here.
     */
    private Handler mDelivery;
    private Gson mGson;

    private HttpHelper() {
        mOkHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // 设置了mall.server时，把代码中的服务器地址换成它，如http://127.0.0.1:8080/
                Request request = chain.request();
                // Read on each request, so setting or clearing the property affects the next call
                // without rebuilding the client. When it is null, nothing is rewritten.
                String server = System.getProperty("mall.server");
                String url = request.url().toString();
                for (String serverUrl : SERVER_URLS) {
                    if (server != null && url.startsWith(serverUrl)) {
                        // Only the prefix is swapped and the remainder is kept verbatim. For
                        // example, the first prefix followed by api/list becomes the property
                        // value followed by api/list, so the value needs a trailing slash to join
                        // cleanly.
                        request = request.newBuilder().url(server + url.substring(serverUrl.length())).build();
                    }
                }
                return chain.proceed(request);
            }
        }).build();
        mDelivery = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    /**
     * Double-checked lazy creation; the first caller builds the client, the handler and the Gson
     * instance.
     */
    public static HttpHelper getInstance() {
        if (mInstance == null) {
            synchronized (HttpHelper.class) {
                if (mInstance == null) {
                    mInstance = new HttpHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * When isShowAlert is set, the dialog is shown before enqueueing, and a null promptText
     * selects the dialog's default text. callBack.mType decides whether the callback receives the
     * raw body or converted data.
     */
    public void doRequest(Request request, final boolean isShowAlert, String promptText, final BaseCallBack callBack) {
        if (isShowAlert) {
            if (promptText == null) {
                ProgressDialog.showLoadDialog();
            } else {
                ProgressDialog.showLoadDialog(promptText);
            }
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure:" + e);
                // The failure comes before any response arrives; it is reported as -1 on the main
                // thread.
                sendFailed(call, -1, "网络连接失败", isShowAlert, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // string() consumes the body, so the text is kept in body and used both for
                    // parsing and for String callbacks.
                    body = response.body().string();
                } catch (IOException e) {
                    sendFailed(call, -1, "网络连接失败", isShowAlert, callBack);
                    return;
                }
                LogUtil.e("response:" + body);
                int code;
                String msg;
                Object t;
                // Each of these cases lands in the catch below as -2: text that is not JSON, a
                // non-object root, a missing or non-numeric code, or data that does not fit mType.
                // A missing data field converts to null rather than failing.
                try {
                    JsonObject object = JsonParser.parseString(body).getAsJsonObject();
                    code = object.get("code").getAsInt();
                    JsonElement msgElement = object.get("msg");
                    // A missing or JSON-null msg becomes an empty string, not null.
                    msg = msgElement == null || msgElement.isJsonNull() ? "" : msgElement.getAsString();
                    // String回调拿到整个返回文本，其他类型由data转换
                    t = callBack.mType == String.class ? body : mGson.fromJson(object.get("data"), callBack.mType);
                } catch (Exception e) {
                    LogUtil.e("parse error:" + e);
                    sendFailed(call, -2, "数据解析失败", isShowAlert, callBack);
                    return;
                }
                // Conversion happens before the code check, so a non-zero code with malformed data
                // is reported as -2 rather than as the server's code and msg.
                if (code == 0) {
                    sendSuccess(call, response, t, isShowAlert, callBack);
                } else {
                    // Server codes other than 0 pass through with the server's msg, which keeps
                    // them apart from the negative local codes.
                    sendFailed(call, code, msg, isShowAlert, callBack);
                }
            }
        });
    }

    /**
     * 上传一个文件，可带参数
     */
    public void postAsyn(String url, BaseCallBack callback, File file, String fileKey, boolean isShowAlert, String promptText, Param... params) throws IOException {
        // Wraps the file and key in one-element arrays so both overloads share the multipart
        // building.
        postAsyn(url, callback, new File[]{file}, new String[]{fileKey}, isShowAlert, promptText, params);
    }

    /**
     * 上传多个文件，可带参数
     */
    public void postAsyn(String url, BaseCallBack callback, File[] files, String[] fileKeys, boolean isShowAlert, String promptText, Param... params) throws IOException {
        // FORM gives multipart/form-data; text params are added before the files.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Param param : params) {
            builder.addFormDataPart(param.key, param.value);
        }
        // fileKeys is indexed in step with files, so it needs at least files.length entries. Each
        // part carries the file's own name and a generic binary media type.
        for (int i = 0; i < files.length; i++) {
            builder.addFormDataPart(fileKeys[i], files[i].getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), files[i]));
        }
        // Uploads get the same envelope parsing and dialog handling as any other request.
        doRequest(new Request.Builder().url(url).post(builder.build()).build(), isShowAlert, promptText, callback);
    }

    /**
     * 下载文件到savePath目录，成功回调文件路径
     */
    public void asynDownloadFile(final String url, final String savePath, Request request, final BaseCallBack callback) {
        // The url argument only names the saved file; the request passed in is what is sent. No
        // dialog is involved, so false goes to both senders.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailed(call, -1, "网络连接失败", false, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The name is the text after the last slash; for example, a URL ending in
                // /files/a.apk saves as a.apk inside savePath.
                File file = new File(savePath, url.substring(url.lastIndexOf("/") + 1));
                byte[] buf = new byte[2048];
                int len;
                try {
                    // Creates savePath and any missing parents before the output stream opens.
                    file.getParentFile().mkdirs();
                    InputStream is = response.body().byteStream();
                    FileOutputStream fos = new FileOutputStream(file);
                    // Copies in 2048-byte chunks until read returns -1 at end of stream.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.close();
                    is.close();
                } catch (IOException e) {
                    sendFailed(call, -1, "下载失败", false, callback);
                    return;
                }
                // The result object is the absolute path, so download callbacks are typed String
                // to receive it.
                sendSuccess(call, response, file.getAbsolutePath(), false, callback);
            }
        });
    }

    /**
     * Runs on the main thread through mDelivery, and the dialog is dismissed before onEror runs.
     */
    private void sendFailed(final Call call, final int code, final String msg, final boolean isShowAlert, final BaseCallBack callBack) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (isShowAlert) {
                    ProgressDialog.dissmisLoadingdialog();
                }
                callBack.onEror(call, code, msg);
            }
        });
    }

    /**
     * Same main-thread posting as sendFailed. t reaches the generic onSuccess unchecked, so its
     * runtime type comes from mType or from the download path.
     */
    private void sendSuccess(final Call call, final Response response, final Object t, final boolean isShowAlert, final BaseCallBack callBack) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (isShowAlert) {
                    ProgressDialog.dissmisLoadingdialog();
                }
                callBack.onSuccess(call, response, t);
            }
        });
    }

    /**
     * A plain text form field for multipart uploads; key and value go straight to addFormDataPart.
     */
    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
