/*
 * Holds one lazily created OkHttpClient with 30-second timeouts, shared by all requests, and a
 * Handler on the main looper through which callbacks reach the UI thread. get and post only start
 * request builders, and cancelTag stops calls by tag.
 */
package com.dorvenor.sheep.okhttputils;

import android.os.Handler;
import android.os.Looper;

import com.dorvenor.sheep.okhttputils.request.GetRequest;
import com.dorvenor.sheep.okhttputils.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP wrapper: one shared OkHttpClient, request builders for GET and POST,
 * and a main-thread handler that callbacks are delivered on.
 */
public class OkHttpUtils {

    private static final long DEFAULT_TIMEOUT_SECONDS = 30;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OkHttpUtils mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                // Checked again under the lock, since another thread may have created the instance
                // while this one waited.
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * 主线程 Handler，回调都经它投递
     */
    public Handler getDelivery() {
        return mDelivery;
    }

    /**
     * 取消所有带这个 tag 的请求，包括排队中和执行中的
     */
    public void cancelTag(Object tag) {
        // Queued and running calls are both scanned. tag.equals is called on the argument, so tag
        // must not be null, and calls whose request tag differs are left alone.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
