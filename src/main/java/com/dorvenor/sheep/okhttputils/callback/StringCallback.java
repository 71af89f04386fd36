/*
 * Reads a successful response's whole body into one String. BaseRequest calls this on OkHttp's
 * background thread, before it closes the response.
 */
package com.dorvenor.sheep.okhttputils.callback;

import okhttp3.Response;

/**
 * 结果就是响应体字符串
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
