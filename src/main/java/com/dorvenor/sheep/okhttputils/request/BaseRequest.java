/*
 * Shared base for the HTTP requests here, run asynchronously. A subclass turns url, tag and
 * urlParams into an OkHttp Request, execute enqueues it on the shared client, and the outcome is
 * posted through the delivery Handler to an AbsCallback. Each execute builds a fresh Request and
 * Call, so one request object can be executed again.
 */
package com.dorvenor.sheep.okhttputils.request;

import android.os.Handler;

import com.dorvenor.sheep.okhttputils.OkHttpUtils;
import com.dorvenor.sheep.okhttputils.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Common part of a request: url, tag and string parameters, and the asynchronous execution that
 * delivers the callback on the main thread.
 */
public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    /**
     * Attached to the built OkHttp Request by generateRequest, so a running call can be picked out
     * by this tag.
     */
    protected Object tag;
    /**
     * Insertion-ordered, so parameters go out in the order params was called. Repeating a key
     * replaces its value but keeps its first position.
     */
    protected LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    /**
     * R is the subclass's own type, so the unchecked cast keeps subclass methods available in a
     * chain, e.g. new PostRequest(u).tag(t).params(k, file).
     */
    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        urlParams.put(key, value);
        return (R) this;
    }

    /**
     * 根据 url、参数和 tag 生成 okhttp 请求
     */
    protected abstract Request generateRequest();

    /**
     * 异步执行。成功（2xx 且解析无异常）时 onSuccess 再 onAfter(t, null)；网络异常、非 2xx 或解析
     * 异常时 onError 再 onAfter(null, e)，都在主线程。被 cancelTag 取消的请求不报 onError，只调
     * onAfter(null, e)，好让调用方收起加载框。
     */
    public <T> void execute(final AbsCallback<T> callback) {
        // Runs on the calling thread, before the request is built. If generateRequest then throws,
        // the exception leaves execute and no further callback is delivered.
        callback.onBefore(this);
        final Handler delivery = OkHttpUtils.getInstance().getDelivery();
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(generateRequest());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(delivery, call, null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful means a 2xx code. Any other code becomes an IOException such as
                // "HTTP 404 Not Found", and the body is closed unread.
                if (!response.isSuccessful()) {
                    response.close();
                    sendFailResult(delivery, call, response,
                            new IOException("HTTP " + response.code() + " " + response.message()), callback);
                    return;
                }
                T t;
                try {
                    // Runs on OkHttp's worker thread, so it may block while reading. It must
                    // consume all it needs here, because the finally block closes the response
                    // however parsing ends.
                    t = callback.parseNetworkResponse(response);
                } catch (Exception e) {
                    sendFailResult(delivery, call, response, e, callback);
                    return;
                } finally {
                    response.close();
                }
                // The response handed to onSuccess is already closed: its code and headers can
                // still be read, but its body cannot be read again.
                sendSuccessResult(delivery, t, call, response, callback);
            }
        });
    }

    private static <T> void sendFailResult(Handler delivery, final Call call, final Response response,
                                           final Exception e, final AbsCallback<T> callback) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the Runnable runs on the main thread, so a call cancelled after it
                // failed but before delivery also skips onError. onAfter runs in both cases.
                if (!call.isCanceled()) {
                    callback.onError(call, response, e);
                }
                callback.onAfter(null, e);
            }
        });
    }

    private static <T> void sendSuccessResult(Handler delivery, final T t, final Call call,
                                              final Response response, final AbsCallback<T> callback) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                // onAfter comes after onSuccess in the same Runnable, so if onSuccess throws,
                // onAfter is not reached.
                callback.onSuccess(t, call, response);
                callback.onAfter(t, null);
            }
        });
    }
}
